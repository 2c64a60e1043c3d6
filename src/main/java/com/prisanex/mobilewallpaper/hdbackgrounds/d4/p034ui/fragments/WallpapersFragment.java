/*
 * Hosts the wallpaper categories as three ViewPager pages linked to a TabLayout, with pages added
 * as 4D, Live and 4K at indexes 0, 1 and 2. It also registers a back-press callback tied to the
 * fragment's lifecycle. On any page other than the first, Back returns to page 0. On page 0, the
 * first press shows an exit toast and sets a flag that a delayed task clears after two seconds,
 * and a second press while the flag is still set finishes the activity.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.ViewPagerAdapter;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.wallFragments.FourDFragment;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.wallFragments.FourKFragment;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.wallFragments.LiveFragment;

public class WallpapersFragment extends Fragment {
    private ViewPagerAdapter adapter;
    /**
     * Set by the first Back press on page 0 and cleared by the delayed task; while it is true, the
     * next Back press finishes the activity.
     */
    public boolean doubleBackToExitPressedOnce;

    @BindView(R.id.table_layout)
    TabLayout tableLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wallpapers, container, false);
        ButterKnife.bind(this, root);
        Log.d("TAG", "WallpapersFragment onCreateView");
        initTabs();
        initListeners();
        return root;
    }

    private final void initListeners() {
        // Registering with this fragment as lifecycle owner keeps the callback active only while
        // the fragment is started, and removes it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override // androidx.activity.OnBackPressedCallback
            public void handleOnBackPressed() {
                Log.d("TAG", "handleOnBackPressed: " + WallpapersFragment.this.viewPager.getCurrentItem());
                // Pages 1 to 3 go back to page 0, so pressing Back on the 4K page (index 2) shows
                // 4D instead of exiting; any other index except 0 is ignored.
                if (WallpapersFragment.this.viewPager.getCurrentItem() != 1 && WallpapersFragment.this.viewPager.getCurrentItem() != 2 && WallpapersFragment.this.viewPager.getCurrentItem() != 3) {
                    if (WallpapersFragment.this.viewPager.getCurrentItem() == 0) {
                        // Example: a press at 0 s sets the flag and shows the toast, a press at
                        // 1.5 s finds it set and finishes, while a press at 2.5 s finds it cleared
                        // and starts over.
                        if (!WallpapersFragment.this.doubleBackToExitPressedOnce) {
                            WallpapersFragment.this.doubleBackToExitPressedOnce = true;
                            Log.d("TAG", "handleOnBackPressed: doubleBackToExitPressedOnce " + WallpapersFragment.this.viewPager.getCurrentItem());
                            // No toast is shown if the activity is already finishing.
                            if (!WallpapersFragment.this.requireActivity().isFinishing()) {
                                Toast.makeText(WallpapersFragment.this.getContext(), WallpapersFragment.this.getString(R.string.exit), Toast.LENGTH_SHORT).show();
                            }
                            // The second press only exits if it comes within two seconds
                            new Handler().postDelayed(new Runnable() {
                                @Override // java.lang.Runnable
                                public final void run() {
                                    resetDoubleBackToExit();
                                }
                            }, 2000L);
                            return;
                        }
                        Log.d("TAG", "handleOnBackPressed: finish " + WallpapersFragment.this.viewPager.getCurrentItem());
                        WallpapersFragment.this.getActivity().finish();
                        return;
                    }
                    return;
                }
                WallpapersFragment.this.viewPager.setCurrentItem(0);
            }

            public void resetDoubleBackToExit() {
                WallpapersFragment.this.doubleBackToExitPressedOnce = false;
            }
        });
    }

    private final void initTabs() {
        // Pages live in the child fragment manager, so they belong to this fragment; with this
        // behavior only the visible page reaches RESUMED and the others stay STARTED.
        this.adapter = new ViewPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.adapter.addFragment(new FourDFragment(), getString(R.string.fourD));
        this.adapter.addFragment(new LiveFragment(), getString(R.string.live));
        this.adapter.addFragment(new FourKFragment(), getString(R.string.fourK));
        this.viewPager.setAdapter(this.adapter);
        this.tableLayout.setupWithViewPager(this.viewPager);
        this.viewPager.setCurrentItem(0);
        // With a limit of 3, every page within three of the current one is kept, so all three
        // pages stay alive and switching tabs does not recreate them.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tableLayout));
        this.tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override // com.google.android.material.tabs.TabLayout.BaseOnTabSelectedListener
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override // com.google.android.material.tabs.TabLayout.BaseOnTabSelectedListener
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override // com.google.android.material.tabs.TabLayout.BaseOnTabSelectedListener
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the page at the same index, because tabs and
                // pages were created in the same order.
                WallpapersFragment.this.viewPager.setCurrentItem(tab.getPosition());
            }
        });
    }
}
