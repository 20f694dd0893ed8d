/*
 * Shows movie results for one search. It reads the query and filter from its arguments and lets
 * the base movie fragment load each page through MirrorApi.fetchFiltered with them. It also adds
 * its own items to the options menu.
 */
package torrent.movies.yts.filter.results;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Observable;

import torrent.movies.yts.R;
import torrent.movies.yts.api.MirrorApi;
import torrent.movies.yts.ui.base.BaseMovieFragment;
import torrent.movies.yts.filter.MovieFilter;
import torrent.movies.yts.models.ListMovies;

public class ResultsFragment extends BaseMovieFragment
{
    private MovieFilter filter;
    private String query;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.results_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Both arguments are required, and getArguments() must be non-null. createObservable relies on
        // query and filter being set here, so pages must not load before the view exists.
        query = getArguments().getString("query");
		filter = (MovieFilter) getArguments().getSerializable("filter");
    }

    @Override
    protected Observable<ListMovies> createObservable(int page) {

        // The page number is the only input that changes between calls, because query and filter
        // are fixed once onViewCreated has run.
        return MirrorApi.fetchFiltered(query, page, filter);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds this screen's menu items, then lets the base class handle the menu as well.
        inflater.inflate(R.menu.results_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
