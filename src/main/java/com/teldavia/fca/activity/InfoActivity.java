/*
 * Shows session diagnostic values by placing InfoFragment in the container below a back-only
 * action bar.
 */
package com.teldavia.fca.activity;

import android.view.View;

import com.teldavia.fca.R;
import com.teldavia.fca.fragment.InfoFragment;
import com.teldavia.fca.parent.BaseAppCompatActivity;

/**
 * Diagnostic values of the session, shown by InfoFragment.
 */
public class InfoActivity extends BaseAppCompatActivity {

    /**
     * Service request id that InfoFragment shows.
     */
    public static String serviceRequestID = "";

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.activity_info);
    }

    @Override
    protected void init() {
        setCustomActionBar(getString(R.string.back), getString(R.string.title_info), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        // replace rather than add, so running init again does not stack a second fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_info_container, new InfoFragment()).commit();
    }
}
