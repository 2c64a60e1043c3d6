/*
 * Robolectric tests for PreviewActivity with 4D layered, 4K picture and video items, and for the
 * wallpaper engines that show what Set stores. setUp gives each test a fresh AppStorage, sends
 * RxJava's io work to a TestScheduler, adds a rotation-vector sensor and runs the splash until the
 * remote config has set RetrofitBuilder.hdurl. It then builds the MainActivity that every preview
 * is started from. Downloads move forward only when a test calls triggerActions on that scheduler,
 * usually through download(), and open() records every progress text shown. chooser() presses Set,
 * checks the chooser intent and feeds a result back. surface() and show4dWallpaper() fake a
 * 1080x1920 wallpaper surface that records what each frame draws, and tilt() sends one sensor
 * event to change the parallax.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds;

import static com.prisanex.mobilewallpaper.hdbackgrounds.TestSupport.next;
import static com.prisanex.mobilewallpaper.hdbackgrounds.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.service.wallpaper.WallpaperService;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.SimpleImageActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Key;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.RetrofitBuilder;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.Datum;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.FourDatum;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.ImageListModel;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.MainActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.PreviewActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.SplashActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.App;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.AppStorage;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.sensor.GlobalData;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.wpservice.ImageLiveWallpaper;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.wpservice.VideoLiveWallpaper;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.wpservice.WPService4d;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 9: PreviewActivity and the 4D, 4K and video live wallpapers. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    /** DownloadUtil's I/O work runs only when the test lets it, so no progress is missed. */
    private final TestScheduler io = new TestScheduler();
    /**
     * Every text tvProgress takes during the test, in order, such as "42%".
     */
    private final List<String> progress = new ArrayList<>();
    /**
     * Built in setUp; all previews are started from it and found with next(main, ...).
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // AppStorage keeps the preferences of the first application it saw; this test has its own.
        Field storage = AppStorage.class.getDeclaredField("INSTANCE");
        storage.setAccessible(true);
        // Clearing the static instance makes the next getInstance build a new one bound to this
        // test's application.
        storage.set(null, null);
        // Every request for the io scheduler now returns the TestScheduler, so queued downloads
        // wait until triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        // Registers the sensor so that getDefaultSensor(TYPE_ROTATION_VECTOR), as used by tilt,
        // finds one.
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        // The splash fills App's catalogs and, from the remote config, the server addresses.
        RetrofitBuilder.hdurl = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor("config", () -> RetrofitBuilder.hdurl != null);
        Admob_Key.Adstatus = "";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so the handler does not reach other test classes.
        RxJavaPlugins.reset();
    }

    /** Opens the preview from the 4D section's screen as its tiles do, recording the progress shown. */
    private PreviewActivity open(String type, Object item) {
        // 4D items come as FourDatum and the others as Datum, and each goes to the matching start
        // overload.
        if (item instanceof FourDatum) {
            PreviewActivity.start(main, type, (FourDatum) item);
        } else {
            PreviewActivity.start(main, type, (Datum) item);
        }
        PreviewActivity preview = next(main, PreviewActivity.class);
        ((TextView) preview.findViewById(R.id.tvProgress)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                progress.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        return preview;
    }

    /** Lets the downloads run until the view with the id is shown. */
    private void download(String what, Activity activity, int id) {
        waitFor(what, () -> {
            // Each poll runs every queued io action, then checks the view; a download that queues
            // follow-up work moves on over several polls.
            io.triggerActions();
            return activity.findViewById(id).getVisibility() == View.VISIBLE;
        });
    }

    private static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    /** The chooser the Set button opens, answered with the given result. */
    private static void chooser(Activity activity, Class<?> service, int requestCode, int result) {
        activity.findViewById(R.id.btn_set_wallpaper).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.intent.getAction());
        assertEquals(new ComponentName(activity, service),
                started.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The request code tells the preview which kind of item the result belongs to, for example
        // REQUEST_SET_LIVE_4D.
        assertEquals(requestCode, started.requestCode);
        // Delivers the chosen result to the activity, and the idle runs whatever that posts to the
        // main looper.
        shadowOf(activity).receiveResult(started.intent, result, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the 4D wallpaper on a 1080x1920 surface and gives what its frames draw. */
    private static List<String> show4dWallpaper() {
        WallpaperService.Engine engine = Robolectric.setupService(WPService4d.class).onCreateEngine();
        List<String> drawn = new ArrayList<>();
        SurfaceHolder holder = surface(drawn);
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, 0, 1080, 1920);
        // Becoming visible starts drawing, and the idle runs the first frame into drawn.
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return drawn;
    }

    /** A wallpaper surface; drawn holds what the last frame drew, then "posted" once the canvas is given back. */
    private static SurfaceHolder surface(List<String> drawn) {
        return new SurfaceHolder() {
            public void addCallback(Callback callback) {
            }

            public void removeCallback(Callback callback) {
            }

            public boolean isCreating() {
                return false;
            }

            public void setType(int type) {
            }

            public void setFixedSize(int width, int height) {
            }

            public void setSizeFromLayout() {
            }

            public void setFormat(int format) {
            }

            public void setKeepScreenOn(boolean screenOn) {
            }

            public Canvas lockCanvas() {
                // Clearing here means drawn only ever holds the frame now being drawn.
                drawn.clear();
                // A 1x1 bitmap suffices because only the calls are recorded; only drawBitmap with
                // a destination RectF and translate are overridden, so other calls leave no trace.
                return new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
                    @Override
                    public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
                        // For example "128x192 at [-100.0,0.0][1180.0,1920.0]": the bitmap's size
                        // and the destination rectangle.
                        drawn.add(bitmap.getWidth() + "x" + bitmap.getHeight() + " at " + dst.toShortString());
                    }

                    @Override
                    public void translate(float dx, float dy) {
                        // Records each call's own offset, not the canvas's running total.
                        drawn.add("move " + dx + "," + dy);
                    }
                };
            }

            public Canvas lockCanvas(Rect dirty) {
                // The dirty rectangle is ignored, so this records the same way as the plain
                // lockCanvas.
                return lockCanvas();
            }

            public void unlockCanvasAndPost(Canvas canvas) {
                drawn.add("posted");
            }

            public Rect getSurfaceFrame() {
                // Matches the 1080x1920 size passed to onSurfaceChanged.
                return new Rect(0, 0, 1080, 1920);
            }

            public Surface getSurface() {
                return null;
            }
        };
    }

    /** Tilts the device about its long axis by 0.3 rad. */
    private static void tilt() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // A rotation vector holds axis·sin(θ/2); y = -0.15 gives θ = 2·asin(0.15) ≈ 0.30 rad about
        // the y axis, in the negative direction.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)).setValues(new float[]{0, -0.15f, 0}).build());
    }

    @Test
    public void fourDShowsTheLayersAndSetsThemThroughWPService4d() {
        AppStorage storage = AppStorage.getInstance(main);
        // Seeded values, so the cancelled chooser can be shown to leave them as they are.
        ArrayList<String> old = new ArrayList<>(Arrays.asList("/a.png", "/b.png", "/c.png"));
        storage.setWalls4D(old);
        storage.setWalls4DDef(old);
        // The first 4D catalog item, whose layers are saved as wlpr_4d_1_layer1.png to layer3.png.
        PreviewActivity preview = open(MainActivity.TYPE_4D, App.getmRecyclerViewItems4D().get(0));
        download("4D layers", preview, R.id.btn_set_wallpaper);
        // The set button shows only once the last layer is on disk.
        assertTrue(file("wlpr_4d_1_layer3.png").exists());
        // The progress spans the three layers within 0..100 and goes back to 0 at the end.
        assertEquals("0%", progress.get(progress.size() - 1));
        for (String shown : progress) {
            // parseInt throws on any text that is not a number plus "%", which also fails the
            // test.
            int percent = Integer.parseInt(shown.replace("%", ""));
            assertTrue(shown, percent >= 0 && percent <= 100);
        }
        ImageView front = preview.findViewById(R.id.img_preview3);
        waitFor("layers shown", () -> front.getDrawable() != null);
        // A copy, so the comparison is with the state before the tilt even if the view changes the
        // same Matrix object.
        Matrix before = new Matrix(front.getImageMatrix());
        tilt();
        assertNotEquals(before, front.getImageMatrix());

        // A cancelled chooser must leave the stored layers alone and keep the screen open.
        chooser(preview, WPService4d.class, PreviewActivity.REQUEST_SET_LIVE_4D, Activity.RESULT_CANCELED);
        assertEquals(old, AppStorage.getWalls4DDef());
        assertFalse(preview.isFinishing());
        chooser(preview, WPService4d.class, PreviewActivity.REQUEST_SET_LIVE_4D, Activity.RESULT_OK);
        assertTrue(preview.isFinishing());
        // On RESULT_OK the stored layers become the three downloaded file names, each with a
        // leading slash.
        assertEquals(Arrays.asList("/wlpr_4d_1_layer1.png", "/wlpr_4d_1_layer2.png", "/wlpr_4d_1_layer3.png"),
                AppStorage.getWalls4DDef());

        // The wallpaper draws the three stored layers to cover the screen, the upper two moved by
        // the tilt times the parallax range.
        storage.setRange(2);
        List<String> drawn = show4dWallpaper();
        // Each 128x192 layer is scaled by 1920/192 = 10 to 1280x1920, and (1280 − 1080) / 2 = 100
        // puts its left edge at -100 so that it covers the width.
        String layer = "128x192 at [-100.0,0.0][1180.0,1920.0]";
        // Before any tilt every translate is 0; the order is layer, move, three times, then the
        // posted canvas.
        assertEquals(Arrays.asList(layer, "move 0.0,0.0", layer, "move 0.0,0.0", layer, "move 0.0,0.0", "posted"), drawn);
        tilt();
        // Advances the main looper 8 ms so that a frame drawn after the tilt replaces the contents
        // of drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8));
        assertEquals(Arrays.asList(layer, "move 8.0,0.0", layer, "move 2.0,0.0", layer, "move 4.0,0.0", "posted"), drawn);
    }

    /** Mend: a 4D frame that cannot draw (a layer could not be decoded) still gives the canvas back. */
    @Test
    public void aFailed4dFrameStillPostsItsCanvas() {
        // Clearing this static before the engine starts leaves the frame without that layer, so
        // drawn must hold no bitmap, only "posted".
        GlobalData.background_1 = null;
        List<String> drawn = show4dWallpaper();
        assertEquals(Arrays.asList("posted"), drawn);
    }

    @Test
    public void fourKShowsThePictureAndSetsItThroughImageLiveWallpaper() {
        PreviewActivity preview = open(MainActivity.TYPE_4K, App.getmRecyclerViewItems4K().get(0));
        download("4K picture", preview, R.id.btn_set_wallpaper);
        // A single file, so the progress ends at "100%" and then resets to "0%".
        assertEquals(Arrays.asList("100%", "0%"), progress.subList(progress.size() - 2, progress.size()));
        ImageView picture = preview.findViewById(R.id.img_preview);
        waitFor("picture shown", () -> picture.getDrawable() != null);
        // A 4K item shows a picture, so the video view stays hidden.
        assertEquals(View.GONE, preview.findViewById(R.id.video).getVisibility());

        chooser(preview, ImageLiveWallpaper.class, PreviewActivity.REQUEST_SET_LIVE_4K, Activity.RESULT_OK);
        assertTrue(preview.isFinishing());
        // The stored default is a slash plus the downloaded preview file name.
        assertEquals("/wlpr_4k_1_preview.png", AppStorage.getWalls4KDef());
        List<String> drawn = new ArrayList<>();
        // onSurfaceChanged alone, without onCreate, is enough for the engine to draw one frame.
        Robolectric.setupService(ImageLiveWallpaper.class).onCreateEngine().onSurfaceChanged(surface(drawn), 0, 1080, 1920);
        assertEquals(Arrays.asList("128x192 at [-100.0,0.0][1180.0,1920.0]", "posted"), drawn);
    }

    @Test
    public void detailScreenPreviewShowsTheHdPicture() {
        ImageListModel image = new ImageListModel();
        // The test expects this thumbnail name to lead to the saved file 4k_nature_01_hd.webp.png.
        image.setAlbumImage("4k_nature_01_thb");
        Bundle bundle = new Bundle();
        // The detail screen reads the list from "ARRAYLIST" inside the "BUNDLE" extra and its
        // position from "POS".
        bundle.putSerializable("ARRAYLIST", new ArrayList<>(Arrays.asList(image)));
        SimpleImageActivity detail = TestSupport.open(SimpleImageActivity.class,
                new Intent(main, SimpleImageActivity.class).putExtra("BUNDLE", bundle).putExtra("POS", 0));
        detail.findViewById(R.id.iv_preview).performClick();
        PreviewActivity preview = next(detail, PreviewActivity.class);
        download("HD picture", preview, R.id.btn_set_wallpaper);
        assertTrue(file("4k_nature_01_hd.webp.png").exists());
        ImageView picture = preview.findViewById(R.id.img_preview);
        waitFor("picture shown", () -> picture.getDrawable() != null);
    }

    @Test
    public void liveVideoLoopsAndTheRunningWallpaperReloadsIt() throws Exception {
        // The video wallpaper already runs with an earlier video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AppStorage.getInstance(main).setWallsLiveDef("/earlier.mp4");
        WallpaperService.Engine engine = Robolectric.setupService(VideoLiveWallpaper.class).onCreateEngine();
        SurfaceHolder holder = surface(new ArrayList<>());
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        shadowOf(Looper.getMainLooper()).idle();
        // The Engine type has no accessor for the player, so reflection reads the public
        // mediaPlayer field of the concrete engine.
        Field field = engine.getClass().getField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(engine);
        // The stored "/earlier.mp4" is resolved against the files directory.
        assertEquals(DataSource.toDataSource(main.getFilesDir() + "/earlier.mp4"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());

        PreviewActivity preview = open(MainActivity.TYPE_LIVE, App.getmRecyclerViewItemsLive().get(0));
        download("video", preview, R.id.btn_set_wallpaper);
        // The preview plays the downloaded file through a file Uri, and the engine must later play
        // the same string.
        String video = Uri.fromFile(file("wlpr_vid_1_preview.mp4")).toString();
        VideoView view = preview.findViewById(R.id.video);
        assertEquals(video, shadowOf(view).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        MediaPlayer previewPlayer = new MediaPlayer();
        shadowOf(view).getOnPreparedListener().onPrepared(previewPlayer);
        assertTrue(previewPlayer.isLooping());

        chooser(preview, VideoLiveWallpaper.class, PreviewActivity.REQUEST_SET_LIVE_LIVE, Activity.RESULT_OK);
        assertTrue(preview.isFinishing());
        // The same player object now has the new source and is playing, so the running engine
        // reloaded it rather than needing a restart.
        assertEquals(DataSource.toDataSource(video), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    @Test
    public void aDownloadedFileIsNotFetchedAgain() throws Exception {
        File video = file("wlpr_vid_2_preview.mp4");
        // Known content: if the preview downloaded the file again, these bytes would be
        // overwritten.
        Files.write(video.toPath(), "kept".getBytes());
        PreviewActivity preview = open(MainActivity.TYPE_LIVE, App.getmRecyclerViewItemsLive().get(1));
        waitFor("set button", () -> preview.findViewById(R.id.btn_set_wallpaper).getVisibility() == View.VISIBLE);
        // Runs any queued io work and main-looper work, so a fetch, had one been queued, would
        // have happened before the check.
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("kept", new String(Files.readAllBytes(video.toPath())));
        assertEquals(Uri.fromFile(video).toString(), shadowOf((VideoView) preview.findViewById(R.id.video)).getVideoURIString());
    }

    @Test
    public void aFailedDownloadSaysSoAndTheScreenCanBeLeft() {
        Parcel parcel = Parcel.obtain();
        // Two strings and an int written in the order Datum.CREATOR reads them; the URLs name
        // files the server does not have, which gives the 404.
        parcel.writeString("http://127.0.0.1:8089/catalog/4k/missing_thumbnail.jpg");
        parcel.writeString("http://127.0.0.1:8089/catalog/4k/missing.jpg");
        parcel.writeInt(1);
        // Rewinds the parcel so createFromParcel starts at the first string.
        parcel.setDataPosition(0);
        PreviewActivity preview = open(MainActivity.TYPE_4K, Datum.CREATOR.createFromParcel(parcel));
        waitFor("failure", () -> {
            io.triggerActions();
            // The loader hiding marks the end of the failed download.
            return preview.findViewById(R.id.loader_box).getVisibility() == View.GONE;
        });
        assertEquals("Download failed: HTTP 404", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, preview.findViewById(R.id.btn_set_wallpaper).getVisibility());
        // The failed picture leaves no partial file behind.
        assertFalse(file("missing.png").exists());
        preview.findViewById(R.id.btn_back).performClick();
        assertTrue(preview.isFinishing());
    }

    /** Layers are fetched in order, so a first layer alone on disk is an unfinished download. */
    @Test
    public void anUnfinished4dDownloadIsFetchedAgain() throws Exception {
        // A one-byte first layer with the other two missing; the test expects the download to go
        // on and fetch layers 2 and 3.
        Files.write(file("wlpr_4d_2_layer1.png").toPath(), new byte[]{1});
        PreviewActivity preview = open(MainActivity.TYPE_4D, App.getmRecyclerViewItems4D().get(1));
        download("4D layers", preview, R.id.btn_set_wallpaper);
        assertTrue(file("wlpr_4d_2_layer2.png").exists());
        assertTrue(file("wlpr_4d_2_layer3.png").exists());
    }

    /** Without a purchase a 4D item stays locked until unlocked; then its thumbnail keeps it open. */
    @Test
    public void aLocked4dItemUnlocksByItsThumbnail() {
        // Without a purchase the 4D item starts locked.
        AppStorage.getInstance(main).setPurchase(false);
        Object item = App.getmRecyclerViewItems4D().get(2);
        PreviewActivity preview = open(MainActivity.TYPE_4D, item);
        waitFor("4D layers", () -> {
            io.triggerActions();
            return file("wlpr_4d_3_layer3.png").exists();
        });
        // Lets delayed main-looper work run, which the lock layer check below depends on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.lock_layer).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.btn_set_wallpaper).getVisibility());
        preview.findViewById(R.id.unlock_wallpaper).performClick();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.btn_set_wallpaper).getVisibility());

        // A second preview of the same item must open unlocked, with its set button visible,
        // without being unlocked again.
        PreviewActivity again = open(MainActivity.TYPE_4D, item);
        assertEquals(View.GONE, again.findViewById(R.id.lock_layer).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_set_wallpaper).getVisibility());
    }
}
