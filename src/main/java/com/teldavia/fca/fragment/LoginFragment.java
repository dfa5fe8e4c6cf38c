/*
 * Runs the login screen. init fills the username from the last saved Realm login or the fragment
 * arguments, then overwrites it with the name stored in FCAPreferences. It also requests
 * READ_PHONE_STATE and may disable the login button after repeated invalid logins. onClick clears
 * search and history data and the vehicle alert maps, checks the fields, and hands the credentials
 * to the hosting LoginFlowActivity. The other buttons open the reset, contextual help and info
 * screens, and clearPassword lets the host empty the password field.
 */
package com.teldavia.fca.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.activity.IContextualHelp;
import com.teldavia.fca.activity.InfoActivity;
import com.teldavia.fca.activity.LoginFlowActivity;
import com.teldavia.fca.activity.ResetActivity;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.parent.BaseFragment;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.Login;
import com.teldavia.fca.utils.FCAPreferences;
import com.teldavia.fca.utils.LowerCase;
import com.teldavia.fca.utils.SystemUtils;

import io.realm.RealmResults;

public class LoginFragment extends BaseFragment {
    private TextView login_btn;
    private TextView forgotPassword;
    private TextView username_txt, password_txt;

    private String userId, password;

    private CheckBox cbRememberPassword;

    @Override
    protected View setFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_login, container, false);
    }

    @Override
    protected void init() {
        String versionWithTypeNDate = SystemUtils.getVersionWithTypeNDate(FcaApplication.getInstance());
        ((TextView) getView().findViewById(R.id.version_info_text)).setText(versionWithTypeNDate);

        username_txt = ((TextView) getView().findViewById(R.id.username_txt));
        password_txt = ((TextView) getView().findViewById(R.id.password_txt));
        forgotPassword = ((TextView) getView().findViewById(R.id.txt_forgot_password));
        cbRememberPassword = ((CheckBox) getView().findViewById(R.id.cb_remember_pswd));

        forgotPassword.setOnClickListener(this);
        getView().findViewById(R.id.version_info_logo).setOnClickListener(this);
        getView().findViewById(R.id.fca_login_logo).setOnClickListener(this);

        login_btn = ((TextView) getView().findViewById(R.id.login_btn));
        username_txt.setFilters(new InputFilter[]{new LowerCase()});
        login_btn.setOnClickListener(this);

        // Arguments must be set here, because getString is called on them without a null check.
        String disagree = getArguments().getString("DISAGREE");
        // Only when the DISAGREE argument equals the disagree string, ignoring case, is the notice
        // dialog shown.
        if (disagree != null && disagree.equalsIgnoreCase(getString(R.string.disagree))) {
            showMsgDialog("", getString(R.string.disagree_txt));
        }

        // The last entry of the saved logins supplies the email and the checkbox state, and the
        // password field is always left empty.
        RealmResults<?> savedLogin = realmHelper.getDatas(RealmHelper.LOGIN_DATA_BY_DISPLAY_ACCOUNT, null);
        if (savedLogin.size() > 0) {
            Login login = (Login) savedLogin.get(savedLogin.size() - 1);
            username_txt.setText(login.getEmail());
            password_txt.setText("");
            cbRememberPassword.setChecked(login.isCredentialSaved());

        } else {
            cbRememberPassword.setChecked(false);
            username_txt.setText("");
            password_txt.setText("");
            if (getArguments() != null) {
                username_txt.setText(getArguments().getString("UserName"));
                cbRememberPassword.setChecked(getArguments().getBoolean("PERSISTENCE_LOGIN"));
            }
        }

        // The permission is requested only when it is not already granted, with request code 0.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{android.Manifest.permission.READ_PHONE_STATE},
                    0);
        }
        // Login is disabled only when the stored invalid count is above 5, so 6 or more, and the
        // disabled flag is also set.
        if (FCAPreferences.getInvalidLoginCount(getActivity()) > 5) {
            if (FCAPreferences.isLoginDisabledInvalid(getActivity()))
                login_btn.setEnabled(false);
        }
        // The comparison is always true, so the username always ends up as
        // FCAPreferences.getUserName(), replacing any Realm or argument value.
        if ("production".equalsIgnoreCase("production")) {
            String savedUserName = FCAPreferences.getUserName();
            username_txt.setText("");
            username_txt.append(savedUserName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // Both values are trimmed, so input made only of spaces counts as empty.
                userId = username_txt.getText().toString().trim();
                password = password_txt.getText().toString().trim();
                // These deletions and the map resets run on every press, even when the fields are
                // empty and no login is attempted.
                realmHelper.deleteData(RealmHelper.DELETE_ALL_POI_SEARCH_DETAIL, null);
                realmHelper.deleteData(RealmHelper.DELETE_FULL_HISTORY, null);

                //To clean the Alert vehicles on every login.
                if (VehicleDetails.vehicleWithExpireSoonMap != null) {
                    VehicleDetails.vehicleWithExpireSoonMap = null;
                }
                if (VehicleDetails.vehicleWithExpiredMap != null) {
                    VehicleDetails.vehicleWithExpiredMap = null;
                }

                // A blank email or password only shows a toast.
                if (!userId.isEmpty() && !password.isEmpty()) {
                    // Only the user id is checked, so characters such as '@' and '.' in an email
                    // pass.
                    boolean specialCharacter = isSpecialCharacter(userId);

                    // The cast requires the hosting activity to be a LoginFlowActivity.
                    if (specialCharacter)
                        ((LoginFlowActivity) getActivity()).onInvalidClient();
                    else {
                        // The name is stored before authentication, so init shows it on the next
                        // visit even if this login fails.
                        FCAPreferences.setUserName(userId);
                        ((LoginFlowActivity) getActivity()).getAuthToken(true, userId, userId, password);
                    }
                } else {
                    displayToast("Please enter your email id and password.");
                }
                break;
            case R.id.txt_forgot_password:
                startActivity(new Intent(getActivity(), ResetActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            case R.id.version_info_logo:
                startActivity(new Intent(getActivity(), IContextualHelp.class));
                break;

            case R.id.fca_login_logo:
                startActivity(new Intent(getActivity(), InfoActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the text is empty or contains a special character.
     */
    public boolean isSpecialCharacter(String text) {
        // Null or blank text counts as invalid and returns true.
        if (text == null || text.trim().isEmpty()) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            // Each character is taken as a one-character substring and looked up in the set, so
            // "a$b" returns true at i = 1.
            if (";=~\\*/[]?$;'&".contains(text.substring(i, i + 1)))
                return true;
        }
        return false;
    }


    /**
     * Only the password is cleared; the username stays as typed.
     */
    public void clearPassword() {
        password_txt.setText("");
    }

}
