/* Stand-in for the nguyenhoanglam ImagePicker library (not served here): collects the picker's
 * settings and opens ImagePickerActivity for request code 100. The picked images come back under
 * "ImagePickerImages". Camera, folder and limit settings are accepted but have no effect: this
 * picker has no camera, shows one flat list and sets no limit. */
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;

public class ImagePicker {
    static final int REQUEST_CODE = 100;
    static final String EXTRA_IMAGES = "ImagePickerImages";

    private final Activity activity;
    private final Intent intent;

    private ImagePicker(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, ImagePickerActivity.class);
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker setToolbarColor(String color) {
        intent.putExtra(ImagePickerActivity.EXTRA_TOOLBAR_COLOR, color);
        return this;
    }

    public ImagePicker setStatusBarColor(String color) {
        intent.putExtra(ImagePickerActivity.EXTRA_STATUS_BAR_COLOR, color);
        return this;
    }

    public ImagePicker setToolbarTextColor(String color) {
        intent.putExtra(ImagePickerActivity.EXTRA_TOOLBAR_TEXT_COLOR, color);
        return this;
    }

    public ImagePicker setBackgroundColor(String color) {
        intent.putExtra(ImagePickerActivity.EXTRA_BACKGROUND_COLOR, color);
        return this;
    }

    public ImagePicker setMultipleMode(boolean multipleMode) {
        intent.putExtra(ImagePickerActivity.EXTRA_MULTIPLE, multipleMode);
        return this;
    }

    public ImagePicker setImageTitle(String title) {
        intent.putExtra(ImagePickerActivity.EXTRA_TITLE, title);
        return this;
    }

    public ImagePicker setDoneTitle(String title) {
        intent.putExtra(ImagePickerActivity.EXTRA_DONE_TITLE, title);
        return this;
    }

    public ImagePicker setSelectedImages(ArrayList<Image> images) {
        intent.putParcelableArrayListExtra(EXTRA_IMAGES, images);
        return this;
    }

    public ImagePicker setKeepScreenOn(boolean keepScreenOn) {
        intent.putExtra(ImagePickerActivity.EXTRA_KEEP_SCREEN_ON, keepScreenOn);
        return this;
    }

    // No effect here: the list has no icons and no progress bar.
    public ImagePicker setToolbarIconColor(String color) {
        return this;
    }

    public ImagePicker setProgressBarColor(String color) {
        return this;
    }

    // No effect here: there is no camera.
    public ImagePicker setCameraOnly(boolean cameraOnly) {
        return this;
    }

    public ImagePicker setShowCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker setSavePath(String path) {
        return this;
    }

    // No effect here: the images are one flat list, with no folders and no selection limit.
    public ImagePicker setFolderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker setFolderTitle(String title) {
        return this;
    }

    public ImagePicker setLimitMessage(String message) {
        return this;
    }

    public void start() {
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
