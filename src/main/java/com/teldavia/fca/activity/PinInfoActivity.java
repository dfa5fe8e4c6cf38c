/*
 * Shows a bundled HTML page about the PIN inside a WebView, with only a back button in the action
 * bar.
 */
package com.teldavia.fca.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldavia.fca.R;
import com.teldavia.fca.parent.BaseAppCompatActivity;

public class PinInfoActivity extends BaseAppCompatActivity {
    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.static_content_layout);
        final WebView pinInfo = (WebView) findViewById(R.id.sWebView);
        // The WebView stays hidden, with a transparent background, behind the dialog from
        // showDialog until onPageFinished makes it visible and dismisses the dialog.
        showDialog();
        pinInfo.setVisibility(View.GONE);
        pinInfo.loadUrl("file:///android_asset/PinInfo.html");
        pinInfo.setBackgroundColor(0x00000000);
        pinInfo.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pinInfo.setVisibility(View.VISIBLE);
                dismissDialog();
            }
        });
    }

    @Override
    protected void init() {
        setCustomActionBar(getString(R.string.back), "", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
    }

}
