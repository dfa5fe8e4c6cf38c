/*
 * Shows one vehicle image, loaded from the IMAGE_URL argument through Volley's NetworkImageView
 * and the application's ImageLoader. The default picture comes from Utils.getDefaultVehicleImage,
 * chosen by the position argument.
 */
package com.teldavia.fca.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.teldavia.fca.R;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.component.Utils;
import com.teldavia.fca.parent.BaseFragment;

public class VehiclesFragment extends BaseFragment {

    public static final String IMAGE_URL = "IMAGE_URL";
    private NetworkImageView iv_vehicle_image;

    @Override
    protected View setFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout's root layout_ attributes are not applied.
        return inflater.inflate(R.layout.fragment_vehicle, null);
    }

    @Override
    protected void init() {
        iv_vehicle_image = (NetworkImageView) getView().findViewById(R.id.iv_vehicle_image);
        // Both the position and IMAGE_URL come from the arguments, so they must be set. The
        // default image is set before the URL so it shows while the image loads.
        iv_vehicle_image.setDefaultImageResId(Utils.getDefaultVehicleImage(getArguments().getInt(FcaApplication.getInstance().getString(R.string.position_key))));
        iv_vehicle_image.setImageUrl(getArguments().getString(IMAGE_URL), FcaApplication.getInstance().getImageLoader());
    }
}
