package torrent.movies.yts;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import torrent.movies.yts.api.MirrorApi;
import torrent.movies.yts.models.HeavyMovie;

import ytsstub.YtsApiStub;

/**
 * The movie API stand-in on the port that the test run's mirror setting names, and a wait for
 * work that ends on the main looper.
 */
final class TestSupport {
    private static YtsApiStub stub;

    static synchronized void startApi() throws IOException {
        if (stub == null) {
            try {
                stub = new YtsApiStub(Integer.getInteger("yts.stub.port"), new File("stubs/movies.json"));
            } catch (BindException alreadyServedByAnotherSandbox) {
                return;
            }
        }
    }

    static synchronized void stopApi() {
        stub.stop();
        stub = null;
    }

    /** A browser that opens https links, so that IntentHelper.openViewIntent finds an app. */
    static void registerBrowser() {
        ComponentName browser = new ComponentName("test.browser", "test.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(browser);
        packageManager.addIntentFilterForActivity(browser, filter);
    }

    /** DetailsActivity's intent for a movie of the stand-in, as a list passes it on. */
    static Intent detailsIntent(String title, int year) throws IOException {
        HeavyMovie movie = MirrorApi.fetchListMovies(title, year, 1).blockingFirst().data.movies.get(0);
        return new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("HeavyMovie", LoganSquare.serialize(movie));
    }

    /** The movie list of a tab of the main screen. */
    static RecyclerView list(MainActivity activity, int tab) {
        return (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView();
    }

    /** The main screen, past the licence agreement. */
    static MainActivity startMain() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("eula_1", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
    }

    /** Runs the main looper until the condition holds, for ten seconds at the most. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }
}
