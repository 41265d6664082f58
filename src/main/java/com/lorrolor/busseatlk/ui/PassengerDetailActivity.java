/*
 * Collects passenger contact details for a seat booking received through the launching intent, and
 * shows a summary of the first trip in that booking. onCreate reads the booking request, fills the
 * summary views and sets which input layouts are visible. Tapping Book runs initRequestObj to
 * validate the phone number and copy the inputs into the shared mBookingRequest, then opens
 * ConfirmBookingActivity. The other path posts the booking to the server and, on a pending-payment
 * status, fetches payment gateways before opening PaymentMethodActivity. The two listener classes
 * share one progress dialog and one request queue.
 */
package com.lorrolor.busseatlk.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.lorrolor.busseatlk.model.PaymentGateway;
import com.lorrolor.busseatlk.model.Seat;
import com.lorrolor.busseatlk.model.SeatBooking;
import com.lorrolor.busseatlk.model.User;
import com.lorrolor.busseatlk.util.AlertDialogUtil;
import com.lorrolor.busseatlk.util.LocalData;
import com.lorrolor.busseatlk.util.NetworkUtil;
import com.lorrolor.busseatlk.util.ResponseCodeHandler;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PassengerDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Launching intent, kept so the BOOKING_AMOUNT extra can be passed on to the confirm and
     * payment screens.
     */
    private Intent mIntent;
    /**
     * Volley queue, assigned only in initPassengerBookingRequest; PassengerBookingListener reuses
     * it for the follow-up payment-method request, so it must be set before that request runs.
     */
    private RequestQueue mQueue;
    private User currUser;
    private String[] agents;
    /**
     * Booking request taken from the intent in onCreate and filled in by initRequestObj; the same
     * object is sent to the server or passed on to the next screen.
     */
    private BookingRequest mBookingRequest;
    /**
     * Display text of the chosen seats, built once in onCreate, for example "5M 6F ".
     */
    private StringBuffer selectedSeats;
    /**
     * Progress dialog shown while the booking call runs; it is dismissed by whichever listener
     * ends the request chain.
     */
    private ProgressDialog mProgressDialog;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    @BindView(R.id.btnLeft)
    ImageButton btnLeft;

    @BindView(R.id.btnRight)
    ImageButton btnRight;

    @BindView(R.id.btnBook)
    Button btnBook;

    @BindView(R.id.etAgent)
    EditText etAgent;

    @BindView(R.id.etPassengerName)
    EditText etPassengerName;

    @BindView(R.id.etPassengerTele)
    EditText etPassengerTele;

    @BindView(R.id.etPassengerEmail)
    EditText etPassengerEmail;

    @BindView(R.id.etNote)
    EditText etNote;

    @BindView(R.id.tvTripDeparture)
    TextView tvDeparture;

    @BindView(R.id.tvArrival)
    TextView tvArrival;

    @BindView(R.id.tvJourneyDate)
    TextView tvJourneyDate;

    @BindView(R.id.tvBookingAmount)
    TextView tvBookingAmount;

    @BindView(R.id.tvBusName)
    TextView tvBusName;

    @BindView(R.id.tvRoute)
    TextView tvRoute;

    @BindView(R.id.tvSelectedSeats)
    TextView tvSelectedSeats;

    @BindView(R.id.passengerNameTxtLayout)
    TextInputLayout passengerNameTxtLayout;

    @BindView(R.id.passengerTeleTxtLayout)
    TextInputLayout passengerTeleTxtLayout;

    @BindView(R.id.passengerEmailTxtLayout)
    TextInputLayout passengerEmailTxtLayout;

    @BindView(R.id.agentTxtLayout)
    TextInputLayout agentTxtLayout;

    @BindView(R.id.noteTxtLayout)
    TextInputLayout noteTxtLayout;

    /**
     * Request code for AgentListActivity, checked again in onActivityResult.
     */
    private static final int AGENT_REQUEST = 100;

    //Constants
    public static final String STATIONS = "STATIONS";
    /**
     * Intent extra key under which the list of payment gateways is passed to
     * PaymentMethodActivity.
     */
    public static final String PAYMENT_GATEWAY = "PAYMENT_GATEWAY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_detail);

        // Binding must happen right after setContentView and before any @BindView field is used
        // below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbarTitle.setText(getString(R.string.actionbar_title_passengerDetail));
        btnRight.setImageDrawable(ContextCompat.getDrawable(PassengerDetailActivity.this, R.drawable.home));
        btnRight.setOnClickListener(PassengerDetailActivity.this);
        btnLeft.setImageDrawable(ContextCompat.getDrawable(PassengerDetailActivity.this, R.drawable.back));
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(PassengerDetailActivity.this);
        etAgent.setOnClickListener(PassengerDetailActivity.this);

        initWidgets();

        // Both sides are string literals, so this test is always true and the inner operator test
        // always false; the agent, note and email layouts all end up hidden.
        if (!"agent".equalsIgnoreCase("passenger")) {
            if ("agent".equalsIgnoreCase("operator")) {
                currUser = LocalData.getUserDetail(PassengerDetailActivity.this);
                agentTxtLayout.setVisibility(View.VISIBLE);
                agents = currUser.getAgents();
            } else{
                agentTxtLayout.setVisibility(View.GONE);
                noteTxtLayout.setVisibility(View.GONE);
            }
            passengerEmailTxtLayout.setVisibility(View.GONE);
        } else {
            agentTxtLayout.setVisibility(View.GONE);
            noteTxtLayout.setVisibility(View.GONE);
        }

        //Set cursor position
        Selection.setSelection(etPassengerTele.getText(), etPassengerTele.getText().length());

        // After every edit the cursor is moved back to the end of the phone field, so typing
        // always appends.
        etPassengerTele.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Selection.setSelection(etPassengerTele.getText(), etPassengerTele.getText().length());
            }
        });

        selectedSeats = new StringBuffer();

        mIntent = getIntent();
        mBookingRequest = mIntent.getParcelableExtra(SearchResultActivity.BOOKING_REQUEST);
        Seat[] seats = mBookingRequest.getBookings()[0].getSeats();

        // Each seat adds its number plus "M " when the gender is MALE and "F " otherwise, so a
        // male seat 5 and a female seat 6 give "5M 6F ".
        for (int i = 0; i < seats.length; i++) {
            String seat = (seats[i].getGender() == Gender.MALE) ? seats[i].getNumber() + "M " : seats[i].getNumber() + "F ";
            selectedSeats.append(seat);
        }

        // Only the first SeatBooking is used for the summary; any further entries in getBookings()
        // are not shown.
        SeatBooking currBusAtDateTime = mBookingRequest.getBookings()[0];
        // Parses a 24-hour "HH" time and re-formats it with an AM/PM marker, e.g. "12:30:00"
        // becomes "12:30 PM". If the text does not parse, it is shown exactly as received.
        SimpleDateFormat fromDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat toDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.US);
        try {
            Date date = fromDateTimeFormat.parse(currBusAtDateTime.getTrip());
            tvJourneyDate.setText(toDateTimeFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            tvJourneyDate.setText(currBusAtDateTime.getTrip());
        }

        // Shows the first three letters of each end in upper case, so "Colombo" and "Kandy" give
        // "COL - KAN"; this assumes both names have at least three characters, since substring(0,
        // 3) throws otherwise.
        tvRoute.setText(currBusAtDateTime.getDirection().getStart().substring(0, 3).toUpperCase() + " - " +
                currBusAtDateTime.getDirection().getEnd().substring(0, 3).toUpperCase());

        // The amount is passed through as a string from the intent and shown with an "LKR "
        // prefix, without any number formatting.
        tvBookingAmount.setText("LKR " + mIntent.getStringExtra("BOOKING_AMOUNT"));
        // Index 0 of getPlaces() is treated as the departure point and index 1 as the arrival.
        tvDeparture.setText(currBusAtDateTime.getPlaces()[0]);
        tvArrival.setText(currBusAtDateTime.getPlaces()[1]);
        tvBusName.setText(currBusAtDateTime.getBusName());
        tvSelectedSeats.setText(selectedSeats.toString());
    }

    /**
     * Applies Roboto fonts loaded from assets and registers the Book button click; it runs before
     * the views are filled.
     */
    private void initWidgets() {
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        Typeface btnFace = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        etPassengerName.setTypeface(face);
        etPassengerTele.setTypeface(face);
        etPassengerEmail.setTypeface(face);
        btnBook.setTypeface(btnFace);
        btnBook.setOnClickListener(PassengerDetailActivity.this);
    }

    /**
     * Returns false and changes nothing if the phone is invalid, because isValidParams has already
     * shown an alert by then. Otherwise it writes the phone, the name (null when blank), the note
     * when given, and the role-dependent fields into mBookingRequest.
     */
    private boolean initRequestObj() {
        boolean isValid = false;
        String passengerName = etPassengerName.getText().toString().trim();
        // The number is normalised before validation, so "0771234567" is checked and stored as
        // "771234567".
        String passengerPhone = formatContactNum(etPassengerTele.getText().toString().trim());
        String note = etNote.getText().toString().trim();

        if (isValidParams(passengerPhone)) {
            mBookingRequest.setPassengerTele(passengerPhone);

            // An empty name is sent as null rather than as an empty string.
            if (!passengerName.equalsIgnoreCase("")) {
                mBookingRequest.setPassengerName(passengerName);
            } else {
                mBookingRequest.setPassengerName(null);
            }

            // A blank note leaves any note already in the request unchanged.
            if (!note.equalsIgnoreCase("")) {
                mBookingRequest.setNote(note);
            }

            if (!"agent".equalsIgnoreCase("passenger")) {
                if ("agent".equalsIgnoreCase("operator")) {
                    // The outer test passes for spaces only; the trimmed test then stores null as
                    // the referrer.
                    if (!etAgent.getText().toString().equalsIgnoreCase("")) {
                        if (!etAgent.getText().toString().trim().equalsIgnoreCase("")) {
                            mBookingRequest.setReferredBy(etAgent.getText().toString().trim());
                        } else {
                            mBookingRequest.setReferredBy(null);
                        }
                    }
                }
            } else {
                // The email is stored only when it is non-empty and matches the platform email
                // pattern; an invalid email is silently dropped and does not block the booking.
                if (!TextUtils.isEmpty(etPassengerEmail.getText().toString().trim()) && Patterns.EMAIL_ADDRESS.matcher(etPassengerEmail.getText().toString().trim()).matches()) {
                    mBookingRequest.setPassengerEmail(etPassengerEmail.getText().toString().trim());
                }
            }
            isValid = true;
        }

        return isValid;
    }

    /**
     * Empty or null input gives null. A 10-character number loses its first character, for example
     * "0712345678" becomes "712345678"; any other length is returned unchanged.
     */
    private String formatContactNum(String contactNum) {
        if (contactNum != null && !contactNum.equalsIgnoreCase("")) {
            if (contactNum.length() == 10) {
                contactNum = contactNum.substring(1, 10);
            }
        } else {
            contactNum = null;
        }

        return contactNum;
    }

    /**
     * Accepts only 9-digit numbers. Mobile numbers start with 70, 71, 72, 75, 76, 77 or 78
     * followed by seven digits; other numbers use a first digit from the class, a second digit 1
     * to 8, then seven digits. "771234567" passes; "0771234567" fails unless formatContactNum has
     * already trimmed it.
     */
    private boolean isValidParams(String contactNum) {
        //Checks pattern for mobile numbers
        Pattern pattern = Pattern.compile("^((70([0-9]{7})|71([0-9]{7})|72([0-9]{7})|75([0-9]{7})|76([0-9]{7})|77([0-9]{7})|78([0-9]{7}))|(([1-6|89])([1-8])([0-9]{7})))");

        boolean isValidPhoneNum = false;

        if (contactNum != null && !contactNum.equalsIgnoreCase("")) {
            //Validate against the pattern
            Matcher matcher = pattern.matcher(contactNum);

            if (matcher.matches()) {
                isValidPhoneNum = true;
            }
        }

        // On failure, including null or empty input, a non-cancelable error alert is shown before
        // returning false, so callers need not report the error again.
        if (isValidPhoneNum) return true;

        AlertDialog.Builder passengerTeleAlertDialogBuilder = new AlertDialog.Builder(PassengerDetailActivity.this);
        passengerTeleAlertDialogBuilder.setMessage("Contact Number is not valid")
                .setTitle(R.string.error_title_error)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

        AlertDialog passengerTeleAlertDialog = passengerTeleAlertDialogBuilder.create();
        passengerTeleAlertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
        passengerTeleAlertDialog.show();

        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etAgent:
                // The agent list screen is opened only when the current user has agents assigned;
                // otherwise an info dialog is shown instead.
                if (agents.length != 0) {
                    Intent agentIntent = new Intent(PassengerDetailActivity.this, AgentListActivity.class);
                    startActivityForResult(agentIntent, AGENT_REQUEST);
                } else {
                    AlertDialog.Builder noAgentDialogBuilder = new AlertDialog.Builder(PassengerDetailActivity.this);
                    noAgentDialogBuilder.setTitle(R.string.error_title_info)
                            .setMessage("No agents assigned!")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });

                    AlertDialog noAgentDialog = noAgentDialogBuilder.create();
                    noAgentDialog.show();
                }
                break;

            case R.id.btnRight:
                Intent mainActIntent = new Intent(PassengerDetailActivity.this, MainActivity.class);
                // CLEAR_TOP returns to an existing MainActivity and removes the screens above it,
                // instead of stacking a new copy.
                mainActIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainActIntent);
                finish();
                break;

            case R.id.btnLeft:
                finish();
                break;

            // Nothing happens unless initRequestObj validated and filled mBookingRequest; the
            // filled request and the original amount string are forwarded.
            case R.id.btnBook:
                if (initRequestObj()) {
                    if ("agent".equalsIgnoreCase("passenger")) {
                        initPassengerBookingRequest();
                    } else {
                        Intent intent = new Intent(PassengerDetailActivity.this, ConfirmBookingActivity.class);
                        intent.putExtra(SearchResultActivity.BOOKING_REQUEST, mBookingRequest);
                        intent.putExtra("BOOKING_AMOUNT", mIntent.getStringExtra("BOOKING_AMOUNT"));
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Does nothing but show a toast when offline. Otherwise it serialises the request, shows a
     * blocking progress dialog and posts it; the same listener object receives both success and
     * error callbacks.
     */
    private void initPassengerBookingRequest() {
        if (NetworkUtil.getConnectivityStatus(getApplicationContext()) != NetworkUtil.TYPE_NOT_CONNECTED) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Only fields marked with @Expose are serialised, so request fields without the
            // annotation are left out of the posted JSON.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            try {
                // If this conversion throws, the exception is only logged and no dialog or request
                // is created, because both come after this line.
                JSONObject requestObj = new JSONObject(gson.toJson(mBookingRequest));

                mProgressDialog = new ProgressDialog(PassengerDetailActivity.this);
                mProgressDialog.setMessage("Booking...");
                mProgressDialog.setCancelable(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.show();

                mQueue = BusSeatLKVolleyQueue.getInstance(getApplicationContext()).getRequestQueue();

                PassengerBookingListener passengerBookingListener = new PassengerBookingListener();

                JsonObjectRequest passengerBookingRequest = new JsonObjectRequest(Request.Method.POST,
                        BuildConfig.API_URL + "/booking/create", requestObj, passengerBookingListener, passengerBookingListener);
                mQueue.add(passengerBookingRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.error_message_noInternetConnection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A successful pick fills the agent field and, when the text has a hyphen, the phone field
     * too. A cancelled or failed pick clears both fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);

        if (requestCode == AGENT_REQUEST && responseCode == RESULT_OK) {
            String agent = data.getStringExtra("AGENT");
            if (agent != null) {
                String agentTel;
                if (agent.contains("-")) {
                    // Takes the part after the first hyphen as the phone, so "Sunil - 0771234567"
                    // fills the phone field with "0771234567".
                    agentTel = agent.split("-")[1].trim();
                    etPassengerTele.setText(agentTel);
                }
                etAgent.setText(agent);
            }
        } else if (requestCode == AGENT_REQUEST) {
            etAgent.setText("");
            etPassengerTele.setText("");
        }
    }

    /**
     * Handles the reply to the create-booking POST. On success it either chains the payment-method
     * request or reports the returned status; server error payloads show an alert that may force a
     * logout.
     */
    private class PassengerBookingListener implements Response.Listener, Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // A network-level failure only dismisses the progress dialog and shows a generic
            // alert; the booking request itself is left as it is.
            mProgressDialog.dismiss();
            AlertDialog.Builder bookingErrorAlertDialogBuilder = new AlertDialog.Builder(PassengerDetailActivity.this);
            bookingErrorAlertDialogBuilder.setMessage("Oops! something went wrong!")
                    .setTitle(R.string.error_title_error)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

            AlertDialog bookingErrorAlertDialog = bookingErrorAlertDialogBuilder.create();
            bookingErrorAlertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
            bookingErrorAlertDialog.show();
        }

        @Override
        public void onResponse(final Object response) {
            try {
                final JSONObject resultJsonObject = new JSONObject(response.toString());
                // ResponseCodeHandler decides from the JSON body whether the call failed, so an
                // HTTP success can still reach the error branch below.
                if (!ResponseCodeHandler.isErrorResponse(resultJsonObject)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Booking>() {
                    }.getType();
                    Booking currBooking = gson.fromJson(resultJsonObject.getString("result"), type);

                    // Only the BOOKING_PAYMENT_METHOD_PENDING status continues. The progress
                    // dialog stays open here and is dismissed later by PayMethodListener, while
                    // any other status ends the flow with an info alert.
                    if (currBooking.getStatus().equalsIgnoreCase("BOOKING_PAYMENT_METHOD_PENDING")) {
                        String refId = currBooking.getRefId();
                        String url = BuildConfig.API_URL + "/booking/" + refId + "/select-method";
                        // The booking is handed to the listener so it can be forwarded to the
                        // payment screen together with the gateway list.
                        PayMethodListener payMethodListener = new PayMethodListener(currBooking);
                        JsonObjectRequest paymentMethodRequest = new JsonObjectRequest(Request.Method.GET, url, null, payMethodListener, payMethodListener);
                        mQueue.add(paymentMethodRequest);
                    } else {
                        mProgressDialog.dismiss();
                        AlertDialog.Builder failedDialogBuilder = new AlertDialog.Builder(PassengerDetailActivity.this);
                        failedDialogBuilder.setTitle(R.string.error_title_info)
                                .setCancelable(false)
                                .setMessage("Booking failed due to " + currBooking.getStatus())
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });

                        AlertDialog failedDialog = failedDialogBuilder.create();
                        failedDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                        failedDialog.show();
                    }
                } else {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    // The logout check runs only after the user presses OK; if the server asks for
                    // it, local data is cleared and the login screen replaces this one.
                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            try {
                                if (ResponseCodeHandler.isLogOutRequired(resultJsonObject)) {
                                    LocalData.clearLocalData(PassengerDetailActivity.this);
                                    Intent loginIntent = new Intent(PassengerDetailActivity.this, LoginActivity.class);
                                    startActivity(loginIntent);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    AlertDialog.Builder errorAlertDialogBuilder;
                    // Client errors show the description from the server; every other error shows
                    // the fixed text "Server Error".
                    if (ResponseCodeHandler.isClientError(resultJsonObject)) {
                        errorAlertDialogBuilder = AlertDialogUtil.getErrorAlertDialogBuilder(PassengerDetailActivity.this, ResponseCodeHandler.getErrorDesc(resultJsonObject), onClickListener);
                    } else {
                        errorAlertDialogBuilder = AlertDialogUtil.getErrorAlertDialogBuilder(PassengerDetailActivity.this, "Server Error", onClickListener);
                    }

                    AlertDialog errorAlertDialog = errorAlertDialogBuilder.create();
                    errorAlertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                    errorAlertDialog.show();
                }
            } catch (JSONException e) {
                // A malformed reply only dismisses the progress dialog, with no message shown to
                // the user.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Handles the GET for the payment methods of the booking created by PassengerBookingListener,
     * and holds that booking to pass it on.
     */
    private class PayMethodListener implements Response.Listener, Response.ErrorListener {
        private Booking currBooking;

        PayMethodListener(Booking currBooking) {
            this.currBooking = currBooking;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A network failure here only closes the progress dialog; no alert is shown.
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Object response) {
            // The dialog is closed first, whatever the outcome of parsing the reply.
            mProgressDialog.dismiss();
            try {
                final JSONObject resultJsonObject = new JSONObject(response.toString());
                if (!ResponseCodeHandler.isErrorResponse(resultJsonObject)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<PaymentGateway>>() {
                    }.getType();
                    // The "result" field is parsed as a JSON array of PaymentGateway through the
                    // TypeToken, keeping the generic element type.
                    ArrayList<PaymentGateway> paymentGateways = gson.fromJson(resultJsonObject.getString("result"), type);

                    // PaymentMethodActivity receives the booking, the original amount string and
                    // the gateway list; this activity stays on the back stack.
                    Intent paymentMethodIntent = new Intent(PassengerDetailActivity.this, PaymentMethodActivity.class);
                    paymentMethodIntent.putExtra("BOOKING", currBooking);
                    paymentMethodIntent.putExtra("BOOKING_AMOUNT", mIntent.getStringExtra("BOOKING_AMOUNT"));
                    paymentMethodIntent.putExtra(PAYMENT_GATEWAY, paymentGateways);
                    startActivity(paymentMethodIntent);
                } else {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    // Same logout handling as the create-booking error path: after OK, clear local
                    // data and open the login screen if the server requires it.
                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            try {
                                if (ResponseCodeHandler.isLogOutRequired(resultJsonObject)) {
                                    LocalData.clearLocalData(PassengerDetailActivity.this);
                                    Intent loginIntent = new Intent(PassengerDetailActivity.this, LoginActivity.class);
                                    startActivity(loginIntent);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    AlertDialog.Builder errorAlertDialogBuilder;
                    if (ResponseCodeHandler.isClientError(resultJsonObject)) {
                        errorAlertDialogBuilder = AlertDialogUtil.getErrorAlertDialogBuilder(PassengerDetailActivity.this, ResponseCodeHandler.getErrorDesc(resultJsonObject), onClickListener);
                    } else {
                        errorAlertDialogBuilder = AlertDialogUtil.getErrorAlertDialogBuilder(PassengerDetailActivity.this, "Server Error", onClickListener);
                    }

                    AlertDialog errorAlertDialog = errorAlertDialogBuilder.create();
                    errorAlertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                    errorAlertDialog.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
