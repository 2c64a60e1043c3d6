/* Stand-in for the Google Mobile Ads SDK (not served here): a full-screen ad that grants a reward.
 * A load posts its result to the main looper: it fails when the ad unit id is empty, else a blank
 * ad is loaded. show() reports shown, impression, the reward, then dismissed; an ad can be shown
 * once, a second show() fails. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    /** The reward every ad of this stand-in grants. */
    private static final RewardItem REWARD = new RewardItem("Reward", 1);

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(LoadAdError.invalidAdUnitId());
            } else {
                loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        present(() -> rewardListener.onUserEarnedReward(REWARD));
    }
}
