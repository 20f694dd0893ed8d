/*
 * Fetches movie lists and search suggestions from a list of interchangeable mirror hosts, moving
 * on to the next host when a request fails. Each public method builds a chain, one Retrofit
 * service per mirror, in which mirror 0 is tried first and every error hands the same request to
 * the following mirror, and only the last mirror's error reaches the subscriber. The static
 * mirrorIndex is shared by all those chains and is updated from their error callbacks.
 * fetchListMovies also pages through results looking for one title and year.
 */
package torrent.movies.yts.api;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.github.aurae.retrofit2.LoganSquareConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.ArrayList;
import java.util.List;

import torrent.movies.yts.filter.MovieFilter;
import torrent.movies.yts.models.HeavyMovie;
import torrent.movies.yts.models.ListMovies;
import torrent.movies.yts.models.SuggestionMovies;

public class MirrorApi {
    /**
     * Each base URL must end with a slash, since Retrofit rejects base URLs that don't; the
     * fallback chains try them in array order.
     */
    private static String[] MIRRORS = {"https://yts.am/", "https://yts.unblocked.tw/", "https://yts.unblockpro.bid/", "https://yts.unlockpro.download/", "https://yts.unlockpro.host/", "https://yts.unlockpro.pw/", "https://yts.unlockpro.trade/", "https://yts.unlockpro.win/", "https://mirror-one.example/", "https://mirror-two.example/"};
    /**
     * The setting yts.mirrors (a system property), a comma-separated list of base URLs, replaces
     * the list above.
     */
    static {
        String mirrors = System.getProperty("yts.mirrors");
        if (mirrors != null) {
            // Each comma-separated entry becomes one mirror, keeping the given order.
            MIRRORS = mirrors.split(",");
        }
    }
    /**
     * Written only by the doOnError callbacks below and read only by getCurrentMirror; it does not
     * change which mirror a new request starts with.
     */
    private static int mirrorIndex = 0;

    /**
     * Gives the mirror after the most recent one that failed, wrapping to 0 when the last mirror
     * failed, or mirror 0 if nothing has failed yet.
     */
    public static String getCurrentMirror() {
        return MIRRORS[mirrorIndex];
    }

    private static <T> T createService(Class<T> serviceName, String baseUrl) {
        // A new Retrofit instance is built on every call; LoganSquare turns JSON bodies into the
        // model classes and the RxJava2 adapter lets YtsService methods return Observables.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(LoganSquareConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
        // The returned Observables are cold, so no request is sent until something subscribes.
        return retrofit.create(serviceName);
    }

    // Walks the result pages until the wanted movie is found, or until a page without movies,
    // which is passed on as it is
    private static Observable<ListMovies> fetchMovieOnMirror(final String baseUrl, final String query, final int year, int page) {
        return createService(YtsService.class, baseUrl)
                .listMoviesByQuery(query, page)
                .flatMap(new Function<ListMovies, ObservableSource<? extends ListMovies>>() {
                    @Override
                    public ObservableSource<? extends ListMovies> apply(ListMovies listMovies) throws Exception {
                        // findMovie decides what counts as a match for the query and year; on a
                        // match the response is cut down to that single movie.
                        HeavyMovie heavyMovie = listMovies.data.findMovie(query, year);
                        if (heavyMovie != null){
                            List<HeavyMovie> modifiedMovies = new ArrayList<HeavyMovie>();
                            modifiedMovies.add(heavyMovie);
                            listMovies.data.movies = modifiedMovies;
                            return Observable.just(listMovies);
                        }
                        else if (listMovies.data.movies == null || listMovies.data.movies.isEmpty()) {
                            return Observable.just(listMovies);
                        }
                        else{
                            // The next page number comes from the response, not the page argument,
                            // so a reply numbered 3 continues with page 4; an error on any later
                            // page fails the whole walk on this mirror.
                            return fetchMovieOnMirror(baseUrl, query,year,listMovies.data.pageNumber + 1);
                        }

                    }
                });
    }

    private static Observable<SuggestionMovies> searchSuggestionsOnMirror(String baseUrl, String query) {
        return createService(YtsService.class, baseUrl)
                .searchSuggestionsQuery(query);
    }

    private static Observable<ListMovies> fetchPageOnMirror(String baseUrl, int page) {
        return createService(YtsService.class, baseUrl)
                .listMoviesByPage(page);
    }

