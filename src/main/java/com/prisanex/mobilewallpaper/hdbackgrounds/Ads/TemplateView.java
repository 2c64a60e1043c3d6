package com.prisanex.mobilewallpaper.hdbackgrounds.Ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Shows one native ad: an "Ad" badge, the headline, the body, the media and the call to action,
 * inside a NativeAdView that knows each asset view. The views are built here, so layouts only
 * place the template. The media takes the height left over, so a template with a wrap_content
 * height shows only the text rows.
 */
public class TemplateView extends FrameLayout {

    private final NativeAdView nativeAdView;
    private final TextView headlineView;
    private final TextView bodyView;
    private final MediaView mediaView;
    private final Button callToActionView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);

        nativeAdView = new NativeAdView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, padding, padding, padding);
        column.setBackgroundColor(Color.WHITE);

        TextView badge = new TextView(context);
        badge.setText("Ad");
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.rgb(0xF1, 0x9B, 0x38));
        badge.setPadding(padding / 2, 0, padding / 2, 0);
        column.addView(badge, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        headlineView = new TextView(context);
        headlineView.setTextColor(Color.BLACK);
        headlineView.setTypeface(Typeface.DEFAULT_BOLD);
        column.addView(headlineView);

        bodyView = new TextView(context);
        bodyView.setTextColor(Color.DKGRAY);
        column.addView(bodyView);

        mediaView = new MediaView(context);
        column.addView(mediaView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        callToActionView = new Button(context);
        column.addView(callToActionView);

        nativeAdView.addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(nativeAdView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setBodyView(bodyView);
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setCallToActionView(callToActionView);
    }

    /**
     * The style carries no options (callers build it empty), so the template keeps its own look.
     */
    public void setStyles(NativeTemplateStyle styles) {
    }

    /**
     * Fills the asset views from the ad; an asset the ad lacks hides its view.
     */
    public void setNativeAd(NativeAd nativeAd) {
        show(headlineView, nativeAd.getHeadline());
        show(bodyView, nativeAd.getBody());
        show(callToActionView, nativeAd.getCallToAction());
        nativeAdView.setNativeAd(nativeAd);
    }

    private void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
