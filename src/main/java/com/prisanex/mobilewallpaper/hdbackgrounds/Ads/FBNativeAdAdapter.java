package com.prisanex.mobilewallpaper.hdbackgrounds.Ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisanex.mobilewallpaper.hdbackgrounds.R;

/**
 * Wraps another RecyclerView.Adapter and inserts an ad row after every adItemInterval items.
 * Positions handed to the wrapped adapter are translated back to its own indexes.
 */
public class FBNativeAdAdapter extends RecyclerViewAdapterWrapper {
    private static final int TYPE_FB_NATIVE_ADS = 900;
    private static final int DEFAULT_AD_ITEM_INTERVAL = 6;

    /**
     * This adapter's own Param, set once by its Builder.
     */
    private Param mParam;

    /**
     * Usage:
     * <strong>
     * Wrap your adapter with FBNativeAdAdapter
     * The layout resources of your item native ad may need to change
     * Xml file name:
     *    item_facebook_native_ad
     * </strong>
     * @param param
     */
    private FBNativeAdAdapter(Param param) {
        super(param.adapter);

        mParam = param;

        // Runs before setSpanAds, so a grid whose column count does not divide the interval is
        // rejected before its span lookup is replaced.
        assertConfig();

        setSpanAds();

    }

    private void assertConfig() {
        if (mParam.gridLayoutManager != null) {
            int spanCount = mParam.gridLayoutManager.getSpanCount();
            // With interval 6, grids of 1, 2, 3 or 6 columns pass; 4 or 5 columns throw.
            if ((mParam.adItemInterval % spanCount) != 0) {
                throw new IllegalArgumentException(String.format("The adItemInterval (%d) is not divisible by number of columns in GridLayoutManager (%d)", mParam.adItemInterval, spanCount));
            }
        }
    }

    private int convertAdPosition2OrgPosition(int adPosition) {
        // With interval 6, ads sit at 6, 13, 20. Position 7 maps to 7 - 8/7 = 6, and position 14
        // maps to 14 - 15/7 = 12.
        return adPosition - (adPosition + 1) / (mParam.adItemInterval + 1);
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // One ad per full interval, none for a partial tail: 12 items give 14 rows, 5 items give
        // 5. adItemInterval must be above zero, since it is a divisor here.
        return itemCount + itemCount / mParam.adItemInterval;
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            return TYPE_FB_NATIVE_ADS;
        }

