package com.teldavia.fca.activity;

import android.view.View;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.fca.utils.SystemUtils;

/**
 * Help on signing in, opened from the version logo of the login and reset screens; shows the app version.
 */
public class IContextualHelp extends BaseAppCompatActivity {

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.activity_contextual_help);
    }

    @Override
    protected void init() {
        // After the action bar, the version, read through the application instance, is appended
        // below the help text with a blank line between.
        setCustomActionBar(getString(R.string.back), getString(R.string.title_help), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        ((TextView) findViewById(R.id.tv_contextual_help)).append("\n\n" + getString(R.string.version) + " "
                + SystemUtils.getApplicationVersion(FcaApplication.getInstance()));
    }
}
