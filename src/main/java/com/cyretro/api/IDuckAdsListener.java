package com.cyretro.api;

/**
 * Receives the state of one ad show: 0 loaded, 2 shown, 3 closed, or an AdsListenerType index.
 */
public interface IDuckAdsListener {

    /**
     * One show reports several states in turn, e.g. 0, 2 then 3; OnRward is followed by 3.
     */
    void onAdsCurrentState(int state);
}
