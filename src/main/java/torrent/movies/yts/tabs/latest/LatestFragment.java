/*
 * Shows the latest-movies tab: it inflates its own layout and menu, and supplies the base movie
 * fragment with pages from MirrorApi.fetchPageUnsorted().
 */
package torrent.movies.yts.tabs.latest;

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

public class LatestFragment extends BaseMovieFragment {

    public LatestFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.latest_fragment, container, false);
    }

    /**
     * Returns the requested page from fetchPageUnsorted(); the top-rated tab calls fetchPage() for
     * the same page number instead.
     */
    @Override
    protected Observable<ListMovies> createObservable(int page) {
        return MirrorApi.fetchPageUnsorted(page);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This fragment's menu items are inflated before the base class handles the menu.
        inflater.inflate(R.menu.latest_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
