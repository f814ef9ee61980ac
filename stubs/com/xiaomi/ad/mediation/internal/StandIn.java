package com.xiaomi.ad.mediation.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;

/**
 * Shared parts of the stand-in for the Xiaomi ad SDK, an ad service that can't be had here: its
 * callbacks come on the main thread, a load finds no ad for an empty position id, and every ad is a
 * plain placeholder view.
 */
public final class StandIn {

    public static final int NO_AD = -300;
    public static final int NO_ACTIVITY = -400;
    public static final String NO_ACTIVITY_MESSAGE = "no activity to show over";

    public static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /**
     * True when a load finds no ad: the position id is empty.
     */
    public static boolean noAd(String posId) {
        return posId == null || posId.isEmpty();
    }

    public static MMAdError noAdError() {
        return new MMAdError(NO_AD, "no ad for an empty position id");
    }

    /**
     * A placeholder ad of the given height: a tap on its word calls onClick, and its close mark,
     * where onClose is given, calls onClose.
     */
    public static View placeholder(Context context, int height, Runnable onClick, Runnable onClose) {
        FrameLayout ad = new FrameLayout(context);
        ad.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ad.setBackgroundColor(0xFFFFE082);
        TextView word = new TextView(context);
        word.setText("广告");
        word.setTextColor(0xFF222222);
        word.setGravity(Gravity.CENTER);
        word.setOnClickListener(v -> onClick.run());
        ad.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(0xFF555555);
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            close.setPadding(padding, 0, padding, 0);
            close.setOnClickListener(v -> onClose.run());
            ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return ad;
    }

    /**
     * Puts a placeholder of that height in dp into the container and reports it shown; its close
     * mark removes it.
     */
    public static void showIn(ViewGroup container, int heightDp, Runnable onShow, Runnable onClick, Runnable onDismiss) {
        View[] ad = new View[1];
        int height = (int) (heightDp * container.getResources().getDisplayMetrics().density);
        ad[0] = placeholder(container.getContext(), height, onClick, () -> {
            container.removeView(ad[0]);
            onDismiss.run();
        });
        container.addView(ad[0]);
        post(onShow);
    }

    /**
     * After the caller has returned, opens a full-screen placeholder over the activity and reports
     * it shown, or reports a failure when the activity is missing or finishing; closing it calls
     * onClose.
     */
    public static void showFullScreen(Activity activity, Runnable onFail, Runnable onShow, Runnable onClick, Runnable onClose) {
        post(() -> {
            if (activity == null || activity.isFinishing()) {
                onFail.run();
                return;
            }
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(placeholder(activity, ViewGroup.LayoutParams.MATCH_PARENT, onClick, dialog::dismiss));
            dialog.setOnDismissListener(d -> onClose.run());
            dialog.show();
            onShow.run();
        });
    }
}
