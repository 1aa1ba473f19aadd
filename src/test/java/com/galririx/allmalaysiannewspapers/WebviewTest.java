/*
 * Checks that the paper screen hands the url and paper name from its intent on to the in-app
 * browser and closes itself. With no network it only shows a toast and closes.
 */
package com.galririx.allmalaysiannewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest {

    static MalaysianWebviewActivity open() {
        // The extras carry the url and the name, as the main list does when a paper is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MalaysianWebviewActivity.class)
                .putExtra("url", "http://www.thestar.com.my/").putExtra("news", "The Star");
        return Robolectric.buildActivity(MalaysianWebviewActivity.class, intent).setup().get();
    }

    @Test
    public void opensThePageOnItsUrlUnderItsTitle() {
        MalaysianWebviewActivity activity = open();
        // The screen finishes at once; its only job is to start the browser page.
        assertTrue(activity.isFinishing());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Building the browser from the captured intent runs its onCreate, which sets the title
        // and loads the url.
        Activity browser = Robolectric.buildActivity(FinestWebViewActivity.class, page).setup().get();
        assertEquals("The Star", browser.getTitle());
        // setContentView makes the WebView the only child of the content frame.
        WebView webView = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://www.thestar.com.my/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void withNoNetworkShowsAToastAndNoPage() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MalaysianWebviewActivity activity = open();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // No page starts, yet the screen still finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
