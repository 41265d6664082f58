/*
 * Collects a booking status, a journey date and a booked date, then opens the booking history
 * screen with them packed in a FilterBookingRequest. onCreate builds the status labels and an
 * empty request. onCreateView inflates the layout, turns each label into a radio button tagged
 * with its index, and sets the journey date to today. The date rows share a DatePickerDialog, and
 * selectedDateType tells onDateSet which date to fill. Search reads the checked button's tag back
 * into the status array before sending the request.
 */
package com.lorrolor.busseatlk.ui.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioButton;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.databinding.FragmentAgentBookingHistoryFilterBinding;
import com.lorrolor.busseatlk.model.BookingStatusFilter;
import com.lorrolor.busseatlk.model.FilterBookingRequest;
import com.lorrolor.busseatlk.ui.BookingHistoryActivity;
import com.lorrolor.busseatlk.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AgentBookingHistoryFilterFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public static final String FILTER_REQUEST = "FILTER_REQUEST";
    FragmentAgentBookingHistoryFilterBinding binding;
    /**
     * Today's date, captured once in onCreate and used as the picker's opening date. The month is
     * 0-based, as DatePickerDialog expects.
     */
    private int thisDay, thisMonth, thisYear;

    /**
     * These two arrays run in parallel: statusOptionStr[i] is the label of statusFilters[i]. That
     * index i is also stored as each radio button's tag.
     */
    private BookingStatusFilter[] statusFilters;
    private String[] statusOptionStr;

    private BookingStatusFilter currStatusFilter;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private FilterBookingRequest mFilterRequest;

    /**
     * 0 means the next picked date is the journey date; 1 means the booked date.
     */
    private int selectedDateType = 0;

    /**
     * Each format is fixed to Locale.US, so request dates use ASCII digits and day and month names
     * stay English whatever the device locale.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    private SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat("EE", Locale.US);
    private SimpleDateFormat simpleDateFormatMonth = new SimpleDateFormat("MMMM", Locale.US);
    private SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    public AgentBookingHistoryFilterFragment() {
        // Required empty public constructor
    }

    public static AgentBookingHistoryFilterFragment newInstance(String param1, String param2) {
        AgentBookingHistoryFilterFragment fragment = new AgentBookingHistoryFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        Calendar calendar = Calendar.getInstance();
        thisDay = calendar.get(Calendar.DAY_OF_MONTH);
        thisMonth = calendar.get(Calendar.MONTH); // 0-11
        thisYear = calendar.get(Calendar.YEAR);

        statusFilters = BookingStatusFilter.values();
        statusOptionStr = new String[statusFilters.length];

        for (int i = 0; i < statusFilters.length; i++) {
            statusOptionStr[i] = statusFilters[i].getBookingStatusStr();
        }

        //Default request set to get success bookings
        currStatusFilter = BookingStatusFilter.BOOKING_SUCCESS;

        // Created here, before onCreateView, because init writes the journey date into it.
        mFilterRequest = new FilterBookingRequest();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_agent_booking_history_filter,
                container, false);
        // init runs after inflation because it adds buttons to binding.rgStatus and writes to the
        // date views.
        init();
        return binding.getRoot();
    }

    private void init() {
        //Load status options
        for (int i = 0; i < statusOptionStr.length; i++) {
            RadioButton button = new RadioButton(getContext());
            button.setText(statusOptionStr[i]);
            binding.rgStatus.addView(button);
            // The tag is the index into statusFilters that goToNextActivity reads back.
            button.setTag(i);

            // Checks the button whose whole label matches the default filter's label, so
            // BOOKING_SUCCESS starts selected.
            if (statusOptionStr[i].matches(currStatusFilter.getBookingStatusStr())) {
                button.setChecked(true);
            }
        }

        initCurrentDate();

        binding.btSearch.setOnClickListener(this);
        binding.btClear.setOnClickListener(this);
        binding.btClearBooked.setOnClickListener(this);
    }

    /**
     * Sets the journey-date views and the request's journey date to today at midnight. For day 5,
     * the day view shows "5" while the request holds "05" in its dd part.
     */
    private void initCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        Date date = calendar.getTime();

        binding.tvDate.setText(dayOfMonth + "");
        binding.tvDay.setText(simpleDateFormatDay.format(date.getTime()));
        binding.tvMonth.setText(simpleDateFormatMonth.format(date.getTime()));
        mFilterRequest.setJourneyDate(simpleDateFormat.format(date));

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.llDate.setOnClickListener(this);
        binding.llDateBooked.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // A dialog is built on every click and opens at today's date. It is shown only for the two
        // date rows.
        DatePickerDialog pikerDialog = new DatePickerDialog(getActivity(), this,
                thisYear, thisMonth, thisDay);

        switch (v.getId()) {
            case R.id.llDate:
                selectedDateType = 0;
                // The picker's latest date comes from DateUtil with a Calendar.MONTH offset of +1,
                // and its earliest date with an offset of -1.
                pikerDialog.getDatePicker().setMaxDate(DateUtil.getDateInMilliSeconds(Calendar.MONTH, 1));
                pikerDialog.getDatePicker().setMinDate(DateUtil.getDateInMilliSeconds(Calendar.MONTH, -1));
                pikerDialog.show();
                break;
            case R.id.llDateBooked:
                selectedDateType = 1;
                pikerDialog.getDatePicker().setMaxDate(DateUtil.getDateInMilliSeconds(Calendar.MONTH, 1));
                pikerDialog.getDatePicker().setMinDate(DateUtil.getDateInMilliSeconds(Calendar.MONTH, -1));
                pikerDialog.show();
                break;
            case R.id.btSearch:
                goToNextActivity();
                break;
            // Clearing empties the three views and sets the journey date in the request to null,
            // so the filter is sent without it.
            case R.id.btClear:
                binding.tvDate.setText("");
                binding.tvDay.setText("");
                binding.tvMonth.setText("");
                mFilterRequest.setJourneyDate(null);
                break;
            case R.id.btClearBooked:
                binding.tvDateBooked.setText("");
                binding.tvDayBooked.setText("");
                binding.tvMonthBooked.setText("");
                mFilterRequest.setBookedDate(null);
                break;
        }
    }

    private void goToNextActivity() {

        // The checked id resolves to one of the buttons made in init. Its Integer tag unboxes to
        // the status index.
        RadioButton checked = binding.rgStatus.findViewById(binding.rgStatus.getCheckedRadioButtonId());
        currStatusFilter = statusFilters[(int) checked.getTag()];
        // The status is sent as the enum constant's toString text, not its display label.
        mFilterRequest.setStatus(currStatusFilter.toString());

        Intent intFilterBooking = new Intent(getActivity(), BookingHistoryActivity.class);
        // The request goes into an Intent extra under FILTER_REQUEST, so FilterBookingRequest has
        // to be a type an Intent can carry.
        intFilterBooking.putExtra(FILTER_REQUEST, mFilterRequest);
        startActivity(intFilterBooking);

    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        Calendar calendar = Calendar.getInstance();
        // Time fields are set to zero so the date matches initCurrentDate's midnight value.
        // monthOfYear is 0-based, like Calendar's month.
        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);

        Date date = calendar.getTime();

        // selectedDateType, set in onClick, decides which views and which request field receive
        // the picked date.
        if (selectedDateType == 0) {
            binding.tvDate.setText(dayOfMonth + "");
            binding.tvDay.setText(simpleDateFormatDay.format(date.getTime()));
            binding.tvMonth.setText(simpleDateFormatMonth.format(date.getTime()));
            mFilterRequest.setJourneyDate(simpleDateFormat2.format(date));
        } else if (selectedDateType == 1) {
            binding.tvDateBooked.setText(dayOfMonth + "");
            binding.tvDayBooked.setText(simpleDateFormatDay.format(date.getTime()));
            binding.tvMonthBooked.setText(simpleDateFormatMonth.format(date.getTime()));
            mFilterRequest.setBookedDate(simpleDateFormat2.format(date));
        }
    }
}
