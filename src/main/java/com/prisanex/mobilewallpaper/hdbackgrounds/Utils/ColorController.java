/*
 * Paints a view's background with the app colour from AppSettings, read afresh on each call so a
 * changed colour shows the next time it runs.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import android.app.Activity;
import android.view.View;

import com.prisanex.mobilewallpaper.hdbackgrounds.settings.AppSettings;

/**
 * Applies the app colour stored in AppSettings.
 */
public class ColorController {
    public static void setBackgroundColor(Activity activity, View view) {
        view.setBackgroundColor(AppSettings.getAppColor(activity));
    }
}
