/*
 * Shows a list of booking-history rows, each with passenger, seats, fare, trip and who created or
 * referred it, and gives each row an overflow menu whose entries open dialogs. The menu leads to
 * three server calls: cancel seats (pick seats, then enter a pin), edit the note, and toggle the
 * picked-up flag. Printing is handed to an outside listener. Each call first checks connectivity,
 * shows the one shared progress dialog, and queues an authorised POST on the app-wide Volley
 * queue. Cancel responses come back to the adapter itself, which shows a result dialog and then
 * tells its owner; note and pick-up responses go to small inner listeners that patch the affected
 * row in place and redraw the list.
 */
package com.lorrolor.busseatlk.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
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
import com.lorrolor.busseatlk.model.BookingHistory;
import com.lorrolor.busseatlk.model.BookingStatus;
import com.lorrolor.busseatlk.model.CancelSeat;
import com.lorrolor.busseatlk.model.CancelSeatResponse;
import com.lorrolor.busseatlk.model.Direction;
import com.lorrolor.busseatlk.model.EditNoteRequest;
import com.lorrolor.busseatlk.model.Gender;
import com.lorrolor.busseatlk.model.Seat;
import com.lorrolor.busseatlk.model.SeatBooking;
import com.lorrolor.busseatlk.model.SeatStatus;
import com.lorrolor.busseatlk.model.UserRole;
import com.lorrolor.busseatlk.ui.BookingHistoryActivity;
import com.lorrolor.busseatlk.ui.LoginActivity;
import com.lorrolor.busseatlk.util.AlertDialogUtil;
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
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is itself the Volley success and error listener, but only the cancel request
 * registers it; the note and pick-up requests use their own listener objects, so onResponse here
 * only ever parses cancel replies.
 */
