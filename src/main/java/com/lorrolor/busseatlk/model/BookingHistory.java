/*
 * Gson maps one booking/search result from JSON into this class. It is not Parcelable, so it is
 * kept as an object or parsed again from the response. Only note and pickedUp have setters, so
 * those two can change after parsing; the other fields keep their parsed values.
 */
package com.lorrolor.busseatlk.model;

import com.google.gson.annotations.SerializedName;

/**
 * A booking as booking/search returns it. createdDate and cancelledDate are epoch milliseconds as
 * text.
 */
public class BookingHistory {

    @SerializedName("ref-id")
    private String id;
    @SerializedName("created-date")
    private String createdDate;
    @SerializedName("created-by")
    private String createdBy;
    @SerializedName("created-by-org")
    private String createdByOrg;
    @SerializedName("referred-by")
    private String referredBy;
    @SerializedName("passenger-name")
    private String passengerName;
    @SerializedName("passenger-mobile")
    private String passengerTele;
    private String note;
    /**
     * A missing picked-up key leaves this false, the Java default; the same holds for
     * has-cancellation.
     */
    @SerializedName("picked-up")
    private boolean pickedUp;
    /**
     * Unlike Booking.status, Gson parses this straight into the BookingStatus enum.
     */
    private BookingStatus status;
    private String pin;
    @SerializedName("total-fare")
    private TotalFare totalFare;
    /**
     * Holds one SeatBooking per trip; getFirstEntry reads index 0.
     */
    private SeatBooking[] entries;
    @SerializedName("has-cancellation")
    private boolean cancellation;
    /**
     * Kept as the text the server sent; nothing here parses it.
     */
    @SerializedName("partially-cancelled-seats")
    private String partiallyCancelledSeats;
    @SerializedName("cancelled-by")
    private String cancelledBy;
    /**
     * Parse it to a long first, e.g. Long.parseLong("1500000000000"), before making a Date from
     * it.
     */
    @SerializedName("cancelled-date")
    private String cancelledDate;

    public String getId() {
        return this.id;
    }

    public String getCreatedDate() {
        return this.createdDate;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public String getCreatedByOrg() {
        return this.createdByOrg;
    }

    public String getReferredBy() {
        return this.referredBy;
    }

    public String getPassengerName() {
        return this.passengerName;
    }

    public String getPassengerTele() {
        return this.passengerTele;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(final String note) {
        this.note = note;
    }

    public boolean isPickedUp() {
        return this.pickedUp;
    }

    public void setPickedUp(final boolean pickedUp) {
        this.pickedUp = pickedUp;
    }

    public BookingStatus getStatus() {
        return this.status;
    }

    public String getPin() {
        return this.pin;
    }

    public TotalFare getTotalFare() {
        return this.totalFare;
    }

    public SeatBooking[] getEntries() {
        return this.entries;
    }

    /**
     * Needs at least one entry: a null array throws NullPointerException and an empty one throws
     * ArrayIndexOutOfBoundsException.
     */
    public SeatBooking getFirstEntry() {
        return this.entries[0];
    }

    public boolean hasCancellation() {
        return this.cancellation;
    }

    public String getPartiallyCancelledSeats() {
        return this.partiallyCancelledSeats;
    }

    public String getCancelledBy() {
        return this.cancelledBy;
    }

    public String getCancelledDate() {
        return this.cancelledDate;
    }
}
