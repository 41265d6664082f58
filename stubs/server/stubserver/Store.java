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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The server's data: what booking-data.json holds (users, routes with their stops, buses with
 * their daily departure, seat rows, fare and booking window, and the bookings already made, whose
 * trips are given as days from today), and what the requests change.
 * A bus runs once a day; a trip is named by its departure, "yyyy-MM-dd HH:mm:ss".
 */
public class Store {

    static final DateTimeFormatter TRIP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** Bus departure and arrival as the app splits them: the third and fourth words are shown. */
    static final DateTimeFormatter SHOWN_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd EEE h:mm a", Locale.US);
    static final DateTimeFormatter STOP_TIME = DateTimeFormatter.ofPattern("h:mm a", Locale.US);
    static final DateTimeFormatter HISTORY_TIME = DateTimeFormatter.ofPattern("EEE h:mm a", Locale.US);

    final JsonObject data;
    final List<JsonObject> bookings = new ArrayList<>();
    /** Seat numbers removed from sale, by trip key (bus|trip). */
    final Map<String, Set<String>> removedSeats = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private int nextRef = 1000;

    private Store(JsonObject data) {
        this.data = data;
        for (JsonElement booking : data.getAsJsonArray("bookings")) {
            bookings.add(seedBooking(booking.getAsJsonObject()));
        }
    }

