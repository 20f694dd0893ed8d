package torrent.movies.yts.util;

import android.content.Context;
import android.content.Intent;

public class ShareHelper {

    /**
     * Offers the app's store link to any app that sends text.
     */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Find movies and their torrents with this app: " + RateHelper.storeLink(context));
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
