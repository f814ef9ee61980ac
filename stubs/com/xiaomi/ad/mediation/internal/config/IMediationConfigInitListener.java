package com.xiaomi.ad.mediation.internal.config;

/**
 * Stand-in for the Xiaomi ad SDK's init callback.
 */
public interface IMediationConfigInitListener {

    void onSuccess();

    void onFailed(int code);
}
