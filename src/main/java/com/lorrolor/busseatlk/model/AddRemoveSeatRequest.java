/*
 * Holds a bus id, a trip id and seat numbers, set through setters and sent as a request body or
 * passed as a Parcel; the numbers have a setter but no getter.
 */
package com.lorrolor.busseatlk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The seats of one trip to add back or remove; the body of seat/add and seat/remove.
 */
public class AddRemoveSeatRequest implements Parcelable {

    private String bus;
    private String trip;
    private int[] numbers;

    public AddRemoveSeatRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The writes must match the order of the Parcel constructor, because a Parcel is read back by
     * position; swapping two string writes would put the trip into bus.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.bus);
        dest.writeString(this.trip);
        // A null array is written as length -1 and comes back null from createIntArray.
        dest.writeIntArray(this.numbers);
    }

    protected AddRemoveSeatRequest(final Parcel in) {
        this.bus = in.readString();
        this.trip = in.readString();
        this.numbers = in.createIntArray();
    }

    public static final Creator<AddRemoveSeatRequest> CREATOR = new Creator<AddRemoveSeatRequest>() {
        @Override
        public AddRemoveSeatRequest createFromParcel(final Parcel in) {
            return new AddRemoveSeatRequest(in);
        }

        @Override
        public AddRemoveSeatRequest[] newArray(final int size) {
            return new AddRemoveSeatRequest[size];
        }
    };

    public String getBus() {
        return this.bus;
    }

    public void setBus(final String bus) {
        this.bus = bus;
    }

    public String getTrip() {
        return this.trip;
    }

    public void setTrip(final String trip) {
        this.trip = trip;
    }

    public void setNumbers(final int[] numbers) {
        this.numbers = numbers;
    }
}
