package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandInLoader;

/**
 * Stand-in for the Xiaomi reward video loader: one ad, or a load error for an empty position id.
 */
public class MMAdRewardVideo extends StandInLoader {

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public MMAdRewardVideo(Context context, String posId) {
        super(context, posId);
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        answer(listener::onRewardVideoAdLoadError, () -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd()));
    }
}
