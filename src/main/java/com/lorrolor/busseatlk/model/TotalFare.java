/*
 * Holds the fare breakdown of a booking as six Fare parts: Gson fills them from JSON (the
 * hyphenated keys are mapped by SerializedName), and Android copies the object between components
 * as a Parcelable. writeToParcel and the protected Parcel constructor must handle the six fields
 * in the same order, and CREATOR is what Android calls to rebuild an instance from a parcel.
 */
package com.lorrolor.busseatlk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The fare breakdown of a booking.
 */
public class TotalFare implements Parcelable {

    private Fare fare;
    private Fare discount;
    @SerializedName("reservation-fee")
    private Fare reservationFee;
    @SerializedName("sub-total")
    private Fare subTotal;
    @SerializedName("payment-processing-fee")
    private Fare paymentProcessingFee;
    @SerializedName("grand-total")
    private Fare grandTotal;

    /**
     * Leaves every part null; Gson sets the fields directly, and there are no setters.
     */
    public TotalFare() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The order here is the wire format: the Parcel constructor reads fare, discount,
        // reservationFee, subTotal, paymentProcessingFee and grandTotal in exactly this order, so
        // adding or moving a field means changing both places. A null part is written as null and
        // read back as null.
        dest.writeParcelable(this.fare, flags);
        dest.writeParcelable(this.discount, flags);
        dest.writeParcelable(this.reservationFee, flags);
        dest.writeParcelable(this.subTotal, flags);
        dest.writeParcelable(this.paymentProcessingFee, flags);
        dest.writeParcelable(this.grandTotal, flags);
    }

    protected TotalFare(final Parcel in) {
        // Reads in the order writeToParcel wrote; Fare's class loader is passed so the parcel can
        // find the Fare type.
        this.fare = in.readParcelable(Fare.class.getClassLoader());
        this.discount = in.readParcelable(Fare.class.getClassLoader());
        this.reservationFee = in.readParcelable(Fare.class.getClassLoader());
        this.subTotal = in.readParcelable(Fare.class.getClassLoader());
        this.paymentProcessingFee = in.readParcelable(Fare.class.getClassLoader());
        this.grandTotal = in.readParcelable(Fare.class.getClassLoader());
    }

    /**
     * Android looks up this field by name to rebuild TotalFare objects and arrays from a parcel.
     */
    public static final Creator<TotalFare> CREATOR = new Creator<TotalFare>() {
        @Override
        public TotalFare createFromParcel(final Parcel in) {
            return new TotalFare(in);
        }

        @Override
        public TotalFare[] newArray(final int size) {
            return new TotalFare[size];
        }
    };

    public Fare getFare() {
        return this.fare;
    }

    public Fare getDiscount() {
        return this.discount;
    }

    public Fare getReservationFee() {
        return this.reservationFee;
    }

    public Fare getSubTotal() {
        return this.subTotal;
    }

    public Fare getPaymentProcessingFee() {
        return this.paymentProcessingFee;
    }

    public Fare getGrandTotal() {
        return this.grandTotal;
    }
}