    static Store load() {
        return new Store(JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("/booking-data.json"), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    private JsonObject byField(String array, String field, String value) {
        for (JsonElement element : array(array)) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject user(String username) {
        return byField("users", "username", username);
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

    JsonObject route(String id) {
        return byField("routes", "id", id);
    }

    JsonObject bus(String id) {
        return byField("buses", "id", id);
    }

    /** The stop names of the bus's route, in order. */
    List<String> stops(JsonObject bus) {
        List<String> names = new ArrayList<>();
        for (JsonElement stop : route(bus.get("route").getAsString()).getAsJsonArray("stops")) {
            names.add(stop.getAsJsonArray().get(0).getAsString());
        }
        return names;
    }

    /** When the bus is at the stop with that index on the trip that leaves at departure. */
    LocalDateTime stopTime(JsonObject bus, LocalDateTime departure, int stop) {
        JsonArray stops = route(bus.get("route").getAsString()).getAsJsonArray("stops");
        return departure.plusMinutes(stops.get(stop).getAsJsonArray().get(1).getAsLong());
    }

    /** The trip of the bus on that day. */
    LocalDateTime departure(JsonObject bus, LocalDate day) {
        return LocalDateTime.of(day, LocalTime.parse(bus.get("departure").getAsString()));
    }

    /** The trip of the bus on the day the given trip text names (its time is not needed). */
    LocalDateTime trip(JsonObject bus, String trip) throws ApiError {
        try {
            return departure(bus, LocalDate.parse(trip.substring(0, 10)));
        } catch (RuntimeException e) {
            throw new ApiError("E-4002", "Unknown trip " + trip);
        }
    }

    /** A date as the app sends it, dd/MM/yyyy. */
    static LocalDate day(String text) throws ApiError {
        try {
            return LocalDate.parse(text, DAY);
        } catch (RuntimeException e) {
            throw new ApiError("E-4001", "Enter the date as dd/MM/yyyy");
        }
    }

    /** The direction of a route as the app's Direction reads it. */
    static JsonObject direction(JsonObject route) {
        JsonObject direction = new JsonObject();
        direction.add("start", route.get("start"));
        direction.add("end", route.get("end"));
        direction.add("mark", route.get("id"));
        return direction;
    }

    JsonObject requireBus(String id) throws ApiError {
        JsonObject bus = id == null ? null : bus(id);
        if (bus == null) {
            throw new ApiError("E-4002", "Unknown bus " + id);
        }
        return bus;
    }

    static String key(JsonObject bus, LocalDateTime trip) {
        return bus.get("id").getAsString() + "|" + TRIP.format(trip);
    }

    Set<String> removed(JsonObject bus, LocalDateTime trip) {
        return removedSeats.computeIfAbsent(key(bus, trip), k -> new HashSet<>());
    }

    /** All seat numbers of the bus: rows of 2 + 2 and a last row of 5. */
    static List<String> seatNumbers(JsonObject bus) {
        List<String> numbers = new ArrayList<>();
        int count = bus.get("rows").getAsInt() * 4 + 5;
        for (int i = 1; i <= count; i++) {
            numbers.add(String.valueOf(i));
        }
        return numbers;
    }

    /** The state and gender of each seat on the trip, from the removed seats and the bookings. */
    Map<String, String[]> seatStates(JsonObject bus, LocalDateTime trip) {
        Map<String, String[]> states = new HashMap<>();
        for (String number : seatNumbers(bus)) {
            states.put(number, new String[]{"SEAT_AVAILABLE", null});
        }
        for (String number : removed(bus, trip)) {
            states.put(number, new String[]{"SEAT_REMOVED", null});
        }
        String key = key(bus, trip);
        for (JsonObject booking : bookings) {
            String status = booking.get("status").getAsString();
            boolean confirmed = status.equals("BOOKING_SUCCESS");
            if (!confirmed && !status.equals("BOOKING_PAYMENT_METHOD_PENDING")
                    && !status.equals("BOOKING_PAYMENT_PENDING")) {
                continue;
            }
            JsonObject entry = entry(booking);
            if (!key.equals(entry.get("bus").getAsString() + "|" + entry.get("trip").getAsString())) {
                continue;
            }
            for (JsonElement seat : entry.getAsJsonArray("seats")) {
                JsonObject s = seat.getAsJsonObject();
                if ("SEAT_BOOKING_CONFIRMED".equals(s.get("state").getAsString())) {
                    states.put(s.get("number").getAsString(), new String[]{
                            confirmed ? "SEAT_BOOKING_CONFIRMED" : "SEAT_LOCKED", s.get("gender").getAsString()});
                }
            }
        }
        return states;
    }

    static JsonObject entry(JsonObject booking) {
        return booking.getAsJsonArray("entries").get(0).getAsJsonObject();
    }

    JsonObject requireBooking(String refId) throws ApiError {
        for (JsonObject booking : bookings) {
            if (booking.get("ref-id").getAsString().equals(refId)) {
                return booking;
            }
        }
        throw new ApiError("E-4005", "No booking " + refId);
    }

    String newRefId() {
        return "BK" + (nextRef++);
    }

    /** "Place-h:mm a" for each stop from..to-1 (boardings) or from+1..to (destinations). */
    JsonArray placesWithTime(JsonObject bus, LocalDateTime departure, int from, int to) {
        JsonArray places = new JsonArray();
        List<String> stops = stops(bus);
        for (int i = from; i <= to; i++) {
            places.add(stops.get(i) + "-" + STOP_TIME.format(stopTime(bus, departure, i)));
        }
        return places;
    }

    /** Amounts as the app shows them. */
    static JsonObject fare(double amount, String currency) {
        JsonObject fare = new JsonObject();
        fare.addProperty("amount", String.format(Locale.US, "%.2f", amount));
        fare.addProperty("currency", currency);
        return fare;
    }

    static long millis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * A booking of the data file: its trip is "trip-day" days from today, its creation
     * "created-days" and a cancellation "cancelled-days" days from today; the rest is as the app
     * reads it.
     */
    private JsonObject seedBooking(JsonObject seed) {
        JsonObject booking = seed.deepCopy();
        JsonObject entry = entry(booking);
        JsonObject bus = bus(entry.get("bus").getAsString());
        LocalDateTime trip = departure(bus, LocalDate.now().plusDays(entry.remove("trip-day").getAsLong()));
        entry.addProperty("trip", TRIP.format(trip));
        JsonArray seeded = entry.getAsJsonArray("seats").deepCopy();
        BookingApi.completeEntry(this, bus, trip, entry);
        for (int i = 0; i < seeded.size(); i++) {
            if (seeded.get(i).getAsJsonObject().has("state")) {
                entry.getAsJsonArray("seats").get(i).getAsJsonObject().add("state", seeded.get(i).getAsJsonObject().get("state"));
            }
        }
        booking.addProperty("created-date", String.valueOf(
                millis(LocalDateTime.now().plusDays(booking.remove("created-days").getAsLong()))));
        if (booking.has("cancelled-days")) {
            booking.addProperty("cancelled-date", String.valueOf(
                    millis(LocalDateTime.now().plusDays(booking.remove("cancelled-days").getAsLong()))));
        }
        booking.add("total-fare", BookingApi.totalFare(bus, entry.getAsJsonArray("seats").size()));
        return booking;
    }
}
