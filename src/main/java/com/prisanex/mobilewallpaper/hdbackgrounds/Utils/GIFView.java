package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF file in a loop, scaled to fit the view and centred.
 */
public class GIFView extends View {
    private Movie movie;
    /**
     * Uptime of the first frame drawn, 0 until then. The frame shown is picked from the time
     * since.
     */
    private long movieStart = 0;

    public GIFView(Context context) {
        super(context);
        init();
    }

    public GIFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Movie draws only on a software canvas.
     */
    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Decodes the file and starts playing from its first frame. A file that cannot be decoded
     * leaves the view blank.
     */
    public void loadGif(String path) {
        movie = Movie.decodeFile(path);
        movieStart = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // A GIF that reports no duration is a still image: frame 0 is always shown.
        int duration = movie.duration();
        movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);

        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();

        // Keeps drawing so the next frame comes up.
        if (duration > 0) {
            invalidate();
        }
    }
}
