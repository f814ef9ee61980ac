package com.cyretro.sdk;

import java.util.Calendar;

/**
 * Looks up the configured positions and tells whether a position may show at this time of day.
 */
public class DuckAdsController {

    private final DuckAdsBaseConfig config;

    public DuckAdsController(DuckAdsBaseConfig config) {
        this.config = config;
    }

    public DuckAdsPosItem getDuckAdsPosItem(String name) {
        return config.getPositions().get(name);
    }

    /**
     * True when the position lists no period or the time of day lies in one of them; a period whose
     * end is before its start runs past midnight.
     */
    public boolean doPeriodTimeGroupCanShow(DuckAdsPosItem posItem) {
        // No periods means no time limit.
        if (posItem.getPeriods().isEmpty()) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        // Minutes since midnight in the device's time zone, e.g. 13:05 gives 785.
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        for (String period : posItem.getPeriods()) {
            // A period without "-" or ":" throws ArrayIndexOutOfBoundsException, and non-numbers
            // throw NumberFormatException.
            String[] ends = period.split("-");
            int start = minutes(ends[0]);
            int end = minutes(ends[1]);
            // The end is exclusive. "22:00-06:00" (1320 to 360) takes 23:00 and 05:59 but not
            // 06:00. "00:00-00:00" takes no minute at all.
            if (start <= end ? now >= start && now < end : now >= start || now < end) {
                return true;
            }
        }
        return false;
    }

    private static int minutes(String time) {
        // trim lets "08:00 - 22:00" parse.
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
