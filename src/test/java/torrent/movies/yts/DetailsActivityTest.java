/*
 * Robolectric tests of the movie details screen. Each test opens DetailsActivity on a movie from
 * the API through TestSupport.detailsIntent and idles the main looper so the data is bound. They
 * cover the displayed fields and torrent tiles, the empty torrent row, the dialogs shown when no
 * app can handle a link, and saving with the star. One test checks that two parses of the same
 * movie JSON count as one in a HashSet.
 */
package torrent.movies.yts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;

import com.bluelinelabs.logansquare.LoganSquare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import torrent.movies.yts.models.HeavyMovie;
import torrent.movies.yts.ui.dialogs.NoAppsDialog;
import torrent.movies.yts.ui.dialogs.TorrentOptionsDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    private static DetailsActivity open(String title, int year) throws Exception {
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, TestSupport.detailsIntent(title, year)).setup().get();
        // Drains posted main-thread work, so loaded data is bound before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View parent, int id) {
        // Looks up a TextView by id inside the given view, so the same helper works for the whole
        // screen and for a single tile.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEveryFieldAndATileATorrentInCyclingColours() throws Exception {
        DetailsActivity activity = open("Metropolis", 1927);
        View screen = activity.findViewById(R.id.drawer_layout);
        assertEquals("Metropolis", text(screen, R.id.movieTitle));
        assertEquals("153 mins", text(screen, R.id.movie_runtime));
        assertEquals("1927", text(screen, R.id.movie_release_year));
        assertEquals("Not Rated", text(screen, R.id.movie_mpa_rating));
        assertEquals("Drama, Sci-Fi", text(screen, R.id.genres));
        // Only the opening sentence of the description is fixed; the rest is not checked.
        assertTrue(text(screen, R.id.movieDescription).startsWith("Metropolis (1927) runs 153 minutes."));
        assertEquals("8.3/10", text(screen, R.id.imdbRating));
        // The rating bar shows the same 8.3 as the text, within a 0.01 tolerance for the float.
        assertEquals(8.3f, ((RatingBar) activity.findViewById(R.id.ratingBar)).getRating(), 0.01f);

        LinearLayout tiles = (LinearLayout) activity.findViewById(R.id.torrents_container);
        // Metropolis comes with three torrents, so there are three tiles in torrent order.
        assertEquals(3, tiles.getChildCount());
        String[] qualities = {"720p", "1080p", "3D"};
        int[] colours = {R.color.blue_grey400, R.color.blue_grey500, R.color.blue_grey600};
        for (int i = 0; i < 3; i++) {
            View tile = tiles.getChildAt(i);
            assertEquals(qualities[i], text(tile, R.id.quality_text));
            // Seed and leech counts are checked only for their form: a whole number followed by
            // the word.
            assertTrue(text(tile, R.id.seeds_text).matches("\\d+ Seeders"));
            assertTrue(text(tile, R.id.leech_text).matches("\\d+ Leechers"));
            assertEquals(activity.getResources().getColor(colours[i]), ((ColorDrawable) tile.getBackground()).getColor());
        }
        assertEquals("1.41 GB", text(tiles.getChildAt(1), R.id.size_text));

        ((AppBarLayout) activity.findViewById(R.id.appbarLayout)).setExpanded(false, false);
        // After the app bar collapses without animation, the test waits until the collapsing
        // toolbar's title becomes the movie title.
        TestSupport.waitUntil(() -> "Metropolis".equals(String.valueOf(
                ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle())));
    }

    @Test
    public void aMovieWithoutTorrentsShowsTheEmptyLayout() throws Exception {
        DetailsActivity activity = open("D.O.A.", 1949);
        HorizontalScrollView row = (HorizontalScrollView) activity.findViewById(R.id.quality_scroll);
        // With no torrents, the scroll row's first child is a text saying so, in place of tiles.
        assertEquals("No torrents available", ((TextView) row.getChildAt(0)).getText().toString());
    }

    @Test
    public void withoutAppsTheLinksShowTheirDialogs() throws Exception {
        // With checkActivities(true), startActivity fails when no activity matches the intent, as
        // on a device without the needed apps.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        DetailsActivity activity = open("Metropolis", 1927);
        activity.findViewById(R.id.youtube_trailer).performClick();
        // With no video app, the trailer button opens a plain alert titled No App Found.
        assertEquals("No App Found", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.alertTitle));

        View tile = ((ViewGroup) activity.findViewById(R.id.torrents_container)).getChildAt(1);
        tile.findViewById(R.id.torrent_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The torrent file button shows a NoAppsDialog under the tag 'No Apps found'.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("No Apps found") instanceof NoAppsDialog);

        tile.findViewById(R.id.magnet_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment options = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("option prompt");
        assertTrue(options instanceof TorrentOptionsDialog);
        AlertDialog dialog = (AlertDialog) options.getDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        HeavyMovie movie = LoganSquare.parse(activity.getIntent().getStringExtra("HeavyMovie"), HeavyMovie.class);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the second tile's magnet link: that torrent's hash from the intent
        // JSON, with the title as its name.
        assertEquals("magnet:?xt=urn:btih:" + movie.getTorrents().get(1).getHash() + "&dn=Metropolis",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theStarSavesAndUnsavesWithItsIconAndABanner() throws Exception {
        DetailsActivity activity = open("Charade", 1963);
        HeavyMovie movie = LoganSquare.parse(activity.getIntent().getStringExtra("HeavyMovie"), HeavyMovie.class);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        MenuItem star = toolbar.getMenu().findItem(R.id.action_save);
        // getCreatedFromResId gives the drawable resource the icon was loaded from, so the star's
        // state is checked through its image.
        assertEquals(R.drawable.ic_star_outline, shadowOf(star.getIcon()).getCreatedFromResId());

        // Each press toggles the star. The first press saves the movie, which is checked in local
        // storage, in the icon and by a Saved banner; the second undoes all three and shows
        // Removed.
        toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
        assertTrue(((mApplication) activity.getApplication()).getLocalStorage().isBookmarked(movie).blockingFirst());
        assertEquals(R.drawable.ic_star_filled, shadowOf(star.getIcon()).getCreatedFromResId());
        assertNotNull(banner(activity, "Saved"));

        toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
        assertFalse(((mApplication) activity.getApplication()).getLocalStorage().isBookmarked(movie).blockingFirst());
        assertEquals(R.drawable.ic_star_outline, shadowOf(star.getIcon()).getCreatedFromResId());
        assertNotNull(banner(activity, "Removed"));
    }

    @Test
    public void copiesOfAMovieAreOneMovieInAHashSet() throws Exception {
        String json = TestSupport.detailsIntent("Charade", 1963).getStringExtra("HeavyMovie");
        HeavyMovie movie = LoganSquare.parse(json, HeavyMovie.class);
        // Two separately parsed copies collapse into one set entry, so HeavyMovie's equals and
        // hashCode do not go by object identity.
        assertEquals(1, new HashSet<>(Arrays.asList(movie, LoganSquare.parse(json, HeavyMovie.class))).size());
    }

    private static View banner(DetailsActivity activity, String text) {
        // Searches only the decor view's direct children for a TextView with exactly this text,
        // and returns null when none matches.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(text)) {
                return child;
            }
        }
        return null;
    }
}
