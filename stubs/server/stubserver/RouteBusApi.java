/*
 * Part of the booking-server stand-in (see BookingServer).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

/** Routes with their stations, and the search for buses. */
class RouteBusApi {

    static void register(BookingServer server) {
        server.route("GET", "/route/find", RouteBusApi::routes);
        server.route("POST", "/bus/find", RouteBusApi::findBuses);
    }

    private static JsonArray routes(Call call) throws ApiError {
        call.userOrNull();
        JsonArray routes = new JsonArray();
        for (JsonElement element : call.store.array("routes")) {
            JsonObject route = element.getAsJsonObject();
            JsonObject answer = new JsonObject();
            answer.add("id", route.get("id"));
            JsonArray stations = new JsonArray();
            for (JsonElement stop : route.getAsJsonArray("stops")) {
                stations.add(stop.getAsJsonArray().get(0));
            }
            answer.add("stations", stations);
            routes.add(answer);
        }
        return routes;
    }

    /**
     * The trips from start-date up to end-date (just the start day when they are equal) whose route
     * passes from and then to; a missing from or to is any stop. A bus with a "first-trip-day" (days
     * from today) has no trips before that day.
     */
    private static JsonArray findBuses(Call call) throws ApiError {
        call.userOrNull();
        LocalDate start = Store.day(call.text("start-date"));
        LocalDate end = call.text("end-date") == null ? start : Store.day(call.text("end-date"));
        String from = call.text("from");
        String to = call.text("to");
        JsonArray found = new JsonArray();
        for (LocalDate day = start; day.equals(start) || day.isBefore(end); day = day.plusDays(1)) {
            for (JsonElement element : call.store.array("buses")) {
                JsonObject bus = element.getAsJsonObject();
                if (bus.has("first-trip-day")
                        && day.isBefore(LocalDate.now().plusDays(bus.get("first-trip-day").getAsLong()))) {
                    continue;
                }
                List<String> stops = call.store.stops(bus);
                int fromIndex = from == null ? 0 : stops.indexOf(from);
                int toIndex = to == null ? stops.size() - 1 : stops.indexOf(to);
                if (fromIndex >= 0 && fromIndex < toIndex) {
                    found.add(busJson(call.store, bus, call.store.departure(bus, day), fromIndex, toIndex));
                }
            }
        }
        return found;
    }

    /** The trip as the app's Bus reads it, for a passenger going from one stop to a later one. */
    static JsonObject busJson(Store store, JsonObject bus, LocalDateTime trip, int fromIndex, int toIndex) {
        JsonObject route = store.route(bus.get("route").getAsString());
        JsonObject json = new JsonObject();
        for (String field : new String[]{"id", "name", "type", "number", "facilities"}) {
            json.add(field, bus.get(field));
        }
        int seats = 0;
        int available = 0;
        for (Map.Entry<String, String[]> seat : store.seatStates(bus, trip).entrySet()) {
            if (!seat.getValue()[0].equals("SEAT_REMOVED")) {
                seats++;
            }
            if (seat.getValue()[0].equals("SEAT_AVAILABLE")) {
                available++;
            }
        }
        json.addProperty("number-of-seats", seats);
        json.addProperty("number-of-available-seats", available);
        json.addProperty("trip", Store.TRIP.format(trip));
        json.add("fare", Store.fare(bus.get("fare").getAsDouble(), bus.get("currency").getAsString()));
        json.add("direction", Store.direction(route));
        json.add("boardings", store.placesWithTime(bus, trip, fromIndex, toIndex - 1));
        json.add("destinations", store.placesWithTime(bus, trip, fromIndex + 1, toIndex));
        json.addProperty("departure", Store.SHOWN_TIME.format(store.stopTime(bus, trip, fromIndex)));
        json.addProperty("arrival", Store.SHOWN_TIME.format(store.stopTime(bus, trip, toIndex)));
        LocalDateTime closes = trip.minusMinutes(bus.get("closes-minutes").getAsLong());
        LocalDateTime opens = trip.minusDays(bus.get("opens-days").getAsLong());
        LocalDateTime now = LocalDateTime.now();
        json.addProperty("booking-window-status", !now.isBefore(closes) ? "BOOKING_WINDOW_CLOSED"
                : now.isBefore(opens) ? "BOOKING_WINDOW_NA" : "BOOKING_WINDOW_OPENED");
        json.addProperty("booking-window-closing-time", Store.SHOWN_TIME.format(closes));
        return json;
    }
}