    private static Observable<ListMovies> fetchPageUnsortedOnMirror(String baseUrl, int page) {
        return createService(YtsService.class, baseUrl)
                .listMoviesUnsorted(page);
    }

    private static Observable<ListMovies> fetchFilteredOnMirror(String baseUrl, String query, int page, MovieFilter filter) {
        return createService(YtsService.class, baseUrl)
                .listFilteredMovies(query, page, filter.getQuality(), filter.getGenre(), filter.getMinimumRating(), filter.getSortBy());
    }

    public static Observable<ListMovies> fetchListMovies(final String query, final int year, final int page){

        // The chain is built backwards from the last mirror, whose failure resets mirrorIndex to 0
        // and then reaches the subscriber.
        Observable<ListMovies> result = fetchMovieOnMirror(MIRRORS[MIRRORS.length - 1],query,year,page).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mirrorIndex = 0;
            }
        });

        // Each pass makes the chain built so far the fallback of mirror i. With three mirrors,
        // subscribing tries mirror 0; if it errors, mirrorIndex becomes 1 and mirror 1 gets the
        // same arguments; if that errors, mirrorIndex becomes 2 and mirror 2 is tried; if that
        // errors too, mirrorIndex becomes 0 and the error is passed on.
        for(int i=MIRRORS.length - 2;i >= 0;i--){
            // The loop variable keeps changing, so a final copy is needed for the anonymous
            // callback to capture.
            final int index = i;
            // The onErrorResumeNext argument is read before this assignment, so it captures the
            // previous chain, which starts at mirror i+1.
            result = fetchMovieOnMirror(MIRRORS[i],query,year,page).doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Points at the mirror that onErrorResumeNext is about to try.
                    mirrorIndex = index+1;
                }
            }).onErrorResumeNext(result);
        }
        // Each fallback mirror restarts the page walk from the original page argument, not from
        // where the failed mirror stopped.
        return result;
    }

    /**
     * Same fallback order and mirrorIndex updates as fetchListMovies, for autocomplete
     * suggestions.
     */
    public static Observable<SuggestionMovies> searchSuggestions(final String query){

        Observable<SuggestionMovies> result = searchSuggestionsOnMirror(MIRRORS[MIRRORS.length - 1],query).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mirrorIndex = 0;
            }
        });

        for(int i=MIRRORS.length - 2;i >= 0;i--){
            final int index = i;
            result = searchSuggestionsOnMirror(MIRRORS[i],query).doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mirrorIndex = index+1;
                }
            }).onErrorResumeNext(result);
        }
        return result;
    }

    /**
     * Fetches one page of the list sorted by rating, with the same fallback order and mirrorIndex
     * updates.
     */
    public static Observable<ListMovies> fetchPage(int page){
        Observable<ListMovies> result = fetchPageOnMirror(MIRRORS[MIRRORS.length - 1],page).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mirrorIndex = 0;
            }
        });

        for(int i=MIRRORS.length - 2;i >= 0;i--){
            final int index = i;
            result = fetchPageOnMirror(MIRRORS[i],page).doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mirrorIndex = index+1;
                }
            }).onErrorResumeNext(result);
        }
        return result;
    }

    /**
     * Same as fetchPage but sends no sort order, so the server's default ordering applies.
     */
    public static Observable<ListMovies> fetchPageUnsorted(int page){
        Observable<ListMovies> result = fetchPageUnsortedOnMirror(MIRRORS[MIRRORS.length - 1],page).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mirrorIndex = 0;
            }
        });

        for(int i=MIRRORS.length - 2;i >= 0;i--){
            final int index = i;
            result = fetchPageUnsortedOnMirror(MIRRORS[i],page).doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mirrorIndex = index+1;
                }
            }).onErrorResumeNext(result);
        }
        return result;
    }

    /**
     * Same fallback for a filtered search; the filter's getters are called here while the chain is
     * built, so later changes to the filter do not affect this Observable.
     */
    public static Observable<ListMovies> fetchFiltered(final String query,final int page,final MovieFilter filter){
        Observable<ListMovies> result = fetchFilteredOnMirror(MIRRORS[MIRRORS.length - 1],query,page,filter).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mirrorIndex = 0;
            }
        });

        for(int i=MIRRORS.length - 2;i >= 0;i--){
            final int index = i;
            result = fetchFilteredOnMirror(MIRRORS[i],query,page,filter).doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mirrorIndex = index+1;
                }
            }).onErrorResumeNext(result);
        }
        return result;
    }
}
