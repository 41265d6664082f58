/*
 * Holds the two booking states usable as a filter, each mapped to a short label, "SUCCESS" or
 * "CANCELLED", the same as the matching BookingSearchStatus labels.
 */
package com.lorrolor.busseatlk.model;

public enum BookingStatusFilter {

    BOOKING_SUCCESS("SUCCESS"),
    BOOKING_CANCELLED("CANCELLED");

    private String bookingSearchFilter;

    BookingStatusFilter(final String bookingSearchFilter) {
        this.bookingSearchFilter = bookingSearchFilter;
    }

    public String getBookingStatusStr() {
        return this.bookingSearchFilter;
    }

}
