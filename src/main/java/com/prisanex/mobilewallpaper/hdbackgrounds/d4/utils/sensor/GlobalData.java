package com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.sensor;

import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;

/**
 * State of the running 4D wallpaper, shared between its engine's callbacks.
 */
public class GlobalData {
    /**
     * The most recently created engine.
     */
    public static WallpaperService.Engine engine;

    /**
     * Surface size in pixels and its centre.
     */
    public static int m_nWidth;
    public static int m_nHeight;
    public static int center_x;
    public static int center_y;
    /**
     * True when the surface is narrower than it is tall.
     */
    public static boolean isPortrait;

    /**
     * Back, middle and front layer.
     */
    public static Bitmap background_1;
    public static Bitmap background_2;
    public static Bitmap background_3;

    /**
     * Smoothed tilt in pixels, each within ±55.
     */
    public static float mPitch;
    public static float mRoll;
}
