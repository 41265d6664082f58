/*
 * Shows a read-only summary of a pending seat booking and, on confirmation, posts it to the server
 * and reports the outcome. onCreate reads a BookingRequest parcelable and a fare string from the
 * starting intent and fills the bound views. The confirm button calls initBookRequest, which
 * serializes the request, shows a blocking progress dialog and queues an authorized Volley POST
 * with this activity as both listeners. onResponse or onErrorResponse then dismisses that dialog
 * and shows an alert; a successful booking leads on to BookingResultActivity, and a reply
 * requiring logout clears local data and opens LoginActivity. The isBookingConfirmed flag, shared
 * by all of these, blocks a second submission while one is in flight.
 */
package com.lorrolor.busseatlk.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lorrolor.busseatlk.BuildConfig;
import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.app.BusSeatLKVolleyQueue;
import com.lorrolor.busseatlk.model.Booking;
import com.lorrolor.busseatlk.model.BookingRequest;
import com.lorrolor.busseatlk.model.Gender;
import com.lorrolor.busseatlk.model.Seat;
import com.lorrolor.busseatlk.model.SeatBooking;
import com.lorrolor.busseatlk.model.User;
import com.lorrolor.busseatlk.util.AlertDialogUtil;
import com.lorrolor.busseatlk.util.LocalData;
import com.lorrolor.busseatlk.util.NetworkUtil;
import com.lorrolor.busseatlk.util.ResponseCodeHandler;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmBookingActivity extends AppCompatActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener {

    /**
     * Extra key under which the confirmed Booking is passed to BookingResultActivity.
     */
    public static final String BOOKING = "BOOKING";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;
    @BindView(R.id.btnRight)
    ImageButton btnRight;

    @BindView(R.id.btnConfirmBooking)
    Button btnConfirmBooking;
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

    @BindView(R.id.tvBookedSeats)
    TextView tvBookedSeats;
    @BindView(R.id.tvBusFare)
    TextView tvBusFare;
    @BindView(R.id.tvReferredBy)
    TextView tvReferredBy;
    @BindView(R.id.tvNote)
    TextView tvNote;

    @BindView(R.id.imgViewDirection)
    ImageView imgViewDirection;

    /**
     * True from a confirm tap until the request ends with a response, an error or a serialization
     * failure, or until the activity resumes; while true, further taps on the confirm button are
     * ignored.
     */
    private boolean isBookingConfirmed;

    private User currUser;
    private BookingRequest mBookingRequest;
    /**
     * Views whose drawables are recolored with one fixed color; it is filled only on API levels
     * below M, so on later levels it stays null.
     */
    private View[] viewWithDrawables;
    /**
     * Created anew for each submission; the response and error callbacks dismiss it, so they rely
     * on initBookRequest having set it first.
     */
    private ProgressDialog mProgressDialog;
    private RequestQueue mQueue;


    public ConfirmBookingActivity() {
        isBookingConfirmed = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_booking);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbarTitle.setText(getString(R.string.actionbar_title_summary));
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(this);

        btnRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.home));
        btnRight.setOnClickListener(this);

        // Below API 23 (M) the compound drawables and the direction image are recolored here; from
        // M on they keep whatever the layout defines.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            viewWithDrawables = new View[]{tvPassengerName, tvPassengerTele, tvReferredBy, tvNote, tvBusName, tvRouteStart, tvRouteEnd, tvTripDeparture, tvTripDepartureTime,
                    tvTripArrival, tvTripArrivalTime, tvTripDate, tvBookedSeats, imgViewDirection};
            tintViewDrawables();
        }

        currUser = LocalData.getUserDetail(this);

        btnConfirmBooking.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        btnConfirmBooking.setOnClickListener(this);

        Intent intent = getIntent();
        // Precondition: the intent must carry a BookingRequest under
        // SearchResultActivity.BOOKING_REQUEST with at least one booking; only the first
        // SeatBooking is shown.
        mBookingRequest = intent.getParcelableExtra(SearchResultActivity.BOOKING_REQUEST);
        SeatBooking seatBooking = mBookingRequest.getBookings()[0];

        //Init UI views with booking summary data
        if (mBookingRequest.getPassengerName() != null && !mBookingRequest.getPassengerName().equalsIgnoreCase("")) {
            tvPassengerName.setText(mBookingRequest.getPassengerName());
        } else {
            tvPassengerName.setVisibility(View.GONE);
        }
        tvPassengerTele.setText(mBookingRequest.getPassengerTele());
        tvBusName.setText(seatBooking.getBusName());
        tvRouteStart.setText(seatBooking.getDirection().getStart());
        tvRouteEnd.setText(seatBooking.getDirection().getEnd());

        tvTripDate.setText(seatBooking.getTrip());
        // placesWithTime[0] is the departure and [1] the arrival, each a place and a time joined
        // by a hyphen; "Kandy-06:30" gives "Kandy" and "06:30". Pieces after a second hyphen are
        // not shown.
        tvTripDeparture.setText(seatBooking.getPlacesWithTime()[0].split("-")[0]);
        tvTripDepartureTime.setText(seatBooking.getPlacesWithTime()[0].split("-")[1]);
        tvTripArrival.setText(seatBooking.getPlacesWithTime()[1].split("-")[0]);
        tvTripArrivalTime.setText(seatBooking.getPlacesWithTime()[1].split("-")[1]);

        String ref = mBookingRequest.getReferredBy();
        if (ref != null && !ref.equalsIgnoreCase("")) {
            tvReferredBy.setText(ref);
        } else {
            tvReferredBy.setVisibility(View.GONE);
        }

        String note = mBookingRequest.getNote();
        if (note != null && !note.equalsIgnoreCase("")) {
            tvNote.setText(note);
        } else {
            tvNote.setVisibility(View.GONE);
        }

        // "#.00" always prints two decimals and no leading zero: "1250" becomes "1250.00" and
        // "0.5" becomes ".50". The BOOKING_AMOUNT extra must hold numeric text.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        tvBusFare.setText(decimalFormat.format(Double.valueOf(intent.getStringExtra("BOOKING_AMOUNT"))));

        // Each seat becomes its number followed by (M) for MALE or (F) for any other gender, space
        // separated; seats 12 male and 13 female give "12(M) 13(F) ".
        Seat[] seats = seatBooking.getSeats();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < seats.length; i++) {
            if (seats[i].getGender() == Gender.MALE) {
                sb.append(seats[i].getNumber() + "(M) ");
            } else {
                sb.append(seats[i].getNumber() + "(F) ");
            }
        }
        tvBookedSeats.setText(sb.toString());


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag here re-enables confirmation when the user returns to this screen, for
        // example from BookingResultActivity.
        isBookingConfirmed = false;
    }

    /**
     * SRC_ATOP keeps each drawable's own shape and alpha but fills it with the color. For
     * TextViews all four compound drawable slots are checked and empty ones skipped; an ImageView
     * uses its single drawable.
     */
    private void tintViewDrawables() {
        for (View view : viewWithDrawables) {
            if (view instanceof TextView) {
                Drawable[] tvDrawables = ((TextView) view).getCompoundDrawables();
                for (Drawable drawable : tvDrawables) {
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
    public void onClick(final View v) {
        // Left goes back by finishing, right returns home, and confirm submits at most once until
        // the flag is cleared again.
        switch (v.getId()) {
            case R.id.btnLeft:
                this.finish();
                break;
            case R.id.btnRight:
                Intent intent = new Intent(ConfirmBookingActivity.this, MainActivity.class);
                // CLEAR_TOP brings an existing MainActivity forward and removes the activities
                // above it from the back stack; this one then finishes as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                this.finish();
                break;
            case R.id.btnConfirmBooking:
                if (!isBookingConfirmed) {
                    isBookingConfirmed = true;
                    initBookRequest();
                }
                break;
        }
    }

    //Call server api and submit seat booking request
    private void initBookRequest() {

        // With no connection the flag is reset so the user can tap confirm again after
        // reconnecting.
        if (NetworkUtil.getConnectivityStatus(getApplicationContext()) == NetworkUtil.TYPE_NOT_CONNECTED) {
            isBookingConfirmed = false;
            Toast.makeText(getApplicationContext(), getString(R.string.error_message_noInternetConnection), Toast.LENGTH_SHORT).show();
            return;
        }

        //Serialize BookingRequest object
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Only fields annotated with @Expose on BookingRequest and its nested types are sent.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        try {
            JSONObject bookingRequest = new JSONObject(gson.toJson(mBookingRequest));

            mProgressDialog = new ProgressDialog(ConfirmBookingActivity.this);
            mProgressDialog.setMessage("Booking...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();

            mQueue = BusSeatLKVolleyQueue.getInstance(getApplicationContext()).getRequestQueue();

            // The token is read once here and captured by the header override, so every send of
            // this request carries the same value.
            final String token = LocalData.getAccessToken(ConfirmBookingActivity.this);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, BuildConfig.API_URL + "/booking/create", bookingRequest, this, this) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", "Bearer " + token);
                    return params;
                }
            };

            // 20-second timeout with zero retries, so the POST is sent only once and a timeout
            // goes straight to onErrorResponse.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            mQueue.add(jsonObjectRequest);
        } catch (JSONException e) {
            isBookingConfirmed = false;
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Volley calls this for timeouts, lost connections and non-2xx HTTP replies; resetting the
        // flag lets the user try again after closing the alert.
        isBookingConfirmed = false;
        mProgressDialog.dismiss();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ConfirmBookingActivity.this);
        alertDialogBuilder.setMessage("Oops! something went wrong!").setTitle(R.string.error_title_error).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
        alertDialog.show();
    }

    @Override
    public void onResponse(Object response) {

        // Reset first so the confirm button works again whatever the reply holds.
        isBookingConfirmed = false;

        mProgressDialog.dismiss();

        try {
            // The reply is reparsed from its text; its "result" member holds the Booking as a JSON
            // string, which Gson then reads.
            final JSONObject resultJsonObject = new JSONObject(response.toString());
            if (!ResponseCodeHandler.isErrorResponse(resultJsonObject)) {
                Gson gson = new Gson();
                Type type = new TypeToken<Booking>() {
                }.getType();
                final Booking currBooking = gson.fromJson(resultJsonObject.getString("result"), type);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ConfirmBookingActivity.this);
                alertDialogBuilder.setTitle(R.string.error_title_info).setCancelable(false);
                //Inform user wether booking is successful or failed
                if (currBooking.getStatus().equalsIgnoreCase("BOOKING_SUCCESS")) {
                    alertDialogBuilder.setMessage("Booking SUCCESSFUL! Review the booking summary")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    //Navigate to BookingResultActivity
                                    Intent intent = new Intent(ConfirmBookingActivity.this, BookingResultActivity.class);
                                    intent.putExtra(BOOKING, currBooking);
                                    startActivity(intent);
                                }
                            });
                } else {
                    alertDialogBuilder.setMessage("Booking failed due to " + currBooking.getStatus())
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                alertDialog.show();
            } else {
                //if progress is currently showing dismiss it
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                AlertDialog alertDialog;
                // The decision to log out is made only when the alert is dismissed: if the reply
                // demands it, stored local data is cleared and LoginActivity replaces this screen.
                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            if (ResponseCodeHandler.isLogOutRequired(resultJsonObject)) {
                                LocalData.clearLocalData(ConfirmBookingActivity.this);

                                Intent intent = new Intent(ConfirmBookingActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                // Client errors show the server's own description; any other error shows a generic
                // message.
                if (ResponseCodeHandler.isClientError(resultJsonObject)) {
                    alertDialog = AlertDialogUtil.getErrorAlertDialogBuilder(ConfirmBookingActivity.this, ResponseCodeHandler.getErrorDesc(resultJsonObject), clickListener).create();
                } else {
                    alertDialog = AlertDialogUtil.getErrorAlertDialogBuilder(ConfirmBookingActivity.this, "Server Error", clickListener).create();
                }
                alertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                alertDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

}
