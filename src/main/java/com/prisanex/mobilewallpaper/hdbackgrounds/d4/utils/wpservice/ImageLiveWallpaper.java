/*
 * A live wallpaper service whose engine paints the stored picture over a black fill each time the
 * surface changes size or becomes visible. Before every paint, loadBitmap reads the stored name
 * and decodes the file only when that name differs from the one decoded last, recycling the old
 * bitmap first. setToWallPaper opens the system live wallpaper chooser for this service. The
 * result comes back to the calling activity under PreviewActivity.REQUEST_SET_LIVE_4K.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.wpservice;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.PreviewActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.AppStorage;

/**
 * Wallpaper that draws the one picture named by AppStorage.getWalls4KDef, scaled to cover the
 * surface and centred.
 */
public class ImageLiveWallpaper extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Each engine keeps its own decoded bitmap and name, so two engines decode the picture
        // separately.
        return new ImageEngine();
    }

    public static void setToWallPaper(Activity context) {
        // The chooser shows this service as the wallpaper to preview, and startActivityForResult
        // needs an Activity rather than any Context.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, ImageLiveWallpaper.class));
        context.startActivityForResult(intent, PreviewActivity.REQUEST_SET_LIVE_4K);
    }

    class ImageEngine extends Engine {
        /**
         * The decoded picture and the stored name it came from. It is decoded again only when the
         * stored name changes.
         */
        private Bitmap bitmap;
        private String bitmapName;

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Redraws at the new size, so the cover scale is worked out again whenever the surface
            // is resized.
            draw(holder, width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Nothing is drawn while hidden; the size is read from the holder's current frame.
            if (visible) {
                SurfaceHolder holder = getSurfaceHolder();
                draw(holder, holder.getSurfaceFrame().width(), holder.getSurfaceFrame().height());
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }

        private void loadBitmap() {
            // getInstance is called only for its effect, and its return value is not kept before
            // the static getter is used.
            AppStorage.getInstance(ImageLiveWallpaper.this);
            String name = AppStorage.getWalls4KDef();
            // An unchanged name keeps the current bitmap, even a null one from a failed decode,
            // because bitmapName is set whether decoding worked or not.
            if (name.equals(bitmapName)) {
                return;
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            // The stored name starts with "/", so it is appended to the files directory as is.
            bitmap = BitmapFactory.decodeFile(getFilesDir() + name);
            // A decode that returns null still records the name, so draw paints plain black until
            // the stored name changes.
            bitmapName = name;
        }

        /**
         * Fills the surface black when the picture cannot be read.
         */
        private void draw(SurfaceHolder holder, int width, int height) {
            loadBitmap();
            Canvas canvas = holder.lockCanvas();
            // lockCanvas can return null when the surface is not ready; then there is nothing to
            // unlock.
            if (canvas == null) {
                return;
            }
            canvas.drawColor(Color.BLACK);
            if (bitmap != null) {
                // The larger ratio makes the picture cover both sides. For a 1000 x 500 picture on
                // 1080 x 1920, the ratios are 1.08 and 3.84, so the scale is 3.84. That gives 3840
                // x 1920, placed at left = (1080 - 3840) / 2 = -1380 and top = 0, with the sides
                // cropped.
                float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                float scaledWidth = bitmap.getWidth() * scale;
                float scaledHeight = bitmap.getHeight() * scale;
                float left = (width - scaledWidth) / 2;
                float top = (height - scaledHeight) / 2;
                canvas.drawBitmap(bitmap, null, new RectF(left, top, left + scaledWidth, top + scaledHeight), null);
            }
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
