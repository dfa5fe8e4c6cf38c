/*
 * Password reset screen: the entered email is checked locally and then sent to the reset service
 * through RetrofitClient. While the request runs, the send button is hidden and a spinner shown.
 * The shared callback then either shows a confirmation with an OK button that closes the screen,
 * or shows an error popup and brings back the send button. On success, FCAPreferences.clearFCAKp
 * and clearAllHistory are also called.
 */
package com.teldavia.fca.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teldavia.fca.R;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.fca.retrofit.RetrofitClient;
import com.teldavia.fca.retrofit.model.ResetPassword;
import com.teldavia.fca.utils.FCAPreferences;
import com.teldavia.fca.utils.LowerCase;
import com.teldavia.fca.utils.SystemUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ResetActivity extends BaseAppCompatActivity {

    private ProgressBar spinner;
    private EditText edtUserMail;
    private LinearLayout progressBarLayout;
    private TextView txtOk, messageTxt, txtSend, forgotPasswordTitle;

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.reset_password);
    }

    @Override
    protected void init() {

        setCustomActionBar(getString(R.string.back), "", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);

        spinner = (ProgressBar) findViewById(R.id.progressBar);
        progressBarLayout = (LinearLayout) findViewById(R.id.progress_bar_layout);
        forgotPasswordTitle = (TextView) findViewById(R.id.forgot_password_title);
        edtUserMail = (EditText) findViewById(R.id.edt_reset_mail);
        txtOk = (TextView) findViewById(R.id.txt_reset_ok);
        messageTxt = (TextView) findViewById(R.id.forgot_password_message_txt);
        txtSend = (TextView) findViewById(R.id.txt_reset_send);
        ImageView versionLogo = (ImageView) findViewById(R.id.version_info_logo);

        // The spinner's indeterminate drawable is tinted white; the spinner and its layout start
        // hidden until a request is sent.
        spinner.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        spinner.setVisibility(View.GONE);
        progressBarLayout.setVisibility(View.GONE);

        // The version text is read using the application instance, not this activity.
        String versionName = SystemUtils.getApplicationVersion(FcaApplication.getInstance());
        TextView versionTxt = (TextView) findViewById(R.id.version_info_text);
        versionTxt.setText(versionName);

        txtSend.setOnClickListener(this);
        txtOk.setOnClickListener(this);
        //Email filter implemented to accept only lower case.
        InputFilter[] filters = {new LowerCase()};
        edtUserMail.setFilters(filters);
        versionLogo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; ids not matched below fall to default and are
        // ignored here.
        super.onClick(view);
        switch (view.getId()) {

            case R.id.txt_reset_ok:
                finish();
                break;
            case R.id.txt_reset_send:
                // The trimmed text must be non-empty and match Android's standard email pattern;
                // otherwise only a toast appears and nothing is sent.
                if (isValidEmail(edtUserMail.getText().toString().trim())) {
                    txtSend.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the message's space in the layout while the
                    // spinner shows.
                    messageTxt.setVisibility(View.INVISIBLE);
                    spinner.setVisibility(View.VISIBLE);
                    progressBarLayout.setVisibility(View.VISIBLE);
                    RetrofitClient retrofitClient = new RetrofitClient();
                    ResetPassword resetPassword = new ResetPassword();
                    resetPassword.setUsername(edtUserMail.getText().toString().trim());
                    retrofitClient.resetPassword(resetPassword, callback);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.empty_email), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.version_info_logo:
                Intent contextualHelpIntent = new Intent(ResetActivity.this, IContextualHelp.class);
                startActivity(contextualHelpIntent);
                break;
            default:
                break;
        }
    }

    private static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * One callback instance serves every request. It is created with the activity, before init
     * assigns the views it uses, and it only runs after a send.
     */
    private final Callback callback = new Callback() {
        @Override
        public void success(Object o, Response response) {
            spinner.setVisibility(View.GONE);
            progressBarLayout.setVisibility(View.GONE);
            // The title is hidden and the confirmation text shown, and OK becomes the way out;
            // send stays hidden so the request is not repeated.
            forgotPasswordTitle.setVisibility(View.INVISIBLE);
            messageTxt.setVisibility(View.VISIBLE);
            messageTxt.setText(getString(R.string.forgot_password_email_sent_txt));
            txtOk.setVisibility(View.VISIBLE);

            FCAPreferences.clearFCAKp();
            clearAllHistory();
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            spinner.setVisibility(View.GONE);
            progressBarLayout.setVisibility(View.GONE);
            // The message text is restored and send shown again so another attempt can be made.
            showPopUpWithoutTitle(getString(R.string.invalid_credential));
            messageTxt.setVisibility(View.VISIBLE);
            txtSend.setVisibility(View.VISIBLE);
        }
    };
}
