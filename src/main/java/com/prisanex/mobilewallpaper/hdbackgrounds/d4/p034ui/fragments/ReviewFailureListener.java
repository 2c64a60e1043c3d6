/*
 * A single stateless Play Services failure listener that hands any exception to
 * SettingsFragment.onReviewFailure, which does nothing with it.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments;

import com.google.android.gms.tasks.OnFailureListener;

public final class ReviewFailureListener implements OnFailureListener {
    /**
     * The constructor is private, so this shared instance is the only one and serves every
     * registration.
     */
    public static final ReviewFailureListener INSTANCE = new ReviewFailureListener();

    private ReviewFailureListener() {
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        SettingsFragment.onReviewFailure(exc);
    }
}
