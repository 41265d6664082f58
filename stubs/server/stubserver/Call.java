/*
 * Part of the booking-server stand-in (see BookingServer).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/** One request as a handler sees it: path parameters, JSON body and the caller's token. */
public class Call {
    final Store store;
    final List<String> params;
    final JsonObject body;
    /** "http://127.0.0.1:port", the server's own address. */
    final String baseUrl;
    private final String authorization;

    Call(Store store, String baseUrl, List<String> params, JsonObject body, String authorization) {
        this.store = store;
        this.baseUrl = baseUrl;
        this.params = params;
        this.body = body;
        this.authorization = authorization;
    }

    String param(int index) {
        return params.get(index);
    }

    /** The body's string field, or null when it is absent, null or blank. */
    String text(String name) {
        if (!body.has(name) || body.get(name).isJsonNull()) {
            return null;
        }
        String value = body.get(name).getAsString().trim();
        return value.isEmpty() ? null : value;
    }

    private String token() {
        String token = authorization != null && authorization.startsWith("Bearer ")
                ? authorization.substring("Bearer ".length()).trim() : "";
        return token.isEmpty() ? null : token;
    }

    /** The signed-in user named by the Bearer token; E-4008 when there is none. */
    JsonObject user() throws ApiError {
        String token = token();
        JsonObject user = token == null ? null : store.userByToken(token);
        if (user == null) {
            throw new ApiError("E-4008", "Your session has expired. Please sign in again.");
        }
        return user;
    }

    /** The signed-in user, or null when the request carries no token (the passenger app). */
    JsonObject userOrNull() throws ApiError {
        return token() == null ? null : user();
    }
}
