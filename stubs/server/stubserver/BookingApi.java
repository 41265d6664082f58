/*
 * Part of the booking-server stand-in (see BookingServer).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Making a booking, finding bookings, and what can be done to one: cancel seats with its PIN,
 * a note, the picked-up mark.
 */
class BookingApi {

    private static final Set<String> AGENT_ROLES = Set.of("ROLE_BUS_AGENT", "ROLE_BUS_SUPER_AGENT");
    private static final Random PINS = new Random();

    static void register(BookingServer server) {
        server.route("POST", "/booking/create", BookingApi::create);
        server.route("POST", "/booking/search", call -> search(call, false));
        server.route("POST", "/booking/search/by-org", call -> search(call, true));
        server.route("POST", "/booking/cancel", BookingApi::cancel);
        server.route("POST", "/booking/update-note", BookingApi::updateNote);
        server.route("POST", "/booking/pickup/{id}/{picked}", BookingApi::pickup);
    }

    /**
     * Books the seats of bookings[0] if they are all still free. With a token the booking is made
     * at once (BOOKING_SUCCESS); without one (the passenger app) the seats are held until a payment
     * method is chosen (BOOKING_PAYMENT_METHOD_PENDING). Other outcomes come back as the status.
     */
    private static JsonObject create(Call call) throws ApiError {
        JsonObject user = call.userOrNull();
        JsonArray entries = call.body.getAsJsonArray("bookings");
        if (entries == null || entries.size() == 0) {
            throw new ApiError("E-4001", "No booking given");
        }
        JsonObject entry = entries.get(0).getAsJsonObject().deepCopy();
        JsonObject bus = call.store.requireBus(entry.has("bus") ? entry.get("bus").getAsString() : null);
        LocalDateTime trip = call.store.trip(bus, entry.has("trip") ? entry.get("trip").getAsString() : "");
        JsonArray seats = entry.has("seats") ? entry.getAsJsonArray("seats") : new JsonArray();
        String mobile = mobile(call.text("passenger-mobile"));

        JsonObject booking = new JsonObject();
        booking.addProperty("status", status(call.store, bus, trip, seats, mobile));
        if (!booking.get("status").getAsString().equals("BOOKING_SEATS_AVAILABLE")) {
            return booking;
        }
        entry.addProperty("trip", Store.TRIP.format(trip));
        completeEntry(call.store, bus, trip, entry);
        booking.addProperty("ref-id", call.store.newRefId());
        booking.addProperty("pin", String.format(Locale.US, "%04d", PINS.nextInt(10000)));
        booking.addProperty("status", user != null ? "BOOKING_SUCCESS" : "BOOKING_PAYMENT_METHOD_PENDING");
        booking.addProperty("created-date", String.valueOf(System.currentTimeMillis()));
        booking.addProperty("created-by", user != null ? user.get("username").getAsString() : "passenger");
        if (user != null) {
            booking.add("created-by-org", user.get("organization"));
        }
        booking.addProperty("passenger-mobile", mobile);
        for (String field : new String[]{"passenger-name", "passenger-email", "note", "referred-by"}) {
            if (call.text(field) != null) {
                booking.addProperty(field, call.text(field));
            }
        }
        booking.addProperty("picked-up", false);
        JsonArray stored = new JsonArray();
        stored.add(entry);
        booking.add("entries", stored);
        booking.add("total-fare", totalFare(bus, seats.size()));
        call.store.bookings.add(booking);
        return answer(booking);
    }

    private static String status(Store store, JsonObject bus, LocalDateTime trip, JsonArray seats, String mobile) {
        if (seats.size() == 0 || mobile == null) {
            return "BOOKING_VALIDATION_FAILED";
        }
        if (!LocalDateTime.now().isBefore(trip.minusMinutes(bus.get("closes-minutes").getAsLong()))) {
            return "BOOKING_WINDOW_CLOSED";
        }
        Map<String, String[]> states = store.seatStates(bus, trip);
        for (JsonElement seat : seats) {
            String[] state = states.get(seat.getAsJsonObject().get("number").getAsString());
            if (state == null || !state[0].equals("SEAT_AVAILABLE")) {
                return "BOOKING_SEATS_NOT_AVAILABLE";
            }
        }
        return "BOOKING_SEATS_AVAILABLE";
    }

