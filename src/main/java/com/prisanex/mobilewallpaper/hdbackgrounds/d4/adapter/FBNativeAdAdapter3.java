/*
 * Wraps another RecyclerView adapter and inserts an ad row after every adItemInterval content
 * items. Each position is first tested with isAdPosition. Other positions are mapped back with
 * convertAdPosition2OrgPosition before view type, holder creation and binding are handed to the
 * wrapped adapter. The Builder fills one Param with defaults and options. The constructor checks
 * that Param against an optional GridLayoutManager and installs a span lookup on it.
 */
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

public class FBNativeAdAdapter3 extends RecyclerViewAdapterWrapper {
    /**
     * View type of ad rows; the wrapped adapter must not use it, or onCreateViewHolder would build
     * its rows as ad holders.
     */
    private static final int TYPE_FB_NATIVE_ADS = 900;

    private static final int DEFAULT_AD_ITEM_INTERVAL = 6;

    /**
     * This adapter's own Param, set once by its Builder.
     */
    private Param mParam;

    /**
     * mParam is assigned first because assertConfig and setSpanAds both read it.
     */
    private FBNativeAdAdapter3(Param param) {
        super(param.adapter);
        mParam = param;
        assertConfig();
        setSpanAds();
    }

    /**
     * The interval must fill whole grid rows: 3 columns with interval 6 passes, while interval 4
     * throws because 4 % 3 is 1.
     */
    private void assertConfig() {
        if (mParam.gridLayoutManager != null) {
            int col = mParam.gridLayoutManager.getSpanCount();
            if (mParam.adItemInterval % col != 0) {
                throw new IllegalArgumentException(
                    String.format(
                        "The adItemInterval (%d) is not divisible by number of columns in GridLayoutManager (%d)",
                        mParam.adItemInterval, col));
            }
        }
    }

    /**
     * Subtracts the ad rows that come before the position. With interval 6, ads sit at 6 and 13,
     * so 12 maps to 12 - 13 / 7 = 11 and 5 maps to 5.
     */
    private int convertAdPosition2OrgPosition(int position) {
        return position - ((position + 1) / (mParam.adItemInterval + 1));
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // One extra row per full interval: 12 items with interval 6 give 14 rows, and 11 items
        // give 12. adItemInterval must be at least 1 since it is a divisor.
        return (itemCount + (itemCount / mParam.adItemInterval));
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            return TYPE_FB_NATIVE_ADS;
        } else {
            int orgPosition = convertAdPosition2OrgPosition(position);
            return super.getItemViewType(orgPosition);
        }
    }

    // Every (adItemInterval + 1)-th position holds an ad
    private boolean isAdPosition(int position) {
        return ((position + 1) % (mParam.adItemInterval + 1) == 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tests the same view type used at creation, so an ad holder is never bound as a content
        // row.
        if (getItemViewType(position) == TYPE_FB_NATIVE_ADS) {
            onBindAdViewHolder(holder);
        } else {
            super.onBindViewHolder(holder, convertAdPosition2OrgPosition(position));
        }
    }

    private void onBindAdViewHolder(RecyclerView.ViewHolder holder) {
    }

    /**
     * The outer layout must contain a ViewGroup with itemContainerId; the native ad card is
     * inflated separately and nested inside it.
     */
    private RecyclerView.ViewHolder onCreateAdViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View adItemView = inflater.inflate(mParam.itemContainerLayoutRes, parent, false);
        ViewGroup containerView = adItemView.findViewById(mParam.itemContainerId);

        CardView nativeAdLayout = (CardView) inflater
            .inflate(R.layout.item_facebook_native_ad, parent, false);
        containerView.addView(nativeAdLayout);

        return new AdViewHolder(adItemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FB_NATIVE_ADS) {
            return onCreateAdViewHolder(parent);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    private void setSpanAds() {
        if (mParam.gridLayoutManager == null) {
            return;
        }

        // The old lookup is captured before the new one is installed, so the new one delegates to
        // it instead of to itself; ad positions take the old lookup's size and all others take one
        // column.
        GridLayoutManager.SpanSizeLookup spanSizeLookup =
            mParam.gridLayoutManager.getSpanSizeLookup();
        mParam.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isAdPosition(position)) {
                    return spanSizeLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    /**
     * Looks views up across the whole row, including the nested card, and starts the ad request
     * into ll_AD from the constructor, so a request is made once per created holder.
     */
    private static class AdViewHolder extends RecyclerView.ViewHolder {

        CardView nativeAdContainer;
        LinearLayout ll_ADNOTE,ll_AD;

        AdViewHolder(View itemView) {
            super(itemView);
            ll_ADNOTE=itemView.findViewById(R.id.ll_ADNOTE);
            ll_AD=itemView.findViewById(R.id.ll_AD);
            nativeAdContainer = itemView.findViewById(R.id.fb_native_ad_container);
            Admob_Native admob_native=new Admob_Native(getContext());
            admob_native.Native_Ads(ll_AD);
        }

        public Context getContext() {
            return nativeAdContainer.getContext();
        }
    }

    /**
     * build hands this same Param, not a copy, to the adapter.
     */
    public static class Builder {

        private final Param mParam;

        private Builder(Param param) {
            mParam = param;
        }

        /**
         * Defaults: interval 6, the outline layout hosting the card in ad_container, and no forced
         * reload.
         */
        public static Builder with(RecyclerView.Adapter adapter) {
            Param param = new Param();
            param.adapter = adapter;
            param.adItemInterval = DEFAULT_AD_ITEM_INTERVAL;
            param.itemContainerLayoutRes = R.layout.item_facebook_native_ad_outline;
            param.itemContainerId = R.id.ad_container;
            param.forceReloadAdOnBind = false;

            return new Builder(param);
        }

        /**
         * Set frequency of ads will be shown in recycler view
         */
        public Builder adItemInterval(int adItemInterval) {
            mParam.adItemInterval = adItemInterval;
            return this;
        }

        public Builder enableSpanRow(GridLayoutManager layoutManager) {
            mParam.gridLayoutManager = layoutManager;
            return this;
        }

        public Builder forceReloadAdOnBind(boolean forceReloadAdOnBind) {
            mParam.forceReloadAdOnBind = forceReloadAdOnBind;
            return this;
        }

        public Builder adLayout(int layoutRes, int adContainerId) {
            mParam.itemContainerLayoutRes = layoutRes;
            mParam.itemContainerId = adContainerId;
            return this;
        }

        public FBNativeAdAdapter3 build() {
            return new FBNativeAdAdapter3(mParam);
        }
    }

    private static class Param {

        RecyclerView.Adapter adapter;
        GridLayoutManager gridLayoutManager;

        boolean forceReloadAdOnBind;

        int adItemInterval;
        int itemContainerLayoutRes;
        int itemContainerId;
    }
}
