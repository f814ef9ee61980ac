/*
 * Abstract base that each platform adapter extends. DuckAdsManager passes it the application
 * context once consent is given, and the splash or main activity as each opens. It then calls the
 * show method that matches a source's ad type. Splash and main init both write the one activity
 * field, so getActivity returns whichever was passed last.
 */
package com.cyretro.sdk;

import android.app.Activity;
import android.content.Context;

import com.cyretro.api.IDuckAdsListener;

/**
 * Base of a platform adapter: keeps the context and the activity it is given, and shows each ad
 * type on its platform.
 */
public abstract class DuckAds {

    private Context context;
    private Activity activity;

    public void applicationInit(Context ctx) {
        context = ctx;
    }

    public void splashActivityInit(Activity activity) {
        this.activity = activity;
    }

    public void mainActivityInit(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Each show receives the runtime item, from which it can read the current source through
     * getDuckAdsItem, and the same listener the item holds; it can hand the item back to
     * DuckAdsManager to fall back or to finish.
     */
    public abstract void showBanner(DuckAdsRuntimeItem itemData, IDuckAdsListener callback);

    public abstract void hideBanner();

    public abstract void showInterstitial(DuckAdsRuntimeItem itemData, IDuckAdsListener callback);

    public abstract void showReward(DuckAdsRuntimeItem itemData, IDuckAdsListener callback);

    public abstract void showFullScreen(DuckAdsRuntimeItem itemData, IDuckAdsListener callback);

    public abstract void showSplashAd(DuckAdsRuntimeItem itemData, IDuckAdsListener callback);

    public abstract void showNativeIcon(DuckAdsRuntimeItem itemData, IDuckAdsListener callback);

    public abstract void showFeed(DuckAdsRuntimeItem itemData, IDuckAdsListener callback);

    public abstract void showPrivacyIcon();

    public abstract void showFeedBanner(DuckAdsRuntimeItem itemData, IDuckAdsListener callback);

    public abstract void showFeedInterstitial(DuckAdsRuntimeItem itemData, IDuckAdsListener callback);

    public abstract void showExit();
}