    /** A 9-digit number gets the country code, as the booking lists show it ("94" + 9 digits). */
    private static String mobile(String text) {
        if (text == null) {
            return null;
        }
        String digits = text.replaceAll("\\D", "");
        if (digits.length() == 10 && digits.startsWith("0")) {
            digits = digits.substring(1);
        }
        return digits.length() == 9 ? "94" + digits : digits.isEmpty() ? null : digits;
    }

    /** The booking as booking/create answers it: the stored one, and bookings for its entries. */
    private static JsonObject answer(JsonObject booking) {
        JsonObject answer = booking.deepCopy();
        answer.add("bookings", answer.get("entries"));
        return answer;
    }

    /**
     * Fills what the server knows of a booked trip: bus name, direction, route, hotlines, the places
     * with their times as "Place (EEE h:mm a)", and the seats marked booked with their gender.
     */
    static void completeEntry(Store store, JsonObject bus, LocalDateTime trip, JsonObject entry) {
        JsonObject route = store.route(bus.get("route").getAsString());
        List<String> stops = store.stops(bus);
        entry.add("bus-name", bus.get("name"));
        entry.add("direction", Store.direction(route));
        entry.addProperty("route", route.get("start").getAsString() + " - " + route.get("end").getAsString());
        entry.add("hotline-numbers", bus.get("hotlines"));
        JsonArray places = new JsonArray();
        JsonArray placesWithTime = new JsonArray();
        for (int i = 0; i < 2; i++) {
            String place = entry.has("places") && entry.getAsJsonArray("places").size() > i
                    ? entry.getAsJsonArray("places").get(i).getAsString() : null;
            int stop = place == null ? -1 : stops.indexOf(place);
            if (stop < 0) {
                stop = i == 0 ? 0 : stops.size() - 1;
            }
            places.add(stops.get(stop));
            placesWithTime.add(stops.get(stop) + " (" + Store.HISTORY_TIME.format(store.stopTime(bus, trip, stop)) + ")");
        }
        entry.add("places", places);
        entry.add("places-with-time", placesWithTime);
        StringBuilder csv = new StringBuilder();
        JsonArray seats = new JsonArray();
        for (JsonElement element : entry.getAsJsonArray("seats")) {
            JsonObject seat = new JsonObject();
            seat.add("number", element.getAsJsonObject().get("number"));
            seat.addProperty("state", "SEAT_BOOKING_CONFIRMED");
            JsonElement gender = element.getAsJsonObject().get("gender");
            seat.addProperty("gender", gender == null || gender.isJsonNull() ? "MALE" : gender.getAsString());
            seats.add(seat);
            csv.append(csv.length() == 0 ? "" : ",").append(seat.get("number").getAsString());
        }
        entry.add("seats", seats);
        entry.addProperty("seats-csv", csv.toString());
    }

    /** Seat fare times seats, less the discount, plus the reservation fee and any processing fee. */
    static JsonObject totalFare(JsonObject bus, int seats, double processingFee, double discount) {
        String currency = bus.get("currency").getAsString();
        double fare = bus.get("fare").getAsDouble() * seats;
        double subTotal = fare - discount + bus.get("reservation-fee").getAsDouble();
        JsonObject total = new JsonObject();
        total.add("fare", Store.fare(fare, currency));
        total.add("discount", Store.fare(discount, currency));
        total.add("reservation-fee", Store.fare(bus.get("reservation-fee").getAsDouble(), currency));
        total.add("sub-total", Store.fare(subTotal, currency));
        total.add("payment-processing-fee", Store.fare(processingFee, currency));
        total.add("grand-total", Store.fare(subTotal + processingFee, currency));
        return total;
    }

