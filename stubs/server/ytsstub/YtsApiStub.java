// Stand-in for the movie site's API, which cannot be reached from here: an HTTP server on
// 127.0.0.1 that answers the two paths YtsService calls from a movie data file (stubs/movies.json,
// in the API's own field names). Run on its own with: java ytsstub.YtsApiStub [port] [data file]
package ytsstub;

import com.bluelinelabs.logansquare.LoganSquare;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class YtsApiStub {
    private static final List<String> SORTS = Arrays.asList(
            "rating", "seeds", "peers", "year", "like_count", "title", "download_count");
    private final List<Map<String, Object>> movies = new ArrayList<>();
    private final HttpServer server;

    /**
     * Serves the movies of the data file (a JSON array) on the port, 0 for a free one.
     */
    @SuppressWarnings("unchecked")
    public YtsApiStub(int port, File data) throws IOException {
        try (InputStream in = new FileInputStream(data)) {
            for (Map<?, ?> movie : LoganSquare.parseList(in, Map.class)) {
                movies.add((Map<String, Object>) movie);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v2/list_movies.json", exchange -> answer(exchange, listMovies(query(exchange))));
        server.createContext("/ajax/search", exchange -> answer(exchange, search(query(exchange))));
        // A thread a connection, so that a client that never completes a request holds up no other.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    Map<String, Object> listMovies(Map<String, String> query) {
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        int limit = Math.min(50, Math.max(1, Integer.parseInt(query.getOrDefault("limit", "20"))));
        String term = query.getOrDefault("query_term", "").trim().toLowerCase();
        String quality = query.getOrDefault("quality", "all");
        String genre = query.getOrDefault("genre", "all");
        double minimumRating = Double.parseDouble(query.getOrDefault("minimum_rating", "0"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> movie : movies) {
            // Only the title, as a substring, and the IMDb code are matched, whereas the API's
            // query_term also matches actor and director names and their IMDb codes.
            boolean termMatches = term.isEmpty() || text(movie, "title").toLowerCase().contains(term)
                    || text(movie, "imdb_code").equalsIgnoreCase(term);
            boolean genreMatches = genre.equalsIgnoreCase("all")
                    || list(movie, "genres").stream().anyMatch(g -> genre.equalsIgnoreCase((String) g));
            boolean qualityMatches = quality.equalsIgnoreCase("all")
                    || torrents(movie).stream().anyMatch(t -> quality.equalsIgnoreCase(text(t, "quality")));
            if (termMatches && genreMatches && qualityMatches && number(movie, "rating") >= minimumRating) {
                found.add(movie);
            }
        }
        found.sort(order(query.getOrDefault("sort_by", "date_added")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("movie_count", found.size());
        data.put("limit", limit);
        data.put("page_number", page);
        int from = (page - 1) * limit;
        if (from < found.size()) {
            data.put("movies", found.subList(from, Math.min(found.size(), from + limit)));
        }
        return ok(data);
    }

    /**
     * Newest, highest or most first, as the API orders by default; titles from A to Z.
     */
    private static Comparator<Map<String, Object>> order(String sortBy) {
        if (sortBy.equals("title")) {
            return Comparator.comparing(movie -> text(movie, "title"));
        }
        Function<Map<String, Object>, Double> key;
        if (sortBy.equals("seeds") || sortBy.equals("peers")) {
            key = movie -> torrents(movie).stream().mapToDouble(t -> number(t, sortBy)).max().orElse(0);
        } else {
            String field = SORTS.contains(sortBy) ? sortBy : "date_uploaded_unix";
            key = movie -> number(movie, field);
        }
        // The order_by parameter is never read, so every sort but title always runs highest first
        // and titles always run A to Z, whereas the API takes order_by to choose ascending or
        // descending, descending by default.
        return Comparator.comparing(key).reversed();
    }

    Map<String, Object> search(Map<String, String> query) {
        String term = query.getOrDefault("query", "").trim().toLowerCase();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> movie : movies) {
            if (!term.isEmpty() && text(movie, "title").toLowerCase().contains(term)) {
                Map<String, Object> suggestion = new LinkedHashMap<>();
                suggestion.put("title", movie.get("title"));
                suggestion.put("year", movie.get("year"));
                suggestion.put("img", movie.get("medium_cover_image"));
                suggestion.put("url", movie.get("url"));
                found.add(suggestion);
            }
        }
        return found.isEmpty() ? ok(null) : ok(found);
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "ok");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static String text(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : value.toString();
    }

    private static double number(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    private static List<?> list(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value instanceof List ? (List<?>) value : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<?, ?>> torrents(Map<?, ?> movie) {
        return (List<Map<?, ?>>) list(movie, "torrents");
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, Map<String, Object> body) throws IOException {
        byte[] bytes = LoganSquare.serialize(body, Object.class).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : "stubs/movies.json");
        System.out.println("Movie API stand-in at " + new YtsApiStub(port, data).baseUrl());
    }
}
