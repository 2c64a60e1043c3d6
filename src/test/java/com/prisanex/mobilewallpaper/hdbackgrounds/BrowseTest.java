/*
 * Drives the app from its splash screen through get-started into the hub, then checks each tab's
 * grid, the banner pager and the category image list against a local WallServer that is started
 * before each test and stopped after it. Helpers select a tab, wait for a grid to reach an exact
 * row count (data rows plus one ad row after each four), tap a row and read the intent it starts,
 * decoding the image id list handed to SimpleImageActivity. serve restarts the server on an edited
 * copy of its stock data through the wallserver.data system property, which tearDown clears again.
 * Each hub is kept in hubs so tearDown can detach its HomeFragment banner pager.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds;

import static com.prisanex.mobilewallpaper.hdbackgrounds.TestSupport.next;
import static com.prisanex.mobilewallpaper.hdbackgrounds.TestSupport.open;
import static com.prisanex.mobilewallpaper.hdbackgrounds.TestSupport.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.GetStartActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.HomeActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.ImageListActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.SetLiveWallpaperActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.SimpleImageActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Interstitial;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Key;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.CustomDialog;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.CustomProgressDialog;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.FBNativeAdAdapter;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.RetrofitBuilder;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.AppPrefrence;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.FBNativeAdAdapter2;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.FBNativeAdAdapter3;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.ImageListModel;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.SplashActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.wallFragments.CategoryFragmnet;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.wallFragments.HomeFragment;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.wallFragments.QuotesFragment;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.wallFragments.TrendingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import wallserver.WallServer;

/** Issue 4: the hub's Home, Trending, Quotes and Categories tabs, and the category image list. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /** Two more images for the server: 127 (Nature, most liked) and 128 (Quotes). */
    private static final String[] NEW_IMAGES = {
            "{\"imageID\": 127, \"categoryID\": 11, \"albumImage\": \"4k_nature_05_thb\", \"likes\": 50}",
            "{\"imageID\": 128, \"categoryID\": 70, \"albumImage\": \"4k_quote_06_thb\", \"likes\": 0}"};

    /**
     * Each hub opened by hub(GetStartActivity) in the current test; tearDown walks these to reach
     * their HomeFragment banner pagers.
     */
    private final List<HomeActivity> hubs = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // HomeFragment's banner Timer runs as long as its view: detach each banner pager so that
        // its ticks in later tests find no pages.
        for (HomeActivity hub : hubs) {
            for (Fragment fragment : hub.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HomeFragment) {
                    ((ViewPager) fragment.getView().findViewById(R.id.pager)).setAdapter(null);
                }
            }
        }
        // Drops any edited data file that serve pointed the server at, so a later test does not
        // start on it.
        System.clearProperty("wallserver.data");
        WallServer.stop();
    }

    @Test
    public void homeTab() throws Exception {
        HomeActivity hub = hub();
        HomeFragment home = tab(hub, 0, HomeFragment.class);
        ViewPager banners = home.getView().findViewById(R.id.pager);
        // Three banners on the stock data; the pager then moves on by itself, so the test polls
        // for page 1 rather than setting it.
        assertEquals(3, banners.getAdapter().getCount());
        waitFor("the banners to advance", () -> banners.getCurrentItem() == 1);
        // pages are added in the order made: 0, then its neighbour 1 (Space, category 14)
        banners.getChildAt(1).findViewById(R.id.img).performClick();
        Intent list = started(hub);
        assertEquals(ImageListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(14, list.getIntExtra("Capi", 0));
        assertEquals("Space", list.getStringExtra("Cimage"));

        RecyclerView grid = home.getView().findViewById(R.id.list);
        rows(grid, 26 + 6); // every image, newest first, an ad row after each 4 (native)
        // Positions 0 to 3 are data rows and position 4 is the first ad row.
        assertNotNull(row(grid, 4).findViewById(R.id.ll_AD));
        // Adapter position 6 is data index 5, because the ad row at 4 is skipped: 0-3 hold
        // 126..123, 5 holds 122 and 6 holds 121.
        assertEquals(121, shown(tap(hub, grid, 6))); // the first still, after 126..122 (live)
        // Row 0 is the newest image, a live one, so its tap opens the live wallpaper screen with
        // the video's full url instead of the still viewer.
        Intent live = tap(hub, grid, 0);
        assertEquals(SetLiveWallpaperActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(RetrofitBuilder.dataurl + "live/wlpr_live_5_mov.mp4", live.getStringExtra("path"));

        // After serve adds 127 and 128 there are 28 images, so 28 / 4 = 7 ad rows.
        moreOnScroll(grid, 28 + 7);
        List<Integer> ids = ids(tap(hub, grid, 6));
        // A set of the same size shows load-more appended no duplicates; the two new images are
        // the last two, newest first.
        assertEquals(28, new HashSet<>(ids).size());
        assertEquals(asList(128, 127), ids.subList(26, 28));
    }

    @Test
    public void trendingTab() throws Exception {
        HomeActivity hub = hub();
        RecyclerView grid = tab(hub, 1, TrendingFragment.class).getView().findViewById(R.id.list);
        // Twelve images with an ad after each four: 12 / 4 = 3 ad rows.
        rows(grid, 12 + 3);
        // Data rows 0-3, ad 4, data 5-8, ad 9: position 9 is the second ad row.
        assertNotNull(row(grid, 9).findViewById(R.id.ll_AD));
        Intent still = tap(hub, grid, 1);
        // the 12 most liked, ties by id
        assertEquals(asList(104, 113, 116, 107, 123, 110, 102, 120, 112, 124, 105, 118), ids(still));
        assertEquals(113, shown(still));

        // Load-more adds one image here, 127: 13 data rows, with ads after the 4th, 8th and 12th,
        // so 3 ad rows.
        moreOnScroll(grid, 13 + 3);
        List<Integer> ids = ids(tap(hub, grid, 1));
        assertEquals(13, new HashSet<>(ids).size());
        assertEquals(127, (int) ids.get(12));
    }

    @Test
    public void quotesTab() throws Exception {
        serve(BrowseTest::addNewImages);
        HomeActivity hub = hub();
        RecyclerView grid = tab(hub, 2, QuotesFragment.class).getView().findViewById(R.id.list);
        // Five stock quotes plus 128 make six data rows and one ad row after the fourth.
        rows(grid, 6 + 1);
        assertNotNull(row(grid, 4).findViewById(R.id.ll_AD));
        // Scrolling to the end triggers another load that must add nothing.
        loadAgain(grid);
        // Position 5 is data index 4 because of the ad row at 4, which is 121 in the list asserted
        // next.
        Intent still = tap(hub, grid, 5);
        assertEquals(asList(117, 118, 119, 120, 121, 128), ids(still));
        assertEquals(121, shown(still));
    }

    @Test
    public void categoriesTab() throws Exception {
        HomeActivity hub = hub();
        RecyclerView grid = tab(hub, 3, CategoryFragmnet.class).getView().findViewById(R.id.list);
        waitFor("the categories", () -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getItemCount()); // Nature, Abstract, Cars, Space
        // pleaseWait throws if the box was never shown, so this also proves it was shown during
        // the load and closed after it.
        assertFalse(pleaseWait().isShowing());
        // Row 1 is Abstract, category 12; its tap passes the id as Capi and the name as Cimage.
        row(grid, 1).findViewById(R.id.ll_Category).performClick();
        Intent list = started(hub);
        assertEquals(ImageListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(12, list.getIntExtra("Capi", 0));
        assertEquals("Abstract", list.getStringExtra("Cimage"));
    }

    @Test
    public void categoryImageList() throws Exception {
        serve(BrowseTest::addNewImages);
        HomeActivity hub = hub();
        RecyclerView categories = tab(hub, 3, CategoryFragmnet.class).getView().findViewById(R.id.list);
        waitFor("the categories", () -> categories.getAdapter() != null);
        row(categories, 0).findViewById(R.id.ll_Category).performClick();
        ImageListActivity screen = next(hub, ImageListActivity.class);
        assertEquals("Nature", ((TextView) screen.findViewById(R.id.tv_Title)).getText().toString());
        RecyclerView grid = screen.findViewById(R.id.rv_ImageList);
        // Nature's four stock images plus 127: five data rows and one ad row after the fourth.
        rows(grid, 5 + 1);
        assertNotNull(row(grid, 4).findViewById(R.id.ll_AD));
        loadAgain(grid);
        // 127 sits after the ad row: the tap must open it, not the next index (past the end)
        Intent still = tap(screen, grid, 5);
        assertEquals(asList(101, 102, 103, 104, 127), ids(still));
        assertEquals(127, shown(still));

        // The tap scrolled the grid down, so the first visible position is past 0 until the
        // top-scroll button brings it back.
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        screen.findViewById(R.id.fb_TopScroll).performClick();
        waitFor("the top of the list", () -> layout.findFirstVisibleItemPosition() == 0);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bannersWrapAtTheirCount() throws Exception {
        // A fourth banner, so the auto-advance must reach index 3, the last page, and not stop
        // short of the real count.
        serve(data -> data.getAsJsonArray("banners").add(JsonParser.parseString("{\"categoryID\": 12, \"image\": \"wbanner_abstract.png\"}")));
        ViewPager banners = tab(hub(), 0, HomeFragment.class).getView().findViewById(R.id.pager);
        assertEquals(4, banners.getAdapter().getCount());
        waitFor("the third banner", () -> banners.getCurrentItem() == 2);
        waitFor("the fourth banner", () -> banners.getCurrentItem() == 3);
    }

    @Test
    public void listsWhenTheServerFails() throws Exception {
        // The banner list is static and can hold banners from an earlier test in the same process;
        // emptying it makes the zero count below depend on this test alone.
        RetrofitBuilder.bannerlist.clear();
        // The splash runs while the server is up, so it gets its config and token; the server then
        // stops before the hub asks for any list.
        GetStartActivity start = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), GetStartActivity.class);
        WallServer.stop();
        HomeActivity hub = hub(start);
        RecyclerView categories = tab(hub, 3, CategoryFragmnet.class).getView().findViewById(R.id.list);
        waitFor("the Please Wait box to go", () -> !pleaseWait().isShowing());
        settle();
        // With the server gone the banner pager has no pages, the three image tabs are empty,
        // Categories gets no adapter at all and a Nature list opened directly stays empty.
        assertEquals(0, tab(hub, 0, HomeFragment.class).getView().<ViewPager>findViewById(R.id.pager).getAdapter().getCount());
        assertEmptyTabs(hub);
        assertNull(categories.getAdapter());
        assertEmptyList(11, "Nature");
    }

    @Test
    public void listsWhenTheServerHasNothing() throws Exception {
        serve(data -> {
            // Empties images and banners and drops every category whose parentID is 1; the loop
            // runs backwards so each removal leaves the indices still to be checked in place.
            data.add("images", new JsonArray());
            data.add("banners", new JsonArray());
            JsonArray categories = data.getAsJsonArray("categories");
            for (int i = categories.size() - 1; i >= 0; i--) {
                if (categories.get(i).getAsJsonObject().get("parentID").getAsInt() == 1) {
                    categories.remove(i);
                }
            }
        });
        HomeActivity hub = hub();
        RecyclerView categories = tab(hub, 3, CategoryFragmnet.class).getView().findViewById(R.id.list);
        waitFor("the categories", () -> categories.getAdapter() != null);
        settle();
        // Unlike the server failure case, an empty answer still sets an adapter, with no items.
        assertEquals(0, categories.getAdapter().getItemCount());
        assertFalse(pleaseWait().isShowing());
        assertEquals(0, tab(hub, 0, HomeFragment.class).getView().<ViewPager>findViewById(R.id.pager).getAdapter().getCount());
        assertEmptyTabs(hub);
        assertEmptyList(70, "Quotes");
    }

    @Test
    public void listsWhenTheTokenIsRefused() throws Exception {
        GetStartActivity start = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), GetStartActivity.class);
        // A token the server refuses, stored after the splash saved a real one and before the hub
        // asks for anything.
        new AppPrefrence(start).setAuthtoken("expired");
        HomeActivity hub = hub(start);
        RecyclerView categories = tab(hub, 3, CategoryFragmnet.class).getView().findViewById(R.id.list);
        waitFor("the Please Wait box to go", () -> !pleaseWait().isShowing());
        settle();
        assertEmptyTabs(hub);
        assertNull(categories.getAdapter());
        // A refused token leaves the list empty with its try-again view shown.
        assertEquals(View.VISIBLE, assertEmptyList(11, "Nature").findViewById(R.id.tryagain).getVisibility());
    }

    /** Long lists (30 more quotes) whose load-more, on scrolling to the end, gets an error status. */
    @Test
    public void moreWhenTheTokenIsRefused() throws Exception {
        serve(data -> {
            // Thirty extra quotes, ids 200 to 229: the quote list then holds 35 images (35 / 4 = 8
            // ad rows) and Home 56 (56 / 4 = 14 ad rows).
            for (int id = 200; id < 230; id++) {
                data.getAsJsonArray("images").add(JsonParser.parseString("{\"imageID\": " + id + ", \"categoryID\": 70, \"albumImage\": \"4k_quote_06_thb\", \"likes\": 0}"));
            }
        });
        HomeActivity hub = hub();
        ImageListActivity screen = open(ImageListActivity.class, new Intent(hub, ImageListActivity.class).putExtra("Capi", 70));
        RecyclerView list = screen.findViewById(R.id.rv_ImageList);
        rows(list, 35 + 8);
        RecyclerView quotes = tab(hub, 2, QuotesFragment.class).getView().findViewById(R.id.list);
        rows(quotes, 35 + 8);
        RecyclerView home = tab(hub, 0, HomeFragment.class).getView().findViewById(R.id.list);
        rows(home, 56 + 14);
        // Set only after every list has loaded, so just the load-more requests meet the refusal;
        // each loadAgain asserts its rows stay as they were.
        new AppPrefrence(hub).setAuthtoken("expired");
        loadAgain(home);
        loadAgain(list);
        // Home was selected in between, so the Quotes tab is selected again before its grid is
        // scrolled.
        tab(hub, 2, QuotesFragment.class);
        loadAgain(quotes);
    }

    /** A tab's view made again (as a pager or back stack does) shows its list once; Home's old banners stop. */
    @Test
    @SuppressWarnings("unchecked")
    public void tabsMadeAgainShowTheirListsOnce() throws Exception {
        HomeActivity hub = hub();
        Class<?>[] tabs = {HomeFragment.class, TrendingFragment.class, QuotesFragment.class};
        // Rows per tab on the stock data: 26 + 6 for Home, 12 + 3 for Trending, 5 + 1 for Quotes.
        int[] rows = {26 + 6, 12 + 3, 5 + 1};
        for (int i = 0; i < tabs.length; i++) {
            Fragment fragment = tab(hub, i, (Class<Fragment>) tabs[i]);
            rows(fragment.getView().findViewById(R.id.list), rows[i]);
            ViewPager banners = fragment.getView().findViewById(R.id.pager);
            // Detaching destroys the fragment's view; only Home has a banner pager, and its page
            // must not move while the wait below runs.
            hub.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
            if (banners != null) {
                int page = banners.getCurrentItem();
                long end = System.currentTimeMillis() + 3500;
                waitFor("a banner period", () -> System.currentTimeMillis() > end);
                assertEquals(page, banners.getCurrentItem());
            }
            // Attaching makes the view again; its grid must hold the same row count, not the list
            // added a second time.
            hub.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
            settle();
            assertEquals(rows[i], fragment.getView().<RecyclerView>findViewById(R.id.list).getAdapter().getItemCount());
        }
    }

    /** Two ad wrappers built one after the other each keep their own interval. */
    @Test
    public void adWrappersKeepTheirOwnInterval() {
        // Twelve items whose holders are never built: only the counts of the wrappers are read.
        RecyclerView.Adapter<RecyclerView.ViewHolder> twelve = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return null;
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 12;
            }
        };
        // Each wrapper is built with interval 4 and then a second with interval 6; with its own
        // interval the first reports 12 + 12 / 4 = 15, while taking the later 6 would give 12 + 12
        // / 6 = 14.
        RecyclerView.Adapter<?> first = FBNativeAdAdapter.Builder.with("", twelve).adItemInterval(4).build();
        FBNativeAdAdapter.Builder.with("", twelve).adItemInterval(6).build();
        RecyclerView.Adapter<?> second = FBNativeAdAdapter2.Builder.with(twelve).adItemInterval(4).build();
        FBNativeAdAdapter2.Builder.with(twelve).adItemInterval(6).build();
        RecyclerView.Adapter<?> third = FBNativeAdAdapter3.Builder.with(twelve).adItemInterval(4).build();
        FBNativeAdAdapter3.Builder.with(twelve).adItemInterval(6).build();
        assertEquals(asList(15, 15, 15), asList(first.getItemCount(), second.getItemCount(), third.getItemCount()));
    }

    /** A second call on the same object while its ad flow runs (a double tap) starts nothing more. */
    @Test
    public void oneAdFlowForTwoQuickCalls() {
        HomeActivity hub = hub();
        Admob_Key.show_not = true;
        Admob_Interstitial ad = new Admob_Interstitial(hub);
        // Two calls back to back on the same object: exactly one ImageListActivity intent may
        // start, no second one after settling, and no CustomProgressDialog may be left showing.
        ad.Show_With_Intent(new Intent(hub, ImageListActivity.class), false);
        ad.Show_With_Intent(new Intent(hub, ImageListActivity.class), false);
        assertEquals(ImageListActivity.class.getName(), started(hub).getComponent().getClassName());
        settle();
        assertNull(shadowOf(hub).getNextStartedActivity());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof CustomProgressDialog && dialog.isShowing());
        }
    }

    private void assertEmptyTabs(HomeActivity hub) {
        // Selects each of the three image tabs in turn; each grid must have an adapter with no
        // items.
        assertEquals(0, tab(hub, 0, HomeFragment.class).getView().<RecyclerView>findViewById(R.id.list).getAdapter().getItemCount());
        assertEquals(0, tab(hub, 1, TrendingFragment.class).getView().<RecyclerView>findViewById(R.id.list).getAdapter().getItemCount());
        assertEquals(0, tab(hub, 2, QuotesFragment.class).getView().<RecyclerView>findViewById(R.id.list).getAdapter().getItemCount());
    }

    /** The category's list, opened as a banner or category tap opens it, stays empty with its title. */
    private ImageListActivity assertEmptyList(int category, String name) {
        // Uses the application as the intent's context, so no hub or tap is needed to open the
        // list.
        ImageListActivity screen = open(ImageListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ImageListActivity.class)
                .putExtra("Capi", category).putExtra("Cimage", name));
        // Lets the list's request answer or fail before the empty count is read.
        settle();
        assertEquals(name, ((TextView) screen.findViewById(R.id.tv_Title)).getText().toString());
        assertEquals(0, screen.<RecyclerView>findViewById(R.id.rv_ImageList).getAdapter().getItemCount());
        return screen;
    }

    /** The launcher path of a returning user: splash (config and token), get-started, the hub. */
    private HomeActivity hub() {
        return hub(next(Robolectric.buildActivity(SplashActivity.class).setup().get(), GetStartActivity.class));
    }

    private HomeActivity hub(GetStartActivity start) {
        // Set before the start button is clicked; hub relies on HomeActivity being the next
        // screen.
        new AppPrefrence(start).setPrivacy_Flag(true);
        start.findViewById(R.id.start).performClick();
        HomeActivity hub = next(start, HomeActivity.class);
        hubs.add(hub);
        // The tab pager's adapter is in place before tab() looks up fragments.
        waitFor("the tabs", () -> hub.<ViewPager>findViewById(R.id.home_pager).getAdapter() != null);
        return hub;
    }

    private static <F extends Fragment> F tab(HomeActivity hub, int index, Class<F> type) {
        // Selecting the tab and idling the main looper lets the pager make the fragment; the first
        // fragment of the requested type is returned, and an AssertionError is thrown if there is
        // none.
        hub.<TabLayout>findViewById(R.id.home_tabs).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : hub.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void rows(RecyclerView grid, int count) {
        // The count must match exactly, so a load that added too many rows fails the wait as well
        // as one that added too few.
        waitFor(count + " rows", () -> grid.getAdapter().getItemCount() == count);
    }

    private static View row(RecyclerView grid, int position) {
        // Scrolls first so the row is laid out; findViewHolderForAdapterPosition gives null for a
        // position with no bound holder.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row and gives the intent of the screen it opens. */
    private static Intent tap(Activity from, RecyclerView grid, int position) {
        row(grid, position).performClick();
        return started(from);
    }

    private static Intent started(Activity from) {
        // A one-element array lets the polling lambda store the intent; getNextStartedActivity
        // takes the intent off the queue, so each call returns one not yet read.
        Intent[] intent = new Intent[1];
        waitFor("a screen to start", () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** The ids of the list a still's tap hands to SimpleImageActivity. */
    @SuppressWarnings("unchecked")
    private static List<Integer> ids(Intent intent) {
        assertEquals(SimpleImageActivity.class.getName(), intent.getComponent().getClassName());
        List<Integer> ids = new ArrayList<>();
        // The list travels as a Serializable under ARRAYLIST inside the BUNDLE extra.
        for (ImageListModel image : (List<ImageListModel>) intent.getBundleExtra("BUNDLE").getSerializable("ARRAYLIST")) {
            ids.add(image.getImageID());
        }
        return ids;
    }

    /** The id of the image SimpleImageActivity opens on. */
    private static int shown(Intent intent) {
        // With no POS extra the default -1 makes the lookup throw instead of returning an image.
        return ids(intent).get(intent.getIntExtra("POS", -1));
    }

    private static Dialog pleaseWait() {
        // Returns the first CustomDialog among the dialogs shown so far.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomDialog) {
                return dialog;
            }
        }
        throw new AssertionError("no Please Wait box");
    }

    /** Restarts the server on an edited copy of its data. */
    private static void serve(Consumer<JsonObject> edit) throws Exception {
        // The stock data is read from a path relative to the working directory.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data/wallserver.json")), UTF_8)).getAsJsonObject();
        edit.accept(data);
        Path file = Files.createTempFile("wallserver", ".json");
        // The copy is removed when the JVM exits; the property points the server at it, and stop
        // then start makes the server read it.
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(UTF_8));
        System.setProperty("wallserver.data", file.toString());
        WallServer.stop();
        WallServer.start();
    }

    private static void addNewImages(JsonObject data) {
        for (String image : NEW_IMAGES) {
            data.getAsJsonArray("images").add(JsonParser.parseString(image));
        }
    }

    /**
     * The server gains NEW_IMAGES (restarted, so the app is given a fresh token as the splash gets
     * one); scrolling to the end of the grid loads again until the grid holds the given rows.
     */
    private static void moreOnScroll(RecyclerView grid, int count) throws Exception {
        serve(BrowseTest::addNewImages);
        // POSTs to the server's token endpoint, reads the token field of the JSON answer and
        // stores it in the app's preferences.
        HttpURLConnection connection = (HttpURLConnection) new URL(RetrofitBuilder.baseurl + "token").openConnection();
        connection.setRequestMethod("POST");
        try (Reader in = new InputStreamReader(connection.getInputStream(), UTF_8)) {
            String token = JsonParser.parseReader(in).getAsJsonObject().get("token").getAsString();
            new AppPrefrence(RuntimeEnvironment.getApplication()).setAuthtoken(token);
        }
        // Scrolling to the last row triggers the grid's load-more.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        rows(grid, count);
    }

    /**
     * A short list loads again as soon as its end shows (here at once): the server has nothing new,
     * and the grid keeps its rows.
     */
    private static void loadAgain(RecyclerView grid) {
        int count = grid.getAdapter().getItemCount();
        grid.scrollToPosition(count - 1);
        settle();
        // The load triggered by the scroll must have answered with nothing to add.
        assertEquals(count, grid.getAdapter().getItemCount());
    }

    /** Lets the requests in flight answer (loopback answers within milliseconds). */
    private static void settle() {
        // A fixed one second of wall time, whether or not any answer has arrived.
        long end = System.currentTimeMillis() + 1000;
        waitFor("answers", () -> System.currentTimeMillis() > end);
    }
}
