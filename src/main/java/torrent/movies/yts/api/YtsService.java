package torrent.movies.yts.api;

import b.a.i_2;

import e.b.f;
import e.b.t;

import torrent.movies.yts.models.ListMovies;
import torrent.movies.yts.models.SuggestionMovies;

public interface YtsService {

    /**
     * Paths have no leading "/" so they resolve under the mirror's base path. List requests ask
     * for 50 movies per page.
     */
    @f(a = "api/v2/list_movies.json?limit=50&sort_by=rating")
    i_2<ListMovies> listMoviesByPage(@t(a = "page") int pageNumber);

    /**
     * Suggestions come from the site's search endpoint, not from the v2 list API.
     */
    @f(a = "ajax/search")
    i_2<SuggestionMovies> searchSuggestionsQuery(@t(a = "query") String query);

    @f(a = "api/v2/list_movies.json?limit=50")
    i_2<ListMovies> listMoviesByQuery(@t(a = "query_term") String query, @t(a = "page") int pageNumber);

    @f(a = "api/v2/list_movies.json?limit=50")
    i_2<ListMovies> listFilteredMovies(@t(a = "query_term") String query,
                                          @t(a = "page") int pageNumber,
                                          @t(a = "quality") String quality,
                                          @t(a = "genre") String genre,
                                          @t(a = "minimum_rating") String minimumRating,
                                          @t(a = "sort_by") String sortBy);

    /**
     * Same as listMoviesByPage but without sort_by.
     */
    @f(a = "api/v2/list_movies.json?limit=50")
    i_2<ListMovies> listMoviesUnsorted(@t(a = "page") int pageNumber);
}
