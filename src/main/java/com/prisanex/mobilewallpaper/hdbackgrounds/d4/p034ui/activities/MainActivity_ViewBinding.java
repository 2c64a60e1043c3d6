/*
 * Binds MainActivity's annotated fields to views found under a root view and wires the reconnect
 * and paywall clicks to their handler methods. Construction fills every field and listener in one
 * pass. unbind reverses it by clearing the fields and listeners, and it may run only once per
 * binding.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View btnReconnectView;
  private View paywallView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form searches the whole window through the decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so a layout missing any of these views fails
    // at bind time. The view is kept in a field so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_reconnect, "field 'btnReconnect' and method 'onViewClicked'");
    target.btnReconnect = Utils.castView(view, R.id.btn_reconnect, "field 'btnReconnect'", Button.class);
    btnReconnectView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after the previous one, so rapid
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.frameContainer = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frameContainer'", FrameLayout.class);
    target.internetBox = Utils.findRequiredViewAsType(source, R.id.internet_box, "field 'internetBox'", LinearLayout.class);
    target.loaderBox = Utils.findRequiredViewAsType(source, R.id.loader_box, "field 'loaderBox'", LinearLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", BottomNavigationView.class);
    view = Utils.findRequiredView(source, R.id.paywall, "field 'paywall' and method 'onPaywallClicked'");
    target.paywall = Utils.castView(view, R.id.paywall, "field 'paywall'", ImageView.class);
    paywallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaywallClicked();
      }
    });
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Because target is cleared first, a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnReconnect = null;
    target.frameContainer = null;
    target.internetBox = null;
    target.loaderBox = null;
    target.navView = null;
    target.paywall = null;
    target.spinner = null;

    btnReconnectView.setOnClickListener(null);
    btnReconnectView = null;
    paywallView.setOnClickListener(null);
    paywallView = null;
  }
}
