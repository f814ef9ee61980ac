package com.xiaomi.ad.mediation.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

    public static boolean canShowOver(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A placeholder ad of the given height: a tap on its word calls onClick, and its close mark, where
     * onClose is given, calls onClose.
     */
    public static View placeholder(Context context, int height, final Runnable onClick, final Runnable onClose) {
        FrameLayout ad = new FrameLayout(context);
        ad.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ad.setBackgroundColor(0xFFFFE082);
        TextView word = new TextView(context);
        word.setText("广告");
        word.setTextColor(0xFF222222);
        word.setGravity(Gravity.CENTER);
        ad.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(0xFF555555);
            close.setPadding(dp(context, 8), 0, dp(context, 8), 0);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClose.run();
                }
            });
            ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return ad;
    }

    /**
     * A full-screen placeholder over the activity; closing it calls onClose.
     */
    public static void showFullScreen(Activity activity, Runnable onClick, final Runnable onClose) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder(activity, ViewGroup.LayoutParams.MATCH_PARENT, onClick, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onClose.run();
            }
        });
        dialog.show();
    }
}
