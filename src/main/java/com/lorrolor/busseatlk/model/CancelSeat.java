/*
 * Builds the request body for cancelling booked seats: a reference id, a PIN and one SeatBooking
 * entry that wraps the bus, trip, direction, seats and places. Gson writes refId under the key
 * ref-id and totalFare under total-fare.
 */
package com.lorrolor.busseatlk.model;

import com.google.gson.annotations.SerializedName;

public class CancelSeat {

    @SerializedName("ref-id")
    private String refId;

    private String pin;

    @SerializedName("total-fare")
    private TotalFare totalFare;

    private SeatBooking[] entries;

    public CancelSeat(final String refId, final String pin, final String bus, final String trip, final Direction direction, final Seat[] seats, final String[] places) {
        this.refId = refId;
        this.pin = pin;
        // Always exactly one entry, even though the JSON field is an array.
        this.entries = new SeatBooking[1];
        // SeatBooking takes its arguments in a different order from this constructor: direction,
        // bus, trip, places, seats.
        this.entries[0] = new SeatBooking(direction, bus, trip, places, seats);
    }

    public SeatBooking[] getBookings() {
        return this.entries;
    }

    public String getPin() {
        return this.pin;
    }

}
