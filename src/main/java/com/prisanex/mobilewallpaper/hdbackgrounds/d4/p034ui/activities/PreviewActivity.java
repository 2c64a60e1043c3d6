/*
 * Shows a full-screen preview of one wallpaper item passed in the starting intent, downloading its
 * files first when they are not already stored, then lets the user unlock it and set it as
 * wallpaper. onCreate picks a path by the "type" extra: a 4D item whose three image layers are
 * fetched one after another through loader, a 4K picture, or any other type, whose MP4 is fetched
 * and played on a loop. Each path ends in onFileLoaded, which decides whether the lock layer stays
 * and starts the picture or video display. The set-wallpaper button writes file names into
 * AppStorage before starting the matching wallpaper service, and onActivityResult either finishes
 * or puts the stored default back to the current wallpaper.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Interstitial;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.interfaces.OnLoadListener;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.FourDatum;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.PicturesModel;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.App;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.AppStorage;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.AssetsReader;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.library.DownloadListener;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.library.DownloadUtil;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.library.InputParameter;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.net.ImageLoader;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.sensor.ParallaxImageView;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.wpservice.ImageLiveWallpaper;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.wpservice.VideoLiveWallpaper;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.wpservice.WPService4d;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class PreviewActivity<Datum> extends BaseActivity implements OnLoadListener {
    /**
     * True between onStart and onStop; being static, it is shared by all instances and readable
     * without one.
     */
    public static boolean active = false;
    /**
     * Request codes compared in onActivityResult, one per wallpaper kind.
     */
    public static final int REQUEST_SET_LIVE_4K = 1000;
    public static final int REQUEST_SET_LIVE_4D = 1001;
    public static final int REQUEST_SET_LIVE_LIVE = 1002;
    /**
     * Suffixes appended to downloaded file names: PNG for 4K pictures and 4D layers, MP4 for
     * videos.
     */
    private final String JPG = ".jpg";
    private final String MP4 = ".mp4";
    private final String PNG = ".png";
    /**
     * Only one of datum and datum4d is set per screen: datum4d for TYPE_4D, datum for every other
     * type.
     */
    private com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.Datum datum;
    private FourDatum datum4d;
    @BindView(R.id.video)
    VideoView player;
    public String type = "";
    /**
     * Video position in milliseconds, saved in onPause and sought to in onResume, only for
     * TYPE_LIVE.
     */
    private int stopPosition = 0;
    @BindView(R.id.img_preview)
    ImageView imgPreview;
    @BindView(R.id.img_preview1)
    ParallaxImageView imgPreview1;
    @BindView(R.id.img_preview2)
    ParallaxImageView imgPreview2;
    @BindView(R.id.img_preview3)
    ParallaxImageView imgPreview3;
    @BindView(R.id.loader_box)
    LinearLayout loaderBox;
    @BindView(R.id.preview_box)
    RelativeLayout previewBox;
    @BindView(R.id.preview_4dbox)
    RelativeLayout preview4dBox;
    @BindView(R.id.lock_layer)
    RelativeLayout lockLayer;
    @BindView(R.id.btn_set_wallpaper)
    Button btnSetWallpaper;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.prbar2)
    RoundCornerProgressBar prbar2;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.unlock_wallpaper)
    Button unlockWallpaper;

    private RelativeLayout mainView;


    /**
     * The three parallax layers in the order load4d adds them, handed to ImageLoader.loadImages.
     */
    ArrayList<ImageView> images = new ArrayList<>();
    /**
     * Both overloads put the type under "type" and the item under "datum", the keys onCreate
     * reads, and hand the intent to Admob_Interstitial instead of starting it directly; context is
     * cast, so it must be an Activity.
     */
    public static void start(Context context, String type,
                             com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.Datum model) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("datum", model);
        new Admob_Interstitial((Activity) context).Show_With_Intent(intent, false);
    }

    public static void start(Context context, String type,
                             FourDatum model) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("datum", model);
        new Admob_Interstitial((Activity) context).Show_With_Intent(intent, false);
    }

    /**
     * Each call posts its own task delayed by 100 ms, so calls take effect in the order made and
     * the last one wins; showLoading(true) in onCreate followed at once by showLoading(false) from
     * onFileLoaded leaves the loader hidden.
     */
    public void showLoading(boolean show) {
        loaderBox.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loaderBox.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        // Lets the window extend past the screen edges, so the preview can fill the area under the
        // system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Purchasers lose the lock at once; onFileLoaded checks again once files are ready.
        if (AppStorage.getInstance(this).isPurchased()) {
            lockLayer.setVisibility(View.GONE);
        }
        showLoading(true);
        // Without a "type" extra neither path runs and the loader stays on screen.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
            if (type.equals(MainActivity.TYPE_4D)) {
                datum4d = getIntent().getParcelableExtra("datum");
                // The return keeps initMain from running for 4D items, whose data is in datum4d
                // and not datum.
                load4d();
                return;
            } else {
                datum = getIntent().getParcelableExtra("datum");
                initMain();
            }
        }
    }


    /**
     * Called once every file for the preview is on disk. The lock stays only when the app is not
     * purchased and the thumbnail's fixed name is not in the saved list. A 4D item is held in
     * datum4d, any other in datum.
     */
    @Override
    public void onFileLoaded() {
        showLoading(false);
        String thumbnail = type.equals(MainActivity.TYPE_4D) ? datum4d.getThumbnail() : datum.getThumbnail();
        if (AppStorage.getInstance(this).isPurchased()) {
            lockLayer.setVisibility(View.GONE);
            btnSetWallpaper.setVisibility(View.VISIBLE);
        } else {
            // The key is the thumbnail URL's last path segment passed through fixName, the same
            // key the unlock button and onRewardFinished add to the saved list.
            if (AppStorage.getInstance(this).checkSaved(AssetsReader.fixName(Uri.parse(thumbnail).getLastPathSegment()))) {
                lockLayer.setVisibility(View.GONE);
                btnSetWallpaper.setVisibility(View.VISIBLE);
            } else {
                lockLayer.setVisibility(View.VISIBLE);
            }
        }
        // The 4D layers are already being shown by load4d; a 4K picture is shown from its file and
        // any other type plays its video.
        if (type.equals(MainActivity.TYPE_4K)) {
            Glide.with(this).load(datum.getFilePath(this, PNG)).into(imgPreview);
        } else if (!type.equals(MainActivity.TYPE_4D)) {
            loadVideo();
        }
    }

    /**
     * For 4K the PNG is checked and for every other type the MP4; a file already on disk skips the
     * download and goes straight to onFileLoaded.
     */
    private void initMain() {
        if (type.equals(MainActivity.TYPE_4K)) {
            previewBox.setVisibility(View.VISIBLE);
            if (datum.isLoaded(this, PNG)) {
                onFileLoaded();
            } else {
                startLoading(PNG);
            }
        } else {
            if (datum.isLoaded(this, MP4)) {
                onFileLoaded();
            } else {
                startLoading(MP4);
            }
        }
    }

    /**
     * The download source is datum.getPreview() for both pictures and videos; only the suffix
     * differs.
     */
    private void startLoading(String extension) {
        Log.d("TAG", "startLoading: " + extension);
        loader(datum.getPreview(), extension);
    }

    public PicturesModel pictures;

    /**
     * pic4d is the sum of the three catalog layer sizes and is the denominator for 4D progress;
     * only layer 1 starts here, and onFinish chains layers 2 and 3.
     */
    private void startLoading4d() {
        pictures = datum4d.getPictures();
        pic4d = pictures.getLayer1size() + pictures.getLayer2size() + pictures.getLayer3size();
        loader(pictures.getLayer1(), PNG);
    }

    /**
     * Set in startLoading4d, in KB like the catalog's layer sizes. totalSize grows by each finished
     * layer's length in KB (file length / 1024).
     */
    public int pic4d = 0;
    public long totalSize = 0;

    public void loader(String url, String extension) {
        URL urlObject = null;
        try {
            urlObject = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The authority keeps the port, which the host alone would drop.
        String baseUrl = urlObject.getProtocol() + "://" + urlObject.getAuthority() + "/";
        // substring(1) drops the path's leading '/', since baseUrl already ends with one.
        String relativeUrl = urlObject.getPath().substring(1);
        File file = new File(getFilesDir().toString() + "/" + AssetsReader.fixName(Uri.parse(url).getLastPathSegment()) + extension);
        DownloadUtil.getInstance().downloadFile(new InputParameter
                .Builder(baseUrl, relativeUrl, file.getAbsolutePath())
                .setCallbackOnUiThread(true)
                .build(), new DownloadListener() {

            @Override
            public void onProgress(int percent, long downloadedLength, long totalLength) {
                // 4D progress spans all three layers: the finished layers' total plus the current
                // layer's downloaded bytes, both in KB, as a percentage of pic4d. Other types show
                // the helper's own percent.
                if (type.equals(MainActivity.TYPE_4D)) {
                    Log.d("TAG", "onProgress: " + totalSize + downloadedLength);
                    // Integer arithmetic: with pic4d = 3000, totalSize = 1000 after layer 1 and
                    // 512000 bytes of layer 2 downloaded, (1000 + 500) * 100 / 3000 shows 50%.
                    tvProgress.setText(String.format("%d%s", ((totalSize + downloadedLength / 1024) * 100 / pic4d), "%"));
                    prbar2.setProgress((int) ((totalSize + downloadedLength / 1024) * 100 / pic4d));
                } else {
                    tvProgress.setText(String.format("%d%s", percent, "%"));
                    prbar2.setProgress(percent);
                }
            }

            @Override
            public void onFinish(File downloadedFile) {
                Log.d("TAG", "onFinish: " + downloadedFile.getName());
                if (!type.equals(MainActivity.TYPE_4D)) {
                    onFileLoaded();
                    // The bar is reset to 0 after the last file so a later download starts from
                    // empty.
                    tvProgress.setText(String.format("%d%s", 0, "%"));
                    prbar2.setProgress(0);
                } else {
                    // 4D layers are downloaded one after another
                    if (downloadedFile.getName().contains("layer1")) {
                        // Which layer finished is read from the saved file name, so these checks
                        // depend on fixName keeping "layer1", "layer2" or "layer3" in it.
                        totalSize += downloadedFile.length() / 1024;
                        loader(pictures.getLayer2(), PNG);
                    } else if (downloadedFile.getName().contains("layer2")) {
                        totalSize += downloadedFile.length() / 1024;
                        loader(pictures.getLayer3(), PNG);
                    } else if (downloadedFile.getName().contains("layer3")) {
                        // Layer 3 is not added to totalSize, as no progress is reported after it.
                        onFileLoaded();
                        tvProgress.setText(String.format("%d%s", 0, "%"));
                        prbar2.setProgress(0);
                    }
                }
            }

            @Override
            public void onFailed(String errMsg) {
                // The loader goes away, so the screen can still be left.
                showLoading(false);
                showToast("Download failed: " + errMsg);
            }
        });

    }

    /**
     * Plays the downloaded local MP4, not the network preview; looping is set once the player is
     * prepared, and the loader is hidden when buffering reports 100 percent.
     */
    private void loadVideo() {
        player.setVisibility(View.VISIBLE);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                        Log.d("TAG", "loadVideo: " + percent);
                        if (percent == 100) {
                            showLoading(false);
                        }
                    }
                });
            }
        });
        player.setVideoURI(datum.getFilePath(this, MP4));
        player.requestFocus();
        player.start();

    }

    /**
     * Each layer gets its own margins and multipliers before ImageLoader.loadImages, which reports
     * back through this activity's onLoaded or onFailLoading. The display starts before the disk
     * check; if any layer is missing, startLoading4d begins the download chain and onFileLoaded
     * runs only after layer 3.
     */
    private void load4d() {
        preview4dBox.setVisibility(View.VISIBLE);
        imgPreview1.setMargins(250, 250);
        imgPreview1.setMultipliers(1.7f, 1.7f);
        imgPreview2.setMargins(150, 150);
        imgPreview2.setMultipliers(1.4f, 1.4f);
        imgPreview3.setMargins(150, 150);
        imgPreview3.setMultipliers(1.3f, 1.3f);
        images.add(imgPreview1);
        images.add(imgPreview2);
        images.add(imgPreview3);
        ImageLoader.loadImages(this, images, datum4d, this);
        if (datum4d.isLoaded(this)) {
            onFileLoaded();
        } else {
            startLoading4d();
        }
    }

    /**
     * Each layer scales up over 1500 ms and, with one REVERSE repeat, back down over another 1500
     * ms, ending at its original size after 3000 ms; the second layer grows further (1.15) and
     * uses other pivots than the first and third (1.1). Called from onLoaded for 4D only.
     */
    private void zoomView() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.1f,
                1, 1.1f, Animation.RELATIVE_TO_SELF, 0.4f,
                Animation.RELATIVE_TO_SELF, 0.3f);
        scaleAnimation.setDuration(1500);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        imgPreview1.startAnimation(scaleAnimation);

        scaleAnimation = new ScaleAnimation(1, 1.15f,
                1, 1.15f, Animation.RELATIVE_TO_SELF, 0.6f,
                Animation.RELATIVE_TO_SELF, 0.6f);
        scaleAnimation.setDuration(1500);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        imgPreview2.startAnimation(scaleAnimation);

        scaleAnimation = new ScaleAnimation(1, 1.1f,
                1, 1.1f, Animation.RELATIVE_TO_SELF, 0.4f,
                Animation.RELATIVE_TO_SELF, 0.4f);
        scaleAnimation.setDuration(1500);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        imgPreview3.startAnimation(scaleAnimation);
    }

    /**
     * For TYPE_LIVE the video resumes from stopPosition, which is 0 until the first onPause.
     */
    @Override
    public void onResume() {
        App.setCurrentActivity(this);
        if (type.equals(MainActivity.TYPE_LIVE)) {
            if (player != null) {
                player.seekTo(stopPosition);
                player.start();
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // The position is read before pause so onResume can seek back to it.
        if (type.equals(MainActivity.TYPE_LIVE)) {
            if (player != null) {
                stopPosition = player.getCurrentPosition();
                player.pause();
            }
        }
        super.onPause();
    }

    /**
     * For each type, set-wallpaper fills the current slot from the stored default if there is one,
     * else from this item, then makes this item the default and starts the service. Example for
     * 4K: with default "a.png" and this item "b.png", Walls4K becomes "a.png" and Walls4KDef
     * "b.png"; a cancelled result in onActivityResult puts Walls4KDef back to "a.png". The 4D
     * branch tests the default for null rather than empty.
     */
    @OnClick({R.id.btn_back, R.id.btn_set_wallpaper, R.id.unlock_wallpaper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_set_wallpaper:
                if (type.equals(MainActivity.TYPE_4K)) {
                    if (!AppStorage.getInstance(this).getWalls4KDef().isEmpty()) {
                        AppStorage.getInstance(this).setWalls4K(AppStorage.getInstance(this).getWalls4KDef());
                    } else {
                        AppStorage.getInstance(this).setWalls4K(datum.getFileName(this, PNG));
                    }
                    AppStorage.getInstance(this).setWalls4KDef(datum.getFileName(this, PNG));
                    ImageLiveWallpaper.setToWallPaper(this);
                } else if (type.equals(MainActivity.TYPE_4D)) {
                    if (AppStorage.getInstance(this).getWalls4DDef() == null) {
                        AppStorage.getInstance(this).setWalls4D(datum4d.getFilesName(this));
                    } else {
                        AppStorage.getInstance(this).setWalls4D(AppStorage.getInstance(this).getWalls4DDef());
                    }
                    AppStorage.getInstance(this).setWalls4DDef(datum4d.getFilesName(this));
                    WPService4d.setToWallPaper(this);
                } else if (type.equals(MainActivity.TYPE_LIVE)) {
                    if (!AppStorage.getInstance(this).getWallsLiveDef().isEmpty()) {
                        AppStorage.getInstance(this).setWallsLive(AppStorage.getInstance(this).getWallsLiveDef());
                    } else {
                        AppStorage.getInstance(this).setWallsLive(datum.getFileName(this, MP4));
                    }
                    AppStorage.getInstance(this).setWallsLiveDef(datum.getFileName(this, MP4));
                    Log.d("TAG", "setToWallPaper before: " + AppStorage.getInstance(this).getWallsLiveDef());
                    VideoLiveWallpaper.setToWallPaper(this);
                }

                break;
            // Unlocking stores the thumbnail key that onFileLoaded checks, so a later preview of
            // the same item opens unlocked.
            case R.id.unlock_wallpaper:
                ArrayList<String> saveds = AppStorage.getInstance(this).getSavedList();
                if (type.equals(MainActivity.TYPE_4D)) {
                    saveds.add(AssetsReader.fixName(Uri.parse(datum4d.getThumbnail()).getLastPathSegment()));
                } else {
                    saveds.add(AssetsReader.fixName(Uri.parse(datum.getThumbnail()).getLastPathSegment()));
                }
                AppStorage.getInstance(this).setSavedList(saveds);
                lockLayer.setVisibility(View.GONE);
                btnSetWallpaper.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * RESULT_OK closes the screen, and for live video also sends a broadcast with the fixed action
     * string; any other result restores the default from the current wallpaper, undoing the
     * default set in onViewClicked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SET_LIVE_4K) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            } else {
                AppStorage.getInstance(this).setWalls4KDef(AppStorage.getInstance(this).getWalls4K());
            }
        } else if (requestCode == REQUEST_SET_LIVE_4D) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            } else {
                AppStorage.getInstance(this).setWalls4DDef(AppStorage.getInstance(this).getWalls4D());
            }
        } else if (requestCode == REQUEST_SET_LIVE_LIVE) {
            if (resultCode == Activity.RESULT_OK) {
                sendBroadcast(new Intent("com.appdevstudio.wallpaper.mobilewallpaper"));
                finish();
            } else {
                AppStorage.getInstance(this).setWallsLiveDef(AppStorage.getInstance(this).getWallsLive());
            }
        }
    }

    /**
     * Called by ImageLoader when the layer images are shown; only 4D items get the zoom.
     */
    @Override
    public void onLoaded() {
        if (type.equals(MainActivity.TYPE_4D)) {
            zoomView();
        }
        showLoading(false);
    }

    @Override
    public void onFailLoading() {
        showLoading(false);
    }

    /**
     * A completed reward unlocks the item exactly like the unlock button; an incomplete one shows
     * an interstitial instead.
     */
    @Override
    public void onRewardFinished(boolean completed) {
        super.onRewardFinished(completed);
        if (completed) {
            ArrayList<String> saveds = AppStorage.getInstance(this).getSavedList();
            if (type.equals(MainActivity.TYPE_4D)) {
                saveds.add(AssetsReader.fixName(Uri.parse(datum4d.getThumbnail()).getLastPathSegment()));
            } else {
                saveds.add(AssetsReader.fixName(Uri.parse(datum.getThumbnail()).getLastPathSegment()));
            }
            AppStorage.getInstance(this).setSavedList(saveds);
            lockLayer.setVisibility(View.GONE);
            btnSetWallpaper.setVisibility(View.VISIBLE);
        } else {
            showInter();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    /**
     * Closes the screen when the base class reports the interstitial done; non-purchasers reach
     * showInter from onBackPressed instead of super.onBackPressed.
     */
    @Override
    public void onInterFinished() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Only purchasers leave directly; everyone else goes through showInter.
        if (AppStorage.getInstance(this).isPurchased()) {
            super.onBackPressed();
        } else {
            showInter();

        }


    }

}
