package com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.sensor;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.AppStorage;

/**
 * Image that shifts with device tilt, read from the rotation-vector sensor the way WPService4d
 * reads it. The image is scaled to cover the view plus the margins on every side, so a shift of up
 * to the margin never shows an edge. The sensor is listened to only while the view is attached.
 */
public class ParallaxImageView extends ImageView implements SensorEventListener {
    private final SensorManager sensorManager;
    private final Sensor rotationSensor;
    private final Matrix imageMatrix = new Matrix();

    private float marginX;
    private float marginY;
    private float multiplierX = 1f;
    private float multiplierY = 1f;
    /**
     * Current shift in pixels, moved a fifth of the way to the target on every sensor event.
     */
    private float offsetX;
    private float offsetY;

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    /**
     * Largest shift in pixels, horizontally and vertically.
     */
    public void setMargins(int horizontal, int vertical) {
        marginX = horizontal;
        marginY = vertical;
        updateMatrix();
    }

    /**
     * How strongly roll (horizontal) and pitch (vertical) move the image; a larger value makes the
     * layer seem nearer.
     */
    public void setMultipliers(float horizontal, float vertical) {
        multiplierX = horizontal;
        multiplierY = vertical;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Devices without the sensor show the image still.
        if (rotationSensor != null) {
            sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        sensorManager.unregisterListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] rotationMatrix = new float[9];
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotationMatrix, orientation);
        int range = AppStorage.getInstance(getContext()).getRange();
        float pitch = clamp(orientation[1] * -37 * range, 55);
        float roll = clamp(orientation[2] * -37 * range, 55);
        float targetX = clamp(roll * multiplierX, marginX);
        float targetY = clamp(pitch * multiplierY, marginY);
        offsetX += (targetX - offsetX) * 0.2f;
        offsetY += (targetY - offsetY) * 0.2f;
        updateMatrix();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static float clamp(float value, float limit) {
        return Math.max(-limit, Math.min(limit, value));
    }

    /**
     * Centres the covering image, then moves it by the current shift.
     */
    private void updateMatrix() {
        Drawable drawable = getDrawable();
        // Called from the ImageView constructor too, before this class has set its fields.
        if (drawable == null || imageMatrix == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        float scale = Math.max((getWidth() + 2 * marginX) / drawableWidth,
                (getHeight() + 2 * marginY) / drawableHeight);
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - drawableWidth * scale) / 2 + offsetX,
                (getHeight() - drawableHeight * scale) / 2 + offsetY);
        setImageMatrix(imageMatrix);
    }
}
