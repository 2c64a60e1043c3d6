/*
 * Shows saved image files, given as path strings, in a RecyclerView, loading each file with
 * Picasso. The first time a position further down appears, the row runs an entry animation. Taps
 * on a row's image, share and delete controls go to the OnrvgalleyItemClick callback with the
 * position read at tap time. The adapter never changes imagePaths itself, so the callback's owner
 * must update the list and notify the adapter.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter;

import android.content.Context;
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
import com.prisanex.mobilewallpaper.hdbackgrounds.R;

import java.io.File;
import java.util.ArrayList;

public class MycreationAdapter extends RecyclerView.Adapter<MycreationAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> imagePaths;
    private OnrvgalleyItemClick objOnrvItemClick;

    public int getItemCount() {
        return this.imagePaths.size();
    }

    public interface OnrvgalleyItemClick {
        void OnGalleyDeleteItemClick(int position);

        void OnGalleyImageItemClick(int position);

        void OnGalleyShareItemClick(int position);
    }

    public MycreationAdapter(Context context, OnrvgalleyItemClick onRvItemClick, ArrayList<String> imagePaths) {
        this.context = context;
        this.objOnrvItemClick = onRvItemClick;
        this.imagePaths = imagePaths;
    }

    /**
     * Exceptions thrown synchronously by the load call or the animation are caught and printed, so
     * one bad path does not stop binding.
     */
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        try {
            Picasso.get().load( new File(this.imagePaths.get(position))).into(viewHolder.iv_creationimage);
            setAnimation(viewHolder.itemView, position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mycreation_items, viewGroup, false));
    }

    /**
     * Only grows: scrolling down to row 10 sets it to 10, and rows 0 to 10 are not animated again
     * when scrolled back into view.
     */
    private int last = -1;
    private void setAnimation(View view, int position) {
        if (position > this.last) {
            view.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.item_animation_from_bottom_scale));
            this.last = position;
        }
    }
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_Download;
        ImageView iv_creationimage,imgDelete,imgShare;

        ViewHolder(View itemView) {
            super(itemView);
            // init id
            ll_Download = itemView.findViewById(R.id.ll_Download);
            iv_creationimage = itemView.findViewById(R.id.iv_creationimage);
            imgShare = itemView.findViewById(R.id.imgShare);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            // The image tap waits for the 150 ms shrink to finish before calling back, while share
            // and delete fire at once. All three pass getAdapterPosition, which is -1 if the
            // holder has no current position.
            ll_Download.setOnClickListener(v -> new ElasticAnimation(ll_Download)
                    .setScaleX(0.96f)
                    .setScaleY(0.96f)
                    .setDuration(150)
                    .setOnFinishListener(() -> objOnrvItemClick.OnGalleyImageItemClick(getAdapterPosition()))
                    .doAction());

            imgShare.setOnClickListener(v-> objOnrvItemClick.OnGalleyShareItemClick(getAdapterPosition()));
            imgDelete.setOnClickListener(v->objOnrvItemClick.OnGalleyDeleteItemClick(getAdapterPosition()));

        }
    }
}
