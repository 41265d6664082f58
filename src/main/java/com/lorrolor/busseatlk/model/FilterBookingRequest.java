/*
 * Carries the criteria for searching booking history: journey and booking dates, direction,
 * status, passenger name and mobile, reference id, a list of bus ids and a referral byte. Gson
 * sends it as JSON, with hyphenated keys taken from @SerializedName. It is Parcelable, so one
 * screen can hand a filter to another. Callers fill it through setters after the empty
 * constructor. The parcel write and read sequences must stay in step.
 */
package com.lorrolor.busseatlk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FilterBookingRequest implements Parcelable {

    @SerializedName("journey-date")
    private String journeyDate;

    private Direction direction;

    @SerializedName("booking-date")
    private String bookedDate;

    /**
     * A plain string with no enum check, so any text set here is sent unchanged.
     */
    private String status;

    @SerializedName("passenger-name")
    private String passengerName;

    @SerializedName("passenger-mobile")
    private String passengerTele;

    @SerializedName("reference-id")
    private String refId;

    private String start;

    private String end;

    /**
     * A single byte, so Gson writes it as a JSON number. The parcel stores it with writeByte and
     * readByte.
     */
    @SerializedName("filter-referred-by")
    private byte filterReferredBy;

    /**
     * Bus identifiers to filter on. After unparceling, a null list stays null, because
     * createStringArray returns null for a null array.
     */
    private String[] buses;

    public FilterBookingRequest() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nine values follow field declaration order, except that buses comes before
        // filterReferredBy. The Parcel constructor reads the same sequence.
        dest.writeString(journeyDate);
        dest.writeParcelable(direction, flags);
        dest.writeString(bookedDate);
        dest.writeString(status);
        dest.writeString(passengerName);
        dest.writeString(passengerTele);
        dest.writeString(refId);
        dest.writeStringArray(buses);
        dest.writeByte(filterReferredBy);
    }

    /**
     * Must read exactly the sequence writeToParcel wrote. The Direction is rebuilt using its own
     * class's class loader.
     */
    protected FilterBookingRequest(Parcel in) {
        journeyDate = in.readString();
        direction = in.readParcelable(Direction.class.getClassLoader());
        bookedDate = in.readString();
        status = in.readString();
        passengerName = in.readString();
        passengerTele = in.readString();
        refId = in.readString();
        buses = in.createStringArray();
        filterReferredBy = in.readByte();
    }

    public static final Creator<FilterBookingRequest> CREATOR = new Creator<FilterBookingRequest>() {
        @Override
        public FilterBookingRequest createFromParcel(Parcel in) {
            return new FilterBookingRequest(in);
        }

        @Override
        public FilterBookingRequest[] newArray(int size) {
            return new FilterBookingRequest[size];
        }
    };

    public void setPassengerName(final String passengerName) {
        this.passengerName = passengerName;
    }

    public void setJourneyDate(final String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public String getBookedDate() {
        return this.bookedDate;
    }

    public void setBookedDate(final String bookedDate) {
        this.bookedDate = bookedDate;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setPassengerTele(final String passengerTele) {
        this.passengerTele = passengerTele;
    }

    public void setRefId(final String refId) {
        this.refId = refId;
    }

    public String getJourneyDate() {
        return this.journeyDate;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public String getEnd() {
        return this.end;
    }

    public void setEnd(final String end) {
        this.end = end;
    }

    public String getStart() {
        return this.start;
    }

    public void setStart(final String start) {
        this.start = start;
    }

    public String[] getBuses() {
        return this.buses;
    }

    public void setBuses(final String[] buses) {
        this.buses = buses;
    }

    public void setFilterReferredBy(byte filterReferredBy) {
        this.filterReferredBy = filterReferredBy;
    }

    public byte getFilterReferredBy() {
        return this.filterReferredBy;
    }

}
