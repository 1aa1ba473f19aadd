package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * Stand-in for the analytics service's entry point: it hands out the app's one Tracker.
 */
public class EasyTracker {
    private static Tracker tracker;

    /**
     * The context goes unused here, unlike the library, which configures its tracker from the
     * app's settings.
     */
    public static synchronized Tracker getInstance(Context context) {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }
}
