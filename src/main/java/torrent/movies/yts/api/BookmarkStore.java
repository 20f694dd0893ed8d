/*
 * Keeps bookmarked movies as one JSON string in the default shared preferences, serialized and
 * parsed with LoganSquare. getMovies reads and parses that string, toggleBookmark and isBookmarked
 * build on it, and observeBookmarks exposes changes to the raw string so a view can refresh after
 * a toggle.
 */
package torrent.movies.yts.api;

import android.content.Context;
import android.preference.PreferenceManager;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.bluelinelabs.logansquare.LoganSquare;
import com.google.firebase.crash.FirebaseCrash;

import torrent.movies.yts.models.HeavyMovie;
import torrent.movies.yts.models.ListMovies;

public class BookmarkStore {
    private RxSharedPreferences prefs;
    private Preference<String> bookmarksPref;

    public BookmarkStore(Context context){
        prefs = RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(context));
        // The empty-string default means no bookmarks have been saved yet, which getMovies treats
        // as an empty list.
        bookmarksPref = prefs.getString("bookmarks","");
    }

    public void toggleBookmark(HeavyMovie movie) {
        // getMovies emits its single value synchronously on subscribe, so the add or remove and
        // the write below finish before this method returns.
        getMovies(1).subscribe(new Consumer<ListMovies>() {
            @Override
            public void accept(ListMovies listMovies) throws Exception {
                // Membership uses HeavyMovie's equals, so the stored entry equal to the movie is
                // removed even if it is a different instance.
                if (listMovies.data.movies.contains(movie))
                    listMovies.data.movies.remove(movie);
                else
                    listMovies.data.movies.add(movie);
                String contents = "";
                try {
                    contents = LoganSquare.serialize(listMovies);
                } catch (Exception e) {
                    FirebaseCrash.report(e);
                    e.printStackTrace();
                }
                bookmarksPref.set(contents);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                FirebaseCrash.report(throwable);
            }
        });
    }

    public Observable<Boolean> isBookmarked(final HeavyMovie movie){
        // getMovies reads the preference right away, so the answer reflects bookmarks as they were
        // when this method was called, not later toggles.
        return getMovies(1).map(new Function<ListMovies, Boolean>() {
            @Override
            public Boolean apply(ListMovies listMovies) throws Exception {
                return listMovies.data.movies.contains(movie);
            }
        });
    }

    public Observable<ListMovies> getMovies(int pageNumber){
        ListMovies listMovies = new ListMovies();
        listMovies.data = new ListMovies.Data();
        // The string is read here, when getMovies is called, not when the returned Observable is
        // subscribed.
        String contents = bookmarksPref.get();
        // Bookmarks form a single page: any page number other than 1, or nothing stored, yields
        // the fresh ListMovies built above, and a parse failure is reported and also leaves that
        // one in place.
        if(pageNumber == 1 && !contents.equals("")){
            try {
                listMovies = LoganSquare.parse(contents,ListMovies.class);
            } catch (Exception e) {
                FirebaseCrash.report(e);
            }
        }
        return Observable.just(listMovies);
    }

    public Observable<String> observeBookmarks(){
        return bookmarksPref.asObservable();
    }

}
