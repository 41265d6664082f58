/*
 * Shows the buses found for a chosen route and date, and sends a tapped bus on to seat booking,
 * booking history or seat add/remove, depending on the selected option. onCreate sorts the user
 * into an owner or driver group from the first stored role, builds the route list with a trailing
 * "Any" entry, and sets today as the start date. Each onResume, each date pick and each route
 * confirmation posts a find request through the shared Volley queue. This activity is also the
 * request's success and error listener. onResponse replaces the bus list that both the adapter and
 * onBusItemClicked read by position.
 */
package com.lorrolor.busseatlk.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.gson.reflect.TypeToken;
import com.lorrolor.busseatlk.BuildConfig;
import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.adapter.RVBusAdapter;
import com.lorrolor.busseatlk.app.BusSeatLKVolleyQueue;
import com.lorrolor.busseatlk.model.AddRemoveSeatRequest;
import com.lorrolor.busseatlk.model.BookingRequest;
import com.lorrolor.busseatlk.model.Bus;
import com.lorrolor.busseatlk.model.Direction;
import com.lorrolor.busseatlk.model.FindBusRequest;
import com.lorrolor.busseatlk.model.SeatBooking;
import com.lorrolor.busseatlk.model.UserRole;
import com.lorrolor.busseatlk.util.AlertDialogUtil;
import com.lorrolor.busseatlk.util.LocalData;
import com.lorrolor.busseatlk.util.NetworkUtil;
import com.lorrolor.busseatlk.util.ResponseCodeHandler;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for list taps, date picks, Volley results and view clicks, so onClick
 * and onResponse must tell their sources apart by view id or response content.
 */
public class OwnerSearchResultActivity extends AppCompatActivity implements RVBusAdapter.CustomOnRecyclerItemClickListener, DatePickerDialog.OnDateSetListener, Response.ErrorListener, Response.Listener, View.OnClickListener {

