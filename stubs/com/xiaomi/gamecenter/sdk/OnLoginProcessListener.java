package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * Stand-in for the game-centre sign-in callback.
 */
public interface OnLoginProcessListener {

    void finishLoginProcess(int code, MiAccountInfo miAccountInfo);
}
