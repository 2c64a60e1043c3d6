/*
 * Turns each broadcast it receives into an in-app local broadcast carrying a connected-or-not
 * flag, so components can listen through LocalBroadcastManager for NETWORK_AVAILABLE_ACTION.
 * onReceive ignores the contents of the incoming intent and reads the current state from
 * ConnectivityManager each time.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Receives the system's connectivity and Wi-Fi state broadcasts and passes the current state on
 * inside the app as a local broadcast, with the "isNetworkAvailable" extra.
 */
public class NetworkStateChangeReceiver extends BroadcastReceiver {
    private static final String NETWORK_AVAILABLE_ACTION = "com.goodtoolslab.wallpapers4d.utils.NetworkAvailable";
    private static final String IS_NETWORK_AVAILABLE = "isNetworkAvailable";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent networkStateIntent = new Intent(NETWORK_AVAILABLE_ACTION);
        networkStateIntent.putExtra(IS_NETWORK_AVAILABLE, isConnectedToInternet(context));
        LocalBroadcastManager.getInstance(context).sendBroadcast(networkStateIntent);
    }

    private boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network, or when one exists but is not yet connected, for
        // example while Wi-Fi is still joining.
        return networkInfo != null && networkInfo.isConnected();
    }
}
