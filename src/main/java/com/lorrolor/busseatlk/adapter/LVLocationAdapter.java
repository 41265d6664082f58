/*
 * Shows location names in a filterable list built from single_string_item rows. stations holds the
 * full list from the constructor, and filteredStations, the same object at first, is the list that
 * getCount, getItem and getView read. getFilter lazily makes one ValueFilter, which keeps the
 * names containing the constraint regardless of case, then swaps filteredStations and notifies the
 * list. Each row's holder also looks up the img_select image view, which getView does not change.
 */
package com.lorrolor.busseatlk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrolor.busseatlk.R;

import java.util.ArrayList;

public class LVLocationAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater mInflater;
    private ValueFilter mValueFilter;
    private ArrayList<String> stations;
    private ArrayList<String> filteredStations;

    public LVLocationAdapter(Context context, ArrayList<String> results) {
        stations = results;
        // No copy is taken: both fields point at the caller's list until a filter result replaces
        // filteredStations.
        filteredStations = results;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return filteredStations.size();
    }

    public Object getItem(int position) {
        return filteredStations.get(position);
    }

    public long getItemId(int position) {
        // Ids are always 0, so a row can only be identified by its position.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LocationHolder holder;

        // The holder is kept in the view tag, so recycled rows reuse both looked-up views.
        if (convertView == null) {
            holder = new LocationHolder();
            convertView = mInflater.inflate(R.layout.single_string_item, null);
            holder.locationName = convertView.findViewById(R.id.tv_location);
            holder.checkedTick = convertView.findViewById(R.id.img_select);
            convertView.setTag(holder);
        } else {
            holder = (LocationHolder) convertView.getTag();
        }
        holder.locationName.setText(filteredStations.get(position));
        return convertView;
    }

    class LocationHolder {
        public TextView locationName;
        public ImageView checkedTick;
    }


    @Override
    public Filter getFilter() {
        if (mValueFilter == null) {
            mValueFilter = new ValueFilter();
        }
        return mValueFilter;
    }

    private class ValueFilter extends Filter {
        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // The empty-constraint branch publishes the original list object, so clearing the
            // search shows every location again.
            if ((constraint.toString().equalsIgnoreCase(""))) {
                results.values = stations;
                results.count = stations.size();
            } else {
                String filterString = constraint.toString().toLowerCase();

                ArrayList<String> originalList = stations;
                int count = originalList.size();
                final ArrayList<String> nlist = new ArrayList<String>(count);
                String filterableString;
                for (int i = 0; i < count; i++) {
                    filterableString = originalList.get(i);
                    // Example: the constraint "ILL" keeps "Hill Road", because both strings are
                    // lower-cased before contains runs.
                    if (filterableString.toLowerCase().contains(filterString)) {
                        nlist.add(filterableString);
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
            }
            return results;
        }

        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The field is replaced rather than edited, which leaves stations whole for the next
            // filter pass.
            filteredStations = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }
    }

}
