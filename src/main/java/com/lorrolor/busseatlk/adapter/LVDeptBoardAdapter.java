/*
 * Lists stations with times in a filterable list. Each item string holds a station name and a time
 * joined by a hyphen, and getView splits it into the tvLocation and tvTime views of a
 * location_list_item row. stations keeps the constructor's list, and filteredStations, at first
 * the same object, is what getCount, getItem and getView read. The nested filter matches against
 * the whole string, time included, ignoring case, then republishes filteredStations and calls
 * notifyDataSetChanged.
 */
package com.lorrolor.busseatlk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lorrolor.busseatlk.R;

import java.util.ArrayList;

public class LVDeptBoardAdapter extends BaseAdapter implements Filterable {

    private ValueFilter mValueFilter;
    private ArrayList<String> stations;
    private ArrayList<String> filteredStations;

    private LayoutInflater mInflater;

    public LVDeptBoardAdapter(Context context, ArrayList<String> results) {
        stations = results;
        // The caller's list is held by reference in both fields, with no copy made.
        filteredStations = results;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return filteredStations.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredStations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0, so position alone identifies a row.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StationHolder holder;
        // The StationHolder is stored as the view tag, so recycled rows skip the two findViewById
        // lookups.
        if (convertView == null) {
            holder = new StationHolder();
            convertView = mInflater.inflate(R.layout.location_list_item, null);
            holder.stationName = convertView.findViewById(R.id.tvLocation);
            holder.time = convertView.findViewById(R.id.tvTime);
            convertView.setTag(holder);
        } else {
            holder = (StationHolder) convertView.getTag();
        }
        // Items are "station-time"
        String[] parts = filteredStations.get(position).split("-");
        // Each item needs at least one hyphen for parts[1] to exist. "A-10:30" shows "A" and
        // "10:30"; with more hyphens, only the first two pieces appear.
        holder.stationName.setText(parts[0]);
        holder.time.setText(parts[1]);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mValueFilter == null) {
            // The filter is created on the first request and then reused.
            mValueFilter = new ValueFilter();
        }
        return mValueFilter;
    }

    class StationHolder {
        TextView stationName;
        TextView time;
    }
    private class ValueFilter extends Filter {
        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // An empty constraint hands back the stations list object itself, which ends any
            // earlier filtering.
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
                    // The test is a substring match on the whole item, so typing part of a time
                    // such as "10:" also keeps rows whose time contains it.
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
            filteredStations = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }
    }
}
