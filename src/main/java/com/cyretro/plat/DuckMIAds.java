/*
 * Adapts the Xiaomi ad and game-centre SDKs to the DuckAds platform interface. applicationInit
 * reports the "mi" platform as ready. splashActivityInit inflates a splash container into the
 * splash activity and initialises the MiMo SDK with the app id from the base config.
 * mainActivityInit inflates banner, splash and feed containers into the main activity, logs in and
 * shows the privacy icon. The show methods hand each ad format to its own class, passing the
 * matching container. Those containers are null until the init methods that set them have run.
 */
package com.cyretro.plat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.plat.impl.xiaomi.Banner;
import com.cyretro.plat.impl.xiaomi.FeedBanner;
import com.cyretro.plat.impl.xiaomi.FeedInterstitial;
import com.cyretro.plat.impl.xiaomi.FullScreenVideo;
import com.cyretro.plat.impl.xiaomi.Interstitial;
import com.cyretro.plat.impl.xiaomi.PrivacyIcon;
import com.cyretro.plat.impl.xiaomi.RewardVideo;
import com.cyretro.plat.impl.xiaomi.Splash;
import com.cyretro.sdk.DuckAds;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsRuntimeItem;
import com.cyretro.xiaomi.R;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class DuckMIAds extends DuckAds {

    /**
     * Set only by mainActivityInit, and shared by the standard banner and the feed banner.
     */
    public FrameLayout bannerLayout;
    /**
     * Both init methods assign this field, so it points into whichever activity was initialised
     * most recently.
     */
    public FrameLayout splashLayout;
    /**
     * Set only by mainActivityInit. The feed interstitial is drawn here.
     */
    public FrameLayout feedInterstitalLayout;

    @Override
    public void applicationInit(Context ctx) {
        super.applicationInit(ctx);
        // 标记平台 初始化ok
        DuckAdsManager.markOK("mi");
        DuckAdsLog.log("XIAOMI application init");
    }

    @Override
    public void splashActivityInit(Activity activity) {
        super.splashActivityInit(activity);

        // With a null parent, the root's layout attributes from XML are not applied. addView then
        // gives it the content view's default params.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.xiaomi_splash, null);
        ((ViewGroup) getActivity().findViewById(android.R.id.content)).addView(inflate);
        splashLayout = inflate.findViewById(R.id.xiaomi_splash_container);

        // Uses the top activity rather than the passed one. The result is only logged, and no show
        // call waits for it.
        MiMoNewSdk.init(ActivityUtils.getTopActivity(),
                DuckAdsManager.getDuckAdsBaseConfig().getPlatAppid("mi"),
                AppUtils.getAppName(),
                new MIMOAdSdkConfig.Builder().setDebug(false).build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.i("XIAOMIAD", "xiaomi sdk init succesful");
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.i("XIAOMIAD", "xiaomi sdk init failed, code = " + code);
                    }
                });

        DuckAdsLog.log("xiaomi splash init");
    }

    private void login() {
        // User consent is passed to the game centre before login starts. The login result is
        // ignored.
        MiCommplatform.getInstance().onUserAgreed(ActivityUtils.getTopActivity());
        MiCommplatform.getInstance().miLogin(ActivityUtils.getTopActivity(), new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
            }
        });
    }


    @Override
    @SuppressLint("MissingInflatedId")
    public void mainActivityInit(Activity activity) {
        super.mainActivityInit(activity);
        // Each call adds a new set of banner, splash and feed views on top of the content view.
        View bannerInflate = LayoutInflater.from(getActivity()).inflate(R.layout.xiaomi_banner, null);
        ViewGroup contentView = getActivity().findViewById(android.R.id.content);
        contentView.addView(bannerInflate);
        bannerLayout = bannerInflate.findViewById(R.id.xiaomi_bannerContainer);

        View splashInflate = LayoutInflater.from(getActivity()).inflate(R.layout.xiaomi_splash, null);
        contentView.addView(splashInflate);

        View feedInfate = LayoutInflater.from(getActivity()).inflate(R.layout.xiaomi_feed, null);
        contentView.addView(feedInfate);
        feedInterstitalLayout = feedInfate.findViewById(R.id.xiaomi_feedInlineContainer);

        // From here on, splash ads draw in the main activity's container instead of the splash
        // activity's.
        splashLayout = splashInflate.findViewById(R.id.xiaomi_splash_container);

        login();
        showPrivacyIcon();

        DuckAdsLog.log("xiaomi main activity init");
    }


    @Override
    public void showBanner(DuckAdsRuntimeItem itemData, IDuckAdsListener callback) {
        // bannerLayout is null if mainActivityInit has not run yet.
        Banner.show(itemData, callback, bannerLayout);
    }

    @Override
    public void hideBanner() {
        Banner.hide(bannerLayout);
    }

    @Override
    public void showInterstitial(DuckAdsRuntimeItem itemData, IDuckAdsListener callback) {
        Interstitial.show(itemData, callback);
    }

    @Override
    public void showReward(DuckAdsRuntimeItem itemData, IDuckAdsListener callback) {
        RewardVideo.show(itemData, callback);
    }

    @Override
    public void showFullScreen(DuckAdsRuntimeItem itemData, IDuckAdsListener callback) {
        FullScreenVideo.show(itemData, callback);
    }

    @Override
    public void showSplashAd(DuckAdsRuntimeItem itemData, IDuckAdsListener callback) {
        Splash.show(itemData, callback, splashLayout);
    }

    @Override
    public void showNativeIcon(DuckAdsRuntimeItem itemData, IDuckAdsListener callback) {
    }

    @Override
    public void showFeed(DuckAdsRuntimeItem itemData, IDuckAdsListener callback) {
        try{
            DuckAdsLog.log("mi feed");
        } catch (Exception e) {
            DuckAdsLog.log(String.format("mi feed exception = %s", e.toString()));
            DuckAdsManager.showAd(itemData, callback);
        }
    }

    /**
     * Sizes a 300 dp wide banner at a 6.4:1 ratio. For example, at density 3.0 the width is 900 px
     * and the height is round(140.625), which is 141 px.
     */
    private FrameLayout.LayoutParams bannerLayoutParam() {
        int widthPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 300, getActivity().getResources().getDisplayMetrics());
        int heightPx = Math.round(widthPx / 6.4f);
        return new FrameLayout.LayoutParams(widthPx, heightPx);
    }

    /**
     * Converts both sizes from dp to px. The int cast truncates, so 50 dp at density 2.75 gives
     * 137.5, which becomes 137 px.
     */
    private FrameLayout.LayoutParams nativeIconParam(int width, int height) {
        int widthPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, width, getActivity().getResources().getDisplayMetrics());
        int heightPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, height, getActivity().getResources().getDisplayMetrics());
        return new FrameLayout.LayoutParams(widthPx, heightPx);
    }

    @Override
    public void showPrivacyIcon() {
        PrivacyIcon.show();
    }

    @Override
    public void showFeedBanner(DuckAdsRuntimeItem itemData, IDuckAdsListener callback) {
        FeedBanner.show(itemData, callback, bannerLayout);
    }

    @Override
    public void showFeedInterstitial(DuckAdsRuntimeItem itemData, IDuckAdsListener callback) {
        FeedInterstitial.show(itemData, callback, feedInterstitalLayout);
    }
    @Override
    public void showExit() {
        // Shows the game centre exit flow. Only code 10001 closes every activity; any other code
        // is just logged.
        MiCommplatform.getInstance().miAppExit(ActivityUtils.getTopActivity(), new OnExitListner() {
            @Override
            public void onExit(int errorCode) {
                Log.e("errorCode===", errorCode + "");
                if (errorCode == 10001) {
                    ActivityUtils.finishAllActivities();
                }
            }
        });
    }
}
