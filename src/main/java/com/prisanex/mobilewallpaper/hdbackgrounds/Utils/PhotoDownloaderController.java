/*
 * Loads images into ImageViews with Picasso, either from a path string or from a File. Each
 * request is tagged with the passed Context, so a caller can pause or cancel all of that screen's
 * requests through Picasso's tag calls. The variants differ in their loading and error drawables,
 * in fit().centerCrop(), and in whether a Callback reports success or error.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;

import java.io.File;

public class PhotoDownloaderController {
    /**
     * Package-private; fromInternet decides whether the loading and broken drawables are shown
     * while the image loads or after it fails.
     */
    static void loadPhoto(Context context, String photoPath, ImageView imageView, boolean fromInternet, Callback callback) {
        // Picasso rejects an empty path but takes null as "no image", which shows the placeholder.
        if(TextUtils.isEmpty(photoPath)) photoPath = null;
        if(fromInternet){
            Picasso.get().load(photoPath)
                    .placeholder(R.drawable.ic_xxl_photo_loading)
                    .error(R.drawable.ic_xxl_photo_broken)
                    .tag(context)
                    .into(imageView,callback);
        }else {
            Picasso.get().load(photoPath)
                    .tag(context)
                    .into(imageView,callback);
        }
    }

    public static void loadPhotoCenterCrop(Context context, File photo, ImageView imageView, boolean withPlaceholder){
        if(withPlaceholder) {
            // fit() waits until imageView is laid out to learn its size, then centerCrop scales
            // the image to fill the view and crops what overflows.
            Picasso.get().load(photo)
                    .placeholder(R.drawable.ic_xxl_photo_loading)
                    .error(R.drawable.ic_xxl_photo_broken)
                    .fit().centerCrop()
                    .tag(context)
                    .into(imageView);
        }else {
            // A one-pixel drawable stands in for both the loading and the error state, so nothing
            // visible appears while loading or after a failure.
            Picasso.get().load(photo)
                    .placeholder(R.drawable.one_pixel)
                    .error(R.drawable.one_pixel)
                    .fit().centerCrop()
                    .tag(context)
                    .into(imageView);
        }
    }

    public static void loadPhoto(Context context, File photo, ImageView imageView, boolean withPlaceholder, Callback callback) {
        if(withPlaceholder) {
            Picasso.get().load(photo)
                    .placeholder(R.drawable.ic_xxl_photo_loading)
                    .error(R.drawable.ic_xxl_photo_broken)
                    .tag(context)
                    .into(imageView,callback);
        }else {
            // Without loading or error drawables, only the callback tells the caller that the load
            // failed.
            Picasso.get().load(photo)
                    .tag(context)
                    .into(imageView,callback);
        }
    }
}
