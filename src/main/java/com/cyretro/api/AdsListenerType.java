package com.cyretro.api;

/**
 * States reported to IDuckAdsListener besides 0 (loaded), 2 (shown) and 3 (closed).
 */
public enum AdsListenerType {
    /**
     * Reported when a position is unknown, outside its periods, or has no source left.
     */
    OnError(1),
    OnRward(4);

    /**
     * The int passed to IDuckAdsListener.onAdsCurrentState.
     */
    private final int index;

    AdsListenerType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
