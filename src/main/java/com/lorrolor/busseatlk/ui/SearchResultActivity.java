/*
 * Shows the buses found by a search as a list and starts seat selection for the one the user
 * picks. onCreate reads the route, trip date and result list from the launching intent, fills the
 * toolbar and hands the list to the adapter. The adapter reports clicks by position, and those
 * positions index the same list. A short click builds a one-entry booking request and passes it,
 * with the bus's boarding points, destinations and fare, to SeatSelectActivity. A long click shows
 * the bus's facilities in a dialog.
 */
package com.lorrolor.busseatlk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.adapter.RVBusAdapter;
import com.lorrolor.busseatlk.model.BookingRequest;
import com.lorrolor.busseatlk.model.Bus;
import com.lorrolor.busseatlk.model.SeatBooking;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SearchResultActivity extends AppCompatActivity implements RVBusAdapter.CustomOnRecyclerItemClickListener, View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;
    @BindView(R.id.lstBus)
    RecyclerView rcvBus;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarSubTitle)
    TextView toolbarSubTitle;
    /**
     * This is the same list the adapter displays, so positions from its callbacks are valid
     * indexes here.
     */
    private ArrayList<Bus> availableBuses;
    /**
     * Created once in onCreate and reused. Each short click replaces its bookings array, so only
     * the last chosen bus is carried.
     */
    private BookingRequest mBookingRequest;

    /**
     * Keys for the extras put on the seat-selection intent. The receiving screen must read them
     * under the same strings.
     */
    public static String BOOKING_REQUEST = "BOOKING_REQUEST";
    public static String DEPARTURE_LOCATION = "DEPARTURE_LOCATION";
    public static String DESTINATION_LOCATION = "DESTINATION_LOCATION";
    public static String SEAT_FARE = "SEAT_FARE";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // If FROM or TO is missing from the intent, string concatenation shows it as the text
        // null.
        toolbarTitle.setText(getIntent().getStringExtra("FROM") + " - " + getIntent().getStringExtra("TO"));
        try {
            // Converts the trip date from day/month/year digits into a short month name, day and
            // year in US English. If it does not parse, the raw string is shown instead.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
            SimpleDateFormat oldDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            Date tripDate = oldDateFormat.parse(getIntent().getStringExtra("TRIP_DATE"));
            toolbarSubTitle.setText(sdf.format(tripDate));
        } catch (
                ParseException e) {
            toolbarSubTitle.setText(getIntent().getStringExtra("TRIP_DATE"));
        }

        btnLeft.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back));
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(this);

        availableBuses = getIntent().getParcelableArrayListExtra("SEARCH_BUS_RESULT");
        mBookingRequest = new BookingRequest();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rcvBus.setLayoutManager(mLayoutManager);
        rcvBus.addItemDecoration(new DividerItemDecoration(rcvBus.getContext(),
                mLayoutManager.getOrientation()));
        RVBusAdapter mBusListAdapter = new RVBusAdapter(availableBuses, this);
        rcvBus.setAdapter(mBusListAdapter);
    }

    @Override
    public void onBusItemClicked(int position) {
        Intent mIntentSeatSelectActivity = new Intent(SearchResultActivity.this, SeatSelectActivity.class);

        // Builds a booking request holding exactly one seat booking, filled with the clicked bus's
        // trip date, id, name and direction.
        SeatBooking mSeatBooking = new SeatBooking();
        mSeatBooking.setTrip(availableBuses.get(position).getTripDate());
        mSeatBooking.setBus(availableBuses.get(position).getId());
        mSeatBooking.setBusName(availableBuses.get(position).getName());
        mSeatBooking.setDirection(availableBuses.get(position).getDirection());
        SeatBooking[] bookings = new SeatBooking[1];
        bookings[0] = mSeatBooking;
        mBookingRequest.setBookings(bookings);

        mIntentSeatSelectActivity.putExtra(BOOKING_REQUEST, mBookingRequest);
        mIntentSeatSelectActivity.putExtra(DEPARTURE_LOCATION, availableBuses.get(position).getBoardings());
        mIntentSeatSelectActivity.putExtra(DESTINATION_LOCATION, availableBuses.get(position).getDestinations());
        // The fare amount is wrapped as a Double so it travels as a Double extra.
        mIntentSeatSelectActivity.putExtra(SEAT_FARE, Double.valueOf(availableBuses.get(position).getBusFare().getAmount()));

        startActivity(mIntentSeatSelectActivity);
    }

    @Override
    public void onBusItemLongClicked(int position) {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customTitle = mInflater.inflate(R.layout.bus_facilities_dialog_title, null);
        TextView tvBusName = customTitle.findViewById(R.id.tvBusName);
        tvBusName.setText(availableBuses.get(position).getName());
        AlertDialog.Builder builder = new AlertDialog.Builder(SearchResultActivity.this);
        // Facilities come as one comma-separated string, and each piece becomes a row without
        // trimming, so "WiFi, AC" gives "WiFi" and " AC". No listener is set for the rows, and the
        // positive button dismisses the dialog.
        builder.setCustomTitle(customTitle)
                .setItems(availableBuses.get(position).getFacilities().split(","), null)
                .setPositiveButton("DISMISS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's back button is handled, and it finishes this screen.
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;
        }
    }
}
