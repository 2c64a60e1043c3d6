/*
 * Robolectric tests of the start-up path from SplashActivity through GetStartActivity and
 * SkipActivity to HomeActivity and, on back, ExitActivity, run against the local WallServer. setUp
 * restarts the server, clears the Admob_Key statics and stores in AppPrefrence what the splash
 * would store, so a screen can also be built directly. The post, token and serverKnowsDevice
 * helpers call the server over HTTP to set up or check device registration apart from the app.
 * Each screen change is awaited with TestSupport.next, which advances the main looper and fails
 * after 10 s.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds;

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
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.ExitActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.GetStartActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.HomeActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.SkipActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Key;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.RetrofitBuilder;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.AppPrefrence;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.SplashActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

import wallserver.WallServer;

/** Issue 2: the start-up chain from the launcher to the hub. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Base of every server call; setUp stores it as the app's base URL, so the app's Retrofit
     * calls and the direct post calls reach the same server.
     */
    private static final String API = "http://127.0.0.1:8089/api/";

    @Before
    public void setUp() throws Exception {
        // Stopping before starting gives each test a fresh server: a restarted server no longer
        // knows registered devices, as secondLaunchGoesOnAfterTheTokenAlone shows.
        WallServer.stop();
        TestSupport.startServer();
        // The Admob_Key statics are reset so that "on" or "off" can only come from this test's
        // config load, and version 1 keeps the update dialog away unless a test raises it.
        Admob_Key.Adstatus = "";
        Admob_Key.live = "";
        Admob_Key.version = 1;
        // what the splash stores from the config and the token call
        AppPrefrence prefs = new AppPrefrence(RuntimeEnvironment.getApplication());
        prefs.setBaseurl(API);
        prefs.setbanner("http://127.0.0.1:8089/banner/");
        prefs.setAuthtoken(token());
        Admob_Key.native_num = "4";
    }

    /**
     * Builds the splash up to resumed and waits until it starts GetStartActivity; next fails if a
     * different screen starts or none starts within 10 s.
     */
    private static GetStartActivity launch() {
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get(), GetStartActivity.class);
    }

    /** Calls the stand-in server directly, as another app install or the shop's back office would. */
    private static String post(String path, String token, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(API + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The token call itself passes null and goes without an Authorization header.
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Delimiting by "\\A", the start of input, makes next() return the whole response body as
        // one token. An error status makes getInputStream throw, so the test fails.
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    private static String token() throws Exception {
        // Both .* parts let replaceAll swap the whole answer for the captured group, so
        // {"status":200,"token":"abc"} becomes abc; an answer without a token field comes back
        // unchanged.
        return post("token", null, "").replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
    }

    private static boolean serverKnowsDevice() throws Exception {
        // Uses the ANDROID_ID that TestSupport.startServer gives the device, with a fresh token on
        // every call; only a "status":200 answer counts as known.
        return post("verifydetails", token(), "{\"deviceID\":\"robolectric-device\"}").contains("\"status\":200");
    }

    @Test
    public void firstLaunchLoadsCatalogsAndConfigAndRegistersTheDevice() throws Exception {
        // The device is checked as unknown before the launch, so the last assertion shows that the
        // splash registered it.
        assertFalse(serverKnowsDevice());
        launch();
        assertFalse(App.getmRecyclerViewItems4K().isEmpty());
        assertFalse(App.getmRecyclerViewItems4D().isEmpty());
        assertFalse(App.getmRecyclerViewItemsLive().isEmpty());
        assertEquals("on", Admob_Key.Adstatus);
        assertEquals("http://127.0.0.1:8089/wallpaper/thumb/", RetrofitBuilder.thumburl);
        assertFalse(new AppPrefrence(RuntimeEnvironment.getApplication()).getapp_first());
        assertTrue(serverKnowsDevice());
    }

    @Test
    public void secondLaunchGoesOnAfterTheTokenAlone() throws Exception {
        launch();
        // Restarting drops the registration made by the first launch, so a second launch that
        // verified or registered would leave the device known again.
        WallServer.stop();
        WallServer.start();
        launch();
        assertFalse("the second launch must not verify or register again", serverKnowsDevice());
    }

    @Test
    public void aPaidDeviceTurnsAdsOffForTheSession() throws Exception {
        // Registers the device as paid before the app starts, so the splash's verify call finds
        // purchase_status 1.
        post("userdetails", token(), "{\"deviceID\":\"robolectric-device\",\"purchase_status\":1,"
                + "\"purchase_start_time\":\"2026-01-01\",\"purchase_end_time\":\"2027-01-01\"}");
        launch();
        assertEquals("off", Admob_Key.Adstatus);
        assertEquals("off", Admob_Key.qureka);
    }

    /** Mend: a failed token request, an error answer to it or a failed verify call goes on as a token does. */
    @Test
    public void aFailedTokenRequestStillOpensGetStart() throws Exception {
        // With no server the token request fails. The test has no assertions: it passes only if
        // launch still reaches GetStartActivity.
        WallServer.stop();
        launch();
    }

    @Test
    public void anErrorAnswerToTheTokenRequestStillOpensGetStart() throws Exception {
        File dir = Files.createTempDirectory("firestore").toFile();
        // The config is copied with its API path changed to one the server does not serve, so the
        // token request gets an error answer. The property points the config loader at the copy
        // and is cleared in finally so later tests read the normal file.
        String config = new String(Files.readAllBytes(Paths.get("stubs/data/firestore/wallpaper.json")), StandardCharsets.UTF_8);
        Files.write(new File(dir, "wallpaper.json").toPath(), config.replace("8089/api/\"", "8089/none/\"").getBytes(StandardCharsets.UTF_8));
        System.setProperty("firestore.dir", dir.getPath());
        try {
            launch();
        } finally {
            System.clearProperty("firestore.dir");
        }
    }

    @Test
    public void aFailedVerifyCallStillOpensGetStartAndVerifiesNextTime() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the config", () -> Admob_Key.Adstatus.equals("on"));
        // The token answer waits on the main looper; the verify call then finds no server.
        Thread.sleep(500);
        // The server is stopped only after the token has arrived, so only the verify call fails;
        // app_first then stays true, so the next launch verifies again.
        WallServer.stop();
        next(splash, GetStartActivity.class);
        assertTrue(new AppPrefrence(RuntimeEnvironment.getApplication()).getapp_first());
    }

    @Test
    public void getStartShowsTheCarouselAndStartOpensTheIntroOnlyTheFirstTime() throws Exception {
        GetStartActivity start = launch();
        ViewPager pager = start.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        // waitFor advances the looper clock in 100 ms steps, which lets the carousel's timer move
        // it from page 0 to page 1.
        waitFor("the carousel to turn", () -> pager.getCurrentItem() == 1);
        assertNotNull(start.findViewById(R.id.dots_indicator));

        // The first Start opens the intro; the second, on the same screen, goes straight to the
        // hub.
        start.findViewById(R.id.start).performClick();
        next(start, SkipActivity.class);
        start.findViewById(R.id.start).performClick();
        next(start, HomeActivity.class);
    }

    @Test
    public void liveFalseBlocksWithADialogThatOpensTheAppLink() throws Exception {
        // A live flag of "false" makes GetStartActivity show a dialog whose button opens app_url.
        // Afterwards Start launches nothing.
        Admob_Key.live = "false";
        Admob_Key.app_url = "https://example.com/app";
        GetStartActivity start = Robolectric.buildActivity(GetStartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.down).performClick();
        Intent opened = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/app", opened.getDataString());
        start.findViewById(R.id.start).performClick();
        assertNull("no way past the dialog", shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() {
        // A version above the installed one brings up the update dialog; its button opens a link
        // that names this app's package.
        Admob_Key.version = 5;
        GetStartActivity start = Robolectric.buildActivity(GetStartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.down).performClick();
        assertTrue(shadowOf(start).getNextStartedActivity().getDataString().contains(start.getPackageName()));
    }

    @Test
    public void theIntroPagesThroughToTheHub() {
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        ViewPager pager = skip.findViewById(R.id.pager);
        TextView next = skip.findViewById(R.id.next);
        TextView back = skip.findViewById(R.id.back);
        // Four clicks walk pages 1 to 4, the last of five pages, where the buttons read Finish and
        // Back.
        for (int page = 1; page < 5; page++) {
            next.performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals("Finish", next.getText().toString());
        assertEquals("Back", back.getText().toString());
        back.performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Skip", back.getText().toString());
        // Back has turned into Skip on page 3, and pressing it leaves the intro for the hub.
        back.performClick();
        next(skip, HomeActivity.class);

        // A fresh intro set straight to the last page shows that Finish also opens the hub.
        SkipActivity again = Robolectric.buildActivity(SkipActivity.class).setup().get();
        ((ViewPager) again.findViewById(R.id.pager)).setCurrentItem(4);
        again.findViewById(R.id.next).performClick();
        next(again, HomeActivity.class);
    }

    @Test
    public void backOnTheHubOpensTheExitScreenWhichClosesTheApp() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Back on the hub opens ExitActivity instead of closing; the exit screen animates the
        // heart and finishes itself once the looper clock has moved on.
        home.onBackPressed();
        ExitActivity exit = next(home, ExitActivity.class);
        assertNotNull(exit.findViewById(R.id.iv_Heart).getAnimation());
        waitFor("the exit", exit::isFinishing);
    }
}
