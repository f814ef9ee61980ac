package com.cyretro.sdk;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.cyretro.api.AdsListenerType;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.plat.DuckMIAds;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Entry points of the ad SDK for the splash and the game: reads the config, keeps one adapter per
 * configured platform, and runs each show through the sources of its position.
 */
public class DuckAdsManager {

    public static final String CONFIG_FILE = "duckads_config.json";

    public static DuckAdsBaseConfig duckAdsBaseConfig;
    public static DuckAdsController adsController;

    private static Context context;
    /**
     * LinkedHashMap keeps the config's platform order for every loop over the adapters.
     */
    private static final Map<String, DuckAds> adsMap = new LinkedHashMap<>();
    /**
     * Holds platforms whose init has finished, or all of them after markAllOK.
     */
    private static final Set<String> readyPlats = new HashSet<>();

    /**
     * The splash's first call: reads the config and makes the adapters; their init waits for
     * consent (permissionOk).
     */
    public static void init(Activity activity) {
        // The application context outlives the splash; reportEvent and permissionOk use it.
        context = activity.getApplicationContext();
        duckAdsBaseConfig = GsonUtils.fromJson(ResourceUtils.readAssets2String(CONFIG_FILE), DuckAdsBaseConfig.class);
        adsController = new DuckAdsController(duckAdsBaseConfig);
        // Cleared so that a second launch in the same process starts with new adapters and no
        // ready marks.
        adsMap.clear();
        readyPlats.clear();
        for (String plat : duckAdsBaseConfig.getPlats().keySet()) {
            // Only "mi" gets an adapter. Other platforms stay out of adsMap, so showAd skips their
            // sources and isAllInitReady never waits on them.
            if ("mi".equals(plat)) {
                adsMap.put(plat, new DuckMIAds());
            }
        }
    }

    public static DuckAdsBaseConfig getDuckAdsBaseConfig() {
        return duckAdsBaseConfig;
    }

    public static void permissionOk() {
        for (DuckAds ads : adsMap.values()) {
            ads.applicationInit(context);
        }
    }

    public static void markOK(String plat) {
        readyPlats.add(plat);
    }

    public static boolean isAllInitReady() {
        // True for an empty adsMap, e.g. a config with no "mi" platform.
        return readyPlats.containsAll(adsMap.keySet());
    }

    /**
     * The splash has waited long enough: every adapter counts as ready.
     */
    public static void markAllOK() {
        readyPlats.addAll(adsMap.keySet());
    }

    public static void splashActivityInit(Activity activity) {
        for (DuckAds ads : adsMap.values()) {
            ads.splashActivityInit(activity);
        }
    }

    public static void mainActivityInit(Activity activity) {
        for (DuckAds ads : adsMap.values()) {
            ads.mainActivityInit(activity);
        }
    }

    public static void hideBanner() {
        for (DuckAds ads : adsMap.values()) {
            ads.hideBanner();
        }
    }

    public static void showExit() {
        for (DuckAds ads : adsMap.values()) {
            ads.showExit();
        }
    }

    /**
     * Shows the named position; an unknown position, or (unless force) one outside its periods,
     * reports OnError.
     */
    public static void ShowAd(String position, IDuckAdsListener listener, int times, boolean force) {
        DuckAdsPosItem posItem = adsController.getDuckAdsPosItem(position);
        // force skips only the period check; an unknown position still reports OnError.
        if (posItem == null || (!force && !adsController.doPeriodTimeGroupCanShow(posItem))) {
            listener.onAdsCurrentState(AdsListenerType.OnError.getIndex());
            return;
        }
        showAd(new DuckAdsRuntimeItem(posItem, listener, times), listener);
    }

    /**
     * Tries the next source of the show; with none left it reports OnError.
     */
    public static void showAd(DuckAdsRuntimeItem item, IDuckAdsListener listener) {
        DuckAdsItem source = item.nextDuckAdsItem();
        if (source == null) {
            listener.onAdsCurrentState(AdsListenerType.OnError.getIndex());
            return;
        }
        // nextDuckAdsItem has already moved the index, so the recursive call tries the following
        // source. Skipped sources are not reported.
        DuckAds ads = adsMap.get(source.getPlat());
        if (ads == null) {
            showAd(item, listener);
            return;
        }
        // Types must match the config strings exactly, case included. An unknown type is skipped
        // like an unknown platform.
        switch (source.getType()) {
            case "Splash":
                ads.showSplashAd(item, listener);
                break;
            case "Banner":
                ads.showBanner(item, listener);
                break;
            case "Inline":
                ads.showInterstitial(item, listener);
                break;
            case "RewardedVideo":
                ads.showReward(item, listener);
                break;
            case "FullScreenVideo":
                ads.showFullScreen(item, listener);
                break;
            case "FeedBanner":
                ads.showFeedBanner(item, listener);
                break;
            case "FeedInterstitial":
                ads.showFeedInterstitial(item, listener);
                break;
            case "NativeIcon":
                ads.showNativeIcon(item, listener);
                break;
            case "Feed":
                ads.showFeed(item, listener);
                break;
            default:
                showAd(item, listener);
        }
    }

    /**
     * A full-screen ad of the show has closed: the position shows again while shows are left,
     * else the listener hears 3 (closed).
     */
    public static void ShowAd(DuckAdsRuntimeItem item) {
        // E.g. times 3: after the first close, left is 2 and a new item starts again from the
        // first source. With times 1 or less, 3 is heard at once.
        int left = item.getTimes() - 1;
        if (left > 0) {
            showAd(new DuckAdsRuntimeItem(item.getDuckAdsPosItem(), item.getListener(), left), item.getListener());
        } else {
            item.getListener().onAdsCurrentState(3);
        }
    }

    /**
     * The user closed a banner or feed ad of the show.
     */
    public static void onAdClosed(DuckAdsRuntimeItem item) {
        item.getListener().onAdsCurrentState(3);
    }

    public static void reportEvent(String plat, String type, boolean click) {
        // Event id "ad_click" or "ad_show", value "plat_type", e.g. "mi_Banner".
        MobclickAgent.onEvent(context, click ? "ad_click" : "ad_show", plat + "_" + type);
    }
}
