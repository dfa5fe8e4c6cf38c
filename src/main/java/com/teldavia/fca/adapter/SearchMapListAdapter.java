/*
 * Fills a list of point-of-interest search results, one row per entry, with the entry's title and
 * a distance converted to the unit chosen in the app preferences. getView reuses a recycled row
 * through the ViewHolder kept in its tag. It then sets the title and distance visibility again on
 * every bind, because a recycled row may still show the previous entry's state.
 */
package com.teldavia.fca.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.model.POISearchResponse;
import com.teldavia.fca.utils.FCAPreferences;

import java.util.ArrayList;
import java.util.Locale;

public class SearchMapListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter keeps the caller's list reference and reads it on every getCount and getView
     * call, so edits to it show once the caller notifies the adapter.
     */
    private final ArrayList<POISearchResponse> searchLists;

    public SearchMapListAdapter(Context context, ArrayList<POISearchResponse> searchLists) {
        this.context = context;
        this.searchLists = searchLists;
    }

    @Override
    public int getCount() {
        return searchLists.size();
    }

    @Override
    public Object getItem(int position) {
        return searchLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = null;

        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent, and the holder is stored in the view's tag so
            // later binds can skip the findViewById lookups.
            rowView = LayoutInflater.from(context).inflate(R.layout.map_search_list_item, null);
            holder.txtSearchTitle = (TextView) rowView.findViewById(R.id.txt_search_list_title);
            holder.txtSearchDistance = (TextView) rowView.findViewById(R.id.txt_search_list_distance);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }
        String title = searchLists.get(position).getTitle();
        // A null or empty title hides the title view with GONE, so the row collapses to the
        // distance line alone.
        if (title != null && !title.isEmpty()) {
            holder.txtSearchTitle.setVisibility(View.VISIBLE);
            holder.txtSearchTitle.setText(title);
        } else
            holder.txtSearchTitle.setVisibility(View.GONE);

        // The stored unit preference is compared case-insensitively on each bind. A match selects
        // miles output, and any other value selects kilometres.
        boolean isUnitMiles = (context.getString(R.string.unit_us).equalsIgnoreCase(FCAPreferences.getUnit(FcaApplication.getInstance())));

        String unit = context.getString(R.string.mi);
        double factor = 1.0;
        // Null, empty or "undefined" values hide the distance. INVISIBLE, rather than GONE, keeps
        // the row's layout the same as rows that show a distance.
        if (searchLists.get(position).getValue() != null && !searchLists.get(position).getValue().equals("") && !searchLists.get(position).getValue().equals("undefined")) {
            // convert the distance into the unit chosen in the preferences
            if (isUnitMiles) {
                // In miles mode, kilometre results are scaled down. A result in any other unit is
                // treated as miles already and keeps factor 1.0.
                if (context.getString(R.string.kilo_meter_display).equalsIgnoreCase(searchLists.get(position).getUnit())) {
                    factor = 0.621371192237334;
                }
            } else {
                // In kilometre mode, any unit other than kilometres is treated as miles and scaled
                // up. For example, a value of 2 becomes 3.22 after formatting.
                if (!context.getString(R.string.kilo_meter_display).equalsIgnoreCase(searchLists.get(position).getUnit())) {
                    factor = 1.609344;
                }
                unit = context.getString(R.string.kilo_meter_display);
            }

            // The sign is dropped before scaling. For example, "-5" in kilometres with miles
            // chosen gives 5 × 0.62137 = 3.107, shown as 3.11. A value that does not parse as a
            // number makes Double.valueOf throw.
            double newValue = factor * Math.abs(Double.valueOf(searchLists.get(position).getValue()));
            // Formatting uses the device locale, so the decimal separator may be a comma rather
            // than a point.
            String calculatedValue = String.format(Locale.getDefault(), "%.2f", newValue) + " " + unit;

            holder.txtSearchDistance.setVisibility(View.VISIBLE);
            holder.txtSearchDistance.setText(calculatedValue);
        } else
            holder.txtSearchDistance.setVisibility(View.INVISIBLE);


        return rowView;
    }

    static class ViewHolder {
        public TextView txtSearchTitle;
        public TextView txtSearchDistance;

    }

}
