/*
 * Fills the fragment_info layout with identifiers for support use: the HOST_URL string in the
 * account field, a new session id, the device id, InfoActivity's static service request id and the
 * application's FCM token. init reads the views through getView(), so it needs the view returned
 * by setFragmentView to exist already.
 */
package com.teldavia.fca.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.activity.InfoActivity;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.parent.BaseFragment;
import com.teldavia.fca.utils.SystemUtils;

import java.util.UUID;

public class InfoFragment extends BaseFragment {
    private static final String TAG = "";

    @Override
    protected View setFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @Override
    protected void init() {
        // Builds a random UUID, a dash and the selected vehicle position, for example "<uuid>-2"
        // for position 2, so a new value appears each time init runs.
        String sessionID = UUID.randomUUID().toString() + "-" + VehicleDetails.vehicleSelectedPosition;
        String strDeviceID = SystemUtils.getDeviceId(FcaApplication.getInstance());

        ((TextView) getView().findViewById(R.id.txt_account_id_value)).setText(getString(R.string.HOST_URL));
        ((TextView) getView().findViewById(R.id.txt_session_id_value)).setText(sessionID);
        ((TextView) getView().findViewById(R.id.txt_device_id_value)).setText(strDeviceID);
        ((TextView) getView().findViewById(R.id.txt_service_req_id_value)).setText(InfoActivity.serviceRequestID);
        ((TextView) getView().findViewById(R.id.txt_device_token_value)).setText(FcaApplication.getInstance().getFCM_Token());

    }
}
