/*
 * Gson reads a stored booking from JSON, with @SerializedName mapping the hyphenated keys, and the
 * booking can be passed between screens as a Parcel. It has only getters, so its values come from
 * Gson or from the Parcel constructor. Unlike BookingHistory, status is kept as plain text.
 */
package com.lorrolor.busseatlk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A booking as the server stored it; the status is a BookingStatus name.
 */
public class Booking implements Parcelable {

    @SerializedName("ref-id")
    private String refId;
    private String status;
    /**
     * Each SeatBooking is one trip of the booking; it is parcelled as a typed array and rebuilt
     * with SeatBooking.CREATOR.
     */
    private SeatBooking[] bookings;
    @SerializedName("passenger-name")
    private String passengerName;
    @SerializedName("passenger-mobile")
    private String passengerTele;
    @SerializedName("passenger-email")
    private String passengerEmail;
    @SerializedName("referred-by")
    private String referredBy;
    private String note;
    @SerializedName("total-fare")
    private TotalFare totalFare;

    public Booking() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The writes must follow the order in which the Parcel constructor reads; a new field goes in
     * the same place in both, or every later field is misread.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.refId);
        dest.writeString(this.status);
        dest.writeTypedArray(this.bookings, flags);
        dest.writeString(this.passengerName);
        dest.writeString(this.passengerTele);
        dest.writeString(this.passengerEmail);
        dest.writeString(this.referredBy);
        dest.writeString(this.note);
        // writeParcelable also records the class name, so readParcelable can rebuild the TotalFare
        // with that class's loader; a null totalFare comes back null.
        dest.writeParcelable(this.totalFare, flags);
    }

    /**
     * CREATOR calls this when Android rebuilds a Booking from a Parcel.
     */
    protected Booking(final Parcel in) {
        this.refId = in.readString();
        this.status = in.readString();
        this.bookings = in.createTypedArray(SeatBooking.CREATOR);
        this.passengerName = in.readString();
        this.passengerTele = in.readString();
        this.passengerEmail = in.readString();
        this.referredBy = in.readString();
        this.note = in.readString();
        this.totalFare = in.readParcelable(TotalFare.class.getClassLoader());
    }

    public static final Creator<Booking> CREATOR = new Creator<Booking>() {
        @Override
        public Booking createFromParcel(final Parcel in) {
            return new Booking(in);
        }

        @Override
        public Booking[] newArray(final int size) {
            return new Booking[size];
        }
    };

    public String getRefId() {
        return this.refId;
    }

    public String getStatus() {
        return this.status;
    }

    public SeatBooking[] getBookings() {
        return this.bookings;
    }

    public String getPassengerName() {
        return this.passengerName;
    }

    public String getPassengerTele() {
        return this.passengerTele;
    }

    public String getPassengerEmail() {
        return this.passengerEmail;
    }

    public String getReferredBy() {
        return this.referredBy;
    }

    public String getNote() {
        return this.note;
    }

    public TotalFare getTotalFare() {
        return this.totalFare;
    }
}
