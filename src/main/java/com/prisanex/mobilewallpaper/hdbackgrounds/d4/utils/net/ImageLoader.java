/*
 * Loads the three layer pictures of one FourDatum into stacked image views with Glide and reports
 * to an OnLoadListener. It reports either when the whole set is on screen or as soon as any layer
 * fails. The three requests run independently and share two one-element arrays: one counts
 * successes and one remembers a failure, and together they decide which callback fires. images
 * must hold at least three views, in layer order, or images.get(i) throws.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.net;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.interfaces.OnLoadListener;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.FourDatum;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.PicturesModel;

import java.util.ArrayList;

public class ImageLoader {

    /**
     * Loads layer1, layer2 and layer3 of the datum into images 0, 1 and 2. onLoaded runs once all
     * three are shown; the first failure calls onFailLoading instead, and nothing more is reported
     * after it.
     */
    public static void loadImages(Context context, ArrayList<ImageView> images, FourDatum datum,
                                  OnLoadListener listener) {
        PicturesModel pictures = datum.getPictures();
        String[] layers = {pictures.getLayer1(), pictures.getLayer2(), pictures.getLayer3()};
        // Glide calls its listeners on the main thread, so plain counters are enough.
        final int[] loaded = {0};
        final boolean[] failed = {false};
        for (int i = 0; i < layers.length; i++) {
            Glide.with(context)
                    .load(layers[i])
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            if (!failed[0]) {
                                failed[0] = true;
                                listener.onFailLoading();
                            }
                            // Returning false leaves Glide to finish the request as usual, setting
                            // any error drawable on the view itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            loaded[0]++;
                            // If layers 0 and 2 load but layer 1 fails, loaded stops at 2, so only
                            // onFailLoading is reported.
                            if (loaded[0] == layers.length && !failed[0]) {
                                listener.onLoaded();
                            }
                            return false;
                        }
                    })
                    .into(images.get(i));
        }
    }
}
