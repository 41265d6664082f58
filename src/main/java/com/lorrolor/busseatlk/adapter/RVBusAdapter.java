/*
 * Renders a RecyclerView of bus trips from bus_item_three rows, one Bus per position.
 * onCreateViewHolder gives each BusViewHolder the listener the adapter was built with, and the
 * holder turns taps and long presses into position callbacks. onBindViewHolder fills nine text
 * views: the fare without decimals, a type label and color, a seat count or a sold-out note, the
 * direction's endpoints, times cut from space-separated strings, and a booking-window line styled
 * by status. The bus list is the caller's object and stays shared until setBuses replaces it.
 */
package com.lorrolor.busseatlk.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.model.Bus;

import java.util.ArrayList;
import java.util.List;

public class RVBusAdapter extends RecyclerView.Adapter<RVBusAdapter.BusViewHolder> {

    private List<Bus> buses;

    private CustomOnRecyclerItemClickListener mBusItemClickListener;

    /**
     * Custom interface to respond to list item clicks. We need to do this because clicks on
     * the items themselves are handled from the view holder, not from within the adapter.
     */
    public interface CustomOnRecyclerItemClickListener {
        void onBusItemClicked(int position);

        void onBusItemLongClicked(int position);
    }

    public static class BusViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        TextView busName;
        TextView busFee;
        TextView busType;
        TextView availableSeat;
        TextView busDeparture;
        TextView busArrival;
        TextView busDepartureTime;
        TextView busArrivalTime;
        TextView tvBookingWindowStatus;

        /**
         * Each holder keeps its own reference to the adapter's listener, passed in when the holder
         * is created.
         */
        private CustomOnRecyclerItemClickListener mBusItemClickListener;

        BusViewHolder(View itemView, CustomOnRecyclerItemClickListener mListener) {
            super(itemView);

            mBusItemClickListener = mListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            busName = itemView.findViewById(R.id.tvBusName);
            busFee = itemView.findViewById(R.id.tvFee);
            busType = itemView.findViewById(R.id.tvBusType);
            availableSeat = itemView.findViewById(R.id.tvSeatAvailable);
            busDeparture = itemView.findViewById(R.id.tvTripDeparture);
            busArrival = itemView.findViewById(R.id.tvArrival);
            busDepartureTime = itemView.findViewById(R.id.tvDepartureTime);
            busArrivalTime = itemView.findViewById(R.id.tvArrivalTime);
            tvBookingWindowStatus = itemView.findViewById(R.id.tvBookingWindowStatus);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is being
            // removed or a layout is pending, and that value reaches the listener unchanged.
            int clickedPosition = getAdapterPosition();
            mBusItemClickListener.onBusItemClicked(clickedPosition);
        }

