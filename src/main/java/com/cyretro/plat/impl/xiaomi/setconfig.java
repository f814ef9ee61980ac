package com.cyretro.plat.impl.xiaomi;

import com.cyretro.sdk.DuckAdsLog;

/**
 * Holds the ad type that the adapter is set up for; every show sets it first.
 */
public class setconfig {

    /**
     * Static, so every show shares it and the last setByType wins.
     */
    public static String type;

    public static void setByType(String type) {
        setconfig.type = type;
        DuckAdsLog.log("mi config " + type);
    }
}
