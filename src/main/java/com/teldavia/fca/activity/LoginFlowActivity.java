/*
 * Hosts the login fragment and performs the sign-in it asks for. getAuthToken requests a token; on
 * success it stores the API key and minimum-version headers, stops if this app version is below
 * that minimum, then saves a Login record in Realm and starts the SXM manager. It then opens the
 * terms-of-service screen or the main screen and finishes. A failure is sorted into a certificate
 * error, a network issue, or a refused sign-in that counts toward the lock-out.
 */
package com.teldavia.fca.activity;

import android.os.Bundle;

import com.teldavia.fca.R;
import com.teldavia.fca.component.Utils;
import com.teldavia.fca.fragment.LoginFragment;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.Login;
import com.teldavia.fca.retrofit.RetrofitClient;
import com.teldavia.fca.retrofit.model.AuthToken;
import com.teldavia.fca.utils.Constants;
import com.teldavia.fca.utils.FCAPreferences;
import com.teldavia.fca.utils.StringEncrypter;
import com.teldavia.fca.utils.SystemUtils;
import com.teldavia.sxmtelematics.service.SXMTelematicsServiceProvider;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.UUID;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * Sign-in screen: hosts LoginFragment with the extras it was started with, and signs the user in the way
 * reLoginUser does, then opens the terms of service (never accepted) or the main screen.
 */
public class LoginFlowActivity extends BaseAppCompatActivity {

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.activity_login_flow);
    }

    @Override
    protected void init() {
        getSupportActionBar().hide();
        // Sent here with logout_key after too many wrong PINs: the stored user data goes.
        if (getIntent().getBooleanExtra(getString(R.string.logout_key), false)) {
            forceLogout();
        }
        Bundle arguments = getIntent().getExtras();
        LoginFragment loginFragment = new LoginFragment();
        // The fragment gets every start extra, or an empty bundle, so it never sees null
        // arguments.
        loginFragment.setArguments(arguments != null ? arguments : new Bundle());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_login_container, loginFragment).commit();
    }

    /**
     * Signs in with the given credentials; persistence is kept as the login's "remember me" (credential saved).
     */
    public void getAuthToken(final boolean persistence, final String userId, final String userName, final String password) {
        // The dialog is dismissed first thing in both callbacks.
        showDialog();
        com.teldavia.fca.retrofit.model.Login login = new com.teldavia.fca.retrofit.model.Login();
        login.setUsername(userName);
        login.setPasswd(password);
        new RetrofitClient().getToken(login, new Callback<AuthToken>() {
            @Override
            public void success(AuthToken authToken, Response response) {
                dismissDialog();
                // The HTTP timeout is set the same way on success and failure.
                SXMTelematicsServiceProvider.getInstance().setHTTPTimeOutInSec(Constants.HTTP_TIME_OUT_VEHICLE_LIST);
                for (Header header : response.getHeaders()) {
                    // A header is stored only when its name matches and its value is non-empty, so
                    // a missing header keeps the earlier stored value.
                    if (getString(R.string.cv_api_key).equals(header.getName()) && header.getValue() != null && !header.getValue().isEmpty()) {
                        FCAPreferences.setCVAPIKey(header.getValue());
                    } else if (getString(R.string.cv_supported_min_version).equals(header.getName()) && header.getValue() != null
                            && !header.getValue().isEmpty()) {
                        FCAPreferences.setMinSupportVersion(header.getValue());
                    }
                }
                // This check runs before anything is saved, so an app below the minimum version
                // returns with no login state stored.
                if (Utils.compareAppVesionVsMinSupportedVersion() < 0) {
                    onMinVersionSupportError(false);
                    return;
                }
                // The failed-attempt count is reset only once the version check passes.
                FCAPreferences.resetInvalidLoginCount(LoginFlowActivity.this);
                try {
                    // A fresh key is generated on every sign-in; if generation fails, the
                    // exception is only printed and sign-in goes on.
                    FCAPreferences.setFCAKp(StringEncrypter.generateKey());
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                //Prefix Chrycust to account ID intentionally, as reLoginUser does.
                accountId = "chrycust:" + authToken.getAccount_id();
                HashMap<String, String> dataHashMap = new HashMap<>();
                // The prefixed id is cached under the auth-token key for later requests.
                dataHashMap.put(getString(R.string.user_id_key), accountId);
                cacheData.put(getString(R.string.cache_auth_token), dataHashMap);

                Login loginData = new Login();
                loginData.setUserId(accountId);
                loginData.setEmail(userId);
                loginData.setPassword(password);
                loginData.setEncryptedUserId(String.valueOf(SystemUtils.encryptString(accountId)));
                loginData.setSessionID(UUID.randomUUID().toString());
                loginData.setAuthorization(authToken.getAccess_token());
                loginData.setCredentialSaved(persistence);
                // Login status 1 and the current time are stored with the token, and the
                // credential-saved flag mirrors persistence.
                loginData.setLoginStatus(1);
                loginData.setLoginTime(System.currentTimeMillis());
                getRealmHelper().insertData(RealmHelper.LOGIN_DATA, loginData);
                // Starts the SXM manager with the same token and prefixed account id that were
                // just stored.
                getSendRequest().startSXMManagerWithAuthToken(authToken.getAccess_token(), accountId, false, 0);

                HashMap<String, Object> viewTag = new HashMap<>();
                // If terms of service were never accepted, the user name and the persistence flag
                // go along to that screen; otherwise the main screen opens with RESET_FRAMEWORK
                // false.
                if (!getRealmHelper().checkDetail(RealmHelper.IS_TOS, null)) {
                    viewTag.put("UserName", userName);
                    viewTag.put("PERSISTENCE_LOGIN", persistence);
                    fcaNextScreen(2, viewTag);
                } else {
                    viewTag.put("RESET_FRAMEWORK", false);
                    fcaNextScreen(3, viewTag);
                }
                // Finishing keeps back navigation from returning to the login screen.
                finish();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                dismissDialog();
                SXMTelematicsServiceProvider.getInstance().setHTTPTimeOutInSec(Constants.HTTP_TIME_OUT_VEHICLE_LIST);
                // String.valueOf turns a null message into "null", so the checks below cannot
                // throw.
                String message = String.valueOf(retrofitError.getMessage());
                if (message.contains("java.security.cert.")) {
                    onCertificateValidationError(message);
                } else if (message.equals("Network issue")) {
                    showPopUpWithoutTitle(getString(R.string.network_issue));
                } else {
                    // A refused sign-in counts towards the lock-out that LoginFragment applies.
                    FCAPreferences.setInvalidLoginCount(LoginFlowActivity.this);
                    FCAPreferences.setInvalidLoginTime(LoginFlowActivity.this);
                    // The button is disabled once the stored count exceeds 5, that is, from the
                    // sixth counted failure.
                    if (FCAPreferences.getInvalidLoginCount(LoginFlowActivity.this) > 5) {
                        findViewById(R.id.login_btn).setEnabled(false);
                    }
                    ((LoginFragment) getSupportFragmentManager().findFragmentById(R.id.fl_login_container)).clearPassword();
                    showPopUpWithoutTitle(getString(R.string.invalid_credential));
                }
            }
        });
    }

    /**
     * A user name with a forbidden character is refused before any request.
     */
    @Override
    public void onInvalidClient() {
        // No request was sent, but the dialog is dismissed in case it is showing, and the same
        // message as a refused sign-in is shown.
        dismissDialog();
        showPopUpWithoutTitle(getString(R.string.invalid_credential));
    }
}
