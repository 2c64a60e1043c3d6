/*
 * Shows a full-screen interstitial ad before moving the caller's activity to a given Intent, and
 * starts that Intent directly when no ad should or can appear. Show_With_Intent checks
 * connectivity through is_internet and the static settings in Admob_Key, raises a non-cancelable
 * progress dialog, and hands off to one of two loaders. The two loaders differ only in which ad
 * unit ID they try first; the other ID is the single fallback. Every terminal callback dismisses
 * the dialog, starts the Intent (finishing the activity if asked) and clears the static
 * Admob_Key.show_not. A delayed Handler sets show_not back after ad_time seconds, so ads are
 * spaced by that cooldown across every instance that reads Admob_Key.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;

/**
 * One instance serves one Activity: it loads and shows ads over that activity and launches the
 * next screen from it, and its two instance fields are shared by all the nested callbacks below.
 */
public class Admob_Interstitial {
    /**
     * Holds only the ad returned by the first load attempt of either loader, from onAdLoaded until
     * onAdShowedFullScreenContent clears it; fallback ads are kept only in their callback
     * parameter and never stored here.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Used as the context for loading, showing, the dialog, startActivity and finish; the
     * asynchronous callbacks still reach it after the calling method has returned, so it must
     * outlive the ad flow.
     */
    Activity activity;
    /**
     * Null until the first ad flow; a new dialog replaces the reference on each flow, and while it
     * is showing it marks this object as busy.
     */
    CustomProgressDialog customProgressDialog;
    /**
     * Stores the activity only; nothing is loaded until Show_With_Intent runs.
     */
    public Admob_Interstitial(Activity activity) {
        this.activity = activity;
    }


