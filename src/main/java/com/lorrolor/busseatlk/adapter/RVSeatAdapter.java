/*
 * Renders a grid of Seat cells, each showing the seat number and a coloured box whose drawable is
 * chosen from the seat's SeatStatus and gender, and forwards taps and long presses to an
 * OnSeatItemClickListener. The list is held by reference and read on each bind. A null entry is
 * allowed and draws a blank cell with no background. Each bind resets both the label and the
 * background, because cells are recycled.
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
import com.lorrolor.busseatlk.model.Gender;
import com.lorrolor.busseatlk.model.Seat;
import com.lorrolor.busseatlk.model.SeatStatus;

import java.util.List;

public class RVSeatAdapter extends RecyclerView.Adapter<RVSeatAdapter.SeatHolder> {

    private List<Seat> seats;
    private Context mContext;
    private OnSeatItemClickListener mListener;

    public interface OnSeatItemClickListener{

        void onSeatItemClicked(Seat currSeat, View view);
        void onSeatItemLongClicked(Seat currSeat, View view);
    }

    public RVSeatAdapter(List<Seat> seats,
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

        // A null seat, or a number containing "!", gets an empty label; the text is set in both
        // cases so a reused cell never keeps an old number.
        if(currSeat != null && !currSeat.getNumber().contains("!")){
            holder.seatNumber.setText(currSeat.getNumber());
        }
        else{
            holder.seatNumber.setText("");
        }

        // Branches are tried in order and the first match wins. For an available seat, gender MALE
        // gives green, any other non-null gender gives blue, and a null gender falls to the next
        // branch, which also gives green.
        if(currSeat != null && currSeat.getState() != null &&
                currSeat.getGender() != null &&
                currSeat.getState() == SeatStatus.SEAT_AVAILABLE){

            int res;

            if(currSeat.getGender() == Gender.MALE){ res = R.drawable.green_filled_box; }
            else{ res = R.drawable.blue_filled_box; }

            holder.llGridBox.setBackground(ContextCompat.getDrawable(mContext, res));
        }
        else if(currSeat != null && currSeat.getState() != null &&
                currSeat.getGender() == null &&
                currSeat.getState() == SeatStatus.SEAT_AVAILABLE){

            holder.llGridBox.setBackground(ContextCompat.getDrawable(mContext, R.drawable.green_filled_box));
        }
        else if(currSeat != null && currSeat.getState() != null &&
                (currSeat.getState() == SeatStatus.SEAT_NOT_PROVIDED ||
                        currSeat.getState() == SeatStatus.SEAT_REMOVED) &&
                !currSeat.getNumber().equalsIgnoreCase("") &&
                !currSeat.getNumber().contains("!")){
            // Not-provided and removed seats turn yellow only when their number is non-empty and
            // free of "!". A removed seat numbered "!" matches none of the later branches either,
            // so it ends in the final else with no background.
            holder.llGridBox.setBackground(ContextCompat.getDrawable(mContext, R.drawable.yellow_filled_box));
        }
        else if(currSeat != null && currSeat.getState() != null &&
                currSeat.getState() == SeatStatus.SEAT_BOOKING_CONFIRMED){
            holder.llGridBox.setBackground(ContextCompat.getDrawable(mContext, R.drawable.grey_filled_box));
        }
        else if(currSeat != null && currSeat.getState() != null &&
                currSeat.getState() == SeatStatus.SEAT_LOCKED){

            // Locked seats are coloured by getTempGender rather than getGender: MALE gives red,
            // and any other value, null included, gives orange.
            int res;

            if(currSeat.getTempGender() == Gender.MALE){ res = R.drawable.red_filled_box; }
            else{ res = R.drawable.orange_filled_box; }

            holder.llGridBox.setBackground(ContextCompat.getDrawable(mContext, res));
        }
        else if(currSeat != null && currSeat.getState() != null &&
                currSeat.getState() == SeatStatus.SEAT_BOOKING_PROGRESS){
            holder.llGridBox.setBackground(ContextCompat.getDrawable(mContext, R.drawable.black_filled_box));
        }
        else{
            // Clearing the background matters because views are recycled; without it a reused cell
            // would keep the previous seat's colour.
            holder.llGridBox.setBackground(null);
        }

        // Both listeners capture the Seat bound here, which may be null for a blank cell, so the
        // listener must accept a null seat.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSeatItemClicked(currSeat, v);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mListener.onSeatItemLongClicked(currSeat, v);
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return seats.size();
    }
}
