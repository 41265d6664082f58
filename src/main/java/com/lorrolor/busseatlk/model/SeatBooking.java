/*
 * Describes one trip of a booking; Booking, BookingRequest and BookingHistory each hold an array
 * of it. It is made by the five-argument constructor, by Gson from JSON, or by CREATOR from a
 * Parcel. Gson honours the @Expose split only when built to require the annotation; otherwise
 * every field is serialized.
 */
package com.lorrolor.busseatlk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One trip of a booking: the bus, the trip, the boarding and drop places and the seats. The fields
 * sent in the booking body are @Expose; the rest come from the server.
 */
public class SeatBooking implements Parcelable {

    @Expose
    private String bus;
    @Expose
    private String trip;
    @Expose
    @SerializedName("bus-name")
    private String busName;
    @Expose
    private Direction direction;
    @Expose
    private String[] places;
    @Expose
    @SerializedName("places-with-time")
    private String[] placesWithTime;
    @Expose
    private Seat[] seats;
    @SerializedName("seats-with-gender")
    private String seatsWithGender;
    @SerializedName("seats-csv")
    private String seatsCSV;
    private String route;
    @SerializedName("hotline-numbers")
    private String[] hotlineNumbers;

    public SeatBooking() {
    }

    /**
     * Sets only direction, bus, trip, places and seats; busName, placesWithTime and the
     * server-side fields stay null until set or parsed.
     */
    public SeatBooking(final Direction direction, final String bus, final String trip, final String[] places,
                       final Seat[] seats) {
        this.direction = direction;
        this.bus = bus;
        this.trip = trip;
        this.places = places;
        this.seats = seats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All eleven fields are written, exposed or not, so a parcelled copy keeps the server-side
     * values too; the Parcel constructor must read them in this exact order.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.bus);
        dest.writeString(this.trip);
        dest.writeString(this.busName);
        // Direction is written with its class name so readParcelable can rebuild it with
        // Direction's class loader.
        dest.writeParcelable(this.direction, flags);
        dest.writeStringArray(this.places);
        dest.writeStringArray(this.placesWithTime);
        // A typed array of Seat, read back with Seat.CREATOR; a null array comes back null.
        dest.writeTypedArray(this.seats, flags);
        dest.writeString(this.seatsWithGender);
        dest.writeString(this.seatsCSV);
        dest.writeString(this.route);
        dest.writeStringArray(this.hotlineNumbers);
    }

    protected SeatBooking(final Parcel in) {
        this.bus = in.readString();
        this.trip = in.readString();
        this.busName = in.readString();
        this.direction = in.readParcelable(Direction.class.getClassLoader());
        this.places = in.createStringArray();
        this.placesWithTime = in.createStringArray();
        this.seats = in.createTypedArray(Seat.CREATOR);
        this.seatsWithGender = in.readString();
        this.seatsCSV = in.readString();
        this.route = in.readString();
        this.hotlineNumbers = in.createStringArray();
    }

    public static final Creator<SeatBooking> CREATOR = new Creator<SeatBooking>() {
        @Override
        public SeatBooking createFromParcel(final Parcel in) {
            return new SeatBooking(in);
        }

        @Override
        public SeatBooking[] newArray(final int size) {
            return new SeatBooking[size];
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

    public String getBusName() {
        return this.busName;
    }

    public void setBusName(final String busName) {
        this.busName = busName;
    }

    public Direction getDirection() {
        return this.direction;
    }

    public void setDirection(final Direction direction) {
        this.direction = direction;
    }

    public String[] getPlaces() {
        return this.places;
    }

    public void setPlaces(final String[] places) {
        this.places = places;
    }

    public String[] getPlacesWithTime() {
        return this.placesWithTime;
    }

    public void setPlacesWithTime(final String[] placesWithTime) {
        this.placesWithTime = placesWithTime;
    }

    public Seat[] getSeats() {
        return this.seats;
    }

    /**
     * Keeps the array reference it is given, not a copy.
     */
    public void setSeats(final Seat[] seats) {
        this.seats = seats;
    }

    public String getSeatsWithGender() {
        return this.seatsWithGender;
    }

    public void setSeatsWithGender(final String seatsWithGender) {
        this.seatsWithGender = seatsWithGender;
    }

    public String getSeatsCSV() {
        return this.seatsCSV;
    }

    public String getRoute() {
        return this.route;
    }

    public String[] getHotlineNumbers() {
        return this.hotlineNumbers;
    }
}
