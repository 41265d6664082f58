/*
 * Models a route as start and end place names plus a mark, and is Parcelable for passing between
 * Android components. The @Expose annotations only take effect when Gson is built with
 * excludeFieldsWithoutExposeAnnotation.
 */
package com.lorrolor.busseatlk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Direction implements Parcelable, Comparable<Direction> {

    @Expose private String start;
    @Expose private String end;
    @Expose private String mark;

    public Direction() {
    }

    public Direction(String start, String end, String mark) {
        this.start = start;
        this.end = end;
        this.mark = mark;
    }

    /**
     * Leaves mark null.
     */
    public Direction(String start, String end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.start);
        dest.writeString(this.end);
        dest.writeString(this.mark);
    }

    private Direction(final Parcel in) {
        this.start = in.readString();
        this.end = in.readString();
        this.mark = in.readString();
    }

    public static final Creator<Direction> CREATOR = new Creator<Direction>() {
        @Override
        public Direction createFromParcel(final Parcel in) {
            return new Direction(in);
        }

        @Override
        public Direction[] newArray(final int size) {
            return new Direction[size];
        }
    };

    public String getMark() {
        return this.mark;
    }

    public String getEnd() {
        return this.end;
    }

    public String getStart() {
        return this.start;
    }

    @Override
    public String toString() {
        return (this.start != null && this.end != null) ? this.start + " - " + this.end : "Any";
    }

    @Override
    public int compareTo(Direction direction) {
        return this.getStart().compareTo(direction.getStart());
    }
}
