package com.xiaomi.ad.mediation.internal;

import android.content.Context;

/**
 * Stand-in for the Xiaomi ad SDK: what every ad loader has, a position id.
 */
public abstract class StandInLoader {

    protected final String posId;

    protected StandInLoader(Context context, String posId) {
        this.posId = posId;
    }

    public void onCreate() {
    }
}
