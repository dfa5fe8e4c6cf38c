/*
 * Shows the vehicle enrollment steps from its layout; the action bar's back button closes the
 * screen.
 */
package com.teldavia.fca.activity;

import android.view.View;

import com.teldavia.fca.R;
import com.teldavia.fca.parent.BaseAppCompatActivity;

/**
 * The steps to enroll a vehicle, as short text.
 */
public class EnrollmentStepsActivity extends BaseAppCompatActivity {

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.activity_enrollment_steps);
    }

    @Override
    protected void init() {
        // The right-hand action is empty with no listener, so only back is active.
        setCustomActionBar(getString(R.string.back), getString(R.string.title_enrollment_steps), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
    }
}
