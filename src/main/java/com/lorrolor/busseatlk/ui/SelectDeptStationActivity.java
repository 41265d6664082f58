/*
 * Reads the booking request, the booking amount and two arrays of boarding and drop items from the
 * intent, and shows each array in its own list. Each list records the last item tapped. Next
 * checks both picks, writes them into the first seat booking of the request, and sends the request
 * and the unchanged amount on. The back button only finishes the screen.
 */
package com.lorrolor.busseatlk.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.adapter.LVDeptBoardAdapter;
import com.lorrolor.busseatlk.model.BookingRequest;
import com.lorrolor.busseatlk.model.SeatBooking;
import com.lorrolor.busseatlk.util.AlertDialogUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lets the user pick a boarding point from the bus's boardings and a drop point from its
 * destinations (both "place-time" items), then goes on to PassengerDetailActivity with the places
 * set on the first booking and the booking amount forwarded.
 */
public class SelectDeptStationActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;
    @BindView(R.id.lstDeparture)
    ListView lstDeparture;
    @BindView(R.id.lstDestination)
    ListView lstDestination;
    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * Unparcelled from the intent in onCreate; only its first booking is edited here.
     */
    private BookingRequest mBookingRequest;
    /**
     * Forwarded unchanged to the next screen.
     */
    private String bookingAmount;

    // The picked items, "place-time"; null until the user picks one.
    private String selectedDeparture;
    private String selectedDestination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_dept_station);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbarTitle.setText(getString(R.string.actionbar_title_selectDeptStation));
        btnLeft.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back));
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(this);
        btnNext.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        btnNext.setOnClickListener(this);

        Intent intent = getIntent();
        mBookingRequest = intent.getParcelableExtra(SearchResultActivity.BOOKING_REQUEST);
        // Read under SeatSelectActivity's key, the same key it is sent on with in onClick.
        bookingAmount = intent.getStringExtra(SeatSelectActivity.BOOKING_AMOUNT);

        // The caller must supply both arrays, since a missing extra makes this line throw. Copying
        // into an ArrayList gives the adapter the list type it takes.
        ArrayList<String> departures = new ArrayList<>(Arrays.asList(intent.getStringArrayExtra(SearchResultActivity.DEPARTURE_LOCATION)));
        ArrayList<String> destinations = new ArrayList<>(Arrays.asList(intent.getStringArrayExtra(SearchResultActivity.DESTINATION_LOCATION)));

        lstDeparture.setAdapter(new LVDeptBoardAdapter(this, departures));
        lstDestination.setAdapter(new LVDeptBoardAdapter(this, destinations));

        lstDeparture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap only records the item and replaces any earlier pick. Nothing resets it to
                // null, so a pick lasts as long as the activity.
                selectedDeparture = (String) adapterView.getItemAtPosition(i);
            }
        });
        lstDestination.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedDestination = (String) adapterView.getItemAtPosition(i);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // Departure is checked first, so with neither picked only the boarding message
                // shows.
                if (selectedDeparture == null) {
                    showErrorDialog("Please select a boarding point");
                } else if (selectedDestination == null) {
                    showErrorDialog("Please select a drop point");
                } else {
                    // The request must hold at least one booking, and only the first one gets the
                    // places. Example: picks "Kandy-07:15" and "Colombo-10:30" give places
                    // {"Kandy", "Colombo"}, because split keeps the text before the first "-" and
                    // trim drops any surrounding spaces.
                    SeatBooking seatBooking = mBookingRequest.getBookings()[0];
                    // places holds the place names; placesWithTime keeps the "place-time" items,
                    // which ConfirmBookingActivity splits on "-".
                    seatBooking.setPlaces(new String[]{selectedDeparture.split("-")[0].trim(),
                            selectedDestination.split("-")[0].trim()});
                    seatBooking.setPlacesWithTime(new String[]{selectedDeparture, selectedDestination});

                    Intent intent = new Intent(this, PassengerDetailActivity.class);
                    // Both values go on under the same keys this screen read them with.
                    intent.putExtra(SearchResultActivity.BOOKING_REQUEST, mBookingRequest);
                    intent.putExtra(SeatSelectActivity.BOOKING_AMOUNT, bookingAmount);
                    startActivity(intent);
                }
                break;
            case R.id.btnLeft:
                finish();
                break;
        }
    }

    private void showErrorDialog(String message) {
        // Built with create rather than show, so the window animation can be set before the dialog
        // appears.
        AlertDialog alert = AlertDialogUtil.getErrorAlertDialogBuilder(this, message, null).create();
        alert.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
        alert.show();
    }
}
