/*
 * Part of the booking-server stand-in (see BookingServer).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** Sign-in, the signed-in user, and the directions that user may sell. */
class UserApi {

    static void register(BookingServer server) {
        server.route("POST", "/user/authenticate", UserApi::authenticate);
        server.route("GET", "/user/details", call -> {
            JsonObject user = call.user();
            JsonObject details = new JsonObject();
            for (String field : new String[]{"username", "name", "roles", "organization", "agents"}) {
                details.add(field, user.get(field));
            }
            return details;
        });
        server.route("GET", "/user/allowed-directions", call -> call.user().get("directions"));
    }

    private static JsonPrimitive authenticate(Call call) throws ApiError {
        String username = call.text("username");
        JsonObject user = username == null ? null : call.store.user(username);
        if (user == null || !user.get("password").getAsString().equals(call.text("password"))) {
            throw new ApiError("E-4007", "Invalid username or password");
        }
        return new JsonPrimitive(call.store.newToken(username));
    }
}
