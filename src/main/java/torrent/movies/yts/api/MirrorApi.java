package torrent.movies.yts.api;

import b.a.d.e_2;
import b.a.d.f;
import b.a.i_2;
import b.a.l;

import e.a.a.h;
import e.n;

import java.util.ArrayList;
import java.util.List;

import torrent.movies.yts.filter.MovieFilter;
import torrent.movies.yts.models.HeavyMovie;
import torrent.movies.yts.models.ListMovies;
import torrent.movies.yts.models.SuggestionMovies;

public class MirrorApi {
    /**
     * Every entry ends in "/" so relative endpoint paths resolve under the mirror root. The order
     * here is the order mirrors are tried in.
     */
    private static String[] MIRRORS = {"https://yts.am/", "https://yts.unblocked.tw/", "https://yts.unblockpro.bid/", "https://yts.unlockpro.download/", "https://yts.unlockpro.host/", "https://yts.unlockpro.pw/", "https://yts.unlockpro.trade/", "https://yts.unlockpro.win/", "https://mirror-one.example/", "https://mirror-two.example/"};
    /**
     * Index of the mirror after the last one that failed. It wraps to 0 after the final mirror
     * fails.
     */
    private static int mirrorIndex = 0;

    public static String getCurrentMirror() {
        return MIRRORS[mirrorIndex];
    }

    /**
     * A new service is built for each request because the base URL differs per mirror.
     */
    private static <T> T createService(Class<T> serviceName, String baseUrl) {
        n retrofit = new n.a_2()
                .a(com.c.a.a.a_2.a())
                .a(h.a())
                .a(baseUrl)
                .a();
        return retrofit.a(serviceName);
    }

    // Walks the result pages until the wanted movie is found
    private static i_2<ListMovies> fetchMovieOnMirror(final String baseUrl, final String query, final int movieId, int page) {
        return createService(YtsService.class, baseUrl)
                .listMoviesByQuery(query, page)
                .c(new f<ListMovies, l<? extends ListMovies>>() {
                    @Override
                    public l<? extends ListMovies> a(ListMovies listMovies) throws Exception {
                        HeavyMovie heavyMovie = listMovies.data.findMovie(query, movieId);
                        // On a match, the response is cut down to that single movie.
                        if (heavyMovie != null){
                            List<HeavyMovie> modifiedMovies = new ArrayList<HeavyMovie>();
                            modifiedMovies.add(heavyMovie);
                            listMovies.data.movies = modifiedMovies;
                            return i_2.a(listMovies);
                        }
                        else{
                            return fetchMovieOnMirror(baseUrl, query,movieId,listMovies.data.pageNumber + 1);
                        }

                    }
                });
    }

    private static i_2<SuggestionMovies> searchSuggestionsOnMirror(String baseUrl, String query) {
        return createService(YtsService.class, baseUrl)
                .searchSuggestionsQuery(query);
    }

    private static i_2<ListMovies> fetchPageOnMirror(String baseUrl, int page) {
        return createService(YtsService.class, baseUrl)
                .listMoviesByPage(page);
    }

    private static i_2<ListMovies> fetchPageUnsortedOnMirror(String baseUrl, int page) {
        return createService(YtsService.class, baseUrl)
                .listMoviesUnsorted(page);
    }

    private static i_2<ListMovies> fetchFilteredOnMirror(String baseUrl, String query, int page, MovieFilter filter) {
        return createService(YtsService.class, baseUrl)
                .listFilteredMovies(query, page, filter.getQuality(), filter.getGenre(), filter.getMinimumRating(), filter.getSortBy());
    }

    public static i_2<ListMovies> fetchListMovies(final String query, final int movieId, final int page){

        // The last mirror is built first because the chain is wrapped from the end. Its failure
        // resets the index to 0.
        i_2<ListMovies> result = fetchMovieOnMirror(MIRRORS[MIRRORS.length - 1],query,movieId,page).a(new e_2<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mirrorIndex = 0;
            }
        });

        // Wrapping from the end leaves MIRRORS[0] outermost. A failure on mirror i moves the index
        // to i + 1, so getCurrentMirror names the next one.
        for(int i=MIRRORS.length - 2;i >= 0;i--){
            final int index = i;
            result = fetchMovieOnMirror(MIRRORS[i],query,movieId,page).a(new e_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mirrorIndex = index+1;
                }
            }).b(result);
        }
        return result;
    }

    /**
     * Uses the same mirror chain and index updates as fetchListMovies.
     */
    public static i_2<SuggestionMovies> searchSuggestions(final String query){

        i_2<SuggestionMovies> result = searchSuggestionsOnMirror(MIRRORS[MIRRORS.length - 1],query).a(new e_2<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mirrorIndex = 0;
            }
        });

        for(int i=MIRRORS.length - 2;i >= 0;i--){
            final int index = i;
            result = searchSuggestionsOnMirror(MIRRORS[i],query).a(new e_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mirrorIndex = index+1;
                }
            }).b(result);
        }
        return result;
    }

    /**
     * Uses the same mirror chain and index updates as fetchListMovies.
     */
    public static i_2<ListMovies> fetchPage(int page){
        i_2<ListMovies> result = fetchPageOnMirror(MIRRORS[MIRRORS.length - 1],page).a(new e_2<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mirrorIndex = 0;
            }
        });

        for(int i=MIRRORS.length - 2;i >= 0;i--){
            final int index = i;
            result = fetchPageOnMirror(MIRRORS[i],page).a(new e_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mirrorIndex = index+1;
                }
            }).b(result);
        }
        return result;
    }

    /**
     * Uses the same mirror chain and index updates as fetchListMovies.
     */
    public static i_2<ListMovies> fetchPageUnsorted(int page){
        i_2<ListMovies> result = fetchPageUnsortedOnMirror(MIRRORS[MIRRORS.length - 1],page).a(new e_2<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mirrorIndex = 0;
            }
        });

        for(int i=MIRRORS.length - 2;i >= 0;i--){
            final int index = i;
            result = fetchPageUnsortedOnMirror(MIRRORS[i],page).a(new e_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mirrorIndex = index+1;
                }
            }).b(result);
        }
        return result;
    }

    /**
     * Uses the same mirror chain and index updates as fetchListMovies. The filter getters fill the
     * query parameters.
     */
    public static i_2<ListMovies> fetchFiltered(final String query,final int page,final MovieFilter filter){
        i_2<ListMovies> result = fetchFilteredOnMirror(MIRRORS[MIRRORS.length - 1],query,page,filter).a(new e_2<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mirrorIndex = 0;
            }
        });

        for(int i=MIRRORS.length - 2;i >= 0;i--){
            final int index = i;
            result = fetchFilteredOnMirror(MIRRORS[i],query,page,filter).a(new e_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mirrorIndex = index+1;
                }
            }).b(result);
        }
        return result;
    }
}
