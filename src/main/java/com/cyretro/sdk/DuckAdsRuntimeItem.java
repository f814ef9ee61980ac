package com.cyretro.sdk;

import com.cyretro.api.IDuckAdsListener;

/**
 * One show of a position under way: the source being tried, the caller's listener and how many
 * shows are left.
 */
public class DuckAdsRuntimeItem {

    /**
     * Public and mutable: replacing it mid-show changes the sources still to come.
     */
    public DuckAdsPosItem duckAdsPosItem;
    private final IDuckAdsListener listener;
    private final int times;
    /**
     * Starts at -1 so that the first nextDuckAdsItem gives source 0.
     */
    private int index = -1;

    public DuckAdsRuntimeItem(DuckAdsPosItem duckAdsPosItem, IDuckAdsListener listener, int times) {
        this.duckAdsPosItem = duckAdsPosItem;
        this.listener = listener;
        this.times = times;
    }

    public DuckAdsPosItem getDuckAdsPosItem() {
        return duckAdsPosItem;
    }

    /**
     * Valid only after nextDuckAdsItem has returned non-null; at index -1 it throws.
     */
    public DuckAdsItem getDuckAdsItem() {
        return duckAdsPosItem.getItems().get(index);
    }

    /**
     * Moves on to the next source and returns it, or null when none is left.
     */
    public DuckAdsItem nextDuckAdsItem() {
        // The index keeps growing past the end, so every later call also returns null.
        index++;
        return index < duckAdsPosItem.getItems().size() ? getDuckAdsItem() : null;
    }

    public IDuckAdsListener getListener() {
        return listener;
    }

    public int getTimes() {
        return times;
    }
}
