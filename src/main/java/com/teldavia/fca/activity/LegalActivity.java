/*
 * Shows legal notices from its layout; the only action is back, which closes the screen.
 */
package com.teldavia.fca.activity;

import android.view.View;

import com.teldavia.fca.R;
import com.teldavia.fca.parent.BaseAppCompatActivity;

/**
 * Legal notices, as short text.
 */
public class LegalActivity extends BaseAppCompatActivity {

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.activity_legal);
    }

    @Override
    protected void init() {
        // No right-hand action is set, so the action bar offers back alone.
        setCustomActionBar(getString(R.string.back), getString(R.string.title_legal), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
    }
}
