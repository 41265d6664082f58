/*
 * Lets a passenger pick a from location, a to location and a travel date, then posts those choices
 * to the API's /bus/find endpoint and opens SearchResultActivity with the buses returned. All
 * choices accumulate in mFindBusRequest. The location rows start LocationListActivity for a result
 * handled in onActivityResult, and the date row opens a DatePickerDialog that calls back into
 * onDateSet. The search button runs validateFindRequest before initSearchBusRequest, which
 * serializes the request with Gson and queues it on the shared Volley queue with this activity as
 * both listeners. onResponse and onErrorResponse close the progress dialog opened for the request
 * and report the outcome in an alert or a new screen.
 */
package com.lorrolor.busseatlk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.google.gson.reflect.TypeToken;
import com.lorrolor.busseatlk.BuildConfig;
import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.app.BusSeatLKVolleyQueue;
import com.lorrolor.busseatlk.model.Bus;
import com.lorrolor.busseatlk.model.FindBusRequest;
import com.lorrolor.busseatlk.ui.fragment.AgentBusSearchFragment;
import com.lorrolor.busseatlk.util.AlertDialogUtil;
import com.lorrolor.busseatlk.util.LocalData;
import com.lorrolor.busseatlk.util.NetworkUtil;
import com.lorrolor.busseatlk.util.ResponseCodeHandler;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PassengerSearchBusActivity extends AppCompatActivity implements
        View.OnClickListener, DatePickerDialog.OnDateSetListener,
        Response.ErrorListener, Response.Listener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;

    @BindView(R.id.tvFrom)
    TextView tvFrom;
    @BindView(R.id.tvTo)
    TextView tvTo;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.btnSearchBus)
    Button btnSearchBus;
    @BindView(R.id.llTo) LinearLayout llTo;
    @BindView(R.id.llFrom) LinearLayout llFrom;
    @BindView(R.id.llDate) LinearLayout llDate;

    /**
     * Built up by the location and date callbacks; from and to stay null until a picker returns a
     * value, which is exactly what validateFindRequest checks.
     */
    private FindBusRequest mFindBusRequest;
    /**
     * Formats the start and end dates sent to the server as day/month/four-digit year, fixed to
     * the US locale so the text does not follow the device language.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * Short weekday name for the day tile, such as Mon; the formatter below gives the full month
     * name.
     */
    private SimpleDateFormat simpleDateFormatDay;
    private SimpleDateFormat simpleDateFormatMonth;
    /**
     * Created anew for each search and dismissed by whichever response callback runs.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Held only to add the search request; the queue itself comes from the app-wide
     * BusSeatLKVolleyQueue.
     */
    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_search_bus);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getString(R.string.actionbar_title_searchBus));
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setImageDrawable(ContextCompat.getDrawable(PassengerSearchBusActivity.this, R.drawable.ic_menu_white_24dp));
        btnLeft.setOnClickListener(this);

        // The formatters and mFindBusRequest must exist before initCurrentDate, which uses all of
        // them.
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        simpleDateFormatDay = new SimpleDateFormat("EE", Locale.US);
        simpleDateFormatMonth = new SimpleDateFormat("MMMM", Locale.US);
        mFindBusRequest = new FindBusRequest();

        llFrom.setOnClickListener(this);
        llTo.setOnClickListener(this);
        llDate.setOnClickListener(this);

        // Preselects today, so a search can run without ever opening the date picker.
        initCurrentDate();

        btnSearchBus.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Medium.ttf"));
        btnSearchBus.setOnClickListener(this);
    }

    private void initCurrentDate() {
        Calendar today  = Calendar.getInstance();
        //set the time to 0:0:0 today
        today.set(Calendar.HOUR_OF_DAY, 0);
        // Hours, minutes and seconds are reset; milliseconds are not, but the formatters never
        // print them.
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);

        // The day tile shows the plain day-of-month number, while the weekday and month tiles come
        // from their formatters.
        int day = today.get(Calendar.DAY_OF_MONTH);
        Date startDate = today.getTime();
        tvDate.setText(day + "");
        tvDay.setText(simpleDateFormatDay.format(startDate.getTime()));
        tvMonth.setText(simpleDateFormatMonth.format(startDate.getTime()));
        mFindBusRequest.setStartDate(simpleDateFormat.format(startDate));
        // The end date is the start plus one day, giving a one-day window; Calendar.add carries
        // over, so a start on the 31st of a month ends on the 1st of the next.
        today.add(Calendar.DATE, 1);
        mFindBusRequest.setEndDate(simpleDateFormat.format(today.getTime()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llFrom: {
                Intent intent = new Intent(PassengerSearchBusActivity.this, LocationListActivity.class);
                // FROM_LOCATION_CODE is both the extra telling LocationListActivity which end is
                // being picked and the request code that onActivityResult matches.
                intent.putExtra("LOCATION_CODE", AgentBusSearchFragment.FROM_LOCATION_CODE);
                startActivityForResult(intent, AgentBusSearchFragment.FROM_LOCATION_CODE);
                }
                break;
            case R.id.llTo:{
                Intent intent = new Intent(PassengerSearchBusActivity.this, LocationListActivity.class);
                // The to-location uses the literal 105 in the same two roles, and onActivityResult
                // checks 105 too, so all three places must change together.
                intent.putExtra("LOCATION_CODE", 105);
                startActivityForResult(intent, 105);
                }
                break;
            case R.id.llDate: {
                // The picker opens on the current day, not on any date chosen earlier.
                Calendar mcurrentDate = Calendar.getInstance();
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mYear = mcurrentDate.get(Calendar.YEAR);

                DatePickerDialog mDatePicker = new DatePickerDialog(PassengerSearchBusActivity.this, PassengerSearchBusActivity.this
                        , mYear, mMonth, mDay);
                // Setting the minimum one second before now keeps today selectable while disabling
                // earlier days.
                mDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                // The maximum is one calendar month ahead of now: opened on the 10th, the picker
                // allows dates up to the 10th of the next month.
                mcurrentDate.add(Calendar.MONTH, 1);
                mDatePicker.getDatePicker().setMaxDate(mcurrentDate.getTimeInMillis());
                mDatePicker.show();
                break;
            }
            case R.id.btnLeft:
                // On this screen the left button shows a menu icon and opens settings rather than
                // closing the activity.
                startActivity(new Intent(PassengerSearchBusActivity.this, SettingActivity.class));
                break;
            case R.id.btnSearchBus:
                // The request is sent only when both locations are set; otherwise
                // validateFindRequest has already shown an alert.
                if(validateFindRequest())
                    initSearchBusRequest();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AgentBusSearchFragment.FROM_LOCATION_CODE && resultCode == Activity.RESULT_OK) {
            // The from picker returns its value under "FROM" and the to picker under "TO"; null or
            // empty values are ignored, so the request never receives a blank location.
            String from = data.getStringExtra("FROM");
            if (from != null && !from.equalsIgnoreCase("")) {
                tvFrom.setText(from);
                mFindBusRequest.setFrom(from);
            }
        } else if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            String to = data.getStringExtra("TO");
            if (to != null && !to.equalsIgnoreCase("")) {
                tvTo.setText(to);
                mFindBusRequest.setTo(to);
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Time is set to midnight so only the chosen day matters to the formatted strings.
        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        // The first day of the week does not affect the values formatted here.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        Date startDate = calendar.getTime();
        tvDate.setText(String.valueOf(dayOfMonth));
        tvDay.setText(simpleDateFormatDay.format(startDate.getTime()));
        tvMonth.setText(simpleDateFormatMonth.format(startDate.getTime()));
        mFindBusRequest.setStartDate(simpleDateFormat.format(startDate));

        // Same one-day window as initCurrentDate, rolling over month and year ends the same way.
        calendar.add(Calendar.DATE, 1);
        mFindBusRequest.setEndDate(simpleDateFormat.format(calendar.getTime()));
    }

    // Posts the search request to the find-bus endpoint
    private void initSearchBusRequest() {
        // The dialog and request are created only when a connection type is reported; otherwise
        // only a toast appears, so no response callback can run without a dialog having been
        // shown.
        if ((NetworkUtil.getConnectivityStatus(getApplicationContext())) != NetworkUtil.TYPE_NOT_CONNECTED) {
            mProgressDialog = new ProgressDialog(PassengerSearchBusActivity.this);
            mProgressDialog.setMessage("Searching bus...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();
            // Gson turns the FindBusRequest fields into JSON text, which is reparsed into a
            // JSONObject because JsonObjectRequest takes its body in that form.
            Gson gson = new Gson();
            String json = gson.toJson(mFindBusRequest);
            try {
                JSONObject body = new JSONObject(json);
                mQueue = BusSeatLKVolleyQueue.getInstance(getApplicationContext()).
                        getRequestQueue();
                // This activity is both listener: a parsed reply arrives in onResponse, while
                // failures such as timeouts or HTTP error statuses arrive in onErrorResponse.
                JsonObjectRequest findBusRequest = new JsonObjectRequest(Request.Method.POST
                        , BuildConfig.API_URL + "/bus/find", body
                        , PassengerSearchBusActivity.this, PassengerSearchBusActivity.this);

                mQueue.add(findBusRequest);
            } catch (JSONException e) {
                e.printStackTrace();
                // When reparsing fails nothing is queued, so no callback will dismiss the
                // non-cancelable dialog; it is closed here instead.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        } else {
            Toast.makeText(getApplicationContext()
                    , getString(R.string.error_message_noInternetConnection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks only from and to, since initCurrentDate always sets the dates. Both missing gives a
     * general message; one missing names that field. On failure it shows the alert itself and
     * returns false.
     */
    private boolean validateFindRequest() {
        String errorMsg = null;
        boolean isPass = true;
        if(mFindBusRequest.getFrom() == null && mFindBusRequest.getTo() == null){
            isPass = false;
            errorMsg = "Please fill in all the fields";
        }else if (mFindBusRequest.getFrom() == null){
            isPass = false;
            errorMsg = "From value should not be blank";
        }else if (mFindBusRequest.getTo() == null){
            isPass = false;
            errorMsg = "To value should not be blank";
        }

        if(!isPass){
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PassengerSearchBusActivity.this);
            builder.setMessage(errorMsg)
                    .setTitle(R.string.error_title_error)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            android.app.AlertDialog alertDialog = builder.create();
            alertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
            alertDialog.show();
            return false;
        }
        return true;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any Volley failure ends with the same generic message after the progress dialog is
        // closed.
        mProgressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(PassengerSearchBusActivity.this);
        builder.setMessage("Oops! something went wrong!")
                .setTitle(R.string.error_title_error)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
        alertDialog.show();
    }

    @Override
    public void onResponse(Object response) {
        try {
            mProgressDialog.dismiss();
            // JsonObjectRequest delivers a JSONObject; it is turned to text and reparsed, and the
            // result is final because the dialog listeners below capture it.
            final JSONObject resultJsonObject = new JSONObject(response.toString());
            // ResponseCodeHandler decides from the body whether the server reported an error, even
            // though the HTTP call itself succeeded.
            if (!ResponseCodeHandler.isErrorResponse(resultJsonObject)) {
                // The "result" member is taken as JSON text and decoded into an ArrayList of Bus;
                // the TypeToken supplies the element type that a plain class literal cannot carry.
                String searchBusResultJson = resultJsonObject.getString("result");
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<Bus>>() {
                }.getType();
                ArrayList<Bus> searchBusResult = gson.fromJson(searchBusResultJson, listType);

                // An empty list shows a "No buses available!" info alert and stays on this screen
                // instead of opening the results.
                if(!searchBusResult.isEmpty()){
                    Intent intent = new Intent(PassengerSearchBusActivity.this, SearchResultActivity.class);
                    // The result screen gets the list together with the from, to and start date
                    // that produced it.
                    intent.putExtra("SEARCH_BUS_RESULT", searchBusResult);
                    intent.putExtra("FROM", mFindBusRequest.getFrom());
                    intent.putExtra("TO", mFindBusRequest.getTo());
                    intent.putExtra("TRIP_DATE", mFindBusRequest.getStartDate());
                    startActivity(intent);
                }else{
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(PassengerSearchBusActivity.this);
                    builder.setMessage("No buses available!")
                            .setTitle(R.string.error_title_info)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    android.support.v7.app.AlertDialog alertDialog = builder.create();
                    alertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                    alertDialog.show();
                }

            } else {

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                AlertDialog.Builder builder = null;
                // Client errors show the server's description, and all other errors show "Server
                // Error". In both cases the OK button checks isLogOutRequired, and when it is set
                // it clears local data, opens LoginActivity and finishes this activity.
                if (ResponseCodeHandler.isClientError(resultJsonObject)) {
                    builder = AlertDialogUtil.getErrorAlertDialogBuilder(PassengerSearchBusActivity.this,
                            ResponseCodeHandler.getErrorDesc(resultJsonObject), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    try {
                                        if (ResponseCodeHandler.isLogOutRequired(resultJsonObject)) {
                                            LocalData.clearLocalData(PassengerSearchBusActivity.this);
                                            startActivity(new Intent(PassengerSearchBusActivity.this, LoginActivity.class));
                                            finish();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else {
                    builder = AlertDialogUtil.getErrorAlertDialogBuilder(PassengerSearchBusActivity.this,
                            "Server Error", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    try {
                                        if (ResponseCodeHandler.isLogOutRequired(resultJsonObject)) {
                                            LocalData.clearLocalData(PassengerSearchBusActivity.this);
                                            startActivity(new Intent(PassengerSearchBusActivity.this, LoginActivity.class));
                                            finish();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                }
                // The builder is always assigned by one of the two branches above before this
                // point.
                AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                alertDialog.show();
            }


        } catch (JSONException e) {
        }
    }
}
