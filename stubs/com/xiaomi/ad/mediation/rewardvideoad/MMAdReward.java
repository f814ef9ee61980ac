package com.xiaomi.ad.mediation.rewardvideoad;

/**
 * Stand-in for the reward that a Xiaomi reward video grants.
 */
public class MMAdReward {
}
