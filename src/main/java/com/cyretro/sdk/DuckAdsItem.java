package com.cyretro.sdk;

/**
 * One source of a position: its platform, its ad type and where it shows (1 = top, else bottom).
 */
public class DuckAdsItem {

    private String plat;
    private String type;
    /**
     * 0 when the JSON leaves it out, which counts as bottom.
     */
    private int display_pos;

    public String getPlat() {
        return plat;
    }

    public String getType() {
        return type;
    }

    public int getDisplayPos() {
        return display_pos;
    }
}
