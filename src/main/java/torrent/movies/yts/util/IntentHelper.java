/*
 * Opens a URL in any app that can view it and reports how many such apps exist.
 */
package torrent.movies.yts.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class IntentHelper {

    public static int openViewIntent(String url,Context context) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Checking first keeps startActivity from throwing ActivityNotFoundException when nothing
        // handles the URL; a return of 0 tells the caller nothing was opened.
        int size = context.getPackageManager().queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY).size();
        if (size != 0) {
            context.startActivity(browserIntent);
        }
        return size;
    }
}
