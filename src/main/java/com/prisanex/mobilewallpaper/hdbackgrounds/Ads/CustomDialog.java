package com.prisanex.mobilewallpaper.hdbackgrounds.Ads;

import android.app.Activity;

/**
 * The spinner box with a message, shown while a screen waits for its data.
 */
public class CustomDialog extends CustomProgressDialog {

    public CustomDialog(Activity activity, String message) {
        super(activity, message);
    }
}
