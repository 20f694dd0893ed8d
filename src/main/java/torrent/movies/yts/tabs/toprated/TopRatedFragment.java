/*
 * Shows the top-rated tab: it inflates its own layout and menu, and supplies the base movie
 * fragment with pages from MirrorApi.fetchPage().
 */
package torrent.movies.yts.tabs.toprated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Observable;

import torrent.movies.yts.R;
import torrent.movies.yts.api.MirrorApi;
import torrent.movies.yts.models.ListMovies;
import torrent.movies.yts.ui.base.BaseMovieFragment;

public class TopRatedFragment extends BaseMovieFragment {

    public TopRatedFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.top_rated_fragment, container, false);
    }

    /**
     * Returns the requested page from fetchPage(); the latest tab calls fetchPageUnsorted() for
     * the same page number instead.
     */
    @Override
    protected Observable<ListMovies> createObservable(int page) {
        return MirrorApi.fetchPage(page);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This fragment's menu items are inflated before the base class handles the menu.
        inflater.inflate(R.menu.top_rated_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
