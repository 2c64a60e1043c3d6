package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the app keeps between launches: the API and banner base URLs from the remote config,
 * the auth token, the first-run and privacy flags, and the purchase times from device verify.
 */
public class AppPrefrence {

    private static final String PREFS_NAME = "AppPrefrence";

    /**
     * These strings are the stored key names; renaming one loses the value saved under it.
     */
    private static final String BASEURL = "baseurl";
    private static final String BANNER = "banner";
    private static final String AUTHTOKEN = "authtoken";
    private static final String APP_FIRST = "app_first";
    private static final String PRIVACY_FLAG = "privacy_flag";
    private static final String PURCHASE_START_TIME = "purchase_start_time";
    private static final String PURCHASE_END_TIME = "purchase_end_time";

    private SharedPreferences preferences;

    /**
     * Every instance reads the same preferences file, so a value set through one instance is seen
     * at once by a fresh one.
     */
    public AppPrefrence(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getBaseurl() {
        return preferences.getString(BASEURL, "");
    }

    public void setBaseurl(String baseurl) {
        preferences.edit().putString(BASEURL, baseurl).apply();
    }

    public String getbanner() {
        return preferences.getString(BANNER, "");
    }

    public void setbanner(String banner) {
        preferences.edit().putString(BANNER, banner).apply();
    }

    public String getAuthtoken() {
        return preferences.getString(AUTHTOKEN, "");
    }

    public void setAuthtoken(String authtoken) {
        preferences.edit().putString(AUTHTOKEN, authtoken).apply();
    }

    /**
     * True until the device has been verified or registered once.
     */
    public boolean getapp_first() {
        return preferences.getBoolean(APP_FIRST, true);
    }

    public void setapp_first(boolean appFirst) {
        preferences.edit().putBoolean(APP_FIRST, appFirst).apply();
    }

    /**
     * False until the start screen has been passed once.
     */
    public boolean getPrivacy_Flag() {
        return preferences.getBoolean(PRIVACY_FLAG, false);
    }

    public void setPrivacy_Flag(boolean privacyFlag) {
        preferences.edit().putBoolean(PRIVACY_FLAG, privacyFlag).apply();
    }

    public void setpurchase_start_time(String purchaseStartTime) {
        preferences.edit().putString(PURCHASE_START_TIME, purchaseStartTime).apply();
    }

    public void setpurchase_end_time(String purchaseEndTime) {
        preferences.edit().putString(PURCHASE_END_TIME, purchaseEndTime).apply();
    }
}
