package com.cyretro.sdk;

import java.util.Collections;
import java.util.List;

/**
 * One named ad position: its extra data (a JSON string with x and y), its sources in the order
 * they are tried, and the daily periods ("08:00-22:00") in which it may show.
 */
public class DuckAdsPosItem {

    private String extra_data;
    private List<DuckAdsItem> items;
    private List<String> periods;

    public String getExtra_data() {
        return extra_data;
    }

    public List<DuckAdsItem> getItems() {
        // Empty rather than null, so a position without items reports OnError at once.
        return items == null ? Collections.<DuckAdsItem>emptyList() : items;
    }

    public List<String> getPeriods() {
        // Empty rather than null; empty means the position may show at any time.
        return periods == null ? Collections.<String>emptyList() : periods;
    }
}
