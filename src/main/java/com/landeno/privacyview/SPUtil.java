/*
 * A static wrapper over the private preferences file named privacy, which is fetched again on each
 * call.
 */
package com.landeno.privacyview;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file; the stored type follows the value's, or the default's, type.
 */
public class SPUtil {

    private static final String FILE_NAME = "privacy";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, Integer included, is stored as its string, so reading it back needs
            // a String default; a null value is stored as the text null.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but a get made right after already sees the new
        // value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, String.valueOf(defaultValue));
    }
}
