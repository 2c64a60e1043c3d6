package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores int and boolean settings by key in one private preferences file. AppSettings and
 * WallpaperSettings keep their values here.
 */
public class DataController {

    private static final String PREFS_NAME = "DataController";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void saveData(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns defaultValue when nothing is stored under key.
     */
    public static int getData(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static boolean getData(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }
}
