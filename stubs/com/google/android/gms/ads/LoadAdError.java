/* Stand-in for the Google Mobile Ads SDK (not served here): the error a failed ad load reports. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** What a load answers when no ad unit id was given: an invalid request (code 1). */
    public static LoadAdError invalidAdUnitId() {
        return new LoadAdError(1, "Invalid request: the ad unit id is empty");
    }
}
