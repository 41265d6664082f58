/*
 * Holds a cancellation response shaped like CancelSeat, with a reference id, PIN, total fare and
 * booking entries. It can be ordered against BookingHistory records by reference id.
 */
package com.lorrolor.busseatlk.model;

import com.google.gson.annotations.SerializedName;

public class CancelSeatResponse implements Comparable<BookingHistory>{

    @SerializedName("ref-id")
    private String refId;

    private String pin;

    @SerializedName("total-fare")
    private TotalFare totalFare;

    private SeatBooking[] bookings;

    public CancelSeatResponse(final String refId, final String pin, final String bus, final String trip, final Direction direction, final Seat[] seats, final String[] places) {
        this.refId = refId;
        this.pin = pin;
        this.bookings = new SeatBooking[1];
        this.bookings[0] = new SeatBooking(direction, bus, trip, places, seats);
    }

    public SeatBooking[] getBookings() {
        return this.bookings;
    }

    public String getPin() {
        return this.pin;
    }

    @Override
    public int compareTo(BookingHistory bookingHistory) {
        return this.refId.compareToIgnoreCase(bookingHistory.getId());
    }
}
