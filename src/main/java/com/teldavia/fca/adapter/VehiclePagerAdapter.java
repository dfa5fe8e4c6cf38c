/*
 * Supplies one VehiclesFragment page per vehicle in the VehicleDetails singleton, up to 20 pages.
 * getItem builds each page's arguments from that vehicle's JSON entry: a model line, the nickname,
 * the page position and an image URL. FragmentPagerAdapter calls getItem only when no fragment
 * exists yet for a position, so later changes to the vehicle data don't reach pages already
 * created.
 */
package com.teldavia.fca.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teldavia.fca.R;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.fragment.VehiclesFragment;
import com.teldavia.fca.model.VehicleDetails;

import org.json.JSONObject;

public class VehiclePagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public VehiclePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

        // The fragment is instantiated by class name, so it is built with its no-argument
        // constructor and receives all its data through the argument bundle.
        Fragment fragment = Fragment.instantiate(context, VehiclesFragment.class.getName());

        VehicleDetails vehicleDetails = VehicleDetails.getInstance();
        Bundle bundle = new Bundle();

        try {
            JSONObject vehicleData = vehicleDetails.getJsonArrayResponse(position);
            // The model line joins year, make and model with single spaces. optString gives empty
            // text for absent keys, which leaves extra spaces in the line.
            bundle.putString(FcaApplication.getInstance().getString(R.string.vehicle_model), vehicleData.optString(FcaApplication.getInstance().getString(R.string.model_year)) + " " + vehicleData.optString(FcaApplication.getInstance().getString(R.string.make_name)) + " " + vehicleData.optString(FcaApplication.getInstance().getString(R.string.model_name)));

            String nickName = VehicleDetails.getInstance().getNickNameWithPos(position);
            bundle.putString(FcaApplication.getInstance().getString(R.string.vehicle_name), nickName); //vehicle nick name
            bundle.putInt(FcaApplication.getInstance().getString(R.string.position_key), position); //position key

            // The image URL stays empty unless a modelImage object with an href is present. A
            // modelImage that is not an object makes getJSONObject throw, which lands in the
            // catch.
            String imgUrl = "";
            if (vehicleData.has("modelImage")){
                JSONObject objModelImage = vehicleData.getJSONObject("modelImage");
                if(objModelImage.has("href")){
                    imgUrl = objModelImage.getString("href");
                }
            }
            bundle.putString(VehiclesFragment.IMAGE_URL, imgUrl);

        } catch (Exception e) {
            // Any failure is only logged. The fragment still receives whatever arguments were put
            // before the failure.
            e.printStackTrace();
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Pages are capped at 20. For example, 25 vehicles show 20 pages, and vehicles beyond the
        // twentieth get no page.
        return (VehicleDetails.getInstance().getVehicleCount() > 20) ? 20 : VehicleDetails.getInstance().getVehicleCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // This defers to the default, which reports every page as unchanged, so
        // notifyDataSetChanged keeps the existing fragments.
        return super.getItemPosition(object);
    }
}
