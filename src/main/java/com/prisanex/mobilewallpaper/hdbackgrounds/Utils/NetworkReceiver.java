package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Listens for connectivity changes while its activity is in front. Losing the connection shows a
 * network error dialog over the activity; getting it back closes that dialog.
 */
public class NetworkReceiver extends BroadcastReceiver {
    private Activity activity;
    private AlertDialog dialog;

    public NetworkReceiver(Activity activity) {
        this.activity = activity;
    }

    /**
     * CONNECTIVITY_ACTION is sticky, so this also runs right after registration with the current
     * state.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (isConnected(context)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if (dialog == null || !dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            builder.setTitle("Network Connection Error");
            builder.setMessage("Oops!! No Internet Connection Available. Please try again.");
            builder.setPositiveButton("OK", (d, which) -> activity.startActivity(new Intent(Settings.ACTION_SETTINGS)));
            dialog = builder.show();
        }
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
