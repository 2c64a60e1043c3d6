/*
 * Shows a list of local photo files as center-cropped thumbnails, each with a size label that
 * appears only when its RowPhoto asks for it. The adapter keeps the caller's list object rather
 * than a copy, so the row count and the data bound to each row follow that list. Each ViewHolder
 * sends taps and long presses to the RVClick supplied in the constructor, along with the row's
 * current adapter position.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.PhotoDownloaderController;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.RowPhoto;

import java.io.File;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    private Activity activity;
    private List<RowPhoto> listData;
    private RVClick rvClick;

    /**
     * The list's size is read at once, so a null list throws here. Later changes to the list reach
     * the screen only after the caller notifies the adapter.
     */
    public PhotoAdapter(Activity activity, RVClick rvClick, List<RowPhoto> listData, int number_width) {
        this.activity = activity;
        this.rvClick = rvClick;
        this.listData = listData;

        Log.e("--VV--", "PhotoAdapter: "+ listData.size());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_photo, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        RowPhoto rowPhoto =listData.get(position);
        // The image is requested again on every bind because holders are recycled and may still
        // show another row's picture.
        PhotoDownloaderController.loadPhotoCenterCrop(activity, new File(rowPhoto.getPath()), viewHolder.iv, true);

        // Both branches set the label's visibility because a recycled holder keeps whatever state
        // the previous row left. Dropping the GONE branch would show a stale size on rows that
        // should hide it.
        if (rowPhoto.isDisplaySize()){
            viewHolder.tv.setVisibility(View.VISIBLE);
            viewHolder.tv.setText(rowPhoto.getSize());
        }else {
            viewHolder.tv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        TextView tv;

        public ViewHolder(View v) {
            super(v);
            iv = v.findViewById(R.id.iv);
            tv = v.findViewById(R.id.tv);

            // The position is read when the click happens, not when the row is bound, so it stays
            // correct after items move. It can be RecyclerView.NO_POSITION (-1) while the holder
            // is being removed.
            v.setOnClickListener(view -> rvClick.onRVCLick(view, getAdapterPosition()));

            v.setOnLongClickListener(view -> {
                rvClick.onRVlongClick(view, getAdapterPosition());
                // Returning true consumes the long press, so releasing the finger delivers no
                // normal click.
                return true;
            });

        }
    }

    /**
     * Both methods receive the clicked row view and its adapter position.
     */
    public interface RVClick {
        void onRVCLick(View v, int position);

        void onRVlongClick(View v, int position);
    }
}
