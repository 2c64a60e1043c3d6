/*
 * Binds server-listed ImageListModel entries into a RecyclerView, treating an entry whose album
 * image name contains ".jpg" as a live wallpaper and any other entry as a still image. Picasso
 * loads each thumbnail from a URL built on RetrofitBuilder base URLs. A tap plays a short
 * ElasticAnimation, and when it finishes, an Intent for SetLiveWallpaperActivity or
 * SimpleImageActivity is built and handed to Admob_Interstitial.Show_With_Intent. Still-image
 * intents carry the whole list plus paging values read from static fields of ImageListActivity at
 * tap time, so those fields must already be set when a user taps.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.skydoves.elasticviews.ElasticAnimation;
import com.squareup.picasso.Picasso;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.ImageListActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.SetLiveWallpaperActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.SimpleImageActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Interstitial;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Key;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.RetrofitBuilder;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.SharedPreferenceIdea;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.ImageListModel;

import java.util.ArrayList;
import java.util.List;

public class QeuotImageListAdapter extends RecyclerView.Adapter<QeuotImageListAdapter.ViewHolder> {
    private Activity context;
    private ArrayList<ImageListModel> imageList;
    private showimageclicklistener listener;
    private SharedPreferenceIdea sharedPreferenceIdea;
    /**
     * Holds the highest position animated by setAnimation. It starts at -1 so that position 0 also
     * animates.
     */
    private int last = -1;


    /**
     * The caller's list is kept by reference, and its size drives getItemCount.
     */
    public QeuotImageListAdapter(ArrayList<ImageListModel> imageList, Activity context, showimageclicklistener listener) {
        this.context = context;
        this.imageList = imageList;
        sharedPreferenceIdea = new SharedPreferenceIdea();
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // ".jpg" entries are live wallpapers; others are still images
        if (imageList.get(position).getAlbumImage().contains(".jpg")) {
            try {

                // The album name is appended to thumburl as is, e.g. thumburl + "a1.jpg". If
                // building the request throws, the error is printed and the ImageView keeps
                // whatever it showed before.
                Picasso.get().load(RetrofitBuilder.thumburl+imageList.get(position).getAlbumImage()).into(holder.iv_Images);
                Log.e("===", "onBindViewHolder: "+RetrofitBuilder.thumburl+imageList.get(position).getAlbumImage() );

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener captures the bind-time position and is set again on every bind. Both
            // branches must set it because a holder can be recycled between live and still
            // entries.
            holder.ll_ImageList.setOnClickListener(view -> new ElasticAnimation(holder.ll_ImageList)
                    .setScaleX(0.96f).setScaleY(0.96f).setDuration(150)
                    .setOnFinishListener(() -> {
                            // String.replace changes every occurrence. For example,
                            // "thumbnail/a1.jpg" gives the path dataurl + "live/mov/a1.mp4" and
                            // the name "thumbnail/a1.mp4".
                            new Admob_Interstitial(context).Show_With_Intent(new Intent(context, SetLiveWallpaperActivity.class)
                                    .putExtra("path",  RetrofitBuilder.dataurl+"live/"+ imageList.get(position).getAlbumImage().replace("thumbnail","mov").replace(".jpg",".mp4"))
                                    .putExtra("name",imageList.get(position).getAlbumImage().replace(".jpg",".mp4")),false);
                        }).doAction());
        } else {

            // Picks thumbnail or HD URLs. For the name "a1_thb", the thumb branch loads thumburl +
            // "a1_thb.webp", while the other branch loads hdurl + "a1_hd.webp".
            if (Admob_Key.wallpaper_load.contains("thumb")) {
                try {

                    String image =imageList.get(position).getAlbumImage();

                    Picasso.get().load(RetrofitBuilder.thumburl+image+".webp").into(holder.iv_Images);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {

                    String image =imageList.get(position).getAlbumImage();
                    // Every "_thb" in the name is replaced, not just the last one.
                    image =  image.replace("_thb","_hd");
                    image =  image +".webp";
                    Picasso.get().load(RetrofitBuilder.hdurl+image).into(holder.iv_Images);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            holder.ll_ImageList.setOnClickListener(view -> new ElasticAnimation(holder.ll_ImageList)
                    .setScaleX(0.96f).setScaleY(0.96f).setDuration(150)
                    .setOnFinishListener(() -> {
                        Intent intent = new Intent(context, SimpleImageActivity.class);

                        Bundle args = new Bundle();
                        // The whole list goes into the Bundle so the viewer can page through it,
                        // and POS indexes into that list. Serializing it requires every
                        // ImageListModel element to be Serializable.
                        args.putSerializable("ARRAYLIST", imageList);
                        intent.putExtra("BUNDLE", args);

                        // DPCAT, CPAGE and TPAGE are read from ImageListActivity's static fields
                        // when the animation finishes, not when the row was bound.
                        intent.putExtra("DPCAT", ImageListActivity.cimage);
                        // Currently this passes the adapter index through unchanged.
                        intent.putExtra("POS", convertAdPosition2OrgPosition(position));
                        intent.putExtra("CPAGE", ImageListActivity.currenPage);
                        intent.putExtra("TPAGE", ImageListActivity.totalPage);

                        new Admob_Interstitial(context).Show_With_Intent(intent,false);
                    }).doAction());

        }
    }


    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * Animates a row only when its position exceeds every position animated before. Since last
     * only grows, scrolling back up never replays the animation.
     */
    private void setAnimation(View itemView, int position) {

        if (position > last) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.item_animation_from_bottom_scale);
            itemView.startAnimation(anim);
            last = position;
        }
    }

    /**
     * A single callback that receives a ready-built Intent.
     */
    public interface showimageclicklistener {
        void imageclick(Intent intent);
    }

    /**
     * Scans the stored favorites linearly, comparing image IDs with equals and stopping at the
     * first match. A null favorites list gives false.
     */
    private boolean checkFavoriteItem(ImageListModel checkImageList) {
        boolean check = false;
        List<ImageListModel> favorites = sharedPreferenceIdea.getFavorites(context);
        if (favorites != null) {
            for (ImageListModel imagemodel : favorites) {
                if (imagemodel.getImageID().equals(checkImageList.getImageID())) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_ImageList;
        ImageView iv_Images;

        ViewHolder(View itemView) {
            super(itemView);
            iv_Images = itemView.findViewById(R.id.iv_Images);
            ll_ImageList = itemView.findViewById(R.id.ll_ImageList);
        }
    }

    private int convertAdPosition2OrgPosition(int adPosition) {
        return adPosition;
    }
}
