/*
 * Part of the booking-server stand-in (see BookingServer).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.Set;

/** The seat map of a trip, and taking seats off sale or putting them back. */
class SeatApi {

    static void register(BookingServer server) {
        server.route("POST", "/seat/find", SeatApi::seatMap);
        server.route("POST", "/seat/add", call -> changeSeats(call, false));
        server.route("POST", "/seat/remove", call -> changeSeats(call, true));
    }

    /**
     * Rows of seat groups: each row two groups of two seats, the last row one group of five.
     */
    private static JsonArray seatMap(Call call) throws ApiError {
        call.userOrNull();
        JsonObject bus = call.store.requireBus(call.text("bus"));
        LocalDateTime trip = call.store.trip(bus, call.text("trip"));
        Map<String, String[]> states = call.store.seatStates(bus, trip);
        int rows = bus.get("rows").getAsInt();
        JsonArray map = new JsonArray();
        int number = 1;
        for (int row = 1; row <= rows + 1; row++) {
            JsonArray groups = new JsonArray();
            int[] sizes = row <= rows ? new int[]{2, 2} : new int[]{5};
            for (int group = 1; group <= sizes.length; group++) {
                JsonArray seats = new JsonArray();
                for (int i = 0; i < sizes[group - 1]; i++, number++) {
                    String[] state = states.get(String.valueOf(number));
                    JsonObject seat = new JsonObject();
                    seat.addProperty("number", String.valueOf(number));
                    seat.addProperty("state", state[0]);
                    seat.addProperty("gender", state[1]);
                    seat.addProperty("row", row);
                    seat.addProperty("group", group);
                    seats.add(seat);
                }
                groups.add(seats);
            }
            map.add(groups);
        }
        return map;
    }

    /** Removes available seats from sale, or puts removed seats back. */
    private static JsonObject changeSeats(Call call, boolean remove) throws ApiError {
        call.user();
        JsonObject bus = call.store.requireBus(call.text("bus"));
        LocalDateTime trip = call.store.trip(bus, call.text("trip"));
        Map<String, String[]> states = call.store.seatStates(bus, trip);
        Set<String> removed = call.store.removed(bus, trip);
        JsonArray numbers = call.body.has("numbers") ? call.body.getAsJsonArray("numbers") : new JsonArray();
        for (JsonElement element : numbers) {
            String[] state = states.get(element.getAsString());
            if (state == null || !state[0].equals(remove ? "SEAT_AVAILABLE" : "SEAT_REMOVED")) {
                throw new ApiError("E-4003", "Seat " + element.getAsString() + " is "
                        + (state == null ? "not on this bus" : state[0]));
            }
        }
        for (JsonElement element : numbers) {
            if (remove) {
                removed.add(element.getAsString());
            } else {
                removed.remove(element.getAsString());
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("bus", bus.get("id").getAsString());
        result.addProperty("trip", Store.TRIP.format(trip));
        result.add("numbers", numbers);
        return result;
    }
}
