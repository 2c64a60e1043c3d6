/*
 * Robolectric tests cover the 4D section opened from the home screen's 4D entry: onboarding,
 * MainActivity's 4D, Live and 4K tabs, paging grids, back handling and the settings fragment.
 * setUp starts the local server and resets two statics that survive between tests, AppStorage's
 * preferences and ButterKnife's debounce flag. main calls setPreview before tapping the entry, so
 * those tests expect MainActivity instead of OnboardingActivity. Three helpers support the checks:
 * list finds a tab's grid through the wallpapers fragment's child fragments, scrollToEnd pages a
 * grid until its count stops growing, and started polls for the next activity an activity starts.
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
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.HomeActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.SetLiveWallpaperActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Key;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.AppPrefrence;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.Datum;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.FourDatum;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.MainActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.OnboardingActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.PreviewActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.SplashActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.SettingsFragment;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.App;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.AppStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The 4D section (issue 8): the hub's 4D entry, onboarding, the 4D/Live/4K tabs and settings. */
@RunWith(RobolectricTestRunner.class)
public class FourDSectionTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // AppStorage keeps its preferences in a static: start each test as a first-time user.
        AppStorage.getInstance(RuntimeEnvironment.getApplication()).clearPrefs();
        // ButterKnife's click debounce is a static flag re-armed by a main-looper post, which a
        // test that ends right after a click leaves unrun.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is not public, so it has to be made accessible; because it is static,
        // setBoolean takes null as the receiver.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private MainActivity main() {
        return main(home());
    }

    /**
     * setPreview must run before the click: the first test shows that a fresh user's tap opens
     * OnboardingActivity, and next would then find no MainActivity.
     */
    private MainActivity main(HomeActivity home) {
        AppStorage.getInstance(home).setPreview();
        home.findViewById(R.id.home_4d).performClick();
        return next(home, MainActivity.class);
    }

    /**
     * Idles the main looper after the click, so posted work such as page changes, fragment
     * transactions and the debounce re-arm has run before the test reads any view.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onboardingOpensTheSectionOnceThenTheEntryGoesStraightThere() {
        HomeActivity home = home();
        home.findViewById(R.id.home_4d).performClick();
        OnboardingActivity onboarding = next(home, OnboardingActivity.class);
        TextView heading = onboarding.findViewById(R.id.sliderHeading);
        TextView privacy = onboarding.findViewById(R.id.txt_privacy);
        LinearLayout dots = onboarding.findViewById(R.id.dots);
        assertEquals("Thousands of HD and 4K wallpapers", heading.getText().toString());
        assertEquals(3, dots.getChildCount());
        assertEquals(View.VISIBLE, privacy.getVisibility());
        Spanned terms = (Spanned) privacy.getText();
        // The first ClickableSpan in the text must cover exactly the words Privacy Policy.
        ClickableSpan link = terms.getSpans(0, terms.length(), ClickableSpan.class)[0];
        assertEquals("Privacy Policy", terms.subSequence(terms.getSpanStart(link), terms.getSpanEnd(link)).toString());
        // Calling the span's onClick directly opens the policy URL; the started intent is read
        // from the application's shadow.
        link.onClick(privacy);
        assertEquals("https://wallstudio.example/privacy-policy.html",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        click(onboarding.findViewById(R.id.next));
        assertEquals("Live and 4D wallpapers for your screen", heading.getText().toString());
        assertEquals(View.INVISIBLE, privacy.getVisibility());
        click(onboarding.findViewById(R.id.next));
        assertEquals("Save your favourites and share them", heading.getText().toString());
        assertEquals("Start", ((TextView) onboarding.findViewById(R.id.next)).getText().toString());
        onboarding.findViewById(R.id.next).performClick();
        assertNotNull(next(onboarding, MainActivity.class));
        assertTrue(onboarding.isFinishing());

        home.findViewById(R.id.home_4d).performClick();
        assertNotNull(next(home, MainActivity.class));
    }

    @Test
    public void wallpapersListTheCatalogsToTheEndAndOpenTheTappedWallpaper() {
        MainActivity main = main();
        TabLayout tabs = main.findViewById(R.id.table_layout);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals("4D", tabs.getTabAt(0).getText());
        assertEquals("Live", tabs.getTabAt(1).getText());
        assertEquals("4K", tabs.getTabAt(2).getText());

        RecyclerView fourD = list(main, 0);
        waitFor("the 4D grid", () -> fourD.getAdapter() != null);
        // Before any scrolling, the grid holds SplashActivity.OFFSET items; scrollToEnd then loads
        // pages until the count stops at 90, so the last tile is position 89.
        assertEquals(SplashActivity.OFFSET, fourD.getAdapter().getItemCount());
        assertEquals(90, scrollToEnd(fourD));
        View tile = fourD.findViewHolderForAdapterPosition(89).itemView;
        // getCreatedFromResId tells which drawable the badge was built from, here ic_4d for a 4D
        // tile.
        assertEquals(R.drawable.ic_4d, shadowOf(((ImageView) tile.findViewById(R.id.img_circle)).getDrawable()).getCreatedFromResId());
        waitFor("the thumbnail", () -> ((ImageView) tile.findViewById(R.id.img_gallery)).getDrawable() != null);
        tile.performClick();
        Intent preview = started(main);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(MainActivity.TYPE_4D, preview.getStringExtra("type"));
        // The datum passed to the preview must be the same as item 89 of App's 4D list, compared
        // by thumbnail.
        assertEquals(((FourDatum) App.getmRecyclerViewItems4D().get(89)).getThumbnail(), ((FourDatum) preview.getParcelableExtra("datum")).getThumbnail());

        tabs.getTabAt(1).select();
        RecyclerView live = list(main, 1);
        waitFor("the live grid", () -> live.getAdapter() != null);
        assertEquals(5, Admob_Key.liveLists.size());
        // dataurl ends in "/": the URLs hold no second one.
        assertEquals("http://127.0.0.1:8089/wallpaper/thumb/wlpr_live_", Admob_Key.liveLists.get(0).getImage().replaceAll("\\d+_thumbnail.jpg$", ""));
        // Idling lets the live grid lay out its tiles, so position 0 has a view holder to click.
        shadowOf(Looper.getMainLooper()).idle();
        live.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent set = started(main);
        assertEquals(SetLiveWallpaperActivity.class.getName(), set.getComponent().getClassName());
        // The path extra is the item's id, and that id is a live-wallpaper URL on the test server.
        assertEquals(Admob_Key.liveLists.get(0).getId(), set.getStringExtra("path"));
        assertTrue(set.getStringExtra("path").startsWith("http://127.0.0.1:8089/wallpaper/live/wlpr_live_"));

        tabs.getTabAt(2).select();
        // From the 4K tab, the first back press returns to tab 0 without leaving the screen. The
        // second only shows the exit toast, and the third finishes the activity.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void fourKListShowsItsLastPage() {
        MainActivity main = main();
        RecyclerView fourK = list(main, 2);
        assertEquals(90, scrollToEnd(fourK));
        View tile = fourK.findViewHolderForAdapterPosition(89).itemView;
        assertEquals(R.drawable.ic_4k, shadowOf(((ImageView) tile.findViewById(R.id.img_circle)).getDrawable()).getCreatedFromResId());
        tile.performClick();
        Intent preview = started(main);
        assertEquals(MainActivity.TYPE_4K, preview.getStringExtra("type"));
        assertEquals(((Datum) App.getmRecyclerViewItems4K().get(89)).getThumbnail(), ((Datum) preview.getParcelableExtra("datum")).getThumbnail());
    }

    /** Mend: a catalog shorter than a page shows whole. */
    @Test
    public void catalogsShorterThanAPageShowWhole() {
        HomeActivity home = home();
        // subList(30, size).clear() trims App's shared catalogs in place to 30 items each; this
        // must happen before main opens the screen, and both grids must then stop at 30.
        App.getmRecyclerViewItems4D().subList(30, App.getmRecyclerViewItems4D().size()).clear();
        App.getmRecyclerViewItems4K().subList(30, App.getmRecyclerViewItems4K().size()).clear();
        MainActivity main = main(home);
        RecyclerView fourD = list(main, 0);
        waitFor("the 4D grid", () -> fourD.getAdapter() != null);
        assertEquals(30, scrollToEnd(fourD));
        assertEquals(30, scrollToEnd(list(main, 2)));
    }

    /** Mend: when the server refuses the token, the live tab stays empty instead of crashing. */
    @Test
    public void aRefusedLiveListLeavesItsTabEmpty() throws Exception {
        HomeActivity home = home();
        // An expired token makes the server refuse the live list.
        new AppPrefrence(home).setAuthtoken("expired");
        MainActivity main = main(home);
        // The half-second sleep gives the request's background thread time to get the refusal;
        // idling then delivers the result on the main thread, and the Live grid must still have no
        // adapter.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(list(main, 1).getAdapter());
    }

    @Test
    public void settingsShareRatePrivacyRangeAndVersion() {
        MainActivity main = main();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // The settings item is enabled only after loading, so the wait keeps the click from being
        // ignored.
        waitFor("settings enabled", () -> nav.getMenu().findItem(R.id.setting_nav).isEnabled());
        click(nav.findViewById(R.id.setting_nav));
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        View root = settings.getView();
        assertEquals("HD Backgrounds V-1.0.3", ((TextView) root.findViewById(R.id.txt_versionNum)).getText().toString());

        click(root.findViewById(R.id.btn_share));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));

        click(root.findViewById(R.id.btn_privacy));
        assertEquals("https://wallstudio.example/privacy-policy.html",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        View rate = root.findViewById(R.id.btn_rate);
        assertEquals(View.VISIBLE, rate.getVisibility());
        click(rate);
        waitFor("the rate button hidden", () -> rate.getVisibility() == View.GONE);
        assertFalse(AppStorage.getInstance(main).showRating());

        ((SeekBar) root.findViewById(R.id.seek_bar)).setProgress(4);
        // Moving the seek bar must store the new range in AppStorage at once, without any further
        // action.
        assertEquals(4, AppStorage.getInstance(main).getRange());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.wallpaper_nav, nav.getSelectedItemId());
        click(nav.findViewById(R.id.setting_nav));
        // The view is looked up again after reopening settings, so the checks read the view now in
        // frame_container.
        root = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        assertEquals(4, ((SeekBar) root.findViewById(R.id.seek_bar)).getProgress());
        assertEquals(View.GONE, root.findViewById(R.id.btn_rate).getVisibility());
    }

    /** The grid of the given tab of the wallpapers screen. */
    private static RecyclerView list(MainActivity main, int tab) {
        // The tests rely on the wallpapers fragment's child fragments being in tab order: 0 is 4D,
        // 1 is Live and 2 is 4K.
        Fragment wallpapers = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        return wallpapers.getChildFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recycler_view);
    }

    /** Scrolls the grid to its last item until no more pages are added; returns the item count. */
    private static int scrollToEnd(RecyclerView list) {
        // Each pass scrolls to the last item and idles one second of looper time, so a page load
        // triggered near the end can add items. The loop ends on the first pass that adds none: a
        // 30-item grid returns 30 after one pass, while the full 4D grid grows to 90.
        int count;
        do {
            count = list.getAdapter().getItemCount();
            list.scrollToPosition(count - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } while (list.getAdapter().getItemCount() > count);
        return count;
    }

    private static Intent started(Activity from) {
        // The one-element array lets the lambda keep the intent it polled: getNextStartedActivity
        // removes the intent it returns, so it cannot be asked for again.
        Intent[] started = new Intent[1];
        waitFor("a started activity", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }
}
