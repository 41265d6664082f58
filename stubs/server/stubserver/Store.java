/*
 * Part of the booking-server stand-in (see BookingServer).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The server's data: what booking-data.json holds, and what the requests change. */
public class Store {

    final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store load() {
        return new Store(JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("/booking-data.json"), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    JsonObject user(String username) {
        for (JsonElement user : array("users")) {
            if (user.getAsJsonObject().get("username").getAsString().equals(username)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    String newToken(String username) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, username);
        return token;
    }

    JsonObject userByToken(String token) {
        String username = tokens.get(token);
        return username == null ? null : user(username);
    }
}
