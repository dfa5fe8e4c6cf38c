/*
 * Lets the user rename the selected vehicle. The field is prefilled with the current nickname, and
 * any edit enables Save. Saving trims the text, refuses an empty result, and sends the update. On
 * success the vehicle list is requested again, and the screen closes only once it arrives. The
 * progress dialog therefore spans both requests and is dismissed by the final success or by an
 * error callback.
 */
package com.teldavia.fca.activity;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.teldavia.fca.R;
import com.teldavia.fca.handler.SendRequest;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.UpdateVehicleDetails;

/**
 * Changes the nickname of the selected vehicle (UPDATE_VEHICLE_NICK_NAME), then reloads the vehicle list so the new name
 * is shown. An empty name is refused before sending.
 */
public class ChangeNicknameActivity extends BaseAppCompatActivity {

    private EditText edtNickname;

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.activity_change_nickname);
    }

    @Override
    protected void init() {
        setCustomActionBar(getString(R.string.back), getString(R.string.title_change_nickname), getString(R.string.save),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveNickname();
                    }
                });
        edtNickname = (EditText) findViewById(R.id.edt_nickname);
        // Prefilled before the watcher is attached, so setting this text does not enable Save by
        // itself.
        edtNickname.setText(VehicleDetails.getInstance().getNickName());
        edtNickname.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any text change enables Save; emptiness is checked only when saving.
        disableClearButton(true);
    }

    private void saveNickname() {
        // Trimming means a name of only spaces counts as empty and is refused with a toast,
        // without sending a request.
        String nickName = edtNickname.getText().toString().trim();
        if (nickName.isEmpty()) {
            displayToast(getString(R.string.empty_nickname));
            return;
        }
        hideKeyboard(edtNickname);
        showDialog();
        UpdateVehicleDetails updateVehicleDetails = new UpdateVehicleDetails();
        updateVehicleDetails.setNickName(nickName);
        getSendRequest().sendAPIRequest(SendRequest.UPDATE_VEHICLE_NICK_NAME, updateVehicleDetails);
    }

    @Override
    public void onSuccessUpdateNickName(int tag, String message) {
        // The dialog is left up here; it closes when the reloaded vehicle details arrive, so the
        // new nickname is in place before the screen finishes.
        getSendRequest().sendAPIRequest(SendRequest.GET_VEHICLE);
    }

    @Override
    public void onSuccessVehicleDetail() {
        dismissDialog();
        displayToast(getString(R.string.saved));
        finish();
    }

    @Override
    public void onPOISearchTimeout(int requestType) {
        // A timeout, like the errors below, dismisses the dialog and leaves the screen open for
        // another try.
        dismissDialog();
        showPopUp(getString(R.string.timeout_issue));
    }

    @Override
    public void onNetworkError(int serVal) {
        dismissDialog();
        showPopUp(getString(R.string.network_issue));
    }

    @Override
    public void onServerError(int serVal, String error) {
        dismissDialog();
        showPopUp(getString(R.string.auth_issue));
    }

    @Override
    public void onInvalidError(int serVal, String error, String desc) {
        dismissDialog();
        showPopUp(getString(R.string.unable_to_communicate));
    }
}
