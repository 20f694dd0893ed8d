/*
 * Builds the store page address from the running app's package name and opens it through
 * IntentHelper; the share and upgrade helpers reuse storeLink.
 */
package torrent.movies.yts.util;

import android.content.Context;

public class RateHelper {

    /**
     * The app's own page in the store.
     */
    public static String storeLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void rateApp(Context context) {
        IntentHelper.openViewIntent(storeLink(context), context);
    }
}
