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

    public void showAd(final Activity activity) {
        final MMFullScreenInterstitialAd ad = this;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!StandIn.canShowOver(activity)) {
                    listener.onAdRenderFail(ad, StandIn.NO_ACTIVITY, "no activity to show over");
                    return;
                }
                StandIn.showFullScreen(activity, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked(ad);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClosed(ad);
                    }
                });
                listener.onAdShown(ad);
            }
        });
    }

    /**
     * Releases the ad; the stand-in holds nothing to release.
     */
    public void onDestroy() {
    }
}
