package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.StandIn;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Stand-in for the Xiaomi ad SDK's init: it succeeds for a non-empty app id.
 */
public class MiMoNewSdk {

    public static final int NO_APP_ID = -100;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config, IMediationConfigInitListener listener) {
        StandIn.post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onFailed(NO_APP_ID);
            } else {
                listener.onSuccess();
            }
        });
    }
}
