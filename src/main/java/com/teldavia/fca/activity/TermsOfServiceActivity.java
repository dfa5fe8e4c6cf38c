/*
 * Shows the terms-of-service page in a WebView with Accept and Decline buttons. If a saved
 * FCATerms.html exists in the app files directory, it is loaded at once. Otherwise fetchFile asks
 * a Contentful client for an asset on a background thread, and downloadHTML both shows the asset's
 * URL and saves a copy for later launches. A 20-second timer shows an error dialog if the copy has
 * not been written by then. Accept records acceptance in Realm and opens screen 3; decline records
 * refusal and returns to screen 0. mTimer and isTimerStarted are shared between the main thread,
 * the download thread and onDestroy.
 */
package com.teldavia.fca.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.contentful.java.cda.CDAAsset;
import com.contentful.java.cda.CDACallback;
import com.contentful.java.cda.CDAClient;
import com.teldavia.fca.R;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.Login;
import com.teldavia.fca.realm.model.TermsOfService;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.io.FileUtils;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class TermsOfServiceActivity extends BaseAppCompatActivity {
    private WebView termOfService;
    private Button btnAccept, btnDecline;
    /**
     * TimerTask runs on the Timer's own thread, so DownloadTimer posts its dialog through this
     * Handler, which belongs to the main thread.
     */
    private Handler handler = new Handler();
    private Timer mTimer;
    /**
     * Set only on the download path. It guards mTimer.cancel, because mTimer stays null when the
     * cached file is used.
     */
    private boolean isTimerStarted;

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.terms_of_service);
    }

    @Override
    protected void init() {
        termOfService = (WebView) findViewById(R.id.wv_terms_of_service);
        // The dialog stays up until content is available; both branches below dismiss it.
        showDialog();
        termOfService.setVisibility(View.GONE);
        termOfService.setBackgroundColor(0x00000000);
        termOfService.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The page starts hidden on a transparent background and is revealed once loading
                // finishes.
                termOfService.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page follows is opened in an outside app through ACTION_VIEW.
                // Returning true keeps the WebView itself from loading it.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(intent);
                return true;
            }
        });
        termOfService.setHorizontalScrollBarEnabled(false);
        btnAccept = (Button) findViewById(R.id.btn_toc_accept);
        btnAccept.setOnClickListener(this);
        btnDecline = (Button) findViewById(R.id.btn_toc_decline);
        btnDecline.setOnClickListener(this);
        // The buttons stay hidden until there is content to accept or decline.
        btnAccept.setVisibility(View.GONE);
        btnDecline.setVisibility(View.GONE);
        File file = new File(getFilesDir(), "FCATerms.html");
        if (file.isFile()) {
            // This is the copy downloadHTML saved on an earlier run.
            termOfService.loadUrl("file:///" + file);
            btnAccept.setVisibility(View.VISIBLE);
            btnDecline.setVisibility(View.VISIBLE);
            dismissDialog();
        } else {
            mTimer = new Timer();
            DownloadTimer downloadTimer = new DownloadTimer();
            // The task runs once after 20 000 ms unless downloadHTML or onDestroy cancels the
            // timer first.
            mTimer.schedule(downloadTimer, 20 * 1000);
            isTimerStarted = true;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    fetchFile();
                }
            });
            thread.start();
        }
    }

    @Override
    public void onClick(View v) {
        Login mLogin;
        // Both buttons use the active user and a condition map that starts with reset_framework
        // set to false.
        mLogin = (Login) getRealmHelper().getData(RealmHelper.GET_ACTIVE_USER_ID, null);
        HashMap<String, Object> condition = new HashMap<>();
        condition.put(getString(R.string.reset_framework), false);
        switch (v.getId()) {
            case R.id.btn_toc_accept:
                // Both branches replace the stored terms record: the old one is deleted, then a
                // new one is inserted holding the choice.
                getRealmHelper().deleteData(RealmHelper.DELETE_TOS, null);
                condition.put(getString(R.string.terms_of_service), true);
                // The login record is updated with the terms flag. The same map, now holding the
                // terms flag and reset_framework false, is passed to screen 3.
                getRealmHelper().updateData(RealmHelper.TERMS_OF_SERVICE, mLogin, condition);
                TermsOfService termsOfService = new TermsOfService();
                termsOfService.setAccept(true);
                getRealmHelper().insertData(RealmHelper.INSERT_TOS, termsOfService);
                fcaNextScreen(3, condition);
                finish();
                break;
            case R.id.btn_toc_decline:
                getRealmHelper().deleteData(RealmHelper.DELETE_TOS, null);
                TermsOfService termsOfService1 = new TermsOfService();
                termsOfService1.setAccept(false);
                getRealmHelper().insertData(RealmHelper.INSERT_TOS, termsOfService1);
                // The user name and persistence flag come from the starting intent and go on to
                // screen 0, together with the DISAGREE entry.
                condition.put(getString(R.string.user_name), getIntent().getStringExtra(getString(R.string.user_name)));
                condition.put(getString(R.string.persistence_login), getIntent().getBooleanExtra(getString(R.string.persistence_login), false));
                condition.put("DISAGREE", getString(R.string.disagree));
                fcaNextScreen(0, condition);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isTimerStarted) {
            mTimer.cancel();
        }
    }

    private class DownloadTimer extends TimerTask {
        @Override
        public void run() {
            File file = new File(getFilesDir(), "FCATerms.html");
            // The error dialog appears only if the file is still missing or empty when the timer
            // fires.
            if (!(file.isFile() && file.length() > 0)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Passing false gives the dialog only the OK button, which clears state
                        // and returns to screen 0.
                        showLogoutDialog("", getString(R.string.unable_to_connect), false);
                    }
                });
            }
        }
    }

    @Override
    public void showLogoutDialog(String title, String message, boolean isCancel) {
        final AlertDialog.Builder logoutDialog = new AlertDialog.Builder(TermsOfServiceActivity.this);
        logoutDialog.setCancelable(false);
        logoutDialog.setTitle(title);
        logoutDialog.setMessage(message);
        logoutDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    // A failure to delete the PIN cache is logged and does not stop the return to
                    // screen 0.
                    getRealmHelper().deleteData(RealmHelper.DELETE_PIN_CACHE, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                clearAllHistory();
                fcaNextScreen(0, null);
                finish();
            }
        });
        if (isCancel) {
            logoutDialog.setNegativeButton(getString(R.string.cancel), null);
        }
        try {
            // A failure in show, for example when the activity window is already gone, is caught
            // and logged.
            logoutDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchFile() {

        CDAClient client = CDAClient.builder()
                .setSpace("YOUR_CONTENTFUL_SPACE_ID")
                .setToken("YOUR_CONTENTFUL_ACCESS_TOKEN")
                .build();

        client.fetch(CDAAsset.class)
                .one("3DUnzXgByUEgqG2aqGK26Q", new CDACallback<CDAAsset>() {
            @Override
            protected void onSuccess(CDAAsset asset) {
                if (asset != null) {
                    downloadHTML(asset.url(), "FCATerms.html");
                }
            }

            @Override
            protected void onFailure(Throwable error) {
                // The download timer tells the user; the SDK's default onFailure throws.
            }
        });
    }

    /**
     * Asset URLs have no scheme, so "https:" is put in front of each use.
     */
    private void downloadHTML(final String urlKey, final String fileName) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The page is fetched and parsed with Jsoup, and its HTML is written as UTF-8
                    // to the file that init checks on the next launch. The timer is cancelled only
                    // after a successful write, so a failure here still lets the timer show its
                    // error.
                    Connection.Response response = Jsoup.connect("https:" + urlKey)
                            .execute();
                    Document document = response.parse();
                    FileUtils.writeStringToFile(new File(getFilesDir(),
                            fileName), document.outerHtml(), "UTF-8");
                    if (isTimerStarted) {
                        mTimer.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

        // The WebView loads the remote page directly without waiting for the save, and the buttons
        // are shown at once.
        termOfService.loadUrl("https:" + urlKey);
        btnAccept.setVisibility(View.VISIBLE);
        btnDecline.setVisibility(View.VISIBLE);
        dismissDialog();
    }
}
