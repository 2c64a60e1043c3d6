/*
 * Shows category tiles whose images load from RetrofitBuilder.thumburl joined with each category's
 * image name, and plays an entry animation the first time each position is bound. Tapping a tile
 * plays a short shrink animation, then resets ImageListActivity's static paging fields and builds
 * an intent to ImageListActivity carrying the category's ID and name. That intent goes to
 * Admob_Interstitial.Show_With_Intent rather than being started here. The last field holds the
 * highest position animated so far and is shared by all binds of this adapter.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.skydoves.elasticviews.ElasticAnimation;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.ImageListActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Interstitial;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.ModelCategory;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.RetrofitBuilder;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {



    private Activity context;
    private List<ModelCategory> categoryModels;


    private  categoryclicklistener listener;
    private static final int AD_TYPE = 1;
    private static final int CONTENT_TYPE = 1;

    /**
     * Starts at -1 so that position 0 counts as new on its first bind.
     */
    private int last=-1;


    public CategoryAdapter(Activity context, List<ModelCategory> categoryModels,categoryclicklistener listener) {
        this.context = context;
        this.categoryModels = categoryModels;
        this.listener=listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same item_category layout.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Failures while loading or animating are logged, so one bad item does not stop the bind.
        try {
            String thumburl = RetrofitBuilder.thumburl;


            try {
                // The URL is a plain concatenation with no separator added, so thumburl must end
                // where the image name can follow.
                Glide.with(context).load(thumburl + categoryModels.get(position).getCategoryImage()).into(holder.iv_Category);
                Log.e("thumb===", "onBindViewHolder:12 " + thumburl + categoryModels.get(position).getCategoryImage());
            } catch (Exception e) {
                Log.e("thumb===", "onBindViewHolder: " + e.getMessage());
            }

            setAnimation(holder.itemView, position);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    // Animates each item only the first time its position is reached.
    private void setAnimation(View viewToAnimate, int position)
    {
        // Because last only grows, scrolling back does not replay: after binding position 9,
        // rebinding 3 does nothing, while binding 10 animates and sets last to 10.
        if (position > last)
        {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.item_animation_from_bottom_scale);
            viewToAnimate.startAnimation(animation);
            last = position;
        }
    }
    @Override
    public int getItemCount() {
        return categoryModels.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never hands a holder made for one
        // position to another.
        return position;
    }



    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_Category;
        RelativeLayout ll_Category;
        TextView tv_CategoryName;

        ViewHolder(View itemView) {
            super(itemView);
            iv_Category =  itemView.findViewById(R.id.iv_Category);
            ll_Category =  itemView.findViewById(R.id.ll_Category);
            tv_CategoryName =  itemView.findViewById(R.id.tv_CategoryName);



            // The listener is set once per holder, and the position is looked up only when the
            // animation ends, so it reflects the item the holder shows at that moment.
            ll_Category.setOnClickListener(v -> {
                new ElasticAnimation(ll_Category).setScaleX(0.96f).setScaleY(0.96f).setDuration(150).setOnFinishListener(() -> {
                    // The paging fields are static, so they are reset before opening the list,
                    // making it start from page 1 with no known total.
                    ImageListActivity.currenPage=1;
                    ImageListActivity.totalPage=0;
                    Intent intent = new Intent(context, ImageListActivity.class);


                    Log.e("categoryActivity", "onCreate: 1"+categoryModels.get(getAdapterPosition()).getCategoryID() );


                    // "Capi" carries the category ID and "Cimage" the category name.
                    intent.putExtra("Capi",categoryModels.get(getAdapterPosition()).getCategoryID());
                    intent.putExtra("Cimage",categoryModels.get(getAdapterPosition()).getCategoryName());
                    new Admob_Interstitial(context).Show_With_Intent(intent,false);


                }).doAction();
            });
        }
    }

    public interface categoryclicklistener {

        public void categoryclick(Intent intent);

    }
}
