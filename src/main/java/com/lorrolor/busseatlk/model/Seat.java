/*
 * Models one seat in a bus layout: its number, booking state, gender, a second tempGender, and its
 * row and group position. Seats sort by their number read as an integer. It is Parcelable, with
 * enums written as strings.
 */
package com.lorrolor.busseatlk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Seat implements Parcelable, Comparable<Seat> {

    @Expose
    private String number;

    @Expose
    private SeatStatus state;

    @Expose
    private Gender gender;

    private Gender tempGender;

    @Expose
    private int row;

    @Expose
    private int group;

    /**
     * Leaves number as an empty string rather than null; state, gender and tempGender stay null.
     */
    public Seat() {
        this.number = "";
    }

    public Seat(final String number, final SeatStatus state, final Gender gender, final int row, final int group) {
        this.number = number;
        this.state = state;
        this.gender = gender;
        this.tempGender = gender;
        this.row = row;
        this.group = group;
    }

    @Override
    public int compareTo(Seat another) {
        // Parses both numbers as ints, so "9" sorts before "10", where string order would put it
        // after. A non-numeric number, such as the empty default, makes Integer.valueOf throw
        // NumberFormatException.
        return Integer.valueOf(this.number).compareTo(Integer.valueOf(another.getNumber()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.number);
        dest.writeString((this.state == null) ? "" : this.state.getName());
        // A null gender or tempGender is written as "MALE" rather than "", and the two gender
        // reads below have no try/catch, unlike the state read.
        dest.writeString((this.gender == null) ? "MALE" : this.gender.getGender());
        dest.writeString((this.tempGender == null) ? "MALE" : this.tempGender.getGender());
        dest.writeInt(this.row);
        dest.writeInt(this.group);
    }

    protected Seat(final Parcel in) {
        this.number = in.readString();

        try {
            // A null state was written as "", so valueOf throws IllegalArgumentException here; the
            // catch keeps state null.
            this.state = SeatStatus.valueOf(in.readString());
        } catch (final IllegalArgumentException e) {
            this.state = null;
        }

        this.gender = Gender.valueOf(in.readString());
        this.tempGender = Gender.valueOf(in.readString());
        this.row = in.readInt();
        this.group = in.readInt();
    }

    public static final Creator<Seat> CREATOR = new Creator<Seat>() {
        @Override
        public Seat createFromParcel(final Parcel in) {
            return new Seat(in);
        }

        @Override
        public Seat[] newArray(final int size) {
            return new Seat[size];
        }
    };

    public String getNumber() {
        return this.number;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public SeatStatus getState() {
        return this.state;
    }

    public void setState(final SeatStatus state) {
        this.state = state;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Gender getTempGender() {
        return tempGender;
    }

    public void setTempGender(Gender tempGender) {
        this.tempGender = tempGender;
    }
}
