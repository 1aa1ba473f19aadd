/*
 * Times the splash screen on a virtual main-looper clock. The tests show that it opens the main
 * screen about five seconds after starting, keeps the time left across a pause, skips the wait
 * with no network, and picks its background by the local hour. The hour test changes the JVM-wide
 * default time zone, which the @After method restores.
 */
package com.galririx.allmalaysiannewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.WindowManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Read when JUnit creates the test instance, before any test changes the default zone.
     */
    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    static void idle(long millis) {
        // Advances the looper clock by the given time and runs every task that falls due; 0 runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void assertOpensMain(MalaysianSplashScreen splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MalaysianMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("dir"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adIsShownAfterFiveSecondsThenMainOpens() {
        MalaysianSplashScreen splash = Robolectric.buildActivity(MalaysianSplashScreen.class).setup().get();
        assertTrue((splash.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // 4900 ms is short of five seconds, and the extra 200 ms brings the total to 5100, past
        // the hand-off.
        idle(4900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        assertOpensMain(splash);
    }

    @Test
    public void pauseKeepsTheTimeLeftForResume() {
        ActivityController<MalaysianSplashScreen> controller =
                Robolectric.buildActivity(MalaysianSplashScreen.class).setup();
        idle(2000);
        // The pause comes after 2000 ms, and 10 s spent paused starts nothing.
        controller.pause();
        idle(10000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.resume();
        // After resuming, 2500 ms more makes 4500 ms of running time and nothing has started yet.
        // The next 1000 ms passes five seconds.
        idle(2500);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        idle(1000);
        assertOpensMain(controller.get());
    }

    @Test
    public void withNoNetworkMainOpensAtOnce() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MalaysianSplashScreen splash = Robolectric.buildActivity(MalaysianSplashScreen.class).setup().get();
        // With no active network the stub ad reports its failure through the looper, and main
        // opens with no wait.
        idle(0);
        assertOpensMain(splash);
    }

    @Test
    public void backgroundFollowsTheHour() {
        int[][] hourToBackground = {{0, R.drawable.bg1}, {11, R.drawable.bg1}, {12, R.drawable.bg2},
                {16, R.drawable.bg3}, {21, R.drawable.bg4}, {23, R.drawable.bg4}};
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        for (int[] pair : hourToBackground) {
            // Picks an offset that makes the local hour equal the target. With UTC at 7 and a
            // target of 0, (0-7+24)%24 gives GMT+17, and 7+17 wraps to 0.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + ((pair[0] - utcHour + 24) % 24)));
            MalaysianSplashScreen splash = Robolectric.buildActivity(MalaysianSplashScreen.class).setup().get();
            // The shadow reports which drawable resource the background was built from.
            assertEquals("hour " + pair[0], pair[1],
                    shadowOf(splash.findViewById(R.id.ll).getBackground()).getCreatedFromResId());
        }
    }
}
