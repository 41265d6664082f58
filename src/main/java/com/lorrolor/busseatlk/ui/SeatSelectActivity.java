/*
 * Shows the seat map for the first booking of a request passed in by intent, lets the user pick
 * seats, and forwards the picks to the departure station screen. onCreate reads the booking
 * request and the two city arrays, fills the header texts and sets up an empty grid. onResume
 * posts a seat lookup, and onResponse flattens the row and group JSON into busSeats with blank
 * padding cells and sets the grid's span count. A tap picks a seat as male and a long press picks
 * it as female; selectSeat and the release branch of onSeatItemClicked keep seat states,
 * bookedSeats, the selectedSeats text and totalFare in step. Each new response first wipes the
 * selection through clearSelectedSeatInfo.
 */
package com.lorrolor.busseatlk.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrolor.busseatlk.BuildConfig;
import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.adapter.RVSeatAdapter;
import com.lorrolor.busseatlk.app.BusSeatLKVolleyQueue;
import com.lorrolor.busseatlk.model.BookingRequest;
import com.lorrolor.busseatlk.model.Gender;
import com.lorrolor.busseatlk.model.Seat;
import com.lorrolor.busseatlk.model.SeatBooking;
import com.lorrolor.busseatlk.model.SeatStatus;
import com.lorrolor.busseatlk.util.AlertDialogUtil;
import com.lorrolor.busseatlk.util.LocalData;
import com.lorrolor.busseatlk.util.NetworkUtil;
import com.lorrolor.busseatlk.util.ResponseCodeHandler;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own Volley success and error listener, the click listener for the toolbar
 * and Next buttons, and the seat adapter's tap callback, so all of these share the fields below.
 */
public class SeatSelectActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener, View.OnClickListener, RVSeatAdapter.OnSeatItemClickListener {

