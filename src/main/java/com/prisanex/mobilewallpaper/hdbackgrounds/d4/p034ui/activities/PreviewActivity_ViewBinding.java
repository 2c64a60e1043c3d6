/*
 * Connects PreviewActivity's annotated fields to views looked up by id under a root view, by
 * default the activity's decor view, and routes clicks on the back, set-wallpaper and unlock
 * buttons to onViewClicked. unbind undoes this, nulling every bound field and detaching the three
 * click listeners, and may run only once, as a second call throws.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.sensor.ParallaxImageView;

public class PreviewActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private PreviewActivity target;

    /**
     * The three clickable views are kept so unbind can detach their listeners.
     */
    private View btnBackView;
    private View btnSetWallpaperView;
    private View unlockWallpaperView;

    /**
     * The decor view is the root, so any view in the activity's layout can be found.
     */
    public PreviewActivity_ViewBinding(PreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that message.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        btnBackView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so one tap cannot run
        // onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_set_wallpaper, "field 'btnSetWallpaper' and method 'onViewClicked'");
        target.btnSetWallpaper = Utils.castView(view, R.id.btn_set_wallpaper, "field 'btnSetWallpaper'", Button.class);
        btnSetWallpaperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without click handlers are found and cast in one step with findRequiredViewAsType.
        target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", ImageView.class);
        target.imgPreview1 = Utils.findRequiredViewAsType(source, R.id.img_preview1, "field 'imgPreview1'", ParallaxImageView.class);
        target.imgPreview2 = Utils.findRequiredViewAsType(source, R.id.img_preview2, "field 'imgPreview2'", ParallaxImageView.class);
        target.imgPreview3 = Utils.findRequiredViewAsType(source, R.id.img_preview3, "field 'imgPreview3'", ParallaxImageView.class);
        target.loaderBox = Utils.findRequiredViewAsType(source, R.id.loader_box, "field 'loaderBox'", LinearLayout.class);
        target.lockLayer = Utils.findRequiredViewAsType(source, R.id.lock_layer, "field 'lockLayer'", RelativeLayout.class);
        target.player = Utils.findRequiredViewAsType(source, R.id.video, "field 'player'", VideoView.class);
        target.prbar2 = Utils.findRequiredViewAsType(source, R.id.prbar2, "field 'prbar2'", RoundCornerProgressBar.class);
        target.preview4dBox = Utils.findRequiredViewAsType(source, R.id.preview_4dbox, "field 'preview4dBox'", RelativeLayout.class);
        target.previewBox = Utils.findRequiredViewAsType(source, R.id.preview_box, "field 'previewBox'", RelativeLayout.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.unlock_wallpaper, "field 'unlockWallpaper' and method 'onViewClicked'");
        target.unlockWallpaper = Utils.castView(view, R.id.unlock_wallpaper, "field 'unlockWallpaper'", Button.class);
        unlockWallpaperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PreviewActivity target = this.target;
        // Checking target first makes a second unbind fail loudly instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.btnSetWallpaper = null;
        target.imgPreview = null;
        target.imgPreview1 = null;
        target.imgPreview2 = null;
        target.imgPreview3 = null;
        target.loaderBox = null;
        target.lockLayer = null;
        target.player = null;
        target.prbar2 = null;
        target.preview4dBox = null;
        target.previewBox = null;
        target.tvProgress = null;
        target.unlockWallpaper = null;

        // Removing the listeners stops the views from holding the activity through their click
        // handlers.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnSetWallpaperView.setOnClickListener(null);
        btnSetWallpaperView = null;
        unlockWallpaperView.setOnClickListener(null);
        unlockWallpaperView = null;
    }
}
