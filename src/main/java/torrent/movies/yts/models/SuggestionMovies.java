/*
 * Holds the parsed suggestion list, which its mapper fills and reads through setData and getData;
 * these store and return the same list reference.
 */
package torrent.movies.yts.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class SuggestionMovies {

    @JsonField
    private List<SuggestionMovie> data;

    public List<SuggestionMovie> getData() {
        return data;
    }

    public void setData(List<SuggestionMovie> data) {
        this.data = data;
    }
}
