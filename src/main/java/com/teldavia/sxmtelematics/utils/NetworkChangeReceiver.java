/*
 * Notifies one statically held listener when a broadcast arrives and the device reports connection
 * type 1 or 2. Boot-completed broadcasts and a null context are ignored.
 */
package com.teldavia.sxmtelematics.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teldavia.sxmtelematics.interfaces.NetworkChangeListener;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * This field is static, so one listener is shared by every receiver instance. Each call to
     * setNetworkChangeListener replaces it, and passing null stops all notifications.
     */
    private static NetworkChangeListener mNetworkChangeListener;

    @Override
    public void onReceive(final Context context, final Intent intent) {

        if (context != null) {
            int connectivityStatus = NetworkUtil.getConnectionType(context);
            // 0 means no connection; types 1 and 2 count as connected
            if (!(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) && connectivityStatus != 0) {
                if (connectivityStatus == 1 || connectivityStatus == 2) {
                    if (mNetworkChangeListener != null) {
                        mNetworkChangeListener.onConnected();
                    }
                }
            }
        }
    }

    public static void setNetworkChangeListener(NetworkChangeListener listener) {
        mNetworkChangeListener = listener;
    }
}
