/*
 * Shared base activity that subclasses extend for toasts, store rating, fragment swapping and ad
 * hooks. It registers a local broadcast receiver when created, builds a native ad request on
 * demand through initAdView, and releases any held native ad in onDestroy. The interstitial and
 * reward methods are overridable hooks. showInter hands control straight to onInterFinished, so a
 * subclass override of that hook runs as soon as showInter is called.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.interfaces.OnLoadListener;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.FragmentUtil;

public class BaseActivity extends AppCompatActivity {
    private static final int REQUEST_CODE = 12;
    private ImageView btnClose;
    private boolean mPermissions;
    private Dialog mDialog;

    private TextView txtAdStatus;
    private boolean casLoaded = false;
    private boolean isTestBuild = false;

    private UnifiedNativeAd nativeAd;

    public boolean rewardCompleted = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

        // The receiver is registered with LocalBroadcastManager, so it hears only broadcasts sent
        // inside this process through that same manager.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Get extra data included in the Intent
                        intent.getBooleanExtra("isNetworkAvailable", false);
                    }
                }, new IntentFilter("com.goodtoolslab.wallpapers4d.utils.NetworkAvailable")
        );
    }


    /**
     * Each call builds and starts one native ad load. On failure the listener's onFailLoading runs
     * before the superclass callback, so callers must pass a non-null listener.
     */
    public void initAdView(final CardView adContainerView, OnLoadListener onLoadListener) {
        String ad_id = getString(R.string.ad_unit_id_native);


        AdLoader adLoader = new AdLoader.Builder(this, ad_id)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    }


                })
                .withAdListener(new AdListener() {


                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        onLoadListener.onFailLoading();
                        super.onAdFailedToLoad(adError);
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder()
                .build());
    }


    /**
     * The null check lets this run from onDestroy even when no ad is held.
     */
    public void destroyAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }




    public void showToast(String msg) {
        // The toast is skipped once the activity is finishing, so none is shown from a screen that
        // is being torn down.
        if (!isFinishing()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void rateMe() {
        // Tries the store app's market scheme first. If no activity handles it,
        // ActivityNotFoundException falls through to the web URL for the same package name; a
        // failure of that second startActivity is not caught.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException exception) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * No ad is shown here, so completion is reported at once.
     */
    public void showInter() {
        onInterFinished();
    }

    public void onInterFinished() {
    }

    public void onRewardClosed() {
    }

    public void onRewardFinished(boolean rewarded) {

    }


    /**
     * Both switch methods target R.id.frame_container, so any subclass using them must have that
     * view in its layout.
     */
    public void switchFragment(Fragment fragment, boolean clear_backstack) {
        FragmentUtil.replaceFragment(getSupportFragmentManager(), fragment, clear_backstack, R.id.frame_container, true);
    }


    public void switchFragmentWithBundle(Fragment fragment, boolean clear_backstack, Bundle bundle) {
        FragmentUtil.replaceFragment(getSupportFragmentManager(), fragment, clear_backstack, R.id.frame_container, bundle);
    }

    @Override
    public void onDestroy() {
        // The ad is released first, before the activity's own teardown in super.onDestroy runs.
        destroyAd();
        super.onDestroy();
    }
}
