package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.internal.StandIn;

/**
 * Stand-in for a loaded Xiaomi full-screen interstitial: a full-screen placeholder over the
 * activity, opened after showAd has returned; it fails to render over a missing or finishing
 * activity.
 */
public class MMFullScreenInterstitialAd {

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);
    }

    private FullScreenInterstitialAdInteractionListener listener;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        StandIn.showFullScreen(activity,
                () -> listener.onAdRenderFail(this, StandIn.NO_ACTIVITY, StandIn.NO_ACTIVITY_MESSAGE),
                () -> listener.onAdShown(this),
                () -> listener.onAdClicked(this),
                () -> listener.onAdClosed(this));
    }

    /**
     * Releases the ad; the stand-in holds nothing to release.
     */
    public void onDestroy() {
    }
}
