package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.internal.StandIn;

/**
 * Stand-in for a loaded Xiaomi banner: a placeholder in its container; a tap on it is a click,
 * and its close mark removes it.
 */
public class MMBannerAd {

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }

    private final ViewGroup container;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    public void show(final AdBannerActionListener listener) {
        final View[] ad = new View[1];
        ad[0] = StandIn.placeholder(container.getContext(), StandIn.dp(container.getContext(), 60), new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                container.removeView(ad[0]);
                listener.onAdDismissed();
            }
        });
        container.addView(ad[0]);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
