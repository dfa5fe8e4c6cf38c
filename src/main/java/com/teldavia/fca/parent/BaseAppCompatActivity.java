/*
 * Base activity that the app's screens extend, providing a shared OK popup, a two-button popup, a
 * progress dialog, custom action bars, navigation by page id and default no-op handlers for the
 * API, retry and text-watcher callbacks. onCreate restores the vehicle singleton if state was
 * saved, then calls setContentToLayout, builds the shared dialogs and finally calls init, so
 * subclasses can rely on both layout and dialogs existing inside init. Authentication errors are
 * routed to an expiry warning dialog, the expired-app screen or a background re-login that fetches
 * a new token, stores server headers and restarts the SDK manager. The static foreground flag and
 * cacheData map are shared by every activity, and the logout paths clear Realm, preferences, the
 * vehicle singleton and posted notifications.
 */
package com.teldavia.fca.parent;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldavia.fca.R;
import com.teldavia.fca.activity.EnrollmentStepsActivity;
import com.teldavia.fca.activity.ExpiredAppActivity;
import com.teldavia.fca.activity.FrequentlyAskedQuestionsActivity;
import com.teldavia.fca.activity.HelpActivity;
import com.teldavia.fca.activity.LegalActivity;
import com.teldavia.fca.activity.LoginFlowActivity;
import com.teldavia.fca.activity.TabActivity;
import com.teldavia.fca.activity.TermsOfServiceActivity;
import com.teldavia.fca.activity.VehiclePreferencesActivity;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.component.Utils;
import com.teldavia.fca.handler.SendRequest;
import com.teldavia.fca.interfaces.FCAAPIResponse;
import com.teldavia.fca.interfaces.RetryRequest;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.Login;
import com.teldavia.fca.retrofit.RetrofitClient;
import com.teldavia.fca.retrofit.model.AuthToken;
import com.teldavia.fca.utils.Constants;
import com.teldavia.fca.utils.DateTimeUtils;
import com.teldavia.fca.utils.FCAPreferences;
import com.teldavia.fca.utils.SystemUtils;
import com.teldavia.sxmtelematics.requestmodels.notification.ContactReceiveNotifications;
import com.teldavia.sxmtelematics.service.SXMTelematicsServiceProvider;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * This is base activity class which is parent class for other activity. This activity can be extended by other
 * activity. It contains all common actions/method required by all valid action that need to be performed by
 * Activity. Activity that extends this class need to override the abstract method that we declare in this class
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity implements View.OnClickListener,
        FCAAPIResponse, TextWatcher, RetryRequest {

    /**
     * Shared by all subclasses: set true in onStart and onResume and false in onPause, so by the
     * time onStop runs it is true only if another activity of this app has started or resumed,
     * because Android runs the next activity's onStart and onResume before the previous activity's
     * onStop.
     */
    private static boolean isAppInForeground = true;
    /**
     * Static, so entries survive across activities; reLoginUser stores a map holding the prefixed
     * account id under the cache_auth_token string key.
     */
    protected static HashMap<String, Object> cacheData = new HashMap<>();
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate; the two must stay in
     * sync.
     */
    private final static String VEHICLE_RESPONSE = "VEHICLE_RESPONSE";
    private final static String VEHICLE_SELECTED_POSITION = "VEHICLE_SELECTED_POSITION";
    /**
     * Starts empty; reLoginUser sets it to the account id from the token with the "chrycust:"
     * prefix, and onSuccessfulAuthentication uses it to find the stored Login row.
     */
    protected String accountId = "";
    /**
     * Created on the first showDialog call and reused for the life of the activity; onDestroy
     * dismisses it and drops the reference.
     */
    private ProgressDialog mProgressDialog = null;
    /**
     * This is a very thin object around Realm, which contains low-level operations like insert, fetch
     * and delete
     */
    private RealmHelper realmHelper = null;
    /**
     * One OK-only dialog per activity, built in onCreate and reused by both showPopUp variants;
     * each call overwrites its message, so a call while it is showing changes the visible text
     * instead of opening a second dialog.
     */
    private AlertDialog alertDialog = null;
    /**
     * Built in onCreate with no buttons; showNegativePopUp installs the buttons and listeners on
     * every call.
     */
    private AlertDialog alertNegative;
    private AlertDialog alertPositive;

    /**
     * This class send the request to SXM SDK and return the response or error for particular request
     */
    private SendRequest sendRequest = null;

    /**
     * Abstract method overriden by sub-activity . Usually views references or initialization should be done here
     */
    protected abstract void init();

    /**
     * Here the content is being set to view. Sub-activity should override this method to set its own content view
     */
    protected abstract void setContentToLayout();

    /**
     * Intialize view, set click listener and perform other tasks
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Modification to disallow screenshot of any of the android app screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // A non-null bundle means the activity is being recreated; the vehicle list and selected
        // index are put back into the VehicleDetails singleton before setContentToLayout and init
        // run, so subclass setup sees the same selection as before.
        if (savedInstanceState != null) {
            VehicleDetails.getInstance().setVehicleResponse(savedInstanceState.getString(VEHICLE_RESPONSE));
            VehicleDetails.vehicleSelectedPosition = savedInstanceState.getInt(VEHICLE_SELECTED_POSITION);
            //Fetching Vehicle Information in case activity destroyed and recreated.
            getSendRequest().sendAPIRequest(SendRequest.RESET_LOGIN_DATA);
        }
        /**
         * sub-activity has to override the abstract method to set its own layout view.
         */
        setContentToLayout();
        /**
         * This is the universal alert dialogue which contains only the positive button and no negative button.
         * alertNegative - This is the universal alter dialogue having both button ,negative and positive
         */
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Not cancelable, so back or an outside touch cannot close it; the empty OK listener
        // leaves only the default dismissal.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog = alertDialogBuilder.create();
        // Built without buttons here because each showNegativePopUp call supplies its own labels
        // and listeners.
        AlertDialog.Builder alertNegativeBuilder = new AlertDialog.Builder(this);
        alertNegativeBuilder.setCancelable(false);
        alertNegative = alertNegativeBuilder.create();
        // Called last so the subclass can find its views and use the shared dialogs from inside
        // init.
        init();
    }

    /**
     * This method allows to hide the keyboard
     *
     * @param v
     */
    protected void hideKeyboard(View v) {
        // Hides whatever soft keyboard is attached to the window that holds the given view; any
        // view of the current screen will do.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Display popup to display message for different action.
     *
     * @param message
     */
    protected void showPopUp(String message) {
        // Title and message are set before the visibility check, so a second call while the dialog
        // is up replaces the text rather than stacking dialogs; nothing is shown once the activity
        // is finishing.
        alertDialog.setTitle(getString(R.string.message));
        alertDialog.setMessage(message);
        if (!this.isFinishing() && !alertDialog.isShowing())
            alertDialog.show();

    }

    /**
     * Only the message changes, so the dialog keeps whatever title an earlier showPopUp set on the
     * shared instance; it checks for null and for already showing, not for a finishing activity.
     */
    protected void showPopUpWithoutTitle(String message) {
        if (alertDialog != null) {
            alertDialog.setMessage(message);
            if (!alertDialog.isShowing())
                alertDialog.show();
        }
    }

    /**
     * Labels and listeners are replaced on every call, so the latest caller's listeners are the
     * ones attached; if the dialog is already up, show is skipped.
     */
    protected void showNegativePopUp(String message, String positiveButton, String negativeButton,
                                     DialogInterface.OnClickListener positiveListener,
                                     DialogInterface.OnClickListener negativeListener) {
        alertNegative.setTitle(getString(R.string.message));
        alertNegative.setMessage(message);
        alertNegative.setButton(DialogInterface.BUTTON_POSITIVE, positiveButton, positiveListener);
        alertNegative.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButton, negativeListener);
        if (!alertNegative.isShowing())
            alertNegative.show();

    }

    /**
     * Joins the two values with a single space, for example "John" and "Smith" give "John Smith";
     * Java concatenation turns a null argument into the text "null".
     */
    protected String getSpaceValue(String val1, String val2) {
        return val1 + " " + val2;
    }

    /**
     * Set custom action bar.
     *
     * @param buttonNavigation
     * @param title
     * @param clear
     * @param clickListener
     * @param clickListener2
     */
    @SuppressLint("InflateParams")
    public void setCustomActionBar(String buttonNavigation, String title, String clear,
                                   View.OnClickListener clickListener, View.OnClickListener clickListener2) {
        // Does nothing when the theme provides no support action bar.
        if (getSupportActionBar() != null) {
            // Styling failures are printed and ignored so the custom view below is still
            // installed.
            try {
                getSupportActionBar().setDisplayShowCustomEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setIcon(android.R.color.transparent);
                getSupportActionBar().setBackgroundDrawable(
                        new ColorDrawable(ContextCompat.getColor(this, R.color.blue_action_bar)));
                getSupportActionBar().setElevation(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A throwaway LinearLayout is passed as parent with attachToRoot false so the layout
            // params from the XML root are applied without attaching the view anywhere.
            View customActionBarView = inflater.inflate(R.layout.action_bar, new LinearLayout(this), false);

            TextView actionBarNavigation = (TextView) customActionBarView.findViewById(R.id.action_bar_navigation);
            // The same first listener serves the text navigation and the back arrow, so both
            // perform one action.
            actionBarNavigation.setText(buttonNavigation);
            actionBarNavigation.setOnClickListener(clickListener);

            TextView actionBarTitle = (TextView) customActionBarView.findViewById(R.id.action_bar_title);
            actionBarTitle.setSingleLine();
            actionBarTitle.setEllipsize(TextUtils.TruncateAt.END);
            actionBarTitle.setText(title);

            // Clear all
            TextView clearAll = (TextView) customActionBarView.findViewById(R.id.tv_clear_all);

            //Back navigation
            ImageView backNav = (ImageView) customActionBarView.findViewById(R.id.iv_back);
            backNav.setOnClickListener(clickListener);
            // The right-hand action text is set up only when a second listener is passed;
            // otherwise it keeps the visibility from the layout.
            if (clickListener2 != null) {
                clearAll.setText(clear);
                clearAll.setVisibility(View.VISIBLE);
                clearAll.setOnClickListener(clickListener2);
                // Three outcomes: the send string leaves the action enabled; "Save" in any case
                // disables it and greys it until disableClearButton(true) is called; any other
                // label is disabled with white text when Realm holds no notifications.
                if (clear.equalsIgnoreCase(getString(R.string.send)) || clear.equalsIgnoreCase("Save"))
                {
                    if (clear.equalsIgnoreCase("Save"))
                    {
                        clearAll.setEnabled(false);
                        clearAll.setTextColor(ContextCompat.getColor(this, R.color.disable_text_color));
                    }
                }  else {
                    // Each call runs a Realm query for notifications, so the enabled state
                    // reflects the count at the moment the action bar is built.
                    if (getNotificationCount() < 1) {
                        clearAll.setEnabled(false);
                        clearAll.setTextColor(Color.WHITE);
                    }
                }
            }
            // MATCH_PARENT in both directions makes the custom view fill the whole action bar.
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            // Installed after the listeners and enabled state are set, so the view is complete
            // when it appears.
            getSupportActionBar().setCustomView(customActionBarView, layout);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        }
    }

    /**
     * Set custom action bar for notification.
     *
     * @param buttonNavigation
     * @param title
     * @param clear
     * @param clickListener
     * @param clickListener2
     */
    @SuppressLint("InflateParams")
    public void setNotificationCustomActionBar(String buttonNavigation, String title, String clear,
                                               View.OnClickListener clickListener, View.OnClickListener clickListener2) {
        // Same flow as setCustomActionBar with the toolbar colour, dark blue navigation text, a
        // black title and a blue back arrow drawable.
        if (getSupportActionBar() != null) {
            try {
                getSupportActionBar().setDisplayShowCustomEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setIcon(android.R.color.transparent);
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(
                        this, R.color.tool_bar_color)));
                getSupportActionBar().setElevation(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customActionBarView = inflater.inflate(R.layout.action_bar, new LinearLayout(this), false);
            customActionBarView.setBackgroundResource(R.color.tool_bar_color);

            TextView actionBarNavigation = (TextView) customActionBarView.findViewById(R.id.action_bar_navigation);
            actionBarNavigation.setTextColor(ContextCompat.getColor(this,
                    R.color.progress_dark_blue));
            actionBarNavigation.setText(buttonNavigation);
            actionBarNavigation.setOnClickListener(clickListener);

            TextView actionBarTitle = (TextView) customActionBarView.findViewById(R.id.action_bar_title);
            actionBarTitle.setSingleLine();
            actionBarTitle.setEllipsize(TextUtils.TruncateAt.END);
            actionBarTitle.setText(title);
            actionBarTitle.setTextColor(Color.BLACK);

            // Clear all
            TextView clearAll = (TextView) customActionBarView.findViewById(R.id.tv_clear_all);

            //Back navigation
            ImageView backNav = (ImageView) customActionBarView.findViewById(R.id.iv_back);
            // The image is made transparent and the arrow moved to the background, replacing the
            // layout's default icon.
            backNav.setImageResource(android.R.color.transparent);
            backNav.setBackgroundResource(R.drawable.ic_back_arrow_blue);
            backNav.setOnClickListener(clickListener);

            if (clickListener2 != null) {
                clearAll.setVisibility(View.VISIBLE);
                clearAll.setText(clear);
                clearAll.setOnClickListener(clickListener2);
                // Unlike setCustomActionBar, every label other than the send string, "Save"
                // included, is disabled and greyed when there are no notifications.
                if (!clear.equalsIgnoreCase(getString(R.string.send))) {
                    if (getNotificationCount() < 1) {
                        clearAll.setEnabled(false);
                        clearAll.setTextColor(ContextCompat.getColor(this, R.color.disable_text_color));
                    }
                }
            }
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            getSupportActionBar().setCustomView(customActionBarView, layout);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        }
    }

    /**
     * Returns the size of the list the Realm helper returns, so zero means no stored
     * notifications.
     */
    private int getNotificationCount() {
        return getRealmHelper().getAllNotificationCount().size();
    }

    /*
     * This method will enable and disable the text "Clear" in actionbar
     */
    public void disableClearButton(boolean isDefault) {
        // Expects a custom view holding tv_clear_all, installed earlier by one of the action bar
        // setters.
        if (getSupportActionBar() != null) {
            View actionbarView = getSupportActionBar().getCustomView();
            TextView textView = (TextView) actionbarView.findViewById(R.id.tv_clear_all);
            textView.setEnabled(isDefault);
            // true enables the action with blue text; false disables it with the grey disabled
            // colour.
            if (isDefault)
                textView.setTextColor(ContextCompat.getColor(this, R.color.blue_color_text));
            else
                textView.setTextColor(ContextCompat.getColor(this, R.color.disable_text_color));

        }

    }

    /**
     * This method takes care of navigation between activities
     *
     * @param pageId - next page id
     * @param viewTag - next page value
     */
    protected void fcaNextScreen(int pageId, HashMap<String, Object> viewTag) {
        // Maps page ids to destinations: 0 login, 2 terms of service, 3 tabs, 8 phone call, 9
        // vehicle preferences, 10 FAQ, 12 help, 13 legal, 14 enrollment steps, 16 the home screen.
        // Only case 0 accepts a null viewTag.
        Intent intent = new Intent();
        switch (pageId) {
            case 0:
                intent.setClass(this, LoginFlowActivity.class);
                // The logout and update paths call this with null, which opens the login screen
                // without extras.
                if (viewTag != null) {
                    intent.putExtra("UserName", (String) viewTag.get("UserName"));
                    intent.putExtra("PERSISTENCE_LOGIN", (boolean) viewTag
                            .get("PERSISTENCE_LOGIN"));
                    intent.putExtra("DISAGREE", (String) viewTag.get("DISAGREE"));
                }
                // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing login activity
                // in the task instead of stacking a new copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case 2:
                // Needs a viewTag holding UserName and a Boolean PERSISTENCE_LOGIN; a missing
                // boolean key fails when the null value is unboxed.
                intent.putExtra("UserName", (String) viewTag.get("UserName"));
                intent.putExtra("PERSISTENCE_LOGIN", (boolean) viewTag.get("PERSISTENCE_LOGIN"));
                intent.setClass(this, TermsOfServiceActivity.class);
                break;
            case 3:
                // RESET_FRAMEWORK must be present as a Boolean; for CV47777 only the key's
                // presence is checked and true is always passed on.
                boolean isRestartApp = (boolean) viewTag.get("RESET_FRAMEWORK");
                intent.setClass(this, TabActivity.class);
                intent.putExtra("RESET_FRAMEWORK", isRestartApp);
                intent.putExtra("NOTIFICATION_KEY", "NOTHING");
                if (viewTag.containsKey("CV47777")) {
                    intent.putExtra("CV47777", true);
                }
                break;
            case 8:
                // ACTION_CALL needs the CALL_PHONE permission; when it is not granted the method
                // requests it with request code 0 and returns, so no call is placed on this
                // invocation.
                String phoneNumber = (String) viewTag.get("phoneNumber");
                intent.setAction(Intent.ACTION_CALL);
                String telephone = "tel:" + phoneNumber;
                intent.setData(Uri.parse(telephone));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                    return;
                }
                break;
            case 9:
                intent.setClass(this, VehiclePreferencesActivity.class);
                break;
            case 10:
                intent.setClass(this, FrequentlyAskedQuestionsActivity.class);
                intent.putExtra("HOME", false);
                break;
            case 12:
                intent.setClass(this, HelpActivity.class);
                break;
            case 13:
                intent.setClass(this, LegalActivity.class);
                break;
            case 14:
                intent.setClass(this, EnrollmentStepsActivity.class);
                break;
            case 16:
                // Launches the home screen in a new task, sending the app to the background
                // without finishing it.
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
        }
        // Reached by every path except the denied call permission in case 8.
        startActivity(intent);
    }

    /**
     * Common way to show progress for different activities
     */
    protected void showDialog() {
        // One dialog per activity; below Lollipop it uses the custom ProgressDialogTheme style,
        // later versions use the default.
        if (mProgressDialog == null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mProgressDialog = new ProgressDialog(this, R.style.ProgressDialogTheme);
            } else {
                mProgressDialog = new ProgressDialog(this);
            }
        }
        // The back key can cancel it, but a touch outside cannot.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // The transparent window background removes the default frame, and the window is centred
        // on screen.
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.getWindow().setGravity(Gravity.CENTER);
        mProgressDialog.setIndeterminate(false);
        // Repeated calls while it is already up do not show it again.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Method used for dismissing the custom dialog.
     */
    public void dismissDialog() {
        // Does nothing if showDialog was never called or the dialog is already hidden.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Shows the given message as a long toast.
     */
    protected void displayToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * These interface callbacks have empty defaults so subclasses override only the ones their
     * requests produce.
     */
    @Override
    public void onInvalidError(int requestType, String errorCode, String message) {
        //NO-OP
    }

    @Override
    public void onInvalidError(final int requestType, int status, String errorCode, String message) {
        //NO-OP
    }

    @Override
    public void onServerError(int requestType, String error) {
        //NO-OP
    }

    @Override
    public void onNetworkError(int requestType) {
        //NO-OP
    }

    @Override
    public void onTimeoutError(int requestType) {
        //NO-OP
    }

    @Override
    public void onTokenRefresh(int requestType) {
        //NO-OP
    }

    @Override
    public void onInvalidClient() {
        //NO-OP
    }

    @Override
    public void onAuthenticationError(int requestType, String message) {
        // Request type 3 is ignored. Otherwise the expiry warning is tried first, then the fixed
        // cutoff check sends the user to the expired screen, and only if neither applies does a
        // background re-login run with the same request type.
        if (requestType != 3) {
            if (showBeforeExpiredDate()) {
                onExpirationDateError(true, requestType);
            } else if (DateTimeUtils.datesDifference("2019-04-29 00:00:00 CST") > 0) {
                onExpiredApp();
            } else {
                //Make autologin again.
                reLoginUser(requestType);
            }
        }
    }

    @Override
    public void onSuccessfulAuthentication(String sessionId, String authToken) {
        // Finds the stored Login row whose user id equals accountId; get(0) throws
        // IndexOutOfBoundsException if no row matches.
        HashMap<String, Object> tempDataHashMap = new HashMap<>();
        tempDataHashMap.put(getString(R.string.user_id_key), accountId);

        Login login = (Login) getRealmHelper().getDatas(RealmHelper.LOGIN_DATA,
                tempDataHashMap).get(0);

        //Update attribute in the realm table
        HashMap<String, Object> dataHashMap = new HashMap<>();
        dataHashMap.put(getString(R.string.credential_key), true);
        dataHashMap.put(getString(R.string.session_id_key), sessionId);
        dataHashMap.put(getString(R.string.auth_token), authToken);
        dataHashMap.put(getString(R.string.email_key), login.getEmail());
        dataHashMap.put(getString(R.string.login_password), login.getPassword());
        getRealmHelper().updateData(RealmHelper.LOGIN_DATA, login, dataHashMap);
    }

    /**
     * Alerts user with a seperate common dialogue if App has to be updated
     * @param appExpired
     */
    @Override
    public void onMinVersionSupportError(boolean appExpired) {
        //Force logout and clear the stored user data.
        forceLogout();
        // forceLogout runs first, so stored user data is already cleared whichever button the user
        // then presses.
        showVersionUpdateDialog(appExpired);
    }

    /**
     * Alerts user with a seperate common dialogue if App has expired and needs to update
     * @param appExpired
     */
    @Override
    public void onExpirationDateError(boolean appExpired, int type) {
        // Callers in this class pass appExpired as true, so either button of the dialog leads to a
        // re-login.
        showAppExpiredDialog(appExpired, type);
    }

    /**
     * It gets called if app has expired
     */
    @Override
    public void onExpiredApp() {
        // Clears user data first, opens the expired-app screen with CLEAR_TOP and finishes this
        // activity so back does not return to it.
        forceLogout();
        Intent intent = new Intent(this, ExpiredAppActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * True only when both fixed date checks from DateTimeUtils pass and the daily popup has either
     * never been recorded or was last recorded more than one day ago; showAppExpiredDialog writes
     * that date, which limits the warning to about once a day.
     */
    public boolean showBeforeExpiredDate() {
        return (DateTimeUtils.datesDifference("2019-04-01 00:00:00 CST") > 0
                && DateTimeUtils.datesDifference("2019-04-29 00:00:00 CST") < 1)
                && (FCAPreferences.getDailyPopupStatus(this).isEmpty()
                || DateTimeUtils.diffInDaysDate(FCAPreferences.getDailyPopupStatus(this)) > 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The vehicle response and selected index saved here are restored at the start of
        // onCreate.
        super.onSaveInstanceState(outState);
        //Save VehicleList response so in case activity destroyed can be started again
        outState.putString(VEHICLE_RESPONSE, VehicleDetails.getInstance().getVehicleResponse());
        outState.putInt(VEHICLE_SELECTED_POSITION, VehicleDetails.vehicleSelectedPosition);
    }

    @Override
    protected void onStart() {
        // Set before super.onStart, so the flag is already true when the previous activity's
        // onStop reads it.
        isAppInForeground = true;
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before the window is destroyed to avoid leaking their windows; the
        // references are then dropped, and a later getSendRequest call would build a new
        // SendRequest.
        dismissDialog();
        alertDialog.dismiss();
        alertNegative.dismiss();
        sendRequest = null;
        alertDialog = null;
        alertNegative = null;
        alertPositive = null;
        mProgressDialog = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Stays false only if no activity of the app starts or resumes before this one stops.
        isAppInForeground = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        isAppInForeground = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        // The PIN is deleted only when the app as a whole leaves the foreground, such as after
        // Home is pressed; moving between the app's own screens keeps it.
        if (!isAppInForeground)
            FCAPreferences.deletePIN();
        super.onStop();
    }

    /**
     * Created lazily, one helper per activity instance, and shared by every Realm access in this
     * class.
     */
    public RealmHelper getRealmHelper() {
        if (realmHelper == null) {
            realmHelper = new RealmHelper();
        }
        return realmHelper;
    }

    /**
     * To fetch the instatnce of class provide API call to SDK
     *
     * @return the instance of API class
     */
    public SendRequest getSendRequest() {
        // Created lazily with the application instance and this activity, and reused until
        // onDestroy clears the field.
        if (sendRequest == null) {
            sendRequest = new SendRequest(FcaApplication.getInstance(), this);
        }
        return sendRequest;
    }

    @Override
    public void onSuccessApi(int requestType, String response) {
            /* no-op */ }

    @Override
    public void onSuccessContactSearch(String name, String number, String address, String response) {
            /* no-op */ }

    @Override
    public void onSuccessContactSearch(String name, String number, String address, String lat,
                                       String lng, String unit, String value) {
            /* no-op */ }

    @Override
    public void onTimeoutServiceStatus(int requestType, HashMap<String, Object> dataHashMap) {
            /* no-op */ }

    @Override
    public void onPOISearchTimeout(int requestType) {
            /* no-op */ }

    @Override
    public void onServiceStatusReceived(int requestType, int status) {
            /* no-op */ }

    @Override
    public void onStopServiceStatus(int requestType, boolean isPolling) {
            /* no-op */ }

    @Override
    public void onSuccessUpdateNickName(int tag, String message) {
            /* no-op */ }

    @Override
    public void onReRegisterDevice(String message, String id) {
         /*no-op */
    }

    @Override
    public void onEmptyVehicle() {
        /*no-op */
    }

    @Override
    public void onSearchEmptyResponse() {
         /*no-op */
    }

    /**
     * Default click handler; subclasses that register this activity as the listener override it to
     * react to their views.
     */
    @Override
    public void onClick(View v) {
            /* no-op */ }

    @Override
    public void onLogout(int tag) {
            /* no-op */ }

    @Override
    public void onSuccessVehicleInformation(int tag, String message) {
            /* no-op */ }

    @Override
    public void onErrorRemoteServiceCallInSVLInProgress() {
            /* no-op */ }

    @Override
    public void onRetryRequest(final int requestType) {
            /* no-op */ }

    @Override
    public void onSuccessPOIToVehicle() {
        /*no-op*/
    }

    @Override
    public void noAddressAssociated() {
        /*no-op*/
    }

    @Override
    public void onConnectionTimeoutError(final int requestType) {
        /*no-op*/
    }

    @Override
    public void onCheckRemotePollingServiceStatus(int type, HashMap<String, Object> response) {
        }

    @Override
    public void onSuccessNotificationPreference(ContactReceiveNotifications contactReceiveNotifications) {
        /*no-op*/
    }

    @Override
    public void onSuccessPOISearchDetail(int requestType, String body) {
        /*no-op*/
    }

    @Override
    public void onSuccessRegisterVehicle() {
        /*no-op*/
    }

    @Override
    public void onSuccessAssistanceNumber() {
        /*no-op*/
    }

    @Override
    public void onSuccessVehicleDetail() {
        /*no-op*/
    }

    @Override
    public void onUIUpdateForSuccessfulService(int requestType) {
        /*no-op*/
    }

    @Override
    public void onCertificateValidationError(String mesage) {
        // The progress dialog is closed in every case; only messages naming the path validation or
        // certificate expiry exceptions show a popup, any other message shows nothing.
        dismissDialog();
        if (mesage.contains("java.security.cert.CertPathValidatorException")) {
            showPopUpWithoutTitle(getString(R.string.certificate_validation_error));
        } else if (mesage.contains("java.security.cert.CertificateExpiredException")) {
            showPopUpWithoutTitle(getString(R.string.certificate_expiry_error));
        }
    }

    /**
     * Exceptions from clearing the PIN cache or unregistering are printed and swallowed so
     * clearAllHistory still runs.
     */
    public void forceLogout() {
        try {
            getRealmHelper().deleteData(RealmHelper.DELETE_PIN_CACHE, null);
            unregisterPushNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearAllHistory();
    }

    /**
     * Remove all user history.
     */
    protected void clearAllHistory() {
        // Clears the vehicle singleton, the Realm cache, preferences, the full history in Realm
        // and the vehicle locator details, then cancels every notification this app has posted.
        VehicleDetails.getInstance().clearVehicle();
        getRealmHelper().clearCache();
        FCAPreferences.deleteAllCache();
        getRealmHelper().deleteData(RealmHelper.DELETE_FULL_HISTORY, null);
        FCAPreferences.deleteAllVehicleLocatorDetails(this);
        ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * Unregister push notification, in case of user logout from application
     */
    protected void unregisterPushNotification() {
        // Must run before clearAllHistory, because the loop below reads the vehicle list that
        // clearVehicle empties; forceLogout and the logout dialog keep that order.
        getRealmHelper().deleteData(RealmHelper.DELETE_SERVICE_STATE, new HashMap<String, Object>());
        getRealmHelper().deleteData(RealmHelper.DELETE_REGISTER_VEHICLE, new HashMap<String, Object>());

        // One map is reused and its two keys overwritten each pass, sending one UNREGISTER_DEVICE
        // request per vehicle; with no FCM token nothing is sent.
        HashMap<String, Object> dataHashMap = new HashMap<>();
        String FCM_Token = FcaApplication.getInstance().getFCM_Token();
        if (FCM_Token != null) {
            for (int i = 0; i < VehicleDetails.getInstance().getVehicleCount(); i++) {
                String vin = VehicleDetails.getInstance().getVin(i);
                dataHashMap.put(getString(R.string.vin), vin);
                dataHashMap.put(getString(R.string.register_gcm_token), FCM_Token);
                getSendRequest().sendAPIRequest(SendRequest.UNREGISTER_DEVICE, null, dataHashMap);
            }
        }
    }

    /**
     * Opens the store page for this app's own package; if no app handles the market scheme, it
     * falls back to the web store URL. When appExpired is true, either button opens the login
     * screen and finishes this activity.
     */
    public void showVersionUpdateDialog(final boolean appExpired) {
        ///Alert is used to notify user that New Version of App needs to be Downloaded
        // by user!
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.update_txt_camel_case),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //Taking user to PlayStore for App Download!
                        dismissDialog();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse
                                    ("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            // Reached only when no installed app handles the market URI.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse
                                    ("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        if (appExpired) {
                            fcaNextScreen(0, null);
                            finish();
                        }
                    }
                });
        builder.setNegativeButton(getString(R.string.update_app_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dismissDialog();
                        if (appExpired) {
                            fcaNextScreen(0, null);
                            finish();
                        }
                    }
                });
        // Built fresh on each call and not kept in a field.
        AlertDialog alert = builder.create();
        alert.setTitle(getString(R.string.update_app_title));
        alert.setMessage(getString(R.string.update_message));
        alert.show();
    }

    /**
     * Like showVersionUpdateDialog, but the store link targets a fixed package id, and when
     * appExpired is true either button starts a re-login with the original request type.
     */
    public void showAppExpiredDialog(final boolean appExpired, final int reponseType) {
        //Alert is used to notify user that New Version of App needs to be Downloaded by user!
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.before_expiration_app_title);
        builder.setPositiveButton(getString(R.string.update_txt_camel_case),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //Taking user to PlayStore for App Download!
                        dismissDialog();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fcagroup.us.uconnect")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fcagroup.us.uconnect")));
                        }
                        if (appExpired) {
                            reLoginUser(reponseType);
                        }
                    }
                });
        builder.setNegativeButton(getString(R.string.update_app_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dismissDialog();
                        if (appExpired) {
                            reLoginUser(reponseType);
                        }
                    }
                });
        AlertDialog alert = builder.create();
        // The message resource is parsed as HTML so its markup is rendered.
        alert.setMessage(Html.fromHtml(getString(R.string.before_expiration_app_message)));
        alert.show();
        // Recorded when the dialog is shown, not when a button is pressed, so
        // showBeforeExpiredDate stays false for about a day either way.
        FCAPreferences.setDailyPopupStatus(BaseAppCompatActivity.this,
                SystemUtils.getCurrentDate());
    }

    /**
     * Signs in again with the email and password from the stored Login row; if no row is found
     * nothing is sent and no callback runs.
     */
    public void reLoginUser(final int reponseType) {

        Callback<AuthToken> tokenRefreshCallback = new Callback<AuthToken>() {
            @Override
            public void success(AuthToken authToken, Response response) {
                dismissDialog();
                // The SDK HTTP timeout is reset to the vehicle-list value in both the success and
                // failure branches.
                SXMTelematicsServiceProvider.getInstance().setHTTPTimeOutInSec(Constants.HTTP_TIME_OUT_VEHICLE_LIST);
                HashMap<String, String> dataHashMap = new HashMap<>();
                // Scans the response headers; the API key and minimum supported version are saved
                // only when their header is present and non-empty, and header names come from
                // string resources.
                for (Header header : response.getHeaders()) {
                    if (getString(R.string.cv_api_key).equals(header.getName()) && header.getValue() != null && !header.getValue().isEmpty()) {
                        FCAPreferences.setCVAPIKey(header.getValue());
                    } else if (getString(R.string.cv_supported_min_version).equals(header.getName()) && header.getValue() != null
                            && !header.getValue().isEmpty()) {
                        FCAPreferences.setMinSupportVersion(header.getValue());
                    }
                }

                // A negative result means the installed version is below the minimum just stored,
                // which forces logout and shows the update dialog instead of continuing the
                // sign-in.
                if (Utils.compareAppVesionVsMinSupportedVersion() < 0) {
                    onMinVersionSupportError(true);
                } else {
                    //Prefix Chrycust to account ID intentionally!
                    accountId = "chrycust:" + authToken.getAccount_id();
                    dataHashMap.put(getString(R.string.user_id_key), accountId);
                    cacheData.put(getString(R.string.cache_auth_token), dataHashMap);
                    // The original request type is handed to the SDK manager together with the new
                    // access token and prefixed account id.
                    getSendRequest().startSXMManagerWithAuthToken(authToken.getAccess_token(), accountId, true, reponseType);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                dismissDialog();
                // A message containing "500" picks the server error text, any other failure the
                // generic text; both show the logout dialog without a cancel button.
                if (retrofitError.getMessage() != null && retrofitError.getMessage().contains("500")) {
                    showLogoutDialog(getString(R.string.message), getString(R.string.five_hundred_error_message), false);
                } else {
                    showLogoutDialog(getString(R.string.message), getString(R.string.generic_error_message), false);
                }
                SXMTelematicsServiceProvider.getInstance().setHTTPTimeOutInSec(Constants.HTTP_TIME_OUT_VEHICLE_LIST);
            }
        };

        Login loginData = (Login) getRealmHelper().getData(5, null);
        if (loginData != null) {
            RetrofitClient retrofitClient = new RetrofitClient();
            // The vehicle singleton is updated before the token request, so it is set however the
            // request ends.
            VehicleDetails.getInstance().setNewVehicle();
            com.teldavia.fca.retrofit.model.Login login = new com.teldavia.fca.retrofit.model.Login();
            login.setUsername(loginData.getEmail());
            login.setPasswd(loginData.getPassword());
            retrofitClient.getToken(login, tokenRefreshCallback);
        }
    }


    /**
     * This method performaine the action to logout from App.
     *
     * @param title          dialog title.
     * @param message        message text.
     * @param cancelRequired boolean value.
     */
    public void showLogoutDialog(String title, String message, final boolean cancelRequired) {

        // Nothing is shown when no activity of the app is in the foreground.
        if (!isAppInForeground)
            return;

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        // OK runs the same cleanup as forceLogout, then opens the login screen and finishes this
        // activity.
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    getRealmHelper().deleteData(RealmHelper.DELETE_PIN_CACHE, null);
                    unregisterPushNotification();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                clearAllHistory();
                fcaNextScreen(0, null);
                finish();
            }
        });

        // Cancel is added only on request; its null listener just closes the dialog, leaving all
        // data in place.
        if (cancelRequired) {
            builder.setNegativeButton(getString(R.string.cancel), null);
        }
        builder.show();
    }

    /* Unused callbacks of TextWatcher Interface
    * */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //no-op
    }

    /**
     * TextWatcher callbacks have empty defaults so subclasses that add themselves as a watcher
     * override only what they need.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //no-op
    }

    @Override
    public void afterTextChanged(Editable editable) {
        //no-op
    }
}