    /**
     * Intent extra key under which totalFare is sent on as a String, for example "1000.0".
     */
    public static final String BOOKING_AMOUNT = "BOOKING_AMOUNT";
    @BindView(R.id.rcvSeats)
    RecyclerView rcvSeats;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.tvPaidAmount)
    TextView tvPaidAmount;
    @BindView(R.id.tvSelectedSeatsValue)
    TextView tvSelectedSeatsValue;
    @BindView(R.id.tvJourneyDate)
    TextView tvJourneyDate;
    @BindView(R.id.tvRouteStart)
    TextView tvRouteStart;
    @BindView(R.id.tvRouteEnd)
    TextView tvRouteEnd;
    @BindView(R.id.tvBusName)
    TextView tvBusName;

    /**
     * Created fresh for each seat lookup and dismissed by whichever callback ends it.
     */
    private ProgressDialog mProgressDialog;

    private RequestQueue mQueue;

    private RVSeatAdapter rvSeatAdapter;
    private GridLayoutManager gridLayoutManager;

    /**
     * Flat, row-major grid list given to the adapter; onResponse refills it in place and then
     * calls notifyDataSetChanged.
     */
    private ArrayList<Seat> busSeats;
    /**
     * One new Seat per pick, holding only the number and gender, in pick order; Next turns it into
     * the booking's seat array.
     */
    private ArrayList<Seat> bookedSeats;

    private int maxColumnCount;
    /**
     * Selection text such as "12M 13F ", where each number is followed by M or F and a space.
     */
    private StringBuffer selectedSeats;
    /**
     * Kept equal to seatFare times the number of picks by adding on select and subtracting on
     * release.
     */
    private Double totalFare = 0.0;
    private Double seatFare;

    private BookingRequest mBookingRequest;

    /**
     * Departure cities followed by any destination cities not already listed; shown by the right
     * toolbar button.
     */
    private String[] visitingCities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_select);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getString(R.string.actionbar_title_seatSelet));
        btnRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.station));
        btnRight.setOnClickListener(this);
        btnLeft.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back));
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(this);
        Intent intent = getIntent();
        // Only element 0 of this request's bookings is read or changed anywhere in the activity.
        mBookingRequest = intent.getParcelableExtra(SearchResultActivity.BOOKING_REQUEST);

        ArrayList<String> tempCities = new ArrayList<>();
        tempCities.addAll(Arrays.asList(intent.getStringArrayExtra(SearchResultActivity.DEPARTURE_LOCATION)));

        ArrayList<String> tempCities2 = new ArrayList<>();
        tempCities2.addAll(Arrays.asList(intent.getStringArrayExtra(SearchResultActivity.DESTINATION_LOCATION)));

        // Merges without duplicates and keeps order: departure {A, B} plus destination {B, C}
        // gives {A, B, C}.
        for (String tempCity2 : tempCities2) {
            if (!tempCities.contains(tempCity2)) {
                tempCities.add(tempCity2);
            }
        }
        visitingCities = new String[tempCities.size()];
        tempCities.toArray(visitingCities);
        // Double concatenation shows the starting value as "LKR 0.0".
        tvPaidAmount.setText("LKR " + totalFare);
        btnNext.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        btnNext.setOnClickListener(this);

        SeatBooking seatBooking = mBookingRequest.getBookings()[0];

        // Parses with 24-hour "HH" and shows e.g. 12:30:00 as "12:30 PM". If parsing fails, the raw
        // trip string is shown unchanged.
        SimpleDateFormat resultFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat displayFmt = new SimpleDateFormat("yyyy-MM-dd h:mm a");
        try {
            tvJourneyDate.setText(displayFmt.format(resultFmt.parse(seatBooking.getTrip())));
        } catch (ParseException e) {
            e.printStackTrace();
            tvJourneyDate.setText(seatBooking.getTrip());
        }
        tvRouteStart.setText(seatBooking.getDirection().getStart());
        tvRouteEnd.setText(seatBooking.getDirection().getEnd());
        tvBusName.setText(seatBooking.getBusName());

        // Falls back to 0 when the extra is missing, so picks then add nothing to the total.
        seatFare = intent.getDoubleExtra(SearchResultActivity.SEAT_FARE, 0);

        selectedSeats = new StringBuffer();
        bookedSeats = new ArrayList<>();

        maxColumnCount = 0;
        busSeats = new ArrayList<>();
        rvSeatAdapter = new RVSeatAdapter(busSeats, this, this);
        // One column until a response supplies the real width through setSpanCount.
        gridLayoutManager = new GridLayoutManager(this, 1);

        rcvSeats.setLayoutManager(gridLayoutManager);
        rcvSeats.setNestedScrollingEnabled(false);

        rcvSeats.setAdapter(rvSeatAdapter);
    }

    /**
     * Locks the seat locally, adds one seatFare, and records a number and gender copy in
     * bookedSeats. genderIndex 0 means male, with a red cell and "M"; anything else means female,
     * with an orange cell and "F". Setting tempGender marks the seat as this user's own pick,
     * which onSeatItemClicked checks before it allows a release. For example, with seatFare 500.0,
     * picking 12 and then 13 long-pressed gives "LKR 1000.0" and "12M 13F ".
     */
    private void selectSeat(View view, Seat seat, int genderIndex) {
        Seat bookedSeat = new Seat();

        seat.setState(SeatStatus.SEAT_LOCKED);
        totalFare = totalFare + seatFare;
        tvPaidAmount.setText("LKR " + totalFare);
        bookedSeat.setNumber(seat.getNumber());
        if (genderIndex == 0) {
            view.findViewById(R.id.llGridBox).setBackground(ContextCompat.getDrawable(this, R.drawable.red_filled_box));
            bookedSeat.setGender(Gender.MALE);
            selectedSeats.append(seat.getNumber() + "M ");
            seat.setTempGender(Gender.MALE);
        } else {
            view.findViewById(R.id.llGridBox).setBackground(ContextCompat.getDrawable(this, R.drawable.orange_filled_box));
            bookedSeat.setGender(Gender.FEMALE);
            selectedSeats.append(seat.getNumber() + "F ");
            seat.setTempGender(Gender.FEMALE);
        }
        bookedSeats.add(bookedSeat);
        tvSelectedSeatsValue.setText(selectedSeats.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lookup runs on every resume, including a return from the next screen, and its
        // response clears any earlier selection.
        if (mBookingRequest != null) {
            initSeatDetailRequest();
        }
    }

    /**
     * Posts the first booking's bus and trip to API_URL + "/seat/find" with a bearer token header;
     * the result arrives in onResponse or onErrorResponse on this activity. When offline it only
     * shows a toast, with no dialog and no change to the grid.
     */
    private void initSeatDetailRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (NetworkUtil.getConnectivityStatus(getApplicationContext()) != NetworkUtil.TYPE_NOT_CONNECTED) {
                // A seat lookup still waiting from an earlier resume hands its dialog over.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Retrieving seat information...");
                mProgressDialog.setCancelable(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.show();

                jsonObject.put("bus", mBookingRequest.getBookings()[0].getBus());
                jsonObject.put("trip", mBookingRequest.getBookings()[0].getTrip());
                mQueue = BusSeatLKVolleyQueue.getInstance(getApplicationContext()).getRequestQueue();

                // The token is read once here, and getHeaders sends that captured value.
                final String token = LocalData.getAccessToken(this);
                JsonObjectRequest jsObjectRequest = new JsonObjectRequest(Request.Method.POST, BuildConfig.API_URL + "/seat/find", jsonObject, this, this) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + token);
                        return headers;
                    }
                };
                mQueue.add(jsObjectRequest);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error_message_noInternetConnection), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure can only happen after show(), so the dialog exists here.
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network or HTTP failures end here; the grid and the selection are left as they were.
        mProgressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Oops! something went wrong!")
                .setTitle(R.string.error_title_error)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
        alert.show();
    }

    @Override
    public void onResponse(Object response) {
        busSeats.clear();
        clearSelectedSeatInfo();

        try {
            final JSONObject resultJsonObject = new JSONObject(response.toString());

            Log.d("Result", resultJsonObject.toString());

            final boolean isError = ResponseCodeHandler.isErrorResponse(resultJsonObject);
            if (!isError) {
                Gson gson = new Gson();

                Type listType = new TypeToken<ArrayList<Seat>>() {
                }.getType();
                // "result" is an array of rows, each row an array of seat groups, each group an
                // array of seat objects.
                JSONArray mainRowsJsonArray = resultJsonObject.getJSONArray("result");
                // The grid width is the seat count of the first column group in the last row
                JSONArray lastRowJsonArray = mainRowsJsonArray.getJSONArray(mainRowsJsonArray.length() - 1);
                JSONArray firstGroupJsonArray = lastRowJsonArray.getJSONArray(0);
                // Example: if the last row's first group holds 5 seats, every row is laid out 5
                // cells wide.
                int columnCount = firstGroupJsonArray.length();
                // Example with width 5: a row with groups 1 and 2 of two seats each gives seat,
                // seat, blank, seat, seat, which is exactly 5 cells. A row with a single two-seat
                // group gets 3 blanks of padding.
                for (int i = 0; i < mainRowsJsonArray.length(); i++) {

                    JSONArray colJsonArray = mainRowsJsonArray.getJSONArray(i);

                    int currSeatGroup = 0;
                    for (int j = 0; j < colJsonArray.length(); j++) {
                        JSONArray seatLists = colJsonArray.getJSONArray(j);

                        // Each group must hold at least one seat, because get(0) is read below.
                        ArrayList<Seat> seats = gson.fromJson(seatLists.toString(), listType);

                        // An empty cell separates consecutive seat groups
                        if (currSeatGroup != 0 && seats.get(0).getGroup() != currSeatGroup) {
                            busSeats.add(new Seat());
                        }

                        busSeats.addAll(seats);

                        // currSeatGroup starts at 0 in each row, so no separator is put before a
                        // row's first group.
                        currSeatGroup = seats.get(0).getGroup();
                    }

                    // Pad the row with empty cells up to the full grid width
                    int totalShouldDisplay = (i + 1) * columnCount;
                    if (busSeats.size() != totalShouldDisplay) {
                        // Counted against the running total for all rows so far. If a row already
                        // runs past the width, this is negative and nothing is added.
                        int addNullCount = totalShouldDisplay - busSeats.size();

                        for (int k = 0; k < addNullCount; k++) {
                            busSeats.add(new Seat());
                        }
                    }
                }

                // The span count is set before the notify, so the refilled list is drawn at the
                // new width.
                gridLayoutManager.setSpanCount(columnCount);
                rvSeatAdapter.notifyDataSetChanged();

            } else {
                // The progress dialog is closed before the error alert appears.
                if ((mProgressDialog != null) && (mProgressDialog.isShowing())) {
                    mProgressDialog.dismiss();
                }
                AlertDialog alertDialog;
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        try {
                            // Only responses that ask for a logout clear local data and return to
                            // login; other errors just close the alert.
                            if (ResponseCodeHandler.isLogOutRequired(resultJsonObject)) {
                                LocalData.clearLocalData(SeatSelectActivity.this);
                                Intent intent = new Intent(SeatSelectActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                // Client errors show the server's own description; every other error shows "Server
                // Error".
                if (ResponseCodeHandler.isClientError(resultJsonObject)) {
                    alertDialog = AlertDialogUtil.getErrorAlertDialogBuilder(this,
                            ResponseCodeHandler.getErrorDesc(resultJsonObject),
                            dialogClickListener)
                            .create();
                } else {
                    alertDialog = AlertDialogUtil.getErrorAlertDialogBuilder(this,
                            "Server Error",
                            dialogClickListener)
                            .create();
                }
                alertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                alertDialog.show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Closes the dialog after success or a JSON failure; it does nothing if the error branch
        // already closed it.
        if ((mProgressDialog != null) && (mProgressDialog.isShowing())) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Resets the text, the fare and the pick list, and nulls the booking's seat array so seats
     * from an earlier Next are not carried forward.
     */
    private void clearSelectedSeatInfo() {
        selectedSeats.delete(0, selectedSeats.length());
        tvSelectedSeatsValue.setText(selectedSeats.toString());
        totalFare = 0.0;
        tvPaidAmount.setText("LKR " + totalFare);
        bookedSeats.clear();
        mBookingRequest.getBookings()[0].setSeats(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // Next needs at least one pick; otherwise it shows an alert and stays on this
                // screen.
                if (!bookedSeats.isEmpty()) {
                    Intent intent = new Intent(this, SelectDeptStationActivity.class);

                    Seat[] seats = new Seat[bookedSeats.size()];
                    bookedSeats.toArray(seats);
                    mBookingRequest.getBookings()[0].setSeats(seats);

                    intent.putExtra(SearchResultActivity.BOOKING_REQUEST, mBookingRequest);
                    // Passes on the incoming city arrays unchanged, not the merged visitingCities.
                    intent.putExtra(SearchResultActivity.DEPARTURE_LOCATION, getIntent().getStringArrayExtra(SearchResultActivity.DEPARTURE_LOCATION));
                    intent.putExtra(SearchResultActivity.DESTINATION_LOCATION, getIntent().getStringArrayExtra(SearchResultActivity.DESTINATION_LOCATION));
                    intent.putExtra(BOOKING_AMOUNT, String.valueOf(totalFare));
                    startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Please select a seat to continue")
                            .setTitle(R.string.error_title_error)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                    alert.show();
                }
                break;
            case R.id.btnRight: {
                showVisitingCitiesDialog();
            }
            break;
            case R.id.btnLeft:
                finish();
                break;
        }
    }

    /**
     * The list has no item listener and is for display only.
     */
    private void showVisitingCitiesDialog() {
        AlertDialog alertDialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Visited Cities")
                .setItems(visitingCities, null)
                .setPositiveButton("DISMISS", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.dismiss();
                    }
                });
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onSeatItemClicked(Seat seat, View view) {
        if (seat.getState() == null) {
            return;
        }
        switch (seat.getState()) {
            case SEAT_AVAILABLE:
                selectSeat(view, seat, 0);
                break;
            case SEAT_LOCKED:
                // Only this user's own picks (given a tempGender by selectSeat) are released on a
                // second tap; a seat the server sent as locked is held by someone else.
                if (seat.getTempGender() != null) {
                    seat.setState(SeatStatus.SEAT_AVAILABLE);

                    // The restored colour comes from the seat's server gender: green for MALE or
                    // null, blue otherwise.
                    int generateSeatRes = (seat.getGender() == Gender.MALE || seat.getGender() == null) ? R.drawable.green_filled_box : R.drawable.blue_filled_box;

                    view.findViewById(R.id.llGridBox).setBackground(ContextCompat.getDrawable(this, generateSeatRes));
                    // Rebuilds the text from the picks that remain: with 12M and 13F picked,
                    // releasing 12 leaves "13F ".
                    selectedSeats.delete(0, selectedSeats.length());

                    Seat toBeRemovedSeat = null;
                    for (Seat bookedSeat : bookedSeats) {
                        if (seat.getNumber() != bookedSeat.getNumber()) {
                            selectedSeats.append(bookedSeat.getNumber() + ((bookedSeat.getGender() == Gender.MALE) ? "M " : "F "));
                        } else {
                            toBeRemovedSeat = bookedSeat;
                        }
                    }
                    // If no picked number matched, toBeRemovedSeat is null and the list is
                    // unchanged.
                    bookedSeats.remove(toBeRemovedSeat);
                    totalFare = totalFare - seatFare;
                    tvPaidAmount.setText("LKR " + totalFare);
                    tvSelectedSeatsValue.setText(selectedSeats.toString());
                }
                break;
            case SEAT_BOOKING_CONFIRMED:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Already booked")
                        .setMessage(seat.getNumber() + " - " + seat.getGender())
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                break;
            default:
                break;

        }
    }

    @Override
    public void onSeatItemLongClicked(Seat seat, View view) {
        if (seat.getState() == null) {
            return;
        }
        switch (seat.getState()) {
            case SEAT_AVAILABLE: {
                selectSeat(view, seat, 1);
            }
            break;
            default:
                break;
        }
    }
}
