/*
 * Shows a mixed list of wallpaper tiles and native ads in a RecyclerView. getItemViewType sorts
 * each list entry by whether it is a UnifiedNativeAd, onCreateViewHolder inflates a gallery tile
 * or an ad layout to match, and onBindViewHolder fills only the gallery tiles. The wallpaperType
 * string, fixed at construction, picks the badge icon and decides whether entries are cast to
 * FourDatum or Datum, so the list must hold the matching model type. A tile reports its current
 * adapter position to the listener when tapped.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.interfaces.OnClickListener;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.Datum;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.FourDatum;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.MainActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.AppStorage;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.AssetsReader;

import java.util.List;

public class AdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The {@link Context} of the {@link RecyclerView.Adapter}.
     */
    private final Context mContext;

    /**
     * The list of Native Ads and menu items.
     */
    private final List<Object> mRecyclerViewItems;

    public static final int MENU_ITEM_VIEW_TYPE = 0;
    public static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    private String wallpaperType;
    private OnClickListener listener;

    public AdsAdapter(Context context, List<Object> recyclerViewItems, OnClickListener listener, String wallpaperType) {
        mContext = context;
        // The caller's list is kept as is, not copied, so addItems also appends to the caller's
        // list.
        mRecyclerViewItems = recyclerViewItems;
        this.wallpaperType = wallpaperType;
        this.listener = listener;
    }

    public void addItems(List<Object> recyclerViewItems) {
        mRecyclerViewItems.addAll(recyclerViewItems);
        // Redraws the whole list rather than only the appended range.
        notifyDataSetChanged();
    }

    static class DataViewHolder extends RecyclerView.ViewHolder {

        ImageView imgCircle;
        ImageView imgGallery;
        ImageView imgLock;

        public DataViewHolder(@NonNull View itemView) {
            super(itemView);
            imgCircle = itemView.findViewById(R.id.img_circle);
            imgGallery = itemView.findViewById(R.id.img_gallery);
            imgLock = itemView.findViewById(R.id.img_lock);
        }
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }


    // Determines the view type for the given position.
    @Override
    public int getItemViewType(int position) {

        // Any other object, including null, counts as a menu item, since instanceof is false for
        // null.
        return (mRecyclerViewItems.get(position) instanceof UnifiedNativeAd)
                ? UNIFIED_NATIVE_AD_VIEW_TYPE
                : MENU_ITEM_VIEW_TYPE;
    }

    // Creates a new view for a menu item view or a Native Ad view
    // based on the viewType. This method is invoked by the layout manager.
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Java matches case labels rather than order, so viewType 1 still reaches the ad case
        // below, while 0 and any unknown type share the gallery tile.
        switch (viewType) {

            case MENU_ITEM_VIEW_TYPE:

            default:
                return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_layout, parent, false));


            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                View unifiedNativeLayoutView =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout_list, parent, false);
                return new UnifiedNativeAdViewHolder(unifiedNativeLayoutView);
        }
    }

    // Binds the data from the provided list to the appropriate view, based on the viewType
    // of the current view.
    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        int viewType = getItemViewType(position);

        switch (viewType) {

            // Ad holders get no binding here; whatever the ad holder shows is set up outside this
            // method.
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                break;

            case MENU_ITEM_VIEW_TYPE:

            default:
                DataViewHolder dataViewHolder = (DataViewHolder) viewHolder;

                // wallpaperType must not be null, or this call throws. In the 4D branch every
                // non-ad entry must be a FourDatum, or the cast below throws ClassCastException.
                if (wallpaperType.equals(MainActivity.TYPE_4D)) {
                    dataViewHolder.imgCircle.setImageResource(R.drawable.ic_4d);
                    FourDatum fourDatum = (FourDatum) mRecyclerViewItems.get(position);
                    Glide.with(mContext).load(fourDatum.getThumbnail()).centerCrop().into(dataViewHolder.imgGallery);
                    // A purchase marks every tile with a check, whether or not its file was saved.
                    if (AppStorage.getInstance(mContext).isPurchased()) {
                        dataViewHolder.imgLock.setImageResource(R.drawable.ic_check_circle);
                    } else {
                        // The key for checkSaved is the last path segment of the thumbnail URL
                        // passed through fixName; for a thumbnail path ending in /b/pic.jpg the
                        // segment is pic.jpg.
                        String fileName = AssetsReader.fixName(Uri.parse(fourDatum.getThumbnail()).getLastPathSegment());
                        if (AppStorage.getInstance(mContext).checkSaved(fileName)) {
                            dataViewHolder.imgLock.setImageResource(R.drawable.ic_check_circle);
                        } else {
                            dataViewHolder.imgLock.setImageResource(R.drawable.ic_download);
                        }
                    }
                }else {
                    Datum datum = (Datum) mRecyclerViewItems.get(position);
                    Glide.with(mContext).load(datum.getThumbnail()).centerCrop().into(dataViewHolder.imgGallery);
                    // A wallpaperType other than 4D, LIVE or 4K only loads the thumbnail; the
                    // badge and lock icons are not set.
                    if (wallpaperType.equals(MainActivity.TYPE_LIVE)) {
                        dataViewHolder.imgCircle.setImageResource(R.drawable.ic_live);

                        if (AppStorage.getInstance(mContext).isPurchased()) {
                            dataViewHolder.imgLock.setImageResource(R.drawable.ic_check_circle);
                        } else {
                            String fileName = AssetsReader.fixName(Uri.parse(datum.getThumbnail()).getLastPathSegment());
                            if (AppStorage.getInstance(mContext).checkSaved(fileName)) {
                                dataViewHolder.imgLock.setImageResource(R.drawable.ic_check_circle);
                            } else {
                                dataViewHolder.imgLock.setImageResource(R.drawable.ic_download);
                            }
                        }
                    } else if (wallpaperType.equals(MainActivity.TYPE_4K)) {
                        dataViewHolder.imgCircle.setImageResource(R.drawable.ic_4k);

                        if (AppStorage.getInstance(mContext).isPurchased()) {
                            dataViewHolder.imgLock.setImageResource(R.drawable.ic_check_circle);
                        } else {
                            String fileName = AssetsReader.fixName(Uri.parse(datum.getThumbnail()).getLastPathSegment());
                            if (AppStorage.getInstance(mContext).checkSaved(fileName)) {
                                dataViewHolder.imgLock.setImageResource(R.drawable.ic_check_circle);
                            } else {
                                dataViewHolder.imgLock.setImageResource(R.drawable.ic_download);
                            }
                        }
                    }
                }

                // The position is read when the tap happens, not at bind time, so it follows later
                // inserts and moves.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(viewHolder.getAdapterPosition());
                        }
                    }
                });
        }
    }
}
