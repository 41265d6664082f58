/*
 * Models one bus trip offer. Gson parses it from JSON, and @SerializedName maps hyphenated keys
 * such as number-of-seats onto the fields. It is also an Android Parcelable that can be passed
 * between components. writeToParcel and the private Parcel constructor must handle fields in the
 * same order. Enums travel as strings and come back through valueOf, and a missing value becomes
 * null. getBusTypeColor derives a hex display color from the service type.
 */
package com.lorrolor.busseatlk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Bus implements Parcelable {

    private String id;
    private String name;
    private ServiceType type;
    private String number;
    /**
     * Has no annotation, so Gson fills it from a JSON key named seats.
     */
    private ArrayList<Seat> seats;
    @SerializedName("number-of-seats")
    private int num_of_seats;
    @SerializedName("number-of-available-seats")
    private int num_of_available_seats;
    private String facilities;
    @SerializedName("trip")
    private String tripDate;
    @SerializedName("fare")
    private Fare busFare;
    private Direction direction;
    /**
     * boardings and destinations have no setters; only Gson or the Parcel constructor sets them.
     */
    private String[] boardings;
    private String[] destinations;
    @SerializedName("departure")
    private String departureTime;
    @SerializedName("arrival")
    private String arrivalTime;
    @SerializedName("booking-window-status")
    private BookingWindowStatus bookingWindowStatus;
    @SerializedName("booking-window-closing-time")
    private String bookingWindowCloseTime;

    public Bus() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public ServiceType getType() {
        return this.type;
    }

    public void setType(final ServiceType type) {
        this.type = type;
    }

    public ArrayList<Seat> getSeats() {
        return this.seats;
    }

    public void setSeats(final ArrayList<Seat> seats) {
        this.seats = seats;
    }

    public int getNum_of_seats() {
        return this.num_of_seats;
    }

    public void setNum_of_seats(final int num_of_seats) {
        this.num_of_seats = num_of_seats;
    }

    public int getNum_of_available_seats() {
        return this.num_of_available_seats;
    }

    public void setNum_of_available_seats(final int num_of_available_seats) {
        this.num_of_available_seats = num_of_available_seats;
    }

    public String getFacilities() {
        return this.facilities;
    }

    public void setFacilities(final String facilities) {
        this.facilities = facilities;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public String getTripDate() {
        return this.tripDate;
    }

    public void setTripDate(final String tripDate) {
        this.tripDate = tripDate;
    }

    public Fare getBusFare() {
        return this.busFare;
    }

    public void setBusFare(final Fare busFare) {
        this.busFare = busFare;
    }

    public String[] getBoardings() {
        return this.boardings;
    }

    public String[] getDestinations() {
        return this.destinations;
    }

    public Direction getDirection() {
        return this.direction;
    }

    public void setDirection(final Direction direction) {
        this.direction = direction;
    }

    public String getArrivalTime() {
        return this.arrivalTime;
    }

    public void setArrivalTime(final String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getDepartureTime() {
        return this.departureTime;
    }

    public void setDepartureTime(final String departureTime) {
        this.departureTime = departureTime;
    }

    /**
     * Any ServiceType constant without a case here, and a null type, keeps the default blue.
     */
    public String getBusTypeColor() {
        String color = "#0000FF";

        // The null check is needed because a switch on a null enum throws NullPointerException.
        if (this.type != null) {
            switch (this.type) {
                case NORMAL:
                    color = "#FFFF00"; // yellow
                    break;
                case SEMI_LUXURY:
                    color = "#0000FF"; // blue
                    break;
                case LUXURY:
                    color = "#198C19"; // green
                    break;
                case SUPER_LUXURY:
                    color = "#551A8B"; // purple
                    break;
            }
        }

        return color;
    }

    public BookingWindowStatus getBookingWindowStatus() {
        return this.bookingWindowStatus;
    }

    public String getBookingWindowCloseTime() {
        return this.bookingWindowCloseTime;
    }

     @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.number);
        // A null type is written as an empty string. No enum constant can have an empty name, so
        // the reader's valueOf fails on it and the type is restored as null.
        dest.writeString((this.type == null) ? "" : this.type.getType());
        dest.writeString(this.facilities);
        dest.writeString(this.tripDate);
        // Nested Parcelables get the same flags. The reader rebuilds each one with its own class's
        // class loader.
        dest.writeParcelable(this.busFare, flags);
        dest.writeParcelable(this.direction, flags);
        dest.writeStringArray(this.boardings);
        dest.writeStringArray(this.destinations);
        // The two counts come after the string arrays and must be read back at that same point.
        dest.writeInt(this.num_of_seats);
        dest.writeInt(this.num_of_available_seats);
        dest.writeString(this.departureTime);
        dest.writeString(this.arrivalTime);
        dest.writeString((this.bookingWindowStatus == null) ? "" : this.bookingWindowStatus.getType());
        dest.writeString(this.bookingWindowCloseTime);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later value into the wrong field.
     */
    private Bus(final Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.number = in.readString();

        try {
            // Enum.valueOf throws IllegalArgumentException for an unknown or empty name. The catch
            // turns that into a null type instead of failing the whole unparcel.
            this.type = ServiceType.valueOf(in.readString());
        } catch (final IllegalArgumentException e) {
            this.type = null;
        }

        this.facilities = in.readString();
        this.tripDate = in.readString();
        this.busFare = in.readParcelable(Fare.class.getClassLoader());
        this.direction = in.readParcelable(Direction.class.getClassLoader());
        // createStringArray returns null when a null array was written, so absent boarding or
        // destination lists stay null.
        this.boardings = in.createStringArray();
        this.destinations = in.createStringArray();
        this.num_of_seats = in.readInt();
        this.num_of_available_seats = in.readInt();
        this.departureTime = in.readString();
        this.arrivalTime = in.readString();

        // a missing status is written as ""
        try {
            this.bookingWindowStatus = BookingWindowStatus.valueOf(in.readString());
        } catch (final IllegalArgumentException e) {
            this.bookingWindowStatus = null;
        }

        this.bookingWindowCloseTime = in.readString();
    }

    /**
     * Android's Parcel machinery looks up this static CREATOR to rebuild a Bus. newArray only
     * allocates an array and leaves every slot null.
     */
    public static final Creator<Bus> CREATOR = new Creator<Bus>() {
        @Override
        public Bus createFromParcel(final Parcel in) {
            return new Bus(in);
        }

        @Override
        public Bus[] newArray(final int size) {
            return new Bus[size];
        }
    };

}
