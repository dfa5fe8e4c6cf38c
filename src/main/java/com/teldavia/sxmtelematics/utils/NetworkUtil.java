package com.teldavia.sxmtelematics.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection type of the active network: 0 none, 1 Wi-Fi, 2 any other (mobile) network.
 */
public class NetworkUtil {

    public static int getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as none (0).
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Anything that is not Wi-Fi, such as Ethernet, returns 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
