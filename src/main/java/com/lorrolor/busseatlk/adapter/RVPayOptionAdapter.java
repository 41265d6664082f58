/*
 * Shows a list of PaymentGateway items as pill-styled text rows in a RecyclerView and passes a
 * tapped gateway to a PayOptionClickListener. The constructor keeps the caller's list by
 * reference, so getItemCount and every bind read it live, and the caller must notify the adapter
 * after changing it. Binding sets the gateway name and picks a filled or an outlined pill from
 * isPreferred.
 */
package com.lorrolor.busseatlk.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.model.PaymentGateway;

import java.util.ArrayList;
import java.util.List;

public class RVPayOptionAdapter extends RecyclerView.Adapter<RVPayOptionAdapter.PayOptionHolder> {

    private List<PaymentGateway> paymentGateways;
    /**
     * Must be non-null, since onClick calls it without a check.
     */
    private PayOptionClickListener mListener;
    /**
     * Used only to resolve the pill drawables and colours during binding.
     */
    private Context mContext;

    public interface PayOptionClickListener{

        void onPayOptionClicked(PaymentGateway paymentGateway);
    }

    public RVPayOptionAdapter(ArrayList<PaymentGateway> paymentGInfoList,
                              PayOptionClickListener listener,
                              Context context){
        this.paymentGateways = paymentGInfoList;
        this.mListener = listener;
        this.mContext = context;
    }

    class PayOptionHolder extends RecyclerView.ViewHolder{

        View optionView;
        TextView tvOption;

        PayOptionHolder(View v){
            super(v);
            optionView = v;
            tvOption = v.findViewById(R.id.tvPayOption);
        }
    }

    @Override
    public PayOptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pay_option, parent, false);
        return new PayOptionHolder(v);
    }

    @Override
    public void onBindViewHolder(final PayOptionHolder holder, int position) {
        holder.tvOption.setText(paymentGateways.get(position).getName());

        // Both branches set the background and the text colour, so a recycled row that showed a
        // preferred gateway is fully restyled when rebound to one that is not.
        if(paymentGateways.get(position).isPreferred()){
            holder.tvOption.setBackground(ContextCompat.getDrawable(mContext,
                    R.drawable.primary_color_filled_pill));
            holder.tvOption.setTextColor(ContextCompat.getColor(mContext,
                    R.color.white));
        } else {
            holder.tvOption.setBackground(ContextCompat.getDrawable(mContext,
                    R.drawable.primary_color_empty_pill));
            holder.tvOption.setTextColor(ContextCompat.getColor(mContext,
                    R.color.colorPrimary));
        }

        holder.optionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's adapter position at tap time, not the position bound above,
                // so the reported gateway follows the row if items moved after binding.
                mListener.onPayOptionClicked(paymentGateways.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return paymentGateways.size();
    }
}
