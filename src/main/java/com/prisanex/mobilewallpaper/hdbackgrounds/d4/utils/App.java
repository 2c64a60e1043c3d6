/*
 * Application subclass that sets up process-wide state when the app starts and exposes it through
 * statics. onCreate stores the instance, creates the app-open ad manager, gives WebView a
 * per-process data directory, opens the "MyFireBase" preferences, starts Mobile Ads and registers
 * a network-change receiver; openPrivacy and getInstance depend on that instance being set. Static
 * fields also hold the current Activity and, per wallpaper category, lists of native ads and
 * recycler items that callers read and change directly through the getters until clearLists
 * empties them.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.AppOpenManager;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.net.NetworkStateChangeReceiver;

import java.util.ArrayList;
import java.util.List;

public class App extends MultiDexApplication {

  public static final String TAG = "4DApp";
  private static final String WIFI_STATE_CHANGE_ACTION = "android.net.wifi.WIFI_STATE_CHANGED";
  public static App instance;
  public static SharedPreferences prefs;

  private static Activity currentActivity;

  private static AppOpenManager appOpenManager;

  /**
   * The argument must not be null, because the log line calls getLocalClassName on it.
   */
  public static void setCurrentActivity(Activity currentAppActivity) {
    currentActivity = currentAppActivity;
    Log.d(TAG, "setCurrentActivity: " + currentAppActivity.getLocalClassName());
  }

  public static Activity getCurrentActivity() {
    if (currentActivity != null)
      Log.d(TAG, "setCurrentActivity get: " + currentActivity.getLocalClassName());
    return currentActivity;
  }

  private static List<UnifiedNativeAd> mNativeAds4D = new ArrayList<>();
  private static List<UnifiedNativeAd> mNativeAds4K = new ArrayList<>();
  private static List<UnifiedNativeAd> mNativeAdsLive = new ArrayList<>();

  private static List<Object> mRecyclerViewItems4D = new ArrayList<>();
  private static List<Object> mRecyclerViewItems4K = new ArrayList<>();
  private static List<Object> mRecyclerViewItemsLive = new ArrayList<>();

  /**
   * Each getter returns the stored list itself, not a copy, so changes made by one caller are seen
   * by every other.
   */
  public static List<Object> getmRecyclerViewItems4D() {
    return mRecyclerViewItems4D;
  }

  public static List<Object> getmRecyclerViewItemsLive() {
    return mRecyclerViewItemsLive;
  }

  public static List<Object> getmRecyclerViewItems4K() {
    return mRecyclerViewItems4K;
  }

  public static List<UnifiedNativeAd> getmNativeAds4D() {
    return mNativeAds4D;
  }

  public static List<UnifiedNativeAd> getmNativeAdsLive() {
    return mNativeAdsLive;
  }

  public static List<UnifiedNativeAd> getmNativeAds4K() {
    return mNativeAds4K;
  }

  /**
   * Empties all six lists in place, so references callers already got from the getters become
   * empty too.
   */
  public static void clearLists(){
    mRecyclerViewItems4D.clear();
    mRecyclerViewItems4K.clear();
    mRecyclerViewItemsLive.clear();

    mNativeAds4D.clear();
    mNativeAdsLive.clear();
    mNativeAds4K.clear();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Log.d(TAG, "onCreate: ");
    instance = this;

    appOpenManager =  new AppOpenManager(this);

    // getProcessName exists only from API 28. Any process other than the main one gets its own
    // WebView data directory suffix, since from Android P WebViews in several processes can't
    // share one directory.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        String processName = getProcessName();
        if (!getPackageName().equals(processName)) {
          WebView.setDataDirectorySuffix(processName);
        }
      }
    prefs = getSharedPreferences("MyFireBase", MODE_PRIVATE);

    MobileAds.initialize(this, new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(InitializationStatus initializationStatus) {
      }
    });
    // Registers on the application object, so the receivers live as long as the process.
    App.registerForNetworkChangeEvents(App.instance);
  }

  public static void openPrivacy(){
    Intent browserIntent;
    try {
      browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wallstudio.example/privacy-policy.html"));
      // NEW_TASK is needed because the start comes from the application context, not an Activity;
      // a missing browser is reported with a Toast.
      browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      instance.getApplicationContext().startActivity(browserIntent);
    } catch (ActivityNotFoundException anf) {
      Toast.makeText(instance.getApplicationContext(), "No application can handle this request. Please install a web browser or check your URL.", Toast.LENGTH_LONG).show();
      anf.printStackTrace();
    }
  }

  public static void registerForNetworkChangeEvents(Context context) {
    // One receiver instance is registered for both the connectivity and the Wi-Fi state filters;
    // each call adds another receiver.
    NetworkStateChangeReceiver networkStateChangeReceiver = new NetworkStateChangeReceiver();
    context.registerReceiver(
        networkStateChangeReceiver,
        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    context.registerReceiver(networkStateChangeReceiver, new IntentFilter(WIFI_STATE_CHANGE_ACTION));
  }

  public static App getInstance(){
    return instance;
  }

  public static void fun_gamezope(Context mContext) {
    // Any failure to open the page, such as no handler for the intent, is only printed.
    try {
      Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://954.win.qureka.com/"));
      mContext.startActivity(browserIntent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
