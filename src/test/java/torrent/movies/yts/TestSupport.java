package torrent.movies.yts;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.util.concurrent.Callable;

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

    /** Runs the main looper until the condition holds, for ten seconds at the most. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
