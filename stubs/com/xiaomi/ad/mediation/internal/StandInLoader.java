package com.xiaomi.ad.mediation.internal;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.function.Consumer;

/**
 * Stand-in for the Xiaomi ad SDK: what every ad loader has, a position id and its answer.
 */
public abstract class StandInLoader {

    protected final String posId;

    protected StandInLoader(Context context, String posId) {
        this.posId = posId;
    }

    public void onCreate() {
    }

    /**
     * Answers a load on the main thread: a load error for an empty position id, else an ad.
     */
    protected void answer(Consumer<MMAdError> onError, Runnable onLoaded) {
        StandIn.post(() -> {
            if (StandIn.noAd(posId)) {
                onError.accept(StandIn.noAdError());
            } else {
                onLoaded.run();
            }
        });
    }
}