        return super.getItemViewType(convertAdPosition2OrgPosition(position));
    }

    private boolean isAdPosition(int position) {
        // Interval 6 makes every seventh position, counting from 1, an ad.
        return (position + 1) % (mParam.adItemInterval + 1) == 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows are never passed to the wrapped adapter.
        if (getItemViewType(position) == TYPE_FB_NATIVE_ADS) {
            onBindAdViewHolder(holder);

        } else {
            super.onBindViewHolder(holder, convertAdPosition2OrgPosition(position));
        }
    }

    private RecyclerView.ViewHolder onCreateAdViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // itemContainerLayoutRes must contain a ViewGroup with id itemContainerId; otherwise the
        // cast or the addView below fails.
        View adContainerView = inflater.inflate(mParam.itemContainerLayoutRes, parent, false);
        // Here we need to add your facebook native ad layout into the ad_container
        ViewGroup adContainer = (ViewGroup) adContainerView.findViewById(mParam.itemContainerId);

        // The root of item_facebook_native_ad must be a CardView for this cast.
        CardView itemView = (CardView) inflater.inflate(R.layout.item_facebook_native_ad, parent, false);

        adContainer.addView(itemView);

        return new AdViewHolder(adContainerView);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FB_NATIVE_ADS) {
            return onCreateAdViewHolder(parent);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    private void setSpanAds() {
        if (mParam.gridLayoutManager == null) {
            return;
        }

        // The previous lookup is captured before replacement, so ad positions can still use it
        // without the new lookup calling itself.
        final GridLayoutManager.SpanSizeLookup spl = mParam.gridLayoutManager.getSpanSizeLookup();

        mParam.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isAdPosition(position)) {
                    return spl.getSpanSize(position);
                }
                else {
                    // Regular items always take one column, whatever the previous lookup returned.
                    return 1;
                }
            }
        });
    }

    private void onBindAdViewHolder(RecyclerView.ViewHolder holder) {
        // No ad content is bound to the holder
    }

    private static class AdViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_ADNOTE, ll_AD;
        CardView nativeAdContainer;
        ImageView nativeAdIcon;
        TextView nativeAdTitle;
        TextView nativeAdBody;
        TextView nativeAdSocialContext;
        Button nativeAdCallToAction;
        LinearLayout adChoicesContainer;
        boolean loaded;

        AdViewHolder(View itemView) {
            super(itemView);

            ll_ADNOTE = (LinearLayout) itemView.findViewById(R.id.ll_ADNOTE);
            ll_AD = (LinearLayout) itemView.findViewById(R.id.ll_AD);

            // getContext depends on this id being present in the inflated ad item.
            nativeAdContainer = (CardView) itemView.findViewById(R.id.fb_native_ad_container);
        }

        public Context getContext() {
            return nativeAdContainer.getContext();
        }
    }

    private static class Param {
        /**
         * The RecyclerView.Adapter which you need to wrap
         */
        RecyclerView.Adapter adapter;

        /**
         * Interval between every two ads
         */
        int adItemInterval;

        /**
         * Layout resource of the ad item container
         */
        int itemContainerLayoutRes;

        /**
         * ID of the ad item container into which ads will be rendered
         */
        int itemContainerId;

        /**
         * @see com.prisanex.mobilewallpaper.hdbackgrounds.Ads.FBNativeAdAdapter.Builder#enableSpanRow(GridLayoutManager) for detail
         */
        GridLayoutManager gridLayoutManager;

        /**
         * On binding ad view holder, whether to reload an ad from ADN or just use the existing one
         */
        boolean forceReloadAdOnBind;

        /**
         * FB Placement ID
         */
        String facebookPlacementId;
    }

    public static class Builder {
        private final Param mParam;

        /**
         * Private; instances come only from with().
         */
        private Builder(Param param) {
            mParam = param;
        }

        /**
         * Create the FBNativeAdAdapter.Builder instance
         *
         * @param adapter             The RecyclerView.Adapter to be wrapped
         * @param facebookPlacementId The facebook network placement id
         * @return
         */
        public static Builder with(String facebookPlacementId, RecyclerView.Adapter adapter) {
            Param param = new Param();
            param.facebookPlacementId = facebookPlacementId;
            param.adapter = adapter;

            // Set default values
            param.adItemInterval = DEFAULT_AD_ITEM_INTERVAL;
            param.itemContainerLayoutRes = R.layout.item_facebook_native_ad_outline;
            param.itemContainerId = R.id.ad_container;
            param.forceReloadAdOnBind = false;

            return new Builder(param);
        }

        /**
         * Set interval between every two ads
         * Default value is 6
         *
         * @param adItemInterval
         * @return
         */
        public Builder adItemInterval(int adItemInterval) {
            // Must be greater than zero, because getItemCount and the position mapping divide by
            // it.
            mParam.adItemInterval = adItemInterval;
            return this;
        }

        /**
         * Custom ad item container
         *
         * @param itemContainerLayoutRes layout resource
         * @param itemContainerId        ID of the ad item container view
         * @return
         */
        public Builder adLayout(int itemContainerLayoutRes, int itemContainerId) {
            mParam.itemContainerLayoutRes = itemContainerLayoutRes;
            mParam.itemContainerId = itemContainerId;

            return this;
        }

        /**
         * By default, one ad takes up one column. To make an ad where it takes up the entire width,
         * set the SpanSize for the Ad in your GridLayoutManager and make sure your `adItemInterval` is divisible
         * by numbers of columns
         *
         * @param gridLayoutManager
         * @return
         */
        public Builder enableSpanRow(GridLayoutManager gridLayoutManager) {
            mParam.gridLayoutManager = gridLayoutManager;

            return this;
        }

        /**
         * On binding ad view holder, whether to reload an ad from ADN or just use the existing one
         *
         * @param forceReloadAdOnBind
         * @return
         */
        public Builder forceReloadAdOnBind(boolean forceReloadAdOnBind) {
            mParam.forceReloadAdOnBind = forceReloadAdOnBind;
            return this;
        }

        /**
         * Create FBNativeAdAdapter object
         *
         * @return
         */
        public FBNativeAdAdapter build() {
            return new FBNativeAdAdapter(mParam);
        }
    }
}
