/*
 * Sets up a slideshow live wallpaper: it shows the image files in a WallpaperChanger folder as
 * numbered thumbnails, with a list of settings rows below. Adding images, opening the photo
 * library and launching the wallpaper preview all go through requestPermisson, which asks for
 * external storage read and write access and then passes the same code to handleRequestCode.
 * Picked images come back through onActivityResult, are copied into the folder, and readImages
 * rebuilds the thumbnail strip. Callbacks from the photo browser and the photo library dialog also
 * end in readImages. Settings rows read and update WallpaperSettings directly.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Native;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.WallpaperChangerService;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.ActionSheet;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.AnimationController;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.DPIUtils;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.DialogController;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.DialogPhotoBrowser;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.DialogPhotoLibrary;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.FileController;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.FileUtils;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.PhotoDownloaderController;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.MenuAdapter;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.RowMenu;
import com.prisanex.mobilewallpaper.hdbackgrounds.settings.WallpaperSettings;

import java.io.File;
import java.util.ArrayList;

public class WallpaperActivity extends AppCompatActivity implements View.OnClickListener, DialogPhotoLibrary.OnDataChangeListener {
    /**
     * Row order is set by initData and must match the positions handled in the list's item click
     * switch: 0 photo manager, 1 display time, 2 random, 3 double tap, 4 screen on.
     */
    public final ArrayList<RowMenu> listMenu = new ArrayList<>();
    private MenuAdapter menuAdapter;
    private HorizontalScrollView hsvImages;
    private LinearLayout llImages;
    private TextView btSetWallpaper, tvNoImageAdded;
    private ListView lv;
    /**
     * Images returned by the picker. They are passed back to the picker through setSelectedImages,
     * so a later pick starts with them selected, and each new result replaces the whole list.
     */
    private ArrayList<Image> selectedImages = new ArrayList<Image>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        // Views are bound before initData and initListener, which use lv and btSetWallpaper, and
        // before readImages fills llImages.
        lv = findViewById(R.id.lv);
        tvNoImageAdded = findViewById(R.id.tvNoImageAdded);
        hsvImages = findViewById(R.id.hsvImages);
        llImages = findViewById(R.id.llImages);
        btSetWallpaper = findViewById(R.id.btSetWallpaper);


        initData();
        initListener();
        Admob_Native admob_native = new Admob_Native(this);
        admob_native.Adaptive_Banner(findViewById(R.id.ban));

        // Builds the thumbnail strip from whatever the folder already holds, so images from
        // earlier sessions show when the screen opens.
        readImages();

        LinearLayout laya = findViewById(R.id.layad);


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {

        // The last three rows pass true and the stored setting value as their final two arguments,
        // so their checked state starts from WallpaperSettings; the first two rows pass false for
        // both.
        listMenu.add(new RowMenu(0, getString(R.string.setManagerPhoto), getString(R.string.setManagerPhotoInfo), false, false, false, false));
        listMenu.add(new RowMenu(0, getString(R.string.setDisplayTime), getString(R.string.setDisplayTimeInfo), false, false, false, false));
        listMenu.add(new RowMenu(0, getString(R.string.setRandom), getString(R.string.setRandomInfo), false, false, true, WallpaperSettings.isUseRandom(this)));
        listMenu.add(new RowMenu(0, getString(R.string.setDoubleTap), getString(R.string.setDoubleTapInfo), false, false, true, WallpaperSettings.isUseDoubleTab(this)));
        listMenu.add(new RowMenu(0, getString(R.string.setScreenOn), getString(R.string.setScreenOnInfo), false, false, true, WallpaperSettings.isUseScreenOn(this)));

        menuAdapter = new MenuAdapter(this, listMenu);
        lv.setAdapter(menuAdapter);
    }

    private void initListener() {
        findViewById(R.id.llAddImage).setOnClickListener(this);
        btSetWallpaper.setOnClickListener(this);
        // Positions map to listMenu rows; the photo manager row goes through the permission check
        // with code 2 before the library dialog opens.
        lv.setOnItemClickListener((adapterView, view, i, l) -> {
            switch (i) {
                case 0:
                    requestPermisson(2);
                    break;
                case 1:
                    changeShowTime();
                    break;
                case 2:
                    // The row is set to the inverse of the value read before the update call, and
                    // the adapter is refreshed so the checked state redraws; positions 3 and 4
                    // follow the same pattern for their own settings.
                    listMenu.get(i).setIsChecked(!WallpaperSettings.isUseRandom(this));
                    menuAdapter.notifyDataSetChanged();

                    WallpaperSettings.updateIsUseRandom(this);
                    break;
                case 3:
                    listMenu.get(i).setIsChecked(!WallpaperSettings.isUseDoubleTab(this));
                    menuAdapter.notifyDataSetChanged();
                    WallpaperSettings.updateIsUseDoubleTab(this);

                    break;
                case 4:
                    listMenu.get(i).setIsChecked(!WallpaperSettings.isUseScreenOn(this));
                    menuAdapter.notifyDataSetChanged();
                    WallpaperSettings.updateIsUseScreenOn(this);
                    break;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both buttons go through the storage permission check, and the code passed picks the
        // action that handleRequestCode later runs.
        switch (view.getId()) {
            case R.id.llAddImage:
                requestPermisson(1);
                break;
            case R.id.btSetWallpaper:
                requestPermisson(3);
                break;
        }
    }

    public void requestPermisson(int check) {
        // The value of check is also passed as the permission request code, so it identifies which
        // action (1 add images, 2 photo library, 3 set wallpaper) was asked for. Below API 23, or
        // when both permissions are already held, the action runs at once; otherwise it runs from
        // onRequestPermissionsResult once both are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //part to request dynamic permission in android 6 or above
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, check);
            } else {
                handleRequestCode(check);
            }
        } else {
            handleRequestCode(check);
        }
    }

    /**
     * Runs the action chosen by check: 1 opens the multi-select image picker, 2 shows the photo
     * library dialog, 3 opens the live wallpaper preview; any other value does nothing.
     */
    private void handleRequestCode(int check) {
        if (check == 1) {
            // The picker's result comes back in onActivityResult, and selectedImages pre-selects
            // the earlier picks.
            ImagePicker.with(this)
                    .setToolbarColor("#ff2400")
                    .setStatusBarColor("#ff9000")
                    .setToolbarTextColor("#FFFFFF")
                    .setToolbarIconColor("#FFFFFF")
                    .setProgressBarColor("#ff2400")
                    .setBackgroundColor("#e4e4e4")
                    .setCameraOnly(false)
                    .setMultipleMode(true)
                    .setFolderMode(true)
                    .setShowCamera(true)
                    .setFolderTitle("Select Photos")
                    .setImageTitle("Galleries")
                    .setDoneTitle("Done")
                    .setLimitMessage("You have reached selection limit")
                    .setSavePath(getString(R.string.app_name))
                    .setSelectedImages(selectedImages)
                    .setKeepScreenOn(false)
                    .start();
        } else if (check == 2) {
            // The dialog is created only when DialogController allows it for this tag. This
            // activity is passed as its data change listener, so onPhotoDeleted fires back here.
            if (DialogController.enableShowDialogFragment(getSupportFragmentManager(), DialogPhotoLibrary.class.getSimpleName())) {
                DialogPhotoLibrary dialogPhotoLibrary = new DialogPhotoLibrary(this, this);
                dialogPhotoLibrary.show(getSupportFragmentManager().beginTransaction(), DialogPhotoLibrary.class.getSimpleName());
            }
        } else if (check == 3) {
            // Any entry in the folder, not only an image file, is enough to open the preview.
            File[] listFile = new File(FileUtils.folderSystem + File.separator + "WallpaperChanger").listFiles();
            if (listFile != null && listFile.length > 0) {
                //show preview
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                // Names WallpaperChangerService as the live wallpaper component, so the system
                // preview screen shows it directly.
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, WallpaperChangerService.class));
                startActivity(intent);
            } else {
                //shake and show message
                AnimationController.startAnimation(this, findViewById(R.id.llAddImage), R.anim.shake);
                Toast.makeText(this, getResources().getString(R.string.pleaseAddImage), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The action runs only when both requested permissions come back granted. A denial, or a
        // cancelled request that gives an empty result array, does nothing and shows no message.
        if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            handleRequestCode(requestCode);
        }
    }

    /**
     * Builds one sheet option per entry; each option's action stores its parsed value as the
     * display time.
     */
    public void changeShowTime() {
        ActionSheet actionSheet = new ActionSheet(this);

        actionSheet.setTitle(getString(R.string.setDisplayTime));

        String[] entries = getResources().getStringArray(R.array.showTimeEntries);
        String[] values = getResources().getStringArray(R.array.showTimeValues);

        for (int i = 0; i < entries.length; i++) {
            // values must hold at least as many integer strings as entries, because values[i] is
            // read and parsed with Integer.parseInt for every entry.
            int time = Integer.parseInt(values[i]);
            // The last argument is true for every option except the one equal to the stored
            // display time; with values 10 and 30 and a stored 30, the first option gets true and
            // the second false.
            actionSheet.addAction(entries[i], view -> {
                WallpaperSettings.updateDisplayTime(this, time);
            }, time != WallpaperSettings.getDisplayTime(this));
        }

        actionSheet.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The folder is created on every result, whether or not anything was picked, before any
        // copy into it.
        File f = new File(Environment.getExternalStorageDirectory() + "/WallpaperChanger");
        if (!f.exists()) {
            f.mkdir();
        }

        // Only a successful result with request code 100 and non-null data is handled. Each picked
        // file is copied into the WallpaperChanger folder under its own name, and then the strip
        // is rebuilt.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && intent != null) {
            selectedImages = intent.getParcelableArrayListExtra("ImagePickerImages");
            for (int j = 0; j < selectedImages.size(); j++) {
                Log.e("--VV--", "onActivityResult: " + selectedImages.get(j).getPath());
                File file = new File(selectedImages.get(j).getPath());

                File out = new File(FileUtils.folderSystem + "/WallpaperChanger/" + file.getName());
                FileController.copyFile(file, out);
            }
            readImages();
        }

    }


    /**
     * Rebuilds the strip from scratch: it clears llImages, then adds one numbered thumbnail per
     * file ending in .png, .jpg, .jpeg or .gif, skipping directories and other files.
     */
    public void readImages() {
        llImages.removeAllViews();
        File[] listFile = new File(FileUtils.folderSystem + File.separator + "WallpaperChanger").listFiles();
        if (listFile != null && listFile.length > 0) {
            tvNoImageAdded.setVisibility(View.GONE);

            for (File file : listFile) {
                if (file.isDirectory() == false && (file.getName().endsWith(".png") || file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".gif"))) {
                    LayoutInflater inflater = getLayoutInflater();
                    View view = inflater.inflate(R.layout.ui_image, null);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, DPIUtils.dpToPx(this, 10), 0);
                    view.setLayoutParams(params);
                    view.getLayoutParams().width = DPIUtils.dpToPx(this, 60);
                    view.getLayoutParams().height = DPIUtils.dpToPx(this, 60);
                    view.requestLayout();

                    ImageView iv = view.findViewById(R.id.iv);
                    TextView tv = view.findViewById(R.id.tv);
                    // The label is the number of thumbnails already added plus one, so skipped
                    // files leave no gaps; for a.jpg, notes.txt and b.png the labels are 1 and 2.
                    tv.setText(llImages.getChildCount() + 1 + "");
                    PhotoDownloaderController.loadPhotoCenterCrop(this, file, iv, true);

                    // Tapping a thumbnail opens a sheet titled with its number, offering open and
                    // delete.
                    view.setOnClickListener(view1 -> {
                        ActionSheet actionSheet = new ActionSheet(this);

                        actionSheet.setTitle(String.format(getResources().getString(R.string.imageS), tv.getText().toString()));

                        actionSheet.addAction(getResources().getString(R.string.open), item -> {
                            if (DialogController.enableShowDialogFragment(getSupportFragmentManager(), DialogPhotoBrowser.class.getSimpleName())) {
                                // The browser's callback rereads the folder so the strip matches
                                // any change made there.
                                DialogPhotoBrowser dialogPhotoBrowser = new DialogPhotoBrowser(file, -1, position -> readImages());
                                dialogPhotoBrowser.show(getSupportFragmentManager(), DialogPhotoBrowser.class.getSimpleName());
                            }
                        });
                        actionSheet.addAction(getResources().getString(R.string.delete), item -> {
                            // Delete calls deleteFile and scanDeletedFile for this file, removes
                            // only this view and renumbers the remaining thumbnails 1 to n instead
                            // of rebuilding the strip; the empty message comes back when none
                            // remain.
                            FileController.deleteFile(this, file);
                            FileController.scanDeletedFile(this, file.getPath());
                            llImages.removeView(view);
                            for (int j = 0; j < llImages.getChildCount(); j++) {
                                TextView tv1 = (TextView) llImages.getChildAt(j).findViewById(R.id.tv);
                                tv1.setText(j + 1 + "");
                            }
                            if (llImages.getChildCount() == 0) {
                                tvNoImageAdded.setVisibility(View.VISIBLE);
                            }

                        });

                        actionSheet.show();
                    });

                    llImages.addView(view);
                }
            }
            // The delay lets the new children be laid out before the strip scrolls to its right
            // end, where the last thumbnail sits.
            hsvImages.postDelayed(() -> hsvImages.fullScroll(View.FOCUS_RIGHT), 100);
        } else {
            //add message to the screen
            tvNoImageAdded.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPhotoDeleted() {
        readImages();
    }

}
