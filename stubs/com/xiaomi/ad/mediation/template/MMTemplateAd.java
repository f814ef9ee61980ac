package com.xiaomi.ad.mediation.template;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandIn;

/**
 * Stand-in for a loaded Xiaomi template ad: a placeholder in its container; a tap on it is a
 * click, and its close mark removes it.
 */
public class MMTemplateAd {

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdClicked();

        void onAdShow();

        void onAdRenderFailed();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    private final ViewGroup container;

    MMTemplateAd(ViewGroup container) {
        this.container = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        StandIn.showIn(container, 200, listener::onAdShow, listener::onAdClicked, listener::onAdDismissed);
    }
}
