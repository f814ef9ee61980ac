package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandInLoader;

/**
 * Stand-in for the Xiaomi full-screen interstitial loader: one ad, or a load error for an empty
 * position id.
 */
public class MMAdFullScreenInterstitial extends StandInLoader {

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }

    public MMAdFullScreenInterstitial(Context context, String posId) {
        super(context, posId);
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        answer(listener::onFullScreenInterstitialAdLoadError, () -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd()));
    }
}
