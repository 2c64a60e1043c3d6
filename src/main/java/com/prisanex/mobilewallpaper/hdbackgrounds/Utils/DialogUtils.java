package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import android.app.Activity;
import android.app.Dialog;

/**
 * Creates the dialogs the photo screens draw into.
 */
public class DialogUtils {
    /**
     * A title-less dialog that covers the whole screen, the same kind DialogPhotoBrowser makes.
     */
    public static Dialog getNewDialog(Activity activity) {
        return new Dialog(activity, android.R.style.Theme_Holo_NoActionBar);
    }
}
