/*
 * Collects a four-digit PIN through a numeric text field and shows progress as four dot images.
 * Every text change redraws the dots. The fourth digit saves the PIN to Realm, hides the keyboard,
 * returns the PIN with the caller's request code, and closes the screen. The launching intent's
 * action picks the mode: plain entry, a retry with an invalid-PIN message, or a lockout where
 * input is disabled and the stored invalid-attempt count is reset to zero.
 */
package com.teldavia.fca.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.component.KeyBoardEditText;
import com.teldavia.fca.interfaces.KeyBoardHideListener;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.Login;
import com.teldavia.fca.realm.model.PinCache;
import com.teldavia.fca.utils.FCAPreferences;

import java.util.HashMap;

public class PinScreen extends BaseAppCompatActivity {
    private KeyBoardEditText edtKeyboard;
    private ImageView pinNum1, pinNum2, pinNum3, pinNum4;
    /**
     * Text seen at the previous change; it starts empty and is later set from the trimmed text, so
     * the length check never meets null.
     */
    private String mNumberTxt = "";
    /**
     * Re-entry guard, raised while afterTextChanged writes the text back, so the listener call
     * that this write triggers returns at once.
     */
    private boolean isChanged = false;
    public static final String ACTION_LOCKED_OUT = "ACTION_LOCKED_OUT";
    public static final String ACTION_ENTER_PIN = "ACTION_ENTER_PIN";
    public static final String ACTION_INVALID_PIN = "ACTION_INVALID_PIN";

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.activity_pinscreen);
    }

    @Override
    protected void init() {
        TextView tvInvalidPin = (TextView) findViewById(R.id.tv_invalid_pin);
        TextView tvNavigation = (TextView) findViewById(R.id.action_bar_navigation);
        tvNavigation.setText(getString(R.string.back));
        tvNavigation.setOnClickListener(this);
        pinNum1 = (ImageView) findViewById(R.id.pin_num_1);
        pinNum2 = (ImageView) findViewById(R.id.pin_num_2);
        pinNum3 = (ImageView) findViewById(R.id.pin_num_3);
        pinNum4 = (ImageView) findViewById(R.id.pin_num_4);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        TextView pin_info_img = (TextView) findViewById(R.id.pin_info_img);
        pin_info_img.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);
        pin_info_img.setOnClickListener(this);
        edtKeyboard = (KeyBoardEditText) findViewById(R.id.remote_edittext);
        edtKeyboard.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtKeyboard.addTextChangedListener(this);
        setEditorAction();

        // getAction() must not be null here; any action other than the two checked leaves the
        // plain entry screen.
        if(getIntent().getAction().equals(PinScreen.ACTION_INVALID_PIN)){
            tvInvalidPin.setVisibility(View.VISIBLE);
        }
        else if(getIntent().getAction().equals(PinScreen.ACTION_LOCKED_OUT)){
            tvInvalidPin.setVisibility(View.VISIBLE);
            tvInvalidPin.setText(R.string.locked_out_msg);
            // In lockout, the soft keyboard is kept hidden and the field disabled, so no digits
            // can be entered, and the attempt counter is zeroed.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            FCAPreferences.setInvalidPinAttempt(PinScreen.this, 0);
            edtKeyboard.setEnabled(false);
        }
    }

    private void setEditorAction() {
        edtKeyboard.setKeyBoardListener(new KeyBoardHideListener() {
            @Override
            public void hideKeyBoard() {
            }
        });

        // Done and the plain enter action are reported as handled, so their default handling is
        // skipped; the PIN is submitted only by the fourth digit.
        edtKeyboard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                    return true;
                }
                return false;
            }
        });
    }

    private void initNumberButton() {
        pinNum1.setVisibility(View.INVISIBLE);
        pinNum2.setVisibility(View.INVISIBLE);
        pinNum3.setVisibility(View.INVISIBLE);
        pinNum4.setVisibility(View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String numberTxt = s.toString().trim();
        if (isChanged) {
            return;
        }
        // Acts only while the previous text is under five characters. Example: "123" shows dots
        // one to three; "1234" reaches case 3, which saves the PIN and finishes with it;
        // characters past the fourth match no case.
        if (mNumberTxt != null && mNumberTxt.length() < 5) {
            initNumberButton();
            for (int i = 0; i < numberTxt.length(); i++) {
                switch (i) {
                    case 0:
                        pinNum1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        pinNum2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        pinNum3.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        pinNum4.setVisibility(View.VISIBLE);
                        handlePinInRealm(numberTxt);
                        hideKeyboard(pinNum4);
                        Intent intent = new Intent();
                        intent.putExtra(getString(R.string.pin), numberTxt);
                        // The request code the caller passed is echoed back, with 100 used when
                        // none was given.
                        intent.putExtra(getString(R.string.request), getIntent().getIntExtra(getString(R.string.request), 100));
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                }
            }
            // The text is written back and the cursor moved to its end while isChanged is raised,
            // so the resulting change does not rerun the logic above.
            isChanged = true;
            edtKeyboard.setText(numberTxt);
            edtKeyboard.setSelection(edtKeyboard.getText().toString().length());
            mNumberTxt = numberTxt;
            isChanged = false;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_navigation:
            case R.id.iv_back:
                finish();
                break;
            case R.id.pin_info_img:
                Intent pinInfoIntent = new Intent(PinScreen.this, PinInfoActivity.class);
                startActivity(pinInfoIntent);
        }
    }

    private void handlePinInRealm(String newPin) {
        // With no cached PIN, a new entry is made for the active login's encrypted user id,
        // stamped with the current time and pin state false; with no active login, nothing is
        // stored. An existing entry only has its PIN updated, keyed by the pin string resource.
        PinCache pinFromRealm = (PinCache) getRealmHelper().getData(RealmHelper.GET_PIN_CACHE, null);
        if (pinFromRealm == null) {
            Login login = (Login) getRealmHelper().getData(RealmHelper.GET_ACTIVE_USER_ID, null);
            if (login != null) {
                PinCache pinCache = new PinCache();
                pinCache.setAccountId(login.getEncryptedUserId());
                pinCache.setPin(newPin);
                pinCache.setPinIn(System.currentTimeMillis());
                pinCache.setPinState(false);
                getRealmHelper().insertData(RealmHelper.INSERT_PIN_CACHE, pinCache);
            }
        }else {
            HashMap<String, Object> paramvalue = new HashMap<>();
            paramvalue.put(getString(R.string.pin), newPin);
            getRealmHelper().updateData(RealmHelper.UPDATE_PIN_CACHE_PIN, pinFromRealm, paramvalue);
        }
    }
}
