/*
 * Backs a filterable list of agent name strings, with getView writing each name into tv_location
 * of a single_string_item row. Two fields hold the data: agents keeps the full list given to the
 * constructor, and filteredAgents is the list that is shown, starting as that same object. The
 * Filter decides which list getCount, getItem and getView read. A filter pass builds a
 * case-insensitive substring match in the background, then replaces filteredAgents and calls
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

public class LVAgentAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater mInflater;
    private ValueFilter mValueFilter;
    private ArrayList<String> agents;
    private ArrayList<String> filteredAgents;

    public LVAgentAdapter(Context context, ArrayList<String> results) {
        agents = results;
        // Both fields refer to the caller's list, not a copy, so until a filter result is
        // published any change the caller makes to that list shows here.
        filteredAgents = results;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return filteredAgents.size();
    }

    public Object getItem(int position) {
        return filteredAgents.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AgentHolder holder;
        // A recycled row keeps its AgentHolder in the view tag, so findViewById runs once per
        // inflated row and not on every bind.
        if (convertView == null) {
            holder = new AgentHolder();
            convertView = mInflater.inflate(R.layout.single_string_item, null);
            holder.agentName = convertView.findViewById(R.id.tv_location);
            convertView.setTag(holder);
        } else {
            holder = (AgentHolder) convertView.getTag();
        }
        holder.agentName.setText(filteredAgents.get(position));
        return convertView;
    }

    class AgentHolder {
        public TextView agentName;
    }


    @Override
    public Filter getFilter() {
        // One filter is made lazily on the first call and reused for every later getFilter call.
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

            // An empty constraint restores the agents list object itself, not a copy.
            if ((constraint.toString().equalsIgnoreCase(""))) {
                results.values = agents;
                results.count = agents.size();
            } else {
                String filterString = constraint.toString().toLowerCase();

                ArrayList<String> originalList = agents;
                int count = originalList.size();
                final ArrayList<String> nlist = new ArrayList<String>(count);
                String filterableString;
                for (int i = 0; i < count; i++) {
                    filterableString = originalList.get(i);
                    // Both sides are lower-cased, so the match ignores case: the constraint "ab"
                    // keeps "Tab" and "ABC" but drops "Bat".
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
            filteredAgents = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }
    }
}
