/* Stand-in for the ElasticViews library (not served here): scales a view to the given factors and
 * back, each half taking half the duration, then calls the finish listener. */
package com.skydoves.elasticviews;

import android.view.View;

public class ElasticAnimation {

    public interface OnFinishListener {
        void onFinished();
    }

    private final View view;
    private float scaleX;
    private float scaleY;
    private int duration;
    private OnFinishListener finishListener;

    public ElasticAnimation(View view) {
        this.view = view;
    }

    public ElasticAnimation setScaleX(float scaleX) {
        this.scaleX = scaleX;
        return this;
    }

    public ElasticAnimation setScaleY(float scaleY) {
        this.scaleY = scaleY;
        return this;
    }

    public ElasticAnimation setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ElasticAnimation setOnFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    public void doAction() {
        float startX = view.getScaleX();
        float startY = view.getScaleY();
        view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(duration / 2).withEndAction(() ->
                view.animate().scaleX(startX).scaleY(startY).setDuration(duration / 2).withEndAction(finishListener::onFinished));
    }
}
