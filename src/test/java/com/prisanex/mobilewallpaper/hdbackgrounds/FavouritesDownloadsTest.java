/*
 * Robolectric tests open the Favourites and Downloads screens from the home screen and check their
 * lists against what was favourited or saved. Before each test, setUp starts the local test server
 * and calls DetailTest.freshFileProvider. Each test gets a HomeActivity from TestSupport, taps an
 * entry and takes the screen it starts with next. Row actions go through tap, which clicks a row
 * button and then the HD or 4K entry of the dialog that opens. The results are checked through
 * saved files, media-scanner broadcasts, toasts, dialogs and share intents.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds;

import static com.prisanex.mobilewallpaper.hdbackgrounds.DetailTest.chosen;
import static com.prisanex.mobilewallpaper.hdbackgrounds.DetailTest.content;
import static com.prisanex.mobilewallpaper.hdbackgrounds.DetailTest.saved;
import static com.prisanex.mobilewallpaper.hdbackgrounds.DetailTest.started;
import static com.prisanex.mobilewallpaper.hdbackgrounds.TestSupport.next;
import static com.prisanex.mobilewallpaper.hdbackgrounds.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.DownloadActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.FavouriteActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.HomeActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.ShareActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.SimpleImageActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.RetrofitBuilder;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.SharedPreferenceIdea;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.ImageListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Issue 5: the hub's Favourites and Downloads screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DetailTest.FileImageDecoder.class)
public class FavouritesDownloadsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        DetailTest.freshFileProvider();
    }

    /** The row's button, then the HD or 4K entry of the dialog it opens. */
    private static void tap(View row, int button, int entry) {
        row.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    /**
     * Walks every broadcast the application has sent, looking for a media-scanner request whose
     * data is this file's file URI. It returns false when none matches, so waitFor can poll it
     * until the save has been announced.
     */
    private static boolean scanned(File file) {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction()) && Uri.fromFile(file).equals(intent.getData())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void withNothingSavedBothScreensShowTheirEmptyView() {
        HomeActivity home = TestSupport.home();
        home.findViewById(R.id.home_favourite).performClick();
        FavouriteActivity favourites = next(home, FavouriteActivity.class);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.ll_noData).getVisibility());
        home.findViewById(R.id.home_download).performClick();
        DownloadActivity downloads = next(home, DownloadActivity.class);
        waitFor("the list", () -> downloads.<RecyclerView>findViewById(R.id.rv_mycreation).getAdapter() != null);
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.ll_noData).getVisibility());
    }

    @Test
    public void favouritesListsTheSavedOneDownloadsSharesAndRemovesIt() throws Exception {
        HomeActivity home = TestSupport.home();
        // Detail index 1 is the image whose saved files are named 4k_nature_02_hd.jpg and
        // 4k_nature_02_uhd.jpg, as the later checks show.
        DetailTest.detail(home, 1).findViewById(R.id.iv_Fav).performClick();
        home.findViewById(R.id.home_favourite).performClick();
        FavouriteActivity favourites = next(home, FavouriteActivity.class);
        RecyclerView list = favourites.findViewById(R.id.rv_Favourite);
        waitFor("the favourite", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals(View.GONE, favourites.findViewById(R.id.ll_noData).getVisibility());

        // The 4K entry writes the uhd file; the size check over 1024 bytes makes an empty or
        // truncated file fail.
        tap(row, R.id.iv_Download, R.id.ll_4K);
        File uhd = saved("4k_nature_02_uhd.jpg");
        waitFor("the 4K image scanned", () -> scanned(uhd));
        assertTrue(uhd.length() > 1024);
        // not saved yet: downloaded, then shared
        tap(row, R.id.iv_Share, R.id.ll_HD);
        File hd = saved("4k_nature_02_hd.jpg");
        // started waits here because the HD file must be downloaded before the chooser opens.
        chosen(started(favourites), Intent.ACTION_SEND, hd);
        // The share above already wrote the HD file, so downloading HD again only gives the
        // already-downloaded toast.
        tap(row, R.id.iv_Download, R.id.ll_HD);
        assertEquals("Image is Already Downloaded. Please check it in Downloads", ShadowToast.getTextOfLatestToast());
        // saved: shared at once
        tap(row, R.id.iv_Share, R.id.ll_4K);
        // No wait is needed: the uhd file exists, so the chooser starts at once.
        chosen(shadowOf(favourites).getNextStartedActivity(), Intent.ACTION_SEND, uhd);

        DetailTest.offline();
        // The HD file exists, yet offline the error dialog is expected, so the connection is
        // checked before existing files.
        tap(row, R.id.iv_Download, R.id.ll_HD);
        assertEquals("Network Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Removing the only favourite empties the adapter, shows the empty view again and empties
        // the stored favourites.
        row.findViewById(R.id.iv_Favourite).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.ll_noData).getVisibility());
        assertTrue(new SharedPreferenceIdea().getFavorites(favourites).isEmpty());
    }

    @Test
    public void aFailedShareSaysSoAndOpensNoChooserAndADoubleTapOnRemoveRemovesOne() {
        HomeActivity home = TestSupport.home();
        SharedPreferenceIdea favourites = new SharedPreferenceIdea();
        // Stores two favourites directly: n = 1 gives ID 101 with album 4k_nature_01_thb, and n =
        // 2 gives ID 102 with 4k_nature_02_thb.
        for (int n = 1; n <= 2; n++) {
            ImageListModel image = new ImageListModel();
            image.setImageID(100 + n);
            image.setAlbumImage("4k_nature_0" + n + "_thb");
            favourites.addFavorite(home, image);
        }
        home.findViewById(R.id.home_favourite).performClick();
        FavouriteActivity screen = next(home, FavouriteActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_Favourite);
        waitFor("the favourites", () -> list.getChildCount() == 2);
        // a folder the server lacks: the image download gets HTTP 404
        RetrofitBuilder.hdurl = RetrofitBuilder.hdurl.replace("/hd/", "/none/");
        tap(list.getChildAt(0), R.id.iv_Share, R.id.ll_HD);
        waitFor("the failure", () -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        // A null next activity means no chooser was opened after the failed download.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Both clicks go to the same row's button, and two favourites must drop to one, not to
        // zero.
        View remove = list.getChildAt(0).findViewById(R.id.iv_Favourite);
        remove.performClick();
        remove.performClick();
        assertEquals(1, favourites.getFavorites(screen).size());
    }

    @Test
    public void downloadsListsTheSavedNewestFirstOpensSharesAndDeletes() throws Exception {
        HomeActivity home = TestSupport.home();
        SimpleImageActivity detail = DetailTest.detail(home, 1);
        // Each started call waits for the activity the download starts, so the HD and 4K downloads
        // run one after the other.
        DetailTest.download(detail, R.id.ll_HD);
        started(detail);
        DetailTest.download(detail, R.id.ll_4K);
        started(detail);
        File hd = saved("4k_nature_02_hd.jpg");
        File uhd = saved("4k_nature_02_uhd.jpg");
        // Setting the HD file one minute (60000 ms) older than the uhd file fixes the newest-first
        // order: uhd is row 0 and hd is row 1.
        hd.setLastModified(uhd.lastModified() - 60000);
        home.findViewById(R.id.home_download).performClick();
        DownloadActivity downloads = next(home, DownloadActivity.class);
        RecyclerView list = downloads.findViewById(R.id.rv_mycreation);
        waitFor("the downloads", () -> list.getChildCount() == 2);
        assertEquals(View.GONE, downloads.findViewById(R.id.ll_noData).getVisibility());

        // Row 0 is the uhd file; opening it must publish its content URI in
        // SimpleImageActivity.urishare and show it in ShareActivity.
        list.getChildAt(0).findViewById(R.id.ll_Download).performClick();
        ShareActivity share = next(downloads, ShareActivity.class);
        assertEquals(content(uhd), SimpleImageActivity.urishare);
        assertNotNull(((ImageView) share.findViewById(R.id.iv_Share)).getDrawable());

        // Row 1 is the hd file; its share intent must carry that file and end its text with the
        // package name.
        list.getChildAt(1).findViewById(R.id.imgShare).performClick();
        Intent sent = chosen(shadowOf(downloads).getNextStartedActivity(), Intent.ACTION_SEND, hd);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.prisanex.mobilewallpaper.hdbackgrounds"));

        list.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        // Deletion runs only after the dialog's positive button; idling the main looper lets the
        // deletion finish before the uhd file, the row count and the untouched hd file are
        // checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(uhd.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(hd.exists());
    }
}
