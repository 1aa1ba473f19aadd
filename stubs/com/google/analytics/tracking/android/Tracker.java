package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics service's tracker. There is no server to send to, so each hit, the
 * kept values with the hit's own fields, is written to the log under the tag "Tracker".
 */
public class Tracker {
    private final Map<String, String> kept = new LinkedHashMap<String, String>();

    public void set(String key, String value) {
        kept.put(key, value);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<String, String>(kept);
        hit.putAll(params);
        Log.i("Tracker", "hit " + hit);
    }
}
