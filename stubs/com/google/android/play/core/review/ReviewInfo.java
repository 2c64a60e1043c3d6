/* Stand-in for the Play in-app review library (not served here): the ticket requestReviewFlow hands out. */
package com.google.android.play.core.review;

public final class ReviewInfo {
}
