package com.prisanex.mobilewallpaper.hdbackgrounds;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.GetStartActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.HomeActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.SkipActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.SplashActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import wallserver.WallServer;

/** Shared steps of the tests: the stand-in server, waiting on the main looper, following screens. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the backend stand-in, gives the device its id and lets Retrofit deliver its callbacks on the main looper, as it
     * does on a device (it picks its Android platform only when the VM calls itself Dalvik).
     */
    public static void startServer() throws Exception {
        WallServer.start();
        // Android creates the libraries' content providers at start; Robolectric leaves them out.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.prisanex.mobilewallpaper.hdbackgrounds.com.squareup.picasso");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** From the launcher to the hub, as a first-time user (the splash loads the config and catalogs). */
    public static HomeActivity home() {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screen = next(screen, GetStartActivity.class);
        screen.findViewById(R.id.start).performClick();
        screen = next(screen, SkipActivity.class);
        for (int page = 0; page < 5; page++) {
            screen.findViewById(R.id.next).performClick();
        }
        return next(screen, HomeActivity.class);
    }

    /** Runs the main looper, moving its clock on, until the condition holds (10 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and brings that one up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(type.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getName() + " but " + started[0].getComponent().getClassName() + " started");
        }
        return open(type, started[0]);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of the visible TextViews (buttons included) under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    public static <V extends View> V view(Activity activity, int id) {
        V view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }
}
