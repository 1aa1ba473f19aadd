package com.galririx.allmalaysiannewspapers;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.Map;

public class AnalyticsTracker {
  private static Tracker tracker;

  /**
   * Track a button click event.
   * @param context The context to fetch application resources.
   * @param label The screen name sent with the event.
   */
  public static void trackButtonClick(Context context, String label) {
    // The static tracker is fetched again from the given context on every call.
    tracker = EasyTracker.getInstance(context);

    // Values set on the tracker stay for later hits as well, not only this event. The event label
    // sent below is fixed and does not use the label argument.
    tracker.set("&cd", label);

    // Create an Event that the analytics will dispatch.
    Map<String,String> hitParams = MapBuilder.createEvent("UI", "click", "my btn clicked", null).build();

    // Send the event to Google Analytics.
    tracker.send(hitParams);
  }
}
