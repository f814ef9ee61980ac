/*
 * Loads and shows one full-screen interstitial through the Xiaomi mediation SDK each time show is
 * called, and reports to the caller's IDuckAdsListener and to DuckAdsManager. The loader and the
 * Activity it was built for live in static fields shared across calls. Each call builds a fresh
 * MMAdConfig and listener. Control passes from show to the SDK's load callback, which stores the
 * ad, shows it and attaches an interaction listener. Load errors, render failures and exceptions
 * hand the same item back to DuckAdsManager.showAd.
 */
package com.cyretro.plat.impl.xiaomi;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsRuntimeItem;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class Interstitial {
    /**
     * Key passed to setconfig.setByType, the position id lookup and reportEvent, so changing it
     * changes all three.
     */
    private static String AdType = "Inline";
    /**
     * Holds the last loaded ad; each successful load overwrites it, and the click handler reads it
     * again.
     */
    private static MMFullScreenInterstitialAd mAd;
    private static MMAdFullScreenInterstitial mInterstitialAd;
    /**
     * The Activity the cached loader was created with, compared by reference with the current top
     * Activity.
     */
    private static Activity mActivity;

    public static void show(final DuckAdsRuntimeItem item, final IDuckAdsListener iDuckAdsListener) {
        try {
            DuckAdsLog.log("mi inline");

            // Runs on every call, before the cache check, so it also runs when the cached loader
            // is reused.
            setconfig.setByType(AdType);

            // The loader is kept across calls and built again, with the position id current then,
            // only when the top Activity has changed.
            if (mInterstitialAd == null || mActivity != ActivityUtils.getTopActivity()) {
                mInterstitialAd = new MMAdFullScreenInterstitial(ActivityUtils.getTopActivity(), DuckAdsManager.getDuckAdsBaseConfig().getPosId("mi", AdType));
                mActivity = ActivityUtils.getTopActivity();
                mInterstitialAd.onCreate();
            }

            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 450;
            adConfig.viewHeight = 300;
            // Orientation is read on each call: a landscape screen gives ORIENTATION_HORIZONTAL
            // and portrait gives ORIENTATION_VERTICAL, so rotating between calls changes the
            // request.
            adConfig.interstitialOrientation = ScreenUtils.isLandscape()?MMAdConfig.Orientation.ORIENTATION_HORIZONTAL:MMAdConfig.Orientation.ORIENTATION_VERTICAL;

            adConfig.setInsertActivity(ActivityUtils.getTopActivity());

            MMAdFullScreenInterstitial.FullScreenInterstitialAdListener listener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    // A null ad is ignored without calling the caller's listener or any fallback.
                    if (mmFullScreenInterstitialAd != null) {
                        // State 0 reaches the caller before the ad is shown; state 2 follows later
                        // from onAdShown.
                        iDuckAdsListener.onAdsCurrentState(0);

                        DuckAdsLog.log("mi inline receive");

                        mAd = mmFullScreenInterstitialAd;
                        mAd.showAd(ActivityUtils.getTopActivity());
                        mAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                DuckAdsManager.reportEvent("mi", AdType, false);

                                iDuckAdsListener.onAdsCurrentState(2);
                            }

                            @Override
                            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            }

                            @Override
                            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            }

                            @Override
                            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                // A click is reported with the flag true, where a show uses false,
                                // and then the stored ad is destroyed.
                                DuckAdsManager.reportEvent("mi", AdType, true);
                                DuckAdsLog.log("mi inline click");
                                if (mAd != null) {
                                    mAd.onDestroy();
                                }
                            }

                            @Override
                            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errorCode, String errorMsg) {
                                DuckAdsLog.log(String.format("mi errorCode = %d errorMsg = %s", errorCode, errorMsg));

                                // A render failure takes the same guarded fallback as a load
                                // error, after logging the SDK's code and message.
                                if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem)) {
                                    DuckAdsManager.showAd(item, iDuckAdsListener);
                                }
                            }

                            @Override
                            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                DuckAdsLog.log("mi inline close");
                                // Closing calls the one-argument ShowAd with the item only, so the
                                // caller's listener is not passed on from here.
                                DuckAdsManager.ShowAd(item);
                            }
                        });
                    }
                }

                // A load error falls back to the next source while the periods allow it.
                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                    if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem)) {
                        DuckAdsManager.showAd(item, iDuckAdsListener);
                    }
                }
            };

            mInterstitialAd.load(adConfig, listener);
        } catch (Exception e) {
            // Only failures raised while show itself runs land here; callbacks invoked after it
            // returns are outside this try. Unlike the load-error and render-fail callbacks, this
            // path calls showAd without checking doPeriodTimeGroupCanShow.
            DuckAdsLog.log(String.format("mi inline exception = %s", e.toString()));
            DuckAdsManager.showAd(item, iDuckAdsListener);
        }
    }

}
