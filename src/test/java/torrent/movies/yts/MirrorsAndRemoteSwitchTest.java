/*
 * Checks MirrorApi's fallback across mirror base URLs and the remote showEmpty switch that
 * replaces MainActivity's screen. The tests rely on the first mirror tried being on the
 * yts.dead.port port, so a normal request must fail there and move on to the stub on
 * yts.stub.port. tearDown clears the database property and calls startApi again so later tests
 * find the usual setup.
 */
package torrent.movies.yts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torrent.movies.yts.api.MirrorApi;
import torrent.movies.yts.models.HeavyMovie;

@RunWith(RobolectricTestRunner.class)
public class MirrorsAndRemoteSwitchTest {
    /**
     * Host, port and slash as mirror URLs hold them, without a scheme, so both the http mirror and
     * the https links can be built from it.
     */
    private final String stub = "127.0.0.1:" + Integer.getInteger("yts.stub.port") + "/";

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("firebase.database");
        TestSupport.startApi();
    }

    @Test
    public void aDeadMirrorFallsThroughToTheNextWhichThenHoldsTheMovieLinks() throws Exception {
        MainActivity activity = TestSupport.startMain();
        TestSupport.waitUntil(() -> TestSupport.list(activity, 0).getAdapter().getItemCount() == 12);
        // After the dead mirror fails, the one that answered stays current, so later calls go
        // straight to it.
        assertEquals("http://" + stub, MirrorApi.getCurrentMirror());
        HeavyMovie movie = MirrorApi.fetchPage(1).blockingFirst().data.movies.get(0);
        // Movie, torrent and image links are rebuilt on the current mirror with https, although
        // the mirror itself was reached over http.
        assertEquals("https://" + stub + "movie/metropolis-1927", movie.getUrl());
        assertTrue(movie.getTorrents().get(0).getUrl().startsWith("https://" + stub + "torrent/download/"));
        assertEquals("https://" + stub + "assets/images/movies/metropolis-1927/large-cover.jpg", movie.getLargeCoverImage());
    }

    @Test
    public void whenEveryMirrorFailsTheRequestFailsAndTheFirstMirrorIsCurrentAgain() {
        // With the API stopped every mirror fails, and the failure reaches the caller as a
        // RuntimeException from blockingFirst.
        TestSupport.stopApi();
        try {
            MirrorApi.fetchPage(1).blockingFirst();
            fail();
        } catch (RuntimeException expected) {
            // After the last mirror fails, the current mirror is set back to the first one, on the
            // dead port.
            assertEquals("http://127.0.0.1:" + Integer.getInteger("yts.dead.port") + "/", MirrorApi.getCurrentMirror());
        }
    }

    private static MainActivity startWithShowEmpty(String value) throws Exception {
        // Writes {"showEmpty": value} to a temp file and points the database property at it before
        // the activity starts.
        File database = File.createTempFile("database", ".json");
        database.deleteOnExit();
        Files.write(database.toPath(), ("{\"showEmpty\": \"" + value + "\"}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database", database.getPath());
        MainActivity activity = TestSupport.startMain();
        TestSupport.waitUntil(() -> true);
        return activity;
    }

    @Test
    public void showEmptyYesReplacesTheScreenAndAnyOtherValueKeepsIt() throws Exception {
        // "y" replaces the view pager with the empty view, while "n" keeps the pager and adds no
        // empty view.
        MainActivity hidden = startWithShowEmpty("y");
        TestSupport.waitUntil(() -> hidden.findViewById(R.id.empty) != null);
        assertNull(hidden.findViewById(R.id.viewpager));

        MainActivity shown = startWithShowEmpty("n");
        assertNotNull(shown.findViewById(R.id.viewpager));
        assertNull(shown.findViewById(R.id.empty));
    }
}
