/*
 * Shows a template feed ad as an interstitial inside a caller-supplied FrameLayout, with side
 * margins taken from the screen width. show replaces any earlier loader with a new MMAdTemplate
 * for the "mi" position id under AdType and sizes the container's horizontal margins by
 * orientation. It then empties and raises the container and loads with it as the template target.
 * The first loaded ad renders there; a click hides it and a dismissal goes to
 * DuckAdsManager.onAdClosed. Load errors and setup exceptions fall back to DuckAdsManager.showAd
 * when the period check allows.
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

public class FeedInterstitial {
    /**
     * Shared between show and hide. While it is non-null, the container may hold this class's ad
     * views.
     */
    private static MMAdTemplate mAdTemplate;
    private static String AdType = "FeedInterstitial";

    public static void show(DuckAdsRuntimeItem item, IDuckAdsListener listener, FrameLayout feedInterstitalLayout) {
        try {
            DuckAdsLog.log("mi " + AdType);
            setconfig.setByType(AdType);

            // An earlier ad is cleared from the container before a new loader replaces the old
            // reference.
            if (mAdTemplate != null) {
//销毁
                feedInterstitalLayout.removeAllViews();
                mAdTemplate = null;
            }

            String posId = DuckAdsManager.getDuckAdsBaseConfig().getPosId("mi", AdType);
            mAdTemplate = new MMAdTemplate(ActivityUtils.getTopActivity(), posId);
            mAdTemplate.onCreate();

            MMAdConfig adConfig = new MMAdConfig();
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;

            String extra_data = item.getDuckAdsPosItem().getExtra_data();
            if (!StringUtils.isEmpty(extra_data)){
                JsonUtils.getInt(extra_data, "x", 0);
                JsonUtils.getInt(extra_data, "y", 0);
            }

            // The casts require a ScrollView parent with RelativeLayout params and FrameLayout
            // params on the container. Otherwise an exception jumps to the catch fallback before
            // loading.
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) ((ScrollView) feedInterstitalLayout.getParent()).getLayoutParams();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) feedInterstitalLayout.getLayoutParams();
            // Each side gets a share of the screen width: a quarter in landscape and 8% in
            // portrait. For example, a 1080 px portrait width gives (int) 86.4 = 86 px per side,
            // leaving 908 px. A 2400 px landscape width gives 600 px per side. Top and bottom
            // margins are not changed here.
            if (ScreenUtils.isLandscape()){
                params.leftMargin = (int) (ScreenUtils.getScreenWidth()*0.25);
                params.rightMargin = (int) (ScreenUtils.getScreenWidth()*0.25);
            }else {
                params.leftMargin = (int) (ScreenUtils.getScreenWidth()*0.08);
                params.rightMargin = (int) (ScreenUtils.getScreenWidth()*0.08);
            }
            feedInterstitalLayout.setLayoutParams(params);
            // Emptying and raising the container before attaching it means the template renders
            // into a blank view above its siblings.
            feedInterstitalLayout.removeAllViews();
            feedInterstitalLayout.bringToFront();

            adConfig.setTemplateContainer(feedInterstitalLayout);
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
                    // If the list holds no ad, nothing is shown and no fallback runs. Otherwise
                    // the container is cleared once more and the first ad is rendered.
                    if (list != null && list.size() > 0) {
                        feedInterstitalLayout.removeAllViews();
                        MMTemplateAd mFeedTemplateAd = list.get(0);
                        mFeedTemplateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdClicked() {
                                // Hiding on click clears the container and drops the loader before
                                // the click is reported.
                                FeedInterstitial.hide(feedInterstitalLayout);
                                DuckAdsManager.reportEvent("mi", AdType, true);
                                DuckAdsLog.log("mi FEEDINTERSTITIAL click");
                            }

                            @Override
                            public void onAdShow() {
                                //上报自身SDK数据
                                DuckAdsManager.reportEvent("mi", AdType, false);
                                // State 2, sent when the ad is shown, is the only state this class
                                // reports.
                                listener.onAdsCurrentState(2);
                            }

                            @Override
                            public void onAdRenderFailed() {

                            }

                            @Override
                            public void onAdDismissed() {
                                DuckAdsLog.log("mi FEEDINTERSTITIAL close");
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
            DuckAdsLog.log(String.format("xiaomi FEEDINTERSTITIAL exception = %s", e.toString()));
            if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem)) {
                // The setup fallback obeys the same period check as the load-error path.
                DuckAdsManager.showAd(item, listener);
            }
        }
    }

    public static void hide(FrameLayout feedInterstitalLayout) {
        try {
            DuckAdsLog.log("mi hide FEEDINTERSTITIAL");
            // Clearing happens only while a loader exists, and failures are swallowed.
            if (mAdTemplate != null) {
//销毁
                feedInterstitalLayout.removeAllViews();
                mAdTemplate = null;
            }
        } catch (Exception e) {
        }
    }
}
