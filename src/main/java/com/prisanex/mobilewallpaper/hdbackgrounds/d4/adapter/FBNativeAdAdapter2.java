package com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Native;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.RecyclerViewAdapterWrapper;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;

/**
 * A RecyclerView adapter wrapper which adds native ads as items of the recycler view.
 *
 */
public class FBNativeAdAdapter2 extends RecyclerViewAdapterWrapper {

    /**
     * Number of wrapped items between ads; with 6, ads sit at positions 6, 13, 20 and so on.
     */
    private static final int DEFAULT_AD_ITEM_INTERVAL = 6;
    /**
     * Must differ from every view type the wrapped adapter returns, or those rows would be treated
     * as ads.
     */
    private static final int TYPE_FB_NATIVE_ADS = 900;

    /**
     * This adapter's own Param, set once by its Builder.
     */
    private Param mParam;

    /**
     * Private constructor, This is intended to use by {@link Builder} internally.
     * @param param parameter.
     */
    private FBNativeAdAdapter2(Param param) {
        super(param.adapter);

        mParam = param;
        assertConfig();
        setSpanAds();
    }

    /**
     * With a grid, the interval must be a multiple of the span count so each ad starts a new row.
     * For example, 6 items fill two rows of 3, then the ad follows. With 4 columns and interval 6
     * this throws.
     */
    private void assertConfig() {
        if (mParam.gridLayoutManager != null) {
            int cols = mParam.gridLayoutManager.getSpanCount();
            if (mParam.adItemInterval % cols != 0) {
                throw new IllegalArgumentException(
                        String.format(
                                "The adItemInterval (%d) is not divisible by number of columns in GridLayoutManager (%d)",
                                mParam.adItemInterval, cols));
            }
        }
    }

    /**
     * Subtracts the ads that come before this position. With interval 6, position 7 maps to 7 -
     * 8/7 = 6, and position 14 maps to 14 - 15/7 = 12.
     */
    private int convertAdPosition2OrgPosition(int position) {
        return position - (position + 1) / (mParam.adItemInterval + 1);
    }

