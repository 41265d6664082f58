/*
 * Renders the seat grid for a view where only taps are handled, with fewer colour states than the
 * booking grid. Each cell shows the seat number, unless it is null or contains "!", and a box
 * drawable chosen from SeatStatus alone. Gender is ignored: available seats are always green and
 * locked seats always red. No branch handles booking in progress, so such seats, like null
 * entries, end with no background. The list is held by reference and read on each bind.
 */
package com.lorrolor.busseatlk.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.model.Seat;
import com.lorrolor.busseatlk.model.SeatStatus;

import java.util.List;

public class RVSeatAddRemoveAdapter extends RecyclerView.Adapter<RVSeatAddRemoveAdapter.SeatHolder> {

    private List<Seat> seats;
    private Context mContext;
    private OnSeatItemClickListener mListener;

    public interface OnSeatItemClickListener{

        void onSeatItemClicked(Seat currSeat, View view);
    }

    public RVSeatAddRemoveAdapter(List<Seat> seats,
                                  Context mContext,
                                  OnSeatItemClickListener mListener){

        this.seats = seats;
        this.mContext = mContext;
        this.mListener = mListener;
    }

    class SeatHolder extends RecyclerView.ViewHolder{

        TextView seatNumber;
        LinearLayout llGridBox;
        View itemView;

        public SeatHolder(View v){
            super(v);
            seatNumber = v.findViewById(R.id.seatNumber);
            llGridBox = v.findViewById(R.id.llGridBox);
            itemView = v;
        }
    }

    @Override
    public SeatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.seat_item, parent, false);
        return new SeatHolder(v);
    }

    @Override
    public void onBindViewHolder(final SeatHolder holder, int position) {

        final Seat currSeat = seats.get(position);

        // The label is set on both paths so a recycled cell never shows the number of the seat it
        // held before.
        if(currSeat != null && !currSeat.getNumber().contains("!")){
            holder.seatNumber.setText(currSeat.getNumber());
        }
        else{
            holder.seatNumber.setText("");
        }

        // Branches are tried in order and the first match wins; every branch after this one also
        // needs a non-null seat and state.
        if(currSeat != null && currSeat.getState() != null &&
                currSeat.getState() == SeatStatus.SEAT_AVAILABLE){
            holder.llGridBox.setBackground(ContextCompat.getDrawable(mContext, R.drawable.green_filled_box));
        }
        else if(currSeat != null && currSeat.getState() != null &&
                (currSeat.getState() == SeatStatus.SEAT_NOT_PROVIDED ||
                        currSeat.getState() == SeatStatus.SEAT_REMOVED) &&
                !currSeat.getNumber().equalsIgnoreCase("") &&
                !currSeat.getNumber().contains("!")){
            // Yellow needs a not-provided or removed state plus a non-empty number free of "!";
            // for example, a removed seat numbered "" matches no later branch and is left without
            // a background.
            holder.llGridBox.setBackground(ContextCompat.getDrawable(mContext, R.drawable.yellow_filled_box));
        }
        else if(currSeat != null && currSeat.getState() != null &&
                currSeat.getState() == SeatStatus.SEAT_BOOKING_CONFIRMED){
            holder.llGridBox.setBackground(ContextCompat.getDrawable(mContext, R.drawable.grey_filled_box));
        }
        else if(currSeat != null && currSeat.getState() != null &&
                currSeat.getState() == SeatStatus.SEAT_LOCKED){
            holder.llGridBox.setBackground(ContextCompat.getDrawable(mContext, R.drawable.red_filled_box));
        }
        else{
            // Resetting to null keeps a reused cell from showing the previous seat's colour.
            holder.llGridBox.setBackground(null);
        }

        // Captures the Seat bound here, which is null for blank cells, so the listener must accept
        // a null seat.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSeatItemClicked(currSeat, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return seats.size();
    }
}