    static JsonObject totalFare(JsonObject bus, int seats) {
        return totalFare(bus, seats, 0, 0);
    }

    /**
     * booking/search: the bookings the user may see (an agent its own, a super agent its
     * organization's, bus staff those on their organization's buses); by-org: those on the
     * organization's buses, made by the user (filter-referred-by 0) or by agents (1). Then the
     * filter's fields narrow them.
     */
    private static JsonArray search(Call call, boolean byOrg) throws ApiError {
        JsonObject user = call.user();
        String username = user.get("username").getAsString();
        String org = user.get("organization").getAsString();
        String firstRole = user.getAsJsonArray("roles").get(0).getAsString();
        int referredBy = call.body.has("filter-referred-by") ? call.body.get("filter-referred-by").getAsInt() : 2;
        JsonArray found = new JsonArray();
        for (JsonObject booking : call.store.bookings) {
            JsonObject entry = Store.entry(booking);
            JsonObject bus = call.store.bus(entry.get("bus").getAsString());
            String createdBy = booking.get("created-by").getAsString();
            boolean visible;
            if (byOrg) {
                JsonObject creator = call.store.user(createdBy);
                visible = bus.get("organization").getAsString().equals(org) && (referredBy == 0
                        ? createdBy.equals(username)
                        : referredBy != 1 || creator != null && AGENT_ROLES.contains(
                                creator.getAsJsonArray("roles").get(0).getAsString()));
            } else if (firstRole.equals("ROLE_BUS_AGENT")) {
                visible = createdBy.equals(username);
            } else if (firstRole.equals("ROLE_BUS_SUPER_AGENT")) {
                visible = booking.has("created-by-org") && booking.get("created-by-org").getAsString().equals(org);
            } else {
                visible = bus.get("organization").getAsString().equals(org);
            }
            if (visible && matches(call, booking, entry)) {
                found.add(booking);
            }
        }
        return found;
    }

    private static boolean matches(Call call, JsonObject booking, JsonObject entry) throws ApiError {
        String journeyDate = call.text("journey-date");
        if (journeyDate != null && !entry.get("trip").getAsString().startsWith(Store.day(journeyDate).toString())) {
            return false;
        }
        String bookingDate = call.text("booking-date");
        if (bookingDate != null && !Instant.ofEpochMilli(booking.get("created-date").getAsLong())
                .atZone(ZoneId.systemDefault()).toLocalDate().equals(Store.day(bookingDate))) {
            return false;
        }
        String status = call.text("status");
        if (status != null && !status.equals(booking.get("status").getAsString())) {
            return false;
        }
        if (call.body.has("direction") && call.body.get("direction").isJsonObject()) {
            JsonObject direction = call.body.getAsJsonObject("direction");
            for (String end : new String[]{"start", "end"}) {
                if (direction.has(end) && !direction.get(end).isJsonNull() && !direction.get(end).getAsString()
                        .equals(entry.getAsJsonObject("direction").get(end).getAsString())) {
                    return false;
                }
            }
        }
        if (call.body.has("buses") && call.body.get("buses").isJsonArray()) {
            Set<String> buses = new HashSet<>();
            call.body.getAsJsonArray("buses").forEach(bus -> buses.add(bus.getAsString()));
            if (!buses.contains(entry.get("bus").getAsString())) {
                return false;
            }
        }
        String name = call.text("passenger-name");
        if (name != null && !(booking.has("passenger-name") && booking.get("passenger-name").getAsString()
                .toLowerCase(Locale.US).contains(name.toLowerCase(Locale.US)))) {
            return false;
        }
        String mobile = mobile(call.text("passenger-mobile"));
        if (mobile != null && !booking.get("passenger-mobile").getAsString().endsWith(
                mobile.startsWith("94") && mobile.length() == 11 ? mobile.substring(2) : mobile)) {
            return false;
        }
        String refId = call.text("reference-id");
        return refId == null || refId.equalsIgnoreCase(booking.get("ref-id").getAsString());
    }

