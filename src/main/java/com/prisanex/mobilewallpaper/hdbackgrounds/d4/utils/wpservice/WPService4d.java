/*
 * Draws a three-layer parallax live wallpaper whose upper two layers shift with device tilt.
 * onSensorChanged turns rotation vector readings into pitch and roll offsets, scales them by the
 * stored range, clamps them to plus or minus 55, smooths them and writes them to static GlobalData
 * fields. drawFrame reads those offsets together with the three layer bitmaps, also kept in
 * GlobalData, and reposts itself through the handler 8 ms after each frame while the wallpaper is
 * visible. init loads the layers from the file names returned by AppStorage.getWalls4DDef on every
 * surface change and each time the wallpaper becomes visible. onVisibilityChanged starts and stops
 * both the sensor listener and the draw loop, and onCreateEngine publishes the newest engine in
 * GlobalData.engine.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.wpservice;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.PreviewActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.AppStorage;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.sensor.GlobalData;

import java.io.File;
import java.util.ArrayList;

public class WPService4d extends WallpaperService {
    /**
     * Last smoothed pitch (smoothedPitch) and roll (smoothedRoll). They persist across sensor
     * events as the smoothing state.
     */
    public float smoothedPitch;
    /**
     * Because both values are fields of the service and not of the engine, every ParallaxEngine
     * this service creates shares them.
     */
    public float smoothedRoll;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {

        // Each new engine replaces the previous one in GlobalData.engine, so the field always
        // refers to the engine created last.
        GlobalData.engine = new ParallaxEngine();
        return GlobalData.engine;
    }

    public static void setToWallPaper(Activity context) {
        try {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, WPService4d.class));
            context.startActivityForResult(intent, PreviewActivity.REQUEST_SET_LIVE_4D);
        } catch (Exception e) {
            // Reached when launching the chooser throws, for example when no activity handles
            // ACTION_CHANGE_LIVE_WALLPAPER.
            Toast.makeText(context, "Error: Device No Compatible", Toast.LENGTH_SHORT).show();
        }

    }


    public class ParallaxEngine extends Engine implements SensorEventListener {

        private SurfaceHolder holder;
        private Runnable drawRunner;
        private int mWidth;
        private int mHeight;
        private Sensor mRotationSensor;
        private boolean visible;

        private SensorManager mSensorManager;
        /**
         * Delay in milliseconds between the end of one frame and the next frame the handler runs.
         */
        private final int frameDuration = 8;
        private Handler handler;

        public ParallaxEngine() {
            super();
            // The no-argument Handler binds to the looper of the thread that constructs the
            // engine, so drawRunner and drawFrame run on that thread.
            handler = new Handler();
            drawRunner = new Runnable() {
                @Override
                public void run() {
                    drawFrame();
                }
            };
        }

        @Override
        public void onCreate(final SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            this.holder = surfaceHolder;
            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // Tilt source; its events arrive only between onVisibilityChanged(true) and the next
            // hide or onPause.
            mRotationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

            setTouchEventsEnabled(true);
        }

        public void onSurfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {

            super.onSurfaceChanged(holder, format, width, height);
            GlobalData.m_nWidth = width;
            GlobalData.m_nHeight = height;

            // A square surface counts as landscape. The centres use integer division, so a 1081 by
            // 2340 surface gives center_x 540 and center_y 1170.
            if (GlobalData.m_nWidth < GlobalData.m_nHeight) {
                GlobalData.isPortrait = true;
            } else {
                GlobalData.isPortrait = false;
            }
            mWidth = GlobalData.m_nWidth;
            mHeight = GlobalData.m_nHeight;
            GlobalData.center_x = mWidth / 2;
            GlobalData.center_y = mHeight / 2;

            init();
        }

        public void onVisibilityChanged(final boolean visible) {
            this.visible = visible;
            if (visible) {
                // SENSOR_DELAY_UI sets the event rate, and each event updates the offsets the next
                // frame uses.
                mSensorManager.registerListener(this, mRotationSensor, SensorManager.SENSOR_DELAY_UI);
                //invalidate screen
                init();

                // Starts the draw loop. drawFrame reposts itself until the wallpaper is
                // hidden.
                handler.post(drawRunner);

            } else {
                // Removing the queued frame ends the loop, and unregistering stops sensor events
                // while hidden.
                handler.removeCallbacks(drawRunner);
                mSensorManager.unregisterListener(this);

            }
        }

        public void onDestroy() {
            super.onDestroy();
            // Drops any frame still queued so drawFrame does not run after the engine is
            // destroyed.
            handler.removeCallbacks(drawRunner);

        }

        public void drawFrame() {
            // Also stops a frame that was queued just before the wallpaper was hidden.
            if (!visible) {
                return;
            }
            // Any exception, such as a null canvas or a background not yet loaded, skips the
            // repost. Drawing then stops until the next onVisibilityChanged(true); a locked canvas
            // is still posted.
            Canvas c = null;
            try {
                // lock the canvas for editing
                c = this.holder.lockCanvas();
                c.save();

                c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                // scale the background so it covers the whole surface, centered
                float bgWidth = GlobalData.background_1.getWidth();
                float bgHeight = GlobalData.background_1.getHeight();
                float canvasWidth = GlobalData.m_nWidth;
                float canvasHeight = GlobalData.m_nHeight;
                // The larger ratio makes the background cover the surface. For a 1000 by 2000
                // bitmap on a 1080 by 2340 canvas the ratios are 1.08 and 1.17, so the scale is
                // 1.17 and the scaled size is 1170 by 2340.
                float scale = Math.max(canvasWidth / bgWidth, canvasHeight / bgHeight);
                float scaledWidth = bgWidth * scale;
                float scaledHeight = bgHeight * scale;
                // For the example above, left is (1080 - 1170) / 2 = -45 and top is 0, so 45 px
                // are cropped on each side.
                float left = (canvasWidth - scaledWidth) / 2;
                float top = (canvasHeight - scaledHeight) / 2;
                RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
                c.drawBitmap(GlobalData.background_1, null, targetRect, null);

                // Apply the translation offset for each background
                c.save();
                // Translations add up, so layer 2 moves 2 * roll horizontally, while layer 3 moves
                // 2.5 * roll horizontally and pitch vertically. With roll 10 and pitch -4, layer 2
                // moves 20 px right and layer 3 moves 25 px right and 4 px up.
                c.translate(GlobalData.mRoll*2, 0);
                c.drawBitmap(GlobalData.background_2, null, targetRect, null);
                c.translate(GlobalData.mRoll/2, GlobalData.mPitch);
                c.drawBitmap(GlobalData.background_3, null, targetRect, null);
                c.translate(GlobalData.mRoll, 0);
                c.restore();

                // Removing before posting keeps at most one frame queued, so the post from
                // onVisibilityChanged does not start a second loop.
                this.handler.removeCallbacks(drawRunner);
                // set the delay in miliseconds until the next draw cycle

                this.handler.postDelayed(drawRunner, frameDuration);

            } catch (Exception ex) {

            } finally {
                if (c != null) {
                    // Runs even after an exception, so a canvas that was locked is always
                    // unlocked.
                    this.holder.unlockCanvasAndPost(c);
                }
            }

        }

        private Bitmap getBitmapFromFile(String item) {
            // The files directory with the stored name appended directly, as for the video
            // wallpaper.
            File file = new File(WPService4d.this.getFilesDir().toString() + item);

            BitmapFactory.Options bitmapOption = new BitmapFactory.Options();
            bitmapOption.inJustDecodeBounds = false;
            // RGB_565 uses 2 bytes per pixel, half of ARGB_8888, which lowers memory for three
            // full-size layers.
            bitmapOption.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmapOption.inDither = true;
            Bitmap bitmap = null;
            // When out of memory, the layer is null, and drawFrame then ends the draw loop
            // through its catch.
            try {
                // decodeFile returns null when the file is missing or cannot be decoded.
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bitmapOption);
            } catch (OutOfMemoryError ignored) {

            }

            return bitmap;

        }

        private void init() {
            AppStorage.getInstance(getApplicationContext());
            ArrayList<String> wallsLive4dDef = AppStorage.getWalls4DDef();
            // A null or empty list leaves the previously loaded layers in GlobalData unchanged.
            if (wallsLive4dDef != null && wallsLive4dDef.size() > 0) {
                GlobalData.background_1 = getBitmapFromFile(wallsLive4dDef.get(0));
                GlobalData.background_2 = getBitmapFromFile(wallsLive4dDef.get(1));
                GlobalData.background_3 = getBitmapFromFile(wallsLive4dDef.get(2));

            }
        }

        public void onPause() {
            // Sensor events stop until the next onVisibilityChanged(true) registers the listener
            // again.
            mSensorManager.unregisterListener(this);
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] rotationMatrix = new float[9];
            // Turns the rotation vector into a 3 by 3 rotation matrix.
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
            float[] adjustedMatrix = new float[9];
            // Mapping AXIS_X to X and AXIS_Y to Y copies the matrix unchanged.
            SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Y, adjustedMatrix);
            float[] orientation = new float[3];
            SensorManager.getOrientation(adjustedMatrix, orientation);
            // getOrientation gives radians, with pitch at index 1 and roll at index 2. With range
            // 1, a pitch of 0.3 rad becomes -11.1, and a roll of 1.8 rad becomes -66.6, which the
            // clamp below turns into -55.
            GlobalData.mPitch= orientation[1] * -37* AppStorage.getInstance(WPService4d.this).getRange();
            GlobalData.mRoll= orientation[2] * -37* AppStorage.getInstance(WPService4d.this).getRange();


            // The clamp applies before smoothing, so the smoothed values also stay within plus or
            // minus 55.
            if (GlobalData.mPitch > 55) {
                GlobalData.mPitch = 55;
            } else if (GlobalData.mPitch < -55) {
                GlobalData.mPitch = -55;
            }
            if (GlobalData.mRoll > 55) {
                GlobalData.mRoll = 55;
            } else if (GlobalData.mRoll < -55) {
                GlobalData.mRoll = -55;
            }


            // Starting from 0 with a target of -55, successive events give -11, then -11 + (-44 *
            // 0.2) = -19.8, which truncates to -19.
            smoothedPitch = smooth(GlobalData.mPitch, smoothedPitch);
            GlobalData.mPitch = smoothedPitch;

            smoothedRoll = smooth(GlobalData.mRoll, smoothedRoll);
            GlobalData.mRoll = smoothedRoll;
            Log.i("Salmannnnnnn", "Pitch after: " + GlobalData.mPitch + " :: Roll: " + GlobalData.mRoll);
        }

        /**
         * Accuracy changes are ignored.
         */
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        // Moves the previous value a fraction towards the current one, truncated to a whole number
        public float smooth(float currentValue, float previousValue) {
            float smoothingFactor = 0.2f; // Adjust this for desired smoothness
            // The cast truncates toward zero, so a gap below 5 units never closes: a previous
            // value of 10 and a current value of 14 give 10.8, which becomes 10.
            return (int) (previousValue + (currentValue - previousValue) * smoothingFactor);
        }


    }
}
