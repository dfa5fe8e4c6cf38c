/*
 * Lets the user choose the distance unit: the radio group starts on the stored unit, and each
 * change writes the matching unit string back through FCAPreferences.
 */
package com.teldavia.fca.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.teldavia.fca.R;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.fca.utils.FCAPreferences;

/**
 * App settings: the distance unit, US (miles) or metric (kilometres), kept by FCAPreferences.setUnit.
 */
public class AppSettings extends BaseAppCompatActivity {

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.activity_app_settings);
    }

    @Override
    protected void init() {
        setCustomActionBar(getString(R.string.back), getString(R.string.title_app_settings), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        RadioGroup unitGroup = (RadioGroup) findViewById(R.id.rg_distance_unit);
        // Only a stored value equal to the US unit string, ignoring case, checks US; anything else
        // checks metric, including a null result, since equalsIgnoreCase(null) is false.
        unitGroup.check(getString(R.string.unit_us).equalsIgnoreCase(FCAPreferences.getUnit(this)) ? R.id.rb_unit_us : R.id.rb_unit_metric);
        // The listener is attached after the initial check, so showing the stored value does not
        // write it back.
        unitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FCAPreferences.setUnit(AppSettings.this, getString(checkedId == R.id.rb_unit_us ? R.string.unit_us : R.string.unit_metric));
            }
        });
    }
}
