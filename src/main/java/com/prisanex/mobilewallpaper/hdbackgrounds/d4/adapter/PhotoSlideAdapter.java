/*
 * Supplies ViewPager pages for a list of RowPhoto files. Each page inflates row_photo_slide, which
 * holds both an ImageView and a GIFView, and shows only one of them: paths ending in ".gif" go to
 * the GIFView and all others to the ImageView. A still image is loaded through
 * PhotoDownloaderController, and only after a successful load does it get a PhotoViewAttacher for
 * zoom and pan, with the caller's tap listener. The inflated page view itself serves as the page
 * key, which is why isViewFromObject compares by identity and destroyItem removes that same
 * object.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Callback;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.GIFView;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.PhotoDownloaderController;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.RowPhoto;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoSlideAdapter extends PagerAdapter {
    private PhotoViewAttacher photoViewAttacher;
    private Activity activity;
    private ArrayList<RowPhoto> listData;
    private LayoutInflater layoutInflater;
    private View.OnTouchListener touchListener;
    private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;

    public PhotoSlideAdapter(Activity activity, ArrayList<RowPhoto> listData, PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener, View.OnTouchListener touchListener) {
        this.activity = activity;
        this.listData = listData;
        this.onPhotoTapListener = onPhotoTapListener;
        this.touchListener = touchListener;

        // The inflater is fetched once here and reused for every page.
        layoutInflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view as the key, so a reference comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = layoutInflater.inflate(R.layout.row_photo_slide, container,
                false);
        final ImageView imageView = itemView.findViewById(R.id.iv);
        GIFView gifView = itemView.findViewById(R.id.gifView);
        // The touch listener is attached on every page, even when the GIFView ends up hidden.
        gifView.setOnTouchListener(touchListener);

        RowPhoto rowPhoto = listData.get(position);

        // The check is case-sensitive, so "a.GIF" takes the still-image branch.
        if (!rowPhoto.getPath().endsWith(".gif")) {
            gifView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            // The attacher is created only in onSuccess, so a page whose load fails has no zoom or
            // tap handling. The field holds just the most recently loaded page's attacher, since
            // each success replaces it.
            PhotoDownloaderController.loadPhoto(activity, new File(rowPhoto.getPath()), imageView, true, new Callback() {
                @Override
                public void onSuccess() {
                    photoViewAttacher = new PhotoViewAttacher(imageView);
                    photoViewAttacher.setOnPhotoTapListener(onPhotoTapListener);
                }

                @Override
                public void onError(Exception e) {

                }
            });
        } else {
            imageView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            gifView.loadGif ( rowPhoto.getPath());
        }

        // PagerAdapter requires instantiateItem to add the page to the container itself before
        // returning its key.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the root of row_photo_slide is a RelativeLayout; any other root type
        // throws ClassCastException here.
        container.removeView((RelativeLayout) object);
    }
}
