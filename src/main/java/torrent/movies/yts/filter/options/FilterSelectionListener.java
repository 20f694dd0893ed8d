/*
 * Callback a filter dialog uses to report a filter's name and the option value chosen for it.
 */
package torrent.movies.yts.filter.options;

public interface FilterSelectionListener
{
    void onFilterChosen(String filterName, String value);
}
