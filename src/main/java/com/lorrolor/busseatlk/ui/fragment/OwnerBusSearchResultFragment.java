/*
 * Lets a signed-in bus user search for buses by route and travel date, list the results, and open
 * a booking, history or add/remove-seat screen for a chosen bus. onCreate reads the user's first
 * role, which picks the layout, the tabs and the date limits used later. onViewCreated builds the
 * route list, restores the saved route, sets up the list and sets the date to today. Each onResume
 * resets the mode to booking and posts a search, and the route and date pickers post one again
 * after changing mFindBusRequest. The fragment handles its own Volley results, so onResponse
 * replaces the shared bus list that onBusItemClicked reads by position.
 */
package com.lorrolor.busseatlk.ui.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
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
import com.lorrolor.busseatlk.model.BookingWindowStatus;
import com.lorrolor.busseatlk.model.Bus;
import com.lorrolor.busseatlk.model.Direction;
import com.lorrolor.busseatlk.model.FindBusRequest;
import com.lorrolor.busseatlk.model.SeatBooking;
import com.lorrolor.busseatlk.model.UserRole;
import com.lorrolor.busseatlk.ui.AddRemoveSeatActivity;
import com.lorrolor.busseatlk.ui.BookingHistoryActivity;
import com.lorrolor.busseatlk.ui.LoginActivity;
import com.lorrolor.busseatlk.ui.SearchResultActivity;
import com.lorrolor.busseatlk.ui.SeatSelectActivity;
import com.lorrolor.busseatlk.ui.SettingActivity;
import com.lorrolor.busseatlk.util.AlertDialogUtil;
import com.lorrolor.busseatlk.util.DateUtil;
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
 * Serves as the bus adapter's click listener, the date picker callback, the Volley success and
 * error listener for every search, and the click handler for its own tabs and header rows.
 */
