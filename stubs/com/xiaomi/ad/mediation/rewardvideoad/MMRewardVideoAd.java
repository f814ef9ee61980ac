package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandIn;

/**
 * Stand-in for a loaded Xiaomi reward video: a full-screen placeholder over the activity that
 * reports its completion and reward once shown; it fails over a missing or finishing activity.
 */
public class MMRewardVideoAd {

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }

    private RewardVideoAdInteractionListener listener;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        StandIn.showFullScreen(activity,
                () -> listener.onAdError(this, new MMAdError(StandIn.NO_ACTIVITY, StandIn.NO_ACTIVITY_MESSAGE)),
                () -> {
                    listener.onAdShown(this);
                    listener.onAdVideoComplete(this);
                    listener.onAdReward(this, new MMAdReward());
                },
                () -> listener.onAdClicked(this),
                () -> listener.onAdClosed(this));
    }
}
