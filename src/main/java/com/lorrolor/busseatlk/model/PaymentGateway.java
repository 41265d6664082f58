/*
 * Describes one payment method: a display name, processing and discount fees held as strings, a
 * PaymentType and a preferred flag. Gson fills it from hyphenated keys. It is Parcelable, with the
 * type sent as a string and the flag as a byte.
 */
package com.lorrolor.busseatlk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentGateway implements Parcelable {

    @SerializedName("payment-method-name")
    private String paymentMethodName;
    @SerializedName("processing-fee")
    private String processingFee;
    @SerializedName("discount-fee")
    private String discountFee;
    @SerializedName("payment-method")
    private PaymentType type;
    private boolean isPreferred;

    public PaymentGateway() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.paymentMethodName);
        dest.writeString(this.processingFee);
        dest.writeString(this.discountFee);
        // A null type becomes "". PaymentType.valueOf then throws IllegalArgumentException on
        // read, and the catch restores the type as null.
        dest.writeString((this.type == null) ? "" : this.type.getType());
        // Stores true as 1 and false as 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (this.isPreferred ? 1 : 0));
    }

    protected PaymentGateway(final Parcel in) {
        this.paymentMethodName = in.readString();
        this.processingFee = in.readString();
        this.discountFee = in.readString();

        try {
            this.type = PaymentType.valueOf(in.readString());
        } catch (final IllegalArgumentException e) {
            this.type = null;
        }

        this.isPreferred = in.readByte() != 0;
    }

    public static final Creator<PaymentGateway> CREATOR = new Creator<PaymentGateway>() {
        @Override
        public PaymentGateway createFromParcel(final Parcel in) {
            return new PaymentGateway(in);
        }

        @Override
        public PaymentGateway[] newArray(final int size) {
            return new PaymentGateway[size];
        }
    };

    public String getName() {
        return this.paymentMethodName;
    }

    public String getProcessingFee() {
        return this.processingFee;
    }

    public String getDiscountFee() {
        return this.discountFee;
    }

    public PaymentType getType() {
        return this.type;
    }

    public boolean isPreferred() {
        return this.isPreferred;
    }

    public void setPreferred(boolean preferred) {
        this.isPreferred = preferred;
    }
}
