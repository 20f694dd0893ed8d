/*
 * Holds one movie and its downloadable torrents as read from the movie JSON; the JSON mapper fills
 * every field except saved through the setters. String fields start as "-" and numbers as 0, with
 * the id at -1, so a key missing from the JSON leaves a visible placeholder, while an explicit
 * JSON null still overwrites it with null. Every URL-valued setter, in both the movie and the
 * nested Torrent, passes its input through secureUrl(), which moves the address onto the mirror
 * host that MirrorApi reports at the time of the call. Equality and hashing use only the id.
 */
package torrent.movies.yts.models;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.net.URL;
import java.util.List;

import torrent.movies.yts.api.MirrorApi;

@JsonObject
public class HeavyMovie {

    /**
     * Not a JSON field, so the mapper neither reads nor writes it; every parsed movie starts with
     * false and the caller must set it.
     */
    private boolean saved = false;

    /**
     * One downloadable release of the movie. It has no field defaults, so any key absent from the
     * JSON stays null or 0.
     */
    @JsonObject
    public static class Torrent {

        @JsonField
        private String url;

        @JsonField
        private String hash;

        @JsonField
        private String quality;

        @JsonField
        private int seeds;

        @JsonField
        private int peers;

        @JsonField
        private String size;

        @JsonField
        private String dateUploaded;

        /**
         * Kept as an int, unlike the movie's own upload time, which is a double.
         */
        @JsonField
        private int dateUploadedUnix;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            // Stored after the mirror rewrite, so getUrl() returns the rewritten address, or the
            // original text if the rewrite threw.
            this.url = HeavyMovie.secureUrl(url);
        }

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public int getSeeds() {
            return seeds;
        }

        public void setSeeds(int seeds) {
            this.seeds = seeds;
        }

        public int getPeers() {
            return peers;
        }

        public void setPeers(int peers) {
            this.peers = peers;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getDateUploaded() {
            return dateUploaded;
        }

        public void setDateUploaded(String dateUploaded) {
            this.dateUploaded = dateUploaded;
        }

        public int getDateUploadedUnix() {
            return dateUploadedUnix;
        }

        public void setDateUploadedUnix(int dateUploadedUnix) {
            this.dateUploadedUnix = dateUploadedUnix;
        }
    }

