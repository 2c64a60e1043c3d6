/*
 * Holds the app's ad configuration as mutable static fields that Admob_Native reads each time it
 * requests or falls back to an ad, so they must be assigned before any ad call. The empty Adstatus
 * default keeps ads off until it is set to "on".
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Ads;

import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.LiveList;

import java.util.ArrayList;

public class Admob_Key {

    public static String Adstatus = "";
    /**
     * "admob" makes Admob_Native try the AdMob unit IDs first and the ADX ones second, "adx"
     * reverses that order, and any other value makes its native and adaptive-banner loaders
     * request nothing.
     */
    public static String Adflag = "adx";
    public static String qureka = "";
    public static String qureka_link = "";
    public static String app_url = "";
    public static String live = "";
    public static String ad_time = "";
    public static String native_num = "";
    public static String wallpaper_load = "";
    public static String account = "";


    public static String ADMOB_BANNER_ID = "";

    public static String ADMOB_INTERSTITIAL_ID = "";

    public static String ADMOB_NATIVE_ADVANCED_ID = "";

    public static String ADMOB_REWARDED_ID = "";

    public static String ADMOB_OPEN_AD_ID = "";

    public static String ADX_BANNER_ID = "";

    public static String ADX_INTERSTITIAL_ID = "";

    public static String ADX_NATIVE_ADVANCED_ID = "";

    public static String ADX_REWARDED_ID = "";

    public static int version = 1;

    public static ArrayList<LiveList> liveLists;

    public static boolean show_not = true;

    public static int counter = 1;


    public static int pcc = 1;

    public static int REWARD_COUNTER = 1;

    public static String sad_ad_status = "";


}
