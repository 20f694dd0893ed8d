package torrent.movies.yts.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

@JsonObject
public class ListMovies {
    @JsonField
    public Data data;

    @JsonObject
    public static class Data {

        @JsonField
        public int pageNumber;

        @JsonField
        public List<HeavyMovie> movies;

        /**
         * Starts empty so findMovie on a fresh Data returns null instead of throwing; parsing can
         * still set the list to null.
         */
        public Data() {
            this.movies = new ArrayList<>();
        }

        /**
         * Finds Movie from this list
         *
         * @param title Movie Title
         * @param year  Movie Year
         * @return the matching Movie, or null if there is none
         */
        public HeavyMovie findMovie(String title, int year) {
            // The first entry matching both the exact title and the year wins; later duplicates
            // are never returned.
            // A null list or entry matches nothing.
            if (movies == null) {
                return null;
            }
            for (HeavyMovie movie : movies) {
                if (movie != null && movie.getTitle().equals(title) && movie.getYear() == year) {
                    return movie;
                }
            }
            return null;
        }
    }

}
