/*
 * Looks up the tab strip and the view pager in the wallpapers layout and assigns them to
 * WallpapersFragment, then nulls both fields on unbind.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;

public class WallpapersFragment_ViewBinding implements Unbinder {
    private WallpapersFragment target;

    public WallpapersFragment_ViewBinding(WallpapersFragment target, View source) {
        this.target = target;
        target.tableLayout = Utils.findRequiredViewAsType(source, R.id.table_layout, "field 'tableLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        WallpapersFragment wallpapersFragment = this.target;
        // Unbind clears the target, so calling it a second time throws.
        if (wallpapersFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        wallpapersFragment.tableLayout = null;
        wallpapersFragment.viewPager = null;
    }
}