public class OwnerBusSearchResultFragment extends Fragment implements RVBusAdapter.CustomOnRecyclerItemClickListener,
        DatePickerDialog.OnDateSetListener, Response.ErrorListener, Response.Listener, View.OnClickListener {

    private static final int DRIVER_USER_GROUP = 300;
    private static final int OWNER_USER_GROUP = 100;
    /**
     * Intent extra key under which the whole Bus is passed to BookingHistoryActivity.
     */
    public static final String BUS = "BUS";
    /**
     * Intent extra key for the bus direction passed to AddRemoveSeatActivity.
     */
    public static final String DIRECTION = "DIRECTION";
    /**
     * Intent extra key for the AddRemoveSeatRequest passed to AddRemoveSeatActivity.
     */
    public static final String ADD_REMOVE_REQUEST = "ADD_REMOVE_REQUEST";
    /**
     * Option codes kept in currOption; the current one decides which tab is highlighted and what a
     * tap on a bus opens.
     */
    private static final int OPTION_BOOKING = 1;
    private static final int OPTION_HISTORY = 2;
    private static final int OPTION_ADD_REMOVE = 3;

    @BindView(R.id.lstBus)
    RecyclerView rcvBus;

    private RVBusAdapter rvBusAdapter;
    /**
     * The same instance is handed to the adapter, and onResponse may swap in a newly parsed list,
     * so adapter positions must always index this field.
     */
    private ArrayList<Bus> availableBuses;
    private ProgressDialog mProgressDialog;
    private RequestQueue mQueue;
    /**
     * Body of each search: the start date is set by initCurrentDate and onDateSet, and from and to
     * are copied from route just before every request.
     */
    private FindBusRequest mFindBusRequest;

    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat simpleDateFormatDay;
    private SimpleDateFormat simpleDateFormatMonth;
    /**
     * Midnight of the chosen travel day; onBusItemClicked compares it with yesterday to decide
     * whether some roles may book on a closed window.
     */
    private Date selectedDate;
    /**
     * Tab icons and labels that setOptionIcon dims as a group; it holds six views for roles with
     * the add/remove tab and four otherwise.
     */
    private View[] optionViews;
    private int currOption;
    private UserRole role;

    @BindView(R.id.imgBooking)
    ImageView imgBooking;
    /**
     * Not bound by ButterKnife: imgAddRemove, tvAdd and llAdd are looked up by hand in
     * onCreateView only for the layout that has them, so they stay null for other roles.
     */
    ImageView imgAddRemove;
    @BindView(R.id.imgHistory)
    ImageView imgHistory;
    @BindView(R.id.tvBook)
    TextView tvBook;
    TextView tvAdd;
    @BindView(R.id.tvHistory)
    TextView tvHistory;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvRoute)
    TextView tvRoute;

    @BindView(R.id.llBook)
    LinearLayout llBook;
    @BindView(R.id.llHistory)
    LinearLayout llHistory;
    @BindView(R.id.llDate)
    LinearLayout llDate;
    @BindView(R.id.llRoute)
    LinearLayout llRoute;

    /**
     * Today's date taken once in onViewCreated and used as the initial date of the picker, so the
     * picker opens on that day rather than on the last chosen date.
     */
    private int thisYear;
    private int thisMonth;
    private int thisDay;
    /**
     * Reused by onDateSet to build the picked date at midnight.
     */
    private Calendar cal;
    private Direction route;
    /**
     * Stored directions followed by one empty Direction for "Any"; indexes line up with
     * allowedRouteStrs and with the saved selection id.
     */
    private Direction[] allowedRoutes;
    private String[] allowedRouteStrs;
    /**
     * Index of the checked route in the route dialog; also written to LocalData so the choice
     * survives a restart.
     */
    private int currRouteId;
    private BookingRequest mBookingRequest;
    LinearLayout llAdd;
    @BindView(R.id.llOption)
    LinearLayout llOption;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first role is used; every role test in this fragment compares against this
        // single value.
        role = LocalData.getUserDetail(getContext()).getRoles()[0];
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Managers, owners, admins, supervisors and call-centre users get the layout with the
        // add/remove tab; any other role gets the layout without it.
        if(role == UserRole.ROLE_BUS_MANAGER || role == UserRole.ROLE_BUS_OWNER || role == UserRole.ROLE_BUS_ADMIN || role == UserRole.ROLE_BUS_SUPERVISOR || role == UserRole.ROLE_CALL_CENTER){
            view = inflater.inflate(R.layout.fragment_owner_bus_search_result_type1, container, false);
            imgAddRemove = view.findViewById(R.id.imgAddRemove);
            tvAdd = view.findViewById(R.id.tvAdd);
            llAdd = view.findViewById(R.id.llAdd);
        }else{
            view = inflater.inflate(R.layout.fragment_owner_bus_search_result_type2, container, false);
        }
        // Runs after the manual lookups above; it fills only the annotated fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llBook.setOnClickListener(this);
        llHistory.setOnClickListener(this);
        // Must keep the same role set as onCreateView, because llAdd is only non-null when that
        // branch ran.
        if(role == UserRole.ROLE_BUS_MANAGER || role == UserRole.ROLE_BUS_OWNER || role == UserRole.ROLE_BUS_ADMIN || role == UserRole.ROLE_BUS_SUPERVISOR || role == UserRole.ROLE_CALL_CENTER){
            llAdd.setOnClickListener(this);
            optionViews = new View[]{imgBooking, imgHistory, imgAddRemove, tvBook, tvHistory, tvAdd};
        }else{
            optionViews = new View[]{imgBooking, imgHistory, tvBook, tvHistory};
        }

        mFindBusRequest = new FindBusRequest();
        availableBuses = new ArrayList<>();

        ArrayList<Direction> directionList = new ArrayList<>();
        directionList.addAll(LocalData.getDirectionList(getContext()));
        // The trailing empty Direction stands for "Any", so the array is always one longer than
        // the stored list.
        directionList.add(new Direction());
        allowedRoutes = new Direction[directionList.size()];
        directionList.toArray(allowedRoutes);

        allowedRouteStrs = new String[allowedRoutes.length];
        for(int i=0;i<allowedRoutes.length; i++){
            // Only the last slot is labelled "Any". With two stored directions there are three
            // entries, and index 2 reads "Any".
            if(i != allowedRoutes.length-1) {
                allowedRouteStrs[i] = allowedRoutes[i].getStart() + " - " + allowedRoutes[i].getEnd();
            }else{
                allowedRouteStrs[i] = "Any";
            }
        }

        // A saved index outside the array falls back to an empty Direction with the label "Any".
        int directionSelection = LocalData.getDirectionSelectionId(getContext());
        if (allowedRoutes.length > directionSelection && allowedRoutes[directionSelection] != null) {
            route = allowedRoutes[directionSelection];
            tvRoute.setText(allowedRouteStrs[directionSelection]);
        }else{
            route = new Direction();
            tvRoute.setText("Any");
        }
        currRouteId = directionSelection;
        mBookingRequest = new BookingRequest();

        cal = Calendar.getInstance();
        thisDay = cal.get(Calendar.DAY_OF_MONTH);
        thisMonth = cal.get(Calendar.MONTH);
        thisYear = cal.get(Calendar.YEAR);

        llDate.setOnClickListener(this);
        llRoute.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        rcvBus.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rcvBus.getContext(), linearLayoutManager.getOrientation());
        rcvBus.addItemDecoration(dividerItemDecoration);
        // The adapter starts on the same empty list instance that onResponse later clears or
        // replaces.
        rvBusAdapter = new RVBusAdapter(availableBuses, this);
        rcvBus.setAdapter(rvBusAdapter);

        // Must run after mFindBusRequest is created, since it writes the start date into it.
        initCurrentDate();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from a booking or history screen, switches back to
        // booking mode and fetches the list again.
        setCurrOption(OPTION_BOOKING);
        initSearchBusRequest();
    }

    private void initSearchBusRequest() {
        // For "Any" these are whatever an empty Direction returns for start and end.
        mFindBusRequest.setFrom(route.getStart());
        mFindBusRequest.setTo(route.getEnd());

        // With no connection only a toast is shown: no request is sent and the current list stays
        // as it is.
        if(NetworkUtil.getConnectivityStatus(getContext()) != NetworkUtil.TYPE_NOT_CONNECTED){
            // A search still waiting from an earlier resume hands its dialog over to this one.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // The dialog cannot be cancelled by the user; only onResponse, onErrorResponse or the
            // catch below dismiss it.
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Searching bus...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();

            final Gson gson = new Gson();
            JSONObject jsonParams;
            try {
                // The request is serialised by Gson and reparsed as a JSONObject for Volley; a
                // JSONException can only come from this step.
                jsonParams = new JSONObject(gson.toJson(mFindBusRequest));
                mQueue = BusSeatLKVolleyQueue.getInstance(getContext()).getRequestQueue();
                // The token is read once here and captured by the request's header override.
                final String token = LocalData.getAccessToken(getContext());

                // POST to the configured API base plus /bus/find, with this fragment receiving
                // both the success and the error callback.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, BuildConfig.API_URL + "/bus/find", jsonParams, this, this)
                {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String,String> params = new HashMap<String, String>();
                        // Sends the stored access token as a bearer token.
                        params.put("Authorization", "Bearer " + token);
                        return params;
                    }
                };

                // A 20000 ms timeout with zero retries, so a slow search fails once into
                // onErrorResponse instead of being sent again.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                        20000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                mQueue.add(jsonObjectRequest);
            } catch (JSONException e) {
                // The dialog is closed but no message is shown for this failure.
                e.printStackTrace();
                if(mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
            }
        }else{
            Toast.makeText(getContext(), getString(R.string.error_message_noInternetConnection), Toast.LENGTH_SHORT).show();
        }
    }

    private void initCurrentDate() {
        // Format of the start date sent to the server: two-digit day and month, then a four-digit
        // year.
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // Weekday and month names for the header are always formatted in US English, whatever the
        // device language.
        simpleDateFormatDay = new SimpleDateFormat("EE", Locale.US);
        simpleDateFormatMonth = new SimpleDateFormat("MMMM", Locale.US);

        Calendar c = Calendar.getInstance();
        // Clearing the hour, minute and second makes selectedDate the start of today for the
        // yesterday check in onBusItemClicked.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        int selectedDay = c.get(Calendar.DAY_OF_MONTH);
        selectedDate = c.getTime();

        tvDate.setText(selectedDay+", ");
        tvDay.setText(simpleDateFormatDay.format(selectedDate.getTime()));
        tvMonth.setText(simpleDateFormatMonth.format(selectedDate.getTime()) + " ");
        mFindBusRequest.setStartDate(simpleDateFormat.format(selectedDate));
    }

    /**
     * Keeps currOption and the highlighted tab in step; neither starts a new search.
     */
    private void setCurrOption(int option){
        currOption = option;
        setOptionIcon(option);
    }

    private void setOptionIcon(int option){
        // Every tab view is first dimmed to 0.25 alpha and painted black; the chosen option's icon
        // and label are then restored to full alpha and the highlight colour. An unknown option
        // leaves all dimmed.
        for (int i=0; i<optionViews.length;i++){
            optionViews[i].setAlpha(0.25f);
            if (optionViews[i] instanceof ImageView) {
                ((ImageView) optionViews[i]).setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            }else if(optionViews[i] instanceof TextView) {
                ((TextView) optionViews[i]).setTextColor(Color.parseColor("#000000"));
            }
        }
        switch (option){
            case OPTION_BOOKING:
                imgBooking.setAlpha(1f);
                tvBook.setAlpha(1f);
                imgBooking.setColorFilter(Color.parseColor("#3F51B5"), PorterDuff.Mode.SRC_ATOP);
                tvBook.setTextColor(Color.parseColor("#3F51B5"));
                break;
            case OPTION_HISTORY:
                imgHistory.setAlpha(1f);
                tvHistory.setAlpha(1f);
                imgHistory.setColorFilter(Color.parseColor("#3F51B5"), PorterDuff.Mode.SRC_ATOP);
                tvHistory.setTextColor(Color.parseColor("#3F51B5"));
                break;
            case OPTION_ADD_REMOVE:
                imgAddRemove.setAlpha(1f);
                tvAdd.setAlpha(1f);
                imgAddRemove.setColorFilter(Color.parseColor("#3F51B5"), PorterDuff.Mode.SRC_ATOP);
                tvAdd.setTextColor(Color.parseColor("#3F51B5"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tab rows only change the mode; the route and date rows open pickers that search again
        // once a choice is made.
        switch (v.getId()) {
            case R.id.llBook:
                setCurrOption(OPTION_BOOKING);
                break;
            case R.id.llAdd:
                setCurrOption(OPTION_ADD_REMOVE);
                break;
            case R.id.llHistory:
                setCurrOption(OPTION_HISTORY);
                break;
            case R.id.llRoute:
                showDirectionDialog();
                break;
            case R.id.llDate:
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                // Managers, owners and admins may pick dates up to one month back, other roles
                // only one day back; from the 15th of a month that is the 15th of the previous
                // month or the 14th.
                if(role == UserRole.ROLE_BUS_MANAGER || role == UserRole.ROLE_BUS_OWNER || role == UserRole.ROLE_BUS_ADMIN){
                    calendar.add(Calendar.MONTH, -1);
                }else{
                    calendar.add(Calendar.DATE, -1);
                }
                // The picker opens on the day the view was created, not on the current selection.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), OwnerBusSearchResultFragment.this,
                        thisYear, thisMonth, thisDay);
                // The lower bound keeps the current time of day; onDateSet repeats the check on
                // API 21 with the time cleared.
                datePickerDialog.getDatePicker().setMinDate(calendar.getTime().getTime());
                datePickerDialog.show();
                break;
            case R.id.btnLeft:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    public void showDirectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle(R.string.dialog_title_routes);

        // add a radio button list
        builder.setSingleChoiceItems(allowedRouteStrs, currRouteId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                tvRoute.setText(allowedRouteStrs[id]);
                // The last entry, "Any", gets a new empty Direction instead of the stored one.
                if(allowedRouteStrs.length-1 != id) {
                    route = allowedRoutes[id];
                }else{
                    route = new Direction();
                }
                LocalData.setDirectionSelectionId(getActivity(), id);
                currRouteId = id;
            }
        });
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Searches again with the route chosen in the list.
                initSearchBusRequest();
            }
        });
        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Callbacks that arrive while the picker is not shown are ignored, so a date is only
        // applied when the picker is visible.
        if (datePicker.isShown()){
            // Time and milliseconds are cleared so the comparison below is by day.
            cal.set(year, month, day, 0, 0, 0);
            cal.set(Calendar.MILLISECOND, 0);
            // Only on API 21 is the picked date checked again against the same lower bound given
            // to setMinDate, both with their time cleared to midnight. An earlier date shows a
            // toast and leaves the selection and the search unchanged.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Calendar minDate = Calendar.getInstance();
                minDate.setTime(new Date());
                if(role == UserRole.ROLE_BUS_MANAGER || role == UserRole.ROLE_BUS_OWNER || role == UserRole.ROLE_BUS_ADMIN){
                    minDate.add(Calendar.MONTH, -1);
                }else{
                    minDate.add(Calendar.DATE, -1);
                }

                minDate.set(Calendar.HOUR_OF_DAY, 0);
                minDate.set(Calendar.MINUTE, 0);
                minDate.set(Calendar.SECOND, 0);
                minDate.set(Calendar.MILLISECOND, 0);
                if (cal.getTime().getTime() < minDate.getTime().getTime()) {
                    Toast.makeText(getActivity(), "Please select a valid date", Toast.LENGTH_SHORT).show();
                }else{
                    cal.set(year, month, day, 0, 0, 0);
                    cal.setFirstDayOfWeek(Calendar.MONDAY);
                    selectedDate = cal.getTime();
                    tvDate.setText(day+", ");
                    tvDay.setText(simpleDateFormatDay.format(selectedDate.getTime()));
                    tvMonth.setText(simpleDateFormatMonth.format(selectedDate.getTime()) + " ");
                    // The start date is set before initSearchBusRequest, which reads it from
                    // mFindBusRequest when it builds the request.
                    mFindBusRequest.setStartDate(simpleDateFormat.format(selectedDate));
                    initSearchBusRequest();
                }
            }else{
                // On other API levels the picker's setMinDate is the only limit; the header and
                // start date are updated and the search runs again.
                cal.set(year, month, day, 0, 0, 0);
                cal.setFirstDayOfWeek(Calendar.MONDAY);
                selectedDate = cal.getTime();
                tvDate.setText(day+", ");
                tvDay.setText(simpleDateFormatDay.format(selectedDate.getTime()));
                tvMonth.setText(simpleDateFormatMonth.format(selectedDate.getTime()) + " ");
                mFindBusRequest.setStartDate(simpleDateFormat.format(selectedDate));
                initSearchBusRequest();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The results from the last successful search stay in the list; only a generic message is
        // shown.
        mProgressDialog.dismiss();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage("Oops! something went wrong!")
                .setTitle(R.string.error_title_error)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        android.app.AlertDialog alertDialog = builder.create();
        // Uses the app's popup animation for the dialog window.
        alertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
        alertDialog.show();
    }

    @Override
    public void onResponse(Object response) {
        // The old results are cleared before the body is read, so an error reply or a parse
        // failure leaves an empty list.
        availableBuses.clear();
        rvBusAdapter.notifyDataSetChanged();
        mProgressDialog.dismiss();
        try {
            final JSONObject resultJsonObject = new JSONObject(response.toString());
            // checking is success response
            if(!ResponseCodeHandler.isErrorResponse(resultJsonObject)){
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<Bus>>(){}.getType();

                // The "result" field is parsed as a JSON array of Bus. This field then points to
                // the new list; when the list is empty the adapter keeps the cleared old list, so
                // both stay empty.
                availableBuses = gson.fromJson(resultJsonObject.getString("result"), listType);
                if(!availableBuses.isEmpty()) {
                    rvBusAdapter.setBuses(availableBuses);
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("No buses available!")
                            .setTitle(R.string.error_title_info)
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                    alertDialog.show();
                }
                rvBusAdapter.notifyDataSetChanged();
            }else{
                // Dismiss progress dialog
                if(mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
                // Runs after the error dialog is dismissed: if the reply requires logout, local
                // data is cleared, the login screen opens and the host activity finishes.
                DialogInterface.OnClickListener alertDialogListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            if(ResponseCodeHandler.isLogOutRequired(resultJsonObject)){
                                LocalData.clearLocalData(getActivity());
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                // Display error message
                android.app.AlertDialog.Builder errorDialogBuilder;
                // Client errors show the server's own description; any other error shows "Server
                // Error".
                if(ResponseCodeHandler.isClientError(resultJsonObject)){
                    errorDialogBuilder = AlertDialogUtil.getErrorAlertDialogBuilder(getActivity(), ResponseCodeHandler.getErrorDesc(resultJsonObject), alertDialogListener);
                }else{
                    errorDialogBuilder = AlertDialogUtil.getErrorAlertDialogBuilder(getActivity(), "Server Error", alertDialogListener);
                }
                android.app.AlertDialog alertDialog = errorDialogBuilder.create();
                alertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                alertDialog.show();
            }
        } catch (JSONException e) {
            // A malformed body or a missing "result" field is only logged, and the list stays
            // empty.
            e.printStackTrace();
        }
    }

    @Override
    public void onBusItemClicked(int position) {
        switch (currOption){
            case OPTION_BOOKING:
                // An open window always starts booking. On a closed window, managers, owners,
                // admins and supervisors may still book if the chosen date is not before
                // yesterday, with no message otherwise; other roles get a toast, and any other
                // status does nothing.
                if (availableBuses.get(position).getBookingWindowStatus() == BookingWindowStatus.BOOKING_WINDOW_OPENED) {
                    launchBookingProcess(availableBuses.get(position));
                } else if (availableBuses.get(position).getBookingWindowStatus() == BookingWindowStatus.BOOKING_WINDOW_CLOSED) {
                    if(role == UserRole.ROLE_BUS_MANAGER || role == UserRole.ROLE_BUS_OWNER || role == UserRole.ROLE_BUS_ADMIN || role == UserRole.ROLE_BUS_SUPERVISOR){
                        Date yesterday = DateUtil.getYesterday(new Date());
                        if(!selectedDate.before(yesterday)) {
                            launchBookingProcess(availableBuses.get(position));
                        }
                    }else {
                        Toast.makeText(getActivity(), "Booking window closed. Unable to start booking!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case OPTION_HISTORY:
                // The whole Bus object is passed to the history screen.
                Intent intent = new Intent(getActivity(), BookingHistoryActivity.class);
                intent.putExtra(BUS, availableBuses.get(position));
                startActivity(intent);
                break;
            case OPTION_ADD_REMOVE:
                // Bus id and trip date go inside the request; direction and bus name travel as
                // separate extras, the name under the literal key BUS_NAME.
                Intent addRemove = new Intent(getActivity(), AddRemoveSeatActivity.class);
                AddRemoveSeatRequest request = new AddRemoveSeatRequest();
                request.setBus(availableBuses.get(position).getId());
                request.setTrip(availableBuses.get(position).getTripDate());
                addRemove.putExtra(DIRECTION, availableBuses.get(position).getDirection());
                addRemove.putExtra("BUS_NAME", availableBuses.get(position).getName());
                addRemove.putExtra(ADD_REMOVE_REQUEST, request);
                startActivity(addRemove);
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the bus in a one-item SeatBooking array and reuses the same BookingRequest, so each
     * launch replaces the bookings from the previous one. Boarding points, destinations and the
     * fare, as a Double, go under SearchResultActivity's extra keys.
     */
    private void launchBookingProcess(Bus selectedBus) {
        Intent intent = new Intent(getActivity(), SeatSelectActivity.class);
        SeatBooking seatBooking = new SeatBooking();
        seatBooking.setTrip(selectedBus.getTripDate());
        seatBooking.setBus(selectedBus.getId());
        seatBooking.setBusName(selectedBus.getName());
        seatBooking.setDirection(selectedBus.getDirection());

        SeatBooking[] bookings = new SeatBooking[] {seatBooking};
        mBookingRequest.setBookings(bookings);
        intent.putExtra(SearchResultActivity.BOOKING_REQUEST, mBookingRequest);
        intent.putExtra(SearchResultActivity.DEPARTURE_LOCATION, selectedBus.getBoardings());
        intent.putExtra(SearchResultActivity.DESTINATION_LOCATION, selectedBus.getDestinations());
        intent.putExtra(SearchResultActivity.SEAT_FARE, Double.valueOf(selectedBus.getBusFare().getAmount()));

        startActivity(intent);
    }

    /**
     * Lists the bus facilities under a custom title with its name. The facilities string is split
     * on commas, so "AC,WiFi" gives two rows, and the rows do nothing when tapped.
     */
    @Override
    public void onBusItemLongClicked(int position) {
        /**Click and view bus facilities*/
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View titleView = inflater.inflate(R.layout.bus_facilities_dialog_title, null);
        ((TextView)titleView.findViewById(R.id.tvBusName)).setText(availableBuses.get(position).getName());
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());

        builder.setCustomTitle(titleView)
                .setItems(availableBuses.get(position).getFacilities().split(","), null)
                .setPositiveButton("DISMISS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
