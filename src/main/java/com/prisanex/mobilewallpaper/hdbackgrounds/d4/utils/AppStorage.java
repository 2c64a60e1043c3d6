/*
 * Keeps the app's persisted settings in the "walls4d_prefs" SharedPreferences, behind a lazily
 * created singleton. getInstance must run before any other member, since even the static getters
 * read the preferences field it sets. Booleans, ints and strings are stored directly, while string
 * lists are stored as Gson JSON and parsed back on every read. Every setter writes with apply, so
 * the new value is in memory at once and saved to disk in the background. The class also carries
 * grid-spacing constants, a device ID helper and a share intent.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.MainActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.UUID;

public class AppStorage {

  private static final String KEY_PREVIEW = "preview_prefs";
  private static final String KEY_RATING = "rating_prefs";
  public static final String KEY_SAVED_LIST = "key_saved_list";

  public static final String KEY_RANGE = "key_range";
  public static final String KEY_START_NUM = "key_start_num";
  public static final String KEY_TRACK_NUM = "key_track_num";
  public static final String KEY_PURCHASE = "key_purchase";
  public static final String KEY_ACTIVE = "key_active";

  public static final String KEY_WALLS_TYPE = "key_walls_type";
  public static final String KEY_WALLS_LIVE = "key_walls_typeLive";
  public static final String KEY_WALLS_4K = "key_walls_type4k";
  public static final String KEY_WALLS_4K_DEFAULT = "key_walls_type4k_def";
  public static final String KEY_WALLS_4D = "key_walls_type4D";
  public static final String KEY_WALLS_4D_DEFAULT = "key_walls_type4D_def";
  public static final String KEY_WALLS_LIVE_DEFAULT = "key_walls_typeLive_def";

  private static final String IS_LOGGED = "logged_prefs";

  private static final String SHARED_PREF = "walls4d_prefs";

  private static SharedPreferences preferences;
  public static final int spanCount = 3;
  public static final int spacing = 20;
  public static final boolean includeEdge = false;
  private static AppStorage INSTANCE = null;

  /**
   * Builds a name-based UUID from the bytes of ANDROID_ID, so the same ANDROID_ID always yields
   * the same upper-case ID.
   */
  public static String getDeviceId(Context c) {
    return UUID.nameUUIDFromBytes(
            Settings.Secure.getString(
                    c.getContentResolver(),
                    Settings.Secure.ANDROID_ID).getBytes())
            .toString().toUpperCase();
  }

  /**
   * Only the first call opens the preferences; the context passed on later calls is ignored.
   */
  public static AppStorage getInstance(Context context) {
    if (INSTANCE == null) {
      INSTANCE = new AppStorage();
      System.gc();
      preferences = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
    }
    return INSTANCE;
  }

  /**
   * A one-way flag: true until setPreview stores false, and true again only after clearPrefs.
   */
  public boolean showPreview() {
    return preferences.getBoolean(KEY_PREVIEW, true);
  }

  public void setPreview() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_PREVIEW, false);
    editor.apply();
  }

  public boolean showRating() {
    return preferences.getBoolean(KEY_RATING, true);
  }

  public void setRating() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_RATING, false);
    editor.apply();
  }

  /**
   * Empty when never set; within this class only setWalls4KDef and setWallsLiveDef write this key.
   */
  public static String getWallsType() {
    return preferences.getString(KEY_WALLS_TYPE, "");
  }

  public void setWalls4K(String type) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_WALLS_4K, type);
    editor.apply();
  }

  public static String getWalls4K() {
    return preferences.getString(KEY_WALLS_4K, "");
  }

  public static String getWalls4KDef() {
    return preferences.getString(KEY_WALLS_4K_DEFAULT, "");
  }

  /**
   * Writes the 4K default and switches the wall type to TYPE_4K in one editor, so both change
   * together; setWalls4K leaves the type alone.
   */
  public void setWalls4KDef(String type) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_WALLS_TYPE, MainActivity.TYPE_4K);
    editor.putString(KEY_WALLS_4K_DEFAULT, type);
    editor.apply();
  }

  public void setWallsLive(String type) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_WALLS_LIVE, type);
    editor.apply();
  }

  public static String getWallsLive() {
    return preferences.getString(KEY_WALLS_LIVE, "");
  }

  public void setWallsLiveDef(String type) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_WALLS_TYPE, MainActivity.TYPE_LIVE);
    editor.putString(KEY_WALLS_LIVE_DEFAULT, type);
    editor.apply();
  }

  public static String getWallsLiveDef() {
    return preferences.getString(KEY_WALLS_LIVE_DEFAULT, "");
  }

  public void setWalls4D(ArrayList<String> cats4D) {
    SharedPreferences.Editor editor = preferences.edit();
    Gson gson = new Gson();
    String json = gson.toJson(cats4D);
    editor.putString(KEY_WALLS_4D, json);
    editor.apply();
  }

  /**
   * With no stored value the JSON is "", for which Gson returns null, so callers get null rather
   * than an empty list; getSavedList below handles that case itself.
   */
  public static ArrayList<String> getWalls4D() {
    Gson gson = new Gson();
    String json = preferences.getString(KEY_WALLS_4D, "");
    Type type = new TypeToken<ArrayList<String>>() {
    }.getType();
    return gson.fromJson(json, type);
  }

  public static ArrayList<String> getWalls4DDef() {
    Gson gson = new Gson();
    String json = preferences.getString(KEY_WALLS_4D_DEFAULT, "");
    Type type = new TypeToken<ArrayList<String>>() {
    }.getType();
    return gson.fromJson(json, type);
  }

  public void setWalls4DDef(ArrayList<String> def) {
    SharedPreferences.Editor editor = preferences.edit();
    Gson gson = new Gson();
    String json = gson.toJson(def);
    editor.putString(KEY_WALLS_4D_DEFAULT, json);
    editor.apply();
  }

  public void setRange(int range) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt(KEY_RANGE, range);
    editor.apply();
  }

  /**
   * Range, start and track numbers all read as 1 until first set.
   */
  public int getRange() {
    return preferences.getInt(KEY_RANGE, 1);
  }

  public void setStartNum(int startNum) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt(KEY_START_NUM, startNum);
    editor.apply();
  }

  public int getStartNum() {
    return preferences.getInt(KEY_START_NUM, 1);
  }

  public void setTrackNum(int trackNum) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt(KEY_TRACK_NUM, trackNum);
    editor.apply();
  }

  public int getTrackNum() {
    return preferences.getInt(KEY_TRACK_NUM, 1);
  }

  public void setPurchase(boolean isPurchase) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_PURCHASE, isPurchase);
    editor.apply();
  }

  /**
   * Defaults to true when no purchase state was ever stored.
   */
  public boolean isPurchased() {
    return preferences.getBoolean(KEY_PURCHASE, true);
  }

  public boolean isSubscriptionActive() {
    return preferences.getBoolean(KEY_ACTIVE, false);
  }

  public void subActive(boolean active) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_ACTIVE, active);
    editor.apply();
  }

  /**
   * Relies on App.getInstance(), so App.onCreate must have run first.
   */
  public String versionNum() {
    return App.getInstance().getString(R.string.appNameV) + " V-1.0.3";
  }

  /**
   * Removes every key, so each getter falls back to its default: preview and rating show again,
   * isPurchased reads true and the 4D lists read null.
   */
  public void clearPrefs() {
    preferences.edit().clear().apply();
  }

  public static void shareApp(Context context) {
    // The subject is the app name; the text is a fixed store link and the chooser title comes from
    // share_with.
    String appPackageName = context.getString(R.string.app_name);
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, appPackageName);
    String shareMessage = "https://play.google.com/store/apps/details?id=com.example.wallapp";
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
    context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_with)));
  }

  /**
   * Parses the whole saved JSON list on each call, so one check costs a full read and parse.
   */
  public boolean checkSaved(String key) {
    ArrayList<String> list = getSavedList();
    return list.contains(key);
  }

  public ArrayList<String> getSavedList() {
    Gson gson = new Gson();
    String json = preferences.getString(KEY_SAVED_LIST, "");
    Type type = new TypeToken<ArrayList<String>>() {
    }.getType();
    ArrayList<String> save = gson.fromJson(json, type);
    return save == null ? new ArrayList<>() : save;
  }

  /**
   * Replaces the entire stored list; to add or remove one key, read with getSavedList, change that
   * list and write it back.
   */
  public void setSavedList(ArrayList<String> save) {
    SharedPreferences.Editor editor = preferences.edit();
    Gson gson = new Gson();
    String json = gson.toJson(save);
    editor.putString(KEY_SAVED_LIST, json);
    editor.apply();
  }

}
