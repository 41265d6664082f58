/*
 * Lists the states a booking can pass through, from BOOKING_INITIAL through seat, payment,
 * credit-limit and cancellation outcomes. Each constant's string equals its own name, so
 * getBookingStatusStr returns the same text as name(). In BookingSearchStatus, by contrast, the
 * labels drop the prefix and the underscores.
 */
package com.lorrolor.busseatlk.model;

public enum BookingStatus {

    BOOKING_INITIAL("BOOKING_INITIAL"),
    BOOKING_SEATS_AVAILABLE("BOOKING_SEATS_AVAILABLE"),
    BOOKING_SEATS_NOT_AVAILABLE("BOOKING_SEATS_NOT_AVAILABLE"),
    BOOKING_VALIDATION_FAILED("BOOKING_VALIDATION_FAILED"),
    BOOKING_WINDOW_CLOSED("BOOKING_WINDOW_CLOSED"),
    BOOKING_PAYMENT_METHOD_PENDING("BOOKING_PAYMENT_METHOD_PENDING"),
    BOOKING_PAYMENT_METHOD_COMPLETED("BOOKING_PAYMENT_METHOD_COMPLETED"),
    BOOKING_SEAT_LIMIT_EXCEEDED("BOOKING_SEAT_LIMIT_EXCEEDED"),
    BOOKING_CREDIT_LIMIT_EXCEEDED("BOOKING_CREDIT_LIMIT_EXCEEDED"),
    BOOKING_CREDIT_LIMIT_FAILED("BOOKING_CREDIT_LIMIT_FAILED"),
    BOOKING_PAYMENT_PENDING("BOOKING_PAYMENT_PENDING"),
    BOOKING_SUCCESS("BOOKING_SUCCESS"),
    BOOKING_PAYMENT_ERROR("BOOKING_PAYMENT_ERROR"),
    BOOKING_PAYMENT_TIMEOUT("BOOKING_PAYMENT_TIMEOUT"),
    BOOKING_INTERNAL_ERROR("BOOKING_INTERNAL_ERROR"),
    BOOKING_CANCELLED("BOOKING_CANCELLED"),
    BOOKING_SCHEDULE_CANCELED("BOOKING_SCHEDULE_CANCELED");

    /**
     * Set once by the constructor and never reassigned.
     */
    private String bookingStatusStr;

    BookingStatus(final String bookingStatusStr) {
        this.bookingStatusStr = bookingStatusStr;
    }

    public String getBookingStatusStr() {
        return this.bookingStatusStr;
    }

}
