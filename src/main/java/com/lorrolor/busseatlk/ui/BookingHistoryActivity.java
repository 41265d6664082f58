/*
 * Lists seat bookings for one bus and trip, or for many buses under a filter passed in from
 * another screen, and prints pickup charts, seat summaries and tickets to a Bluetooth printer. The
 * mFilterRequest field holds the current search. Every change of date, route, status, booked-by
 * tab or search-screen result edits or replaces it and then calls initBookingHistoryRequest, which
 * posts it with Volley; the reply reaches onResponse or onErrorResponse. onResponse parses a new
 * list, builds each booking's seat text, hands the list to RVBookingAdapter and applies the chosen
 * sort. Printing goes through a BluetoothService created in onStart or onActivityResult, whose
 * state messages reach mHandler and toggle the printer popup menu, and every byte passes through
 * SendDataByte. A seat summary needs a second request, and its handler prints once the seats
 * arrive.
 */
package com.lorrolor.busseatlk.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.lorrolor.busseatlk.adapter.RVBookingAdapter;
import com.lorrolor.busseatlk.app.BusSeatLKVolleyQueue;
import com.lorrolor.busseatlk.model.BookingHistory;
import com.lorrolor.busseatlk.model.BookingSearchStatus;
import com.lorrolor.busseatlk.model.BookingStatusFilter;
import com.lorrolor.busseatlk.model.Bus;
import com.lorrolor.busseatlk.model.Direction;
import com.lorrolor.busseatlk.model.FilterBookingRequest;
import com.lorrolor.busseatlk.model.Gender;
import com.lorrolor.busseatlk.model.Seat;
import com.lorrolor.busseatlk.model.SeatBooking;
import com.lorrolor.busseatlk.model.SeatStatus;
import com.lorrolor.busseatlk.model.SortOption;
import com.lorrolor.busseatlk.model.UserRole;
import com.lorrolor.busseatlk.printer.BluetoothService;
import com.lorrolor.busseatlk.printer.DeviceListActivity;
import com.lorrolor.busseatlk.printer.command.sdk.Command;
import com.lorrolor.busseatlk.printer.command.sdk.PrinterCommand;
import com.lorrolor.busseatlk.util.AlertDialogUtil;
import com.lorrolor.busseatlk.util.BookingHistoryComparator;
import com.lorrolor.busseatlk.util.LocalData;
import com.lorrolor.busseatlk.util.NetworkUtil;
import com.lorrolor.busseatlk.util.ResponseCodeHandler;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingHistoryActivity extends AppCompatActivity implements
        Response.Listener, Response.ErrorListener, View.OnClickListener, DatePickerDialog.OnDateSetListener,
        RVBookingAdapter.OnCancelResponseListener, RVBookingAdapter.CustomOnRecyclerItemClickListener,
        RVBookingAdapter.PrintTicketClickListener {

    /**
     * Intent extra key under which the search screen returns its FilterBookingRequest.
     * onActivityResult reads it when the result carries code BOOKING_HISTORY.
     */
    public static final String FILTER_OBJECT = "FILTER_OBJECT";
    /**
     * Request code for the search screen. It differs from the Bluetooth request codes 1 and 2, so
     * onActivityResult can tell the three results apart.
     */
    private static final int BOOKING_HISTORY = 100;
    /**
     * historyType value for multi-bus mode, which starts when the intent carries a FILTER_REQUEST
     * extra. The same value is passed to RVBookingAdapter so rows can follow the mode.
     */
    public static final int ALL_BUSES = 1;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarSubTitle)
    TextView toolbarSubTitle;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvRoute)
    TextView tvRoute;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.btnSub)
    ImageButton btnSub;

    /**
     * Booked-by tabs. They are looked up only for bus-organisation roles and map to referred-by
     * values: tvMe 0, tvAgent 1, tvAll 2.
     */
    private TextView tvAgent, tvMe, tvAll;
    /**
     * Bookings on screen. onResponse points this field at a freshly parsed list, so the adapter
     * only sees the new data after setBookings is called with it.
     */
    private ArrayList<BookingHistory> bookingHistories;
    /**
     * Seats of the trip from the last seat request. handleResponse flattens them into this list
     * and only printSeatsSummary reads it.
     */
    private ArrayList<Seat> busSeats;
    /**
     * A new dialog is created for each request. The response and error handlers dismiss whichever
     * dialog was created last.
     */
    private ProgressDialog mProgressDialog;
    private RequestQueue mQueue;
    @BindView(R.id.lstBooking)
    RecyclerView rcvBooking;
    private RVBookingAdapter rvBookingAdapter;

    /**
     * Last journey date picked, in dd/MM/yyyy form, or empty after the search screen cleared the
     * date.
     */
    private String journeyDate;
    /**
     * The search that is sent to the server. It is built from the bus in single-bus mode and taken
     * from the intent in multi-bus mode. onDateSet and the search-screen result replace it whole;
     * other actions edit single fields.
     */
    private FilterBookingRequest mFilterRequest;
    private Direction route;
    /**
     * Index into allowedRouteStrs that is checked in the route dialog. The value -1 leaves no item
     * checked.
     */
    private int currRouteId;
    private String[] sortOptionStr;
    private SortOption[] sortOptions;
    private String[] statusOptionStr;
    private BookingStatusFilter[] statusFilters;
    /**
     * Sort option shown as checked in the sort dialog. It starts as BOARDING but only reorders the
     * list after the user has picked a sort; see sortBySelectedId.
     */
    private SortOption currSortOption;
    /**
     * Status shown in tvStatus and checked in the dialog. Each call to initBookingHistoryRequest
     * sets it again from the request's status string.
     */
    private BookingStatusFilter currStatusFilter;
    private Direction[] allowedRoutes;
    private String[] allowedRouteStrs;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.llRoute)
    LinearLayout llRoute;
    @BindView(R.id.llDate)
    LinearLayout llDate;
    @BindView(R.id.llDateBooked)
    LinearLayout llDateBooked;
    @BindView(R.id.tvDateBooked)
    TextView tvDateBooked;
    @BindView(R.id.tvDayBooked)
    TextView tvDayBooked;
    @BindView(R.id.tvMonthBooked)
    TextView tvMonthBooked;
    @BindView(R.id.llTitles)
    LinearLayout llTitles;
    @BindView(R.id.toolbarTitleSingle)
    TextView toolbarTitleSingle;
    /**
     * First role of the logged-in user. It decides the layout, whether printing controls exist,
     * and how the first search is sent.
     */
    private UserRole role;
    /**
     * busId is set only in single-bus mode and goes into history filters and seat requests.
     * busName is the header line of every print job.
     */
    private String busId, busName;
    /**
     * Stored when mHandler gets MESSAGE_DEVICE_NAME and shown in the title of the popup's
     * connected item.
     */
    private String mConnectedDeviceName = null;
    /**
     * Fetched only for bus-organisation roles, so it stays null for all other roles; onStart uses
     * that null to hide the print button.
     */
    private BluetoothAdapter mBluetoothAdapter = null;
    private PopupMenu popupMenu;
    /**
     * Created by initPrintService and null until then. hasPrintService reports whether it exists,
     * and onResume and onDestroy check it before use.
     */
    private BluetoothService mService = null;
    /**
     * Every format uses Locale.US, so digits and the English day and month names do not change
     * with the device language.
     */
    private SimpleDateFormat simpleDateFormat1, simpleDateFormat2,
            simpleDateFormatDay, simpleDateFormatMonth, simpleDateFormatDate,
            simpleDateFormatTime24, simpleDateFormatTime12;
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * Index into sortOptions chosen in the sort dialog. The value -1 means nothing has been chosen
     * yet, so filterSortBy keeps the server's order.
     */
    private int sortBySelectedId = -1;

    // Message types sent from the BluetoothService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_CONNECTION_LOST = 6;
    public static final int MESSAGE_UNABLE_CONNECT = 7;

    /**
     * Bundle keys that mHandler reads from BluetoothService messages: the connected device's name
     * and a text to toast.
     */
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";
    /**
     * Charset name passed with every text print command.
     */
    private static final String CHINESE = "GBK";

    /**
     * Request code for the device picker. REQUEST_ENABLE_BT is for the enable-Bluetooth prompt,
     * and both share onActivityResult with BOOKING_HISTORY.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;

    /**
     * 0 for single-bus mode and ALL_BUSES for multi-bus mode. It is fixed in onCreate and then
     * decides how dates, the sub button, onStart and printing behave.
     */
    private int historyType = 0;

    /**
     * The setup steps run in a set order. The role must pick the layout before ButterKnife binds
     * the views, and the mode must be known before the adapter is created. The filter request must
     * exist before activateFilterText or initBookingHistoryRequest sends it, which is why sending
     * the first request comes last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        role = LocalData.getUserDetail(this).getRoles()[0];
        // Bus-organisation roles get the layout with booked-by tabs and a print button; every
        // other role gets the other layout.
        if (role == UserRole.ROLE_BUS_OWNER || role == UserRole.ROLE_BUS_MANAGER ||
                role == UserRole.ROLE_BUS_ADMIN || role == UserRole.ROLE_BUS_SUPERVISOR ||
                role == UserRole.ROLE_BUS_CALL_CENTER || role == UserRole.ROLE_BUS_DRIVER)
            setContentView(R.layout.activity_booking_history_four);
        else
            setContentView(R.layout.activity_booking_history_three);

        ButterKnife.bind(this);
        // yyyy-MM-dd is the form of trip dates and the form the two date-init helpers parse.
        // dd/MM/yyyy is the form kept in the filter request and sent to the server.
        simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        simpleDateFormat2 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        simpleDateFormatDay = new SimpleDateFormat("EE", Locale.US);
        simpleDateFormatMonth = new SimpleDateFormat("MMMM", Locale.US);
        simpleDateFormatDate = new SimpleDateFormat("dd", Locale.US);
        // Trip times come as 24-hour HH:mm:ss and are shown in 12-hour form; for example 14:30:00
        // becomes 2:30 PM.
        simpleDateFormatTime24 = new SimpleDateFormat("HH:mm:ss", Locale.US);
        simpleDateFormatTime12 = new SimpleDateFormat("h:mm a", Locale.US);

        // Get the Intent that started this activity and extract the bus and filter request
        Intent intent = getIntent();
        Bus bus = intent.getParcelableExtra("BUS");
        FilterBookingRequest filterReq = intent.getParcelableExtra("FILTER_REQUEST");
        // A filter request in the intent switches the screen to multi-bus mode. In that mode the
        // BUS extra is never read.
        if (filterReq != null) {
            mFilterRequest = filterReq;
            historyType = ALL_BUSES;
        }

        // set toolbar details
        setSupportActionBar(toolbar);

        // Single-bus mode titles the toolbar with the bus name. Two bus types get spelled-out
        // subtitles, NORMAL and LUXURY use the enum's getType text, and any other type leaves the
        // subtitle unchanged.
        if (historyType != ALL_BUSES) {
            busName = bus.getName();
            toolbarTitle.setText(bus.getName());
            switch (bus.getType()) {
                case NORMAL:
                    toolbarSubTitle.setText(bus.getType().getType());
                    break;
                case SEMI_LUXURY:
                    toolbarSubTitle.setText("SEMI LUXURY");
                    break;
                case LUXURY:
                    toolbarSubTitle.setText(bus.getType().getType());
                    break;
                case SUPER_LUXURY:
                    toolbarSubTitle.setText("SUPER LUXURY");
                    break;
            }
        } else {
            // Multi-bus mode hides the two-line title and shows one fixed title instead.
            llTitles.setVisibility(View.GONE);
            toolbarTitleSingle.setVisibility(View.VISIBLE);
            toolbarTitleSingle.setText("Booking History");
        }

        // configure menu buttons
        btnRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.filter_24));
        btnRight.setOnClickListener(this);
        btnLeft.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back));
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(this);

        // Set array lists of sort by options to be displayed
        sortOptions = SortOption.values();
        // The label arrays run parallel to the enum arrays, so one dialog index selects both the
        // label and the enum value.
        sortOptionStr = new String[sortOptions.length];
        for (int i = 0; i < sortOptions.length; i++) {
            sortOptionStr[i] = sortOptions[i].getSortByOption();
        }

        // set selected sort option
        currSortOption = SortOption.BOARDING;

        // Set array lists of status filters to be displayed
        statusFilters = BookingStatusFilter.values();
        statusOptionStr = new String[statusFilters.length];
        for (int i = 0; i < statusFilters.length; i++) {
            statusOptionStr[i] = statusFilters[i].getBookingStatusStr();
        }

        // set filter status
        currStatusFilter = BookingStatusFilter.BOOKING_SUCCESS;

        // Set layout type of recycler view to linear and set it's adapter
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        // A vertical linear list with a divider drawn between rows.
        rcvBooking.setLayoutManager(linearLayoutManager);
        rcvBooking.addItemDecoration(new DividerItemDecoration(this, linearLayoutManager.getOrientation()));

        bookingHistories = new ArrayList<>();
        // The adapter starts with the same empty list object as the field; after each load,
        // onResponse gives it the new list.
        rvBookingAdapter = new RVBookingAdapter(bookingHistories, this, this,
                this, this, historyType);
        rcvBooking.setAdapter(rvBookingAdapter);

        // Single-bus mode builds its own request: success status, the bus's route, its id as the
        // only bus, and the trip date. initCurrentDate stores the date in dd/MM/yyyy form and also
        // fills the date and time labels.
        if (historyType != ALL_BUSES) {
            // initialize filter request
            mFilterRequest = new FilterBookingRequest();
            mFilterRequest.setStatus(BookingSearchStatus.BOOKING_SUCCESS.toString());

            // set and display route of the bus
            route = bus.getDirection();
            mFilterRequest.setDirection(route);
            tvRoute.setText(route.getStart() + " - " + route.getEnd());
            busId = bus.getId();
            mFilterRequest.setBuses(new String[]{busId});

            // init current date
            initCurrentDate(bus.getTripDate());
        } else {
            // The passed request holds dates as dd/MM/yyyy. They are converted to yyyy-MM-dd
            // because both init helpers parse that form. Both conversions share one try block, so
            // if the journey date fails to parse, the booked date is never converted either.
            String journeyDateS = null, bookedDate = null;
            try {
                if (mFilterRequest.getJourneyDate() != null)
                    journeyDateS = simpleDateFormat1.format(simpleDateFormat2.parse(mFilterRequest.getJourneyDate()));
                if (mFilterRequest.getBookedDate() != null)
                    bookedDate = simpleDateFormat1.format(simpleDateFormat2.parse(mFilterRequest.getBookedDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Multi-bus mode hides the route row and shows the booked-date row. A date that is
            // null or fails to parse leaves its labels unchanged.
            llRoute.setVisibility(View.GONE);
            llDateBooked.setVisibility(View.VISIBLE);
            if (journeyDateS != null)
                initCurrentDate(journeyDateS);
            if (bookedDate != null)
                initBookedDate(bookedDate);
            // In multi-bus mode the sub button starts as a home button. onClick chooses its action
            // by historyType, not by its icon.
            btnSub.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.home));
            btnSub.setVisibility(View.VISIBLE);
            btnSub.setOnClickListener(this);
        }

        // Bus-organisation roles get the print icon, the printer popup and the booked-by tabs.
        // Activating the restored tab sends the first search.
        if (role == UserRole.ROLE_BUS_OWNER || role == UserRole.ROLE_BUS_MANAGER ||
                role == UserRole.ROLE_BUS_ADMIN || role == UserRole.ROLE_BUS_SUPERVISOR ||
                role == UserRole.ROLE_BUS_CALL_CENTER || role == UserRole.ROLE_BUS_DRIVER) {
            btnSub.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_print_white_24dp));
            btnSub.setVisibility(View.VISIBLE);
            btnSub.setOnClickListener(this);

            initPrintPopup();

            // The tabs are looked up only in this branch. The switch below restores the tab that
            // onClick saved; any value other than 0, 1 or 2 falls back to All.
            tvMe = findViewById(R.id.tvMe);
            tvMe.setOnClickListener(this);
            tvAgent = findViewById(R.id.tvAgent);
            tvAgent.setOnClickListener(this);
            tvAll = findViewById(R.id.tvAll);
            tvAll.setOnClickListener(this);

            // Set initial filter Text
            switch (LocalData.getHistorySelectionId(this)) {
                case 0:
                    activateFilterText(tvMe);
                    break;
                case 1:
                    activateFilterText(tvAgent);
                    break;
                case 2:
                    activateFilterText(tvAll);
                    break;
                default:
                    activateFilterText(tvAll);
                    break;
            }

            // Only these roles look up the Bluetooth adapter. onStart then either asks for
            // Bluetooth to be turned on or creates the print service.
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            // If the adapter is null, then Bluetooth is not supported
            if (mBluetoothAdapter == null) {
                Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
            }
        } else {
            // Every other role searches with referred-by 2, which selects the general search
            // endpoint, and sends the first search from here.
            mFilterRequest.setFilterReferredBy((byte) 2);

            // init booking history request
            initBookingHistoryRequest();
        }
    }

    /**
     * Posts mFilterRequest as JSON and routes the reply to this activity's onResponse or
     * onErrorResponse. Callers change the request before calling; the loop above only syncs the
     * status label's enum with it.
     */
    private void initBookingHistoryRequest() {
        // The status label and the status dialog follow the status that is searched.
        for (BookingStatusFilter statusFilter : statusFilters)
            if (statusFilter.toString().equals(mFilterRequest.getStatus())) currStatusFilter = statusFilter;
        // 0 means no network connection
        if (NetworkUtil.getConnectivityStatus(getApplicationContext()) != NetworkUtil.TYPE_NOT_CONNECTED) {
            try {
                // show progress dialog
                mProgressDialog = new ProgressDialog(this);
                // The progress dialog cannot be cancelled, so the user waits until one of the
                // handlers dismisses it.
                mProgressDialog.setMessage("Retrieving History...");
                mProgressDialog.setCancelable(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.show();

                Gson gson = new Gson();
                // Referred-by 0 (me) and 1 (agent) go to the by-org search. Referred-by 2 (all
                // tabs, or any non-organisation role) goes to the general search.
                String url =
                        mFilterRequest.getFilterReferredBy() < 2 ?
                                BuildConfig.API_URL + "/booking/search/by-org" :
                                BuildConfig.API_URL + "/booking/search";
                // Gson serialises the request's fields, and the resulting string is parsed again
                // into the JSONObject that Volley sends.
                JSONObject searchRequest = new JSONObject(gson.toJson(mFilterRequest));
                mQueue = BusSeatLKVolleyQueue.getInstance(getApplicationContext()).getRequestQueue();
                // The access token is read once, before the request is built, and the header
                // override puts it into each send as a Bearer Authorization header.
                final String token = LocalData.getAccessToken(this);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                        Request.Method.POST, url, searchRequest,
                        this, this) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("Authorization", "Bearer " + token);
                        return params;
                    }
                };
                // 20 second timeout with zero retries and backoff 1, so a slow server reaches
                // onErrorResponse after a single attempt.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
                mQueue.add(jsonObjectRequest);
            } catch (JSONException e) {
                e.printStackTrace();
                // hide progress dialog
                mProgressDialog.dismiss();
            }
        } else {
            // With no connection nothing is sent, and the list keeps what it showed before.
            Toast.makeText(getApplicationContext(),
                    getString(R.string.error_message_noInternetConnection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles three request codes: the search screen's new filter, the device picker's address,
     * and the answer to the enable-Bluetooth prompt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new filter from the search screen replaces the whole request but keeps whose bookings
        // are searched. Code 100 matches no case in the switch below, so it only triggers a reload
        // here.
        if (requestCode == BOOKING_HISTORY && resultCode == RESULT_OK) {
            // initBookingHistoryRequest picks its endpoint from the referred-by value, so saving
            // it before the swap and restoring it after keeps the same endpoint.
            byte referredBy = mFilterRequest.getFilterReferredBy();
            mFilterRequest = data.getParcelableExtra(FILTER_OBJECT);
            mFilterRequest.setFilterReferredBy(referredBy);
            // A null or empty journey date blanks the day and date labels and shows "-" as the
            // month.
            if (mFilterRequest.getJourneyDate() == null || mFilterRequest.getJourneyDate().equalsIgnoreCase("")) {
                tvDate.setText("");
                tvDay.setText("");
                tvMonth.setText("-");
                journeyDate = "";
            } else {
                try {
                    // The search screen returns dates as dd/MM/yyyy. If parsing fails, the labels
                    // keep their previous text.
                    long time = new SimpleDateFormat("dd/MM/yyyy").parse(mFilterRequest.getJourneyDate()).getTime();
                    tvDate.setText(simpleDateFormatDate.format(time) + ", ");
                    tvDay.setText(simpleDateFormatDay.format(time));
                    tvMonth.setText(simpleDateFormatMonth.format(time) + " ");
                } catch (ParseException ignored) {
                }
            }
            // Only the agent role gets its route label refreshed. A null direction shows "-" and
            // sets the route dialog to no checked item.
            if (role == UserRole.ROLE_BUS_AGENT) {
                if (mFilterRequest.getDirection() != null) {
                    tvRoute.setText(mFilterRequest.getDirection().getStart() + " - " + mFilterRequest.getDirection().getEnd());
                } else {
                    tvRoute.setText("-");
                    currRouteId = -1;
                }
            }
            initBookingHistoryRequest();
        }
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == RESULT_OK) {
                    // The picker returns a device address string. checkBluetoothAddress accepts
                    // only the upper-case XX:XX:XX:XX:XX:XX form, and only then is getRemoteDevice
                    // called and a connection started.
                    String address = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    if (BluetoothAdapter.checkBluetoothAddress(address)) {
                        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                        mService.connect(device);
                    }
                }
                break;
            case REQUEST_ENABLE_BT:
                // If Bluetooth is turned on, the print service is created now. If the user
                // refuses, the whole screen closes, not just printing.
                if (resultCode == RESULT_OK) {
                    initPrintService();
                } else {
                    Toast.makeText(this, R.string.bt_not_enabled_leaving,
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
        }
    }

    /**
     * Dims all three tabs to half alpha and black text, so activateFilterText can then highlight
     * exactly one.
     */
    private void resetFilterText() {
        tvMe.setAlpha(0.5f);
        tvMe.setTextColor(Color.parseColor("#000000"));
        tvAgent.setAlpha(0.5f);
        tvAgent.setTextColor(Color.parseColor("#000000"));
        tvAll.setAlpha(0.5f);
        tvAll.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * Highlights the given tab and sets referred-by from its view id: tvMe 0, tvAgent 1, any other
     * view 2. It then reloads, so each tab tap sends a new search.
     */
    private void activateFilterText(TextView textView) {
        resetFilterText();
        textView.setAlpha(1f);
        textView.setTextColor(Color.parseColor("#3F51B5"));
        int filterId = 2;
        switch (textView.getId()) {
            case R.id.tvMe:
                filterId = 0;
                break;
            case R.id.tvAgent:
                filterId = 1;
                break;
        }
        mFilterRequest.setFilterReferredBy((byte) filterId);
        // init booking history request
        initBookingHistoryRequest();
    }

    /**
     * Handles back, tabs, route row, filter and search buttons, and the sub button. In single-bus
     * mode the sub button opens the printer popup; in multi-bus mode it goes home.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;
            case R.id.tvMe:
                // The chosen tab is saved so that onCreate restores the same tab the next time the
                // screen opens.
                LocalData.setHistorySelectionId(BookingHistoryActivity.this, 0);
                activateFilterText(tvMe);
                break;
            case R.id.tvAgent:
                LocalData.setHistorySelectionId(BookingHistoryActivity.this, 1);
                activateFilterText(tvAgent);
                break;
            case R.id.tvAll:
                LocalData.setHistorySelectionId(BookingHistoryActivity.this, 2);
                activateFilterText(tvAll);
                break;
            case R.id.llRoute:
                // The route dialog opens only when at least one route exists; otherwise an info
                // dialog says no routes are available.
                if (allowedRoutes.length > 0)
                    showDirectionDialog();
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("No Routes available")
                            .setTitle(R.string.error_title_info)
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
                break;
            case R.id.btnRight:
                // The filter icon opens the combined sort and status dialog.
                showSortByDialog();
                break;
            case R.id.btnRightMost:
                // The search screen's result comes back to onActivityResult under BOOKING_HISTORY.
                startActivityForResult(new Intent(this, BookingHistorySearchActivity.class), BOOKING_HISTORY);
                break;
            case R.id.btnSub:
                // The popup exists only for bus-organisation roles. For other roles in single-bus
                // mode the tap does nothing.
                if (historyType != ALL_BUSES) {
                    if (popupMenu != null)
                        popupMenu.show();
                } else {
                    goToHome();
                }
                break;
        }
    }

    /**
     * Opens MainActivity and finishes this screen, so pressing back from home does not return
     * here.
     */
    private void goToHome() {
        startActivity(new Intent(BookingHistoryActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Builds the printer menu, anchored to the sub button. Connect opens the device picker for a
     * result. Disconnect stops the service and creates a new one so another connection can be
     * made. Pickup chart prints from the loaded bookings. Seats summary only requests the seats;
     * printing follows in handleResponse.
     */
    private void initPrintPopup() {
        popupMenu = new PopupMenu(getSupportActionBar().getThemedContext(), btnSub);
        popupMenu.setOnMenuItemClickListener
                (new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        Intent serverIntent;
                        switch (item.getItemId()) {
                            case R.id.connectPrinter:
                                serverIntent = new Intent(BookingHistoryActivity.this, DeviceListActivity.class);
                                startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                                break;
                            case R.id.disconnectPrinter:
                                mService.stop();
                                initPrintService();
                                break;
                            case R.id.printPickupChart:
                                printPickupChart();
                                break;
                            case R.id.printSeatsSummary:
                                initSeatDetailRequest();
                                break;
                        }
                        return true;
                    }
                });
        // mHandler shows and hides items by their position in this menu resource, so changing the
        // item order changes which items it toggles.
        popupMenu.getMenuInflater().inflate(R.menu.printer_pop_up_menu, popupMenu.getMenu());
    }

    /**
     * Prints a header and then three sections: confirmed, available and removed seats, each with a
     * count and a list of seat numbers. It needs busSeats from handleResponse, plus route and the
     * date labels already set.
     */
    private void printSeatsSummary() {

        String busNameTemp = busName + "\n";
        String routeString = route.toString() + "\n";
        // The date line copies the screen labels: month, a space, day of month with its comma,
        // weekday, a space, then the time label, so it prints exactly what the screen shows.
        String journeyDateTemp = tvMonth.getText().toString() + " " + tvDate.getText().toString() +
                tvDay.getText().toString() + " " + tvTime.getText().toString() + "\n\n";
        // Byte 2 of the static shared alignment array is overwritten before it is sent. The ticket
        // printer writes it too, so each job sets it before use.
        Command.ESC_Align[2] = 0x00;
        SendDataByte(Command.ESC_Align);
        SendDataByte(PrinterCommand.POS_Set_DefLineSpace());

        // Bus Name
        SendDataByte(PrinterCommand.POS_Print_Text(busNameTemp, CHINESE, 0, 1, 1, 1));

        // Bus route
        SendDataByte(PrinterCommand.POS_Print_Text(routeString, CHINESE, 0, 1, 1, 1));

        // Journey date
        SendDataByte(PrinterCommand.POS_Print_Text(journeyDateTemp, CHINESE, 0, 1, 1, 1));

        // Seats Summary
        SendDataByte(PrinterCommand.POS_Print_Text("Seats Summary\n",
                CHINESE, 0, 1, 1, 1));
        SendDataByte(PrinterCommand.POS_Print_Text("----------------------------------------------------------------\n",
                CHINESE, 0, 0, 0, 1));

        SeatStatus seatStatus = null;
        String seatStatusTypeMsg = "";
        StringBuilder seatNumbers;
        // Pass 0 covers confirmed seats, pass 1 available seats and pass 2 removed seats. Each
        // pass sets the label and the status it collects.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                seatStatus = SeatStatus.SEAT_BOOKING_CONFIRMED;
                seatStatusTypeMsg = "Booked Seats = ";
            } else if (i == 1) {
                seatStatus = SeatStatus.SEAT_AVAILABLE;
                seatStatusTypeMsg = "Available Seats = ";
            } else if (i == 2) {
                seatStatus = SeatStatus.SEAT_NOT_PROVIDED;
                seatStatusTypeMsg = "Removed Seats = ";
            }
            SendDataByte(PrinterCommand.POS_Print_Text(seatStatusTypeMsg,
                    CHINESE, 0, 1, 0, 1));

            // Each list starts with two newlines, so the seat numbers print below the label and
            // count.
            seatNumbers = new StringBuilder("\n\n");
            int statusSeatsCount = 0;
            for (Seat seat : busSeats) {
                // String.matches takes the enum name as a pattern. It works as an equality test
                // only while status names hold no regex metacharacters. Removed seats are either
                // SEAT_NOT_PROVIDED or SEAT_REMOVED, as on the seat maps.
                if (seat.getState().toString().matches(seatStatus.toString()) || (seatStatus ==
                        SeatStatus.SEAT_NOT_PROVIDED && seat.getState() == SeatStatus.SEAT_REMOVED)) {
                    statusSeatsCount++;
                    // Only female seats get a marker: the first letter of the gender name in
                    // brackets.
                    String gender = "";
                    if (seat.getGender() == Gender.FEMALE)
                        gender = "(" + seat.getGender().toString().substring(0, 1) + ")";
                    // Each entry is padded to six characters. A female seat "12" prints "12(F)"
                    // plus 1 space; a seat "5" with no marker prints "5" plus 5 spaces.
                    seatNumbers.append(seat.getNumber()).append(gender).
                            append(String.format("%1$" + (6 - seat.getNumber().length()
                                    - gender.length()) + "s", ""));
                }
            }
            seatNumbers.append("\n");
            // The count prints on the same line as the label, for example "Booked Seats = 14".
            SendDataByte(PrinterCommand.POS_Print_Text(Integer.toString(statusSeatsCount),
                    CHINESE, 0, 1, 0, 1));
            SendDataByte(PrinterCommand.POS_Print_Text(seatNumbers.toString(),
                    CHINESE, 0, 1, 0, 0));
            SendDataByte(PrinterCommand.POS_Print_Text("\n----------------------------------------------------------------",
                    CHINESE, 0, 0, 0, 1));
            SendDataByte(PrinterCommand.POS_Print_Text("\n",
                    CHINESE, 0, 1, 1, 1));
        }
        SendDataByte(PrinterCommand.POS_Print_Text("\n\n", CHINESE, 0, 1, 0, 0));
        SendDataByte(Command.LF);
    }

    /**
     * Prints one block per loaded booking in list order, so the sort currently applied decides the
     * chart's order. Nothing is sent when the list is empty.
     */
    private void printPickupChart() {
        if (bookingHistories.size() > 0) {
            String busNameTemp = busName + "\n";
            String routeString = route.toString() + "\n";
            String journeyDateTemp = tvMonth.getText().toString() + " " + tvDate.getText().toString() +
                    tvDay.getText().toString() + " " + tvTime.getText().toString() + "\n\n";
            // Sets the same alignment byte value as the seat summary before the header is sent.
            Command.ESC_Align[2] = 0x00;
            SendDataByte(Command.ESC_Align);
            SendDataByte(PrinterCommand.POS_Set_DefLineSpace());

            // Bus Name
            SendDataByte(PrinterCommand.POS_Print_Text(busNameTemp, CHINESE, 0, 1, 1, 1));

            // Bus route
            SendDataByte(PrinterCommand.POS_Print_Text(routeString, CHINESE, 0, 1, 1, 1));

            // Journey date
            SendDataByte(PrinterCommand.POS_Print_Text(journeyDateTemp, CHINESE, 0, 1, 1, 1));

            // Details topic
            SendDataByte(PrinterCommand.POS_Print_Text("Pickup Chart\n",
                    CHINESE, 0, 1, 1, 1));
            SendDataByte(PrinterCommand.POS_Print_Text("----------------------------------------------------------------\n",
                    CHINESE, 0, 0, 0, 1));

            // Each block has the phone, an optional name, departure, seats, booker or agent with
            // an optional note, then the id, the arrival and a separator. The phone prints with
            // its first two characters replaced by "0", so an 11-character value becomes 10
            // characters.
            for (BookingHistory bookingHistory : bookingHistories) {
                // Passenger Telephone Number
                SendDataByte(PrinterCommand.POS_Print_Text("0" + bookingHistory.getPassengerTele().substring(2),
                        CHINESE, 0, 1, 0, 0));

                // Passenger Name
                if (bookingHistory.getPassengerName() != null &&
                        !bookingHistory.getPassengerName().equalsIgnoreCase("")) {
                    // A name ends its own line. With no name, a bare newline keeps the phone on a
                    // line by itself.
                    SendDataByte(PrinterCommand.POS_Print_Text("  (" + bookingHistory.getPassengerName() + ")\n",
                            CHINESE, 0, 0, 0, 1));
                } else {
                    SendDataByte(PrinterCommand.POS_Print_Text("\n",
                            CHINESE, 0, 0, 0, 0));
                }

                String seatNumbersWithGender = "";
                String departure = "";
                String arrival = "";
                SeatBooking[] seatBookings = bookingHistory.getEntries();
                // When a booking has several entries, the last entry's seats and places are
                // printed. The places array holds departure at index 0 and arrival at index 1; a
                // missing value prints as empty.
                for (SeatBooking seatBooking : seatBookings) {
                    seatNumbersWithGender = seatBooking.getSeatsWithGender();
                    String[] values = seatBooking.getPlacesWithTime();
                    if (values.length > 0) {
                        departure = values[0];
                    }
                    if (values.length > 1) {
                        arrival = values[1];
                    }
                }

                // Departure
                SendDataByte(PrinterCommand.POS_Print_Text(departure + "\n",
                        CHINESE, 0, 0, 0, 0));

                // Seat Numbers
                SendDataByte(PrinterCommand.POS_Print_Text(seatNumbersWithGender,
                        CHINESE, 0, 1, 0, 0));

                // Agent/Booked By/Note
                StringBuilder agentBooker = new StringBuilder();
                // With no referrer, the booking organisation prints as "Booked By"; otherwise the
                // referrer prints as "Agent". A note line is added only when the note is not
                // empty.
                if (bookingHistory.getReferredBy() == null || bookingHistory.getReferredBy().equalsIgnoreCase("")) {
                    agentBooker.append("\n").append("Booked By: ").append(bookingHistory.getCreatedByOrg()).append("\n");
                } else {
                    agentBooker.append("\n").append("Agent: ").append(bookingHistory.getReferredBy()).append("\n");
                }
                if (bookingHistory.getNote() != null && !bookingHistory.getNote().equalsIgnoreCase("")) {
                    agentBooker.append("Note: ").append(bookingHistory.getNote()).append("\n");
                }
                SendDataByte(PrinterCommand.POS_Print_Text(agentBooker.toString(),
                        CHINESE, 0, 0, 0, 0));

                // Booking Reference ID and arrival
                SendDataByte(PrinterCommand.POS_Print_Text(bookingHistory.getId() + " - " + arrival +
                                "\n----------------------------------------------------------------\n",
                        CHINESE, 0, 0, 0, 1));
            }
            SendDataByte(PrinterCommand.POS_Print_Text("\n\n", CHINESE, 0, 0, 0, 0));
            SendDataByte(Command.LF);
        }
    }

    /**
     * Shows a trip date in the journey labels. The input is yyyy-MM-dd, optionally followed by a
     * space and an HH:mm:ss time. Parsing reads only the leading date and ignores the rest. If
     * parsing fails, the labels show today and formattedDate keeps the raw input.
     */
    private void initCurrentDate(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        String formattedDate = date;
        try {
            // Goes from yyyy-MM-dd to dd/MM/yyyy and back to a Date, so formattedDate holds the
            // form that the request stores.
            formattedDate = simpleDateFormat2.format(simpleDateFormat1.parse(date));
            calendar.setTime(simpleDateFormat2.parse(formattedDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        Date day = calendar.getTime();
        tvDate.setText(dayOfMonth + ", ");
        tvDay.setText(simpleDateFormatDay.format(day.getTime()));
        tvMonth.setText(simpleDateFormatMonth.format(day.getTime()) + " ");
        // Only single-bus mode reads a time and writes the date into the request. Multi-bus input
        // is date-only, and that request already holds its date.
        if (historyType != ALL_BUSES) {
            // The time is the text after the first space, for example 14:30:00, which the label
            // shows as 2:30 PM.
            String time = date.split(" ")[1];
            if (time != null)
                try {
                    tvTime.setText(simpleDateFormatTime12.format(simpleDateFormatTime24.parse(time)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            mFilterRequest.setJourneyDate(formattedDate);
        }
    }

    /**
     * Same conversion as initCurrentDate, but it fills only the booked-date labels and never reads
     * a time or touches the request.
     */
    private void initBookedDate(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        try {
            date = simpleDateFormat2.format(simpleDateFormat1.parse(date));
            calendar.setTime(simpleDateFormat2.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        Date day = calendar.getTime();
        tvDateBooked.setText(dayOfMonth + ", ");
        tvDayBooked.setText(simpleDateFormatDay.format(day.getTime()));
        tvMonthBooked.setText(simpleDateFormatMonth.format(day.getTime()) + " ");
    }

    /**
     * Network or HTTP failure of the history search. The list is emptied so old results do not
     * stay under the error, the progress dialog is dismissed and a generic error dialog is shown.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        bookingHistories.clear();
        rvBookingAdapter.notifyDataSetChanged();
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
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
        alertDialog.show();
    }

    /**
     * Handles the history search reply. The list is cleared first. On success, the "result" array
     * replaces it, each booking's seat text is built and the chosen sort is applied. On an error
     * code, a dialog explains and may log the user out. Each path dismisses the progress dialog.
     */
    @Override
    public void onResponse(Object response) {
        // Parsing json object response
        bookingHistories.clear();
        rvBookingAdapter.notifyDataSetChanged();
        try {
            final JSONObject resultJsonObject = new JSONObject(response.toString());
            // ResponseCodeHandler decides from the body whether the reply is an error, apart from
            // the HTTP status that Volley already handled.
            if (!ResponseCodeHandler.isErrorResponse(resultJsonObject)) {
                Log.d("RESULT", resultJsonObject.toString());
                //Parse Result
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<BookingHistory>>() {
                }.getType();
                // From here the field points at a new list. The adapter still holds the old,
                // cleared list until setBookings is called below.
                bookingHistories = gson.fromJson(resultJsonObject.getString("result"), type);
                // The status label reflects the status that was searched, which
                // initBookingHistoryRequest synced into currStatusFilter.
                setStatusValue();
                if (!bookingHistories.isEmpty()) {
                    for (BookingHistory booking : bookingHistories) {
                        // Only the first entry's seats are read, and only confirmed ones count.
                        // Seats 3 male and 4 female confirmed, with seat 5 in another state, give
                        // "3(M) 4(F) ". Any gender other than MALE, null included, gets (F).
                        Seat[] seats = booking.getEntries()[0].getSeats();
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < seats.length; i++) {
                            if (seats[i].getState() != null &&
                                    seats[i].getState().getName().equalsIgnoreCase("SEAT_BOOKING_CONFIRMED")) {
                                if (seats[i].getGender() == Gender.MALE)
                                    stringBuffer.append(seats[i].getNumber() + "(M) ");
                                else
                                    stringBuffer.append(seats[i].getNumber() + "(F) ");
                            }
                        }
                        booking.getEntries()[0].setSeatsWithGender(stringBuffer.toString());
                    }
                    rvBookingAdapter.setBookings(bookingHistories);
                    // Sorting runs after setBookings, so it reorders the same list object that the
                    // adapter shows.
                    filterSortBy();
                } else {
                    // An empty result still updates the status label and shows an info dialog
                    // instead of rows.
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("No Bookings Available!")
                            .setTitle("Info")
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
                rvBookingAdapter.notifyDataSetChanged();
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
            } else {
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            // Logout is checked only after the user taps the dialog button; if
                            // required, it clears stored data, opens login and finishes this
                            // screen.
                            if (ResponseCodeHandler.isLogOutRequired(resultJsonObject)) {
                                LocalData.clearLocalData(BookingHistoryActivity.this);
                                startActivity(new Intent(BookingHistoryActivity.this, LoginActivity.class));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };

                AlertDialog.Builder builder;
                // Client errors show the server's own description; any other error shows a fixed
                // "Server Error" text.
                if (ResponseCodeHandler.isClientError(resultJsonObject)) {
                    //HANDLE CLIENT ERROR WITH DESCRIPTION
                    builder = AlertDialogUtil.getErrorAlertDialogBuilder(this,
                            ResponseCodeHandler.getErrorDesc(resultJsonObject),
                            dialogClickListener);
                } else {
                    //HANDLE SERVER ERROR WITHOUT DESCRIPTION
                    builder = AlertDialogUtil.getErrorAlertDialogBuilder(this,
                            "Server Error", dialogClickListener);
                }
                AlertDialog dialog = builder.create();
                dialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                dialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        }
    }

    /**
     * Green background for successful bookings, red for every other status; the text is the status
     * label either way.
     */
    private void setStatusValue() {
        if (currStatusFilter == BookingStatusFilter.BOOKING_SUCCESS) {
            tvStatus.setText(currStatusFilter.getBookingStatusStr());
            tvStatus.setBackgroundResource(R.color.greenDark);
        } else {
            tvStatus.setText(currStatusFilter.getBookingStatusStr());
            tvStatus.setBackgroundResource(R.color.redPlain);
        }
    }

    /**
     * Date picker callback. The month is zero-based, as Calendar.set expects. A new request
     * replaces the old one, so fields not set here are not carried over. It sends the date as
     * dd/MM/yyyy with success status and the current route; the bus id is added back only for the
     * manager, owner, driver and admin roles.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth, 0, 0, 0);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        Date day = calendar.getTime();
        tvDate.setText(dayOfMonth + ", ");
        tvDay.setText(simpleDateFormatDay.format(day.getTime()));
        tvMonth.setText(simpleDateFormatMonth.format(day.getTime()) + " ");

        mFilterRequest = new FilterBookingRequest();
        journeyDate = simpleDateFormat2.format(day);
        mFilterRequest.setJourneyDate(journeyDate);
        mFilterRequest.setStatus(BookingSearchStatus.BOOKING_SUCCESS.toString());
        mFilterRequest.setDirection(route);

        if (role == UserRole.ROLE_BUS_MANAGER || role == UserRole.ROLE_BUS_OWNER ||
                role == UserRole.ROLE_BUS_DRIVER || role == UserRole.ROLE_BUS_ADMIN) {
            mFilterRequest.setBuses(new String[]{busId});
        }

        // init booking history request
        initBookingHistoryRequest();
    }

    /**
     * Adapter callback after a cancellation. It reloads with the unchanged request, so rows show
     * their new states.
     */
    @Override
    public void onCancelResponseArrived() {
        initBookingHistoryRequest();
    }


    /**
     * Tapping an item sets route and currRouteId at once. OK then writes a new Direction copy of
     * the route and success status into the request and reloads. The dialog cannot be cancelled
     * and has no cancel button.
     */
    public void showDirectionDialog() {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_routes);
        builder.setCancelable(false);
        builder.setSingleChoiceItems(allowedRouteStrs, currRouteId,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        route = allowedRoutes[which];
                        currRouteId = which;
                    }
                });
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                tvRoute.setText(allowedRouteStrs[currRouteId]);
                mFilterRequest.setDirection(new Direction(route.getStart(), route.getEnd()));
                mFilterRequest.setStatus(BookingSearchStatus.BOOKING_SUCCESS.toString());
                // init booking history request
                initBookingHistoryRequest();
            }
        });
        builder.create().show();
    }

    /**
     * Shows a dialog whose sort and status radio buttons are built at runtime, each tagged with
     * its array index so the OK handler can map the checked button back to an enum.
     */
    public void showSortByDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.layout_booking_history_filter, null);
        builder.setView(dialogView);
        android.support.v7.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        final RadioGroup rgSortBy = dialogView.findViewById(R.id.rgSortBy);
        for (int i = 0; i < sortOptionStr.length; i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(sortOptionStr[i]);
            radioButton.setTag(i);
            rgSortBy.addView(radioButton);
            // check currently selected sort option
            switch (i) {
                // Checks the button whose index equals the current sort's id. Only ids 0 to 5 are
                // handled, so a higher id leaves every button unchecked.
                case 0:
                    if (currSortOption.getId() == 0)
                        radioButton.setChecked(true);
                    break;
                case 1:
                    if (currSortOption.getId() == 1)
                        radioButton.setChecked(true);
                    break;
                case 2:
                    if (currSortOption.getId() == 2)
                        radioButton.setChecked(true);
                    break;
                case 3:
                    if (currSortOption.getId() == 3)
                        radioButton.setChecked(true);
                    break;
                case 4:
                    if (currSortOption.getId() == 4)
                        radioButton.setChecked(true);
                    break;
                case 5:
                    if (currSortOption.getId() == 5)
                        radioButton.setChecked(true);
                    break;
            }
        }

        final RadioGroup rgStatus = dialogView.findViewById(R.id.rgStatus);
        for (int i = 0; i < statusOptionStr.length; i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(statusOptionStr[i]);
            rgStatus.addView(radioButton);
            radioButton.setTag(i);
            // The status button is chosen by comparing its label text with the current status's
            // label.
            if (statusOptionStr[i].matches(currStatusFilter.getBookingStatusStr())) {
                radioButton.setChecked(true);
            }
        }

        Button btnOk = dialogView.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK saves the sort index for filterSortBy and puts the status into the request,
                // then reloads. The sort is applied when the reply arrives, not here.
                alertDialog.dismiss();
                RadioButton radioButton = dialogView.findViewById(rgSortBy.getCheckedRadioButtonId());
                sortBySelectedId = (int) radioButton.getTag();
                radioButton = dialogView.findViewById(rgStatus.getCheckedRadioButtonId());
                // The tag is the index into statusFilters, and the request stores that enum's
                // name, which initBookingHistoryRequest maps back.
                currStatusFilter = statusFilters[(int) radioButton.getTag()];
                mFilterRequest.setStatus(currStatusFilter.toString());
                initBookingHistoryRequest();
            }
        });
    }

    /**
     * Sorts bookingHistories in place with a BookingHistoryComparator for the chosen option. After
     * setBookings the adapter shares this list, so notifying it redraws the rows in the new order.
     */
    private void filterSortBy() {
        if (sortBySelectedId != -1) {
            currSortOption = sortOptions[sortBySelectedId];
            if (!bookingHistories.isEmpty()) {
                Collections.sort(bookingHistories, new BookingHistoryComparator(currSortOption));
                rvBookingAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // If BT is not on, request that it be enabled.
        // initPrintService() will then be called during onActivityResult
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                // Otherwise, setup the session
            } else {
                if (mService == null)
                    initPrintService();
            }
        } else {
            // No adapter, which is also the case for every non-organisation role, hides the print
            // button in single-bus mode. In multi-bus mode the same button stays as the home
            // button.
            if (historyType != ALL_BUSES)
                btnSub.setVisibility(View.GONE);
        }
    }

    @Override
    public synchronized void onResume() {
        super.onResume();

        // A service that has dropped to STATE_NONE is started again whenever the screen resumes.
        if (mService != null) {
            if (mService.getState() == BluetoothService.STATE_NONE) {
                mService.start();
            }
        }
    }

    /**
     * Stops the print service so its connection ends with the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mService != null) mService.stop();
    }

    /**
     * The new service reports to mHandler. It is created once Bluetooth is on, and again after a
     * disconnect.
     */
    private void initPrintService() {
        mService = new BluetoothService(this, mHandler);
    }

    /**
     * Single path for printer bytes. When the service is not connected, the data is dropped with a
     * toast, so nothing is queued for later.
     */
    private void SendDataByte(byte[] data) {

        if (mService.getState() != BluetoothService.STATE_CONNECTED) {
            Toast.makeText(this, R.string.not_connected, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        mService.write(data);
    }

    /**
     * Created while the activity is built on the UI thread, so its messages run there and may
     * change the popup menu. Indices 0 to 4 are popup items in menu order: item 0 alone shows when
     * idle, and items 1 to 4 show when connected.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    switch (msg.arg1) {
                        // The connected title uses whatever name the last MESSAGE_DEVICE_NAME
                        // stored.
                        case BluetoothService.STATE_CONNECTED:
                            popupMenu.getMenu().getItem(0).setVisible(false);
                            popupMenu.getMenu().getItem(1).setVisible(true);
                            popupMenu.getMenu().getItem(2).setVisible(true);
                            popupMenu.getMenu().getItem(3).setVisible(true);
                            popupMenu.getMenu().getItem(4).setVisible(true);
                            popupMenu.getMenu().getItem(1).setTitle(getString(R.string.printer_menu_connectedTo) + " " + mConnectedDeviceName);
                            break;
                        // While connecting, item 1 shows a connecting title and items 2 to 4 keep
                        // their previous visibility.
                        case BluetoothService.STATE_CONNECTING:
                            popupMenu.getMenu().getItem(0).setVisible(false);
                            popupMenu.getMenu().getItem(1).setVisible(true);
                            popupMenu.getMenu().getItem(1).setTitle(R.string.title_connecting);
                            break;
                        case BluetoothService.STATE_LISTEN:
                        case BluetoothService.STATE_NONE:
                            popupMenu.getMenu().getItem(0).setVisible(true);
                            popupMenu.getMenu().getItem(1).setVisible(false);
                            popupMenu.getMenu().getItem(2).setVisible(false);
                            popupMenu.getMenu().getItem(3).setVisible(false);
                            popupMenu.getMenu().getItem(4).setVisible(false);
                            break;
                    }
                    break;
                case MESSAGE_DEVICE_NAME:
                    // The name stored here is reused in later connected titles until another name
                    // arrives.
                    mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                    Toast.makeText(getApplicationContext(), "Connected to "
                            + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                    break;
                case MESSAGE_TOAST:
                    Toast.makeText(getApplicationContext(), msg.getData()
                            .getString(TOAST), Toast.LENGTH_SHORT).show();
                    break;
                // A lost connection shows a toast and resets the menu the same way as STATE_NONE.
                case MESSAGE_CONNECTION_LOST:
                    Toast.makeText(getApplicationContext(), "Device connection was lost", Toast.LENGTH_SHORT).show();
                    popupMenu.getMenu().getItem(0).setVisible(true);
                    popupMenu.getMenu().getItem(1).setVisible(false);
                    popupMenu.getMenu().getItem(2).setVisible(false);
                    popupMenu.getMenu().getItem(3).setVisible(false);
                    popupMenu.getMenu().getItem(4).setVisible(false);
                    break;
                case MESSAGE_UNABLE_CONNECT:
                    Toast.makeText(getApplicationContext(), "Unable to connect device", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };

    /**
     * Fills a detail dialog for one booking, taking the bus, seats, route, trip and places from
     * its first entry.
     */
    @Override
    public void onBookingItemLongClicked(int position) {
        View view = ((LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.booking_detail, null);
        BookingHistory bookingHistory = bookingHistories.get(position);
        ((TextView) view.findViewById(R.id.tvRefId)).setText(bookingHistory.getId());
        Calendar calendar = Calendar.getInstance();
        // Created and cancelled dates are strings of epoch milliseconds, shown as yyyy-MM-dd HH:mm
        // in the device time zone.
        calendar.setTimeInMillis(Long.valueOf(bookingHistory.getCreatedDate()));
        ((TextView) view.findViewById(R.id.tvBookedBy)).setText(bookingHistory.getCreatedBy() +
                " " + getString(R.string.tv_detailPopup_bookedBy));
        // An empty referrer hides the booked-for line; passenger name and note follow the same
        // rule below.
        if (bookingHistory.getReferredBy() == null || bookingHistory.getReferredBy().equalsIgnoreCase(""))
            view.findViewById(R.id.tvBookedFor).setVisibility(View.GONE);
        else
            ((TextView) view.findViewById(R.id.tvBookedFor)).setText(bookingHistory.getReferredBy());
        ((TextView) view.findViewById(R.id.tvBookedByOrg)).setText(bookingHistory.getCreatedByOrg());
        ((TextView) view.findViewById(R.id.tvBusName)).setText(bookingHistory.getEntries()[0].getBusName());
        ((TextView) view.findViewById(R.id.tvBookedSeats)).setText(bookingHistory.getEntries()[0].getSeatsWithGender());
        // The cancellation block shows only for bookings with a cancellation. An empty canceller
        // prints as N/A.
        if (bookingHistory.hasCancellation()) {
            Calendar calendarCancel = Calendar.getInstance();
            calendarCancel.setTimeInMillis(Long.valueOf(bookingHistory.getCancelledDate()));
            view.findViewById(R.id.llCancellation).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tvCancelledSeatsInCancel)).setText(bookingHistory.getPartiallyCancelledSeats());
            ((TextView) view.findViewById(R.id.tvCancelledDateInCancel)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm",
                    Locale.US).format(calendarCancel.getTime()) + " " + getString(R.string.tv_detailPopup_cancelledDate));
            ((TextView) view.findViewById(R.id.tvCancelledByInCancel)).setText(bookingHistory.getCancelledBy().matches("") ? "N/A" :
                    bookingHistory.getCancelledBy() + " " + getString(R.string.tv_detailPopup_cancelledBy));
        }
        ((TextView) view.findViewById(R.id.tvBookedDate)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.US).format(calendar.getTime()) + " " + getString(R.string.tv_detailPopup_bookedDate));
        // The places are split at "(": "Town (08:30 AM)" gives the place "Town" and the time
        // "08:30 AM"; index 0 is departure and index 1 is arrival.
        if (bookingHistory.getPassengerName() == null || bookingHistory.getPassengerName().equalsIgnoreCase(""))
            view.findViewById(R.id.tvPassengerName).setVisibility(View.GONE);
        else
            ((TextView) view.findViewById(R.id.tvPassengerName)).setText(bookingHistory.getPassengerName());
        ((TextView) view.findViewById(R.id.tvPassengerTele)).setText(bookingHistory.getPassengerTele());
        ((TextView) view.findViewById(R.id.tvRouteStart)).setText(bookingHistory.getEntries()[0].getDirection().getStart());
        ((TextView) view.findViewById(R.id.tvRouteEnd)).setText(bookingHistory.getEntries()[0].getDirection().getEnd());
        ((TextView) view.findViewById(R.id.tvTripDate)).setText(bookingHistory.getEntries()[0].getTrip());
        ((TextView) view.findViewById(R.id.tvTripDeparture)).setText(bookingHistory.getEntries()[0].getPlacesWithTime()[0].split("\\(")[0].trim());
        ((TextView) view.findViewById(R.id.tvTripDepartureTime)).setText(bookingHistory.getEntries()[0].getPlacesWithTime()[0].split("\\(")[1].replace(")", ""));
        ((TextView) view.findViewById(R.id.tvTripArrival)).setText(bookingHistory.getEntries()[0].getPlacesWithTime()[1].split("\\(")[0].trim());
        ((TextView) view.findViewById(R.id.tvTripArrivalTime)).setText(bookingHistory.getEntries()[0].getPlacesWithTime()[1].split("\\(")[1].replace(")", ""));
        String note = bookingHistory.getNote();
        if (note == null || note.equalsIgnoreCase(""))
            view.findViewById(R.id.tvNote).setVisibility(View.GONE);
        else
            ((TextView) view.findViewById(R.id.tvNote)).setText(note);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setView(view)
                .setCustomTitle(null)
                .setPositiveButton("DISMISS", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        //show dialog
        mBuilder.create().show();
    }

    /**
     * Tells the adapter whether a print service exists. Whether it is connected is checked later,
     * in SendDataByte.
     */
    @Override
    public boolean hasPrintService() {
        return mService != null;
    }

    /**
     * Prints one ticket. The alignment byte is 1 for the bus name, 0 for the body, then 1 again
     * for the barcode and footer.
     */
    @Override
    public void onTicketPrintClicked(int position, BookingHistory bookingHistory) {
        Command.ESC_Align[2] = 0x01;
        SendDataByte(Command.ESC_Align);
        // Line spacing is set to 0 here, while the chart and the summary use the default spacing.
        SendDataByte(PrinterCommand.POS_Set_LineSpace(0));

        // Bus Name
        SendDataByte(PrinterCommand.POS_Print_Text(busName,
                CHINESE, 0, 1, 1, 1));

        SendDataByte(PrinterCommand.POS_Print_Text("\n",
                CHINESE, 0, 0, 0, 1));

        Command.ESC_Align[2] = 0x00;
        SendDataByte(Command.ESC_Align);


        String arrivalTime = "";
        String departureTime = "";
        String seatNumbers = "";
        String date = "";

        SeatBooking[] seatBookings = bookingHistory.getEntries();
        // As in the pickup chart, the last entry's values win. The date is the trip text before
        // its first space.
        for (SeatBooking seatBooking : seatBookings) {
            date = seatBooking.getTrip().split(" ")[0];
            seatNumbers = seatBooking.getSeatsWithGender();
            String[] values = seatBooking.getPlacesWithTime();
            if (values.length > 0) {
                departureTime = values[0];
            }
            if (values.length > 1) {
                arrivalTime = values[1];
            }
        }

        // pad between route and date so the date is right aligned
        String finalStr = route.toString() + String.format("%1$" + (55 - (int) Math.ceil((route.toString().length() + date.length()) * 1.4)) + "s", "") + date;
        // The route line has 55 minus ceil(1.4 × combined length) spaces before the date: a
        // 20-character route and 10-character date give 55 − 42 = 13. The header right-justifies
        // "Journey Date:\n" (14 characters) in 46, so 32 spaces follow "Bus Route:".
        SendDataByte(PrinterCommand.POS_Print_Text("\nBus Route:" + String.format("%1$" + 46 + "s", "Journey Date:\n"),
                CHINESE, 0, 0, 0, 1));
        SendDataByte(PrinterCommand.POS_Print_Text(finalStr,
                CHINESE, 0, 0, 1, 0));

        SendDataByte(PrinterCommand.POS_Print_Text("\n\nDeparture:\n", CHINESE, 0, 0, 0, 1));

        SendDataByte(PrinterCommand.POS_Print_Text(departureTime,
                CHINESE, 0, 0, 1, 0));

        SendDataByte(PrinterCommand.POS_Print_Text("\n\nArrival:\n", CHINESE, 0, 0, 0, 1));

        SendDataByte(PrinterCommand.POS_Print_Text(arrivalTime,
                CHINESE, 0, 0, 1, 0));

        SendDataByte(PrinterCommand.POS_Print_Text("\n\nSeat Numbers:\n", CHINESE, 0, 0, 0, 1));

        SendDataByte(PrinterCommand.POS_Print_Text(seatNumbers,
                CHINESE, 0, 0, 1, 0));

        // Same padding for total and id. If currency, space and amount plus the id come to 25
        // characters, ceil(35.0) = 35, so 20 spaces separate them. "Ref ID:\n" (8 characters) is
        // right-justified in 50, giving 42 spaces.
        finalStr = bookingHistory.getTotalFare().getGrandTotal().getCurrency() +
                " " + bookingHistory.getTotalFare().getGrandTotal().getAmount() +
                String.format("%1$" + (55 - (int) Math.ceil((bookingHistory.getTotalFare().getGrandTotal().getCurrency() +
                        " " + bookingHistory.getTotalFare().getGrandTotal().getAmount() + bookingHistory.getId()).length() * 1.4)) + "s", "") +
                bookingHistory.getId();

        SendDataByte(PrinterCommand.POS_Print_Text("\n\nTotal:" + String.format("%1$" + 50 + "s", "Ref ID:\n"),
                CHINESE, 0, 0, 0, 1));

        SendDataByte(PrinterCommand.POS_Print_Text(finalStr,
                CHINESE, 0, 0, 1, 0));

        String[] hotlineArray = bookingHistory.getEntries()[0].getHotlineNumbers();
        StringBuilder finalHotline = new StringBuilder();
        // The hotlines are joined with commas and the trailing comma is cut: ["a", "b"] gives
        // "a,b", and an empty array gives an empty string.
        for (String hotline : hotlineArray) {
            finalHotline.append(hotline).append(",");
        }
        String finalHotlineStr = finalHotline.toString();
        if (finalHotlineStr.length() > 0)
            finalHotlineStr = finalHotlineStr.substring(0, finalHotlineStr.length() - ",".length());

        SendDataByte(PrinterCommand.POS_Print_Text("\n\nHotline:\n", CHINESE, 0, 0, 0, 1));

        SendDataByte(PrinterCommand.POS_Print_Text(finalHotlineStr,
                CHINESE, 0, 0, 1, 0));

        SendDataByte(PrinterCommand.POS_Print_Text("\n", CHINESE, 0, 0, 0, 1));
        SendDataByte(PrinterCommand.POS_Print_Text("\n", CHINESE, 0, 0, 0, 1));

        Command.ESC_Align[2] = 0x01;
        SendDataByte(Command.ESC_Align);

        // The booking id is encoded by PrinterCommand's bar command while the alignment byte is 1.
        SendDataByte(PrinterCommand.getBarCommand(bookingHistory.getId(), 19, 3, 6));

        SendDataByte(PrinterCommand.POS_Print_Text("Thank you for travelling with us!" + "\n" +
                        "Please come again!!" + "\n\n" +
                        "T&C Apply" +
                        "\n\n\n\n\n\n",
                CHINESE, 0, 0, 0, 1));
    }

    /**
     * Requests the trip's seats for busId and the journey date; handleResponse then prints the
     * summary. Unlike the history search, it keeps Volley's default retry policy and uses its own
     * listeners.
     */
    private void initSeatDetailRequest() {
        JSONObject request = new JSONObject();
        // 0 means no network connection
        if (NetworkUtil.getConnectivityStatus(getApplicationContext()) != NetworkUtil.TYPE_NOT_CONNECTED) {
            try {
                // show progress dialog
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Retrieving seat information...");
                mProgressDialog.setCancelable(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.show();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                request.put("bus", busId);
                // The journey date is stored as dd/MM/yyyy and reformatted to the yyyy-MM-dd
                // hh:mm:ss pattern before it is sent.
                request.put("trip", simpleDateFormat.format(simpleDateFormat2.parse(mFilterRequest.getJourneyDate())));

                mQueue = BusSeatLKVolleyQueue.getInstance(getApplicationContext()).getRequestQueue();
                final String token = LocalData.getAccessToken(this);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                        Request.Method.POST, BuildConfig.API_URL + "/seat/find",
                        request, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("Authorization", "Bearer " + token);
                        return params;
                    }
                };
                // The reply goes to handleResponse or handleError, not to the history handlers.
                mQueue.add(jsonObjectRequest);
            } catch (JSONException e) {
                e.printStackTrace();
                // hide progress dialog
                mProgressDialog.dismiss();
            } catch (ParseException e) {
                // A journey date that does not parse sends nothing and only dismisses the progress
                // dialog.
                e.printStackTrace();
                mProgressDialog.dismiss();
            }

        } else //display what happened
            Toast.makeText(getApplicationContext(),
                    getString(R.string.error_message_noInternetConnection), Toast.LENGTH_SHORT).show();
    }

    /**
     * The result is an array of arrays of seat arrays. Each innermost array is parsed by Gson and
     * appended in order, so two outer arrays holding 3 and 4 inner arrays give 7 parses. Printing
     * runs while the progress dialog is still showing.
     */
    public void handleResponse(Object response) {
        // Parsing json object response
        busSeats = new ArrayList<>();
        try {
            final JSONObject resultJsonObject = new JSONObject(response.toString());
            if (!ResponseCodeHandler.isErrorResponse(resultJsonObject)) {
                //Parse Result
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<Seat>>() {
                }.getType();
                JSONArray jsonArray = resultJsonObject.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray jsonArr = jsonArray.getJSONArray(i);
                    for (int j = 0; j < jsonArr.length(); j++) {
                        ArrayList<Seat> seats = gson.fromJson(jsonArr.getJSONArray(j).toString(), type);
                        busSeats.addAll(seats);
                    }
                }
                // The summary prints only after all seats have been collected.
                printSeatsSummary();
            } else {
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            if (ResponseCodeHandler.isLogOutRequired(resultJsonObject)) {
                                LocalData.clearLocalData(BookingHistoryActivity.this);
                                startActivity(new Intent(BookingHistoryActivity.this, LoginActivity.class));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };

                AlertDialog.Builder builder;
                if (ResponseCodeHandler.isClientError(resultJsonObject)) {
                    //HANDLE CLIENT ERROR WITH DESCRIPTION
                    builder = AlertDialogUtil.getErrorAlertDialogBuilder(this,
                            ResponseCodeHandler.getErrorDesc(resultJsonObject),
                            dialogClickListener);
                } else {
                    //HANDLE SERVER ERROR WITHOUT DESCRIPTION
                    builder = AlertDialogUtil.getErrorAlertDialogBuilder(this,
                            "Server Error", dialogClickListener);
                }
                AlertDialog dialog = builder.create();
                dialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                dialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs on every path, including parse failures, so the progress dialog never stays open
        // after a reply.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    /**
     * A failed seat request is handled like onErrorResponse: the booking list is cleared, the
     * progress dialog is dismissed and a generic error dialog is shown.
     */
    public void handleError(VolleyError error) {
        bookingHistories.clear();
        rvBookingAdapter.notifyDataSetChanged();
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
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
        alertDialog.show();
    }
}
