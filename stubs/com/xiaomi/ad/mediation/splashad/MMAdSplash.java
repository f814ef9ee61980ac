package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandIn;
import com.xiaomi.ad.mediation.internal.StandInLoader;

/**
 * Stand-in for the Xiaomi splash ad: a placeholder in the config's splash container, dismissed
 * after three seconds or when tapped; an empty position id gives an error.
 */
public class MMAdSplash extends StandInLoader {

    public static final long SHOW_MILLIS = 3000;

    public interface SplashAdInteractionListener {
        void onAdDismissed();

        void onAdSkip();

        void onAdClicked();

        void onAdShow();

        void onError(MMAdError error);
    }

    private boolean dismissed;

    public MMAdSplash(Context context, String posId) {
        super(context, posId);
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        answer(listener::onError, () -> {
            ViewGroup container = config.splashContainer;
            View[] ad = new View[1];
            Runnable dismiss = () -> {
                if (!dismissed) {
                    dismissed = true;
                    container.removeView(ad[0]);
                    listener.onAdDismissed();
                }
            };
            ad[0] = StandIn.placeholder(container.getContext(), ViewGroup.LayoutParams.MATCH_PARENT, () -> {
                listener.onAdClicked();
                dismiss.run();
            }, null);
            container.addView(ad[0]);
            listener.onAdShow();
            StandIn.postDelayed(dismiss, SHOW_MILLIS);
        });
    }
}
