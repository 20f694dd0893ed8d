/*
 * Callback contract for a suggestion lookup: one method receives the parsed results, the other the
 * failure that ended it.
 */
package torrent.movies.yts.Views.mAutoCompleteView.EventListeners;

import torrent.movies.yts.models.SuggestionMovies;

public interface AutoCompleteAdapterListener {
    void onResponse(SuggestionMovies response);

    void onFailure(Throwable t);
}
