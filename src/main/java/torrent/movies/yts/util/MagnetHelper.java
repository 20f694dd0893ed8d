package torrent.movies.yts.util;

import android.net.Uri;

public class MagnetHelper {

    /**
     * The magnet URI of the torrent with that info hash, named by the movie title.
     */
    public static String buildMagnet(String hash, String title) {
        return "magnet:?xt=urn:btih:" + hash + "&dn=" + Uri.encode(title);
    }
}
