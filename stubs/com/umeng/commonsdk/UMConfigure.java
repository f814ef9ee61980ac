package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics init, an outside service that can't be had here: it keeps what
 * it is given and sends nothing.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static String appKey;
    public static String channel;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
    }
}
