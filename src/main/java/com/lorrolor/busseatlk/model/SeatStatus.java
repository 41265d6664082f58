package com.lorrolor.busseatlk.model;

/**
 * Each string equals its constant name, so it can be written out and read back with valueOf.
 */
public enum SeatStatus {
    SEAT_AVAILABLE("SEAT_AVAILABLE"),
    SEAT_BOOKING_PROGRESS("SEAT_BOOKING_PROGRESS"),
    SEAT_LOCKED("SEAT_LOCKED"),
    SEAT_BOOKING_CONFIRMED("SEAT_BOOKING_CONFIRMED"),
    SEAT_NOT_PROVIDED("SEAT_NOT_PROVIDED"),
    SEAT_REMOVED("SEAT_REMOVED");

    private String name;

    SeatStatus(final String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
