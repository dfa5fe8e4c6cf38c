/*
 * Lists the vehicles eligible for sharing a point of interest, one text row per vehicle showing
 * its nickname.
 */
package com.teldavia.fca.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.model.EligibleVehicle;

import java.util.ArrayList;

public class SharingPOIVehicleAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<EligibleVehicle> eligibleVehicles;

    public SharingPOIVehicleAdapter(Context context, ArrayList<EligibleVehicle> eligibleVehicles) {
        this.context = context;
        this.eligibleVehicles = eligibleVehicles;
    }

    @Override
    public int getCount() {
        return eligibleVehicles.size();
    }

    @Override
    public Object getItem(int position) {
        return eligibleVehicles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item IDs are list positions, so an ID changes when entries before it are removed.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is not used, so no state carries over
        // between positions.
        View view = LayoutInflater.from(context).inflate(R.layout.sharing_vehicle_item, null);
        TextView textView = (TextView) view.findViewById(R.id.txt_sharing_vehicle);
        // The row shows only the vehicle's nickname.
        textView.setText(eligibleVehicles.get(i).getNickName());
        return view;
    }
}
