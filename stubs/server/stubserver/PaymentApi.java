/*
 * Part of the booking-server stand-in (see BookingServer).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Payment for a passenger booking: the methods on offer, and the command that posts the booking
 * to the chosen gateway. The gateways are payment services and are not rebuilt: their URLs are
 * this server's own, and nothing answers them.
 */
class PaymentApi {

    static void register(BookingServer server) {
        server.route("GET", "/booking/{ref}/select-method", PaymentApi::methods);
        server.route("GET", "/booking/{ref}/update/{type}", PaymentApi::choose);
    }

    private static JsonObject pending(Call call) throws ApiError {
        JsonObject booking = call.store.requireBooking(call.param(0));
        if (!booking.get("status").getAsString().startsWith("BOOKING_PAYMENT")) {
            throw new ApiError("E-4006", "The booking is " + booking.get("status").getAsString());
        }
        return booking;
    }

    private static JsonArray methods(Call call) throws ApiError {
        pending(call);
        return call.store.array("payment-methods");
    }

    /**
     * Records the method, adds its fees to the booking's total, and answers result-cmd: the
     * gateway URL and the fields to post for that method.
     */
    private static JsonObject choose(Call call) throws ApiError {
        JsonObject booking = pending(call);
        JsonObject method = null;
        for (JsonElement element : call.store.array("payment-methods")) {
            if (element.getAsJsonObject().get("payment-method").getAsString().equals(call.param(1))) {
                method = element.getAsJsonObject();
            }
        }
        if (method == null) {
            throw new ApiError("E-4001", "Unknown payment method " + call.param(1));
        }
        JsonObject entry = Store.entry(booking);
        JsonObject bus = call.store.bus(entry.get("bus").getAsString());
        booking.add("total-fare", BookingApi.totalFare(bus, entry.getAsJsonArray("seats").size(),
                method.get("processing-fee").getAsDouble(), method.get("discount-fee").getAsDouble()));
        booking.add("payment-method", method.get("payment-method"));
        booking.addProperty("status", "BOOKING_PAYMENT_PENDING");

        String refId = booking.get("ref-id").getAsString();
        JsonObject data = new JsonObject();
        JsonObject command = new JsonObject();
        if (call.param(1).equals("EZ_CASH")) {
            data.addProperty("merchantInvoice", refId);
            command.addProperty("url", call.baseUrl + "/gateway/ezcash");
        } else {
            JsonObject grandTotal = booking.getAsJsonObject("total-fare").getAsJsonObject("grand-total");
            String appId = call.store.data.get("card-app-id").getAsString();
            data.addProperty("amount", grandTotal.get("amount").getAsString());
            data.addProperty("pgCur", grandTotal.get("currency").getAsString());
            data.addProperty("appId", appId);
            data.addProperty("checksum", sha256(appId + refId + grandTotal.get("amount").getAsString()
                    + grandTotal.get("currency").getAsString()));
            data.addProperty("appTransactionId", refId);
            data.addProperty("returnUrl", call.baseUrl + "/gateway/return/" + refId);
            command.addProperty("url", call.baseUrl + "/gateway/card");
        }
        command.add("data", data);
        JsonObject result = new JsonObject();
        result.add("result-cmd", command);
        return result;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
