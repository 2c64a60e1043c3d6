/* Stand-in for the Google Mobile Ads SDK (not served here): a native ad of the older API, as AdLoader
 * delivers it to forUnifiedNativeAd. This stand-in's ads are blank. */
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    /** A blank ad holds nothing, so there is nothing to release. */
    public void destroy() {
    }
}
