/*
 * Subclasses supply only createObservable(page), one request per page counted from 1; this class
 * owns the list, the paging state and the subscriptions. When the last loaded row scrolls into
 * view, loadNextPage sends one request at a time on the io scheduler and appends its movies on the
 * main thread. reload empties everything and starts again at page 1. Both list rows and search
 * suggestions open DetailsActivity with the picked movie serialized by LoganSquare.
 */
package torrent.movies.yts.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bluelinelabs.logansquare.LoganSquare;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import torrent.movies.yts.DetailsActivity;
import torrent.movies.yts.R;
import torrent.movies.yts.Views.mAutoCompleteView.mSearchView;
import torrent.movies.yts.mApplication;
import torrent.movies.yts.models.HeavyMovie;
import torrent.movies.yts.models.ListMovies;
import torrent.movies.yts.util.KeyboardHelper;

/**
 * A list of movies that loads page after page from createObservable as it is scrolled to its end.
 * The list is the RecyclerView recycler_view of the subclass's own layout; a tap opens the movie's
 * details.
 */
public abstract class BaseMovieFragment extends Fragment {
    /**
     * Every movie loaded so far, in page order. The adapter reads this list directly, so each
     * change must be followed by a notify call.
     */
    private final List<HeavyMovie> movies = new ArrayList<>();
    /**
     * Holds the paging request so that reload and onDestroyView can cancel it. clear, unlike
     * dispose, leaves the container usable for later adds.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null before onActivityCreated and after onDestroyView; reload uses this to tell whether the
     * list exists.
     */
    private MoviesAdapter adapter;
    /**
     * The last page received. The next request asks for page + 1, and page only advances on
     * success.
     */
    private int page;
    /**
     * True while a request is out, so repeated scroll events do not send a second request for the
     * same page.
     */
    private boolean loading;
    private boolean lastPage;

    protected abstract Observable<ListMovies> createObservable(int page);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Runs after the subclass's onViewCreated, so whatever createObservable reads is set by then.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView list = (RecyclerView) getView().findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(layoutManager);
        adapter = new MoviesAdapter();
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires on every scroll step while the last loaded row is visible, and
                // loadNextPage's guards turn the repeats into no-ops. With 20 movies loaded,
                // seeing position 19 asks for the next page.
                if (layoutManager.findLastVisibleItemPosition() == movies.size() - 1) {
                    loadNextPage();
                }
            }
        });
        reload();
    }

    /**
     * Starts again from page 1. Before the list exists there is nothing to reload: it loads page 1
     * itself once it is set up.
     */
    public void reload() {
        if (adapter == null) {
            return;
        }
        // The running request is cancelled first, so a late answer for the old query cannot append
        // to the new list.
        disposables.clear();
        movies.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        // loading has to be reset by hand here, because a disposed request never calls its
        // consumers.
        loading = false;
        lastPage = false;
        loadNextPage();
    }

    /**
     * A page without movies ends the list; a failed page may be asked again by scrolling.
     */
    private void loadNextPage() {
        if (loading || lastPage) {
            return;
        }
        loading = true;
        disposables.add(createObservable(page + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ListMovies>() {
                    @Override
                    public void accept(ListMovies listMovies) throws Exception {
                        loading = false;
                        // Worked example: after pages 1 and 2 succeed, page is 2 and the next call
                        // asks for 3. A failed call leaves page at 2, so the retry asks for 3
                        // again.
                        page++;
                        // A null data block is treated the same as an empty movie list.
                        List<HeavyMovie> pageMovies = listMovies.data == null ? null : listMovies.data.movies;
                        if (pageMovies == null || pageMovies.isEmpty()) {
                            lastPage = true;
                            return;
                        }
                        // New rows are inserted at the old end, so only they get bound: 20 movies
                        // plus a page of 20 notifies positions 20 to 39.
                        int start = movies.size();
                        movies.addAll(pageMovies);
                        adapter.notifyItemRangeInserted(start, pageMovies.size());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loading = false;
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // Cancels the request before the views go. Setting adapter to null makes reload a no-op
        // until onActivityCreated runs again.
        disposables.clear();
        adapter = null;
        super.onDestroyView();
    }

    /**
     * Wires the search action of the menu that the subclass has just inflated.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Expects the subclass's menu to contain an action_search item whose action view is an
        // mSearchView.
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final mSearchView searchView = (mSearchView) MenuItemCompat.getActionView(searchItem);
        searchView.getCompositeOnItemEventListener().addOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuItemCompat.collapseActionView(searchItem);
                // getItemAtPosition returns the SuggestionsAdapter's item, a SuggestionMovie.
                // Collapsing first clears the field before the details screen opens.
                openDetails("SuggestionMovie", parent.getItemAtPosition(position));
            }
        });
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Moves focus into the field and asks for the keyboard. Returning true lets the
                // expansion go ahead.
                KeyboardHelper.showKeyboard(searchView.getTextView());
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Clearing the text also disposes any pending suggestion request, through the
                // view's text watcher.
                searchView.getTextView().setText("");
                searchView.getTextView().clearFocus();
                return true;
            }
        });
    }

    /**
     * Opens DetailsActivity with the movie as LoganSquare JSON under the given extra.
     */
    private void openDetails(String extra, Object movie) {
        try {
            Intent intent = new Intent(getActivity(), DetailsActivity.class);
            // The extra's name records which model class the JSON holds: HeavyMovie for list rows,
            // SuggestionMovie for suggestions.
            intent.putExtra(extra, LoganSquare.serialize(movie));
            startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private class MoviesAdapter extends RecyclerView.Adapter<MovieHolder> {
        @Override
        public MovieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MovieHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MovieHolder holder, int position) {
            HeavyMovie movie = movies.get(position);
            holder.title.setText(movie.getTitle());
            holder.year.setText(String.valueOf(movie.getYear()));
            holder.rating.setText(movie.getRating() + "/10");
            ((mApplication) getActivity().getApplication()).getImageLoader().displayImage(movie.getMediumCoverImage(), holder.poster);
        }

        @Override
        public int getItemCount() {
            return movies.size();
        }
    }

    private class MovieHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView poster;
        final TextView title;
        final TextView year;
        final TextView rating;

        MovieHolder(View view) {
            super(view);
            poster = (ImageView) view.findViewById(R.id.movie_poster);
            title = (TextView) view.findViewById(R.id.movie_title);
            year = (TextView) view.findViewById(R.id.movie_year);
            rating = (TextView) view.findViewById(R.id.movie_rating);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The movie is looked up by the row's current adapter position, not by the position it
            // was bound with.
            openDetails("HeavyMovie", movies.get(getAdapterPosition()));
        }
    }
}
