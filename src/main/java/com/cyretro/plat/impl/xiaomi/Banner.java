/*
 * Shows a banner ad from the mediation SDK inside a caller-supplied FrameLayout and places that
 * layout at the top or bottom of its parent. show drops any earlier loader and builds a new
 * MMAdBanner for the "mi"/"Banner" position id on the top Activity. It then starts a load, and
 * once load returns it sets margins and alignment from the position's extra data. Load errors and
 * any exception during setup fall back to DuckAdsManager.showAd when the period check allows it.
 * hide clears the same container, and both methods share the static loader field.
 */
package com.cyretro.plat.impl.xiaomi;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsRuntimeItem;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class Banner {
    /**
     * Loader of the current show. While it is non-null, show and hide treat the container as
     * holding its views and clear them before dropping the reference.
     */
    private static MMAdBanner mBannerAD;
    /**
     * First ad from the latest successful load. It is replaced on each load and is not cleared by
     * hide.
     */
    private static MMBannerAd mBanner;

    public static void show(DuckAdsRuntimeItem item, IDuckAdsListener listener, FrameLayout bannerLayout) {
        try {
            DuckAdsLog.log("mi banner");
            setconfig.setByType("Banner");
            if (mBannerAD != null) {
                //销毁
                bannerLayout.removeAllViews();
                mBannerAD = null;
            }
            String posId = DuckAdsManager.getDuckAdsBaseConfig().getPosId("mi", "Banner");
            mBannerAD = new MMAdBanner(ActivityUtils.getTopActivity(), posId);
            mBannerAD.onCreate();

            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageWidth = 640;
            adConfig.imageHeight = 320;
            adConfig.viewWidth = 600;//单位px
            adConfig.viewHeight = 90;//单位px
            adConfig.setBannerContainer(bannerLayout);
            adConfig.setBannerActivity(ActivityUtils.getTopActivity());

            mBannerAD.load(adConfig, new MMAdBanner.BannerAdListener() {
                @Override
                public void onBannerAdLoadError(MMAdError error) {
                    DuckAdsLog.log(String.format("mi errorCode = %d errorMsg = %s", error.errorCode, error.errorMessage));
                    if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem)) {
                        DuckAdsManager.showAd(item, listener);
                    }
                }

                @Override
                public void onBannerAdLoaded(List<MMBannerAd> list) {
                    DuckAdsLog.log("mi banner receive");
                    // State 0 is reported as soon as the callback arrives, before the list is
                    // checked. With a null or empty list nothing is shown and no fallback runs.
                    listener.onAdsCurrentState(0);
                    if (list != null && list.size() > 0) {
                        mBanner = list.get(0);
                        // Only the first ad of the list is shown, and state 2 follows once the SDK
                        // reports it on screen.
                        mBanner.show(new MMBannerAd.AdBannerActionListener() {
                            @Override
                            public void onAdShow() {
                                //上报自身SDK数据
                                DuckAdsManager.reportEvent("mi", "Banner", false);
                                listener.onAdsCurrentState(2);
                            }

                            @Override
                            public void onAdClicked() {
                                //上报自身SDK数据
                                DuckAdsManager.reportEvent("mi", "Banner", true);
                                DuckAdsLog.log("mi banner click");
                            }

                            @Override
                            public void onAdDismissed() {
                                DuckAdsLog.log("mi banner close");
                                // Dismissal hands the item to DuckAdsManager.onAdClosed. hide is
                                // not called, so the loader reference stays until the next show or
                                // hide.
                                DuckAdsManager.onAdClosed(item);
                            }

                            @Override
                            public void onAdRenderFail(int errorCode, String errorMsg) {

                            }
                        });
                    }
                }
            });

            // These casts require the container's parent to be a ScrollView with RelativeLayout
            // params, and the container itself to have FrameLayout params. Any other type throws
            // ClassCastException, which the catch below turns into a fallback.
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) ((ScrollView) bannerLayout.getParent()).getLayoutParams();
            int marginTop = 0;
            int marginLeft = 0;

            // Extra data is JSON: "x" gives the left margin and "y" the distance from the chosen
            // edge. A missing key defaults to 0.
            String extra_data = item.getDuckAdsPosItem().getExtra_data();
            if (!StringUtils.isEmpty(extra_data)){
                marginLeft = JsonUtils.getInt(extra_data, "x", 0);
                marginTop = JsonUtils.getInt(extra_data, "y", 0);
            }

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerLayout.getLayoutParams();
            // Position 1 pins the scroll view to the top and uses y as the top margin. Any other
            // value pins it to the bottom and uses y as the bottom margin. For example,
            // {"x":20,"y":40} with position 0 gives leftMargin 20 and bottomMargin 40, while the
            // top margin keeps whatever value the params already had.
            if (item.getDuckAdsItem().getDisplayPos() == 1) {
                rlParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.leftMargin = marginLeft;
                params.topMargin = marginTop;
            } else {
                rlParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.leftMargin = marginLeft;
                params.bottomMargin = marginTop;
            }
            bannerLayout.setLayoutParams(params);

        } catch (Exception e) {
            DuckAdsLog.log(String.format("xiaomi banner exception = %s", e.toString()));
            // Like the load-error path, this fallback runs only if the period check for the item's
            // position passes. Otherwise the request ends with just the log line.
            if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem)) {
                DuckAdsManager.showAd(item, listener);
            }
        }
    }

    public static void hide(FrameLayout bannerLayout) {
        try {
            DuckAdsLog.log("mi hide banner");
            // Does nothing when no loader exists, so a second hide removes nothing. Exceptions are
            // swallowed.
            if (mBannerAD != null) {
//销毁
                bannerLayout.removeAllViews();
                mBannerAD = null;
            }
        } catch (Exception e) {
        }
    }
}
