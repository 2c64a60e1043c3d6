/*
 * Binds a mixed list of ImageListModel items that are either live wallpapers or still images, and
 * on every bind picks the loader URL, overlay icon and click target for the row. Live rows load
 * the thumbnail as named and open SetLiveWallpaperActivity with a video path derived from that
 * name. Still rows use the same thumb-or-HD choice as ImageListAdapter and open
 * SimpleImageActivity with the full list and the paging values kept statically in
 * ImageListActivity. Every click first plays a 150 ms elastic shrink and then passes the intent to
 * Admob_Interstitial.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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

public class LatestImageListAdapter extends RecyclerView.Adapter<LatestImageListAdapter.ViewHolder>
{
    private Activity context;
    private SharedPreferenceIdea sharedPreferenceIdea;
    private showimageclicklistener listener;



    private ArrayList<ImageListModel> imageList;

    /**
     * Takes the listener as an argument, so unlike ImageListAdapter the Activity need not
     * implement showimageclicklistener.
     */
    public LatestImageListAdapter(ArrayList<ImageListModel> imageList, Activity context, showimageclicklistener listener)
    {
        this.context = context;
        this.imageList = imageList;
        this.sharedPreferenceIdea = new SharedPreferenceIdea();
        this.listener = listener;
    }
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_list, viewGroup, false));
    }

    /**
     * Everything, including the click listener, is redone on each bind, so a recycled holder fully
     * takes on the new row's type.
     */
    public void onBindViewHolder(final @NonNull ViewHolder viewHolder, final int position)
    {
        // ".jpg" items are live wallpaper thumbnails; the rest are still images
        if(imageList.get(position).getAlbumImage().contains(".jpg"))
        {
            try {
                // No ".webp" is appended here because the live thumbnail name already ends in
                // ".jpg"; it is loaded straight from thumburl.
                Picasso.get().load( RetrofitBuilder.thumburl+imageList.get(position).getAlbumImage()).into(viewHolder.iv_Images);
                Log.e("===", "onBindViewHolder: " + RetrofitBuilder.thumburl+imageList.get(position).getAlbumImage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Visibility is set in both branches because holders are recycled; without that, a
            // holder last bound to a live row would keep the circle over a still image.
            viewHolder.img_circle.setVisibility(View.VISIBLE);
            // Set on every bind, this listener replaces the old one and keeps position as it was at
            // bind time.
            viewHolder.ll_ImageList.setOnClickListener(v -> new ElasticAnimation(viewHolder.ll_ImageList)
                    .setScaleX(0.96f)
                    .setScaleY(0.96f)
                    .setDuration(150)
                    .setOnFinishListener(() -> {
                        // This branch sends only the video path and a name, not the list, category
                        // or paging extras that the still-image branch sends.
                        Intent intent = new Intent(context, SetLiveWallpaperActivity.class);
                        // The video path comes from the thumbnail name, e.g. "thumbnail_1.jpg"
                        // gives dataurl + "live/mov_1.mp4". The name extra gives
                        // "thumbnail_1.mp4".
                        intent.putExtra("path", RetrofitBuilder.dataurl+"live/"+imageList.get(position).getAlbumImage().replace("thumbnail","mov").replace(".jpg",".mp4"));
                        intent.putExtra("name", imageList.get(position).getAlbumImage().replace(".jpg",".mp4"));
                         new Admob_Interstitial(context).Show_With_Intent(intent,false);
                    })
                    .doAction());
        }
        else
        {
            // Same source choice as ImageListAdapter: "thumb" in wallpaper_load means thumburl +
            // name + ".webp". Anything else swaps "_thb" for "_hd" and loads from hdurl, so
            // "x_thb" gives "x_hd.webp".
            if ( Admob_Key.wallpaper_load.contains("thumb")) {
                try {
                    Picasso.get().load(RetrofitBuilder.thumburl+imageList.get(position).getAlbumImage()+".webp").into(viewHolder.iv_Images);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    String hdImage = imageList.get(position).getAlbumImage().replace("_thb","_hd")+".webp";
                    Picasso.get().load(RetrofitBuilder.hdurl+hdImage).into(viewHolder.iv_Images);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            viewHolder.img_circle.setVisibility(View.GONE);
            viewHolder.ll_ImageList.setOnClickListener(v -> new ElasticAnimation(viewHolder.ll_ImageList)
                    .setScaleX(0.96f)
                    .setScaleY(0.96f)
                    .setDuration(150)
                    .setOnFinishListener(() -> {
                        Intent intent = new Intent(context, SimpleImageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ARRAYLIST",imageList);
                        intent.putExtra("BUNDLE",bundle);
                        intent.putExtra("DPCAT", ImageListActivity.cimage);
                        // POS is the bind-time position passed through unchanged, with no ad-slot
                        // offset subtracted, so row 7 sends 7.
                        intent.putExtra("POS", convertAdPosition2OrgPosition(position));
                        intent.putExtra("CPAGE", ImageListActivity.currenPage);
                        intent.putExtra("TPAGE",ImageListActivity.totalPage);
                        new Admob_Interstitial(context).Show_With_Intent(intent,false);
                    })
                    .doAction());
        }
    }

    public interface showimageclicklistener
    {
        void imageclick(Intent intent);
    }
    public int getItemCount()
    {
        return imageList.size();
    }
    /**
     * Highest position animated so far; rows at or below it are not animated again.
     */
    private int last = -1;
    private void setAnimation(View view, int position) {
        if (position > this.last) {
            view.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.item_animation_from_bottom_scale));
            this.last = position;
        }
    }

    /**
     * Reads the saved favorites from SharedPreferenceIdea on each call and scans them in order,
     * stopping at the first entry whose image ID equals the item's. It returns false when the
     * stored list is null or when nothing matches.
     */
    private boolean checkFavoriteItem(ImageListModel checkItem)
    {
        boolean check = false;
        List<ImageListModel> favorites = sharedPreferenceIdea.getFavorites(context);
        if (favorites != null) {
            for (ImageListModel imageListModel : favorites) {
                if (imageListModel.getImageID().equals(checkItem.getImageID()))
                {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }
    class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv_Images,img_circle;
        LinearLayout ll_ImageList;
        ViewHolder(View itemView)
        {
            super(itemView);
            iv_Images = itemView.findViewById(R.id.iv_Images);
            ll_ImageList = itemView.findViewById(R.id.ll_ImageList);
            img_circle = itemView.findViewById(R.id.img_circle);
        }
    }

    /**
     * Identity mapping: returns position as given.
     */
    private int convertAdPosition2OrgPosition(int position) {
        return position;
    }

}
