/*
 * Drives the main newspaper screen through Robolectric. It covers the paper list, the settings
 * dialog that picks which papers show, the tap that opens a paper, the analytics hits, the rate
 * prompt counted over launches, the toolbar menu and the exit question. Robolectric resets the
 * application, shared preferences, logs and dialog records before each test, so shown-dialog
 * counts start from zero in every test. Analytics hits are read back from the log that the stub
 * Tracker writes.
 */
package com.galririx.allmalaysiannewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The app's web store address: the rate prompt falls back to it, and the shared text ends with
     * it.
     */
    static final String STORE = "http://play.google.com/store/apps/details?id=com.galririx.allmalaysiannewspapers";

    final Application app = RuntimeEnvironment.getApplication();

    /** Opens the main screen as the splash does. */
    MalaysianMainActivity launch() {
        // The extra mirrors what the splash sends, as SplashTest checks.
        Intent intent = new Intent(app, MalaysianMainActivity.class).putExtra("dir", "0");
        MalaysianMainActivity activity = Robolectric.buildActivity(MalaysianMainActivity.class, intent)
                .setup().get();
        // Runs whatever the screen posted to the main looper while starting, such as a prompt,
        // before the test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String row(ListView list, int position) {
        // A null convertView makes the adapter inflate a new row, whose ltv1 text is the paper's
        // name.
        TextView text = list.getAdapter().getView(position, null, list).findViewById(R.id.ltv1);
        return text.getText().toString();
    }

    static String lastHit() {
        // The stub Tracker logs each hit under this tag. If no hit was logged, size minus one is
        // -1 and get throws.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Tracker");
        return logs.get(logs.size() - 1).msg;
    }

    void saveChoice(String csv) {
        // Uses the same preferences file and key that the screen reads. commit writes
        // synchronously, so the choice is in place before launch.
        app.getSharedPreferences("MyUserChoice", Context.MODE_PRIVATE).edit()
                .putString("MyUserChoice", csv).commit();
    }

    String savedChoice() {
        return app.getSharedPreferences("MyUserChoice", Context.MODE_PRIVATE)
                .getString("MyUserChoice", null);
    }

    static AlertDialog alert() {
        // Throws ClassCastException if the latest dialog is not an AppCompat AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks a button of the latest alert; its listener runs on the main looper. */
    static void click(int button) {
        alert().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title(AlertDialog dialog) {
        // The AppCompat dialog names its title view with the appcompat alertTitle id, not the
        // platform one.
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    // Newspaper list

    @Test
    public void listShowsEveryPaperInTableOrder() {
        ListView list = launch().findViewById(R.id.listview1);
        assertEquals(19, list.getAdapter().getCount());
        assertEquals("Berita Harian", row(list, 0));
        assertEquals("Utusan Malaysia", row(list, 18));
    }

    @Test
    public void savedChoiceShowsOnlyThosePapersInSavedOrderAndTapOpensThatPaper() {
        saveChoice("The Star,No Such Paper,Kosmo!"); // a name no paper has is skipped
        MalaysianMainActivity activity = launch();
        ListView list = activity.findViewById(R.id.listview1);
        // Two rows remain: The Star, then Kosmo!. They follow the saved order rather than the
        // table order, so position 1 below is Kosmo!.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("The Star", row(list, 0));
        assertEquals("Kosmo!", row(list, 1));

        // The tap maps the shown position, not the table index, to its paper.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://www.kosmo.com.my/", opened.getStringExtra("url"));
        assertEquals("Kosmo!", opened.getStringExtra("news"));
    }

    // Opening a paper, analytics

    @Test
    public void tapOpensThePaperAndSendsItsEvent() {
        MalaysianMainActivity activity = launch();
        ((ListView) activity.findViewById(R.id.listview1)).performItemClick(null, 16, 16);
        // Position 16 of the full list is The Star, whose selection is logged with the screen name
        // The Star Newspaper Selected.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MalaysianWebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://www.thestar.com.my/", opened.getStringExtra("url"));
        assertEquals("The Star", opened.getStringExtra("news"));
        assertTrue(lastHit().contains("&cd=The Star Newspaper Selected"));
    }

    @Test
    public void trackButtonClickSendsOneClickEventWithTheLabelAsScreenName() {
        AnalyticsTracker.trackButtonClick(app, "Settings Clicked");
        // Robolectric clears the log for each test, so a count of 1 means exactly one hit was
        // sent.
        assertEquals(1, ShadowLog.getLogsForTag("Tracker").size());
        String hit = lastHit();
        // These substring checks work because the stub logs LinkedHashMap.toString, which prints
        // each field as key=value.
        assertTrue(hit, hit.contains("&cd=Settings Clicked") && hit.contains("&t=event")
                && hit.contains("&ec=UI") && hit.contains("&ea=click"));
    }

    // Choosing papers

    Dialog openSettings(MalaysianMainActivity activity) {
        // The floating button opens the settings dialog, and the latest shown dialog is taken to
        // be it.
        activity.findViewById(R.id.fab).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsDialogSavesTheCheckedPapersAndReloadsTheList() {
        MalaysianMainActivity activity = launch();
        Dialog dialog = openSettings(activity);
        assertTrue(lastHit().contains("&cd=Settings Clicked"));
        ListView choices = dialog.findViewById(R.id.dialog_listview);
        // The dialog's rows show each name with a trailing space, unlike the main list's rows.
        assertEquals("Berita Harian ", ((TextView) choices.getAdapter().getView(0, null, choices)).getText());
        for (int i = 0; i < 19; i++) {
            // With nothing saved, every paper starts checked; the loop then leaves only rows 1 and
            // 5 checked.
            assertTrue(choices.isItemChecked(i));
            choices.setItemChecked(i, i == 1 || i == 5);
        }
        dialog.findViewById(R.id.b1).performClick();

        // Checked names are joined with commas in list order: row 1 is China Press and row 5 is
        // Kosmo!.
        assertEquals("China Press,Kosmo!", savedChoice());
        ListView list = activity.findViewById(R.id.listview1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Kosmo!", row(list, 1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsDialogRestoresSavedChecksAndSavingNoneKeepsTheChoice() {
        saveChoice("Kosmo!,The Star");
        Dialog dialog = openSettings(launch());
        ListView choices = dialog.findViewById(R.id.dialog_listview);
        for (int i = 0; i < 19; i++) {
            // The saved Kosmo! and The Star check rows 5 and 16, their places in the full table.
            assertEquals(i == 5 || i == 16, choices.isItemChecked(i));
        }

        // Saving with nothing checked leaves the earlier choice in preferences, but the dialog
        // still closes.
        choices.clearChoices();
        dialog.findViewById(R.id.b1).performClick();
        assertEquals("Kosmo!,The Star", savedChoice());
        assertFalse(dialog.isShowing());
    }

    // Rate prompt

    int dialogsAfterLaunches(int launches) {
        // Each call adds to the launches already made in this test. The count returned covers
        // every dialog shown since the test began.
        for (int i = 0; i < launches; i++) {
            launch();
        }
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void rateUsComesOnTheFifthLaunchAndRateNowFallsBackToTheWebStore() {
        // Launches 1 to 4 show nothing, and launch 5 shows the first dialog.
        assertEquals(0, dialogsAfterLaunches(4));
        assertEquals(1, dialogsAfterLaunches(1));
        assertEquals("Rate Us", title(alert()));

        // This made-up browser answers http views. With checkActivities on, Robolectric throws
        // ActivityNotFoundException for any start that nothing resolves, so only the web store
        // address can open.
        ComponentName browser = new ComponentName("browser", "browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        shadowOf(app).checkActivities(true);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(STORE, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void laterBringsRateUsBackWhenTheCountReachesSeven() {
        dialogsAfterLaunches(5);
        // Later is pressed at launch 5. Launches 6 to 10 add no dialog, and launch 11 brings the
        // prompt back as the second one.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, dialogsAfterLaunches(5));
        assertEquals(2, dialogsAfterLaunches(1));
        assertEquals("Rate Us", title(alert()));
    }

    @Test
    public void neverStopsRateUsForGood() {
        dialogsAfterLaunches(5);
        click(AlertDialog.BUTTON_NEUTRAL);
        // After Never at launch 5, launches 6 to 17 show nothing more.
        assertEquals(1, dialogsAfterLaunches(12));
    }

    // Menu, exit, banner

    @Test
    public void menuRateOpensTheStoreAndShareOpensAChooser() {
        MalaysianMainActivity activity = launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Menu actions are fired through the toolbar's menu by item id, as a tap would fire them.
        toolbar.getMenu().performIdentifierAction(R.id.rate, 0);
        assertEquals("market://details?id=com.galririx.allmalaysiannewspapers",
                shadowOf(activity).getNextStartedActivity().getDataString());

        toolbar.getMenu().performIdentifierAction(R.id.share, 0);
        // Share goes through a chooser, and the share intent itself travels as the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        assertEquals("ALL MALAYSIAN NEWSPAPERS APP", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    void pressBack(MalaysianMainActivity activity) {
        // Both halves are sent because Activity handles back on key-up, after it has seen the
        // matching key-down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backAsksBeforeExitingNoStaysYesCloses() {
        MalaysianMainActivity activity = launch();
        pressBack(activity);
        // The exit question's text sits in the dialog's platform message view.
        assertEquals("Do you want to exit the application?",
                ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        // No only dismisses the dialog; Yes finishes the activity.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        pressBack(activity);
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerIsTheAdView() {
        // The layout's adView inflates as the stub AdView.
        assertTrue(launch().findViewById(R.id.adView) instanceof AdView);
    }
}
