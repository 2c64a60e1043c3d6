/* Stand-in for the Google Mobile Ads SDK (not served here): a native ad, as AdLoader delivers it to
 * forNativeAd. This stand-in's ads are blank: they have no text assets. */
package com.google.android.gms.ads.nativead;

public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public String getHeadline() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    /** A blank ad holds nothing, so there is nothing to release. */
    public void destroy() {
    }
}
