package torrent.movies.yts.api;

import android.content.Context;
import android.preference.PreferenceManager;

import b.a.d.e_2;
import b.a.d.f;
import b.a.i_2;

import com.a.a.a.d_2;
import com.bluelinelabs.logansquare.LoganSquare;
import com.google.firebase.crash.FirebaseCrash;

import torrent.movies.yts.models.HeavyMovie;
import torrent.movies.yts.models.ListMovies;

public class BookmarkStore {
    private d_2 prefs;
    private com.a.a.a.b_2<String> bookmarksPref;

    /**
     * All bookmarks are kept as one serialized ListMovies JSON string under the "bookmarks" key,
     * with "" meaning none saved.
     */
    public BookmarkStore(Context context){
        prefs = d_2.a(PreferenceManager.getDefaultSharedPreferences(context));
        bookmarksPref = prefs.a("bookmarks","");
    }

    public void toggleBookmark(HeavyMovie movie) {
        // Page 1 holds every bookmark, so toggling rewrites the whole stored list.
        getMovies(1).a(new e_2<ListMovies>() {
            @Override
            public void accept(ListMovies listMovies) throws Exception {
                // Matching relies on HeavyMovie equality, so a bookmarked movie is removed rather
                // than added twice.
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
                bookmarksPref.a(contents);
            }
        }, new e_2<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                FirebaseCrash.report(throwable);
            }
        });
    }

    public i_2<Boolean> isBookmarked(final HeavyMovie movie){
        return getMovies(1).a(new f<ListMovies, Boolean>() {
            @Override
            public Boolean a(ListMovies listMovies) throws Exception {
                return listMovies.data.movies.contains(movie);
            }
        });
    }

    /**
     * Only page 1 returns stored bookmarks. Any other page gives an empty list so paging stops
     * after one page.
     */
    public i_2<ListMovies> getMovies(int pageNumber){
        ListMovies listMovies = new ListMovies();
        listMovies.data = new ListMovies.Data();
        String contents = bookmarksPref.a();
        if(pageNumber == 1 && !contents.equals("")){
            try {
                listMovies = LoganSquare.parse(contents,ListMovies.class);
            } catch (Exception e) {
                FirebaseCrash.report(e);
            }
        }
        return i_2.a(listMovies);
    }

    public i_2<String> observeBookmarks(){
        return bookmarksPref.b();
    }

}
