/*
 * Writes debug messages to logcat under the shared tag DuckAds.
 */
package com.cyretro.sdk;

import android.util.Log;

public class DuckAdsLog {

    public static final String TAG = "DuckAds";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
