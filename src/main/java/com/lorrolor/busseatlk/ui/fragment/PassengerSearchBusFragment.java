/*
 * Lets a passenger pick a departure place, a destination and a travel day, then posts the search
 * to the server and opens the result screen. The picks accumulate in mFindBusRequest:
 * initCurrentDate seeds today's date range, onActivityResult fills from and to, and onDateSet
 * replaces the dates. Pressing search runs validateFindRequest, and only if it passes does
 * initSearchBusRequest send the request with Volley while mProgressDialog is shown. The fragment
 * is its own Volley listener, so onResponse or onErrorResponse dismisses that dialog. The response
 * then opens SearchResultActivity or shows an info or error dialog, and a logout-required error
 * sends the user to login.
 */
package com.lorrolor.busseatlk.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.lorrolor.busseatlk.ui.LocationListActivity;
import com.lorrolor.busseatlk.ui.LoginActivity;
import com.lorrolor.busseatlk.ui.SearchResultActivity;
import com.lorrolor.busseatlk.ui.SettingActivity;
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

/**
 * Implements Volley's raw Response.Listener, so onResponse receives an Object and reparses it from
 * its string form.
 */
public class PassengerSearchBusFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, Response.ErrorListener, Response.Listener {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are null before that call.
     */
    @BindView(R.id.tvFrom)
    TextView tvFrom;
    @BindView(R.id.tvTo)
    TextView tvTo;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.llDate)
    LinearLayout llDate;
    @BindView(R.id.btnSearchBus)
    Button btnSearchBus;
    @BindView(R.id.llFrom)
    LinearLayout llFrom;
    @BindView(R.id.llTo)
    LinearLayout llTo;

    /**
     * Start and end dates are sent as dd/MM/yyyy. Locale.US keeps the digits and the day and month
     * names in English whatever the device language.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    /**
     * EE yields the short day name, such as Mon, and MMMM yields the full month name, such as
     * March.
     */
    private SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat("EE", Locale.US);
    private SimpleDateFormat simpleDateFormatMonth = new SimpleDateFormat("MMMM", Locale.US);
    /**
     * Holds the search across callbacks. setFrom and setTo are called only from onActivityResult,
     * and only with non-empty values.
     */
    protected FindBusRequest mFindBusRequest = new FindBusRequest();

    /**
     * Created anew for each search and dismissed by whichever Volley callback or failure path ends
     * that search.
     */
    private ProgressDialog mProgressDialog;

    private RequestQueue mQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passenger_search_bus, container, false);
        // Binding must come before initCurrentDate and the listener setup, which all use the bound
        // views.
        ButterKnife.bind(PassengerSearchBusFragment.this, view);

        initCurrentDate();
        llFrom.setOnClickListener(this);
        llTo.setOnClickListener(this);
        llDate.setOnClickListener(this);
        // The font file is loaded from the app's assets each time the view is created.
        btnSearchBus.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf"));
        btnSearchBus.setOnClickListener(this);
        return view;

    }

    /**
     * Seeds the screen and the request with today: the day number, the short day name and the
     * month, a start date of today and an end date of the next day. Example: on day 31 of a month
     * the end date rolls over to day 1 of the next month, and day 7 shows as 7 in tvDate but as 07
     * in the start date.
     */
    private void initCurrentDate() {


        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        int date = calendar.get(Calendar.DAY_OF_MONTH);
        Date currentDate = calendar.getTime();

        tvDate.setText("" + date);
        tvDay.setText(simpleDateFormatDay.format(currentDate.getTime()));
        tvMonth.setText(simpleDateFormatMonth.format(currentDate.getTime()));
        mFindBusRequest.setStartDate(simpleDateFormat.format(currentDate));
        // One day is added only after the start date has been formatted, so the same Calendar
        // yields both ends of the range.
        calendar.add(Calendar.DATE, 1);
        mFindBusRequest.setEndDate(simpleDateFormat.format(calendar.getTime()));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. The from and to pickers use different request
        // codes so that onActivityResult can tell which result arrived.
        switch (v.getId()) {
            case R.id.btnLeft:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.llFrom:
                Intent intentLocationList = new Intent(getActivity(), LocationListActivity.class);
                // The same code goes in as the LOCATION_CODE extra and as the request code, so the
                // list screen and onActivityResult agree on which end is being chosen.
                intentLocationList.putExtra("LOCATION_CODE", AgentBusSearchFragment.FROM_LOCATION_CODE);
                startActivityForResult(intentLocationList, AgentBusSearchFragment.FROM_LOCATION_CODE);
                break;
            case R.id.llTo:
                Intent intentLocationListTo = new Intent(getActivity(), LocationListActivity.class);
                // 105 identifies the destination pick here and in onActivityResult, so both places
                // must change together.
                intentLocationListTo.putExtra("LOCATION_CODE", 105);
                startActivityForResult(intentLocationListTo, 105);
                break;
            case R.id.llDate:
                // The dialog opens on today, not on the date already chosen.
                Calendar now = Calendar.getInstance();
                int day = now.get(Calendar.DAY_OF_MONTH);
                int month = now.get(Calendar.MONTH);
                int year = now.get(Calendar.YEAR);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
                // The minimum is one second before now, which makes today the earliest selectable
                // day.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                // now moves forward only after its day, month and year were read, so the dialog
                // still opens on today while the latest selectable day is one month ahead.
                now.add(Calendar.MONTH, 1);
                datePickerDialog.getDatePicker().setMaxDate(now.getTimeInMillis());
                datePickerDialog.show();
                break;
            case R.id.btnSearchBus:
                // Nothing is sent when validation fails, because validateFindRequest has already
                // shown the reason.
                if (validateFindRequest()) {
                    initSearchBusRequest();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth, 0, 0, 0);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);

        Date currentDate = calendar.getTime();

        tvDate.setText(String.valueOf(dayOfMonth));
        tvDay.setText(simpleDateFormatDay.format(currentDate.getTime()));
        tvMonth.setText(simpleDateFormatMonth.format(currentDate.getTime()));

        mFindBusRequest.setStartDate(simpleDateFormat.format(currentDate));
        calendar.add(Calendar.DATE, 1);

        mFindBusRequest.setEndDate(simpleDateFormat.format(calendar.getTime()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or an unknown request code leaves the request untouched.
        if (requestCode == AgentBusSearchFragment.FROM_LOCATION_CODE && resultCode == Activity.RESULT_OK) {
            String from = data.getStringExtra("FROM");

            // A null or empty name is ignored, which keeps the earlier choice both on screen and
            // in the request.
            if(from != null && !from.equalsIgnoreCase(""))
            {
                tvFrom.setText(from);
                mFindBusRequest.setFrom(from);
            }
        }else if(requestCode == 105 && resultCode == Activity.RESULT_OK) {
            // The destination comes back under the TO extra, while the origin comes back under
            // FROM.
            String to = data.getStringExtra("TO");

            if(to != null && !to.equalsIgnoreCase(""))
            {
                tvTo.setText(to);
                mFindBusRequest.setTo(to);
            }
        }
    }

    /**
     * Checks connectivity first, and with no connection only a toast appears and no dialog is
     * shown. Otherwise it serializes mFindBusRequest with Gson, wraps the text in a JSONObject and
     * POSTs it to the bus/find path of the configured API URL.
     */
    protected void initSearchBusRequest() {

        int connectionStatus = NetworkUtil.getConnectivityStatus(getActivity().getApplicationContext());

        // 0 means no connection
        if (connectionStatus != NetworkUtil.TYPE_NOT_CONNECTED) {

            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Searching bus...");
            // Not cancelable, so it stays up until a callback or the JSON failure branch dismisses
            // it.
            mProgressDialog.setCancelable(false);

            // as a spinner
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();


            Gson gson = new Gson();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(gson.toJson(mFindBusRequest));

                mQueue = BusSeatLKVolleyQueue.getInstance(getActivity().getApplicationContext()).getRequestQueue();
                // Passing this twice routes success to onResponse and failure to onErrorResponse.
                JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, BuildConfig.API_URL + "/bus/find", jsonObject, this, this);

                mQueue.add(jsObjRequest);
            } catch (JSONException e) {
                // If serializing fails no request is queued, so the non-cancelable dialog must be
                // closed here or it would stay up.
                e.printStackTrace();

                // If the progress dialog is show then hide it.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        } else {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.error_message_noInternetConnection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only null checks are needed, because onActivityResult never stores an empty name. With both
     * fields missing the general message is used; otherwise the first missing field is named, from
     * before to. Returns true only when both are set.
     */
    private boolean validateFindRequest() {

        boolean validationResult = false;
        String message = null;
        if (mFindBusRequest.getFrom() == null && mFindBusRequest.getTo() == null) {
            message = "Please fill in all the fields";
        } else if (mFindBusRequest.getFrom() == null) {
            message = "From value should not be blank";
        } else if (mFindBusRequest.getTo() == null) {
            message = "To value should not be blank";
        } else {
            validationResult = true;
        }

        if (!validationResult) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(message)
                    .setTitle(R.string.error_title_error)
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

            AlertDialog alert = builder.create();
            // The window animation is set between create and show, so the first display already
            // uses it.
            alert.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
            alert.show();

        }

        return validationResult;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Hiding the progress dialog
        mProgressDialog.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Oops! something went wrong!")
                .setTitle(R.string.error_title_error)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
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
        try {
            // The body is reparsed from its string form. If it is not valid JSON or lacks a field
            // read below, the JSONException is caught at the end and nothing further happens.
            final JSONObject resultJsonObject = new JSONObject(response.toString());
            // ResponseCodeHandler detects an application-level error carried inside a successful
            // HTTP response.
            if (!ResponseCodeHandler.isErrorResponse(resultJsonObject)) {
                // Hiding the progress dialog
                mProgressDialog.dismiss();

                Gson gson = new Gson();
                Type collectionType = new TypeToken<ArrayList<Bus>>() {
                }.getType();

                // The result field holds the bus list as JSON text, which Gson turns into an
                // ArrayList of Bus through the TypeToken.
                ArrayList<Bus> busList = gson.fromJson(resultJsonObject.getString("result"), collectionType);
                // Only a non-empty list opens the result screen. An empty list gets an info
                // dialog, and the user stays on this screen.
                if (!busList.isEmpty()) {
                    Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                    intent.putExtra("SEARCH_BUS_RESULT", busList);
                    intent.putExtra("FROM", mFindBusRequest.getFrom());
                    intent.putExtra("TO", mFindBusRequest.getTo());
                    // TRIP_DATE is the start date string in dd/MM/yyyy.
                    intent.putExtra("TRIP_DATE", mFindBusRequest.getStartDate());
                    startActivity(intent);
                } else {

                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    builder.setMessage("No buses available!")
                            .setTitle(R.string.error_title_info)
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });

                    android.support.v7.app.AlertDialog alert = builder.create();
                    alert.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                    alert.show();

                }
            } else {


                // If the progress dialog is show then hide it.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // Runs when the user closes the error dialog, so the logout check happens only
                // after the message has been read.
                DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        try {

                            // When a logout is required, local data is cleared before the login
                            // screen starts, and then the host activity is finished.
                            if (ResponseCodeHandler.isLogOutRequired(resultJsonObject)) {

                                // Clear local data
                                LocalData.clearLocalData(getActivity());

                                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(loginIntent);

                                // Finish activity.
                                getActivity().finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };

                AlertDialog alert;
                // Client errors show the server's own description, and any other error shows the
                // fixed text Server Error.
                if (ResponseCodeHandler.isClientError(resultJsonObject)) {

                    alert = AlertDialogUtil.getErrorAlertDialogBuilder(getActivity(), ResponseCodeHandler.getErrorDesc(resultJsonObject), dialogOnClickListener).create();
                } else {
                    alert = AlertDialogUtil.getErrorAlertDialogBuilder(getActivity(), "Server Error", dialogOnClickListener).create();
                }

                alert.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                alert.show();
            }
        } catch (JSONException e) {
            // Do nothing
        }
    }
}
