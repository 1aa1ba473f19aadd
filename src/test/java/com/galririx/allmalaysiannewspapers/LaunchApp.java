/*
 * Resolves both activity classes from intents at run time, so it follows whichever launcher
 * activity and next screen the app names. It prints what it finds rather than asserting anything.
 */
package com.galririx.allmalaysiannewspapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does, lets the splash run its course and prints the screen it
 * opens. Left out of the test run: `mvn -B test -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, which makes the next
        // statement throw a NullPointerException.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
                launcher).setup().get();
        // Ten seconds of main-looper time let the splash's delayed tasks run before its started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // This is null if the splash started nothing within that time, and the next line then
        // fails.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                next).setup().get();
        System.out.println("== " + screen.getTitle() + " ==");
        ListView list = screen.findViewById(R.id.listview1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, and the paper name is read
            // from its ltv1 view.
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.ltv1);
            System.out.println((i + 1) + ". " + row.getText());
        }
    }
}
