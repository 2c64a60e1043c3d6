/*
 * Binds a list of ImageListModel wallpapers into a RecyclerView grid and loads each cell's picture
 * with Picasso from either the thumbnail or the HD server path, chosen by
 * Admob_Key.wallpaper_load. Each ViewHolder wires its click handler once, when it is created, so
 * the clicked position is read when the tap finishes rather than at bind time. A tap plays a short
 * shrink animation and then builds an intent for SimpleImageActivity. The intent carries the whole
 * list, the category and paging values held statically in ImageListActivity, and a position
 * corrected for ad slots, and is handed to Admob_Interstitial.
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
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.SimpleImageActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Interstitial;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Key;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.RetrofitBuilder;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.SharedPreferenceIdea;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.ImageListModel;

import java.util.ArrayList;

public class ImageListAdapter   extends RecyclerView.Adapter<ImageListAdapter.ViewHolder>
{
    private Activity context;
    private SharedPreferenceIdea sharedPreferenceIdea;
    private showimageclicklistener listener;
    private ArrayList<ImageListModel> imageList;
    /**
     * The passed Activity must implement showimageclicklistener, because the cast runs here; any
     * other Activity makes construction throw ClassCastException.
     */
    public ImageListAdapter(ArrayList<ImageListModel> imageList, Activity context)
    {
        this.context = context;
        this.imageList = imageList;
        this.sharedPreferenceIdea = new SharedPreferenceIdea();
        this.listener = (showimageclicklistener)this.context;
    }
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_list, viewGroup, false));
    }

    /**
     * Chooses the image URL from Admob_Key.wallpaper_load. Any value containing "thumb" loads
     * thumburl + name + ".webp"; otherwise "_thb" in the name becomes "_hd", so "abc_thb" loads
     * hdurl + "abc_hd.webp". In the HD branch a null name throws NullPointerException inside the
     * try, where it is only printed.
     */
    public void onBindViewHolder(final @NonNull ViewHolder viewHolder, final int position)
    {
        Log.e("Chittuu", "onBindViewHolder: "+ RetrofitBuilder.thumburl+imageList.get(position).getAlbumImage());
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
    }
    public interface showimageclicklistener
    {
        void imageclick(Intent intent);
    }
    public int getItemCount()
    {
        return this.imageList.size();
    }
    /**
     * Highest position animated so far. setAnimation only animates rows beyond it, so scrolling
     * back up does not replay the entry animation.
     */
    private int last = -1;
    private void setAnimation(View view, int position) {
        if (position > this.last) {
            view.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.item_animation_from_bottom_scale));
            this.last = position;
        }

    }
    /**
     * Returns its argument unchanged; the ad-slot correction is done in the expression that calls
     * it.
     */
    private int convertAdPosition2OrgPosition(int position) {
        return position;
    }
    class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv_Images;
        LinearLayout ll_ImageList;
        ViewHolder(View itemView)
        {
            super(itemView);
            iv_Images = itemView.findViewById(R.id.iv_Images);
            ll_ImageList = itemView.findViewById(R.id.ll_ImageList);
            // The listener is registered once per holder and reads getAdapterPosition when the 150
            // ms shrink finishes, so it follows the row even after the list shifts. With no
            // position (-1) the formula gives (-1+1)/(n+1) = 0, so POS is -1.
            ll_ImageList.setOnClickListener(v -> new ElasticAnimation(ll_ImageList)
                    .setScaleX(0.96f)
                    .setScaleY(0.96f)
                    .setDuration(150)
                    .setOnFinishListener(() -> {
                        Intent intent = new Intent(context, SimpleImageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ARRAYLIST",imageList);
                        intent.putExtra("BUNDLE",bundle);
                        intent.putExtra("DPCAT", ImageListActivity.cimage);
                        // The wrapper puts an ad after every native_num items, so one slot per
                        // native_num + 1 is dropped: with 4, position 5 gives 4 and 10 gives 8.
                        intent.putExtra("POS", convertAdPosition2OrgPosition(getAdapterPosition() - (getAdapterPosition() + 1) / (Integer.parseInt(Admob_Key.native_num) + 1)));
                        intent.putExtra("CPAGE",ImageListActivity.currenPage);
                        intent.putExtra("TPAGE",ImageListActivity.totalPage);
                        new Admob_Interstitial(context).Show_With_Intent(intent,false);
                    })
                    .doAction());
        }
    }
}
