/*
 * Loads a splash ad through the Xiaomi mediation SDK into the given container. It builds a new
 * loader on each call and reports show, click, dismissal and errors to the caller's
 * IDuckAdsListener and to DuckAdsManager.
 */
package com.cyretro.plat.impl.xiaomi;

import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsRuntimeItem;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class Splash {
    private static String AdType = "Splash";
    private static MMAdSplash mAdSplash;

    public static void show(final DuckAdsRuntimeItem item, final IDuckAdsListener iDuckAdsListener, FrameLayout sv) {

        try {
            DuckAdsLog.log("mi splash");

            setconfig.setByType(AdType);

            mAdSplash = new MMAdSplash(ActivityUtils.getTopActivity(), DuckAdsManager.getDuckAdsBaseConfig().getPosId("mi", AdType));
            mAdSplash.onCreate();

            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
            // The timeout is 4 * 1000, that is 4000, passed to the SDK as is.
            adConfig.splashAdTimeOut = 4 * 1000;


            adConfig.setSplashActivity(ActivityUtils.getTopActivity());
            // sv is passed as given; the exception path below checks it for null before clearing
            // it.
            adConfig.setSplashContainer(sv);

            MMAdSplash.SplashAdInteractionListener listener = new MMAdSplash.SplashAdInteractionListener() {

                @Override
                public void onAdDismissed() {
                    // Dismissal and error both report state 3, so the caller receives the same
                    // state for either outcome.
                    iDuckAdsListener.onAdsCurrentState(3);
                }

                @Override
                public void onAdSkip() {
                }

                @Override
                public void onAdClicked() {
                    DuckAdsManager.reportEvent("mi", AdType, true);
                }

                @Override
                public void onAdShow() {
                    // State 2 reaches the caller before the show is reported to DuckAdsManager.
                    iDuckAdsListener.onAdsCurrentState(2);
                    DuckAdsManager.reportEvent("mi", AdType, false);
                }

                @Override
                public void onError(MMAdError mmAdError) {
                    DuckAdsLog.log(String.format("mi errorCode = %d errorMsg = %s", mmAdError.errorCode, mmAdError.errorMessage));
                    // An SDK error only logs and reports state 3; unlike the exception path, it
                    // does not call DuckAdsManager.showAd.
                    iDuckAdsListener.onAdsCurrentState(3);
                }

            };

            mAdSplash.load(adConfig, listener);
        } catch (Exception e) {

            DuckAdsLog.log(String.format("mi splash exception = %s", e.toString()));
            // Views already added to the container are cleared before the item is handed to
            // showAd.
            if (sv != null) {
                sv.removeAllViews();
            }
            DuckAdsManager.showAd(item, iDuckAdsListener);
        }
    }
}
