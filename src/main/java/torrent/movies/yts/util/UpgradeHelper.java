/*
 * Opens the app's own store page, the same link that RateHelper opens.
 */
package torrent.movies.yts.util;

import android.content.Context;

public class UpgradeHelper {

    public static void openUpgrade(Context context) {
        IntentHelper.openViewIntent(RateHelper.storeLink(context), context);
    }
}
