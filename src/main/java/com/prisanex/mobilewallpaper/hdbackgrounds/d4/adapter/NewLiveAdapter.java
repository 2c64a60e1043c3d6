/*
 * Lists LiveList entries in a RecyclerView, loading each entry's image with Glide into a gallery
 * cell. Every cell is inflated from the same layout. A tap tells the optional OnClickListener the
 * current adapter position and asks Admob_Interstitial to open SetLiveWallpaperActivity with the
 * entry's id as the path, plus its name. More entries are appended through addItems, which redraws
 * the whole list.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.SetLiveWallpaperActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Interstitial;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.LiveList;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.interfaces.OnClickListener;

import java.util.List;

public class NewLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final List<LiveList> mRecyclerViewItems;
    private final Context mContext;
    /**
     * Type constants. getItemViewType is not overridden, so RecyclerView's default of 0 applies
     * and every row takes the data branch.
     */
    public static final int MENU_ITEM_VIEW_TYPE = 0;
    public static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private OnClickListener listener;
    private String wallpaperType;

    public NewLiveAdapter(Context mContext, List<LiveList> mRecyclerViewItems, OnClickListener listener, String wallpaperType) {
        this.mContext = mContext;
        this.mRecyclerViewItems = mRecyclerViewItems;
        this.wallpaperType = wallpaperType;
        this.listener = listener;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.gallery_layout, parent, false));


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,  @SuppressLint("RecyclerView") int position) {

          if (getItemViewType(position)!= UNIFIED_NATIVE_AD_VIEW_TYPE) {

              DataViewHolder dataViewHolder = (DataViewHolder) holder;
              Log.e("Chittu", "onBindViewHolder: "+mRecyclerViewItems.get(position).getImage());
              Glide.with(mContext).load(mRecyclerViewItems.get(position).getImage()).into(dataViewHolder.imgGallery);

              // A new listener is set on each bind. The listener callback gets the live
              // getAdapterPosition, but the intent extras use the position captured when the row
              // was bound.
              holder.itemView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      if (listener != null)
                          listener.onItemClick(holder.getAdapterPosition());
                      Log.e("livadatapass", "onClick: "+ mRecyclerViewItems.get(position).getId());
                      Log.e("livadatapass", "onClick: "+mRecyclerViewItems.get(position).getName());
                      // mContext must be an Activity for this cast; with any other Context type
                      // the tap throws ClassCastException.
                      new Admob_Interstitial((Activity) mContext).Show_With_Intent(new Intent(mContext,SetLiveWallpaperActivity.class)
                              .putExtra("path", mRecyclerViewItems.get(position).getId())
                              .putExtra("name", mRecyclerViewItems.get(position).getName()),false);
                  }
              });
          }
    }

    static class DataViewHolder extends RecyclerView.ViewHolder {

        ImageView imgGallery,imgCircle,imgLock;

        public DataViewHolder(@NonNull View itemView) {

            super(itemView);
                imgCircle = itemView.findViewById(R.id.img_circle);
        imgGallery = itemView.findViewById(R.id.img_gallery);
         imgLock=itemView.findViewById(R.id.img_lock);}




    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();

    }

    /**
     * The passed list must be mutable because items are appended to it in place; an unmodifiable
     * list throws UnsupportedOperationException here. notifyDataSetChanged then rebinds every row,
     * not just the new ones.
     */
    public void addItems(List<LiveList> newItems) {

        mRecyclerViewItems.addAll(newItems);
        notifyDataSetChanged();


    }


}
