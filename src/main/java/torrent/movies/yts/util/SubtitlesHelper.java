package torrent.movies.yts.util;

import android.content.Context;

public class SubtitlesHelper {

    /**
     * Searches the store for the subtitles app that the main screen's dialog offers.
     */
    public static void openSubtitlesApp(Context context) {
        IntentHelper.openViewIntent("https://play.google.com/store/search?q=YIFY%20Subtitles&c=apps", context);
    }
}
