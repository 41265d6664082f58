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
    private final String authorization;

    Call(Store store, List<String> params, JsonObject body, String authorization) {
        this.store = store;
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

    /** The signed-in user named by the Bearer token; E-4008 when there is none. */
    JsonObject user() throws ApiError {
        String token = authorization != null && authorization.startsWith("Bearer ")
                ? authorization.substring("Bearer ".length()) : null;
        JsonObject user = token == null ? null : store.userByToken(token);
        if (user == null) {
            throw new ApiError("E-4008", "Your session has expired. Please sign in again.");
        }
        return user;
    }

    /** The signed-in user, or null when the request carries no token (the passenger app). */
    JsonObject userOrNull() throws ApiError {
        return authorization == null ? null : user();
    }
}
