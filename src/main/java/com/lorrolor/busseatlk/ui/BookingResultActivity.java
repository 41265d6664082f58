/*
 * Shows the result of a completed booking, read from the Parcelable "BOOKING" intent extra, and
 * sends the user back to MainActivity on back press, the left toolbar button or "book again".
 * onCreate binds the views, tints their icons on API levels below 23, then fills them from the
 * first SeatBooking plus the passenger, note and fare fields of the Booking. Empty passenger name,
 * referrer and note rows are hidden rather than shown blank. All three exits start MainActivity
 * with FLAG_ACTIVITY_CLEAR_TOP and finish this screen.
 */
package com.lorrolor.busseatlk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.model.Booking;
import com.lorrolor.busseatlk.model.Gender;
import com.lorrolor.busseatlk.model.Seat;
import com.lorrolor.busseatlk.model.SeatBooking;
import com.lorrolor.busseatlk.model.TotalFare;

import java.text.DecimalFormat;

/**
 * Implements View.OnClickListener itself, so the left toolbar button and btnBookAgain share the
 * single onClick below and are told apart by view id.
 */
public class BookingResultActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and must stay non-private so the
     * binding class can assign them directly.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;
    @BindView(R.id.btnBookAgain)
    Button btnBookAgain;
    @BindView(R.id.tvPassengerName)
    TextView tvPassengerName;
    @BindView(R.id.tvPassengerTele)
    TextView tvPassengerTele;
    @BindView(R.id.tvBusName)
    TextView tvBusName;
    @BindView(R.id.tvRouteStart)
    TextView tvRouteStart;
    @BindView(R.id.tvRouteEnd)
    TextView tvRouteEnd;
    @BindView(R.id.tvTripDate)
    TextView tvTripDate;
    @BindView(R.id.tvTripDeparture)
    TextView tvTripDeparture;
    @BindView(R.id.tvTripDepartureTime)
    TextView tvTripDepartureTime;
    @BindView(R.id.tvTripArrival)
    TextView tvTripArrival;
    @BindView(R.id.tvTripArrivalTime)
    TextView tvTripArrivalTime;
    @BindView(R.id.tvReferredBy)
    TextView tvReferredBy;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.tvBookedSeats)
    TextView tvBookedSeats;
    @BindView(R.id.tvBusFare)
    TextView tvBusFare;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.tvSubTotal)
    TextView tvSubTotal;
    @BindView(R.id.tvGrandTotal)
    TextView tvGrandTotal;
    @BindView(R.id.tvReservationFee)
    TextView tvReservationFee;
    @BindView(R.id.tvPaymentProcessingFee)
    TextView tvPaymentProcessingFee;
    @BindView(R.id.imgViewDirection)
    ImageView imgViewDirection;

    /**
     * Assigned only on API levels below 23 and null otherwise, so tintViewDrawables may only be
     * called from that branch.
     */
    private View[] viewWithDrawables;
    /**
     * Booking taken from the intent extra. Only the first SeatBooking of its array is displayed.
     */
    private Booking bookingSummary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_result);
        // Must run after setContentView, because binding looks the views up in the inflated layout
        // and fails when a required id is missing.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getString(R.string.actionbar_title_booking_result));
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(this);

        // On API 23 and above nothing is tinted here. Below that, the listed views have their
        // compound drawables, or the image for the ImageView, recoloured grey.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            viewWithDrawables = new View[]{tvPassengerName, tvPassengerTele, tvReferredBy, tvNote, tvBusName, tvRouteStart, tvRouteEnd,
                    tvTripDeparture, tvTripDepartureTime, tvTripArrival, tvTripArrivalTime, tvTripDate, tvBookedSeats, imgViewDirection};
            tintViewDrawables();
        }
        // The caller must put a Booking under "BOOKING" with at least one SeatBooking, or the
        // lines below throw.
        bookingSummary = getIntent().getParcelableExtra("BOOKING");
        SeatBooking booking = bookingSummary.getBookings()[0];
        // A null or empty name hides the row, and GONE removes its space from the layout.
        if (bookingSummary.getPassengerName() == null || bookingSummary.getPassengerName().equalsIgnoreCase(""))
            tvPassengerName.setVisibility(View.GONE);
        else
            tvPassengerName.setText(bookingSummary.getPassengerName());

        tvPassengerTele.setText(bookingSummary.getPassengerTele());
        tvBusName.setText(booking.getBusName());
        tvRouteStart.setText(booking.getDirection().getStart());
        tvRouteEnd.setText(booking.getDirection().getEnd());
        tvTripDate.setText(booking.getTrip());
        // Each place string is expected as "name (time)". For "Town A (08:30)", splitting on "("
        // gives "Town A " and "08:30)", so the place becomes "Town A" and the time "08:30". An
        // entry without "(" throws ArrayIndexOutOfBoundsException.
        tvTripDeparture.setText(booking.getPlacesWithTime()[0].split("\\(")[0].trim());
        tvTripDepartureTime.setText(booking.getPlacesWithTime()[0].split("\\(")[1].replace(")", ""));
        tvTripArrival.setText(booking.getPlacesWithTime()[1].split("\\(")[0].trim());
        tvTripArrivalTime.setText(booking.getPlacesWithTime()[1].split("\\(")[1].replace(")", ""));
        String referredBy = bookingSummary.getReferredBy();
        if (referredBy == null || referredBy.equalsIgnoreCase("")) {
            tvReferredBy.setVisibility(View.GONE);
        } else
            tvReferredBy.setText(referredBy);
        String note = bookingSummary.getNote();
        if (note == null || note.equalsIgnoreCase("")) {
            tvNote.setVisibility(View.GONE);
        } else
            tvNote.setText(note);

        TotalFare totalFare = bookingSummary.getTotalFare();
        // "#.00" always prints two decimals and no forced leading zero: "1500" becomes "1500.00"
        // and "0.5" becomes ".50".
        DecimalFormat formateNumber = new DecimalFormat("#.00");
        // Only the bus fare is parsed and reformatted, and a non-numeric amount throws
        // NumberFormatException. The other amounts are shown exactly as received.
        tvBusFare.setText(formateNumber.format(Double.valueOf(totalFare.getFare().getAmount())));
        tvDiscount.setText(totalFare.getDiscount().getAmount());
        tvReservationFee.setText(totalFare.getReservationFee().getAmount());
        // Subtotal and grand total are prefixed with their currency code and a space, for example
        // "LKR 1500.00".
        tvSubTotal.setText(totalFare.getSubTotal().getCurrency() + " " + totalFare.getSubTotal().getAmount());
        tvPaymentProcessingFee.setText(totalFare.getPaymentProcessingFee().getAmount());
        tvGrandTotal.setText(totalFare.getGrandTotal().getCurrency() + " " + totalFare.getGrandTotal().getAmount());

        Seat[] seats = booking.getSeats();
        StringBuffer seatBuffer = new StringBuffer();
        for (int i = 0; i < seats.length; i++) {
            // Any gender other than MALE, including null, is labelled (F). Seats 12 male and 13
            // female produce "12(M) 13(F) ", with a trailing space.
            seatBuffer.append(seats[i].getGender() == Gender.MALE ? seats[i].getNumber() + "(M) " : seats[i].getNumber() + "(F) ");
        }
        tvBookedSeats.setText(seatBuffer.toString());
        btnBookAgain.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Medium.ttf"));
        btnBookAgain.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and MainActivity is still started
        // afterwards. CLEAR_TOP removes the activities stacked above an existing MainActivity
        // instead of adding a new one on top.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //Tint textView's drawable for api <23
    private void tintViewDrawables() {
        // Applies the grey with SRC_ATOP, so the icon keeps its shape and alpha but takes the
        // single colour. Null compound slots are skipped, while an ImageView without a drawable
        // would throw.
        for (View view : viewWithDrawables) {
            if (view instanceof TextView) {
                for (Drawable drawable : ((TextView) view).getCompoundDrawables()) {
                    if (drawable != null) {
                        drawable.setColorFilter(Color.parseColor("#8c8c8c"), PorterDuff.Mode.SRC_ATOP);
                    }
                }
            } else if (view instanceof ImageView) {
                ((ImageView) view).getDrawable().setColorFilter(Color.parseColor("#8c8c8c"), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both handled ids perform the same return to MainActivity, and clicks from any other id
        // do nothing.
        switch (v.getId()) {
            case R.id.btnLeft:
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.btnBookAgain:
                Intent nIntent = new Intent(this, MainActivity.class);
                nIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(nIntent);
                finish();
                break;
        }
    }
}
