/*
 * Retrofit description of the mirror endpoints: paths resolve against each mirror's base URL, and
 * every method becomes a cold Observable of the parsed JSON reply. Fixed query values written in a
 * @GET path are sent along with the @Query arguments.
 */
package torrent.movies.yts.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import torrent.movies.yts.models.ListMovies;
import torrent.movies.yts.models.SuggestionMovies;

public interface YtsService {

    /**
     * Every list request asks for 50 movies per page; this one also orders them by rating.
     */
    @GET("api/v2/list_movies.json?limit=50&sort_by=rating")
    Observable<ListMovies> listMoviesByPage(@Query("page") int pageNumber);

    /**
     * Suggestions come from a separate search path, not from the versioned list API.
     */
    @GET("ajax/search")
    Observable<SuggestionMovies> searchSuggestionsQuery(@Query("query") String query);

    @GET("api/v2/list_movies.json?limit=50")
    Observable<ListMovies> listMoviesByQuery(@Query("query_term") String query, @Query("page") int pageNumber);

    @GET("api/v2/list_movies.json?limit=50")
    Observable<ListMovies> listFilteredMovies(@Query("query_term") String query,
                                          @Query("page") int pageNumber,
                                          @Query("quality") String quality,
                                          @Query("genre") String genre,
                                          @Query("minimum_rating") String minimumRating,
                                          @Query("sort_by") String sortBy);

    /**
     * Without sort_by the server's default order applies.
     */
    @GET("api/v2/list_movies.json?limit=50")
    Observable<ListMovies> listMoviesUnsorted(@Query("page") int pageNumber);
}
