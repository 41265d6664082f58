/*
 * Marks booking as opened, closed or not applicable. Each type string equals its constant's name,
 * so valueOf(getType()) gives back the same constant.
 */
package com.lorrolor.busseatlk.model;

public enum BookingWindowStatus {
    BOOKING_WINDOW_OPENED("BOOKING_WINDOW_OPENED"),
    BOOKING_WINDOW_CLOSED("BOOKING_WINDOW_CLOSED"),
    BOOKING_WINDOW_NA("BOOKING_WINDOW_NA");

    private String type;

    BookingWindowStatus(final String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
}
