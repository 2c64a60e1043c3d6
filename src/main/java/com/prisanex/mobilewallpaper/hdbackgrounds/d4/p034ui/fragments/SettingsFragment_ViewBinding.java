/*
 * Binding class for SettingsFragment: it looks up seven views, casts them and assigns them to the
 * fragment's fields. The privacy, rate and share buttons also get click listeners that forward to
 * onViewClicked, which picks the action by view id. Those three views are kept so unbind can
 * detach their listeners after clearing the fields, and unbind may run only once.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisanex.mobilewallpaper.hdbackgrounds.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;
    /**
     * These hold the privacy, rate and share views, in that order, only so unbind can remove their
     * click listeners.
     */
    private View viewb18;
    private View viewb1b;
    private View viewb1d;

    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", CardView.class);
        // The view is found once and reused for both the typed field and the click listener; the
        // message names both, so a missing view reports which field and method needed it.
        View view = Utils.findRequiredView(source, R.id.btn_privacy, "field 'btnPrivacy' and method 'onViewClicked'");
        target.btnPrivacy = Utils.castView(view, R.id.btn_privacy, "field 'btnPrivacy'", TextView.class);
        this.viewb18 = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous click
        // has been processed, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btn_rate, "field 'btnRate' and method 'onViewClicked'");
        target.btnRate = Utils.castView(view2, R.id.btn_rate, "field 'btnRate'", TextView.class);
        this.viewb1b = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
        target.btnShare = Utils.castView(view3, R.id.btn_share, "field 'btnShare'", TextView.class);
        this.viewb1d = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        target.settingBox = Utils.findRequiredViewAsType(source, R.id.setting_box, "field 'settingBox'", LinearLayout.class);
        target.txtVersionNum = Utils.findRequiredViewAsType(source, R.id.txt_versionNum, "field 'txtVersionNum'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SettingsFragment settingsFragment = this.target;
        // As in the other bindings, a second unbind finds the target cleared and throws.
        if (settingsFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        settingsFragment.adContainer = null;
        settingsFragment.btnPrivacy = null;
        settingsFragment.btnRate = null;
        settingsFragment.btnShare = null;
        settingsFragment.seekBar = null;
        settingsFragment.settingBox = null;
        settingsFragment.txtVersionNum = null;
        // Removing the listeners drops the anonymous listener objects, which hold a reference to
        // the fragment, from views that may outlive it.
        this.viewb18.setOnClickListener(null);
        this.viewb18 = null;
        this.viewb1b.setOnClickListener(null);
        this.viewb1b = null;
        this.viewb1d.setOnClickListener(null);
        this.viewb1d = null;
    }
}
