/*
 * Local stand-in for the cinema API and Google's geocoding/geolocation servers: the data file
 * (cinema-data.json) and the queries answered from it. Nothing is canned: every list is filtered,
 * sorted and dated from the data at request time.
 */
package de.welsabex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

final class CinemaData {

    /** The measurement library's server config, the same for each product. */
    final JsonObject measurementConfig;
    final List<JsonObject> cities = new ArrayList<>();
    final Map<String, JsonObject> cinemas = new LinkedHashMap<>();
    final Map<String, JsonObject> movies = new LinkedHashMap<>();
    final Map<String, JsonObject> actors = new LinkedHashMap<>();
    /** cinema id → movie id → daily times "HH:mm". */
    final Map<String, Map<String, List<String>>> schedule = new LinkedHashMap<>();
    /**
     * The one place geolocate reports for every request, looked up by name among the cities;
     * Google's geolocation works the position out from what each request sends.
     */
    final JsonObject geolocationCity;

    CinemaData(String resource) {
        JsonObject root;
        try (Reader reader = new InputStreamReader(
                CinemaData.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
        measurementConfig = root.getAsJsonObject("measurement_config");
        root.getAsJsonArray("cities").forEach(c -> cities.add(c.getAsJsonObject()));
        for (String kind : List.of("cinemas", "movies", "actors")) {
            Map<String, JsonObject> into = kind.equals("cinemas") ? cinemas : kind.equals("movies") ? movies : actors;
            root.getAsJsonArray(kind).forEach(e -> into.put(text(e.getAsJsonObject(), "id"), e.getAsJsonObject()));
        }
        for (Map.Entry<String, JsonElement> cinema : root.getAsJsonObject("schedule").entrySet()) {
            Map<String, List<String>> byMovie = new LinkedHashMap<>();
            cinema.getValue().getAsJsonObject().keySet()
                    .forEach(movie -> byMovie.put(movie, strings(cinema.getValue().getAsJsonObject(), movie)));
            schedule.put(cinema.getKey(), byMovie);
        }
        geolocationCity = city(text(root, "geolocation_city"));
    }

    static List<String> strings(JsonObject o, String field) {
        List<String> list = new ArrayList<>();
        if (o.has(field) && o.get(field).isJsonArray()) {
            o.getAsJsonArray(field).forEach(e -> list.add(e.getAsString()));
        }
        return list;
    }

    static String text(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static String id(JsonObject o) {
        return text(o, "id");
    }

    // region JSON as the app reads it

    /** A movie without the data file's internal cast list. */
    JsonObject movieJson(JsonObject movie) {
        JsonObject json = movie.deepCopy();
        json.remove("cast");
        return json;
    }

    /** An actor with the filmography computed from the movies' cast lists. */
    JsonObject actorJson(JsonObject actor) {
        JsonObject json = actor.deepCopy();
        JsonArray filmography = new JsonArray();
        movies.values().stream().filter(m -> strings(m, "cast").contains(id(actor)))
                .sorted(byPopularity()).forEach(m -> filmography.add(movieJson(m)));
        json.add("filmography", filmography);
        return json;
    }

    // endregion

    // region queries

    static Comparator<JsonObject> byPopularity() {
        return Comparator.comparingDouble((JsonObject m) -> m.get("popularity_rating").getAsDouble()).reversed();
    }

    static Comparator<JsonObject> byName(String field) {
        return Comparator.comparing(o -> text(o, field).toLowerCase(Locale.ROOT));
    }

    /** A city's name and aliases, lower case. */
    static List<String> cityNames(JsonObject city) {
        List<String> names = strings(city, "aliases");
        names.add(0, text(city, "name"));
        return names.stream().map(n -> n.toLowerCase(Locale.ROOT)).collect(Collectors.toList());
    }

    /** The city called name (or one of its aliases), ignoring case; null when there is none. */
    JsonObject city(String name) {
        String lower = name.trim().toLowerCase(Locale.ROOT);
        return cities.stream().filter(c -> cityNames(c).contains(lower)).findFirst().orElse(null);
    }

    /** Movies on the schedule of any of the given cinemas. */
    List<JsonObject> moviesShownAt(Set<String> cinemaIds) {
        return movies.values().stream()
                .filter(m -> cinemaIds.stream().anyMatch(c -> schedule.getOrDefault(c, Map.of()).containsKey(id(m))))
                .collect(Collectors.toList());
    }

    /** Other movies sharing a genre: most shared genres first, then by popularity. */
    List<JsonObject> related(JsonObject movie) {
        List<String> genres = strings(movie, "genres");
        Function<JsonObject, Long> shared = m -> strings(m, "genres").stream().filter(genres::contains).count();
        return movies.values().stream().filter(m -> m != movie && shared.apply(m) > 0)
                .sorted(Comparator.comparing(shared).reversed().thenComparing(byPopularity()))
                .collect(Collectors.toList());
    }

    /** Items whose text contains the query, ignoring case; a missing query matches all. */
    static List<JsonObject> search(Collection<JsonObject> items, String query, Function<JsonObject, String> text) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        return items.stream().filter(i -> text.apply(i).toLowerCase(Locale.ROOT).contains(q))
                .collect(Collectors.toList());
    }

    /**
     * Dated showtimes for the days from (inclusive) to until (exclusive), for one movie and/or one
     * cinema (null = any), sorted by time, then cinema name. "date" is "yyyy-MM-dd HH:mm", the
     * pattern of the app's Gson, in the server's time zone.
     */
    List<Map<String, String>> showtimes(String movieId, String cinemaId, LocalDate from, LocalDate until) {
        List<Map<String, String>> list = new ArrayList<>();
        for (LocalDate day = from; day.isBefore(until); day = day.plusDays(1)) {
            for (Map.Entry<String, Map<String, List<String>>> cinema : schedule.entrySet()) {
                for (Map.Entry<String, List<String>> movie : cinema.getValue().entrySet()) {
                    if ((cinemaId != null && !cinemaId.equals(cinema.getKey()))
                            || (movieId != null && !movieId.equals(movie.getKey()))) {
                        continue;
                    }
                    for (String time : movie.getValue()) {
                        Map<String, String> showtime = new LinkedHashMap<>();
                        showtime.put("date", day + " " + time);
                        showtime.put("cinema_id", cinema.getKey());
                        showtime.put("cinema", text(cinemas.get(cinema.getKey()), "name"));
                        showtime.put("movie_id", movie.getKey());
                        list.add(showtime);
                    }
                }
            }
        }
        list.sort(Comparator.comparing((Map<String, String> s) -> s.get("date")).thenComparing(s -> s.get("cinema")));
        return list;
    }

    /** Distance in km from a point to the cinema's "geo_point" ("lat,lng"), by the haversine formula. */
    static double distanceKm(double lat, double lng, JsonObject cinema) {
        String[] point = text(cinema, "geo_point").split(",");
        double lat2 = Double.parseDouble(point[0].trim());
        double lng2 = Double.parseDouble(point[1].trim());
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat) / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng) / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // endregion
}
