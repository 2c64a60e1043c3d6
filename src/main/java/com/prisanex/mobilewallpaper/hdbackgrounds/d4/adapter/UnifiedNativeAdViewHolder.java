package com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;

/**
 * Registers the asset views once at creation, so later binding only has to fill them with ad
 * content.
 */
public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

    private NativeAdView adView;

    public NativeAdView getAdView() {
        return adView;
    }

    UnifiedNativeAdViewHolder(View view) {
        super(view);

        // The MediaView will display a video asset if one is present in the ad, and the
        // first image asset otherwise.
        adView = view.findViewById(R.id.ad_view);
        // R.id.ad_view must exist in the item layout; otherwise adView is null and this call
        // throws a NullPointerException.
        adView.setMediaView((MediaView) adView.findViewById(R.id.media_view));
        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_name));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        // The id add_call_to_action must match the id in the layout exactly as written.
        adView.setCallToActionView(adView.findViewById(R.id.add_call_to_action));
        adView.setIconView(adView.findViewById(R.id.adv_icon));
    }
}
