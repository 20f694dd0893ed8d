package torrent.movies.yts.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.net.URL;

import torrent.movies.yts.api.MirrorApi;

/**
 * Title and image default to "-" and year to 0 when their keys are absent.
 */
@JsonObject
public class SuggestionMovie {

    @JsonField
    private String title = "-";
    @JsonField
    private int year = 0;
    @JsonField
    private String imageUrl = "-";

    // Moves the image URL onto the current mirror host over https
    private static String rebaseUrl(String url) {
        try {
            // The mirror's host and port replace the image's; the image's path with query is
            // kept. A malformed or null url is returned
            // unchanged.
            URL imgUrl = new URL(url);
            URL currentMirror = new URL(MirrorApi.getCurrentMirror());
            URL apiUrl = new URL("https", currentMirror.getHost(), currentMirror.getPort(), imgUrl.getFile());
            return apiUrl.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        // Every set rebases, so each parsed image URL points at whichever mirror is current at
        // parse time.
        this.imageUrl = rebaseUrl(imageUrl);
    }
}
