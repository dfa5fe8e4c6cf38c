/*
 * Shows a list of setting names as text rows with a right-arrow drawable. The log-out entry gets
 * no arrow.
 */
package com.teldavia.fca.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teldavia.fca.R;

import java.util.ArrayList;

public class SettingAdapter extends ArrayAdapter {

    private final Context context;
    private final ArrayList<String> settingNames;
    private boolean state;

    public SettingAdapter(Context context, int resource, ArrayList<String> settingNames, boolean state) {
        super(context, resource);
        this.context = context;
        this.settingNames = settingNames;
        this.state = state;
    }

    @Override
    public int getCount() {
        return settingNames.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public String getItem(int position) {
        // When no list was given, this returns an empty string instead of reading a list.
        if (settingNames != null)
            return settingNames.get(position);
        else return "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so no drawable
        // state carries over from another row. Passing false leaves attaching the row to the list.
        @SuppressLint("ViewHolder") View rowView = LayoutInflater.from(context).inflate(R.layout.setting_list_item, parent, false);

        TextView settingNameTv = (TextView) rowView.findViewById(R.id.tv_setting_name);
        // The row is matched case-insensitively against the log-out string resource. Four zero
        // arguments clear every compound drawable.
        if (context.getString(R.string.log_out).equalsIgnoreCase(getItem(position))) {
            settingNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // Every other entry gets the arrow on its right edge only.
            settingNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
        }
        settingNameTv.setText(getItem(position));

        return rowView;
    }

}
