/*
 * Filled through setters, passed between screens as a Parcel and turned by Gson into the
 * booking/create body. Every field is @Expose, so all of them are sent even when Gson is built to
 * require that annotation; @SerializedName gives the hyphenated JSON keys. The email has a setter
 * but no getter.
 */
package com.lorrolor.busseatlk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The booking being made, carried from screen to screen and sent as the booking/create body.
 */
public class BookingRequest implements Parcelable {

    @Expose
    private SeatBooking[] bookings;
    @Expose
    @SerializedName("passenger-name")
    private String passengerName;
    @Expose
    @SerializedName("passenger-mobile")
    private String passengerTele;
    @Expose
    @SerializedName("passenger-email")
    private String passengerEmail;
    @Expose
    private String note;
    @Expose
    @SerializedName("referred-by")
    private String referredBy;

    public BookingRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads these six values in this order, and that order is the contract
     * between the two, so a field added to one must go to the same spot in the other.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedArray(this.bookings, flags);
        dest.writeString(this.passengerName);
        dest.writeString(this.passengerTele);
        dest.writeString(this.passengerEmail);
        dest.writeString(this.note);
        dest.writeString(this.referredBy);
    }

    protected BookingRequest(final Parcel in) {
        // createTypedArray builds each element with SeatBooking.CREATOR and returns null when a
        // null array was written.
        this.bookings = in.createTypedArray(SeatBooking.CREATOR);
        this.passengerName = in.readString();
        this.passengerTele = in.readString();
        this.passengerEmail = in.readString();
        this.note = in.readString();
        this.referredBy = in.readString();
    }

    public static final Creator<BookingRequest> CREATOR = new Creator<BookingRequest>() {
        @Override
        public BookingRequest createFromParcel(final Parcel in) {
            return new BookingRequest(in);
        }

        @Override
        public BookingRequest[] newArray(final int size) {
            return new BookingRequest[size];
        }
    };

    public SeatBooking[] getBookings() {
        return this.bookings;
    }

    /**
     * Stores the caller's array as is, so later changes to that array show through here.
     */
    public void setBookings(final SeatBooking[] bookings) {
        this.bookings = bookings;
    }

    public String getPassengerName() {
        return this.passengerName;
    }

    public void setPassengerName(final String passengerName) {
        this.passengerName = passengerName;
    }

    public String getPassengerTele() {
        return this.passengerTele;
    }

    public void setPassengerTele(final String passengerTele) {
        this.passengerTele = passengerTele;
    }

    public void setPassengerEmail(final String passengerEmail) {
        this.passengerEmail = passengerEmail;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(final String note) {
        this.note = note;
    }

    public String getReferredBy() {
        return this.referredBy;
    }

    public void setReferredBy(final String referredBy) {
        this.referredBy = referredBy;
    }
}
