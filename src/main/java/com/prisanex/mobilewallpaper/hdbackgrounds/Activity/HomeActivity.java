/*
 * Builds the home screen in two stages: onCreate wires the four section buttons and starts the
 * banner request, and setupTabs fills the tab pager only once that request answers or fails. The
 * banners reach the tabs through the static RetrofitBuilder.bannerlist, not through arguments, so
 * the list has to be filled before the fragments are created. Retrofit delivers both callbacks on
 * the main thread, which lets setupTabs touch views from inside them.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.RetrofitBuilder;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.ViewPagerAdapter;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.Getbanner;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.MainActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.OnboardingActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.wallFragments.CategoryFragmnet;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.wallFragments.HomeFragment;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.wallFragments.QuotesFragment;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.wallFragments.TrendingFragment;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.AppStorage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hub that GetStartActivity and SkipActivity open: the Home, Trending, Quotes and Categories
 * tabs under the entries to the other sections. The banners are loaded into
 * RetrofitBuilder.bannerlist before the tabs are built, because HomeFragment's banner pager counts
 * that list. Back leaves through ExitActivity.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        findViewById(R.id.home_favourite).setOnClickListener(v -> startActivity(new Intent(HomeActivity.this, FavouriteActivity.class)));
        findViewById(R.id.home_download).setOnClickListener(v -> startActivity(new Intent(HomeActivity.this, DownloadActivity.class)));
        findViewById(R.id.home_live_help).setOnClickListener(v -> startActivity(new Intent(HomeActivity.this, LiveNotWorking.class)));
        findViewById(R.id.home_4d).setOnClickListener(v -> {
            AppStorage storage = AppStorage.getInstance(HomeActivity.this);
            // When AppStorage reports the preview as due, setPreview is stored before the
            // onboarding opens. Otherwise MainActivity opens directly.
            if (storage.showPreview()) {
                storage.setPreview();
                OnboardingActivity.start(HomeActivity.this);
            } else {
                MainActivity.start(HomeActivity.this);
            }
        });

        RetrofitBuilder.createForBanner(this).getbanner().enqueue(new Callback<Getbanner>() {
            @Override
            public void onResponse(Call<Getbanner> call, Response<Getbanner> response) {
                // The list is static and outlives this activity, so it is emptied first. Without
                // this, a recreated activity would append the same banners again. A reply with no
                // body or no data leaves the list empty.
                RetrofitBuilder.bannerlist.clear();
                if (response.body() != null && response.body().getData() != null) {
                    RetrofitBuilder.bannerlist.addAll(response.body().getData());
                }
                setupTabs();
            }

            @Override
            public void onFailure(Call<Getbanner> call, Throwable t) {
                // On failure the list is not cleared, so banners kept from an earlier load still
                // show. The tabs are built either way, so a failed request still gives working
                // tabs.
                setupTabs();
            }
        });
    }

    private void setupTabs() {
        ViewPager viewPager = findViewById(R.id.home_pager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), 1);
        adapter.addFragment(new HomeFragment(), getString(R.string.tab_home));
        adapter.addFragment(new TrendingFragment(), getString(R.string.tab_trending));
        adapter.addFragment(new QuotesFragment(), getString(R.string.tab_quotes));
        adapter.addFragment(new CategoryFragmnet(), getString(R.string.tab_categories));
        viewPager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every tab's fragment alive once it is created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        ((TabLayout) findViewById(R.id.home_tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes this activity; ExitActivity opens on top of
        // it instead.
        startActivity(new Intent(HomeActivity.this, ExitActivity.class));
    }
}