    /**
     * Entry point. The intent is started exactly once on every path; a repeat call on this object
     * while its ad flow runs is ignored. When finish_tag is true, the calling activity is finished
     * after the start. The order of checks is network, then Adstatus,
     * then the show_not cooldown, then Adflag.
     */
    public void Show_With_Intent(Intent intent, boolean finish_tag){
        // Offline skips every ad check and goes straight to the direct launch in the outer else
        // branch.
        if(is_internet(activity)){

            // contains is a substring test, so any Adstatus value that includes "on" enables ads;
            // every other value takes the direct launch in the else branch.
            if(Admob_Key.Adstatus.contains("on")){
                // show_not is true once the previous cooldown has ended (or none has started);
                // while false, the intent is launched without an ad.
                if(Admob_Key.show_not) {
                    // A second call while this object's flow is still running is ignored, so its
                    // dialog stays the one the callbacks dismiss and the intent starts once.
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        // The early return also skips the log line after this block.
                        return;
                    }
                    // Made non-cancelable so the back key cannot remove it while the asynchronous
                    // load runs; only the terminal callbacks dismiss it.
                    customProgressDialog = new CustomProgressDialog(activity, "Showing Ad...");
                    customProgressDialog.setCancelable(false);
                    customProgressDialog.show();

                    // matches is a full regular-expression match and is case-sensitive, so only
                    // the exact text "admob" selects the AdMob-first loader; any other value, such
                    // as "Admob", goes to the Adx-first loader.
                    if(Admob_Key.Adflag.matches("admob")){
                        // From here the loader owns the flow; this method returns at once while
                        // the load continues in the background.
                        Admob_First_With_Intent(intent, finish_tag);
                    }else{
                        Adx_First_With_Intent(intent, finish_tag);
                    }

                }else {
                    //first call was being shown so directly show another activity
                    activity.startActivity(intent);
                    // This cooldown launch, unlike the other direct launches, does not call
                    // overridePendingTransition, so the default window animation is used.
                    if(finish_tag){
                        activity.finish();
                    }
                }
                // Reached after both a started ad flow and a cooldown launch, so the log does not
                // mean an ad was requested.
                Log.e("Tavish", "Show_With_Intent: "+"Request");
            }else{
                Log.e("Tavish", "Show_With_Intent: "+"Request  off");
                // Ads are switched off: plain launch with the custom slide animation.
                activity.startActivity(intent);
                // overridePendingTransition must follow startActivity immediately to replace the
                // default animation for that launch.
                activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                if(finish_tag){
                    activity.finish();
                }
            }
        }else{
            // No active connected network: same plain launch as when ads are off.
            Log.e("Tavish", "Show_With_Intent: "+"no internet");
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
            if(finish_tag){
                activity.finish();
            }
        }
    }


    /**
     * Tries the ADMOB_INTERSTITIAL_ID unit first and the ADX_INTERSTITIAL_ID unit once as
     * fallback, so a flow makes at most two load attempts. Because every dialog access is
     * null-checked, it can be called directly without Show_With_Intent having created a dialog.
     */
    public void Admob_First_With_Intent(Intent intent, boolean finish_tag){
        // A default request with no extra targeting.
        AdRequest adRequest = new AdRequest.Builder().build();

        // load is asynchronous and returns at once; the result arrives only through the callback
        // below.
        InterstitialAd.load(activity,Admob_Key.ADMOB_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until an ad is loaded.
                mInterstitialAd = interstitialAd;
                // The content callback is attached before show so that failure and dismissal
                // events of this ad reach the code that launches the intent.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // The primary ad loaded but could not be displayed, so one load of the
                        // other ad unit is tried.
                        super.onAdFailedToShowFullScreenContent(adError);
                        AdRequest adRequest = new AdRequest.Builder().build();

                        // Fallback load; the anonymous callback's own interstitialAd parameter
                        // shadows the outer one and is not stored in mInterstitialAd.
                        InterstitialAd.load(activity,Admob_Key.ADX_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                super.onAdLoaded(interstitialAd);
                                // Callbacks of the fallback ad are terminal: every outcome here
                                // ends the flow, with no third attempt.
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        // The fallback ad also failed to display, so the flow ends
                                        // without any ad.
                                        if (customProgressDialog != null) {
                                            if (customProgressDialog.isShowing()) {
                                                customProgressDialog.dismiss();
                                            }
                                        }
                                        // Both branches start the intent with the slide animation;
                                        // only finishing the current activity depends on
                                        // finish_tag.
                                        if (finish_tag) {
                                            activity.startActivity(intent);
                                            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                            activity.finish();
                                        }else {
                                            activity.startActivity(intent);
                                            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                        }

                                        // Starts the cooldown; e.g. with ad_time 30 the delay is
                                        // 30 * 1000 = 30000 ms, during which Show_With_Intent
                                        // launches directly. Because ad_time goes through
                                        // String.valueOf and Long.parseLong, a non-integer value
                                        // throws NumberFormatException here, after the intent has
                                        // already started.
                                        Admob_Key.show_not = false;
                                        // The no-argument Handler binds to the looper of the
                                        // thread running this callback; the runnable touches only
                                        // the static flag, so it still runs if this activity has
                                        // finished.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Admob_Key.show_not = true;
                                            }
                                        }, Long.parseLong(String.valueOf(Admob_Key.ad_time)) * 1000);
                                    }

                                    // No state change on display of the fallback ad; the dialog
                                    // stays up behind it.
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {

                                        super.onAdDismissedFullScreenContent();
                                        if (customProgressDialog != null) {
                                            if (customProgressDialog.isShowing()) {
                                                customProgressDialog.dismiss();
                                            }
                                        }
                                        if(finish_tag){
                                            activity.startActivity(intent);
                                            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                            activity.finish();
                                        }else {
                                            activity.startActivity(intent);
                                            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                        }

                                        // Same cooldown as every other ending.
                                        Admob_Key.show_not = false;
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Admob_Key.show_not = true;
                                            }
                                        }, Long.parseLong(String.valueOf(Admob_Key.ad_time)) * 1000);
                                    }

                                    // Impressions are not tracked; nothing else depends on this
                                    // callback.
                                    @Override
                                    public void onAdImpression() {
                                        super.onAdImpression();

                                    }
                                });
                                // Shown as soon as it loads, over the still-visible progress
                                // dialog.
                                interstitialAd.show(activity);
                            }

                            // Fallback load failed after the primary failed to display: no ad is
                            // shown at all.
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                //failed so directly show another activity
                                if (customProgressDialog != null){
                                    if (customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }
                                }

                                // Same launch as after a closed ad, so the caller cannot tell
                                // whether an ad appeared.
                                if(finish_tag){
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                    activity.finish();
                                }else {
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                }

                                // The cooldown starts even though no ad appeared, so the next ad
                                // attempt waits ad_time seconds.
                                Admob_Key.show_not = false;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Admob_Key.show_not = true;
                                    }
                                }, Long.parseLong(String.valueOf(Admob_Key.ad_time)) * 1000);

                            }
                        });
                    }

                    // Display succeeded, so the stored reference is dropped; the field is non-null
                    // only between load and display.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();

                        mInterstitialAd=null;

                    }

                    // The user closed the primary ad: the normal successful end of the flow.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();


                        // Dismissed only if still visible; the null check covers direct calls that
                        // never created a dialog.
                        if (customProgressDialog != null) {
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                        }
                        // The next screen starts only after the ad is closed, so the ad is always
                        // seen before navigation on this path.
                        if(finish_tag){
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                            activity.finish();
                        }else {
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                        }

                        // Clearing show_not here makes the following Show_With_Intent calls skip
                        // ads until the delayed reset.
                        Admob_Key.show_not = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Admob_Key.show_not = true;
                            }
                        }, Long.parseLong(String.valueOf(Admob_Key.ad_time)) * 1000);

                    }

                    // No impression handling.
                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();

                    }
                });
                // Displayed immediately after loading; onAdShowedFullScreenContent or
                // onAdFailedToShowFullScreenContent follows.
                mInterstitialAd.show(activity);

            }

            // The primary unit failed to load; instead of ending, the flow tries the other unit
            // once.
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                AdRequest adRequest = new AdRequest.Builder().build();

                // Fallback after a load failure; the result is not kept in mInterstitialAd.
                InterstitialAd.load(activity,Admob_Key.ADX_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        // As with the other fallback, every outcome below ends the flow.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // The fallback loaded but could not display, so navigation
                                // proceeds without an ad.
                                if (customProgressDialog != null) {
                                    if (customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }
                                }
                                if (finish_tag) {
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                    activity.finish();
                                }else {
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                }

                                // Cooldown as in every ending.
                                Admob_Key.show_not = false;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Admob_Key.show_not = true;
                                    }
                                }, Long.parseLong(String.valueOf(Admob_Key.ad_time)) * 1000);
                            }

                            // No action on display; the dialog is only dismissed when the ad is
                            // closed.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The user closed the fallback ad shown after the primary failed
                                // to load.
                                super.onAdDismissedFullScreenContent();

                                if (customProgressDialog != null) {
                                    if (customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }
                                }
                                if(finish_tag){
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                    activity.finish();
                                }else {
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                }

                                // Cooldown; with ad_time 0 the delay is 0 ms and the flag is reset
                                // on the next looper pass.
                                Admob_Key.show_not = false;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Admob_Key.show_not = true;
                                    }
                                }, Long.parseLong(String.valueOf(Admob_Key.ad_time)) * 1000);
                            }

                            // No impression handling.
                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();

                            }
                        });
                        // Displayed right after it loads.
                        interstitialAd.show(activity);
                    }

                    // Both units failed to load, so the flow ends with no ad after two network
                    // requests.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        //failed so directly show another activity
                        if (customProgressDialog != null){
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                        }

                        // The intent still starts, so a failing ad network never blocks
                        // navigation.
                        if(finish_tag){
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                            activity.finish();
                        }else {
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                        }

                        // The cooldown also follows a double failure, so no ad request is made
                        // again for ad_time seconds.
                        Admob_Key.show_not = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Admob_Key.show_not = true;
                            }
                        }, Long.parseLong(String.valueOf(Admob_Key.ad_time)) * 1000);

                    }
                });
            }
        });

    }

    /**
     * Mirror of Admob_First_With_Intent with the unit IDs swapped: ADX_INTERSTITIAL_ID is tried
     * first and ADMOB_INTERSTITIAL_ID once as fallback; every ending launches the intent the same
     * way and starts the same cooldown.
     */
    public  void Adx_First_With_Intent(Intent intent, boolean finish_tag){
        AdRequest adRequest = new AdRequest.Builder().build();

        // Asynchronous primary load of the Adx unit.
        InterstitialAd.load(activity,Admob_Key.ADX_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until an ad is loaded.
                mInterstitialAd = interstitialAd;
                // The callback is attached before show so that closing or failing the ad leads to
                // navigation.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // The primary Adx ad could not be displayed; the AdMob unit is loaded once
                        // instead.
                        super.onAdFailedToShowFullScreenContent(adError);
                        AdRequest adRequest = new AdRequest.Builder().build();

                        // The fallback result is held only in the callback parameter.
                        InterstitialAd.load(activity,Admob_Key.ADMOB_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                super.onAdLoaded(interstitialAd);
                                // Terminal callbacks: no further fallback follows this ad.
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        // Second display failure: the dialog goes and the intent
                                        // starts without an ad.
                                        if (customProgressDialog != null) {
                                            if (customProgressDialog.isShowing()) {
                                                customProgressDialog.dismiss();
                                            }
                                        }
                                        if (finish_tag) {
                                            activity.startActivity(intent);
                                            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                            activity.finish();
                                        }else {
                                            activity.startActivity(intent);
                                            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                        }

                                        // Starts the shared cooldown; e.g. ad_time 15 gives a
                                        // 15000 ms delay.
                                        Admob_Key.show_not = false;
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Admob_Key.show_not = true;
                                            }
                                        }, Long.parseLong(String.valueOf(Admob_Key.ad_time)) * 1000);
                                    }

                                    // No action on display.
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // The user closed the AdMob fallback ad.
                                        super.onAdDismissedFullScreenContent();

                                        if (customProgressDialog != null) {
                                            if (customProgressDialog.isShowing()) {
                                                customProgressDialog.dismiss();
                                            }
                                        }
                                        if(finish_tag){
                                            activity.startActivity(intent);
                                            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                            activity.finish();
                                        }else {
                                            activity.startActivity(intent);
                                            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                        }

                                        // The same static flag is shared with the AdMob-first
                                        // path, so either path's cooldown suppresses both.
                                        Admob_Key.show_not = false;
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Admob_Key.show_not = true;
                                            }
                                        }, Long.parseLong(String.valueOf(Admob_Key.ad_time)) * 1000);
                                    }

                                    // No impression handling.
                                    @Override
                                    public void onAdImpression() {
                                        super.onAdImpression();

                                    }
                                });
                                // Shown immediately after loading.
                                interstitialAd.show(activity);
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // The fallback load failed after the primary could not display:
                                // navigate without an ad.
                                super.onAdFailedToLoad(loadAdError);
                                //failed so directly show another activity
                                if (customProgressDialog != null){
                                    if (customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }
                                }

                                if(finish_tag){
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                    activity.finish();
                                }else {
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                }

                                // Cooldown starts despite no ad being shown.
                                Admob_Key.show_not = false;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Admob_Key.show_not = true;
                                    }
                                }, Long.parseLong(String.valueOf(Admob_Key.ad_time)) * 1000);
                            }
                        });

                    }

                    // The reference is cleared once the primary ad is on screen.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();

                        mInterstitialAd=null;

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The user closed the primary Adx ad: normal end of the flow.
                        super.onAdDismissedFullScreenContent();


                        if (customProgressDialog != null) {
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                        }
                        if(finish_tag){
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                            activity.finish();
                        }else {
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                        }

                        // Cooldown after a successful display.
                        Admob_Key.show_not = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Admob_Key.show_not = true;
                            }
                        }, Long.parseLong(String.valueOf(Admob_Key.ad_time)) * 1000);

                    }

                    // No impression handling.
                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();

                    }
                });
                // Displayed immediately after loading.
                mInterstitialAd.show(activity);

            }

            // The primary Adx unit failed to load; the AdMob unit is tried once.
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                AdRequest adRequest = new AdRequest.Builder().build();

                // Fallback load; not stored in mInterstitialAd.
                InterstitialAd.load(activity,Admob_Key.ADMOB_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        // Every outcome below ends the flow.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // The fallback loaded but failed to display.
                                super.onAdFailedToShowFullScreenContent(adError);
                                if (customProgressDialog != null) {
                                    if (customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }
                                }
                                if (finish_tag) {
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                    activity.finish();
                                }else {
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                }

                                // Cooldown as in every other ending.
                                Admob_Key.show_not = false;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Admob_Key.show_not = true;
                                    }
                                }, Long.parseLong(String.valueOf(Admob_Key.ad_time)) * 1000);
                            }

                            // No action on display.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The user closed the AdMob fallback ad.
                                super.onAdDismissedFullScreenContent();

                                if (customProgressDialog != null) {
                                    if (customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }
                                }
                                if(finish_tag){
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                    activity.finish();
                                }else {
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                }

                                // Cooldown after the fallback ad closes.
                                Admob_Key.show_not = false;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Admob_Key.show_not = true;
                                    }
                                }, Long.parseLong(String.valueOf(Admob_Key.ad_time)) * 1000);
                            }

                            // No impression handling.
                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();

                            }
                        });
                        // Shown as soon as it loads.
                        interstitialAd.show(activity);
                    }

                    // Both units failed to load: the flow ends without an ad.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        //failed so directly show another activity
                        if (customProgressDialog != null){
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                        }

                        // Navigation happens anyway so a double failure does not leave the user on
                        // the dialog.
                        if(finish_tag){
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                            activity.finish();
                        }else {
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                        }

                        // Cooldown also after a double load failure.
                        Admob_Key.show_not = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Admob_Key.show_not = true;
                            }
                        }, Long.parseLong(String.valueOf(Admob_Key.ad_time)) * 1000);

                    }
                });
            }
        });
    }



    /**
     * Returns true only when a default network exists and reports itself connected;
     * getActiveNetworkInfo returns null with no default network, which yields false before
     * isConnected is reached.
     */
    boolean is_internet(Context context){
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is called twice; the second result is the one tested for
        // isConnected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
}
