package com.cyretro.sdk;

import android.app.Activity;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

/**
 * The app's ad settings, read from the asset DuckAdsManager.CONFIG_FILE: per platform its app id
 * ("appid") and a position id per ad type, the analytics key, the ad positions by name and the
 * game's main activity.
 */
public class DuckAdsBaseConfig {

    private String umeng_key;
    private String main_activity;
    /**
     * Keyed by platform name, then by "appid" or an ad type such as "Banner"; Gson fills the
     * fields from the JSON names as they stand.
     */
    private Map<String, Map<String, String>> plats;
    private Map<String, DuckAdsPosItem> positions;

    /**
     * A plat that is not in plats throws NullPointerException; getPosId does the same, and returns
     * null for an unconfigured type.
     */
    public String getPlatAppid(String plat) {
        return plats.get(plat).get("appid");
    }

    public String getPosId(String plat, String type) {
        return plats.get(plat).get(type);
    }

    public Map<String, Map<String, String>> getPlats() {
        return plats;
    }

    public Map<String, DuckAdsPosItem> getPositions() {
        return positions;
    }

    public String getMainActivity() {
        return main_activity;
    }

    /**
     * umeng_key is null when the JSON leaves it out.
     */
    public void UmengInit(Activity activity) {
        UMConfigure.init(activity, umeng_key, null, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
