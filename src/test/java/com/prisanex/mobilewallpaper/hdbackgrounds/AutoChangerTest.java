/*
 * Tests the auto wallpaper changer end to end under Robolectric. The changer screen is reached
 * from an image's detail screen, then the tests use its thumbnail strip, photo library dialogs,
 * settings rows and storage permission flow. WallpaperChangerService's engine is also driven on a
 * fake surface that records each frame. setUp makes a fresh storage root the device's external
 * storage and empties the save folder and DCIM before every test. Photos are written straight into
 * those folders. Dialogs are found by fragment tag or by visible text, and legacy graphics turn
 * each frame into a readable description of what was drawn.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.BaseSurfaceHolder;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.SimpleImageActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.WallpaperActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Key;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.WallpaperChangerService;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.DialogPhotoBrowser;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.DialogPhotoBrowserSlidePhotoLibrary;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.DialogPhotoLibrary;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.FileUtils;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.ImageListModel;
import com.prisanex.mobilewallpaper.hdbackgrounds.settings.AppSettings;
import com.prisanex.mobilewallpaper.hdbackgrounds.settings.WallpaperSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/** Issue 7: the auto wallpaper changer (WallpaperActivity, its photo library, WallpaperChangerService). */
@RunWith(RobolectricTestRunner.class)
// Legacy graphics records what a canvas drew, and needs no native runtime (there is none for Linux on Arm).
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AutoChangerTest {

    /**
     * The application context used for settings reads and writes and for the screen-off
     * broadcasts.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The folder the changer saves its photos in, under the test's storage root; set in setUp.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // A static field, so it is set before every test rather than left with whatever an earlier
        // test stored.
        Admob_Key.Adstatus = "";
        // A device has one mounted storage root. FileUtils read it once, maybe in an earlier test,
        // and FileProvider keeps the roots it resolved: both are made to see this test's root.
        File root = new File(FileUtils.folderSystem);
        // The root must exist before it is handed to ShadowEnvironment as the storage directory.
        Files.createDirectories(root.toPath());
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        folder = new File(root, WallpaperSettings.folderSaveImages);
        // Only the files directly inside each folder are deleted, not the folders. listFiles
        // returns null for a folder that does not exist yet, which ends the loop at once.
        for (File dir : new File[]{folder, new File(root, "DCIM")}) {
            File[] files = dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    /** Home → an image → its auto-change button. */
    private WallpaperActivity openChanger() {
        // Builds the extras the detail screen is opened with, under the keys BUNDLE, ARRAYLIST,
        // DPCAT and POS. POS 0 points at the single image in the list.
        ImageListModel image = new ImageListModel();
        image.setImageID(101);
        image.setCategoryID(11);
        image.setAlbumImage("4k_nature_01_thb");
        ArrayList<ImageListModel> list = new ArrayList<>();
        list.add(image);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARRAYLIST", list);
        Intent intent = new Intent(context, SimpleImageActivity.class).putExtra("BUNDLE", bundle)
                .putExtra("DPCAT", "Nature").putExtra("POS", 0);
        SimpleImageActivity detail = TestSupport.open(SimpleImageActivity.class, intent);
        detail.findViewById(R.id.iv_AutoChange).performClick();
        // Fails unless the auto-change click started WallpaperActivity; the new activity is
        // returned.
        return TestSupport.next(detail, WallpaperActivity.class);
    }

    private static void writePhoto(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every photo is a 40 x 80 PNG whatever its file extension, so the .jpg files in these
            // tests hold PNG data. The size drives the scale checked later: 100 / 40 = 200 / 80 =
            // 2.5.
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void grantStorage() {
        // Both storage permissions are granted on the application, so every activity started
        // afterwards sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, so the effects of a click are in place before
        // the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry with this text on the sheet or dialog shown last. */
    private static void tap(String text) {
        // If no view carries exactly this text, findText returns null and this call throws,
        // failing the test at the missing entry.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        idle();
    }

    private static void clickRow(WallpaperActivity changer, int row) {
        ListView lv = changer.findViewById(R.id.lv);
        // performItemClick passes no row view; the row number serves as both position and id.
        lv.performItemClick(null, row, row);
        idle();
    }

    private static Dialog dialog(WallpaperActivity changer, Class<?> type) {
        // Dialog fragments are found by their simple class name as tag. assertNotNull puts that
        // name in the failure message when the dialog is not showing.
        DialogFragment fragment = (DialogFragment) changer.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        assertNotNull(type.getSimpleName(), fragment);
        return fragment.getDialog();
    }

    /**
     * Collects the number label of each thumbnail in strip order, for example ["1", "2"] after two
     * photos are added.
     */
    private static List<String> numbers(WallpaperActivity changer) {
        List<String> out = new ArrayList<>();
        LinearLayout strip = changer.findViewById(R.id.llImages);
        for (int i = 0; i < strip.getChildCount(); i++) {
            out.add(((TextView) strip.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        }
        return out;
    }

    /**
     * Two photos are seeded in DCIM, picked in the image picker and handed back to the changer.
     * The test then expects them copied into the save folder and numbered in the strip. Open on
     * the first thumbnail's sheet shows a browser titled with a saved file's name, and Delete on
     * that sheet removes the file and renumbers the strip.
     */
    @Test
    public void addPhotosCopiesThePickedImagesAndTheirSheetOpensOrDeletes() throws Exception {
        writePhoto(new File(FileUtils.folderSystem, "DCIM/sea.png"));
        writePhoto(new File(FileUtils.folderSystem, "DCIM/hill.jpg"));
        grantStorage();
        WallpaperActivity changer = openChanger();
        assertEquals(View.VISIBLE, changer.findViewById(R.id.tvNoImageAdded).getVisibility());

        changer.findViewById(R.id.llAddImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(changer).getNextStartedActivityForResult();
        // 100 is the request code the changer uses when it starts the picker.
        assertEquals(100, pick.requestCode);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        // The picker's views are reached by position: child 1 of its screen is the image list, and
        // child 1 of child 0 is the button that returns the picks.
        ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView images = (ListView) screen.getChildAt(1);
        assertEquals(2, images.getCount());
        images.performItemClick(null, 0, 0);
        images.performItemClick(null, 1, 1);
        ((ViewGroup) screen.getChildAt(0)).getChildAt(1).performClick();
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent go to the changer through receiveResult.
        shadowOf(changer).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();

        assertTrue(new File(folder, "sea.png").isFile());
        assertTrue(new File(folder, "hill.jpg").isFile());
        assertEquals(List.of("1", "2"), numbers(changer));
        assertEquals(View.GONE, changer.findViewById(R.id.tvNoImageAdded).getVisibility());

        LinearLayout strip = changer.findViewById(R.id.llImages);
        strip.getChildAt(0).performClick();
        tap("Open");
        // Only the title's presence in the folder is checked, so the test does not depend on which
        // copied photo comes first.
        String opened = ((TextView) dialog(changer, DialogPhotoBrowser.class)
                .findViewById(R.id.tvTitle)).getText().toString();
        assertTrue(opened, new File(folder, opened).isFile());

        strip.getChildAt(0).performClick();
        // The sheet for the first thumbnail names it "Image 1".
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Image 1"));
        tap("Delete");
        assertFalse(new File(folder, opened).exists());
        assertEquals(1, folder.list().length);
        // After the delete, the remaining thumbnail is renumbered from 1.
        assertEquals(List.of("1"), numbers(changer));
    }

    @Test
    public void deletingInTheOpenedImageDropsItsThumbnail() throws Exception {
        writePhoto(new File(folder, "a.png"));
        grantStorage();
        WallpaperActivity changer = openChanger();
        ((LinearLayout) changer.findViewById(R.id.llImages)).getChildAt(0).performClick();
        tap("Open");
        dialog(changer, DialogPhotoBrowser.class).findViewById(R.id.llDelete).performClick();
        tap("OK");
        assertEquals(0, folder.list().length);
        assertEquals(List.of(), numbers(changer));
        assertEquals(View.VISIBLE, changer.findViewById(R.id.tvNoImageAdded).getVisibility());
    }

    @Test
    public void photoLibraryShowsSizesSlidesSharesDeletesAndDeletesAll() throws Exception {
        writePhoto(new File(folder, "a.png"));
        writePhoto(new File(folder, "b.png"));
        grantStorage();
        WallpaperActivity changer = openChanger();
        clickRow(changer, 0);
        Dialog library = dialog(changer, DialogPhotoLibrary.class);
        RecyclerView grid = library.findViewById(R.id.gv);
        // Both photos in the save folder appear in the grid; sizes start hidden.
        assertEquals(2, grid.getAdapter().getItemCount());
        TextView size = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv);
        assertEquals(View.GONE, size.getVisibility());

        library.findViewById(R.id.ivRight).performClick();
        // The setting is stored and the visible grid rows update without the dialog being
        // reopened.
        tap("Show photo size");
        assertTrue(AppSettings.isShowPhotoSize(changer));
        size = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv);
        assertEquals(View.VISIBLE, size.getVisibility());
        // A 40 x 80 PNG is small, so its size reads in bytes or kilobytes, such as "312 B" or "1.2
        // KB".
        assertTrue(size.getText().toString(), size.getText().toString().matches("[0-9.]+ (B|KB)"));

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Dialog slide = dialog(changer, DialogPhotoBrowserSlidePhotoLibrary.class);
        // Tapping the first grid item opens the slide viewer at position 1 of 2.
        assertEquals("1/2", ((TextView) slide.findViewById(R.id.tvTitle)).getText().toString());
        slide.findViewById(R.id.llShare).performClick();
        Intent chooser = shadowOf(changer).getNextStartedActivity();
        // Share starts a chooser that wraps an ACTION_SEND intent. Its stream is a content URI
        // under the app's fileprovider authority, which is why setUp clears FileProvider's cached
        // roots.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shared = send.getParcelableExtra(Intent.EXTRA_STREAM).toString();
        assertTrue(shared, shared.startsWith("content://" + context.getPackageName() + ".fileprovider/"));

        slide.findViewById(R.id.llDelete).performClick();
        tap("OK");
        assertEquals(1, folder.list().length);
        // The one file left is not the shared one, which shows that the delete removed the photo
        // being viewed.
        assertFalse(shared.endsWith(folder.list()[0]));
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(List.of("1"), numbers(changer));

        library.findViewById(R.id.ivRight).performClick();
        // Delete all asks for confirmation; after OK both the folder and the grid are empty.
        tap("Delete all photos");
        tap("OK");
        assertEquals(0, folder.list().length);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, changer.findViewById(R.id.tvNoImageAdded).getVisibility());
    }

    @Test
    public void aLongPressInTheLibraryOnlyOpensItsSheet() throws Exception {
        writePhoto(new File(folder, "a.png"));
        grantStorage();
        WallpaperActivity changer = openChanger();
        clickRow(changer, 0);
        View item = ((RecyclerView) dialog(changer, DialogPhotoLibrary.class).findViewById(R.id.gv))
                .findViewHolderForAdapterPosition(0).itemView;
        long t = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the looper by a second while the finger is down lets the long-press callback
        // fire before ACTION_UP arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertNull(changer.getSupportFragmentManager().findFragmentByTag(DialogPhotoBrowserSlidePhotoLibrary.class.getSimpleName()));
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Open"));
    }

    @Test
    public void theLibraryAndItsViewersComeBackWhenTheScreenIsRecreated() throws Exception {
        writePhoto(new File(folder, "a.png"));
        writePhoto(new File(folder, "b.png"));
        grantStorage();
        // Built directly instead of through openChanger, so the controller can recreate this exact
        // activity.
        ActivityController<WallpaperActivity> controller = Robolectric.buildActivity(WallpaperActivity.class).setup();
        WallpaperActivity changer = controller.get();
        ((LinearLayout) changer.findViewById(R.id.llImages)).getChildAt(0).performClick();
        tap("Open");
        String opened = ((TextView) dialog(changer, DialogPhotoBrowser.class).findViewById(R.id.tvTitle)).getText().toString();
        clickRow(changer, 0);
        ((RecyclerView) dialog(changer, DialogPhotoLibrary.class).findViewById(R.id.gv))
                .findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();

        // recreate destroys the activity and builds a new one from its saved state. The dialogs
        // are looked up again by tag on the new instance.
        changer = controller.recreate().get();
        idle();
        assertEquals(opened, ((TextView) dialog(changer, DialogPhotoBrowser.class).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("2/2", ((TextView) dialog(changer, DialogPhotoBrowserSlidePhotoLibrary.class).findViewById(R.id.tvTitle)).getText().toString());
        DialogPhotoLibrary library = (DialogPhotoLibrary) changer.getSupportFragmentManager()
                .findFragmentByTag(DialogPhotoLibrary.class.getSimpleName());
        // The long-click handler is called directly with no view and position 0, standing in for a
        // long press on the first item.
        library.onRVlongClick(null, 0);
        tap("Delete");
        tap("OK");
        assertEquals(1, folder.list().length);
        assertEquals(List.of("1"), numbers(changer));
    }

    @Test
    public void settingsRowsAreKeptAndShownAgain() {
        WallpaperActivity changer = openChanger();
        clickRow(changer, 1);
        tap("5 seconds");
        clickRow(changer, 2);
        clickRow(changer, 3);
        clickRow(changer, 4);
        assertEquals(5000, WallpaperSettings.getDisplayTime(context));
        assertFalse(WallpaperSettings.isUseRandom(context));
        assertFalse(WallpaperSettings.isUseDoubleTab(context));
        assertTrue(WallpaperSettings.isUseScreenOn(context));

        // A second changer is a new activity, so its check marks can only come from the stored
        // settings.
        WallpaperActivity again = openChanger();
        assertFalse(again.listMenu.get(2).isChecked());
        assertFalse(again.listMenu.get(3).isChecked());
        assertTrue(again.listMenu.get(4).isChecked());
        clickRow(again, 1);
        // The time in force is greyed out; the others can be chosen.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertFalse(findText(sheet, "5 seconds").hasOnClickListeners());
        assertTrue(findText(sheet, "Never").hasOnClickListeners());
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string exactly, or null.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void setWallpaperSendsTheChooserOnlyWithPhotos() throws Exception {
        grantStorage();
        WallpaperActivity changer = openChanger();
        changer.findViewById(R.id.btSetWallpaper).performClick();
        assertEquals("Please add images first", ShadowToast.getTextOfLatestToast());
        assertNotNull(changer.findViewById(R.id.llAddImage).getAnimation());
        assertNull(shadowOf(changer).getNextStartedActivity());

        writePhoto(new File(folder, "a.png"));
        changer.findViewById(R.id.btSetWallpaper).performClick();
        Intent chooser = shadowOf(changer).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(changer, WallpaperChangerService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    /** A surface of 100 x 200 whose every frame is a canvas over its own bitmap. */
    private static class Surface extends BaseSurfaceHolder {
        /**
         * The canvas lent by the latest lock, the count of locks so far, whether a canvas is out,
         * and the engine drawing on this surface.
         */
        Canvas last;
        int frames;
        boolean locked;
        WallpaperService.Engine engine;

        /**
         * The other BaseSurfaceHolder callbacks do nothing here; onAllowLockCanvas returns true so
         * locking is never refused.
         */
        public void onUpdateSurface() {
        }

        public void onRelayoutContainer() {
        }

        public boolean onAllowLockCanvas() {
            return true;
        }

        public boolean isCreating() {
            return false;
        }

        public void setKeepScreenOn(boolean screenOn) {
        }

        public Canvas lockCanvas() {
            frames++;
            locked = true;
            // Each frame gets a new bitmap, so a frame's description holds only what was drawn
            // into that frame.
            return last = new Canvas(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
        }

        /** As a device's surface, it takes back only the canvas it has lent. */
        public void unlockCanvasAndPost(Canvas canvas) {
            // Unlocking twice, or unlocking a canvas this surface did not hand out, fails the
            // test.
            if (!locked || canvas != last) {
                throw new IllegalStateException("Surface was not locked");
            }
            locked = false;
        }

        ShadowLegacyCanvas frame() {
            return Shadow.extract(last);
        }

        /** The file the last frame's photo was read from. */
        String photo() {
            String drawn = frame().getDescription();
            assertTrue(drawn, drawn.contains("Bitmap for file:"));
            // (?s) lets the pattern span line breaks. The path is the run of non-space characters
            // after the marker, up to the next space.
            return drawn.replaceAll("(?s).*Bitmap for file:(\\S+) .*", "$1");
        }

        void doubleTap() {
            long t = SystemClock.uptimeMillis();
            int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
            for (int i = 0; i < actions.length; i++) {
                // Taps 0 and 1 go down at t and t + 100, and each lift comes 50 ms after its
                // press. The 400 ms idle afterwards lets any delayed tap handling run.
                long down = t + (i / 2) * 100;
                engine.onTouchEvent(MotionEvent.obtain(down, down + (i % 2) * 50, actions[i], 50, 50, 0));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
    }

    private static Surface showWallpaper() {
        Surface surface = new Surface();
        // The engine comes from a service Robolectric has created, as the system would create it.
        surface.engine = Robolectric.setupService(WallpaperChangerService.class).onCreateEngine();
        // The engine draws on its own getSurfaceHolder().
        ReflectionHelpers.setField(surface.engine, "mSurfaceHolder", surface);
        // The calls follow a device surface's order: engine created, surface created, sized to 100
        // x 200, then shown. The first frame is drawn along the way.
        surface.engine.onCreate(surface);
        surface.engine.onSurfaceCreated(surface);
        surface.engine.onSurfaceChanged(surface, PixelFormat.RGBX_8888, 100, 200);
        surface.engine.onVisibilityChanged(true);
        return surface;
    }

    @Test
    public void serviceDrawsThePhotosScaledInTurnAfterTheDisplayTime() throws Exception {
        for (String name : new String[]{"a.png", "b.jpg", "c.png"}) {
            writePhoto(new File(folder, name));
        }
        // The tests in this file treat random order as on by default, so this call turns it off.
        WallpaperSettings.updateIsUseRandom(context);
        WallpaperSettings.updateDisplayTime(context, 5000);
        long start = System.currentTimeMillis();
        Surface surface = showWallpaper();
        String first = surface.photo();
        // The 40 x 80 photo is scaled to the 100 x 200 surface.
        assertTrue(surface.frame().getDescription().contains("scale=2.5 2.5"));
        // The engine times the display on the wall clock, so this waits for it.
        TestSupport.waitFor("the next photo", () -> !surface.photo().equals(first));
        assertTrue(System.currentTimeMillis() - start >= 5000);
        String second = surface.photo();
        surface.doubleTap();
        String third = surface.photo();
        // Three distinct files across three frames show that each photo was drawn once before any
        // repeat.
        assertEquals(3, new HashSet<>(List.of(first, second, third)).size());
        surface.doubleTap();
        assertEquals(first, surface.photo());
    }

    @Test
    public void doubleTapAndScreenOffChangeThePhotoOnlyWhenSet() throws Exception {
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            writePhoto(new File(folder, name));
        }
        Surface surface = showWallpaper();
        // Random order (the default) never shows the same photo twice in a row.
        for (int i = 0; i < 5; i++) {
            String before = surface.photo();
            surface.doubleTap();
            assertNotEquals(before, surface.photo());
        }
        // The frame count is taken before the broadcasts, to show that nothing extra is drawn.
        int frames = surface.frames;
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(frames, surface.frames);

        WallpaperSettings.updateIsUseDoubleTab(context);
        WallpaperSettings.updateIsUseScreenOn(context);
        surface.doubleTap();
        assertEquals(frames, surface.frames);
        String before = surface.photo();
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(frames + 1, surface.frames);
        assertNotEquals(before, surface.photo());
    }

    @Test
    public void anUnreadablePhotoIsPassedOverAndTheCycleGoesOn() throws Exception {
        folder.mkdirs();
        Files.write(new File(folder, "bad.png").toPath(), "not an image".getBytes());
        // Invalid data is then not turned into a placeholder bitmap, so the text file fails to
        // decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        WallpaperSettings.updateDisplayTime(context, 5000);
        Surface surface = showWallpaper();
        // The failed photo must not leave the surface locked.
        assertFalse(surface.locked);
        writePhoto(new File(folder, "a.png"));
        // With a display time of 5000 ms, finding a.png drawn after only 200 ms shows that the
        // unreadable file did not hold the cycle for the full display time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(new File(folder, "a.png").getPath(), surface.photo());
    }

    @Test
    public void aDestroyedEngineNoLongerDrawsOnScreenOff() throws Exception {
        writePhoto(new File(folder, "a.png"));
        WallpaperSettings.updateIsUseScreenOn(context);
        Surface surface = showWallpaper();
        surface.engine.onDestroy();
        int frames = surface.frames;
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(frames, surface.frames);
    }

    @Test
    public void serviceWithoutPhotosDrawsTheAppNameAndNoImageText() {
        Surface surface = showWallpaper();
        ShadowLegacyCanvas frame = surface.frame();
        assertEquals(2, frame.getTextHistoryCount());
        assertEquals("HD Backgrounds", frame.getDrawnTextEvent(0).text);
        assertEquals("No images added yet", frame.getDrawnTextEvent(1).text);
    }

    @Test
    public void theAskedActionRunsOnceStorageIsGranted() {
        WallpaperActivity changer = openChanger();
        changer.findViewById(R.id.llAddImage).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(changer).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);

        // Robolectric records the permission request as a started activity. Taking it off the
        // queue here means the later checks see only what the result leads to.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(changer).getNextStartedActivity().getAction());
        int denied = PackageManager.PERMISSION_DENIED;
        changer.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{denied, denied});
        assertNull(shadowOf(changer).getNextStartedActivity());

        grantStorage();
        int granted = PackageManager.PERMISSION_GRANTED;
        changer.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{granted, granted});
        assertEquals(ImagePickerActivity.class.getName(),
                shadowOf(changer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyLibraryShowsItsEmptyImageAndTogglesSizes() {
        grantStorage();
        WallpaperActivity changer = openChanger();
        clickRow(changer, 0);
        Dialog library = dialog(changer, DialogPhotoLibrary.class);
        assertEquals(View.VISIBLE, library.findViewById(R.id.ivEmpty).getVisibility());
        library.findViewById(R.id.ivRight).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertFalse(findText(sheet, "Delete all photos").hasOnClickListeners());
        tap("Show photo size");
        assertTrue(AppSettings.isShowPhotoSize(changer));
    }
}
