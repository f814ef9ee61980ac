package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng analytics events, an outside service that can't be had here: it keeps
 * each event as "id:label" and sends nothing.
 */
public class MobclickAgent {

    public static final List<String> events = new ArrayList<>();

    public static void onEvent(Context context, String eventId, String label) {
        events.add(eventId + ":" + label);
    }
}
