/*
 * ButterKnife binding for FourKFragment. The constructor finds the four views by id in the
 * inflated layout and assigns them to the fragment's fields, and unbind sets those fields back to
 * null. findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.wallFragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;

public class FourKFragment_ViewBinding implements Unbinder {
  private FourKFragment target;

  public FourKFragment_ViewBinding(FourKFragment target, View source) {
    this.target = target;

    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
    target.loaderBox = Utils.findRequiredViewAsType(source, R.id.loader_bottom_box, "field 'loaderBox'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.txUpdated = Utils.findRequiredViewAsType(source, R.id.tx_updated, "field 'txUpdated'", TextView.class);
  }

  @Override
  public void unbind() {
    FourKFragment target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer holds the fragment.
    this.target = null;

    target.animationView = null;
    target.loaderBox = null;
    target.recyclerView = null;
    target.txUpdated = null;
  }
}
