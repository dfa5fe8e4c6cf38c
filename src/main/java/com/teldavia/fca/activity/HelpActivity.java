/*
 * Help screen whose two text links open the FAQ and the enrollment steps through fcaNextScreen,
 * with the activity itself as click listener.
 */
package com.teldavia.fca.activity;

import android.view.View;

import com.teldavia.fca.R;
import com.teldavia.fca.parent.BaseAppCompatActivity;

/**
 * Help: a short text and the ways on to the frequently asked questions and the enrollment steps.
 */
public class HelpActivity extends BaseAppCompatActivity {

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.activity_help);
    }

    @Override
    protected void init() {
        setCustomActionBar(getString(R.string.back), getString(R.string.title_help), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        // Both links route to this activity's onClick, which picks the screen by view id.
        findViewById(R.id.tv_help_faq).setOnClickListener(this);
        findViewById(R.id.tv_help_enrollment).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two links fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.tv_help_faq:
                fcaNextScreen(10, null);
                break;
            case R.id.tv_help_enrollment:
                fcaNextScreen(14, null);
                break;
        }
    }
}
