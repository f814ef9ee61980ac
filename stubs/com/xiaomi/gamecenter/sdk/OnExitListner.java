package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the game-centre exit callback: 10001 means exit.
 */
public interface OnExitListner {

    void onExit(int errorCode);
}
