/*
 * Lists Direction objects, one per single_string_item row, and writes each one's toString into
 * tv_location. There is no filtering; the list given to the constructor is read directly.
 */
package com.lorrolor.busseatlk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.model.Direction;

import java.util.ArrayList;

public class LVRouteAdapter extends BaseAdapter {

    private ArrayList<Direction> routes;

    private LayoutInflater mInflater;

    public LVRouteAdapter(Context context, ArrayList<Direction> routes) {
        // The list is held by reference, so items the caller adds appear once notifyDataSetChanged
        // is called on this adapter.
        this.routes = routes;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return routes.size();
    }

    @Override
    public Object getItem(int position) {
        return routes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteHolder holder;
        // The RouteHolder kept in the view tag lets recycled rows skip findViewById.
        if (convertView == null) {
            holder = new RouteHolder();
            convertView = mInflater.inflate(R.layout.single_string_item, null);
            holder.routeName = convertView.findViewById(R.id.tv_location);
            convertView.setTag(holder);
        } else {
            holder = (RouteHolder) convertView.getTag();
        }
        holder.routeName.setText(routes.get(position).toString());

        return convertView;
    }

    class RouteHolder {
        public TextView routeName;
    }
}
