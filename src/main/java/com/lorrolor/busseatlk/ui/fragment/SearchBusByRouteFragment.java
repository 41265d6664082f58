package com.lorrolor.busseatlk.ui.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.adapter.LVRouteAdapter;
import com.lorrolor.busseatlk.model.Direction;
import com.lorrolor.busseatlk.model.FindBusRequest;
import com.lorrolor.busseatlk.ui.AgentSearchResultActivity;
import com.lorrolor.busseatlk.util.DateUtil;
import com.lorrolor.busseatlk.util.LocalData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Search by route: one of the user's allowed directions (or "Any") and a date, then
 * AgentSearchResultActivity in its route mode. That screen takes the route from the stored
 * direction selection (an index into the sorted direction list, its last index being "Any"), so
 * this form stores the chosen index under the same rule before it starts the search.
 */
public class SearchBusByRouteFragment extends Fragment implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener, AdapterView.OnItemClickListener {

    @BindView(R.id.lstRoute)
    ListView lstRoute;
    @BindView(R.id.llDate)
    LinearLayout llDate;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.btnSearchBus)
    Button btnSearchBus;

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    private SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat("EE", Locale.US);
    private SimpleDateFormat simpleDateFormatMonth = new SimpleDateFormat("MMMM", Locale.US);

    /**
     * The allowed directions sorted as LocalData gives them, then a blank Direction ("Any").
     */
    private ArrayList<Direction> routes;
    private int selectedRoute;
    private Calendar selectedDate;

    public SearchBusByRouteFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_bus_by_route, container, false);
        ButterKnife.bind(this, view);

        routes = new ArrayList<>();
        routes.addAll(LocalData.getDirectionList(getActivity()));
        routes.add(new Direction());
        lstRoute.setAdapter(new LVRouteAdapter(getActivity(), routes));
        lstRoute.setOnItemClickListener(this);

        if (selectedDate == null) {
            selectedDate = Calendar.getInstance();
            selectedDate.set(Calendar.HOUR_OF_DAY, 0);
            selectedDate.set(Calendar.MINUTE, 0);
            selectedDate.set(Calendar.SECOND, 0);
        }
        showDate();

        llDate.setOnClickListener(this);
        btnSearchBus.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf"));
        btnSearchBus.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result screen may have changed the stored route; show that one again.
        selectStoredRoute();
    }

    private void selectStoredRoute() {
        selectedRoute = LocalData.getDirectionSelectionId(getActivity());
        if (selectedRoute < 0 || selectedRoute >= routes.size()) {
            selectedRoute = 0;
        }
        lstRoute.setItemChecked(selectedRoute, true);
    }

    private void showDate() {
        tvDate.setText(String.valueOf(selectedDate.get(Calendar.DAY_OF_MONTH)));
        tvDay.setText(simpleDateFormatDay.format(selectedDate.getTime()));
        tvMonth.setText(simpleDateFormatMonth.format(selectedDate.getTime()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The single-choice list marks the row itself.
        selectedRoute = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llDate:
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this,
                        selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                        selectedDate.get(Calendar.DAY_OF_MONTH));
                // From today up to one month ahead, as on the search by place form.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.getDatePicker().setMaxDate(DateUtil.getDateInMilliSeconds(Calendar.MONTH, 1));
                datePickerDialog.show();
                break;
            case R.id.btnSearchBus:
                searchBus();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        selectedDate.set(year, month, dayOfMonth, 0, 0, 0);
        showDate();
    }

    private void searchBus() {
        // AgentSearchResultActivity reads the route from this index.
        LocalData.setDirectionSelectionId(getActivity(), selectedRoute);

        FindBusRequest findBusRequest = new FindBusRequest();
        // Also sets the end date to the same day, as the result screen does when its date changes.
        findBusRequest.setStartDate(simpleDateFormat.format(selectedDate.getTime()));

        Intent intent = new Intent(getActivity(), AgentSearchResultActivity.class);
        intent.putExtra(AgentSearchResultActivity.SEARCH_CODE, AgentBusSearchFragment.SEARCH_BY_ROUTE);
        intent.putExtra(AgentBusSearchFragment.FIND_REQUEST, findBusRequest);
        startActivity(intent);
    }
}