        @Override
        public boolean onLongClick(View view) {
            int clickedPosition = getAdapterPosition();
            mBusItemClickListener.onBusItemLongClicked(clickedPosition);
            // Returning true consumes the long press, so the ordinary click callback does not fire
            // for the same gesture.
            return true;
        }

    }

    public RVBusAdapter(ArrayList<Bus> buses, CustomOnRecyclerItemClickListener mListener) {
        this.buses = buses;
        mBusItemClickListener = mListener;
    }

    @Override
    public BusViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.bus_item_three, viewGroup, false);
        return new BusViewHolder(view, mBusItemClickListener);
    }

    @Override
    public void onBindViewHolder(BusViewHolder holder, int position) {
        final Bus b = buses.get(position);
        holder.busName.setText(b.getName());
        // intValue truncates toward zero, so an amount of 1250.75 shows as the currency, a space
        // and "1250".
        String fee = b.getBusFare().getCurrency() + " "
                + String.valueOf(Double.valueOf(b.getBusFare().getAmount()).intValue());
        holder.busFee.setText(fee);

        switch (b.getType()) {
            case NORMAL:
                // NORMAL and LUXURY show the enum's own type string, while the two-word types get
                // the spaced labels written here.
                holder.busType.setText(b.getType().getType());
                break;
            case SEMI_LUXURY:
                holder.busType.setText("SEMI LUXURY");
                break;
            case LUXURY:
                holder.busType.setText(b.getType().getType());
                break;
            case SUPER_LUXURY:
                holder.busType.setText("SUPER LUXURY");
                break;
        }

        // parseColor throws IllegalArgumentException if the stored color string is not in a form
        // it accepts, such as "#RRGGBB".
        holder.busType.setBackgroundColor(Color.parseColor(b.getBusTypeColor()));
        String availableSeats;

        // Both branches set the text size, so a recycled row never keeps the size of the bus it
        // showed before. 12 free of 45 reads "12/45" at 18sp, and 0 free reads "Sold Out" at 14sp.
        if (b.getNum_of_available_seats() > 0) {
            availableSeats = b.getNum_of_available_seats() + "/" + b.getNum_of_seats();
            holder.availableSeat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        } else {
            holder.availableSeat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            availableSeats = "Sold Out";
        }
        holder.availableSeat.setText(availableSeats);

        holder.busDeparture.setText(b.getDirection().getStart());
        holder.busArrival.setText(b.getDirection().getEnd());

        String[] departureTime = b.getDepartureTime().split(" ");
        // Each time string needs at least four space-separated tokens, and only the third and
        // fourth are shown: "a b 10:30 AM" displays "10:30 AM".
        holder.busDepartureTime.setText(departureTime[2] + " " + departureTime[3]);

        String[] arrivalTime = b.getArrivalTime().split(" ");
        holder.busArrivalTime.setText(arrivalTime[2] + " " + arrivalTime[3]);

        // Each case sets the text color, size, background and text, so a row reused across
        // statuses carries nothing over from its previous bus.
        switch (b.getBookingWindowStatus()) {
            case BOOKING_WINDOW_OPENED:
                // The closing time is cut the same way as the trip times, and its third and fourth
                // tokens follow the tv_label_closing string.
                String[] closingDate = b.getBookingWindowCloseTime().split(" ");
                holder.tvBookingWindowStatus.setTextColor(Color.GRAY);
                holder.tvBookingWindowStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.f);
                holder.tvBookingWindowStatus.setBackgroundColor(Color.TRANSPARENT);
                holder.tvBookingWindowStatus.setText(holder.tvBookingWindowStatus.getContext().getString(R.string.tv_label_closing) + " " + closingDate[2] + " " + closingDate[3]);
                break;
            case BOOKING_WINDOW_CLOSED:
                holder.tvBookingWindowStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
                holder.tvBookingWindowStatus.setBackgroundColor(Color.parseColor("#FFA500"));
                holder.tvBookingWindowStatus.setTextColor(Color.parseColor("#FFFFFF"));
                holder.tvBookingWindowStatus.setText(holder.tvBookingWindowStatus.getContext().getString(R.string.tv_label_bookingClosed));
                break;
            case BOOKING_WINDOW_NA:
                holder.tvBookingWindowStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
                holder.tvBookingWindowStatus.setBackgroundColor(Color.RED);
                holder.tvBookingWindowStatus.setTextColor(Color.parseColor("#FFFFFF"));
                holder.tvBookingWindowStatus.setText(holder.tvBookingWindowStatus.getContext().getString(R.string.tv_label_bookingUnopened));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return buses.size();
    }

    /**
     * The old list object is emptied before the field is replaced, and no change notification is
     * sent here. A null list keeps the old one.
     */
    public void setBuses(ArrayList<Bus> buses) {
        if (buses != null) {
            // If the argument is the very list already held, clear runs first and leaves that list
            // empty.
            this.buses.clear();
            this.buses = buses;
        }
    }

    public void clearBuses() {
        // Empties the list in place, which also empties the caller's list passed to the
        // constructor. No notify call is made here, so the view changes only after one is made.
        this.buses.clear();
    }
}
