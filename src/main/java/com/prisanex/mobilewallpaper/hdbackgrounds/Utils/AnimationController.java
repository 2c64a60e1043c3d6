package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Small view animations used as feedback.
 */
public class AnimationController {
    /**
     * A short press effect: the view shrinks a little and springs back, 150 ms in all.
     */
    public static void setAnimationClick(View view) {
        view.animate().cancel();
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(75)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(75).start())
                .start();
    }

    /**
     * Plays the animation resource on the view, for example R.anim.shake.
     */
    public static void startAnimation(Context context, View view, int animationRes) {
        view.startAnimation(AnimationUtils.loadAnimation(context, animationRes));
    }
}
