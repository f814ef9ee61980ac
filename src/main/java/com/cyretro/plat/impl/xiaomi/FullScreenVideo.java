/*
 * Loads and shows a full-screen interstitial ad from the mediation SDK over the current top
 * Activity. show makes sure a loader exists for the top Activity, builds a config whose
 * orientation follows the screen, and starts the load. The loaded ad is stored, shown at once and
 * given an interaction listener. Load and render errors fall back to DuckAdsManager.showAd when
 * the period check allows, while a setup exception falls back without that check. The static
 * loader, Activity and ad fields persist between calls.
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

/**
 * Full-screen interstitial video. Unlike the other ad types, the loader is reused across calls
 * while the top Activity stays the same; only the loaded ad is replaced on each load.
 */
public class FullScreenVideo {
    private static MMAdFullScreenInterstitial mInterstitialAd;
    /**
     * The Activity the loader was built for. It is compared by identity with the current top
     * Activity to decide whether to rebuild.
     */
    private static Activity mActivity;
    /**
     * The most recently loaded ad. It is replaced on each load and destroyed on click.
     */
    private static MMFullScreenInterstitialAd mAd;
    private static String AdType = "FullScreenVideo";

    public static void show(DuckAdsRuntimeItem item, IDuckAdsListener listener) {
        try {
            DuckAdsLog.log("mi fullvideoscreen");
            setconfig.setByType(AdType);

            // The position id is read only when the loader is built, which is again only when the
            // top Activity has changed, so a later change to the configured id is not picked up
            // while the loader exists.
            if (mInterstitialAd == null || mActivity != ActivityUtils.getTopActivity()) {
                String posId = DuckAdsManager.getDuckAdsBaseConfig().getPosId("mi", AdType);
                mInterstitialAd = new MMAdFullScreenInterstitial(ActivityUtils.getTopActivity(), posId);
                mActivity = ActivityUtils.getTopActivity();
                mInterstitialAd.onCreate();
            }


            // A new config is built on every call, so the orientation reflects the screen at call
            // time even when the loader is reused.
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 450;//单位px
            adConfig.viewHeight = 300;//单位px
            // Landscape screens request the horizontal layout; anything else requests vertical.
            adConfig.interstitialOrientation = ScreenUtils.isLandscape()?MMAdConfig.Orientation.ORIENTATION_HORIZONTAL:MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.setInsertActivity(ActivityUtils.getTopActivity());
            MMAdFullScreenInterstitial.FullScreenInterstitialAdListener interstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                // A load error falls back to the next source while the periods allow it.
                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                    if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem)) {
                        DuckAdsManager.showAd(item, listener);
                    }
                }

                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                    // A null ad is ignored without a fallback.
                    if (ad != null) {
                        listener.onAdsCurrentState(0);
                        DuckAdsLog.log("mi fullvideoscreen receive");
                        mAd = ad;
                        // The ad is stored in mAd so the click handler can reach it. It is shown
                        // on the top Activity at load time, which need not be the one the loader
                        // was built for.
                        mAd.showAd(ActivityUtils.getTopActivity());
                        mAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShown(MMFullScreenInterstitialAd ad) {
                                //上报自身SDK数据
                                DuckAdsManager.reportEvent("mi", AdType, false);
                                listener.onAdsCurrentState(2);
                            }

                            @Override
                            public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg) {
                                DuckAdsLog.log(String.format("mi errorCode = %d errorMsg = %s", errorCode, errorMsg));
                                // A render failure takes the same gated fallback as a load error.
                                if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem)) {
                                    DuckAdsManager.showAd(item, listener);
                                }
                            }

                            @Override
                            public void onAdClicked(MMFullScreenInterstitialAd ad) {
                                //上报自身SDK数据
                                DuckAdsManager.reportEvent("mi", AdType, true);
                                DuckAdsLog.log("mi inline click");
                                // A click destroys the stored ad, but the field still refers to it
                                // until the next load replaces it.
                                if (mAd != null) {
                                    mAd.onDestroy();
                                }
                            }

                            @Override
                            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                                DuckAdsLog.log("mi fullvideoscreen close");
                                // A close goes to DuckAdsManager.ShowAd with the item only, a
                                // different call from the showAd fallback used for errors.
                                DuckAdsManager.ShowAd(item);
                            }

                            @Override
                            public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {

                            }

                            @Override
                            public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {

                            }
                        });
                    }
                }
            };

            mInterstitialAd.load(adConfig, interstitialAdListener);
        } catch (Exception e) {
            DuckAdsLog.log(String.format("mi fullvideoscreen exception = %s", e.toString()));
            // Unlike the error callbacks, this fallback runs without the period check.
            DuckAdsManager.showAd(item, listener);
        }
    }
}
