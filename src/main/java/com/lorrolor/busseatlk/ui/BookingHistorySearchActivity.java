/*
 * Presents a form for filtering booking history and returns the chosen filters to the calling
 * activity as a result. onCreate reads the stored user and adapts the toolbar and route field to
 * that user's first role. It also prepares the route and status choices that the dialogs index
 * into. Taps go through one onClick: date fields open date pickers, status and route fields open
 * single-choice dialogs, and Search copies each non-empty field into a FilterBookingRequest
 * returned under FILTER_OBJECT with RESULT_OK. If every field is empty, an alert is shown and the
 * screen stays open.
 */
package com.lorrolor.busseatlk.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.model.BookingSearchStatus;
import com.lorrolor.busseatlk.model.Direction;
import com.lorrolor.busseatlk.model.FilterBookingRequest;
import com.lorrolor.busseatlk.model.User;
import com.lorrolor.busseatlk.model.UserRole;
import com.lorrolor.busseatlk.util.LocalData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BookingHistorySearchActivity  extends AppCompatActivity implements View.OnClickListener{
	
	@BindView(R.id.etPassengerName)
	EditText etPassengerName;
	@BindView(R.id.etPassengerTele)
	EditText etPassengerTele;
	@BindView(R.id.etRefId)
	EditText etRefId;
	@BindView(R.id.etStatus)
	EditText etStatus;
	@BindView(R.id.etJourneyDate)
	EditText etJourneyDate;
	@BindView(R.id.etBookedDate)
	EditText etBookedDate;
	@BindView(R.id.etRoute)
	EditText etRoute;
	@BindView(R.id.btnSearch)
	Button btnSearch;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.toolbarTitle)
	TextView toolbarTitle;
	@BindView(R.id.btnRight)
	ImageButton btnRight;
	@BindView(R.id.btnLeft)
	ImageButton btnLeft;
	
	/**
	 * Loaded once in onCreate; only its first role decides the layout, the home target and whether
	 * a route is sent.
	 */
	private User currUser;
	private FilterBookingRequest mFilterRequest;
	private SimpleDateFormat simpleDateFormat;
	/**
	 * allowedRoutes and allowedRouteStrs are parallel: the label at index i names the route at
	 * index i, so a dialog position maps straight back to a Direction. Both stay unset unless the
	 * user is a bus owner.
	 */
	private Direction[] allowedRoutes;
	private String allowedRouteStrs[];
	/**
	 * Position last tapped in the route dialog. route holds the Direction confirmed with OK and
	 * stays null until then.
	 */
	private int currRouteId;
	private Direction route;
	/**
	 * Holds the display string of each BookingSearchStatus at the same index. statusId is the
	 * selected index into both arrays and starts at 0.
	 */
	private String[] bookingStatuses;
	private int statusId;
	private BookingSearchStatus[] bookingSearchStatuses;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booking_history_search);
		ButterKnife.bind(this);
		currUser= LocalData.getUserDetail(BookingHistorySearchActivity.this);
		setSupportActionBar(toolbar);
		toolbarTitle.setText(getString(R.string.actionbar_title_bookingHistorySearch));

		// Only the first role is checked. Drivers lose the route field; btnRight is shown, but
		// this branch sets no icon or listener on it.
		if(currUser.getRoles()[0]==UserRole.ROLE_BUS_DRIVER){
			etRoute.setVisibility(View.GONE);
			btnRight.setVisibility(View.VISIBLE);
		}else if(currUser.getRoles()[0]==UserRole.ROLE_BUS_OWNER){
			btnRight.setImageDrawable(ContextCompat.getDrawable(BookingHistorySearchActivity.this,R.drawable.home));
			btnRight.setOnClickListener(this);
			etRoute.setOnClickListener(this);
			// Copies the stored direction list into an array and builds a "start - end" label for
			// each route in the same order. currRouteId 0 makes the route dialog open on the first
			// route.
			ArrayList<Direction> routes=new ArrayList<>();
			routes.addAll(LocalData.getDirectionList(BookingHistorySearchActivity.this));
			allowedRoutes=new Direction[routes.size()];
			routes.toArray(allowedRoutes);
			allowedRouteStrs=new String[allowedRoutes.length];
			for(int i=0;i<allowedRoutes.length;i++){
				allowedRouteStrs[i]=allowedRoutes[i].getStart() + " - " + allowedRoutes[i].getEnd();
			}
			currRouteId=0;
		}else{
			etRoute.setVisibility(View.GONE);
			btnRight.setImageDrawable(ContextCompat.getDrawable(BookingHistorySearchActivity.this,R.drawable.home));
			btnRight.setOnClickListener(this);
		}
		btnLeft.setImageDrawable(ContextCompat.getDrawable(BookingHistorySearchActivity.this,R.drawable.back));
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setOnClickListener(this);

		// Listeners registered here fire only on later taps, so the filter object, formatter and
		// status arrays built below are ready by then.
		initWidgets();

		mFilterRequest=new FilterBookingRequest();
		// Both date pickers write through this pattern, and it also fixes the text sent as journey
		// date and booked date.
		simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		statusId=0;//Initial
		//--------------prepare booking statuses---------------
		bookingSearchStatuses=BookingSearchStatus.values();
		bookingStatuses=new String[bookingSearchStatuses.length];

		for(int i=0; i<bookingSearchStatuses.length;i++){
			bookingStatuses[i]=bookingSearchStatuses[i].getBookingStatusStr();
		}
		//-----------------------------------------------------
	}
	/**
	 * Applies the regular font to the form fields and the medium font to the Search button. It
	 * then registers this activity as click listener for Search and for the fields that open
	 * pickers or dialogs.
	 */
	private void initWidgets() {
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		Typeface btnFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
		etPassengerName.setTypeface(typeface);
		etPassengerTele.setTypeface(typeface);
		etJourneyDate.setTypeface(typeface);
		etRefId.setTypeface(typeface);
		etStatus.setTypeface(typeface);
		etBookedDate.setTypeface(typeface);
		btnSearch.setTypeface(btnFont);

		btnSearch.setOnClickListener(this);
		etJourneyDate.setOnClickListener(this);
		etBookedDate.setOnClickListener(this);
		etStatus.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnLeft:
				finish();
				break;
			case R.id.btnRight:
				// Owners, managers and agents go home to OwnerSearchResultActivity; every other
				// role goes to SearchBusActivity. CLEAR_TOP removes the activities above that
				// target if it is already in the back stack, and finish also closes this screen.
				UserRole userRole=currUser.getRoles()[0];
				Intent home;
				if(userRole ==UserRole.ROLE_BUS_OWNER ||
						userRole ==UserRole.ROLE_BUS_MANAGER ||
						userRole ==UserRole.ROLE_BUS_AGENT){
					home=new Intent(BookingHistorySearchActivity.this,OwnerSearchResultActivity.class);
				}else{
					home=new Intent(BookingHistorySearchActivity.this,SearchBusActivity.class);
				}
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();
				break;
			case R.id.btnSearch:
				// Each field is copied only if non-empty, so a request carries just the criteria
				// the user filled in. The others keep whatever a new FilterBookingRequest starts
				// with.
				if(isValidParams()){
					//----------Send back
					Intent intent = new Intent();

					//-----JOURNEY DATE----
					if(!etJourneyDate.getText().toString().equalsIgnoreCase("")){
						mFilterRequest.setJourneyDate(etJourneyDate.getText().toString());
					}
					//-----JOURNEY DATE----
					//-----BOOKED DATE----
					if(!etBookedDate.getText().toString().equalsIgnoreCase("")){
						mFilterRequest.setBookedDate(etBookedDate.getText().toString());
					}
					//-----BOOKED DATE----
					//-----Status----
					if(!etStatus.getText().toString().equalsIgnoreCase("")){
						// Sends the enum constant's toString for the chosen index, not the display
						// text in the field. The field is only filled by the dialog's OK, which
						// also sets statusId.
						mFilterRequest.setStatus(bookingSearchStatuses[statusId].toString());
					}
					//-----Status----

					//-----Passenger Name---
					if(!etPassengerName.getText().toString().equalsIgnoreCase("")){
						mFilterRequest.setPassengerName(etPassengerName.getText().toString());
					}
					//-----Passenger Name---
					//-----Passenger Tele---
					if(!etPassengerTele.getText().toString().equalsIgnoreCase("")){
						mFilterRequest.setPassengerTele(etPassengerTele.getText().toString());
					}
					//-----Passenger Tele---
					//-----REF ID---
					if(!etRefId.getText().toString().equalsIgnoreCase("")){
						mFilterRequest.setRefId(etRefId.getText().toString());
					}
					//-----REF ID---

					//-----ROUTE------
					if(currUser.getRoles()[0]==UserRole.ROLE_BUS_OWNER){
						if(route!=null) {
							mFilterRequest.setDirection(route);
						}
					}
					//-----ROUTE------

					intent.putExtra("FILTER_OBJECT",mFilterRequest);
					// The caller reads the filter from the FILTER_OBJECT extra; RESULT_OK plus
					// finish hands control back to it.
					setResult(RESULT_OK,intent);
					finish();
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(BookingHistorySearchActivity.this);
					builder.setMessage("Please enter at least one value")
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
				break;
			case R.id.etJourneyDate:
				// The picker opens on today's date. Calendar months count from 0 and the picked
				// month comes back the same way, so it goes into Calendar.set unchanged; month
				// index 0 is then formatted as 01.
				final Calendar c = Calendar.getInstance();
				int day = c.get(Calendar.DAY_OF_MONTH);
				int month = c.get(Calendar.MONTH);
				int year = c.get(Calendar.YEAR);

				DatePickerDialog datePickerDialog=new DatePickerDialog(BookingHistorySearchActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDate) {
						Calendar devDate = Calendar.getInstance();
						// Time is set to midnight, but only the day reaches the field, through the
						// dd/MM/yyyy formatter.
						devDate.set(pickedYear, pickedMonth,pickedDate, 0, 0, 0);
						devDate.setFirstDayOfWeek(Calendar.MONDAY);
						Date departureDate=devDate.getTime();
						etJourneyDate.setText(simpleDateFormat.format(departureDate));
					}
				}, year, month, day);
				datePickerDialog.show();
				break;
			case R.id.etBookedDate:
				// Same flow as the journey date, writing to the booked-date field instead.
				final Calendar book = Calendar.getInstance();
				int dayBooked = book.get(Calendar.DAY_OF_MONTH);
				int monthBooked = book.get(Calendar.MONTH);
				int yearBooked = book.get(Calendar.YEAR);

				DatePickerDialog datePickerDialogBooked=new DatePickerDialog(BookingHistorySearchActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDate) {
						Calendar bookedCalendar = Calendar.getInstance();
						bookedCalendar.set(pickedYear, pickedMonth,pickedDate, 0, 0, 0);
						bookedCalendar.setFirstDayOfWeek(Calendar.MONDAY);
						Date bookedDate=bookedCalendar.getTime();
						etBookedDate.setText(simpleDateFormat.format(bookedDate));
					}
				}, yearBooked, monthBooked, dayBooked);
				datePickerDialogBooked.show();
				break;
			case R.id.etRoute:
				// Reachable only for bus owners, the one role whose branch registers this
				// listener. With an empty route list an info alert replaces the dialog.
				if(allowedRoutes.length>0){
					showRouteDialog();
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(BookingHistorySearchActivity.this);
					builder.setMessage("No Routes available")
							.setTitle(R.string.error_title_info)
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
				break;
			case R.id.etStatus:
				showBookingStatusDialog();
				break;
			default:
				break;
		}
	}
	/**
	 * Returns true as soon as one listed field has text, so any single criterion is enough. The
	 * route field is checked too, and it stays empty for roles that hide it.
	 */
	private boolean isValidParams(){
		EditText etParams[]={etJourneyDate,etBookedDate,etPassengerName,etRoute,
				etStatus,etPassengerName,etPassengerTele,etRefId};
		boolean isValid=false;
		for(int i=0;i<etParams.length;i++){
			if(!etParams[i].getText().toString().equalsIgnoreCase("")){
				isValid=true;
				break;
			}
		}
		return isValid;
	}
	/**
	 * statusId and the field text change only on OK, so Cancel keeps the status that the field
	 * shows. A search sends whatever statusId holds whenever etStatus is non-empty.
	 */
	public void showBookingStatusDialog() {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(BookingHistorySearchActivity.this);
		builder.setTitle(R.string.dialog_title_bookingStatus);
		// With a null listener the list itself tracks the checked row, and OK reads it back
		// through getCheckedItemPosition.
		builder.setSingleChoiceItems(bookingStatuses, statusId, null);
		builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				statusId=((android.support.v7.app.AlertDialog) dialog).getListView().getCheckedItemPosition();
				etStatus.setText(bookingStatuses[statusId]);
			}
		});
		builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		android.support.v7.app.AlertDialog dialog = builder.create();
		dialog.show();
	}
	/**
	 * Unlike the status dialog, each tap stores its index in currRouteId at once. After Cancel,
	 * the next dialog opens on the last tapped route, while route and etRoute keep the last
	 * confirmed one.
	 */
	public void showRouteDialog() {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(BookingHistorySearchActivity.this);
		builder.setTitle(R.string.dialog_title_routes);
		builder.setSingleChoiceItems(allowedRouteStrs, currRouteId, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				currRouteId=which;
			}
		});
		builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The label and the Direction come from the same index of the parallel arrays.
				etRoute.setText(allowedRouteStrs[currRouteId]);
				route=allowedRoutes[currRouteId];
			}
		});
		builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		android.support.v7.app.AlertDialog dialog = builder.create();
		dialog.show();
	}
}
