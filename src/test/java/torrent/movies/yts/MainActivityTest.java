/*
 * Drives MainActivity under Robolectric through its launch dialogs, tabs, navigation drawer, share
 * button and back key, checking what each action shows, stores or starts. Launch-dependent dialogs
 * are steered by writing preference values before each start in launchAs, which keeps the new
 * activity in the launched field for later intent checks. Button presses go through click, which
 * idles the main looper so posted work such as finishing or starting an activity has run before
 * the assertions. startedBy and settle let one loop check the same drawer items in three
 * activities.
 */
package torrent.movies.yts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
        TestSupport.registerBrowser();
    }

    private static Dialog latestShowingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null both when no dialog was made and when the latest one is dismissed, so
        // assertNull can check that a launch showed nothing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    private static void click(Dialog dialog, int which) {
        ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        // Idling the main looper runs what the press posted, such as the finish or the activity
        // start that the caller asserts next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchShowsAgreementTabsAndLatestList() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog eula = latestShowingDialog();
        // A first launch with no stored agreement shows the agreement dialog, told apart from the
        // others by its title.
        assertEquals("Torrent Movies v1.0", title(eula));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Latest", tabs.getTabAt(0).getText());
        assertEquals("Top Rated", tabs.getTabAt(1).getText());
        assertEquals("Saved", tabs.getTabAt(2).getText());
        // The Latest tab's list fills to 12 items while the agreement is still showing.
        TestSupport.waitUntil(() -> TestSupport.list(activity, 0).getAdapter().getItemCount() == 12);

        click(eula, Dialog.BUTTON_POSITIVE);
        // Accepting stores eula_1 as true, so the next start skips the agreement and shows the
        // subtitles dialog in its place.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("eula_1", false));
        // Clears the remembered latest dialog so the check below sees only what the relaunch
        // shows.
        ShadowDialog.reset();
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("YIFY Subtitles", title(latestShowingDialog()));
    }

    @Test
    public void cancellingTheAgreementClosesTheApp() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(latestShowingDialog(), Dialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    private Activity launched;

    /**
     * Marks the agreement accepted and stores launch - 1 under mlaunches, the count before this
     * start; for example, launchAs(4) stores 3.
     */
    private Dialog launchAs(int launch) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("eula_1", true).commit();
        context.getSharedPreferences("yts", Context.MODE_PRIVATE).edit().putInt("mlaunches", launch - 1).commit();
        // Without this reset a dialog left from an earlier launch could be taken for this one's.
        ShadowDialog.reset();
        launched = Robolectric.setupActivity(MainActivity.class);
        return latestShowingDialog();
    }

    @Test
    public void subtitlesDialogOnEvenLaunchesUntilOkOrNever() {
        // Launch 1 shows nothing and launch 2 shows the subtitles dialog, matching the even-launch
        // rule in the test name.
        assertNull(launchAs(1));
        Dialog dialog = launchAs(2);
        assertEquals("YIFY Subtitles", title(dialog));
        // Neutral only defers: odd launch 3 shows nothing and launch 4 asks again, while negative
        // there stops it, so even launch 6 stays silent.
        click(dialog, Dialog.BUTTON_NEUTRAL);
        assertNull(launchAs(3));
        click(launchAs(4), Dialog.BUTTON_NEGATIVE);
        assertNull(launchAs(6));

        // Clearing the yts preferences drops the counter and the stored answer, so the positive
        // button is tried from a fresh state.
        context.getSharedPreferences("yts", Context.MODE_PRIVATE).edit().clear().commit();
        click(launchAs(2), Dialog.BUTTON_POSITIVE);
        // Positive opens a store search for the subtitles app, and afterwards the even launch 4 no
        // longer asks.
        assertTrue(shadowOf(launched).getNextStartedActivity().getData().toString().contains("search?q=YIFY%20Subtitles"));
        assertNull(launchAs(4));
    }

    @Test
    public void rateDialogAfterTwoDaysAndTenLaunchesUntilYesOrNo() {
        // Records an install three days back with 8 launches, past the two days in the test name;
        // the two starts below bring the count toward the ten launches the name asks for.
        context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
                .putLong("install_date", System.currentTimeMillis() - Duration.ofDays(3).toMillis())
                .putInt("launch_times", 8).commit();
        // Odd launch numbers keep the subtitles dialog away, so any dialog seen at launch 3 is the
        // rate dialog.
        assertNull(launchAs(1));
        Dialog rate = launchAs(3);
        assertEquals(context.getString(R.string.rate_dialog_message), ((TextView) rate.findViewById(android.R.id.message)).getText().toString());
        // android.R.id.button2 is the platform's negative dialog button; after pressing it the
        // rate dialog stays away at launch 5.
        rate.findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(launchAs(5));
    }

    @Test
    public void drawerItemsActAndCloseTheDrawerInAllThreeActivities() throws Exception {
        // The same drawer is checked in MainActivity, in DetailsActivity opened for one movie, and
        // in AdvancedSearchActivity.
        Activity[] activities = {
                TestSupport.startMain(),
                Robolectric.buildActivity(DetailsActivity.class, TestSupport.detailsIntent("Metropolis", 1927)).setup().get(),
                Robolectric.setupActivity(AdvancedSearchActivity.class)};
        // null marks an item that points at the activity already showing: Home in MainActivity and
        // Search in AdvancedSearchActivity start nothing.
        String[] home = {null, MainActivity.class.getName(), MainActivity.class.getName()};
        String[] search = {AdvancedSearchActivity.class.getName(), AdvancedSearchActivity.class.getName(), null};
        for (int i = 0; i < activities.length; i++) {
            Activity activity = activities[i];
            assertEquals(home[i], startedBy(activity, R.id.nav_home, "component"));
            assertEquals(search[i], startedBy(activity, R.id.nav_search, "component"));
            // Share, rate, upgrade and subtitles start the same intents from every activity.
            assertEquals("text/plain", startedBy(activity, R.id.nav_share, "share"));
            assertEquals("https://play.google.com/store/apps/details?id=torrent.movies.yts", startedBy(activity, R.id.nav_rate, "data"));
            assertEquals("https://play.google.com/store/apps/details?id=torrent.movies.yts", startedBy(activity, R.id.nav_upgrade, "data"));
            assertEquals("https://play.google.com/store/search?q=YIFY%20Subtitles&c=apps", startedBy(activity, R.id.subtitles, "data"));
        }
    }

    /** Opens the drawer, picks the item and checks that the drawer closed; what the item started. */
    private static String startedBy(Activity activity, int item, String what) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Opening without animation leaves the drawer open at once, so a closed drawer afterwards
        // can only come from the item.
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Without running the close animation isDrawerOpen would still report the drawer open.
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees only
        // what this item started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) {
            return null;
        } else if (what.equals("component")) {
            return started.getComponent().getClassName();
        } else if (what.equals("share")) {
            // The share item starts a chooser, which carries the real send intent in EXTRA_INTENT;
            // its text must end with the app's store link.
            Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=torrent.movies.yts"));
            return send.getType();
        }
        return started.getDataString();
    }

    /** Runs the drawer's slide, which goes on only as it is drawn, for one second. */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms each come to about one second of animation time; computeScroll after
        // each frame advances the slide as drawing would.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void theShareButtonSharesTheStoreLink() {
        MainActivity activity = TestSupport.startMain();
        // The floating action button starts the same chooser as the drawer's share item.
        activity.findViewById(R.id.fab).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=torrent.movies.yts"));
    }

    @Test
    public void backClosesTheDrawerFirstAndExitsOnASecondBackWithinTwoSeconds() {
        MainActivity activity = TestSupport.startMain();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back closes only the drawer and leaves the activity running.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back with the drawer shut keeps the activity; a second one right after, within
        // two seconds, finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
