/*
 * Gives static access to one app-private SharedPreferences file, keyed by the SharedInt and
 * SharedString enums. init must run before any get or set, because those calls use the cached
 * instance directly.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtils {

    private static SharedPreferences instance;

    private static final String SHARED_NAME = "shared_file";

    private SharedUtils() {
    }

    public static void init(Context context) {
        // Only the first call stores the preferences, and later calls keep that instance whatever
        // context they pass.
        if (instance == null)
            instance = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    public static int get(SharedInt key) {
        return instance.getInt(key.getName(), key.getDefaultValue());
    }

    public static String get(SharedString key) {
        return instance.getString(key.getName(), key.getDefaultValue());
    }

    public static void set(SharedInt key, int value) {
        SharedPreferences.Editor editor = instance.edit();
        editor.putInt(key.getName(), value);
        // apply changes the in-memory value at once and writes it to disk in the background.
        editor.apply();
    }

    public static void set(SharedString key, String value) {
        SharedPreferences.Editor editor = instance.edit();
        editor.putString(key.getName(), value);
        editor.apply();
    }
}
