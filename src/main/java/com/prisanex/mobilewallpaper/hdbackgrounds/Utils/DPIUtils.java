package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class DPIUtils {
    /**
     * Rounded to the nearest pixel, for example 8dp at density 3.0 gives 24.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
