/*
 * Runs the app's first-run path under Robolectric, with TestSupport's server started before any
 * activity is built. Each step passes the current screen and the class expected next to
 * TestSupport.next, and the screen it returns is used for the next clicks.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds;

import static com.prisanex.mobilewallpaper.hdbackgrounds.TestSupport.next;
import static com.prisanex.mobilewallpaper.hdbackgrounds.TestSupport.texts;

import android.app.Activity;

import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.GetStartActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.HomeActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.SkipActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the launcher activity and follows the first-run path as a user
 * does, printing each screen reached and the visible texts of the last one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        // setup() takes the splash activity through create, start and resume, so anything it
        // starts on launch has already run.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        screen = next(screen, GetStartActivity.class);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        screen.findViewById(R.id.start).performClick();
        screen = next(screen, SkipActivity.class);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        // The four clicks here and the one after the loop make five presses of the same button
        // before HomeActivity is expected.
        for (int page = 0; page < 4; page++) {
            screen.findViewById(R.id.next).performClick();
        }
        screen.findViewById(R.id.next).performClick();
        screen = next(screen, HomeActivity.class);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        // texts reads the whole decor view, so the printout covers every visible text in the
        // window, not only the content layout.
        System.out.println("texts: " + texts(screen.getWindow().getDecorView()));
    }
}
