/*
 * Shows the account's vehicles in a RecyclerView through NotificationTrayVehicleListAdapter, which
 * receives this fragment along with realmHelper and the vehicle list. The host
 * NotificationTrayActivity is titled with the selected vehicle's nickname, and all services are
 * marked read once the list is built. onNavigation reacts to a chosen ServiceStatus: it either
 * returns a location result to the calling activity or moves to screen 10. clearAllNotification
 * rebuilds the adapter from the same vehicle list.
 */
package com.teldavia.fca.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldavia.fca.R;
import com.teldavia.fca.activity.NotificationTrayActivity;
import com.teldavia.fca.adapter.NotificationTrayVehicleListAdapter;
import com.teldavia.fca.handler.SendRequest;
import com.teldavia.fca.model.Vehicle;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.parent.BaseFragment;
import com.teldavia.fca.realm.model.ServiceStatus;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationTrayFragment extends BaseFragment {

    public Vehicle selectedVehicle;
    private ArrayList<Vehicle> vehicles = new ArrayList<>();
    private RecyclerView lv_vehicles;
    private NotificationTrayVehicleListAdapter notifTrayVehicleListAdapter;


    @Override
    protected View setFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification_tray, container, false);
    }

    @Override
    protected void init() {
        lv_vehicles = (RecyclerView) getView().findViewById(R.id.lv_vehicles);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setAutoMeasureEnabled(true);
        lv_vehicles.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The list is a copy of VehicleDetails' vehicles; clearing it first keeps a repeated init
        // from adding duplicates.
        vehicles.clear();
        vehicles.addAll(VehicleDetails.getInstance().getVehicles());

        // The title is set only for a non-empty list, and vehicleSelectedPosition must be a valid
        // index into it.
        if (!vehicles.isEmpty())
            changeTitle((vehicles.get(VehicleDetails.vehicleSelectedPosition).getNickName()));

        notifTrayVehicleListAdapter = new NotificationTrayVehicleListAdapter(getActivity(), realmHelper, vehicles, lv_vehicles, this);
        lv_vehicles.setAdapter(notifTrayVehicleListAdapter);
        realmHelper.setAllServicesRead();
    }

    /**
     * Needs a non-empty vehicle list, since it indexes it without the check init makes, and it
     * reuses the list rather than reloading VehicleDetails.
     */
    public void clearAllNotification() {
        changeTitle((vehicles.get(VehicleDetails.vehicleSelectedPosition).getNickName()));
        notifTrayVehicleListAdapter = new NotificationTrayVehicleListAdapter(getActivity(), realmHelper, vehicles, lv_vehicles, this);
        lv_vehicles.setAdapter(notifTrayVehicleListAdapter);
    }

    public void onNavigation(Object obj) {
        // Nothing happens while the vehicle status matches svl_non_recovered or svl_in_progress,
        // ignoring case.
        if (!VehicleDetails.getInstance().getVehicleStatus().equalsIgnoreCase(getString(R.string.svl_non_recovered)) &&
                !VehicleDetails.getInstance().getVehicleStatus().equalsIgnoreCase(getString(R.string.svl_in_progress))) {
            // obj must be a ServiceStatus, or the cast throws.
            ServiceStatus model = (ServiceStatus) obj;
            // A location request with status 1 returns the response, VIN and request id to the
            // caller; selectedVehicle must be set first.
            if (model.getServiceCode() == SendRequest.LOCATION_REQUEST_TO_VEHICLE && model.getStatus() == 1) {
                Intent intent = new Intent();
                // A null service response is sent as an empty string, and selectedVehicle must be
                // non-null for the VIN lookup below.
                intent.putExtra("VEHICLE_RESPONSE", model.getServiceResponse() == null ? "" : model.getServiceResponse());
                intent.putExtra("vin", selectedVehicle.getVin());
                intent.putExtra("SR_ID", model.getServiceRequestID());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else if (model.getStatus() == 2) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("HOME", false);
                fcaNextScreen(10, params);

            }
        }
    }

    /**
     * Shows the title in the hosting activity.
     */
    public void changeTitle(String title) {
        ((NotificationTrayActivity) getActivity()).changeTitle(title);
    }
}
