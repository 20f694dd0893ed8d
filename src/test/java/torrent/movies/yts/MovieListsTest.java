/*
 * Checks the three lists in MainActivity's tabs: the order of Latest and Top Rated, a tap that
 * opens a movie, Saved following the bookmark store, and paging on scroll. Each test waits on the
 * adapter count and on a laid-out view holder before reading a title, since
 * findViewHolderForAdapterPosition gives null for a position not yet laid out.
 */
package torrent.movies.yts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bluelinelabs.logansquare.LoganSquare;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torrent.movies.yts.api.BookmarkStore;
import torrent.movies.yts.models.HeavyMovie;
import ytsstub.YtsApiStub;

@RunWith(RobolectricTestRunner.class)
public class MovieListsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    private static String titleAt(RecyclerView list, int position) {
        // Only works for a laid-out position; otherwise the holder is null, which is why the tests
        // wait for it first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.movie_title)).getText().toString();
    }

    @Test
    public void latestListsNewestFirstAndATapOpensTheMovie() throws Exception {
        MainActivity activity = TestSupport.startMain();
        RecyclerView latest = TestSupport.list(activity, 0);
        TestSupport.waitUntil(() -> latest.getAdapter().getItemCount() == 12 && latest.findViewHolderForAdapterPosition(0) != null);
        // Latest puts the newest upload first.
        assertEquals("Carnival of Souls", titleAt(latest, 0));
        assertEquals("The Little Shop of Horrors", titleAt(latest, 1));

        latest.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), started.getComponent().getClassName());
        // The tapped movie goes to DetailsActivity as JSON in the HeavyMovie extra; parsing it
        // back shows the second item was passed, not the first.
        assertEquals("The Little Shop of Horrors", LoganSquare.parse(started.getStringExtra("HeavyMovie"), HeavyMovie.class).getTitle());
    }

    @Test
    public void topRatedListsHighestRatingFirst() throws Exception {
        RecyclerView topRated = TestSupport.list(TestSupport.startMain(), 1);
        TestSupport.waitUntil(() -> topRated.getAdapter().getItemCount() == 12 && topRated.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Metropolis", titleAt(topRated, 0));
        // The rating shows as the value over 10.
        assertEquals("8.3/10", ((TextView) topRated.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.movie_rating)).getText());
    }

    @Test
    public void savedListsTheBookmarksAndFollowsThem() throws Exception {
        MainActivity activity = TestSupport.startMain();
        RecyclerView saved = TestSupport.list(activity, 2);
        // The movie is parsed from the same JSON that a Charade details intent carries, so the
        // bookmark holds a full movie.
        HeavyMovie movie = LoganSquare.parse(TestSupport.detailsIntent("Charade", 1963).getStringExtra("HeavyMovie"), HeavyMovie.class);
        BookmarkStore store = ((mApplication) activity.getApplication()).getLocalStorage();
        // Waiting for the empty list first makes sure the count of 1 below comes from this toggle.
        TestSupport.waitUntil(() -> saved.getAdapter().getItemCount() == 0);
        // The first toggle adds the bookmark and the second removes it; the Saved list follows
        // each change without a reload.
        store.toggleBookmark(movie);
        TestSupport.waitUntil(() -> saved.getAdapter().getItemCount() == 1 && saved.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Charade", titleAt(saved, 0));
        store.toggleBookmark(movie);
        TestSupport.waitUntil(() -> saved.getAdapter().getItemCount() == 0);
    }

    /** A mirror with more movies than a page holds, in the dead mirror's place, so that it is asked first. */
    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        // Builds 60 movies where entry i has id i, title "Movie i" and upload time 1000 - i, so
        // newest first gives Movie 0 through Movie 59 in order.
        StringBuilder movies = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            movies.append(i == 0 ? "[" : ",").append("{\"id\":").append(i).append(",\"title\":\"Movie ").append(i)
                    .append("\",\"date_uploaded_unix\":").append(1000 - i).append("}");
        }
        File data = File.createTempFile("movies", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), movies.append("]").toString().getBytes(StandardCharsets.UTF_8));
        // Serving this file on the dead mirror's port makes it the mirror that answers first.
        YtsApiStub bigMirror = new YtsApiStub(Integer.getInteger("yts.dead.port"), data);
        try {
            RecyclerView latest = TestSupport.list(TestSupport.startMain(), 0);
            // A page holds 50; scrolling to position 49 loads the remaining 10 and appends them,
            // giving 60.
            TestSupport.waitUntil(() -> latest.getAdapter().getItemCount() == 50);
            latest.scrollToPosition(49);
            TestSupport.waitUntil(() -> latest.getAdapter().getItemCount() == 60);
            latest.scrollToPosition(59);
            TestSupport.waitUntil(() -> latest.findViewHolderForAdapterPosition(59) != null);
            assertEquals("Movie 59", titleAt(latest, 59));
        } finally {
            // Stopping in finally frees the port so later tests find that mirror dead again.
            bigMirror.stop();
        }
    }
}