    // Moves the URL onto the current mirror host over https; keeps it unchanged on failure.
    private static String secureUrl(String raw) {
        try {
            // A null or malformed input throws here and is returned unchanged, so a JSON null
            // stays null.
            URL url = new URL(raw);
            // The mirror is read on every call, so values set before and after a mirror change
            // point at different hosts.
            URL mirror = new URL(MirrorApi.getCurrentMirror());
            // Only the scheme, host and port are replaced, and getFile() keeps the path and query
            // but not any #fragment. For example, a path /img/a.jpg?w=1 on any http host becomes
            // https on the mirror's host with the same path and query. When the mirror URL names
            // no port, getPort() is -1 and the result uses the default port, so no port appears in
            // the text.
            url = new URL("https", mirror.getHost(), mirror.getPort(), url.getFile());

            return url.toString();
        } catch (Exception e) {
            // Any failure, including a malformed mirror address, only prints the trace, and the
            // caller still gets a value.
            e.printStackTrace();
        }
        return raw;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    /**
     * -1 marks a movie whose id was never set; the JSON key for this field is id, which the mapper
     * routes through setId().
     */
    @JsonField
    private int movieId = -1;

    @JsonField
    private String url = "-";

    @JsonField
    private String imdbCode = "-";

    @JsonField
    private String title = "-";

    @JsonField
    private String titleLong = "-";

    @JsonField
    private String slug = "-";

    @JsonField
    private int year = 0;

    @JsonField
    private float rating = 0;

    @JsonField
    private int runtime = 0;

    /**
     * Empty rather than null by default, but the mapper sets it to null when the genres value is
     * not an array.
     */
    @JsonField
    private String[] genres = new String[0];

    @JsonField
    private String summary = "-";

    @JsonField
    private String descriptionFull = "-";

    @JsonField
    private String synopsis = "-";

    @JsonField
    private String ytTrailerCode = "-";

    @JsonField
    private String language = "-";

    @JsonField
    private String mpaRating = "-";

    @JsonField
    private String backgroundImage = "-";

    @JsonField
    private String backgroundImageOriginal = "-";

    @JsonField
    private String smallCoverImage = "-";

    @JsonField
    private String mediumCoverImage = "-";

    @JsonField
    private String largeCoverImage = "-";

    @JsonField
    private String state = "-";

    /**
     * No default, so a movie parsed without a torrents key has a null list.
     */
    @JsonField
    private List<Torrent> torrents;

    @JsonField
    private String dateUploaded = "-";

    /**
     * A double here, while the torrent entries hold a value of the same name as an int.
     */
    @JsonField
    private double dateUploadedUnix = 0;

    public int getId() {
        return movieId;
    }

    public void setId(int id) {
        this.movieId = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // Every image setter below also goes through secureUrl(), so image addresses follow the
        // current mirror as well.
        this.url = HeavyMovie.secureUrl(url);
    }

    public String getImdbCode() {
        return imdbCode;
    }

    public void setImdbCode(String imdbCode) {
        this.imdbCode = imdbCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleLong() {
        return titleLong;
    }

    public void setTitleLong(String titleLong) {
        this.titleLong = titleLong;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getRuntime() {
        return runtime;
    }

    public void setRuntime(int runtime) {
        this.runtime = runtime;
    }

    public String[] getGenres() {
        return genres;
    }

    public void setGenres(String[] genres) {
        this.genres = genres;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescriptionFull() {
        return descriptionFull;
    }

    public void setDescriptionFull(String descriptionFull) {
        this.descriptionFull = descriptionFull;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getYtTrailerCode() {
        return ytTrailerCode;
    }

    public void setYtTrailerCode(String ytTrailerCode) {
        this.ytTrailerCode = ytTrailerCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMpaRating() {
        return mpaRating;
    }

    public void setMpaRating(String mpaRating) {
        this.mpaRating = mpaRating;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = HeavyMovie.secureUrl(backgroundImage);
    }

    public String getBackgroundImageOriginal() {
        return backgroundImageOriginal;
    }

    public void setBackgroundImageOriginal(String backgroundImageOriginal) {
        this.backgroundImageOriginal = HeavyMovie.secureUrl(backgroundImageOriginal);
    }

    public String getSmallCoverImage() {
        return smallCoverImage;
    }

    public void setSmallCoverImage(String smallCoverImage) {
        this.smallCoverImage = HeavyMovie.secureUrl(smallCoverImage);
    }

    public String getMediumCoverImage() {
        return mediumCoverImage;
    }

    public void setMediumCoverImage(String mediumCoverImage) {
        this.mediumCoverImage = HeavyMovie.secureUrl(mediumCoverImage);
    }

    public String getLargeCoverImage() {
        return largeCoverImage;
    }

    public void setLargeCoverImage(String largeCoverImage) {
        this.largeCoverImage = HeavyMovie.secureUrl(largeCoverImage);
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<Torrent> getTorrents() {
        return torrents;
    }

    public void setTorrents(List<Torrent> torrents) {
        this.torrents = torrents;
    }

    public String getDateUploaded() {
        return dateUploaded;
    }

    public void setDateUploaded(String dateUploaded) {
        this.dateUploaded = dateUploaded;
    }

    public double getDateUploadedUnix() {
        return dateUploadedUnix;
    }

    public void setDateUploadedUnix(double dateUploadedUnix) {
        this.dateUploadedUnix = dateUploadedUnix;
    }

    public String getYoutubeUrl() {
        // Uses the trailer code as stored, so with the placeholder default the link ends in v=-.
        return "https://www.youtube.com/watch?v=" + getYtTrailerCode();
    }

    public String getMediumScreenshotUrl() {
        String bgUrlSegs[] = getBackgroundImage().split("/");
        bgUrlSegs[bgUrlSegs.length - 1] = "medium-screenshot1.jpg";
        return TextUtils.join("/", bgUrlSegs);
    }

    @Override
    public boolean equals(Object obj) {
        HeavyMovie m = (HeavyMovie) obj;
        // Only the id is compared, so two movies with different details but the same id are equal,
        // and any two movies whose ids were never set (-1) are equal too.
        return m.getId() == this.getId();
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which stays consistent with equals() because equal movies share
        // an id.
        return getId();
    }
}
