package com.xiaomi.ad.mediation.bannermimo;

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

        void onAdRenderFail(int errorCode, String errorMsg);
    }

    private final ViewGroup container;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    public void show(AdBannerActionListener listener) {
        StandIn.showIn(container, 60, listener::onAdShow, listener::onAdClicked, listener::onAdDismissed);
    }
}
