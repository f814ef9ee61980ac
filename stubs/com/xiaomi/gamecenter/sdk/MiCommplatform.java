package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Xiaomi game-centre SDK, a sign-in service that can't be had here: it keeps the
 * user's agreement, answers every login as failed with no account, and asks about exit in a plain
 * two-button dialog.
 */
public class MiCommplatform {

    public static final int LOGIN_FAILED = -1;
    public static final int EXIT = 10001;
    public static final int EXIT_CANCELED = 10000;

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public boolean userAgreed;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.finishLoginProcess(LOGIN_FAILED, null));
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏？")
                .setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(EXIT))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(EXIT_CANCELED))
                .show();
    }
}
