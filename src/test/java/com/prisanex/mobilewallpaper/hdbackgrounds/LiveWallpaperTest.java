/*
 * Robolectric tests that drive the live-wallpaper flow end to end against local HTTP servers. Each
 * test opens SetLiveWallpaperActivity, either from a row in the home list or with a hand-built
 * intent whose "path" extra is the video URL and whose "name" extra is the file name. The activity
 * saves the video under the external DCIM folder and loops it in its VideoView. The Set button
 * stores the video as the live path and opens the system chooser, and the VideoLiveWallpaper
 * engine then plays that stored video from the files directory. State carries between steps
 * through DCIM, AppStorage and the static SetLiveWallpaperActivity.livepath. The helpers at the
 * end find list rows, build intents, gather progress dialogs and run a socket server that cuts
 * every response short.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds;

import static com.prisanex.mobilewallpaper.hdbackgrounds.TestSupport.home;
import static com.prisanex.mobilewallpaper.hdbackgrounds.TestSupport.next;
import static com.prisanex.mobilewallpaper.hdbackgrounds.TestSupport.open;
import static com.prisanex.mobilewallpaper.hdbackgrounds.TestSupport.texts;
import static com.prisanex.mobilewallpaper.hdbackgrounds.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.HomeActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.LiveNotWorking;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.SetLiveWallpaperActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.wallFragments.HomeFragment;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.AppStorage;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.wpservice.VideoLiveWallpaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Issue 6: live wallpapers from the server (SetLiveWallpaperActivity, VideoLiveWallpaper, LiveNotWorking). */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Every device has a DCIM folder; Robolectric's external storage starts empty.
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
    }

    /** Job 1: home → a live item: the video downloads with a progress dialog into DCIM and loops; the next time it plays from the saved copy. */
    @Test
    public void downloadsIntoDcimThenPlaysTheSavedCopy() throws Exception {
        HomeActivity home = home();
        // A one-element array because a lambda can only capture effectively final locals, so the
        // wait condition stores the row it finds here.
        View[] live = new View[1];
        // The list fills asynchronously, so each poll searches for the HomeFragment and its list
        // again rather than caching a null.
        waitFor("a live item in the home list", () -> (live[0] = liveItem(homeList(home))) != null);
        // The click goes to the row's inner ll_ImageList view, not to the row itself.
        live[0].findViewById(R.id.ll_ImageList).performClick();
        SetLiveWallpaperActivity screen = next(home, SetLiveWallpaperActivity.class);
        Intent intent = screen.getIntent();
        String name = intent.getStringExtra("name");
        // The path must be on the loopback address with any port and end in wlpr_live_<one
        // digit>_mov.mp4, for example wlpr_live_1_mov.mp4; the "name" extra, not this URL, decides
        // the saved file name.
        assertTrue(intent.getStringExtra("path").matches("http://127\\.0\\.0\\.1:\\d+/wallpaper/live/wlpr_live_\\d_mov\\.mp4"));

        // progressDialogs drops duplicates, so index 0 is the one dialog this screen showed.
        ProgressDialog dialog = progressDialogs().get(0);
        assertEquals("Downloading file. Please wait...", shadowOf(dialog).getMessage());
        File saved = dcim(name);
        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.vid));
        // The video path is set only once the download has finished, so this wait also covers the
        // download.
        waitFor("the downloaded video playing", () -> saved.getPath().equals(video.getVideoPath()));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertFalse(dialog.isShowing());
        // ISO_8859_1 maps every byte to one char, so binary MP4 data can be searched for the
        // "ftyp" box type without decoding errors.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1).contains("ftyp"));
        // A fresh player is handed to the screen's prepared listener, and the screen must turn
        // looping on for it.
        MediaPlayer player = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());

        // The same intent again: DCIM already holds the file, so playback must start from it
        // directly.
        ShadowVideoView again = shadowOf((VideoView) open(SetLiveWallpaperActivity.class, intent).findViewById(R.id.vid));
        assertEquals(saved.getPath(), again.getVideoPath());
        assertEquals(ShadowVideoView.START, again.getCurrentVideoState());
        // ShadowDialog keeps every dialog shown during the test, so a count of 1 proves the second
        // screen showed none.
        assertEquals("no second download", 1, progressDialogs().size());
    }

    /** Job 2 and the mend "the chosen video must be the one played": Set stores it, opens the chooser, and the engine plays that video, looping. */
    @Test
    public void setOpensTheChooserAndTheEnginePlaysTheChosenVideo() throws Exception {
        // liveIntent(1) names the file wlpr_live_1_thumbnail.mp4, which the wait below looks for
        // in DCIM.
        SetLiveWallpaperActivity screen = open(SetLiveWallpaperActivity.class, liveIntent(1));
        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.vid));
        waitFor("the download", () -> dcim("wlpr_live_1_thumbnail.mp4").getPath().equals(video.getVideoPath()));

        screen.findViewById(R.id.set).performClick();
        // The stored live default is a slash plus the file name, relative to the files directory
        // rather than to DCIM.
        assertEquals("/wlpr_live_1_thumbnail.mp4", AppStorage.getWallsLiveDef());
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(screen, VideoLiveWallpaper.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // After launching the chooser the screen finishes itself.
        assertTrue(screen.isFinishing());

        // The engine resolves the stored "/wlpr_live_1_thumbnail.mp4" against the files directory;
        // the content check expects the source name wlpr_live_1_mov in the copy, tying it to that
        // download.
        String played = RuntimeEnvironment.getApplication().getFilesDir() + "/wlpr_live_1_thumbnail.mp4";
        assertTrue(new String(Files.readAllBytes(new File(played).toPath()), StandardCharsets.ISO_8859_1).contains("wlpr_live_1_mov"));
        // ShadowMediaPlayer needs media info for a data source before it can prepare it; here that
        // is a duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(played), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created from now on, so the player the engine makes can be
        // inspected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        WallpaperService.Engine engine = Robolectric.setupService(VideoLiveWallpaper.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // Runs the main-looper work posted while the surface was being created, which is where
        // playback starts.
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = players.get(0);
        assertEquals(DataSource.toDataSource(played), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
    }

    /** Mend: a download that breaks off is not left in DCIM to be taken as the cached copy, is not played, and closes the screen, so Set can't take it. */
    @Test
    public void brokenDownloadLeavesNoCachedCopyAndClosesTheScreen() throws Exception {
        // Port 0 picks any free port; the server accepts up to 10 queued connections and listens
        // on loopback only.
        try (ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            Thread serve = new Thread(() -> breakOff(server));
            // A daemon thread, so the blocking accept loop cannot keep the JVM alive after the
            // test.
            serve.setDaemon(true);
            serve.start();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetLiveWallpaperActivity.class)
                    .putExtra("path", "http://127.0.0.1:" + server.getLocalPort() + "/wallpaper/live/wlpr_live_2_mov.mp4")
                    .putExtra("name", "wlpr_live_2_thumbnail.mp4");
            SetLiveWallpaperActivity screen = open(SetLiveWallpaperActivity.class, intent);
            ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.vid));
            // Finishing the screen is the only signal that the failed download has been handled.
            waitFor("the download to end", screen::isFinishing);
            assertNotEquals(ShadowVideoView.START, video.getCurrentVideoState());
            assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        }
        // Checked after the server has closed, so no late write can recreate the file.
        assertFalse(dcim("wlpr_live_2_thumbnail.mp4").exists());
    }

    /** Mend: playing the saved copy makes it the current live path, not the video played before. */
    @Test
    public void savedCopyBecomesTheLivePath() throws Exception {
        File saved = dcim("wlpr_live_3_thumbnail.mp4");
        // Three arbitrary bytes are enough because the screen only needs the file to exist in DCIM
        // to skip the download.
        Files.write(saved.toPath(), new byte[]{1, 2, 3});
        // livepath is static, so it still names the earlier video until the screen replaces it.
        SetLiveWallpaperActivity.livepath = dcim("wlpr_live_1_thumbnail.mp4").getAbsolutePath();
        open(SetLiveWallpaperActivity.class, liveIntent(3));
        assertEquals(saved.getAbsolutePath(), SetLiveWallpaperActivity.livepath);
    }

    /** Mend: a visibility change after the surface is gone does not reach the released player. */
    @Test
    public void visibilityAfterTheSurfaceIsGoneIsIgnored() {
        // A provider answers for every data source, so no path has to be registered in advance.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AppStorage.getInstance(RuntimeEnvironment.getApplication()).setWallsLiveDef("/v.mp4");
        WallpaperService.Engine engine = Robolectric.setupService(VideoLiveWallpaper.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        shadowOf(Looper.getMainLooper()).idle();
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        // The test passes as long as this call throws nothing after the surface and player are
        // gone.
        engine.onVisibilityChanged(false);
    }

    /** Job 3: the help screen opens from the hub. */
    @Test
    public void helpScreenOpensFromTheHub() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.home_live_help).performClick();
        LiveNotWorking help = next(home, LiveNotWorking.class);
        assertTrue(texts(help.getWindow().getDecorView()).contains("Live wallpaper not working?"));
    }

    /**
     * Returns the list of the first HomeFragment that has a view, or null while none does;
     * liveItem accepts that null.
     */
    private static ViewGroup homeList(AppCompatActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.list);
            }
        }
        return null;
    }

    /** The first row showing the live mark. */
    private static View liveItem(ViewGroup list) {
        // A null list ends the loop at once and yields null, so callers can keep polling.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View mark = list.getChildAt(i).findViewById(R.id.img_circle);
            if (mark != null && mark.getVisibility() == View.VISIBLE) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The intent LatestImageListAdapter builds for the live item wlpr_live_n_thumbnail.jpg. */
    private static Intent liveIntent(int n) {
        // Builds the same extras as a home-list click would: a video URL on the test server and a
        // DCIM file name, for example wlpr_live_2_mov.mp4 saved as wlpr_live_2_thumbnail.mp4.
        return new Intent(RuntimeEnvironment.getApplication(), SetLiveWallpaperActivity.class)
                .putExtra("path", "http://127.0.0.1:" + System.getProperty("wallserver.port", "8089") + "/wallpaper/live/wlpr_live_" + n + "_mov.mp4")
                .putExtra("name", "wlpr_live_" + n + "_thumbnail.mp4");
    }

    private static File dcim(String name) {
        return new File(Environment.getExternalStorageDirectory() + "/DCIM/" + name);
    }

    /** The progress dialogs shown, each once (onCreateDialog and showDialog both show it). */
    private static List<ProgressDialog> progressDialogs() {
        List<ProgressDialog> out = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && !out.contains(dialog)) {
                out.add((ProgressDialog) dialog);
            }
        }
        return out;
    }

    /** Answers each request with the start of a long video, then drops the connection (reset). */
    private static void breakOff(ServerSocket server) {
        // For each connection: reads one request of up to 4096 bytes, announces 100000 bytes but
        // sends only 2048 zero bytes, waits one second, then sets SO_LINGER to 0 so that closing
        // sends a reset instead of a normal end. accept throws once the test closes the server,
        // which ends the loop.
        try {
            while (true) {
                try (Socket socket = server.accept()) {
                    socket.getInputStream().read(new byte[4096]);
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Type: video/mp4\r\nContent-Length: 100000\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.write(new byte[2048]);
                    out.flush();
                    Thread.sleep(1000);
                    socket.setSoLinger(true, 0);
                }
            }
        } catch (Exception closed) {
            // the test closed the server
        }
    }
}
