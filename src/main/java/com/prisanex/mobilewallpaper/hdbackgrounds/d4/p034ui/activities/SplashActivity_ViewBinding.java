/*
 * Looks up the splash layout's image, title text and privacy text views and stores them in the
 * matching SplashActivity fields, then nulls those fields again on unbind. The lookups use
 * ButterKnife's required-view helpers, so a missing id or wrong widget type fails at bind time.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisanex.mobilewallpaper.hdbackgrounds.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    /**
     * Searches the whole window decor view, so it only finds the views once the activity's content
     * view has been set.
     */
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.txtPrivacy = Utils.findRequiredViewAsType(source, R.id.txt_privacy, "field 'txtPrivacy'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SplashActivity splashActivity = this.target;
        // The target is cleared on the first unbind, so a second call on the same binding throws
        // instead of silently doing nothing.
        if (splashActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        splashActivity.imageView = null;
        splashActivity.textView = null;
        splashActivity.txtPrivacy = null;
    }
}
