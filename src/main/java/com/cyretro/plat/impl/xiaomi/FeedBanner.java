/*
 * Shows a template feed ad inside a caller-supplied FrameLayout used as a banner strip. show drops
 * any earlier template loader and builds a new MMAdTemplate for the "mi" position id under AdType.
 * It positions the container from the position's extra data and the screen orientation, empties
 * it, and only then starts the load with the container as the template's target. The first loaded
 * ad is rendered into the emptied container; a click hides it and a dismissal reports the close.
 * Load errors and setup exceptions fall back to DuckAdsManager.showAd when the period check
 * allows.
 */
package com.cyretro.plat.impl.xiaomi;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsRuntimeItem;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class FeedBanner {
    /**
     * Current template loader. Its presence tells show and hide that the container holds this
     * class's views.
     */
    private static MMAdTemplate mAdTemplate;
    /**
     * Key used for the position id lookup, event reports, setconfig.setByType and log text, so
     * changing it changes all of them.
     */
    private static String AdType = "FeedBanner";

    public static void show(DuckAdsRuntimeItem item, IDuckAdsListener listener, FrameLayout bannerLayout) {
        try {
            DuckAdsLog.log("mi " + AdType);
            setconfig.setByType(AdType);
            if (mAdTemplate != null) {
//销毁
                bannerLayout.removeAllViews();
                mAdTemplate = null;
            }
            String posId = DuckAdsManager.getDuckAdsBaseConfig().getPosId("mi", AdType);
            mAdTemplate = new MMAdTemplate(ActivityUtils.getTopActivity(), posId);
            mAdTemplate.onCreate();
            MMAdConfig adConfig = new MMAdConfig();
            // The requested image size is portrait, 1080 wide by 1920 tall.
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            int mTopMargin = 0;
            int mLeftMargin = 0;

            // Optional JSON extra data: "x" is the left margin and "y" the margin from the chosen
            // edge. Each is 0 when absent.
            String extra_data = item.getDuckAdsPosItem().getExtra_data();
            if (!StringUtils.isEmpty(extra_data)){
                mLeftMargin = JsonUtils.getInt(extra_data, "x", 0);
                mTopMargin = JsonUtils.getInt(extra_data, "y", 0);
            }
            // Both casts assume a ScrollView parent with RelativeLayout params and FrameLayout
            // params on the container. A mismatch throws and ends in the catch fallback before any
            // load starts.
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) ((ScrollView) bannerLayout.getParent()).getLayoutParams();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerLayout.getLayoutParams();
            // Position 1 aligns to the parent top with y as the top margin. Other values align to
            // the bottom with y as the bottom margin, leaving the opposite vertical margin
            // unchanged.
            if (item.getDuckAdsItem().getDisplayPos() == 1) {
                rlParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.leftMargin = mLeftMargin;
                params.topMargin = mTopMargin;
            } else {
                rlParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.leftMargin = mLeftMargin;
                params.bottomMargin = mTopMargin;
            }
            // In landscape, the left margin set from "x" above is overwritten. Each side takes a
            // quarter of the screen width; for example, a width of 2400 gives 600 px on each side,
            // leaving the middle half for the ad. Otherwise there is no right margin.
            params.rightMargin = 0;
            if (ScreenUtils.isLandscape()) {
                params.leftMargin = (int) (ScreenUtils.getScreenWidth() * 0.25);
                params.rightMargin = (int) (ScreenUtils.getScreenWidth() * 0.25);
            }
            bannerLayout.setLayoutParams(params);
            // Empties any views left from earlier shows. bringToFront then lifts the container
            // above its siblings in the parent before the template is attached to it.
            bannerLayout.removeAllViews();
            bannerLayout.bringToFront();
            adConfig.setTemplateContainer(bannerLayout);
            mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
                @Override
                public void onTemplateAdLoadError(MMAdError error) {
                    DuckAdsLog.log(String.format("mi errorCode = %d errorMsg = %s", error.errorCode, error.errorMessage));
                    if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem)) {
                        DuckAdsManager.showAd(item, listener);
                    }
                }

                @Override
                public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                    // A null or empty list neither shows anything nor triggers a fallback.
                    // Otherwise the container is cleared again so only the first ad's view
                    // remains.
                    if (list != null && list.size() > 0) {
                        bannerLayout.removeAllViews();
                        MMTemplateAd mFeedTemplateAd = list.get(0);
                        mFeedTemplateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdClicked() {
                                // A click hides the ad first, clearing the container and dropping
                                // the loader, and then reports the click. A later show builds a
                                // fresh loader.
                                FeedBanner.hide(bannerLayout);
                                DuckAdsManager.reportEvent("mi", AdType, true);
                                DuckAdsLog.log("mi " + AdType + " click");
                            }

                            @Override
                            public void onAdShow() {
                                //上报自身SDK数据
                                DuckAdsManager.reportEvent("mi", AdType, false);
                                // Only state 2 is sent here. Unlike Banner, no state 0 is reported
                                // when the load completes.
                                listener.onAdsCurrentState(2);
                            }

                            @Override
                            public void onAdRenderFailed() {

                            }

                            @Override
                            public void onAdDismissed() {
                                DuckAdsLog.log("mi " + AdType + " close");
                                DuckAdsManager.onAdClosed(item);
                            }

                            @Override
                            public void onError(MMAdError mmAdError) {

                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            DuckAdsLog.log(String.format("xiaomi " + AdType + " exception = %s", e.toString()));
            if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem)) {
                // The fallback after a setup exception is gated by the same period check as a load
                // error.
                DuckAdsManager.showAd(item, listener);
            }
        }
    }

    public static void hide(FrameLayout bannerLayout) {
        try {
            DuckAdsLog.log("mi hide " + AdType);
            // Only clears when a loader exists, so a hide after the click-triggered hide removes
            // nothing. Exceptions are ignored.
            if (mAdTemplate != null) {
//销毁
                bannerLayout.removeAllViews();
                mAdTemplate = null;
            }
        } catch (Exception e) {
        }
    }
}