    /**
     * Extra key under which a whole Bus is passed to the booking history screen.
     */
    public static final String BUS = "BUS";
    /**
     * Extra key for the bus direction passed to the add/remove seat screen.
     */
    public static final String DIRECTION = "DIRECTION";
    /**
     * Extra key for the AddRemoveSeatRequest passed to the add/remove seat screen.
     */
    public static final String ADD_REMOVE_REQUEST = "ADD_REMOVE_REQUEST";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;
    @BindView(R.id.lstBus)
    RecyclerView rcvBus;
    @BindView(R.id.llDate)
    LinearLayout llDate;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.llOption)
    LinearLayout llOption;
    @BindView(R.id.llBook)
    LinearLayout llBook;
    @BindView(R.id.llHistory)
    LinearLayout llHistory;
    @BindView(R.id.llAdd)
    LinearLayout llAdd;
    @BindView(R.id.imgBooking)
    ImageView imgBooking;
    @BindView(R.id.imgHistory)
    ImageView imgHistory;
    @BindView(R.id.imgAddRemove)
    ImageView imgAddRemove;
    @BindView(R.id.tvBook)
    TextView tvBook;
    @BindView(R.id.tvHistory)
    TextView tvHistory;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.llRoute)
    LinearLayout llRoute;
    @BindView(R.id.tvRoute)
    TextView tvRoute;

    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat simpleDateFormatDay;
    private SimpleDateFormat simpleDateFormatMonth;

    /**
     * Reused on every booking tap; only its bookings array is replaced each time.
     */
    private BookingRequest mBookingRequest;
    /**
     * Today's date, captured once in onCreate and used as the date picker's starting value, so the
     * picker does not open on the last picked date.
     */
    private int thisDay;
    private int thisMonth;
    private int thisYear;
    /**
     * Calendar shared with onDateSet, which overwrites it with the picked date at midnight.
     */
    private Calendar cal;

    private RequestQueue mQueue;
    private FindBusRequest mFindBusRequest;
    private ArrayList<Bus> availableBuses;
    private ProgressDialog mProgressDialog;
    private UserRole role;
    private RVBusAdapter rvBusAdapter;
    /**
     * Either OWNER_USER_GROUP or DRIVER_USER_GROUP as set in onCreate; it decides whether the
     * option bar is shown and which option onResume selects.
     */
    private int userGroup;
    private static final int OWNER_USER_GROUP = 100;
    private static final int AGENT_USER_GROUP = 200;
    private static final int DRIVER_USER_GROUP = 300;
    /**
     * One of the OPTION_ constants; onBusItemClicked switches on it to choose the next screen.
     */
    private int currOption;
    private static final int OPTION_BOOKING = 1;
    private static final int OPTION_HISTORY = 2;
    private static final int OPTION_ADD_REMOVE = 3;
    /**
     * Index into allowedRouteStrs that is preselected in the route dialog, kept in step with the
     * stored selection id.
     */
    private int currRouteId;
    /**
     * Stored directions followed by one empty Direction that stands for "Any", so its length is
     * one more than the stored list.
     */
    private Direction[] allowedRoutes;
    private String[] allowedRouteStrs;
    /**
     * Direction whose start and end fill the find request; for "Any" it is a freshly built empty
     * Direction.
     */
    private Direction route;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first role counts. Manager, owner and admin map to the owner group, and every
        // other role falls back to the driver group.
        final UserRole[] roles = LocalData.getUserDetail(this).getRoles();
        role = roles[0];
        if (role == UserRole.ROLE_BUS_MANAGER || role == UserRole.ROLE_BUS_OWNER || role == UserRole.ROLE_BUS_ADMIN) {
            userGroup = OWNER_USER_GROUP;
        } else {
            userGroup = DRIVER_USER_GROUP;
        }
        setContentView(R.layout.activity_owner_search_result);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbarTitle.setText(getString(R.string.actionbar_title_busResult));
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_menu_white_24dp));
        btnLeft.setOnClickListener(this);
        // Drivers get no option bar, so their listeners are never attached and currOption stays as
        // onResume sets it.
        if (userGroup == OWNER_USER_GROUP) {
            llBook.setOnClickListener(this);
            llHistory.setOnClickListener(this);
            llAdd.setOnClickListener(this);
        } else {
            llOption.setVisibility(View.GONE);
        }

        mFindBusRequest = new FindBusRequest();
        availableBuses = new ArrayList<>();

        // The last entry stands for "Any" route
        ArrayList<Direction> allowedRoutesArr = new ArrayList();
        allowedRoutesArr.addAll(LocalData.getDirectionList(this));
        allowedRoutesArr.add(new Direction());

        allowedRoutes = new Direction[allowedRoutesArr.size()];
        allowedRoutesArr.toArray(allowedRoutes);

        allowedRouteStrs = new String[allowedRoutes.length];
        // Each stored direction becomes "start - end"; only the final slot, the added empty
        // Direction, is labelled "Any". For example, two stored routes give ["A - B", "C - D",
        // "Any"].
        for (int i = 0; i < allowedRoutes.length; i++) {
            if (i != allowedRoutes.length - 1) {
                allowedRouteStrs[i] = allowedRoutes[i].getStart() + " - " + allowedRoutes[i].getEnd();
            } else {
                allowedRouteStrs[i] = "Any";
            }
        }
        // The stored index is used to index the array directly when it is below
        // allowedRoutes.length, where the last value means "Any"; a larger one shows "Any".
        int directionSelIdx =  LocalData.getDirectionSelectionId(this);
        // With three entries, a stored index of 1 selects "C - D", while an index of 5 fails the
        // length check and shows "Any" with a new empty Direction.
        if (allowedRoutes.length > directionSelIdx && allowedRoutes[directionSelIdx] != null) {
            route = allowedRoutes[directionSelIdx];
            tvRoute.setText(allowedRouteStrs[directionSelIdx]);
        } else {
            route = new Direction();
            tvRoute.setText("Any");
        }
        // Kept even when out of range, and used as the dialog's checked item.
        currRouteId = directionSelIdx;

        mBookingRequest = new BookingRequest();

        cal = Calendar.getInstance();
        thisDay = cal.get(Calendar.DAY_OF_MONTH);
        thisMonth = cal.get(Calendar.MONTH);
        thisYear = cal.get(Calendar.YEAR);

        llDate.setOnClickListener(this);
        llRoute.setOnClickListener(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rcvBus.setLayoutManager(mLayoutManager);
        rcvBus.addItemDecoration(new DividerItemDecoration(rcvBus.getContext(), mLayoutManager.getOrientation()));
        rvBusAdapter = new RVBusAdapter(availableBuses, this);
        rcvBus.setAdapter(rvBusAdapter);

        // Runs after mFindBusRequest exists and before onResume, so the first search already
        // carries today's start date.
        initCurrentDate();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-selecting the option on every resume resets any choice made before leaving the
        // screen. Drivers always land on history and owners on booking.
        if (userGroup == DRIVER_USER_GROUP) {
            setCurrOption(OPTION_HISTORY);
        } else {
            setCurrOption(OPTION_BOOKING);
        }
        // Every resume, including the first one after onCreate, triggers a fresh search.
        initSearchBusRequest();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setTitle(R.string.error_title_confirm)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
        alert.show();
    }

    private void initSearchBusRequest() {
        // Route is copied into the request each time, so a route chosen in the dialog takes effect
        // on the next search. The start date is set separately by initCurrentDate or onDateSet.
        mFindBusRequest.setFrom(route.getStart());
        mFindBusRequest.setTo(route.getEnd());
        // Without a connection only a toast is shown and no request or progress dialog is made.
        if (NetworkUtil.getConnectivityStatus(getApplicationContext()) != NetworkUtil.TYPE_NOT_CONNECTED) {
            // A search still waiting from an earlier resume hands its dialog over to this one.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Not cancelable, so the user waits until onResponse or onErrorResponse dismisses it.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Searching bus...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();
            Gson gson = new Gson();
            try {
                // The request object is serialized with Gson and re-parsed into a JSONObject; a
                // parse failure lands in the catch below, which closes the dialog.
                JSONObject postData = new JSONObject(gson.toJson(mFindBusRequest));
                mQueue = BusSeatLKVolleyQueue.getInstance(getApplicationContext()).getRequestQueue();
                // Read once and captured, so getHeaders sends the token that was stored when the
                // search started.
                final String token = LocalData.getAccessToken(this);
                JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                        Request.Method.POST,
                        BuildConfig.API_URL + "/bus/find",
                        postData,
                        this,
                        this) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("Authorization", "Bearer " + token);
                        return params;
                    }
                };
                // 20000 ms timeout with 0 retries: a slow or failed call goes straight to
                // onErrorResponse instead of being posted again.
                jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                        20000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                mQueue.add(jsObjRequest);
            } catch (JSONException e) {
                e.printStackTrace();

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.error_message_noInternetConnection), Toast.LENGTH_SHORT).show();
        }
    }

    private void initCurrentDate() {
        // The request's date format has no locale argument, while the day and month labels are
        // fixed to US English names.
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        simpleDateFormatDay = new SimpleDateFormat("EE", Locale.US);
        simpleDateFormatMonth = new SimpleDateFormat("MMMM", Locale.US);

        Calendar calendar = Calendar.getInstance();
        // Time is zeroed, but milliseconds are left as they are; only the day reaches the labels
        // and the dd/MM/yyyy string.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        int day = calendar.get(Calendar.DATE);
        Date date = calendar.getTime();
        // Builds the header as, for example, "5, " + "Mon" + "March " for the 5th of a March
        // Monday.
        tvDate.setText(String.valueOf(day) + ", ");
        tvDay.setText(simpleDateFormatDay.format(date.getTime()));
        tvMonth.setText(simpleDateFormatMonth.format(date.getTime()) + " ");
        mFindBusRequest.setStartDate(simpleDateFormat.format(date));
    }

    /**
     * Always goes through setOptionIcon so the highlighted option matches the stored one.
     */
    private void setCurrOption(int option) {
        currOption = option;
        setOptionIcon(currOption);
    }

    @Override
    public void onBusItemClicked(int position) {
        // Position indexes availableBuses, the same list onResponse gives the adapter, so taps map
        // to the rows shown.
        switch (currOption) {
            case OPTION_ADD_REMOVE:
                Intent addRemove = new Intent(this, AddRemoveSeatActivity.class);
                // The seat add/remove screen receives the bus id and trip date in a request, plus
                // the direction and name as separate extras.
                AddRemoveSeatRequest mAddRemoveSeatRequest = new AddRemoveSeatRequest();
                mAddRemoveSeatRequest.setBus(availableBuses.get(position).getId());
                mAddRemoveSeatRequest.setTrip(availableBuses.get(position).getTripDate());
                addRemove.putExtra(DIRECTION, availableBuses.get(position).getDirection());
                addRemove.putExtra("BUS_NAME", availableBuses.get(position).getName());
                addRemove.putExtra(ADD_REMOVE_REQUEST, mAddRemoveSeatRequest);
                startActivity(addRemove);
                break;
            case OPTION_BOOKING:
                Intent bookingIntent = new Intent(this, SeatSelectActivity.class);
                SeatBooking mSeatBooking = new SeatBooking();
                mSeatBooking.setTrip(availableBuses.get(position).getTripDate());
                mSeatBooking.setBus(availableBuses.get(position).getId());
                mSeatBooking.setBusName(availableBuses.get(position).getName());
                mSeatBooking.setDirection(availableBuses.get(position).getDirection());
                // A one-element array holding this bus replaces any bookings from an earlier tap
                // on the shared request.
                SeatBooking[] bookings = new SeatBooking[1];
                bookings[bookings.length - 1] = mSeatBooking;
                mBookingRequest.setBookings(bookings);
                bookingIntent.putExtra(SearchResultActivity.BOOKING_REQUEST, mBookingRequest);
                bookingIntent.putExtra(SearchResultActivity.DEPARTURE_LOCATION, availableBuses.get(position).getBoardings());
                bookingIntent.putExtra(SearchResultActivity.DESTINATION_LOCATION, availableBuses.get(position).getDestinations());
                // The fare amount is boxed to a Double before being put in the extras.
                bookingIntent.putExtra(SearchResultActivity.SEAT_FARE, Double.valueOf(availableBuses.get(position).getBusFare().getAmount()));
                startActivity(bookingIntent);
                break;
            case OPTION_HISTORY:
                Intent bookingHistoryIntent = new Intent(this, BookingHistoryActivity.class);
                // History receives the whole Bus object under the BUS key.
                bookingHistoryIntent.putExtra(BUS, availableBuses.get(position));
                startActivity(bookingHistoryIntent);
                break;
        }
    }

    @Override
    public void onBusItemLongClicked(int position) {

    }

    private void setOptionIcon(int option) {
        // Drivers have no option bar, so there is nothing to highlight.
        if (userGroup == DRIVER_USER_GROUP) {
            return;
        }
        // Every option is dimmed to half opacity first, then only the chosen one is raised to
        // full, so exactly one is highlighted for the three known options.
        imgBooking.setAlpha(0.5f);
        imgHistory.setAlpha(0.5f);
        imgAddRemove.setAlpha(0.5f);
        tvBook.setAlpha(0.5f);
        tvHistory.setAlpha(0.5f);
        tvAdd.setAlpha(0.5f);
        switch (option) {
            case OPTION_BOOKING:
                imgBooking.setAlpha(1.0f);
                tvBook.setAlpha(1.0f);
                break;
            case OPTION_HISTORY:
                imgHistory.setAlpha(1.0f);
                tvHistory.setAlpha(1.0f);
                break;
            case OPTION_ADD_REMOVE:
                imgAddRemove.setAlpha(1.0f);
                tvAdd.setAlpha(1.0f);
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Midnight of the picked day; month is zero-based as the DatePicker gives it.
        cal.set(year, month, dayOfMonth, 0, 0, 0);
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        Date date = cal.getTime();
        tvDate.setText(dayOfMonth + ", ");
        tvDay.setText(simpleDateFormatDay.format(date.getTime()));
        tvMonth.setText(simpleDateFormatMonth.format(date.getTime()) + " ");

        // The new date is stored in the request before the search runs, so the search uses it
        // together with the current route.
        mFindBusRequest.setStartDate(simpleDateFormat.format(date));
        initSearchBusRequest();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed without a null check; a request is only queued after the dialog is created, so
        // it is set when this runs.
        mProgressDialog.dismiss();

        // Any network failure or timeout shows the same generic message and leaves the list as it
        // was.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
        // Old results are cleared before parsing, so the list stays empty after a server error or
        // parse failure.
        availableBuses.clear();
        rvBusAdapter.notifyDataSetChanged();
        try {
            mProgressDialog.dismiss();
            final JSONObject resultJsonObject = new JSONObject(response.toString());
            if (!ResponseCodeHandler.isErrorResponse(resultJsonObject)) {
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<Bus>>() {
                }.getType();
                // The "result" field is read as a JSON array string and parsed into a new list
                // that replaces the field. setBuses then hands the same list to the adapter,
                // keeping clicks and rows aligned.
                availableBuses = gson.fromJson(resultJsonObject.getString("result"), listType);
                // An empty result keeps the list empty and shows an information dialog instead.
                if (!availableBuses.isEmpty()) {
                    rvBusAdapter.setBuses(availableBuses);
                } else {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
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
                rvBusAdapter.notifyDataSetChanged();
            } else {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Runs when the error dialog's button is pressed. It clears stored data and goes
                // to login only when the response asks for logout; otherwise the user stays here.
                DialogInterface.OnClickListener submitClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        try {
                            if (ResponseCodeHandler.isLogOutRequired(resultJsonObject)) {
                                LocalData.clearLocalData(OwnerSearchResultActivity.this);
                                Intent loginIntent = new Intent(OwnerSearchResultActivity.this, LoginActivity.class);
                                startActivity(loginIntent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                AlertDialog.Builder builder;
                // Client errors show the server's own description; any other error code shows a
                // fixed "Server Error".
                if (ResponseCodeHandler.isClientError(resultJsonObject)) {
                    builder = AlertDialogUtil.getErrorAlertDialogBuilder(
                            this,
                            ResponseCodeHandler.getErrorDesc(resultJsonObject),
                            submitClickListener);
                } else {
                    builder = AlertDialogUtil.getErrorAlertDialogBuilder(
                            this,
                            "Server Error",
                            submitClickListener);
                }
                AlertDialog alert = builder.create();
                alert.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                alert.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();

            // A response that is not valid JSON, or has no "result" string, ends here with the
            // progress dialog closed and no message.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llDate:
                // The picker always opens on the date captured in onCreate; its result arrives in
                // onDateSet.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, thisYear, thisMonth, thisDay);
                datePickerDialog.show();
                break;
            case R.id.llBook:
                setCurrOption(OPTION_BOOKING);
                break;
            case R.id.llHistory:
                setCurrOption(OPTION_HISTORY);
                break;
            case R.id.llAdd:
                setCurrOption(OPTION_ADD_REMOVE);
                break;
            case R.id.llRoute:
                showDirectionDialog();
                break;
            // The left toolbar button shows a menu icon but opens the settings screen.
            case R.id.btnLeft:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }

    public void showDirectionDialog() {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setCancelable(false);

        builder.setTitle(R.string.dialog_title_routes);
        // Tapping an item applies it at once: it updates the label, the route, the stored
        // selection id and currRouteId. Choosing the last item gives a new empty Direction,
        // matching "Any" in onCreate.
        builder.setSingleChoiceItems(allowedRouteStrs, currRouteId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvRoute.setText(allowedRouteStrs[which]);
                if (allowedRouteStrs.length - 1 != which) {
                    route = allowedRoutes[which];
                } else {
                    route = new Direction();
                }
                LocalData.setDirectionSelectionId(OwnerSearchResultActivity.this, which);
                currRouteId = which;
            }
        });
        // Only this button searches; because the dialog is not cancelable and has no other button,
        // it is the only way to close it, so every route change ends with a new search.
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                initSearchBusRequest();
            }
        });
        builder.create().show();
    }
}
