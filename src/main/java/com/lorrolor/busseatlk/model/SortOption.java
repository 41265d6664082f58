package com.lorrolor.busseatlk.model;

/**
 * The ways booking history can be ordered; the labels are those BookingHistoryComparator switches
 * on, and the id is the position in values().
 */
public enum SortOption {
    BOOKED_DATE(0, "Booked Date"),
    PASSENGER_NAME(1, "Passenger Name"),
    PASSENGER_MOBILE(2, "Passenger Mobile"),
    SEAT_NUMBER(3, "Seat Number"),
    BOOKED_ORGANIZATION(4, "Booked Organization"),
    BOARDING(5, "Boarding Place");

    private int id;
    private String sortByOption;

    SortOption(final int id, final String sortByOption) {
        this.id = id;
        this.sortByOption = sortByOption;
    }

    public int getId() {
        return this.id;
    }

    public String getSortByOption() {
        return this.sortByOption;
    }
}
