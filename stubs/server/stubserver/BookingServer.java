/*
 * Stand-in for the booking API server, which can't be had: a small in-memory HTTP server that
 * answers the endpoints the app calls, working on the data in stubs/server/booking-data.json.
 * Run by itself: see README.md.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Routes "/api/v2/..." requests to the API classes. Every answer is HTTP 200 with
 * {"code": "S-2000", "result": ...}, or {"code": "E-4xxx"/"E-5xxx", "description": ...} on failure.
 */
public class BookingServer {

    public static final String OK = "S-2000";

    /** Answers one request; throws ApiError for an error answer. */
    public interface Handler {
        JsonElement handle(Call call) throws ApiError;
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.substring(1).split("/");
            this.handler = handler;
        }

        /** The values of the {name} segments, or null when the path doesn't fit. */
        List<String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) {
                return null;
            }
            List<String> params = new ArrayList<>();
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{")) {
                    params.add(path[i]);
                } else if (!segments[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private Store store;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    private BookingServer(int port) throws IOException {
        store = Store.load();
        UserApi.register(this);
        RouteBusApi.register(this);
        SeatApi.register(this);
        BookingApi.register(this);
        PaymentApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/v2/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static BookingServer start(int port) throws IOException {
        return new BookingServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's api.url setting. */
    public String apiUrl() {
        return "http://127.0.0.1:" + port() + "/api/v2";
    }

    /** Forgets every change and sign-in: the data is as the file gives it again. */
    public synchronized void reset() {
        store = Store.load();
    }

    public void stop() {
        http.stop(0);
    }

    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            String[] path = exchange.getRequestURI().getPath().substring("/api/v2/".length()).split("/");
            Handler handler = null;
            List<String> params = null;
            for (Route route : routes) {
                params = route.match(exchange.getRequestMethod(), path);
                if (params != null) {
                    handler = route.handler;
                    break;
                }
            }
            if (handler == null) {
                throw new ApiError("E-4004", "No such endpoint");
            }
            JsonElement result;
            synchronized (this) {
                result = handler.handle(new Call(store, "http://127.0.0.1:" + port(), params, readBody(exchange),
                        exchange.getRequestHeaders().getFirst("Authorization")));
            }
            answer.addProperty("code", OK);
            answer.add("result", result);
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("description", e.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("code", "E-5000");
            answer.addProperty("description", "Server error: " + e);
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            return new JsonObject();
        }
    }

    public static void main(String[] args) throws IOException {
        BookingServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Booking server stand-in at " + server.apiUrl());
    }
}
