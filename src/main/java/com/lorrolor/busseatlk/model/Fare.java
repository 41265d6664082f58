/*
 * Holds a money amount and its currency, both as text; with only getters, values come from
 * deserialization or the Parcel constructor.
 */
package com.lorrolor.busseatlk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An amount of money: the amount as text and its currency, e.g. "450.00" "LKR".
 */
public class Fare implements Parcelable {

    /**
     * Kept as text, so arithmetic needs parsing first, e.g. new BigDecimal("450.00").
     */
    private String amount;
    private String currency;

    public Fare() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Amount is written before currency, which is the order the Parcel constructor reads them
     * back.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.amount);
        dest.writeString(this.currency);
    }

    protected Fare(final Parcel in) {
        this.amount = in.readString();
        this.currency = in.readString();
    }

    public static final Creator<Fare> CREATOR = new Creator<Fare>() {
        @Override
        public Fare createFromParcel(final Parcel in) {
            return new Fare(in);
        }

        @Override
        public Fare[] newArray(final int size) {
            return new Fare[size];
        }
    };

    public String getAmount() {
        return this.amount;
    }

    public String getCurrency() {
        return this.currency;
    }
}
