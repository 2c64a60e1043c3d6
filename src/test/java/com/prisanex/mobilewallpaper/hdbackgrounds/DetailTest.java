/*
 * Checks the wallpaper detail screen, reached through the hub's Categories tab and the Nature
 * list, and its share screen, against the local WallServer. detail() drives that path to a
 * SimpleImageActivity on a chosen image; download, setAs, chosen and saved check that an image
 * lands in the external Pictures folder and is offered through a chooser with a FileProvider
 * content uri. Tests set Admob_Key static fields (pcc, the rewarded unit ids, Adflag) directly to
 * steer the download counter and the rewarded ad flow, and read the running server's likes map by
 * reflection. setUp restarts the server and clears FileProvider's static cache before each test.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds;

import static com.prisanex.mobilewallpaper.hdbackgrounds.TestSupport.home;
import static com.prisanex.mobilewallpaper.hdbackgrounds.TestSupport.next;
import static com.prisanex.mobilewallpaper.hdbackgrounds.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ImageDecoder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.HomeActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.ImageListActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.ShareActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.SimpleImageActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.WallpaperActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Key;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.CustomProgressDialog;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.RetrofitBuilder;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.SharedPreferenceIdea;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.Datum;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.ImageListModel;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.MainActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.PreviewActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.wallFragments.CategoryFragmnet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import wallserver.WallServer;

/** Issue 5: the wallpaper detail screen (opened from the hub's Categories → Nature list) and its share screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DetailTest.FileImageDecoder.class)
public class DetailTest {

    /** Robolectric shadows no SDK 35 ImageDecoder.nCreate(FileDescriptor, long, ...): an ImageView fails on a content uri. */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
            // Reads the file through a stream over the same descriptor, handing the stream-based
            // nCreate an 8192-byte array as its read buffer.
            return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, source);
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Run after each server start so the provider's roots are rebuilt for this test's storage
        // folder.
        freshFileProvider();
    }

    /** FileProvider keeps its roots in a static; each test has its own external storage folder. */
    static void freshFileProvider() throws Exception {
        // sCache is private and static; clearing the map makes the next FileProvider lookup build
        // its roots again from the current external storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static File saved(String name) {
        // The external Pictures folder, where saved downloads are expected.
        return new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_PICTURES, name);
    }

    /** Categories tab → Nature (images 101-104, "4k_nature_0N_thb") → the image at index. */
    static SimpleImageActivity detail(HomeActivity home, int index) {
        RecyclerView[] categories = new RecyclerView[1];
        // Polls until the Categories fragment has a view whose grid shows at least one row; the
        // last matching fragment found wins.
        waitFor("categories", () -> {
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CategoryFragmnet && fragment.getView() != null) {
                    categories[0] = fragment.getView().findViewById(R.id.list);
                }
            }
            return categories[0] != null && categories[0].getChildCount() > 0;
        });
        // The first category row is Nature.
        categories[0].getChildAt(0).findViewById(R.id.ll_Category).performClick();
        ImageListActivity nature = next(home, ImageListActivity.class);
        RecyclerView images = nature.findViewById(R.id.rv_ImageList);
        waitFor("images", () -> images.getChildCount() > index);
        // the list loads again at once (its end shows): let that answer before the tap
        long end = System.currentTimeMillis() + 1000;
        waitFor("the list to settle", () -> System.currentTimeMillis() > end);
        // The Nature list has four images and its first ad row comes after them, so indices 0 to 3
        // are data rows.
        images.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.ll_ImageList).performClick();
        return next(nature, SimpleImageActivity.class);
    }

    static Intent started(Activity activity) {
        Intent[] intent = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so each call returns one not yet
        // read.
        waitFor("a started activity", () -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    static Uri content(File file) {
        // The expected uri: the app's fileprovider authority, the pictures path and the file's
        // name.
        return Uri.parse("content://com.prisanex.mobilewallpaper.hdbackgrounds.fileprovider/pictures/" + file.getName());
    }

    /** A chooser over the intent, whose content uri names the saved file. */
    static Intent chosen(Intent chooser, String action, File file) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        // A send carries the uri as EXTRA_STREAM, while attach-data carries it as the intent's
        // data.
        Uri uri = action.equals(Intent.ACTION_SEND) ? target.getParcelableExtra(Intent.EXTRA_STREAM) : target.getData();
        assertEquals(content(file), uri);
        // More than 1 KB, so an empty or barely written file fails.
        assertTrue(file.length() > 1024);
        return target;
    }

    static void setAs(Intent chooser, File file) {
        Intent target = chosen(chooser, Intent.ACTION_ATTACH_DATA, file);
        // The read grant lets the receiving app open the content uri.
        assertTrue((target.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app's network check fails.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The download dialog's HD or 4K entry. */
    static void download(SimpleImageActivity detail, int entry) {
        detail.findViewById(R.id.iv_Download).performClick();
        // The latest dialog is the download choice opened by the tap; entry is ll_HD or ll_4K.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    private static void page(SimpleImageActivity detail, int page) {
        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(page);
        // Idling processes the page change before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An HD download of the page with the counter used up: a rewarded ad first, then "Set as". */
    private static void downloadAtZero(SimpleImageActivity detail, int page) {
        // A zero counter makes the HD download show a rewarded ad first.
        Admob_Key.pcc = 0;
        page(detail, page);
        download(detail, R.id.ll_HD);
        assertTrue(adDialog().isShowing());
        // Page index to image name: page 2 gives "4k_nature_03_hd.jpg".
        setAs(started(detail), saved("4k_nature_0" + (page + 1) + "_hd.jpg"));
    }

    private static int favIcon(SimpleImageActivity detail) {
        // The resource id the favourite icon's drawable was created from.
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_Fav)).getDrawable()).getCreatedFromResId();
    }

    @SuppressWarnings("unchecked")
    private static int likes(int imageId) throws Exception {
        // running is a static field holding the server instance, and likes is that instance's
        // per-image map.
        Field running = WallServer.class.getDeclaredField("running");
        Field likes = WallServer.class.getDeclaredField("likes");
        running.setAccessible(true);
        likes.setAccessible(true);
        return ((Map<Integer, Integer>) likes.get(running.get(null))).get(imageId);
    }

    /** The latest "Showing Ad..." box. */
    private static Dialog adDialog() {
        Dialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Keeps the last CustomProgressDialog in shown order, or null if none was shown.
            shown = dialog instanceof CustomProgressDialog ? dialog : shown;
        }
        return shown;
    }

    @Test
    public void browseShowsTheListsHdImagesFromTheTappedOneWithTheTitle() {
        SimpleImageActivity detail = detail(home(), 1);
        ViewPager pager = detail.findViewById(R.id.pager);
        assertEquals("Nature", ((TextView) detail.findViewById(R.id.tv_Title)).getText().toString());
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Tapped index 1 of the Nature list is image 102.
        assertEquals(102, (int) ((List<ImageListModel>) detail.getIntent().getBundleExtra("BUNDLE").getSerializable("ARRAYLIST")).get(1).getImageID());
        // pages 0-2 are made; each loads its "_hd.webp" from the server's hd folder
        waitFor("HD pages", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Every made page must have a drawable; the wait ends only once three pages exist
                // and all are filled.
                if (((ImageView) pager.getChildAt(i).findViewById(R.id.image)).getDrawable() == null) {
                    return false;
                }
            }
            return pager.getChildCount() == 3;
        });
    }

    @Test
    public void downloadHdSavesScansOffersSetAsAndAtZeroARewardedAdRefillsTheCounterFirst() {
        SimpleImageActivity detail = detail(home(), 1);
        // The counter starts at 3 here and one HD download from the server takes it to 2.
        assertEquals(3, Admob_Key.pcc);
        download(detail, R.id.ll_HD);
        File hd = saved("4k_nature_02_hd.jpg");
        setAs(started(detail), hd);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(hd.getAbsolutePath()));
        assertEquals(2, Admob_Key.pcc);
        // saved already: straight to "Set as"
        hd.setLastModified(1000);
        download(detail, R.id.ll_HD);
        setAs(started(detail), hd);
        assertEquals(1000, hd.lastModified());
        assertEquals(2, Admob_Key.pcc);

        // At zero the rewarded ad shows, then the counter is back at 3 and the ad box is closed.
        downloadAtZero(detail, 2);
        assertEquals(3, Admob_Key.pcc);
        assertFalse(adDialog().isShowing());
    }

    @Test
    public void whenBothRewardedAdsFailTheAdDialogClosesAndTheDownloadRuns() {
        SimpleImageActivity detail = detail(home(), 1);
        // Empty unit ids make both rewarded loads fail; under each flag the box must close and the
        // download still run, on pages 1 and then 2 so each saves a new file.
        Admob_Key.ADMOB_REWARDED_ID = "";
        Admob_Key.ADX_REWARDED_ID = "";
        for (String flag : new String[]{"admob", "adx"}) {
            Admob_Key.Adflag = flag;
            downloadAtZero(detail, flag.equals("admob") ? 1 : 2);
            assertFalse(adDialog().isShowing());
        }
    }

    @Test
    public void afterTheFirstUnitFailsTheFallbackAdJustLoadedIsShownNotTheSpentOne() {
        SimpleImageActivity detail = detail(home(), 0);
        int page = 0;
        // Pages 0 and 1 for the first flag, 2 and 3 for the second, so every download saves a file
        // not yet on disk.
        for (String flag : new String[]{"admob", "adx"}) {
            Admob_Key.Adflag = flag;
            Admob_Key.ADMOB_REWARDED_ID = "stub-rewarded";
            Admob_Key.ADX_REWARDED_ID = "stub-adx-rewarded";
            downloadAtZero(detail, page++);
            // the first unit fails now: its ad was shown above
            if (flag.equals("admob")) {
                Admob_Key.ADMOB_REWARDED_ID = "";
            } else {
                Admob_Key.ADX_REWARDED_ID = "";
            }
            downloadAtZero(detail, page++);
            assertEquals(3, Admob_Key.pcc);
        }
    }

    @Test
    public void download4kSavesTheUhdImageWhileTheCounterLasts() {
        SimpleImageActivity detail = detail(home(), 1);
        // From a counter of 3 a 4K download saves the _uhd.jpg file and takes the counter to 2.
        download(detail, R.id.ll_4K);
        setAs(started(detail), saved("4k_nature_02_uhd.jpg"));
        assertEquals(2, Admob_Key.pcc);

        // At zero a 4K download does nothing within two seconds: no screen starts and no file is
        // saved.
        Admob_Key.pcc = 0;
        page(detail, 2);
        download(detail, R.id.ll_4K);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(saved("4k_nature_03_uhd.jpg").exists());
    }

    @Test
    public void aFailedDownloadSaysSoWithoutACrashAndAFailedShareSendsNoOlderImage() {
        SimpleImageActivity detail = detail(home(), 1);
        // Kept so the working url can be restored after the failing download.
        String hdurl = RetrofitBuilder.hdurl;
        // a folder the server lacks: the image download gets HTTP 404
        RetrofitBuilder.hdurl = hdurl.replace("/hd/", "/none/");
        download(detail, R.id.ll_HD);
        waitFor("the failure", () -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(saved("4k_nature_02_hd.jpg").exists());

        RetrofitBuilder.hdurl = hdurl;
        download(detail, R.id.ll_HD);
        setAs(started(detail), saved("4k_nature_02_hd.jpg"));
        // Page 2's image is not saved; with the url broken again the share must fail and start no
        // screen, rather than send the 02 image saved before.
        page(detail, 2);
        RetrofitBuilder.hdurl = hdurl.replace("/hd/", "/none/");
        ShadowToast.reset();
        detail.findViewById(R.id.iv_Share).performClick();
        waitFor("the failure", () -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void shareOpensTheShareScreenWhoseButtonsSendTheImage() throws Exception {
        SimpleImageActivity detail = detail(home(), 1);
        detail.findViewById(R.id.iv_Share).performClick();
        ShareActivity share = next(detail, ShareActivity.class);
        File hd = saved("4k_nature_02_hd.jpg");
        // The share leaves the saved file's content uri in the static urishare field.
        assertEquals(content(hd), SimpleImageActivity.urishare);
        assertNotNull(((ImageView) share.findViewById(R.id.iv_Share)).getDrawable());

        int[] buttons = {R.id.iv_WhatsApp, R.id.iv_InstaGram, R.id.iv_FaceBook, R.id.iv_SnapChat, R.id.iv_Messanger, R.id.iv_Twitter, R.id.iv_Skype};
        String[] apps = {"WhatsApp com.whatsapp", "Instagram com.instagram.android", "Facebook com.facebook.katana",
                "Snapchat com.snapchat.android", "Messenger com.facebook.orca", "Twitter com.twitter.android", "Skype com.skype.raider"};
        // With activity checking on, starting an intent that no activity resolves fails, so each
        // button first finds its app missing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int i = 0; i < buttons.length; i++) {
            // Each entry is "name package", split on the space.
            String[] app = apps[i].split(" ");
            share.findViewById(buttons[i]).performClick();
            assertEquals("Install " + app[0] + " First...", ShadowToast.getTextOfLatestToast());
            // now installed
            ComponentName activity = new ComponentName(app[1], app[1] + ".Share");
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            shadowOf(share.getPackageManager()).addActivityIfNotPresent(activity);
            shadowOf(share.getPackageManager()).addIntentFilterForActivity(activity, filter);
            share.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            // The send must target that package and carry the saved file's content uri.
            assertEquals(app[1], sent.getPackage());
            assertEquals(content(hd), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // Checking off again, so the chooser intents of the last two buttons start without a
        // matching activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        share.findViewById(R.id.iv_More).performClick();
        chosen(shadowOf(share).getNextStartedActivity(), Intent.ACTION_SEND, hd);
        share.findViewById(R.id.iv_SetWallpaper).performClick();
        setAs(shadowOf(share).getNextStartedActivity(), hd);

        // a saved image is shared as it is, not downloaded again
        hd.setLastModified(1000);
        detail.findViewById(R.id.iv_Share).performClick();
        next(detail, ShareActivity.class);
        assertEquals(1000, hd.lastModified());
    }

    @Test
    public void favouriteSavesAndLikesThenASecondTapRemovesAndDislikes() throws Exception {
        SimpleImageActivity detail = detail(home(), 1);
        // The server's count before the first tap; a like adds one and a dislike takes it back.
        int likes = likes(102);
        SharedPreferenceIdea favourites = new SharedPreferenceIdea();
        assertEquals(R.drawable.iv_fav, favIcon(detail));
        detail.findViewById(R.id.iv_Fav).performClick();
        waitFor("Like", () -> "Like".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(likes + 1, likes(102));
        assertEquals(R.drawable.ic_fav, favIcon(detail));
        // The first stored favourite is image 102.
        assertEquals(102, (int) favourites.getFavorites(detail).get(0).getImageID());

        detail.findViewById(R.id.iv_Fav).performClick();
        waitFor("Dislike", () -> "Dislike".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(likes, likes(102));
        assertEquals(R.drawable.iv_fav, favIcon(detail));
        assertTrue(favourites.getFavorites(detail).isEmpty());
    }

    @Test
    public void theFirstPageShownShowsItsSavedFavouriteSoATapRemovesIt() {
        HomeActivity home = home();
        // Stored before the detail screen opens, so the first page shown must read it and show the
        // filled icon.
        ImageListModel saved = new ImageListModel();
        saved.setImageID(102);
        saved.setAlbumImage("4k_nature_02_thb");
        new SharedPreferenceIdea().addFavorite(home, saved);
        SimpleImageActivity detail = detail(home, 1);
        assertEquals(R.drawable.ic_fav, favIcon(detail));
        detail.findViewById(R.id.iv_Fav).performClick();
        assertTrue(new SharedPreferenceIdea().getFavorites(detail).isEmpty());
    }

    @Test
    public void reportOpensTheReasonsAndAReasonMailsTheImageId() {
        SimpleImageActivity detail = detail(home(), 1);
        detail.findViewById(R.id.iv_Report).performClick();
        // The report icon opens a popup; its report entry opens the reasons dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.report).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        assertEquals("Report Item ID: 102", ((TextView) reasons.findViewById(R.id.report_id)).getText().toString());
        reasons.findViewById(R.id.r2).performClick();
        // The reason starts a chooser whose EXTRA_INTENT is the mail, and the detail screen
        // finishes.
        Intent mail = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Report Item ID: 102", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Please briefly explain why you found it Copyright violation", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void previewOpensThePreviewOfThisImageAndAutoChangeTheChanger() {
        SimpleImageActivity detail = detail(home(), 1);
        detail.findViewById(R.id.iv_preview).performClick();
        PreviewActivity preview = next(detail, PreviewActivity.class);
        // The preview is asked for as 4K, and its datum's preview url is the HD webp of image 102
        // on the local server.
        assertEquals(MainActivity.TYPE_4K, preview.getIntent().getStringExtra("type"));
        Datum datum = preview.getIntent().getParcelableExtra("datum");
        assertEquals("http://127.0.0.1:8089/wallpaper/hd/4k_nature_02_hd.webp", datum.getPreview());
        // Auto change opens the wallpaper changer screen.
        detail.findViewById(R.id.iv_AutoChange).performClick();
        next(detail, WallpaperActivity.class);
    }

    @Test
    public void offlineDownloadAndShareShowTheNetworkDialog() {
        SimpleImageActivity detail = detail(home(), 1);
        offline();
        download(detail, R.id.ll_HD);
        assertEquals("Network Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // the code spends the unit before its network check
        assertEquals(2, Admob_Key.pcc);
        // Cleared so the next assertion reads the dialog the share tap opens, not the one before.
        ShadowAlertDialog.reset();
        detail.findViewById(R.id.iv_Share).performClick();
        assertEquals("Network Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Offline, neither tap saves the file nor starts a screen.
        assertFalse(saved("4k_nature_02_hd.jpg").exists());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
