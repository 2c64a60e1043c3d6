/*
 * Main screen that hosts a bottom navigation bar, switching between a wallpapers fragment and a
 * settings fragment inside frame_container. onCreate binds the views, shows the loader and selects
 * the wallpapers tab, which fires the navigation listener and loads the first fragment. Purchase
 * state from AppStorage decides whether the paywall image and the pro menu item stay. showLoading
 * relies on that choice and touches the pro item only when it was not removed. The static active
 * flag tracks the start and stop callbacks.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Interstitial;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Native;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.SettingsFragment;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.WallpapersFragment;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.App;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.AppStorage;

public class MainActivity extends BaseActivity {
    /**
     * Set true in onStart and false in onStop; because it is static, the last instance to run
     * either callback decides its value.
     */
    public static boolean active;
    @BindView(R.id.nav_view)
    BottomNavigationView navView;
    @BindView(R.id.spinner)
    ProgressBar spinner;
    @BindView(R.id.internet_box)
    LinearLayout internetBox;
    Fragment selectedFragment;
    @BindView(R.id.btn_reconnect)
    Button btnReconnect;
    @BindView(R.id.frame_container)
    FrameLayout frameContainer;
    @BindView(R.id.paywall)
    ImageView paywall;
    @BindView(R.id.loader_box)
    LinearLayout loaderBox;
    public static String TYPE_4D = "four_d";
    public static String TYPE_LIVE = "live";
    public static String TYPE_4K = "four_k";
    private static final String TAG = "4dwalls";
    /**
     * Reuses selectedFragment only when it already has the tapped tab's type; otherwise a fresh
     * fragment replaces it. For example, tapping settings while a WallpapersFragment is held
     * creates a new SettingsFragment, and tapping settings again passes that same instance back to
     * switchFragment. The wallpapers tab clears the back stack, while settings does not.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {

                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                    switch (item.getItemId()) {
                        case R.id.wallpaper_nav:


                            if (selectedFragment == null || !(selectedFragment instanceof WallpapersFragment)) {
                                selectedFragment = new WallpapersFragment();
                            } else {
                                Log.d("TAG", "selectedFragment");
                            }
                            switchFragment(selectedFragment, true);
                            break;
                        case R.id.setting_nav:


                            if (selectedFragment == null || !(selectedFragment instanceof SettingsFragment)) {
                                selectedFragment = new SettingsFragment();
                            } else {
                                Log.d("TAG", "selectedFragment");
                            }
                            switchFragment(selectedFragment, false);
                            break;
                    }

                    // Returning true tells BottomNavigationView to show the tapped item as
                    // selected, including ids that no case handles.
                    return true;

                }

            };

    public static void start(Context context) {
        // The cast requires the caller to pass an Activity; any other Context throws
        // ClassCastException. The new screen is opened through the interstitial helper rather than
        // a plain startActivity.
        new Admob_Interstitial((Activity) context).Show_With_Intent(new Intent(context, MainActivity.class), false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before any use of the annotated views below, which are null until
        // then.
        ButterKnife.bind(this);

        new Admob_Native(this).Native_Banner((ViewGroup) findViewById(R.id.ban));

        // The loader is shown before initNav, so the settings and pro items are already disabled
        // when the first fragment loads.
        showLoading(true);
        initNav();

        if (!AppStorage.getInstance(this).isPurchased()) {
            // The preview check runs 1200 ms after creation and updates the stored flag only when
            // showPreview returns true.
            navView.postDelayed(() -> {
                if (AppStorage.getInstance(MainActivity.this).showPreview()) {
                    AppStorage.getInstance(MainActivity.this).setPreview();
                }
            }, 1200);
        } else {
            paywall.setVisibility(View.GONE);
            // Removing the pro item here is why showLoading skips pro_nav for purchased users:
            // findItem would return null and setEnabled would throw.
            navView.getMenu().removeItem(R.id.pro_nav);
        }

    }


    private void initNav() {
        navView.setOnNavigationItemSelectedListener(navListener);
        navView.setItemIconTintList(null);
        // Selecting the item in code fires navListener, which performs the first fragment switch.
        navView.setSelectedItemId(R.id.wallpaper_nav);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity as the current one each time it returns to the foreground.
        App.setCurrentActivity(this);
    }

    private void internetError(boolean show) {
        internetBox.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    public void showLoading(final boolean show) {
        // The loader's visibility changes 100 ms after the call, while the menu items below change
        // at once. A quick true-then-false pair therefore ends with the loader hidden, because the
        // later post runs last.
        loaderBox.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loaderBox.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }, 100);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!AppStorage.getInstance(MainActivity.this).isPurchased()) {
                    // Disabled items cannot be tapped, so these tabs stay locked while loading is
                    // shown.
                    navView.getMenu().findItem(R.id.pro_nav).setEnabled(!show);
                }
                navView.getMenu().findItem(R.id.setting_nav).setEnabled(!show);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Log.d("TAG", "handleOnBackPressed MainActitvity");
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // From the settings tab, back returns to the wallpapers tab instead of leaving. Selecting
        // that tab goes through navListener, which clears the back stack.
        if (fragment instanceof SettingsFragment) {
            navView.setSelectedItemId(R.id.wallpaper_nav);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.btn_reconnect)
    public void onViewClicked() {
        if (!isFinishing()) {
            Toast.makeText(this, "Reconnect clicked!", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }


    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    @OnClick(R.id.paywall)
    public void onPaywallClicked() {
    }

}
