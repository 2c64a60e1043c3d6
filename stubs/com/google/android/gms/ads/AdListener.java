/* Stand-in for the Google Mobile Ads SDK (not served here): load events of an AdView or AdLoader. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
