/*
 * Lets the user pick a payment gateway for a booking and then starts the payment. onCreate builds
 * one radio button per gateway from the "PAYMENT_GATEWAY" extra and fills a trip, passenger and
 * fare summary from the "BOOKING" extra. Changing the selection updates currPayMethod and
 * recalculates the fare. Confirming sends a GET to the booking-update endpoint. This activity is
 * both the Volley success and error listener. A successful response opens PaymentGatewayActivity
 * with the returned command. An error response shows a dialog that can log the user out.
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
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorrolor.busseatlk.BuildConfig;
import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.app.BusSeatLKVolleyQueue;
import com.lorrolor.busseatlk.model.Booking;
import com.lorrolor.busseatlk.model.Gender;
import com.lorrolor.busseatlk.model.PaymentGateway;
import com.lorrolor.busseatlk.model.Seat;
import com.lorrolor.busseatlk.model.SeatBooking;
import com.lorrolor.busseatlk.util.AlertDialogUtil;
import com.lorrolor.busseatlk.util.LocalData;
import com.lorrolor.busseatlk.util.NetworkUtil;
import com.lorrolor.busseatlk.util.ResponseCodeHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethodActivity extends AppCompatActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener{
    /**
     * These keys must equal the extra names PaymentGatewayActivity reads, "PAYMENT_TYPE" and
     * "PAYMENT".
     */
    public static final String PAYMENT_TYPE = "PAYMENT_TYPE";
    public static final String PAYMENT = "PAYMENT";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.llBusSummary)
    LinearLayout llBusSummary;
    @BindView(R.id.tvRouteStart)
    TextView tvRouteStart;
    @BindView(R.id.tvRouteEnd)
    TextView tvRouteEnd;
    @BindView(R.id.llPassengerSummary)
    LinearLayout llPassengerSummary;
    @BindView(R.id.tvPassengerName)
    TextView tvPassengerName;
    @BindView(R.id.tvPassengerTele)
    TextView tvPassengerTele;
    @BindView(R.id.tvBusName)
    TextView tvBusName;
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
    @BindView(R.id.tvPassengerEmail)
    TextView tvPassengerEmail;
    @BindView(R.id.tvBookedSeats)
    TextView tvBookedSeats;
    @BindView(R.id.llFareSummary)
    LinearLayout llFareSummary;
    @BindView(R.id.tvBusFare)
    TextView tvBusFare;
    @BindView(R.id.btnConfirmBooking)
    Button btnConfirmBooking;
    @BindView(R.id.tvSummary)
    TextView tvSummary;

    private ArrayList<PaymentGateway> payGateways;
    /**
     * The gateway whose processing and discount fees feed calculateNetTotal and whose type goes
     * into the update URL; it starts as the first gateway.
     */
    private PaymentGateway currPayMethod;
    private Booking currBooking;
    /**
     * Created anew for each confirm request and dismissed in both Volley callbacks.
     */
    private ProgressDialog mProgressDialog;
    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbarTitle.setText(getString(R.string.actionbar_title_select_pay));
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(this);
        btnRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.home));
        btnRight.setOnClickListener(this);
        btnConfirmBooking.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Medium.ttf"));
        btnConfirmBooking.setOnClickListener(this);

        payGateways = getIntent().getParcelableArrayListExtra("PAYMENT_GATEWAY");
        // get(0) requires the gateway list to hold at least one entry.
        currPayMethod = payGateways.get(0);
        RadioGroup radioGroup = findViewById(R.id.rdGroup);
        for (int i = 0; i < payGateways.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(payGateways.get(i).getName());
            // The tag carries the gateway object, so the change listener can recover it from the
            // checked button's id.
            radioButton.setTag(payGateways.get(i));
            radioGroup.addView(radioButton, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The first button is checked before the listener is attached, so no callback fires
            // for it; currPayMethod was set to the same gateway above.
            if(i == 0)
                radioGroup.check(radioButton.getId());
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // findViewById(checkedId) finds the dynamically added button, and its tag becomes
                // the new current gateway.
                currPayMethod = (PaymentGateway)findViewById(checkedId).getTag();
                tvBusFare.setText(calculateNetTotal());
            }
        });

        currBooking = getIntent().getParcelableExtra("BOOKING");
        // Only the first seat booking is read for the route, times and seats shown.
        SeatBooking seatBooking = currBooking.getBookings()[0];
        if(currBooking.getPassengerName() != null)
            tvPassengerName.setText(currBooking.getPassengerName());
        else
            tvPassengerName.setVisibility(View.GONE);
        tvPassengerTele.setText(currBooking.getPassengerTele());
        tvBusName.setText(seatBooking.getBusName());
        tvRouteStart.setText(seatBooking.getDirection().getStart());
        tvRouteEnd.setText(seatBooking.getDirection().getEnd());
        tvTripDate.setText(seatBooking.getTrip());
        // Each placesWithTime entry is a place followed by a parenthesised part. For "Kandy (Mon
        // 08:30)", splitting on parentheses gives "Kandy " and "Mon 08:30". The place becomes
        // "Kandy" after trim. split(" ",2)[1] keeps "08:30". Entry 0 is the departure and entry 1
        // the arrival.
        tvTripDeparture.setText(seatBooking.getPlacesWithTime()[0].split("[()]")[0].trim());
        tvTripDepartureTime.setText(seatBooking.getPlacesWithTime()[0].split("[()]")[1].split(" ",2)[1]);
        tvTripArrival.setText(seatBooking.getPlacesWithTime()[1].split("[()]")[0].trim());
        tvTripArrivalTime.setText(seatBooking.getPlacesWithTime()[1].split("[()]")[1].split(" ",2)[1]);
        if(currBooking.getPassengerEmail() != null)
            tvPassengerEmail.setText(currBooking.getPassengerEmail());
        else
            tvPassengerEmail.setVisibility(View.GONE);
        tvBusFare.setText(calculateNetTotal());

        Seat[] seats = seatBooking.getSeats();
        StringBuilder bdr = new StringBuilder();
        for (int i = 0; i < seats.length; i++) {
            // Any gender other than MALE is shown as "(F) ".
            String gnd = (seats[i].getGender() == Gender.MALE) ? "(M) " : "(F) ";
            // Seat 5 male and seat 6 female give "5(M) 6(F) ", with a trailing space.
            bdr.append(seats[i].getNumber() + gnd);
        }
        tvBookedSeats.setText(bdr.toString());

        tvSummary.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRight:
                Intent intent = new Intent(PaymentMethodActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.btnLeft:
                finish();
                break;
            case R.id.tvSummary:
                // The visibility of llBusSummary alone decides the toggle; all three sections are
                // then set together to the opposite state.
                if(llBusSummary.getVisibility() == View.VISIBLE){
                    changeSummaryInfoVisibility(View.GONE);
                    tvSummary.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(v.getContext(), R.drawable.ic_down_arrow_36dp), null);
                }
                else {
                    changeSummaryInfoVisibility(View.VISIBLE);
                    tvSummary.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(v.getContext(), R.drawable.ic_up_arrow_36dp), null);
                }
                break;
            case R.id.btnConfirmBooking:
                initPayRequest();
                break;
        }
    }

    private void changeSummaryInfoVisibility(int visibility){
        llBusSummary.setVisibility(visibility);
        llPassengerSummary.setVisibility(visibility);
        llFareSummary.setVisibility(visibility);
    }

    /**
     * Net fare is the "BOOKING_AMOUNT" extra plus the current gateway's processing fee minus its
     * discount. All three strings must parse as doubles. For example 1500 + 50 - 25 formats as
     * "1525.00". With "#.00" the integer digit is optional, so 0.5 shows as ".50". The separator
     * follows the default locale.
     */
    private String calculateNetTotal(){
        return new DecimalFormat("#.00").format(Double.valueOf(getIntent().getStringExtra("BOOKING_AMOUNT")) + Double.valueOf(currPayMethod.getProcessingFee()) - Double.valueOf(currPayMethod.getDiscountFee()));
    }

    private void initPayRequest(){
        // Without connectivity no request is sent and only a toast is shown.
        if(NetworkUtil.getConnectivityStatus(getApplicationContext()) != NetworkUtil.TYPE_NOT_CONNECTED) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Loading...");
            // The dialog cannot be cancelled, which blocks further taps until a Volley callback
            // dismisses it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();

            mQueue = BusSeatLKVolleyQueue.getInstance(getApplicationContext()).getRequestQueue();
            // The URL is API_URL + "/booking/{refId}/update/{gateway type}", so the selected
            // gateway's type decides which payment the server prepares.
            String url = BuildConfig.API_URL + "/booking/" + currBooking.getRefId() + "/update/" + currPayMethod.getType().getType();
            // A GET with no body; this activity receives both the response and the error.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, this, this);
            mQueue.add(jsonObjReq);
        }
        else {
            Toast.makeText(getApplicationContext(), getString(R.string.error_message_noInternetConnection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A network error only dismisses the progress dialog.
        mProgressDialog.dismiss();
    }

    @Override
    public void onResponse(Object response) {
        // Dismissed first so the dialog closes on both the success and error-code paths.
        mProgressDialog.dismiss();
        try {
            // The response is re-parsed from its string form so the ResponseCodeHandler checks and
            // the nested lookups work on a JSONObject.
            final JSONObject resultJsonObject = new JSONObject(response.toString());
            if(!ResponseCodeHandler.isErrorResponse(resultJsonObject)) {
                // result.result-cmd holds the gateway URL and form data that
                // PaymentGatewayActivity posts.
                JSONObject resultCmd = resultJsonObject.getJSONObject("result").getJSONObject("result-cmd");

                Intent intent = new Intent(this, PaymentGatewayActivity.class);
                intent.putExtra(PAYMENT,resultCmd.toString());
                // This type string is passed to PaymentType.valueOf in PaymentGatewayActivity, so
                // it must match a constant name there.
                intent.putExtra(PAYMENT_TYPE,currPayMethod.getType().getType());
                // This activity is not finished, so it stays on the back stack behind the payment
                // page.
                startActivity(intent);
            }
            else{
                // After the user dismisses the error, a response that requires logout clears local
                // data and opens LoginActivity.
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                           if(ResponseCodeHandler.isLogOutRequired(resultJsonObject)){
                               LocalData.clearLocalData(PaymentMethodActivity.this);
                               startActivity(new Intent(PaymentMethodActivity.this, LoginActivity.class));
                               finish();
                           }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                AlertDialog dialog;
                // A client error shows the server's own description; any other error shows "Server
                // Error".
                if(ResponseCodeHandler.isClientError(resultJsonObject))
                    dialog = AlertDialogUtil.getErrorAlertDialogBuilder(PaymentMethodActivity.this,ResponseCodeHandler.getErrorDesc(resultJsonObject),onClickListener).create();
                else
                    dialog = AlertDialogUtil.getErrorAlertDialogBuilder(PaymentMethodActivity.this,"Server Error",onClickListener).create();
                dialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                dialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
