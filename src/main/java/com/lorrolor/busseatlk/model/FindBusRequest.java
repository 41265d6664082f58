/*
 * Collects a bus search: origin, destination and a date range. Gson sends it as JSON using the
 * start-date and end-date keys, and the search screen can check the form with it. setStartDate
 * also copies the date into endDate, so a single-day search needs only one call; any different end
 * date must be set afterwards. isValid and getErrorMsg compare from and to, ignoring case, against
 * the placeholder values the caller passes in.
 */
package com.lorrolor.busseatlk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FindBusRequest implements Parcelable {

    private String from;
    private String to;
    @SerializedName("start-date")
    private String startDate;
    @SerializedName("end-date")
    private String endDate;

    public FindBusRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(startDate);
        dest.writeString(endDate);
    }

    protected FindBusRequest(Parcel in) {
        from = in.readString();
        to = in.readString();
        startDate = in.readString();
        endDate = in.readString();
    }

    public static final Creator<FindBusRequest> CREATOR = new Creator<FindBusRequest>() {
        @Override
        public FindBusRequest createFromParcel(Parcel in) {
            return new FindBusRequest(in);
        }

        @Override
        public FindBusRequest[] newArray(int size) {
            return new FindBusRequest[size];
        }
    };

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
        // Calling setEndDate first and then setStartDate overwrites the end date.
        this.endDate = startDate;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isValid(String defaultFromVal, String defaultToVal) {
        // True only when both cities differ from their placeholders and both dates are non-null.
        // from and to must already be set, since equalsIgnoreCase is called on them.
        return ((!this.from.equalsIgnoreCase(defaultFromVal)) && (!this.to.equalsIgnoreCase(defaultToVal)) && (this.startDate != null) && (this.endDate != null));
    }

    public String getErrorMsg(String defaultFromVal, String defaultToVal) {
        // Checks run from most to least general, and the first match wins: all four unset gives
        // the combined message, then a missing departure, then a missing arrival. Anything else
        // falls through to the date message, including a fully valid request, so this message is
        // only meaningful after isValid returns false.
        if ((this.from.equalsIgnoreCase(defaultFromVal)) && (this.to.equalsIgnoreCase(defaultToVal) && (this.startDate == null) && (this.endDate == null))) {
            return "Enter all inputs to proceed";
        }

        if (this.from.equalsIgnoreCase(defaultFromVal)) {
            return "Choose a departure city";
        }

        if (this.to.equalsIgnoreCase(defaultToVal)) {
            return "Choose arrival city";
        }

        return "Choose a date";
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getFrom() {
        return this.from;
    }

    public String getTo() {
        return this.to;
    }

}
