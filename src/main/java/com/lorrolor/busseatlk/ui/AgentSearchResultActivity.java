/*
 * Shows an agent the buses found for a date and either a chosen route or a from/to pair, and lets
 * them open seat booking or booking history for a bus. onCreate reads the search mode and
 * FindBusRequest from the Intent, builds the route list and fills the date header. Each onResume,
 * a picked date and the route dialog's OK button all POST the same request object to bus/find.
 * Volley hands the reply back to onResponse or onErrorResponse on this activity, which load the
 * shared RVBusAdapter or show a dialog. A tap on a row acts according to currOption, which the
 * bottom option bar sets.
 */
package com.lorrolor.busseatlk.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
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
import com.lorrolor.busseatlk.model.BookingRequest;
import com.lorrolor.busseatlk.model.BookingWindowStatus;
import com.lorrolor.busseatlk.model.Bus;
import com.lorrolor.busseatlk.model.Direction;
import com.lorrolor.busseatlk.model.FindBusRequest;
import com.lorrolor.busseatlk.model.SeatBooking;
import com.lorrolor.busseatlk.model.UserRole;
import com.lorrolor.busseatlk.ui.fragment.AgentBusSearchFragment;
import com.lorrolor.busseatlk.util.AlertDialogUtil;
import com.lorrolor.busseatlk.util.DateUtil;
import com.lorrolor.busseatlk.util.LocalData;
import com.lorrolor.busseatlk.util.NetworkUtil;
import com.lorrolor.busseatlk.util.ResponseCodeHandler;

import java.lang.reflect.Type;
import java.text.ParseException;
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
 * The activity is itself the listener for row taps, the date picker, Volley success and failure,
 * and view clicks, so every callback below reads and writes the fields of this one instance.
 */
