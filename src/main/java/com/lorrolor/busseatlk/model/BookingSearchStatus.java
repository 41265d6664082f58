/*
 * Enumerates booking outcomes, each paired with a spaced, human-readable label such as "PAYMENT
 * ERROR". getBookingStatusStr returns that label, not the constant's name. The constructor sets
 * the label once for each constant, and nothing reassigns it.
 */
package com.lorrolor.busseatlk.model;

public enum BookingSearchStatus {

    BOOKING_SUCCESS("SUCCESS"),
    BOOKING_PAYMENT_ERROR("PAYMENT ERROR"),
    BOOKING_PAYMENT_METHOD_PENDING("PAYMENT METHOD PENDING"),
    BOOKING_PAYMENT_PENDING("PAYMENT PENDING"),
    BOOKING_PAYMENT_TIMEOUT("PAYMENT TIMEOUT"),
    BOOKING_CANCELLED("CANCELLED"),
    BOOKING_SCHEDULE_CANCELED("SCHEDULE CANCELED"),
    BOOKING_SEATS_NOT_AVAILABLE_AT_THAT_TIME("SEATS NOT AVAILABLE AT THAT TIME"),
    BOOKING_VALIDATION_FAILED("VALIDATION FAILED"),
    BOOKING_SEAT_LIMIT_EXCEEDED("SEAT LIMIT EXCEEDED"),
    BOOKING_INTERNAL_ERROR("INTERNAL ERROR");

    private String bookingSearchStatus;

    BookingSearchStatus(final String bookingSearchStatus) {
        this.bookingSearchStatus = bookingSearchStatus;
    }

    public String getBookingStatusStr() {
        return this.bookingSearchStatus;
    }

}
