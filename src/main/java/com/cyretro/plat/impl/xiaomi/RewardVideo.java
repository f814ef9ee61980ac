/*
 * Loads and shows a rewarded video through the Xiaomi mediation SDK, building a new loader on
 * every call and keeping only the latest loader and ad in static fields. When the load callback
 * receives an ad, it attaches the interaction listener and then shows the ad. The interaction
 * callbacks report outcomes to DuckAdsManager and to the caller's IDuckAdsListener. Load errors,
 * play errors and exceptions during setup pass the item back to DuckAdsManager.showAd.
 */
package com.cyretro.plat.impl.xiaomi;

import com.blankj.utilcode.util.ActivityUtils;
import com.cyretro.api.AdsListenerType;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsRuntimeItem;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardVideo {
    /**
     * Key for setconfig.setByType, the position id lookup and reportEvent.
     */
    private static String AdType = "RewardedVideo";
    private static MMAdRewardVideo mAdRewardVideo;
    private static MMRewardVideoAd mVideoAd;

    public static void show(final DuckAdsRuntimeItem item, final IDuckAdsListener iDuckAdsListener) {
        try {

            DuckAdsLog.log("mi reward");

            setconfig.setByType(AdType);

            // Unlike the interstitial, the loader is rebuilt with the current top Activity and
            // position id on every call, replacing the previous one.
            mAdRewardVideo = new MMAdRewardVideo(ActivityUtils.getTopActivity(), DuckAdsManager.getDuckAdsBaseConfig().getPosId("mi", AdType));
            mAdRewardVideo.onCreate();

            MMAdRewardVideo.RewardVideoAdListener listener = new MMAdRewardVideo.RewardVideoAdListener() {

                @Override
                public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                    if (mmRewardVideoAd != null) {
                        DuckAdsLog.log("mi reward loaded");
                        mVideoAd = mmRewardVideoAd;
                        // Attached before showAd below, so this set of handlers is in place when
                        // the ad starts.
                        mVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                            @Override
                            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                                DuckAdsManager.reportEvent("mi", AdType, false);
                            }

                            @Override
                            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                            }

                            @Override
                            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                            }

                            @Override
                            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                                DuckAdsManager.reportEvent("mi", AdType, true);
                                DuckAdsLog.log("mi reward click");
                            }

                            @Override
                            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                                // A play error reports OnError and calls showAd with no
                                // doPeriodTimeGroupCanShow check, unlike the load-error path
                                // below.
                                DuckAdsLog.log(String.format("mi errorCode = %d errorMsg = %s", mmAdError.errorCode, mmAdError.errorMessage));
                                iDuckAdsListener.onAdsCurrentState(AdsListenerType.OnError.getIndex());
                                DuckAdsManager.showAd(item, iDuckAdsListener);
                            }

                            @Override
                            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                                DuckAdsLog.log("mi reward close");
                                // Closing calls the one-argument ShowAd without the caller's
                                // listener, whether or not a reward was granted.
                                DuckAdsManager.ShowAd(item);
                            }

                            @Override
                            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                                DuckAdsLog.log("mi reward ");
                                // The reward reaches the caller only as the OnRward state index;
                                // mmAdReward itself is not read.
                                iDuckAdsListener.onAdsCurrentState(AdsListenerType.OnRward.getIndex());
                            }
                        });

                        mVideoAd.showAd(ActivityUtils.getTopActivity());
                    }
                }

                // A load error falls back to the next source while the periods allow it.
                @Override
                public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                    if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem)) {
                        DuckAdsManager.showAd(item, iDuckAdsListener);
                    }
                }
            };


            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
            adConfig.rewardCount = 5;
            adConfig.rewardName = "金币";
            adConfig.userId = "test1234";

            // The top Activity is read again for playback, separately from the one given to the
            // loader.
            adConfig.setRewardVideoActivity(ActivityUtils.getTopActivity());

            mAdRewardVideo.load(adConfig, listener);
        } catch (Exception e) {
            // Covers failures raised while show runs; this path also skips the period check.
            DuckAdsLog.log(String.format("mi reward exception = %s", e.toString()));
            DuckAdsManager.showAd(item, iDuckAdsListener);
        }
    }
}