public class RVBookingAdapter extends RecyclerView.Adapter<RVBookingAdapter.BookingViewHolder>
        implements Response.ErrorListener, Response.Listener {

    /**
     * Compared with BookingHistoryActivity.ALL_BUSES in onBindViewHolder; only that value reveals
     * the bus name and route views.
     */
    private int historyType = 0;
    /**
     * Backing list for the rows. Menu actions, bind calls and the inner response listeners all
     * index into it by adapter position.
     */
    private ArrayList<BookingHistory> bookings;
    private Context mContext;
    private OnCancelResponseListener mListener;
    private CustomOnRecyclerItemClickListener mHistoryClickListener;
    private PrintTicketClickListener mPrintTicketClickListener;
    /**
     * A single field reused by all three requests: each init method overwrites it with a new
     * dialog, and whichever response or error arrives dismisses the dialog currently stored here.
     */
    private ProgressDialog mProgressDialog;

    private RequestQueue mQueue;
    private SimpleDateFormat simpleDateFormat;
    /**
     * One Calendar shared by every bind call; onBindViewHolder overwrites its time with the row's
     * creation time on each bind.
     */
    private Calendar cal;
    /**
     * Read once at construction from the stored user detail, so a role change saved later is not
     * seen by an existing adapter. It drives which menu entries each row offers.
     */
    private UserRole loggedInUserRole;


    /**
     * Fired only after the user taps OK on the cancel-success dialog, not when the response first
     * arrives.
     */
    public interface OnCancelResponseListener{
        public void onCancelResponseArrived();
    }
    public interface CustomOnRecyclerItemClickListener {
        /**
         * Receives the adapter position of the row that was long-pressed.
         */
        public void onBookingItemLongClicked(int position);
    }
    public interface PrintTicketClickListener{
        /**
         * hasPrintService is asked every time a row menu opens and gates the print entry;
         * onTicketPrintClicked receives the row's position and its item.
         */
        void onTicketPrintClicked(int position, BookingHistory bookingHistory);
        boolean hasPrintService();
    }

    /**
     * The item-click and print listeners are called without null checks from the holder and from
     * isPrintTicketVisible, so both have to be supplied. The caller's list is stored as is.
     */
    public RVBookingAdapter(ArrayList<BookingHistory> mBookingHistoryItems, Context mContext, OnCancelResponseListener mListener,
                            CustomOnRecyclerItemClickListener itemClickListener, PrintTicketClickListener printBtnClickListener,
                            int historyType) {
        this.bookings = mBookingHistoryItems;
        this.mContext = mContext;
        this.mListener = mListener;
        this.historyType = historyType;
        this.mHistoryClickListener = itemClickListener;
        this.mPrintTicketClickListener = printBtnClickListener;
        // Same pattern the trip strings are parsed with in isCancelVisible; Locale.US keeps digit
        // parsing independent of the device locale.
        this.simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        cal = Calendar.getInstance();
        // Takes only the first role; a user detail with an empty roles array would throw here,
        // while building the adapter.
        loggedInUserRole = LocalData.getUserDetail(mContext).getRoles()[0];
    }

    /**
     * Listeners are attached once, when the holder is created, and read getAdapterPosition only
     * when an event fires, so a recycled holder always acts on the row it shows at that moment.
     */
    class BookingViewHolder extends RecyclerView.ViewHolder {

        TextView passengerName, passengerMobile, tvBookedSeat, tvCancel;
        TextView tvFee, tvBusName, tvRoute;
        TextView tvTripDeparture, tvReferredBy, tvNote;
        ImageButton imgBtnMore;
        ImageView imgPicked;

        BookingViewHolder(View view) {
            super(view);
            passengerName = view.findViewById(R.id.tvPassengerName);
            passengerMobile = view.findViewById(R.id.tvPassengerMobile);
            tvBookedSeat = view.findViewById(R.id.tvBookedSeats);
            tvCancel = view.findViewById(R.id.tvCancel);
            tvFee = view.findViewById(R.id.tvFee);
            tvBusName = view.findViewById(R.id.tvBusName);
            tvRoute = view.findViewById(R.id.tvRoute);
            tvTripDeparture = view.findViewById(R.id.tvTripDeparture);
            tvReferredBy = view.findViewById(R.id.tvReferredBy);
            tvNote = view.findViewById(R.id.tvNote);
            imgBtnMore = view.findViewById(R.id.imgBtnMore);
            imgPicked = view.findViewById(R.id.imgPicked);

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mHistoryClickListener.onBookingItemLongClicked(getAdapterPosition());
                    // Returning false leaves the long press unconsumed, so the view does not treat
                    // it as handled.
                    return false;
                }
            });

            imgBtnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is rebuilt on every tap, so its titles and visible entries always
                    // reflect the row's current state.
                    PopupMenu popupMenu = new PopupMenu(view.getContext(),view);
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch(item.getItemId()){
                                case R.id.menuCancel:
                                    cancelSeat(getAdapterPosition());
                                    break;
                                case R.id.menuNote:
                                    updateNote(getAdapterPosition());
                                    break;
                                case R.id.menuPickedUp:
                                    BookingHistory history =  bookings.get(getAdapterPosition());
                                    // Sends the opposite of the current flag: a row already picked
                                    // up asks to be unpicked, and the reverse.
                                    showUpdateStatusDialog(getAdapterPosition(),history.getId(),!history.isPickedUp());
                                    break;
                                case R.id.menuPrintTicket:
                                   BookingHistory bookingHistory =  bookings.get(getAdapterPosition());
                                   // The row is passed along with its position; printing itself is
                                   // left entirely to the listener.
                                   mPrintTicketClickListener.onTicketPrintClicked(getAdapterPosition(),bookingHistory);
                                   break;
                            }
                            // Returns true for every item, including ids not handled above.
                            return true;
                        }
                    });
                    // The lines below address entries by index (0 cancel, 2 pick-up, 3 print), so
                    // reordering the menu resource changes which rule controls which entry; index
                    // 1 (note) is never hidden.
                    popupMenu.getMenuInflater().inflate(R.menu.booking_item_menu, popupMenu.getMenu());
                    // The cancel title is coloured red only when the entry will be shown.
                    if(isCancelVisible(getAdapterPosition())){
                        SpannableString s = new SpannableString(popupMenu.getMenu().getItem(0).getTitle());
                        s.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), 0);
                        popupMenu.getMenu().getItem(0).setTitle(s);
                    }
                    popupMenu.getMenu().getItem(0).setVisible(isCancelVisible(getAdapterPosition()));

                    // The same menu slot is relabelled so it offers the reverse of the row's
                    // current picked-up state.
                    if(bookings.get(getAdapterPosition()).isPickedUp()){
                        popupMenu.getMenu().getItem(2).setTitle(view.getContext()
                                .getString(R.string.tv_bookingMenu_cancelPickUp));
                    }else{
                        popupMenu.getMenu().getItem(2).setTitle(view.getContext()
                                .getString(R.string.tv_bookingMenu_pickUp));
                    }
                    popupMenu.getMenu().getItem(2).setVisible(isPickupVisible(getAdapterPosition()));
                    popupMenu.getMenu().getItem(3).setVisible(isPrintTicketVisible(getAdapterPosition()));
                    popupMenu.show();

                }
            });
        }
    }

    @Override
    public BookingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout; viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_history_item_one, parent, false);
        return new BookingViewHolder(view);
    }


    @Override
    public void onBindViewHolder(BookingViewHolder holder, int position) {
        // Only the first entry is read for seats, trip, bus and route; an entries array with no
        // elements would throw here.
        final BookingHistory historyItem = this.bookings.get(position);
        final SeatBooking booking = historyItem.getEntries()[0];

        // A null name hides the view; an empty string still leaves it visible.
        if (historyItem.getPassengerName() != null) {
            holder.passengerName.setVisibility(View.VISIBLE);
            holder.passengerName.setText(historyItem.getPassengerName());
        } else {
            holder.passengerName.setVisibility(View.GONE);
        }
        //set passenger mobile number
        holder.passengerMobile.setText(historyItem.getPassengerTele());
        // A new listener is created on each bind and captures this row's phone number.
        holder.passengerMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From API 23 the call starts only if CALL_PHONE is already granted, otherwise the
                // tap does nothing; below 23 the permission comes with installation, so the call
                // starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(mContext,
                            Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + historyItem.getPassengerTele()));
                        mContext.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + historyItem.getPassengerTele()));
                    mContext.startActivity(intent);
                }
            }
        });

        //set trip and place
        if (booking.getPlacesWithTime().length > 0) {
            // Keeps the text before the first "(" and trims it, e.g. "Stop A (06:30)" becomes
            // "Stop A". Without any places the view keeps its earlier text.
            holder.tvTripDeparture.setText(booking.getPlacesWithTime()[0].split("\\(")[0].trim());
        }
        //set free text to display who created the booking/who referred this booking
        if(historyItem.getCreatedByOrg() == null) {
            // A null creator organisation gets a fixed label. An organisation equal, ignoring
            // case, to the logged-in user's shows the creator in brackets, e.g. "OrgX (agent1)";
            // any other, including an empty one, shows only the organisation.
            holder.tvReferredBy.setText("BUSTICKETS.EXAMPLE ");
        }else if(!historyItem.getCreatedByOrg().equalsIgnoreCase("")
                && historyItem.getCreatedByOrg().
                equalsIgnoreCase(LocalData.getUserDetail(mContext).getOrganization())) {
            holder.tvReferredBy.setText(historyItem.getCreatedByOrg() + " (" + historyItem.getCreatedBy() + ")");
        }else{
            holder.tvReferredBy.setText(historyItem.getCreatedByOrg());
        }

        // A non-empty referredBy overrides whatever label the block above chose.
        if (historyItem.getReferredBy() != null) {
            if (!historyItem.getReferredBy().equalsIgnoreCase("")) {
                holder.tvReferredBy.setText(historyItem.getReferredBy());
            }
        }

        // Null or empty notes hide the view; a note of only spaces is still shown.
        if (historyItem.getNote() != null) {
            if (!historyItem.getNote().equalsIgnoreCase("")) {
                holder.tvNote.setVisibility(View.VISIBLE);
                holder.tvNote.setText(historyItem.getNote());
            } else {
                holder.tvNote.setVisibility(View.GONE);
            }
        } else {
            holder.tvNote.setVisibility(View.GONE);
        }

        // The picked-up icon simply mirrors the row's flag.
        holder.imgPicked.setVisibility(historyItem.isPickedUp()?View.VISIBLE:View.GONE);

        //display the seats as CSV when no gender info is available
        // 8,9,10
        if (booking.getSeatsWithGender().matches("")) {
            // Reached only when the gender string is exactly empty, since matches("") accepts
            // nothing else; a null gender string would throw on the check.
            holder.tvBookedSeat.setText(booking.getSeatsCSV());
        } else {
            // 8M , 9M ,10F
            holder.tvBookedSeat.setText(booking.getSeatsWithGender());
        }
        //set date
        cal.setTimeInMillis(Long.valueOf(historyItem.getCreatedDate()));
        //set fee for the trip
        holder.tvFee.setText(historyItem.getTotalFare().getFare().getCurrency() + " "
                + historyItem.getTotalFare().getFare().getAmount());

        // Only this history type sets the bus name and route visible and fills them.
        if (historyType == BookingHistoryActivity.ALL_BUSES) {//this is bus history
            holder.tvBusName.setVisibility(View.VISIBLE);
            holder.tvBusName.setText(booking.getBusName());
            holder.tvRoute.setVisibility(View.VISIBLE);
            holder.tvRoute.setText(booking.getRoute());
        }
    }

    /**
     * Drivers never get the cancel entry, and neither do cancelled bookings. For other rows the
     * first entry's trip must parse as "yyyy-MM-dd HH:mm:ss" and be no more than a day before now.
     * A trip that fails to parse hides the entry.
     */
    private boolean isCancelVisible(int itemPosition) {
        // The driver role is compared by enum identity here, while the pick-up and print checks
        // compare role text.
        if(loggedInUserRole == UserRole.ROLE_BUS_DRIVER || bookings.get(itemPosition).getStatus()
                == BookingStatus.BOOKING_CANCELLED ){
           return false;
        }else{
            try {
                Date bookingDate = simpleDateFormat.parse(bookings.get(itemPosition).getEntries()[0].getTrip());
                // The cutoff is now minus 24 hours, round-tripped through the format so
                // milliseconds drop: at 10:00 the cutoff is 10:00 the previous day, so a trip at
                // 09:59 then hides cancel and one at 10:00 shows it.
                Date currentDate = simpleDateFormat.parse(simpleDateFormat.format(new Date(System.currentTimeMillis()-(24*60*60*1000))));
                // Not before means equal to or after the cutoff.
                return !bookingDate.before(currentDate);
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * matches treats the enum text as a regular expression, which for a plain name like
     * ROLE_BUS_AGENT acts as a whole-string equality check.
     */
    private boolean isPickupVisible(int itemPosition) {
        return !loggedInUserRole.getRole().matches(UserRole.ROLE_BUS_AGENT.toString())
                && bookings.get(itemPosition).getStatus()
                != BookingStatus.BOOKING_CANCELLED;
    }

    /**
     * Same rule as the pick-up entry: hidden for bus agents and for cancelled bookings. It is also
     * hidden while the list owner has no print service.
     */
    private boolean isPrintTicketVisible(int itemPosition) {
        // Same test as isPickupVisible, plus the listener's print-service check, which runs only
        // when the first two pass.
        return !loggedInUserRole.getRole().matches(UserRole.ROLE_BUS_AGENT.toString())
                && bookings.get(itemPosition).getStatus()
                != BookingStatus.BOOKING_CANCELLED && mPrintTicketClickListener.hasPrintService();
    }


    /**
     * Splits the first entry's seats in two. Seats whose state is SEAT_AVAILABLE have already been
     * released and are listed in the title as cancelled; all others become tick boxes. Confirming
     * opens the pin dialog with the chosen seats.
     */
    private void cancelSeat(int itemPosition) {

        final Seat[] seatArr = bookings.get(itemPosition).getEntries()[0].getSeats();
        final BookingHistory historyItem = bookings.get(itemPosition);


        // get user input and set it to seatsToBeCancelled
        final HashSet<Seat> seatsToBeCancelled = new HashSet<Seat>();
        int padding_in_dp = getCustomPadding();
        LinearLayout.LayoutParams mLayoutParams = getCustomLayoutParams();
        TextView tvUnCancellableSeats = new TextView(mContext);
        tvUnCancellableSeats.setLayoutParams(mLayoutParams);

        StringBuffer unCancellableSeatsStringBuffer = new StringBuffer();
        List<String> cancellableSeatsStringList = new ArrayList<>();
        List<Seat> cancellableSeatList = new ArrayList<>();

        // Example: 8 booked male, 9 available female, 10 booked female gives the choices "8M" and
        // "10F" and the title line "Cancelled seats: 9F ". Any gender other than MALE is labelled
        // F.
        for (int i = 0; i < seatArr.length; i++) {
            if (seatArr[i].getState() != SeatStatus.SEAT_AVAILABLE) {
                cancellableSeatsStringList.add(seatArr[i].getNumber() + ((seatArr[i].getGender() == Gender.MALE) ? "M" : "F"));
                cancellableSeatList.add(seatArr[i]);
            } else {
                unCancellableSeatsStringBuffer.append(seatArr[i].getNumber() + ((seatArr[i].getGender() == Gender.MALE) ? "M " : "F "));
            }

        }
        // The label array and cancellableSeatArray are filled in the same order, so the dialog's
        // index "which" maps a tick box straight to its seat.
        final String charSequences[] = new String[cancellableSeatsStringList.size()];
        cancellableSeatsStringList.toArray(charSequences);
        // All false, so the dialog opens with nothing ticked.
        final boolean checkedSeats[] = new boolean[charSequences.length];

        final Seat[] cancellableSeatArray = new Seat[cancellableSeatList.size()];
        cancellableSeatList.toArray(cancellableSeatArray);

        if (!unCancellableSeatsStringBuffer.toString().isEmpty()) {
            tvUnCancellableSeats.setText("Cancelled seats: " + unCancellableSeatsStringBuffer.toString());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        TextView tvHeader = new TextView(mContext);
        tvUnCancellableSeats.setLayoutParams(mLayoutParams);
        tvHeader.setText(R.string.dialog_title_cancel);
        tvHeader.setTypeface(null, Typeface.BOLD);
        tvHeader.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tvHeader.setTextSize(16f);

        LinearLayout llDialogTitleHolder = new LinearLayout(mContext);
        llDialogTitleHolder.setGravity(Gravity.CENTER);
        llDialogTitleHolder.setPadding(padding_in_dp, 0, padding_in_dp, 0);
        llDialogTitleHolder.setOrientation(LinearLayout.VERTICAL);
        llDialogTitleHolder.setLayoutParams(mLayoutParams);
        llDialogTitleHolder.addView(tvHeader);
        // The cancelled-seats line is added under the header only when at least one seat was
        // already released.
        if (!tvUnCancellableSeats.getText().toString().isEmpty()) {
            llDialogTitleHolder.addView(tvUnCancellableSeats);
        }

        builder.setCustomTitle(llDialogTitleHolder);


        builder.setMultiChoiceItems(charSequences, checkedSeats, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Only SEAT_BOOKING_CONFIRMED seats change the selection. Other non-available
                // states still appear as choices and can be ticked on screen, but they stay out of
                // seatsToBeCancelled and checkedSeats.
                if (cancellableSeatArray[which].getState() == SeatStatus.SEAT_BOOKING_CONFIRMED) {
                    if (isChecked) {
                        // if the user checked the item add it to the selected items
                        seatsToBeCancelled.add(cancellableSeatArray[which]);
                        checkedSeats[which] = true;
                    } else {
                        // Else, if the item is already in the array, remove it
                        seatsToBeCancelled.remove(cancellableSeatArray[which]);
                        checkedSeats[which] = false;
                    }
                }
            }
        });

        builder.setPositiveButton("Enter Pin", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Looks for any true flag. Because flags are set only for confirmed seats, "none
                // found" means seatsToBeCancelled is empty too.
                int i;
                for (i = 0; i < checkedSeats.length; i++) {
                    if (checkedSeats[i]) {
                        break;
                    }
                }
                // The Snackbar lookup casts mContext to BookingHistoryActivity, so this path needs
                // the adapter to be built with that activity. Either way the positive button
                // closes the dialog.
                if (i == checkedSeats.length)
                    Snackbar.make(((BookingHistoryActivity) mContext).findViewById(R.id.lstBooking), "Invalid seat selection. Select at least one seat."
                            , Snackbar.LENGTH_SHORT).show();
                else
                    showEnterPinDialog(historyItem, seatsToBeCancelled);
            }
        });

        builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //do nothing
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Second step of cancelling: shows the chosen seats under a pin field and, on OK, sends the
     * cancel request using the first entry's trip, bus, places and direction.
     */
    private void showEnterPinDialog(final BookingHistory historyItem, final HashSet<Seat> seatsToBeCancelled) {
        LinearLayout.LayoutParams mLayoutParams = getCustomLayoutParams();
        int padding_in_dp = getCustomPadding();
        LinearLayout llCustomHolder = new LinearLayout(mContext);
        llCustomHolder.setPadding(padding_in_dp, 0, padding_in_dp, 0);
        llCustomHolder.setOrientation(LinearLayout.VERTICAL);
        llCustomHolder.setLayoutParams(mLayoutParams);

        TextView tvCancelledSeats = new TextView(mContext);
        tvCancelledSeats.setLayoutParams(mLayoutParams);

        final EditText etPin = new EditText(mContext);
        etPin.setHint("Pin");
        etPin.setLayoutParams(mLayoutParams);


        StringBuffer cancelledSeatBuffer = new StringBuffer();
        // HashSet iteration order is unspecified, so the seats can be listed in a different order
        // from how they were ticked.
        for (Seat seat : seatsToBeCancelled) {
            cancelledSeatBuffer.append((seat.getGender() == Gender.MALE) ?
                    (seat.getNumber() + "M " ) : (seat.getNumber() + "F "));
        }
        tvCancelledSeats.setText(cancelledSeatBuffer.toString());

        // The stored pin is filled in only if it is non-null and made of digits alone, at least
        // one.
        if(historyItem.getPin()!=null&&historyItem.getPin().matches("[0-9]+")){
            etPin.setText(historyItem.getPin());
        }

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        mBuilder.setTitle("Enter Pin");
        llCustomHolder.addView(etPin);
        llCustomHolder.addView(tvCancelledSeats);

        mBuilder.setView(llCustomHolder);

        mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A blank or space-only pin is rejected; otherwise the trimmed text is sent with
                // no further format check.
                if (etPin.getText().toString().trim().equalsIgnoreCase("")) {
                    Snackbar.make(((BookingHistoryActivity) mContext).findViewById(R.id.lstBooking), "Invalid pin. Try using valid pin."
                            , Snackbar.LENGTH_SHORT).show();
                } else {
                    //send request to cancel seats
                    initCancelRequest(historyItem.getId(),
                            etPin.getText().toString().trim(),
                            historyItem.getEntries()[0].getTrip(),
                            historyItem.getEntries()[0].getBus(),
                            historyItem.getEntries()[0].getPlaces(),
                            historyItem.getEntries()[0].getDirection(),
                            seatsToBeCancelled);
                }
            }
        });

        mBuilder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //do nothing
            }
        });

        AlertDialog enterPinDialog = mBuilder.create();
        enterPinDialog.show();

    }

    private LinearLayout.LayoutParams getCustomLayoutParams() {
        // Full parent width and content height; shared by the cancel and pin dialogs.
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, // this is layout_width
                LinearLayout.LayoutParams.WRAP_CONTENT); // this is layout_height
    }

    /**
     * Converts 16 dp to pixels and truncates: 32 px at density 2.0, 24 px at 1.5.
     */
    private int getCustomPadding() {
        //convert dp to pixels
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * isPicked is the value to set, not the current one. The dialog cannot be dismissed by back or
     * outside taps; OK closes it and then sends the request.
     */
    private void showUpdateStatusDialog(final int position, final String id, final boolean isPicked){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Confirm Pick Up");
        //Header view
        final LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, // this is layout_width
                LinearLayout.LayoutParams.WRAP_CONTENT); // this is layout_height

        // Same 16 dp as getCustomPadding; halves of it (8 dp) indent the two text lines.
        final int padding_in_dp = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                mContext.getResources().getDisplayMetrics());

        TextView tvSeats = new TextView(mContext);
        // Shows the gender-tagged seat text of the first entry so the user can see which booking
        // is being changed.
        tvSeats.setText("Seats: "+bookings.get(position).getFirstEntry().getSeatsWithGender());
        tvSeats.setPadding(padding_in_dp/2,0,0,0);

        TextView tvMsg = new TextView(mContext);
        tvMsg.setText("Do you want to update the status?");
        tvMsg.setPadding(padding_in_dp/2,padding_in_dp,0,0);

        LinearLayout llCustomHolder = new LinearLayout(mContext);
        llCustomHolder.setOrientation(LinearLayout.VERTICAL);
        llCustomHolder.setLayoutParams(mLayoutParams);
        llCustomHolder.setPadding(padding_in_dp,0,padding_in_dp,padding_in_dp);
        llCustomHolder.addView(tvSeats);
        llCustomHolder.addView(tvMsg);

        builder.setView(llCustomHolder);

        builder.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        initUpdateStatusRequest(position,id,isPicked);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog updateStatusDialog = builder.create();
        // The window exists once create() has run, which is why the animation is set between
        // create and show.
        updateStatusDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
        updateStatusDialog.show();
    }

    /**
     * Opens an editor prefilled with the row's current note and sends the trimmed text on OK.
     */
    private void updateNote(final int itemPosition) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.dialog_title_note);

        final EditText etNote = new EditText(mContext);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, // this is layout_width
                LinearLayout.LayoutParams.WRAP_CONTENT); // this is layout_height

        int padding_in_dp = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                mContext.getResources().getDisplayMetrics());



        etNote.setHint("Note");
        etNote.setText(bookings.get(itemPosition).getNote());
        // Puts the cursor after the existing text; a null note gives an empty field and a cursor
        // at 0.
        etNote.setSelection(etNote.getText().length());

        TextView tvSeats = new TextView(mContext);
        tvSeats.setText("Seats: "+bookings.get(itemPosition).getFirstEntry().getSeatsWithGender());
        tvSeats.setPadding(padding_in_dp/2,0,0,0);

        LinearLayout llCustomHolder = new LinearLayout(mContext);
        llCustomHolder.setOrientation(LinearLayout.VERTICAL);
        llCustomHolder.setLayoutParams(mLayoutParams);
        llCustomHolder.setPadding(padding_in_dp,0,padding_in_dp,padding_in_dp);
        llCustomHolder.addView(tvSeats);
        llCustomHolder.addView(etNote);

        builder.setView(llCustomHolder);

        builder.setPositiveButton(mContext.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Blank input is rejected, so this dialog cannot clear a note, only set a
                // non-empty one.
                if(etNote.getText().toString().trim().equalsIgnoreCase("")){
                    Snackbar.make(((BookingHistoryActivity)mContext).findViewById(R.id.lstBooking),"Empty note. Enter a note."
                            ,Snackbar.LENGTH_SHORT).show();
                }else{
                    initUpdateNoteRequest(itemPosition,bookings.get(itemPosition).getId(),
                            etNote.getText().toString().trim());
                }
            }
        });


        builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                });
            AlertDialog updateNoteDialog = builder.create();
            // Asks for the keyboard to open together with the dialog.
            updateNoteDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            updateNoteDialog.show();

    }


    @Override
    public int getItemCount() {
        // Row count follows the backing list directly.
        return bookings.size();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only cancel requests reach this; the progress dialog was created before the request was
        // queued, and no message is shown for the failure.
        mProgressDialog.dismiss();
    }

    @Override
    public void onResponse(Object response) {

        // Dismissed up front so the result dialogs below are not covered by it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        try {
            // Volley hands over a JSONObject, which is why the cast on the next line holds; the
            // copy made here is kept for the logout and error-text checks.
            JSONObject resultJsonObject = new JSONObject(response.toString());

            String errorResponse = ((JSONObject)response).getString("code");
            // The whole code must be "E-4" plus exactly three digits: "E-4001" matches, "E-5001"
            // and "E-40" do not.
            final Pattern errorPattern = Pattern.compile("^((E-4)(\\d{3}))");
            if (errorPattern.matcher(errorResponse).matches()) {
                // if code matches
                // dismiss dialog
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // After the user closes the error, the session is cleared and the login screen
                // opened only if the response asks for logout; the cast again needs a
                // BookingHistoryActivity.
                DialogInterface.OnClickListener clickListener = new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            if (ResponseCodeHandler.isLogOutRequired(resultJsonObject)) {
                                // -logout user
                                // -start Login Activity
                                // -destroy this activity
                                LocalData.clearLocalData(mContext);
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                ((BookingHistoryActivity)mContext).finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                // Client errors show the server's description; everything else that matched the
                // pattern shows a generic server error.
                AlertDialog errorAlertDialog = (ResponseCodeHandler.isClientError(resultJsonObject))?
                        AlertDialogUtil.getErrorAlertDialogBuilder(mContext,ResponseCodeHandler
                                .getErrorDesc(resultJsonObject),clickListener).create():
                        AlertDialogUtil.getErrorAlertDialogBuilder(mContext,"Server Error",clickListener).create();
                errorAlertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                errorAlertDialog.show();

            } else {

                // A top-level code that does not match may still carry an error nested under
                // result.status-code, checked with the same pattern.
                String status_code = resultJsonObject.getJSONObject("result").getJSONObject("status-code").getString("code");
                if (errorPattern.matcher(status_code).matches()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(resultJsonObject.getJSONObject("result").getJSONObject(
                            "status-code").getString("description"))
                            .setTitle("Error")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                    alertDialog.show();
                } else {
                    Gson gson = new Gson();
                    Type cancelSeatResType = new TypeToken<CancelSeatResponse>() {
                    }.getType();

                    // Only the first booking in the reply is read; its seats now in SEAT_AVAILABLE
                    // state are the released ones, listed like "8M 10F ".
                    CancelSeatResponse cancelSeatResponse = gson.fromJson(resultJsonObject.getString("result"), cancelSeatResType);
                    Seat[] cancelledBookedSeats = cancelSeatResponse.getBookings()[0].getSeats();
                    StringBuffer released_seats = new StringBuffer();
                    for (int i = 0; i < cancelledBookedSeats.length; i++) {
                        Seat seat = cancelledBookedSeats[i];
                        // Compares the state's name text, ignoring case, rather than the enum
                        // value.
                        if (seat.getState().getName().equalsIgnoreCase("SEAT_AVAILABLE")) {
                            if (seat.getGender() == Gender.MALE) {
                                released_seats.append(seat.getNumber() + "M ");
                            } else {
                                released_seats.append(seat.getNumber() + "F ");
                            }
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("Cancel success! " + released_seats.toString() + " available for booking")
                            .setTitle("Info")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // The owner is told only after the user acknowledges, so any
                                    // reload waits for that tap.
                                    mListener.onCancelResponseArrived();
                                }
                            });

                    AlertDialog cancelSeatSuccessDialog = builder.create();
                    cancelSeatSuccessDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                    cancelSeatSuccessDialog.show();
                }
            }
        } catch (JSONException e) {
            // A malformed reply is only logged, and no dialog appears.
            e.printStackTrace();
        }

        // Runs on every path, including after the earlier dismissals; dismissing a dialog that is
        // no longer showing has no effect.
        mProgressDialog.dismiss();
    }

    public void setBookings(ArrayList<BookingHistory> bookings) {
        // Empties the previously held list before swapping in the new one. No change notification
        // is sent here, so the rows on screen update only when a notify call follows.
        if(this.bookings!=null) {
            this.bookings.clear();
        }
        this.bookings = bookings;
    }

    /**
     * Does nothing visible if the body cannot be built; otherwise it shows a non-cancellable
     * progress dialog and queues the POST, and only the response or error callbacks close that
     * dialog.
     */
    private void initCancelRequest(String id,String pin,
                                   String trip,String bus,String[] places,
                                   Direction direction,HashSet<Seat> seatsToBeCancelled){

        if(NetworkUtil.getConnectivityStatus(mContext) != NetworkUtil.TYPE_NOT_CONNECTED) {
            final JSONObject jsonRequestObj = initRequestObj(id,pin,trip,bus,places,
                    direction,seatsToBeCancelled);
            if (jsonRequestObj != null) {
                mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setMessage("Cancelling...");
                mProgressDialog.setCancelable(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.show();

                mQueue = BusSeatLKVolleyQueue.getInstance(mContext).getRequestQueue();
                // The token is read once and captured, so the header sends the value stored when
                // the request was built.
                final String finalAccessToken = LocalData.getAccessToken(mContext);
                // The adapter is passed as both the success and the error listener, which routes
                // the reply to onResponse or onErrorResponse above.
                JsonObjectRequest mJsObjRequest = new JsonObjectRequest(
                        Request.Method.POST, BuildConfig.API_URL + "/booking/cancel",
                        jsonRequestObj,
                        this,
                        this) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + finalAccessToken);
                        return headers;
                    }
                };
                mQueue.add(mJsObjRequest);
            }
        }
        else{
            Toast.makeText(mContext, mContext.getString(R.string
                    .error_message_noInternetConnection),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The progress dialog is shown before the body is serialized. The listener keeps the row
     * position and the trimmed note, which it writes into the list only after a successful reply.
     */
    private void initUpdateNoteRequest(final int itemPosition, String id, String note){
        if(NetworkUtil.getConnectivityStatus(mContext) != NetworkUtil.TYPE_NOT_CONNECTED) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Updating Note...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();
            final EditNoteRequest noteRequestObj = new EditNoteRequest(id,note);
            Gson gson = new Gson();
            try {
                final JSONObject jsonRequestObj = new JSONObject(gson.toJson(noteRequestObj));
                mQueue = BusSeatLKVolleyQueue.getInstance(mContext).getRequestQueue();
                final String finalAccessToken = LocalData.getAccessToken(mContext);
                NoteEditListener noteEditListener = new NoteEditListener(itemPosition,note);
                JsonObjectRequest mJsObjRequest = new JsonObjectRequest(
                        Request.Method.POST, BuildConfig.API_URL + "/booking/update-note",
                        jsonRequestObj,
                        noteEditListener,
                        noteEditListener) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + finalAccessToken);
                        return headers;
                    }
                };
                mQueue.add(mJsObjRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{
            Toast.makeText(mContext, mContext.getString(R.string
                    .error_message_noInternetConnection),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No body is sent; the booking id and target flag go in the path, e.g.
     * "/booking/pickup/<id>/true".
     */
    private void initUpdateStatusRequest(final int itemPosition, String id, boolean isPicked){
        if(NetworkUtil.getConnectivityStatus(mContext) != NetworkUtil.TYPE_NOT_CONNECTED) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Updating status...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();

            mQueue = BusSeatLKVolleyQueue.getInstance(mContext).getRequestQueue();
            final String finalAccessToken = LocalData.getAccessToken(mContext);
            UpdatePickListener updatePickListener = new UpdatePickListener(itemPosition,isPicked);
            JsonObjectRequest mJsObjRequest = new JsonObjectRequest(
                    Request.Method.POST, BuildConfig.API_URL + "/booking/pickup/"+id+"/"+isPicked,
                    null,
                    updatePickListener,
                    updatePickListener) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + finalAccessToken);
                    return headers;
                }
            };
            mQueue.add(mJsObjRequest);
        }
        else{
            Toast.makeText(mContext, mContext.getString(R.string
                    .error_message_noInternetConnection),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the chosen seats into an array, wraps them with the booking details in a CancelSeat
     * and turns it into JSON through Gson; returns null if that text cannot be parsed back as
     * JSON.
     */
    private JSONObject initRequestObj(String id, String pin, String trip, String bus,
                                      String[] places, Direction direction,
                                      HashSet<Seat> seatsToBeCancelled){

        Seat[] seatsToBeCancelledArr = new Seat[seatsToBeCancelled.size()];
        seatsToBeCancelled.toArray(seatsToBeCancelledArr);

        final CancelSeat cancelSeatObj = new CancelSeat(id, pin, bus, trip,
                direction, seatsToBeCancelledArr, places);

        Gson gson = new Gson();
        JSONObject jsonRequestObj = null;
        try {
            jsonRequestObj = new JSONObject(gson.toJson(cancelSeatObj));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRequestObj;
    }

    /**
     * Handles note-update replies. The position is the index at the time the request was sent, and
     * the success path writes into bookings at that index.
     */
    private class NoteEditListener implements Response.ErrorListener,Response.Listener{

        private int position;
        private String note;
        NoteEditListener(int position,String note){
            this.position = position;
            this.note = note;
        }
        @Override
        public void onErrorResponse(VolleyError error) {
            // Only closes the progress dialog; the row keeps its old note and no message is shown.
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Object response) {
            mProgressDialog.dismiss();
            try {
                final JSONObject resultJsonObject = new JSONObject(response.toString());
                // On success the new note is written locally and the whole list redrawn, rather
                // than reloading from the server.
                if(!ResponseCodeHandler.isErrorResponse(resultJsonObject)) {
                    bookings.get(position).setNote(note);
                    notifyDataSetChanged();
                }else{
                    // Same error and logout handling as the cancel path in the adapter's
                    // onResponse.
                    DialogInterface.OnClickListener clickListener = new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                if (ResponseCodeHandler.isLogOutRequired(resultJsonObject)) {
                                    // logout user
                                    // start Login Activity
                                    // destroy this activity
                                    LocalData.clearLocalData(mContext);
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    ((BookingHistoryActivity)mContext).finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    AlertDialog errorAlertDialog = (ResponseCodeHandler.isClientError(resultJsonObject))?
                            AlertDialogUtil.getErrorAlertDialogBuilder(mContext,ResponseCodeHandler
                                    .getErrorDesc(resultJsonObject),clickListener).create():
                            AlertDialogUtil.getErrorAlertDialogBuilder(mContext,"Server Error",clickListener).create();
                    errorAlertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                    errorAlertDialog.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles pick-up replies, keeping the row position and the flag that was requested.
     */
    private class UpdatePickListener implements Response.Listener,Response.ErrorListener{

        private int position;
        boolean isPicked;
        UpdatePickListener(int position,boolean isPicked){
            this.position = position;
            this.isPicked = isPicked;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Only closes the progress dialog; the row's flag stays unchanged.
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Object response) {
            mProgressDialog.dismiss();
            try {
                final JSONObject resultJsonObject = new JSONObject(response.toString());
                if(!ResponseCodeHandler.isErrorResponse(resultJsonObject)){
                    // The local flag changes only after the server accepts, so the icon and menu
                    // title change together on the next redraw.
                    bookings.get(position).setPickedUp(isPicked);
                    notifyDataSetChanged();
                }else{
                    // Same error and logout handling as the note listener.
                    DialogInterface.OnClickListener clickListener = new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                if (ResponseCodeHandler.isLogOutRequired(resultJsonObject)) {
                                    // logout user
                                    // start Login Activity
                                    // destroy this activity
                                    LocalData.clearLocalData(mContext);
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    ((BookingHistoryActivity)mContext).finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    AlertDialog errorAlertDialog = (ResponseCodeHandler.isClientError(resultJsonObject))?
                            AlertDialogUtil.getErrorAlertDialogBuilder(mContext,ResponseCodeHandler
                                    .getErrorDesc(resultJsonObject),clickListener).create():
                            AlertDialogUtil.getErrorAlertDialogBuilder(mContext,"Server Error",clickListener).create();
                    errorAlertDialog.getWindow().setWindowAnimations(R.style.custom_popup_dialog_anim);
                    errorAlertDialog.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
