package com.teldavia.fca.activity;

import android.view.View;

import com.teldavia.fca.R;
import com.teldavia.fca.parent.BaseAppCompatActivity;

/**
 * Frequently asked questions, as short text. It is opened with the extra HOME (false from every caller), and its back navigation returns to the caller.
 */
public class FrequentlyAskedQuestionsActivity extends BaseAppCompatActivity {

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.activity_frequently_asked_questions);
    }

    @Override
    protected void init() {
        // The HOME extra is not read here; back just finishes, returning to the caller.
        setCustomActionBar(getString(R.string.back), getString(R.string.title_faq), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
    }
}
