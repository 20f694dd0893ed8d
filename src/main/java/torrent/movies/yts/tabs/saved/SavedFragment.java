/*
 * Shows the bookmarked movies. Pages come from the application's BookmarkStore instead of
 * MirrorApi, and the list is reloaded each time the store reports a bookmark change. The store is
 * fetched in onAttach(), before any view or page request, and the change subscription lasts from
 * onViewCreated() until onDestroyView().
 */
package torrent.movies.yts.tabs.saved;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.google.firebase.crash.FirebaseCrash;

import torrent.movies.yts.R;
import torrent.movies.yts.api.BookmarkStore;
import torrent.movies.yts.mApplication;
import torrent.movies.yts.models.ListMovies;
import torrent.movies.yts.ui.base.BaseMovieFragment;

public class SavedFragment extends BaseMovieFragment {

    private BookmarkStore movieStore;

    /**
     * Holds the bookmark subscription so it can be released together with the view.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the hosting activity's application to be an mApplication; any other application
        // class fails this cast.
        movieStore = ((mApplication) getActivity().getApplication()).getLocalStorage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.saved_fragment, container, false);
    }

    @Override
    protected Observable<ListMovies> createObservable(final int page) {
        // Relies on movieStore having been set in onAttach() before any page is requested.
        return movieStore.getMovies(page);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.saved_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reload the list whenever the bookmarks change
        Disposable subscription = movieStore.observeBookmarks()
                .subscribe(new Consumer<String>() {
                      @Override
                      public void accept(String s) throws Exception {
                          onSuccess(s);
                      }

                      public void onSuccess(String str) throws Exception {
                          // Each emitted value only triggers a reload; the string itself is not
                          // used.
                          reload();
                      }
                  },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onFailure(throwable);
                            }

                            public void onFailure(Throwable e) throws Exception {
                                // After an error the stream terminates, so later bookmark changes
                                // stop triggering reloads until the view is created again and
                                // resubscribes.
                                FirebaseCrash.report(e);
                                e.printStackTrace();
                            }
                  });

        disposables.add(subscription);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the subscription but, unlike dispose(), leaves the container open, so
        // the next onViewCreated() can add to it; a disposed container would dispose any new
        // subscription at once.
        disposables.clear();
    }
}
