package com.teldavia.fca.activity;

import com.teldavia.fca.R;
import com.teldavia.fca.parent.BaseAppCompatActivity;

/**
 * Shown, after a forced logout, when this version of the app has expired.
 */
public class ExpiredAppActivity extends BaseAppCompatActivity {

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.activity_expired_app);
    }

    @Override
    protected void init() {
        // No action bar and no listeners: only the layout is shown.
        getSupportActionBar().hide();
    }
}
