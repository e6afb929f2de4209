/*
 * Local stand-in for the cinema API (remoteconfig/CinemaApi), Google's geocoding/geolocation
 * servers (repository/geocoding/LocationProvider) and the measurement server of de.daltalix.session:
 * one JDK HttpServer on 127.0.0.1 serving
 *   /api/...                    the cinema API (the app's base_url is http://127.0.0.1:PORT/api/)
 *   /maps/api/geocode/json      Google geocoding (GET, query "address")
 *   /geolocation/v1/geolocate   Google geolocation (POST)
 *   /oewa|szm/config, /events   the measurement library's config (GET) and events (POST)
 * Every answer is computed from cinema-data.json and the request.
 */
package de.welsabex.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import javax.imageio.ImageIO;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public final class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int DEFAULT_LIMIT = 20;
    /** Days of showtimes when a request gives no end_date (the app's 9-day strip). */
    private static final int DEFAULT_DAYS = 9;

    /** What the server keeps per X-Auth-Token. */
    private static final class Session {
        final Set<String> movies = Collections.synchronizedSet(new LinkedHashSet<>());
        final Set<String> cinemas = Collections.synchronizedSet(new LinkedHashSet<>());
        volatile String pushNotificationId;
    }

    /** A status and a body for Gson; a null body is sent as an empty answer. */
    private record Reply(int status, Object body) {
    }

    /** One request to a cinema route: the {} path values, the query, the body and the token's session. */
    private record Call(List<String> ids, Map<String, String> query, String body, Session session) {
        String q(String name) {
            return query.get(name);
        }

        double number(String name, double fallback) {
            try {
                return query.containsKey(name) ? Double.parseDouble(query.get(name)) : fallback;
            } catch (NumberFormatException e) {
                throw new HttpError(400, name + " must be a number");
            }
        }
    }

    private interface Handler {
        Reply handle(Call call);
    }

    private record Route(String method, String[] pattern, Handler handler) {
    }

    /** Thrown by a handler to answer with an error status. */
    private static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final CinemaData data = new CinemaData("/cinema-data.json");
    private final Set<String> userTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, List<JsonObject>> measurements = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final List<Route> routes = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stub-server");
        thread.setDaemon(true);
        return thread;
    });
    private final HttpServer server;

    private StubServer(int port) throws IOException {
        // Fixed words come before {} patterns, so "movies/search" is not taken for a movie id.
        route("GET", "movies/favorites", c -> page(movies(favorites(c.session.movies, data.movies)), c));
        route("GET", "movies/onboarding", c -> page(movies(sorted(data.movies.values(), CinemaData.byPopularity())), c));
        route("GET", "movies/featured", this::featuredMovies);
        route("GET", "movies/home", this::homeMovies);
        route("GET", "movies/search", c -> page(movies(sorted(CinemaData.search(data.movies.values(),
                c.q("query_string"), m -> CinemaData.text(m, "title")), CinemaData.byPopularity())), c));
        route("GET", "cinemas/nearby", this::nearbyCinemas);
        route("GET", "cinemas/favorites", c -> page(favorites(c.session.cinemas, data.cinemas), c));
        route("GET", "cinemas/search", c -> page(sorted(CinemaData.search(data.cinemas.values(), c.q("query_string"),
                this::cinemaText), CinemaData.byName("name")), c));
        route("GET", "persons/search", c -> page(actors(sorted(CinemaData.search(data.actors.values(),
                c.q("query_string"), a -> CinemaData.text(a, "name")), CinemaData.byName("name"))), c));
        route("GET", "movies/{}/showtimes", c -> showtimes(c, movie(c.ids.get(0)), null));
        route("GET", "movies/{}/cinemas/{}/showtimes", c -> showtimes(c, movie(c.ids.get(0)), cinema(c.ids.get(1))));
        route("GET", "cinemas/{}/showtimes", c -> showtimes(c, null, cinema(c.ids.get(0))));
        route("GET", "movies/{}", c -> new Reply(200, data.movieJson(movie(c.ids.get(0)))));
        route("GET", "cinemas/{}", c -> new Reply(200, cinema(c.ids.get(0))));
        route("GET", "movies/{}/persons", c -> page(actors(CinemaData.strings(movie(c.ids.get(0)), "cast").stream()
                .map(data.actors::get).filter(Objects::nonNull).collect(Collectors.toList())), c));
        route("GET", "actors/{}", c -> new Reply(200, data.actorJson(known(data.actors, c.ids.get(0), "actor"))));
        route("GET", "movies/{}/related", c -> page(movies(data.related(movie(c.ids.get(0)))), c));
        route("POST", "movies/{}/favorites", c -> favorite(c.session.movies, movie(c.ids.get(0)), true));
        route("DELETE", "movies/{}/favorites", c -> favorite(c.session.movies, movie(c.ids.get(0)), false));
        route("POST", "cinemas/{}/favorites", c -> favorite(c.session.cinemas, cinema(c.ids.get(0)), true));
        route("DELETE", "cinemas/{}/favorites", c -> favorite(c.session.cinemas, cinema(c.ids.get(0)), false));
        route("PUT", "users", this::updateUser);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The push id last sent with PUT users under this token, or null. */
    public String pushNotificationId(String token) {
        Session session = sessions.get(token);
        return session == null ? null : session.pushNotificationId;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server: http://127.0.0.1:" + stub.port() + "/api/");
        Thread.currentThread().join();
    }

    // region HTTP

    private void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getRawPath();
            String method = exchange.getRequestMethod();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.startsWith("/api/")) {
                reply = cinemaApi(method, path.substring("/api/".length()), query, body,
                        exchange.getRequestHeaders().getFirst("X-Auth-Token"));
            } else if (path.equals("/maps/api/geocode/json")) {
                // Only address is read here, so key, language and any other Google parameters make
                // no difference; Google's geocoding answers status REQUEST_DENIED when the key
                // parameter is missing.
                reply = geocode(query.getOrDefault("address", ""));
            } else if (path.equals("/geolocation/v1/geolocate")) {
                // The request body is never looked at and no API key is checked, unlike Google's
                // geolocation API, which places the device from the Wi-Fi access points, cell
                // towers or IP address the request sends and rejects a request without a key;
                // every call here gets the data file's geolocation_city.
                reply = geolocate();
            } else if (path.startsWith("/images/") && method.equals("GET")) {
                image(exchange, path);
                return;
            } else if (path.matches("/(oewa|szm)/(config|events)")) {
                reply = measurement(path.substring(1).split("/"), body);
            } else {
                reply = error(404, "unknown path " + path);
            }
        } catch (HttpError e) {
            reply = error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            reply = error(500, String.valueOf(e));
        }
        if (reply.body == null) {
            exchange.sendResponseHeaders(reply.status, -1);
            exchange.close();
            return;
        }
        // The data file names its images by path; they are served from this server.
        String base = "\"http://127.0.0.1:" + port() + "/";
        byte[] bytes = GSON.toJson(reply.body).replace("\"/images/", base + "images/").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The measurement library's server: GET config answers the data file's config; POST events keeps
     * the payload, prints its events and answers an empty JSON object.
     */
    private Reply measurement(String[] product, String body) {
        if (product[1].equals("config")) {
            return new Reply(200, data.measurementConfig);
        }
        JsonObject payload = JsonParser.parseString(body).getAsJsonObject();
        measurements.computeIfAbsent(product[0], p -> new CopyOnWriteArrayList<>()).add(payload);
        payload.getAsJsonArray("events").forEach(e -> System.out.println("measurement " + product[0] + ": " + e));
        return new Reply(200, Map.of());
    }

    /**
     * A placeholder picture for any image path: one solid colour that follows from the path, in a
     * poster's upright shape for posters and a wide one for the rest.
     */
    private static void image(HttpExchange exchange, String path) throws IOException {
        boolean poster = path.contains("poster");
        BufferedImage image = new BufferedImage(poster ? 200 : 320, poster ? 300 : 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.55f, 0.75f));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** The payloads the measurement library sent for a product ("oewa" or "szm"), oldest first. */
    public List<JsonObject> measurements(String product) {
        return measurements.getOrDefault(product, List.of());
    }

    private static Reply error(int status, String message) {
        return new Reply(status, Map.of("error", message));
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private Reply cinemaApi(String method, String path, Map<String, String> query, String body, String token) {
        if (path.equals("register")) {
            return register(body);
        }
        // The registered user token is accepted; each token has favourites of its own.
        if (token == null || !userTokens.contains(token)) {
            return error(401, "missing or unknown X-Auth-Token");
        }
        String[] parts = path.split("/");
        for (Route route : routes) {
            List<String> ids = match(route.pattern, parts);
            if (ids != null && route.method.equals(method)) {
                Session session = sessions.computeIfAbsent(token, t -> new Session());
                Reply reply = route.handler.handle(new Call(ids, query, body, session));
                return reply.body == null ? reply : new Reply(reply.status, marked(GSON.toJsonTree(reply.body), session));
            }
        }
        return error(404, "unknown path " + path);
    }

    /**
     * Marks every movie and cinema in an answer with the token's favourite flag; Gson fills the
     * app's Movie.isFavorite and Cinema.isFavorite from this key.
     */
    private JsonElement marked(JsonElement json, Session session) {
        if (json.isJsonArray()) {
            json.getAsJsonArray().forEach(e -> marked(e, session));
        } else if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            object.entrySet().forEach(e -> marked(e.getValue(), session));
            String id = CinemaData.id(object);
            if (object.has("title") && data.movies.containsKey(id)) {
                object.addProperty("isFavorite", session.movies.contains(id));
            } else if (object.has("geo_point") && data.cinemas.containsKey(id)) {
                object.addProperty("isFavorite", session.cinemas.contains(id));
            }
        }
        return json;
    }

    /** The values of the {} segments, or null when the path does not fit the pattern. */
    private static List<String> match(String[] pattern, String[] parts) {
        if (pattern.length != parts.length) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < parts.length; i++) {
            if (pattern[i].equals("{}")) {
                ids.add(URLDecoder.decode(parts[i], StandardCharsets.UTF_8));
            } else if (!pattern[i].equals(parts[i])) {
                return null;
            }
        }
        return ids;
    }

    private static JsonObject jsonBody(String body, String field) {
        try {
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new HttpError(400, "body must be a JSON object with \"" + field + "\"");
        }
    }

    // endregion

    // region cinema API

    private Reply register(String body) {
        String apiKey = CinemaData.text(jsonBody(body, "api_key"), "api_key");
        if (apiKey.isEmpty()) {
            return error(400, "api_key missing");
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        userTokens.add(token);
        return new Reply(200, Map.of("token", token));
    }

    private Reply updateUser(Call c) {
        String id = CinemaData.text(jsonBody(c.body, "push_notification_id"), "push_notification_id");
        c.session.pushNotificationId = id.isEmpty() ? null : id;
        return new Reply(204, null);
    }

    private static Reply favorite(Set<String> favorites, JsonObject item, boolean add) {
        if (add) {
            favorites.add(CinemaData.id(item));
        } else {
            favorites.remove(CinemaData.id(item));
        }
        return new Reply(204, null);
    }

    /** Movies on any schedule, best rated first; next_cursor is the offset, as text. */
    private Reply featuredMovies(Call c) {
        List<JsonObject> showing = sorted(data.moviesShownAt(data.schedule.keySet()),
                Comparator.comparingDouble((JsonObject m) -> m.get("vote_average").getAsDouble()).reversed());
        Map<String, String> query = new HashMap<>(c.query);
        query.put("offset", c.query.getOrDefault("next_cursor", "0"));
        return page(movies(showing), new Call(c.ids, query, c.body, c.session));
    }

    /** Movies at one cinema (cinema_id) or in a city's cinemas (city), by popularity. */
    private Reply homeMovies(Call c) {
        Set<String> cinemaIds = data.schedule.keySet();
        if (c.q("cinema_id") != null) {
            cinemaIds = Set.of(CinemaData.id(cinema(c.q("cinema_id"))));
        } else if (c.q("city") != null) {
            JsonObject city = data.city(c.q("city"));
            cinemaIds = data.cinemas.values().stream()
                    .filter(cinema -> city != null && city == data.city(CinemaData.text(cinema, "city")))
                    .map(CinemaData::id).collect(Collectors.toSet());
        }
        return page(movies(sorted(data.moviesShownAt(cinemaIds), CinemaData.byPopularity())), c);
    }

    /** Cinemas within "distance" km (no limit when absent) of latitude/longitude, nearest first. */
    private Reply nearbyCinemas(Call c) {
        if (c.q("latitude") == null || c.q("longitude") == null) {
            return error(400, "latitude and longitude are required");
        }
        double lat = c.number("latitude", 0);
        double lng = c.number("longitude", 0);
        double distance = c.number("distance", Double.MAX_VALUE);
        Map<JsonObject, Double> km = new HashMap<>();
        data.cinemas.values().forEach(cinema -> km.put(cinema, CinemaData.distanceKm(lat, lng, cinema)));
        return page(km.keySet().stream().filter(cinema -> km.get(cinema) <= distance)
                .sorted(Comparator.comparingDouble(km::get)).collect(Collectors.toList()), c);
    }

    /** What a cinema search looks in: name, address, city and the city's aliases. */
    private String cinemaText(JsonObject cinema) {
        JsonObject city = data.city(CinemaData.text(cinema, "city"));
        return String.join(" | ", CinemaData.text(cinema, "name"), CinemaData.text(cinema, "address"),
                CinemaData.text(cinema, "city"), city == null ? "" : String.join(" | ", CinemaData.cityNames(city)));
    }

    /**
     * Showtimes from start_date (inclusive, default today) to end_date (exclusive, default
     * start + 9 days), both "yyyy-MM-dd" as CinemaRepositoryImpl formats them; an end_date not
     * after start_date gives the start day alone. All of them unless a limit is sent.
     */
    private Reply showtimes(Call c, JsonObject movie, JsonObject cinema) {
        LocalDate from = date(c.q("start_date"), LocalDate.now());
        LocalDate until = date(c.q("end_date"), from.plusDays(DEFAULT_DAYS));
        List<Map<String, String>> list = data.showtimes(movie == null ? null : CinemaData.id(movie),
                cinema == null ? null : CinemaData.id(cinema), from, until.isAfter(from) ? until : from.plusDays(1));
        return page(list, c, Math.max(list.size(), DEFAULT_LIMIT));
    }

    private static LocalDate date(String value, LocalDate fallback) {
        try {
            // A longer value ("yyyy-MM-dd HH:mm") is cut to its date.
            return value == null || value.isEmpty() ? fallback : LocalDate.parse(value.substring(0, Math.min(10, value.length())));
        } catch (DateTimeParseException e) {
            throw new HttpError(400, "dates are yyyy-MM-dd, not " + value);
        }
    }

    private static List<JsonObject> favorites(Set<String> ids, Map<String, JsonObject> items) {
        return snapshot(ids).stream().map(items::get).filter(Objects::nonNull).collect(Collectors.toList());
    }

    private static Set<String> snapshot(Set<String> set) {
        synchronized (set) {
            return new LinkedHashSet<>(set);
        }
    }

    private List<JsonObject> movies(List<JsonObject> list) {
        return list.stream().map(data::movieJson).collect(Collectors.toList());
    }

    private List<JsonObject> actors(List<JsonObject> list) {
        return list.stream().map(data::actorJson).collect(Collectors.toList());
    }

    private JsonObject movie(String id) {
        return known(data.movies, id, "movie");
    }

    private JsonObject cinema(String id) {
        return known(data.cinemas, id, "cinema");
    }

    private static JsonObject known(Map<String, JsonObject> items, String id, String kind) {
        JsonObject item = items.get(id);
        if (item == null) {
            throw new HttpError(404, "no " + kind + " with id " + id);
        }
        return item;
    }

    private static <T> List<T> sorted(Collection<T> items, Comparator<? super T> order) {
        List<T> list = new ArrayList<>(items);
        list.sort(order);
        return list;
    }

    private static Reply page(List<?> all, Call c) {
        return page(all, c, DEFAULT_LIMIT);
    }

    /** One page {"objects","next","prev","offset","limit","total"} from the offset and limit query. */
    private static Reply page(List<?> all, Call c, int defaultLimit) {
        int offset = (int) Math.max(0, c.number("offset", 0));
        int limit = (int) c.number("limit", defaultLimit);
        limit = limit > 0 ? limit : defaultLimit;
        int total = all.size();
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("objects", all.subList(Math.min(offset, total), (int) Math.min(offset + (long) limit, total)));
        page.put("next", offset + (long) limit < total);
        page.put("prev", offset > 0);
        page.put("offset", offset);
        page.put("limit", limit);
        page.put("total", total);
        return new Reply(200, page);
    }

    // endregion

    // region Google

    /** Cities whose name or alias starts with the address, or that the address starts with, ignoring case. */
    private Reply geocode(String address) {
        // Only the data file's cities can be found, where Google geocodes any address; "berlin
        // mitte" still finds a city named Berlin here, because the address starts with the name
        // "berlin".
        String q = address.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> results = new ArrayList<>();
        for (JsonObject city : data.cities) {
            // A blank address gives ZERO_RESULTS in this stub, while Google answers
            // INVALID_REQUEST when no address is given.
            if (!q.isEmpty() && CinemaData.cityNames(city).stream().anyMatch(n -> n.startsWith(q) || q.startsWith(n))) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("formatted_address", CinemaData.text(city, "formatted_address"));
                result.put("geometry", Map.of("location", latLng(city)));
                // Each result has only formatted_address and geometry.location; Google's results
                // also carry address_components, place_id, types and more geometry fields.
                results.add(result);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("results", results);
        reply.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
        return new Reply(200, reply);
    }

    /** The data file's geolocation_city as {"location": {"lat","lng"}, "accuracy"}. */
    private Reply geolocate() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("location", latLng(data.geolocationCity));
        // The accuracy in metres is the data file's fixed value for every call, not an estimate
        // from the request as Google makes it.
        reply.put("accuracy", data.geolocationCity.get("accuracy").getAsInt());
        return new Reply(200, reply);
    }

    private static Map<String, Double> latLng(JsonObject city) {
        Map<String, Double> location = new LinkedHashMap<>();
        location.put("lat", city.get("lat").getAsDouble());
        location.put("lng", city.get("lng").getAsDouble());
        return location;
    }

    // endregion
}