public class AgentSearchResultActivity extends AppCompatActivity implements RVBusAdapter.CustomOnRecyclerItemClickListener,
        DatePickerDialog.OnDateSetListener, Response.ErrorListener, Response.Listener, View.OnClickListener {

    /**
     * Values held in currOption; onBusItemClicked and setOptionIcon switch on them.
     */
    private static final int OPTION_BOOKING = 0X1;

    private static final int OPTION_HISTORY = 0X2;

    private static final int OPTION_ADD_REMOVE = 0X3;

    /**
     * Intent extra key for the search mode, compared against AgentBusSearchFragment's
     * SEARCH_BY_ROUTE and SEARCH_BY_PLACE.
     */
    public static final String SEARCH_CODE = "SEARCH_CODE";
    /**
     * Extra key under which a Bus is handed to BookingHistoryActivity.
     */
    public static final String BUS = "BUS";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lstBus)
    RecyclerView rcvBus;

    /**
     * The three formats and cal are created in formatDate and reused by onDateSet, so formatDate
     * must have run first, as it does at the end of onCreate.
     */
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat simpleDateFormatDay;
    private SimpleDateFormat simpleDateFormatMonth;
    private Calendar cal;
    /**
     * Last selected date, used to open the date picker on it; thisMonth is zero-based as
     * Calendar.MONTH gives it, which is what DatePickerDialog expects.
     */
    private int thisYear;
    private int thisDay;
    private int thisMonth;

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.llDate)
    LinearLayout llDate;
    @BindView(R.id.llRoute)
    LinearLayout llRoute;
    @BindView(R.id.llOption)
    LinearLayout llOption;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvRoute)
    TextView tvRoute;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.imgBooking)

    ImageView imgBooking;
    @BindView(R.id.imgHistory)
    ImageView imgHistory;

    ImageView imgAddRemove;

    @BindView(R.id.tvBook)
    TextView tvBook;
    @BindView(R.id.tvHistory)
    TextView tvHistory;
    TextView tvAdd;


    @BindView(R.id.llBook)
    LinearLayout llBook;
    @BindView(R.id.llHistory)
    LinearLayout llHistory;
    LinearLayout llAdd;

    private int currOption;

    /**
     * Icons and labels that setOptionIcon dims before highlighting the active option.
     */
    private View[] optionViews;

    private int searchCode;
    /**
     * One request object reused for every search: from/to come from route, the start date from
     * onDateSet, and it is serialized again on each send.
     */
    private FindBusRequest mFindBusRequest;
    /**
     * Route whose start and end fill the request in route mode; a new, empty Direction stands for
     * "Any".
     */
    private Direction route;
    private ArrayList<Bus> availableBuses;
    private RequestQueue mQueue;
    private RVBusAdapter rvBusAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Reused for every booking launch; launchBookingProcess replaces its bookings array each time.
     */
    private BookingRequest mBookingRequest;

    private UserRole role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first stored role is kept, so the roles array must hold at least one entry.
        role = LocalData.getUserDetail(this).getRoles()[0];
        setContentView(R.layout.activity_agent_search_result);
        ButterKnife.bind(this);
        optionViews = new View[] { imgBooking, imgHistory, tvBook, tvHistory };
        Intent intent = getIntent();
        // -1 when the extra is absent; any value other than SEARCH_BY_ROUTE takes the from/to
        // title below.
        searchCode = intent.getIntExtra(SEARCH_CODE, -1);
        // The request must be present, since its getters are called directly below and in
        // formatDate.
        mFindBusRequest = intent.getParcelableExtra("FIND_REQUEST");
        setSupportActionBar(toolbar);

        if (searchCode == AgentBusSearchFragment.SEARCH_BY_ROUTE) {
            toolbarTitle.setText(getString(R.string.actionbar_title_busResult));
        } else {
            String title = mFindBusRequest.getFrom() + " - " + mFindBusRequest.getTo();
            toolbarTitle.setText(title);
        }
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back));
        btnLeft.setOnClickListener(this);
        llBook.setOnClickListener(this);
        llHistory.setOnClickListener(this);

        // Route mode builds parallel arrays of stored directions and their labels, plus a trailing
        // empty Direction labelled "Any"; for example two stored directions give three entries,
        // index 2 being "Any".
        if (searchCode == AgentBusSearchFragment.SEARCH_BY_ROUTE) {
            ArrayList<Direction> directionArrayList = new ArrayList<>();
            directionArrayList.addAll(LocalData.getDirectionList(this));
            directionArrayList.add(new Direction());
            allowedRoutes = new Direction[directionArrayList.size()];
            directionArrayList.toArray(allowedRoutes);
            allowedRouteStrs = new String[allowedRoutes.length];
            for (int i = 0; i < allowedRoutes.length; i++) {
                if (i != allowedRoutes.length - 1) {
                    allowedRouteStrs[i] = allowedRoutes[i].getStart() + " - " +
                            allowedRoutes[i].getEnd();
                } else {
                    allowedRouteStrs[i] = "Any";
                }
            }
            // The index is persisted through LocalData and rewritten by showDirectionDialog, so
            // the last chosen route survives between visits.
            int directionId = LocalData.getDirectionSelectionId(this);
            // A stored selection index that is no longer below allowedRoutes.length shows "Any".
            if (allowedRoutes.length > directionId && allowedRoutes[directionId] != null) {
                route = allowedRoutes[directionId];
                tvRoute.setText(allowedRouteStrs[directionId]);
            } else {
                route = new Direction();
                tvRoute.setText("Any");
            }
            // Preselects this entry when showDirectionDialog opens.
            currRouteId = directionId;
            llRoute.setOnClickListener(this);
        } else {
            // In place mode the label is fixed at "Any" and llRoute gets no click listener, so the
            // route dialog never opens.
            tvRoute.setText("Any");
        }
        llDate.setOnClickListener(this);

        mBookingRequest = new BookingRequest();
        availableBuses = new ArrayList<>();

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rcvBus.setLayoutManager(mLinearLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rcvBus.getContext(),
                mLinearLayoutManager.getOrientation());
        rcvBus.addItemDecoration(dividerItemDecoration);

        // The adapter starts with the same list object as availableBuses; onResponse later hands
        // it new lists through setBuses.
        rvBusAdapter = new RVBusAdapter(availableBuses, this);
        rcvBus.setAdapter(rvBusAdapter);
        // The start date must be in dd/MM/yyyy form for the header to show it.
        formatDate(mFindBusRequest.getStartDate());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen resets the mode to booking and searches again, so the list is
        // refreshed after seat selection or history.
        setCurrOption(OPTION_BOOKING);
        initSearchBusRequest();
    }


    private void initSearchBusRequest() {
        // For any mode but a place search, from/to are overwritten from the selected route; with
        // "Any" they come from an empty Direction.
        if (searchCode != AgentBusSearchFragment.SEARCH_BY_PLACE) {
            mFindBusRequest.setFrom(route.getStart());
            mFindBusRequest.setTo(route.getEnd());
        }

        // Offline, only a toast is shown: no request is sent and the current list stays.
        if (NetworkUtil.getConnectivityStatus(getApplicationContext()) != NetworkUtil.TYPE_NOT_CONNECTED) {
            // A search still waiting from an earlier resume hands its dialog over to this one.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // The dialog cannot be cancelled, so the screen stays blocked until a response
            // callback dismisses it.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Searching bus...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();
            final Gson gson = new Gson();
            JSONObject jsonParams;
            try {
                // The body is the Gson form of FindBusRequest, so that class's field names are the
                // names sent in the JSON.
                jsonParams = new JSONObject(gson.toJson(mFindBusRequest));
                mQueue = BusSeatLKVolleyQueue.getInstance(getApplicationContext()).getRequestQueue();
                final String token = LocalData.getAccessToken(this);
                JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST,
                        BuildConfig.API_URL + "/bus/find", jsonParams, this, this) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        // The token is read once when the request is built and sent as a Bearer
                        // Authorization header.
                        headers.put("Authorization", "Bearer " + token);
                        return headers;
                    }
                };
                // A 20000 ms timeout with zero retries, so one timeout goes straight to
                // onErrorResponse.
                objectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                mQueue.add(objectRequest);
            } catch (JSONException e) {
                e.printStackTrace();
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.error_message_noInternetConnection),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses a dd/MM/yyyy string into cal, caches day, month and year for the picker, and writes
     * the header as "day, " plus short weekday plus full month name and a space.
     */
    private void formatDate(String dateString) {
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        simpleDateFormatDay = new SimpleDateFormat("EE", Locale.US);
        simpleDateFormatMonth = new SimpleDateFormat("MMMM", Locale.US);
        cal = Calendar.getInstance();
        // Time fields are zeroed first; on a parse failure cal keeps today's date, and the header
        // and picker show today instead of the requested date.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        try {
            cal.setTime(simpleDateFormat.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        thisDay = cal.get(Calendar.DAY_OF_MONTH);
        thisMonth = cal.get(Calendar.MONTH);
        thisYear = cal.get(Calendar.YEAR);
        Date date = cal.getTime();
        tvDate.setText(this.thisDay + ", ");
        tvDay.setText(simpleDateFormatDay.format(date.getTime()));
        tvMonth.setText(simpleDateFormatMonth.format(date.getTime()) + " ");
    }

    private void setCurrOption(int opt) {
        currOption = opt;
        setOptionIcon(currOption);
    }

    /**
     * Row tap: booking mode opens seat selection, history mode opens BookingHistoryActivity, and
     * any other mode does nothing.
     */
    @Override
    public void onBusItemClicked(int position) {
        switch (currOption) {
            case OPTION_BOOKING:
                // Booking starts only when the bus reports BOOKING_WINDOW_OPENED; any other status
                // shows a toast.
                if (availableBuses.get(position).getBookingWindowStatus() == BookingWindowStatus.BOOKING_WINDOW_OPENED) {
                    launchBookingProcess(availableBuses.get(position));
                } else {
                    Toast.makeText(this, "Booking window closed. Unable to start booking!", Toast.LENGTH_SHORT).show();
                }
                break;
            case OPTION_HISTORY:
                Intent intent = new Intent(this, BookingHistoryActivity.class);
                intent.putExtra(BUS, availableBuses.get(position));
                startActivity(intent);
                break;
        }
    }

    /**
     * Wraps the bus in a single SeatBooking inside the reused BookingRequest and passes it, with
     * boarding points, destinations and fare, to SeatSelectActivity under SearchResultActivity's
     * extra keys.
     */
    private void launchBookingProcess(Bus bus) {
        Intent intent = new Intent(this, SeatSelectActivity.class);
        SeatBooking seatBooking = new SeatBooking();
        seatBooking.setTrip(bus.getTripDate());
        seatBooking.setBus(bus.getId());
        seatBooking.setBusName(bus.getName());
        seatBooking.setDirection(bus.getDirection());
        SeatBooking[] seatBookings = {seatBooking};
        mBookingRequest.setBookings(seatBookings);
        intent.putExtra(SearchResultActivity.BOOKING_REQUEST, mBookingRequest);
        intent.putExtra(SearchResultActivity.DEPARTURE_LOCATION, bus.getBoardings());
        intent.putExtra(SearchResultActivity.DESTINATION_LOCATION, bus.getDestinations());
        // The fare amount goes in as a Double.
        intent.putExtra(SearchResultActivity.SEAT_FARE, Double.valueOf(bus.getBusFare().getAmount()));
        startActivity(intent);
    }

    /**
     * Long press lists the bus's facilities, split on commas: "A,B" gives two rows, "A" and "B",
     * and any space after a comma stays on the next item.
     */
    @Override
    public void onBusItemLongClicked(int position) {
        final LayoutInflater viewInflate = (LayoutInflater) getSystemService
                (LAYOUT_INFLATER_SERVICE);
        View titleLayout = viewInflate.inflate(R.layout.bus_facilities_dialog_title,
                null);
        TextView title = titleLayout.findViewById(R.id.tvBusName);
        title.setText(availableBuses.get(position).getName());
        String[] facilities = availableBuses.get(position).getFacilities().split(",");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(titleLayout)
                .setItems(facilities, null)
                .setPositiveButton("DISMISS", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Every option view is set to 0.25 alpha and black, then the icon and label of the chosen
     * option are restored to full alpha and tinted with the highlight colour.
     */
    private void setOptionIcon(int option) {
        for (View v:optionViews) {
            v.setAlpha(0.25f);
            if (v instanceof ImageView) {
                ((ImageView) v).setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            } else if (v instanceof TextView) {
                ((TextView) v).setTextColor(Color.parseColor("#000000"));
            }
        }
        switch (option) {
            case OPTION_BOOKING:
                imgBooking.setAlpha(1.0f);
                tvBook.setAlpha(1.0f);
                imgBooking.setColorFilter(Color.parseColor("#3F51B5"), PorterDuff.Mode.SRC_ATOP);
                tvBook.setTextColor(Color.parseColor("#3F51B5"));
                break;
            case OPTION_HISTORY:
                imgHistory.setAlpha(1.0f);
                tvHistory.setAlpha(1.0f);
                imgHistory.setColorFilter(Color.parseColor("#3F51B5"), PorterDuff.Mode.SRC_ATOP);
                tvHistory.setTextColor(Color.parseColor("#3F51B5"));
                break;
            case OPTION_ADD_REMOVE:
                imgAddRemove.setAlpha(1.0f);
                tvAdd.setAlpha(1.0f);
                imgAddRemove.setColorFilter(Color.parseColor("#3F51B5"), PorterDuff.Mode.SRC_ATOP);
                tvAdd.setTextColor(Color.parseColor("#3F51B5"));
                break;
        }
    }

    /**
     * Runs only while the picker is visible; it stores the new date, redraws the header, writes
     * the date back into the request in dd/MM/yyyy form and searches again.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        if (datePicker.isShown()) {
            thisYear = year;
            thisMonth = monthOfYear;
            thisDay = dayOfMonth;
            // Hours, minutes and seconds are zeroed so the formatted date depends only on the day
            // picked.
            cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            Date date = cal.getTime();
            tvDate.setText(thisDay + ", ");
            tvDay.setText(simpleDateFormatDay.format(date.getTime()));
            tvMonth.setText(simpleDateFormatMonth.format(date.getTime()) + " ");
            mFindBusRequest.setStartDate(simpleDateFormat.format(date));
            initSearchBusRequest();
        }
    }


    /**
     * Parallel arrays whose last index is always "Any", with the index of the current choice; they
     * are filled only in route mode.
     */
    private Direction[] allowedRoutes;
    private String[] allowedRouteStrs;
    private int currRouteId;

    /**
     * Called by Volley for network failures, timeouts and HTTP error statuses; it shows a generic
     * message and leaves the list as it was.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        mProgressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Oops! something went wrong!").setTitle(R.string.error_title_error).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog ad = builder.create();
        ad.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
        ad.show();
    }

    @Override
    public void onResponse(Object response) {
        // The list is emptied and redrawn before anything else, so old results vanish even when
        // the reply turns out to be an error.
        availableBuses.clear();
        rvBusAdapter.notifyDataSetChanged();
        try {
            mProgressDialog.dismiss();
            JSONObject resultJsonObject = new JSONObject(response.toString());
            // Check for error response
            if (!ResponseCodeHandler.isErrorResponse(resultJsonObject)) {
                final Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<Bus>>() {
                }.getType();
                // "result" holds a JSON array of Bus, which replaces availableBuses; when it is
                // empty the adapter keeps the list cleared above, so the screen behind the dialog
                // is blank.
                availableBuses = gson.fromJson(resultJsonObject.getString("result"), type);
                if (!availableBuses.isEmpty()) {
                    rvBusAdapter.setBuses(availableBuses);
                } else {
                    android.support.v7.app.AlertDialog.Builder builder =
                            new android.support.v7.app.AlertDialog.Builder(this);
                    builder.setMessage("No buses available!").setTitle(R.string.error_title_info)
                            .setCancelable(false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    android.support.v7.app.AlertDialog ad = builder.create();
                    ad.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                    ad.show();
                }
                rvBusAdapter.notifyDataSetChanged();
            } else {
                // search failed: show the reason in an error dialog
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            // Logout runs only after the user dismisses the error dialog; it
                            // clears stored data and replaces this screen with LoginActivity.
                            if (ResponseCodeHandler.isLogOutRequired(resultJsonObject)) {
                                LocalData.clearLocalData(AgentSearchResultActivity.this);
                                startActivity(new Intent(AgentSearchResultActivity.this,
                                        LoginActivity.class));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };

                AlertDialog.Builder alertDialogBuilder;
                // Client errors show the server's own description; every other error shows "Server
                // Error".
                if (ResponseCodeHandler.isClientError(resultJsonObject)) {
                    alertDialogBuilder = AlertDialogUtil.getErrorAlertDialogBuilder(this,
                            ResponseCodeHandler.getErrorDesc(resultJsonObject), dialogClickListener);
                } else {
                    alertDialogBuilder = AlertDialogUtil.getErrorAlertDialogBuilder(this, "Server Error",
                            dialogClickListener);
                }
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                alertDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;
            case R.id.llAdd:
                setCurrOption(OPTION_ADD_REMOVE);
                break;
            case R.id.llBook:
                setCurrOption(OPTION_BOOKING);
                break;
            case R.id.llDate:
                // The picker opens on the date last selected.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, thisYear, thisMonth, thisDay);
                // Selectable dates are bounded by DateUtil.getDateInMilliSeconds with month
                // offsets of +1 and -1.
                datePickerDialog.getDatePicker().setMaxDate(DateUtil.getDateInMilliSeconds(Calendar.MONTH, 1));
                datePickerDialog.getDatePicker().setMinDate(DateUtil.getDateInMilliSeconds(Calendar.MONTH, -1));
                datePickerDialog.show();
                break;
            case R.id.llHistory:
                setCurrOption(OPTION_HISTORY);
                break;
            case R.id.llRoute:
                showDirectionDialog();
                break;
        }
    }

    /**
     * Choosing an entry updates the label, the route and the persisted index at once, but the
     * search runs only on OK; the dialog cannot be cancelled, so leaving it always starts a
     * search.
     */
    public void showDirectionDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.dialog_title_routes);
        builder.setSingleChoiceItems(allowedRouteStrs, currRouteId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                tvRoute.setText(allowedRouteStrs[i]);
                // The last index is the "Any" entry, which maps to an empty Direction instead of
                // allowedRoutes.
                if (allowedRouteStrs.length - 1 != i) {
                    route = allowedRoutes[i];
                } else {
                    route = new Direction();
                }
                LocalData.setDirectionSelectionId(AgentSearchResultActivity.this, i);
                currRouteId = i;
            }
        });
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                initSearchBusRequest();
            }
        });
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

}