    @Override
    public int getItemCount() {
        int superItemCount = super.getItemCount();
        // One ad follows each full group of adItemInterval items: 12 items give 14 rows, 5 give 5,
        // and 0 give 0. adItemInterval must be positive, or this divides by zero.
        return superItemCount + superItemCount / (mParam.adItemInterval);
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            return TYPE_FB_NATIVE_ADS;
        }
        return super.getItemViewType(convertAdPosition2OrgPosition(position));
    }

    private boolean isAdPosition(int position) {
        // Every (adItemInterval + 1)-th position is an ad; with 6 that is positions 6, 13 and 20.
        return (position + 1) % (mParam.adItemInterval + 1) == 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_FB_NATIVE_ADS) {
            onBindAdViewHolder(viewHolder);
        } else {
            super.onBindViewHolder(viewHolder, convertAdPosition2OrgPosition(position));
        }
    }

    // The ad is loaded when the AdViewHolder is created, so nothing is bound here.
    private void onBindAdViewHolder(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FB_NATIVE_ADS) {
            return onCreateAdViewHolder(parent);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    private RecyclerView.ViewHolder onCreateAdViewHolder(ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The container layout must hold a ViewGroup with itemContainerId, or addView is called on
        // null.
        View view = inflater.inflate(mParam.itemContainerLayoutRes, parent, false);
        ViewGroup vg = (ViewGroup) view.findViewById(mParam.itemContainerId);
        CardView nativeAdView = (CardView) inflater.inflate(R.layout.item_facebook_native_ad, parent, false);
        vg.addView(nativeAdView);
        return new AdViewHolder(view);

    }

    /**
     * Ad positions keep the span given by the lookup installed before wrapping; every other
     * position takes one column. The manager's own lookup must therefore be set before build.
     */
    private void setSpanAds() {
        if (mParam.gridLayoutManager == null) {
            return;
        }
        final GridLayoutManager.SpanSizeLookup spanSizeLookup = mParam.gridLayoutManager.getSpanSizeLookup();
        mParam.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isAdPosition(position)) {
                    return spanSizeLookup.getSpanSize(position);
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * AdViewHolder.
     */
    private static class AdViewHolder extends RecyclerView.ViewHolder {


        LinearLayout ll_ADNOTE;
        LinearLayout ll_AD;
        CardView nativeAdContainer;

        AdViewHolder(View itemView) {
            super(itemView);
            ll_ADNOTE = itemView.findViewById(R.id.ll_ADNOTE);
            ll_AD=itemView.findViewById(R.id.ll_AD);
            // The inflated views must contain fb_native_ad_container, since getContext reads it.
            nativeAdContainer = (CardView) itemView.findViewById(R.id.fb_native_ad_container);
            // The ad is requested once, when the holder is created; a recycled holder keeps its
            // ad.
            Admob_Native admob_native=new Admob_Native(getContext());
            admob_native.Native_Ads(ll_AD);

        }

        /**
         * Get context.
         *
         * @return context.
         */
        public Context getContext() {
            return nativeAdContainer.getContext();
        }
    }

    /**
     * Builder of FBNativeAdAdapter2.
     */
    public static class Builder {
        private final Param mParam;

        private Builder(Param param) {
            mParam = param;
        }

        /**
         * Create a builder with {@link RecyclerView.Adapter} to wrap.
         *
         * @param adapter {@link RecyclerView.Adapter} to wrap.
         * @return builder.
         */
        public static Builder with(RecyclerView.Adapter adapter) {
            // Defaults are interval 6, the outline container layout, and no grid span handling.
            Param param = new Param();
            param.adapter = adapter;
            param.adItemInterval = DEFAULT_AD_ITEM_INTERVAL;
            param.itemContainerLayoutRes = R.layout.item_facebook_native_ad_outline;
            param.itemContainerId = R.id.ad_container;
            param.forceReloadAdOnBind = false;
            return new Builder(param);
        }

        /**
         * If you want to use together with GridLayoutManager, pass the GridLayoutManager object as parameter.
         *
         * @param gridLayoutManager GridLayoutManager object.
         * @return builder.
         */
        public Builder enableSpanRow(GridLayoutManager gridLayoutManager) {
            mParam.gridLayoutManager = gridLayoutManager;
            return this;
        }

        /**
         * Interval between injected Ad item.
         * The default value is 6.
         *
         * @param adItemInterval interval.
         * @return builder.
         */
        public Builder adItemInterval(int adItemInterval) {
            mParam.adItemInterval = adItemInterval;
            return this;
        }

        /**
         * Layout id of ad holder.
         * Use R.layout.item_facebook_native_ad_outline by default, Actual ad view will be inflated in to the View with R.id.ad_container.
         *
         * @param itemContainerLayoutRes Layout id of ad holder.
         * @param itemContainerId        Android view id that indicate the ad container.
         * @return builder.
         */
        public Builder adLayout(int itemContainerLayoutRes, int itemContainerId) {
            mParam.itemContainerLayoutRes = itemContainerLayoutRes;
            mParam.itemContainerId = itemContainerId;
            return this;
        }

        /**
         * Stores whether the ad should be reloaded on bind; this adapter does not read it.
         * The default value is false.
         *
         * @param forceReloadAdOnBind force reloading or not.
         * @return builder.
         */
        public Builder forceReloadAdOnBind(boolean forceReloadAdOnBind) {
            mParam.forceReloadAdOnBind = forceReloadAdOnBind;
            return this;
        }


        /**
         * Do build the FBNativeAdAdapter2 with passed configurations.
         *
         * @return the wrapping adapter.
         */
        public FBNativeAdAdapter2 build() {
            return new FBNativeAdAdapter2(mParam);
        }
    }

    /**
     * Parameter for building FBNativeAdAdapter2
     */
    private static class Param {
        RecyclerView.Adapter adapter;
        GridLayoutManager gridLayoutManager;
        boolean forceReloadAdOnBind;
        int adItemInterval;
        int itemContainerLayoutRes;
        int itemContainerId;
    }
}