    /**
     * Releases the named seats of the booking when the PIN is right; the booking is cancelled when
     * no seat is left. Answers status-code and the seats that were booked before this call,
     * released ones SEAT_AVAILABLE.
     */
    private static JsonObject cancel(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject booking = call.store.requireBooking(call.text("ref-id"));
        if (!booking.get("pin").getAsString().equals(call.text("pin"))) {
            throw new ApiError("E-4010", "Invalid PIN. Please check the PIN and try again.");
        }
        Set<String> named = new HashSet<>();
        JsonArray entries = call.body.getAsJsonArray("entries");
        if (entries != null && entries.size() > 0 && entries.get(0).getAsJsonObject().has("seats")) {
            entries.get(0).getAsJsonObject().getAsJsonArray("seats")
                    .forEach(seat -> named.add(seat.getAsJsonObject().get("number").getAsString()));
        }
        JsonObject entry = Store.entry(booking);
        List<JsonObject> released = new ArrayList<>();
        JsonArray booked = new JsonArray();
        for (JsonElement element : entry.getAsJsonArray("seats")) {
            JsonObject seat = element.getAsJsonObject();
            if (seat.get("state").getAsString().equals("SEAT_BOOKING_CONFIRMED")) {
                booked.add(seat);
                if (named.remove(seat.get("number").getAsString())) {
                    released.add(seat);
                }
            }
        }
        int left = booked.size() - released.size();
        if (released.isEmpty() || !named.isEmpty()) {
            throw new ApiError("E-4003", "Choose booked seats of this booking to cancel");
        }
        StringBuilder cancelled = new StringBuilder(booking.has("partially-cancelled-seats")
                ? booking.get("partially-cancelled-seats").getAsString() : "");
        for (JsonObject seat : released) {
            seat.addProperty("state", "SEAT_AVAILABLE");
            cancelled.append(seat.get("number").getAsString())
                    .append(seat.get("gender").getAsString().substring(0, 1)).append(' ');
        }
        if (left == 0) {
            booking.addProperty("status", "BOOKING_CANCELLED");
        }
        booking.addProperty("has-cancellation", true);
        booking.addProperty("partially-cancelled-seats", cancelled.toString());
        booking.add("cancelled-by", user.get("username"));
        booking.addProperty("cancelled-date", String.valueOf(Store.millis(LocalDateTime.now())));
        booking.add("total-fare", totalFare(call.store.bus(entry.get("bus").getAsString()), left));

        JsonObject result = new JsonObject();
        JsonObject statusCode = new JsonObject();
        statusCode.addProperty("code", BookingServer.OK);
        statusCode.addProperty("description", "Seats cancelled");
        result.add("status-code", statusCode);
        result.add("ref-id", booking.get("ref-id"));
        result.add("pin", booking.get("pin"));
        result.add("total-fare", booking.get("total-fare"));
        JsonArray bookings = new JsonArray();
        JsonObject seats = new JsonObject();
        seats.add("seats", booked.deepCopy());
        bookings.add(seats);
        result.add("bookings", bookings);
        return result;
    }

    private static JsonObject updateNote(Call call) throws ApiError {
        call.user();
        JsonObject booking = call.store.requireBooking(call.text("ref-id"));
        booking.addProperty("note", call.body.has("note") ? call.body.get("note").getAsString() : "");
        return booking;
    }

    private static JsonObject pickup(Call call) throws ApiError {
        call.user();
        JsonObject booking = call.store.requireBooking(call.param(0));
        booking.addProperty("picked-up", Boolean.parseBoolean(call.param(1)));
        return booking;
    }
}
