package com.xiaomi.ad.mediation.template;

import android.view.View;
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

    public void showAd(final TemplateAdInteractionListener listener) {
        final View[] ad = new View[1];
        ad[0] = StandIn.placeholder(container.getContext(), StandIn.dp(container.getContext(), 200), new Runnable() {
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
