/*
 * Robolectric tests of the wallpaper tabs, run against the HTTP server set up in the base class.
 * They cover first-page loads, paging on scroll until an empty page, a single request when scrolls
 * overlap, pull to refresh, and offline reading of the rows saved through DBHelper. They also
 * cover the error toast and retry row, failures that arrive after the fragments are gone, skipping
 * JSON items that lack a field, the empty state, and opening the slider or video screen. Loads
 * finish off the main thread, so most checks poll with await rather than assert at once.
 */
package com.prisanex.sam.tim997.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.prisanex.sam.tim997.waterfall.activities.ActivityImageSlider;
import com.prisanex.sam.tim997.waterfall.activities.ActivityVideo;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentFeatured;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentHome;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentLive;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentRandom;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentTrending;
import com.prisanex.sam.tim997.waterfall.models.Category;
import com.prisanex.sam.tim997.waterfall.models.Wallpaper;
import com.prisanex.sam.tim997.waterfall.utilities.Constant;
import com.prisanex.sam.tim997.waterfall.utilities.DBHelper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class WallpaperTabsTest extends AppTestBase {

    @Test
    public void eachTabListsTheFirstPageOfItsUrl() {
        launch();
        // A full page holds 10 items for Featured, Trending and Random, while Live has only 4
        // items in all.
        await(() -> wallpapers(page(FragmentFeatured.class)).size() == 10 && wallpapers(page(FragmentTrending.class)).size() == 10
                && wallpapers(page(FragmentLive.class)).size() == 4 && wallpapers(page(FragmentRandom.class)).size() == 10);

        for (Wallpaper wallpaper : wallpapers(page(FragmentFeatured.class))) {
            assertEquals("yes", wallpaper.getFeatured());
        }
        List<Wallpaper> trending = wallpapers(page(FragmentTrending.class));
        // Each view count must be strictly greater than the next one, so two equal counts would
        // fail the test.
        assertEquals("Lazy Cat", trending.get(0).getImage_name());
        for (int i = 1; i < trending.size(); i++) {
            assertTrue(trending.get(i - 1).getView_count() > trending.get(i).getView_count());
        }
        assertEquals("[Falling Leaves, Aurora Flow, Night Traffic, Waterfall Loop]", names(wallpapers(page(FragmentLive.class))).toString());
        List<Wallpaper> random = wallpapers(page(FragmentRandom.class));
        // 10 distinct names among 10 items means the random pick holds no duplicate.
        assertEquals(10, new HashSet<>(names(random)).size());
        // The tab shows exactly the rows it saved in tbl_random, in the same order.
        assertEquals(names(random), names(new DBHelper(activity).getRandom("tbl_random")));
        // The adapter count equals the list size, so no extra rows are shown at this point.
        assertEquals(10, recycler(page(FragmentRandom.class), R.id.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAnEmptyOne() {
        launch();
        FragmentFeatured featured = page(FragmentFeatured.class);
        // Featured is brought on screen so that its list is laid out and can scroll.
        activity.findViewById(R.id.home2).performClick();
        await(() -> wallpapers(featured).size() == 10);
        RecyclerView recyclerView = recycler(featured, R.id.recyclerView);
        View progress = featured.getView().findViewById(R.id.lyt_progress);

        // 10000 px is far past 10 rows, so the list reaches its end and asks for the next page.
        recyclerView.scrollBy(0, 10000);
        // The second page holds 3 items, giving 13. Index 12 is its last item, "Misty Lake".
        await(() -> wallpapers(featured).size() == 13);
        assertEquals("Misty Lake", wallpapers(featured).get(12).getImage_name());

        // The page after that is empty: the progress row shows at once, then hides, and the count
        // stays 13.
        recyclerView.scrollBy(0, 10000);
        assertEquals(View.VISIBLE, progress.getVisibility());
        await(() -> progress.getVisibility() == View.GONE);
        assertEquals(13, wallpapers(featured).size());
    }

    @Test
    public void aSecondScrollWhileAPageLoadsAsksForItOnce() {
        launch();
        FragmentTrending trending = page(FragmentTrending.class);
        activity.findViewById(R.id.home3).performClick();
        await(() -> wallpapers(trending).size() == 10);
        RecyclerView recyclerView = recycler(trending, R.id.recyclerView);
        // These scrolls reach the end, move back 50 px and reach the end again while page two is
        // still loading.
        recyclerView.scrollBy(0, 10000);
        recyclerView.scrollBy(0, -50);
        recyclerView.scrollBy(0, 100);
        await(() -> wallpapers(trending).size() == 20);
        // Delayed main-thread work runs for 2 s more, so a second append of page two would show up
        // here. 20 distinct names and 20 items prove it was added once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(20, new HashSet<>(names(wallpapers(trending))).size());
        assertEquals(20, wallpapers(trending).size());
    }

    @Test
    public void pullToRefreshClearsAndReloads() {
        launch();
        FragmentTrending trending = page(FragmentTrending.class);
        await(() -> wallpapers(trending).size() == 10);
        SwipeRefreshLayout swipeRefreshLayout = trending.getView().findViewById(R.id.swipeRefreshLayout);
        // The private mListener field is called through reflection, as a pull gesture would call
        // it. The list is cleared at once, before any reload.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipeRefreshLayout, "mListener").onRefresh();
        assertEquals(0, wallpapers(trending).size());

        await(() -> wallpapers(trending).size() == 10);
        // After the reload, tbl_popular holds only the 10 rows of the fresh page.
        assertEquals(10, new DBHelper(activity).getPopular("tbl_popular").size());
    }

    @Test
    public void offlineTheTabsShowWhatTheySavedLastTime() {
        launch();
        await(() -> wallpapers(page(FragmentFeatured.class)).size() == 10 && wallpapers(page(FragmentLive.class)).size() == 4);
        List<String> featured = names(wallpapers(page(FragmentFeatured.class)));

        // On the relaunch, Featured, Live and the adapter are read without await, so the saved
        // rows are shown without any network answer.
        goOffline();
        launch();
        assertEquals(featured, names(wallpapers(page(FragmentFeatured.class))));
        assertEquals(4, wallpapers(page(FragmentLive.class)).size());
        assertEquals(10, recycler(page(FragmentFeatured.class), R.id.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void serverDownShowsTheNetworkErrorToast() {
        // The server is stopped before launch, so first-page requests fail. Live stays empty
        // because this test saved nothing before.
        server.stop();
        launch();
        await(() -> "Could not reach the server".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, wallpapers(page(FragmentLive.class)).size());
    }

    @Test
    public void failedNextPageOffersRetry() {
        launch();
        FragmentFeatured featured = page(FragmentFeatured.class);
        activity.findViewById(R.id.home2).performClick();
        await(() -> wallpapers(featured).size() == 10);
        // Only the next-page request fails here, because the first page has already arrived.
        server.stop();
        recycler(featured, R.id.recyclerView).scrollBy(0, 10000);
        // findText walks the whole decor view, since the offline text and the Retry control are
        // looked up by their text alone.
        await(() -> findText(activity.getWindow().getDecorView(), "You are offline") != null);
        assertEquals(View.VISIBLE, findText(activity.getWindow().getDecorView(), "Retry").getVisibility());
    }

    @Test
    public void requestsThatFailAfterTheUserLeftAreDropped() throws IOException {
        launch();
        // Featured, Trending and Random each finish their first page before the server stops.
        List<Fragment> left = new ArrayList<>(List.of(page(FragmentFeatured.class), page(FragmentTrending.class), page(FragmentRandom.class)));
        await(() -> left.stream().allMatch(tab -> wallpapers(tab).size() == 10));
        server.stop();
        NavigationView navigationView = activity.findViewById(R.id.navigation_view);
        // a port that takes requests and never answers, until it closes
        try (ServerSocket unanswered = new ServerSocket(18080, 50, InetAddress.getLoopbackAddress())) {
            // Each tab scrolls to its end, so each is left waiting on a next-page request to the
            // silent port.
            for (Fragment tab : left) {
                recycler(tab, R.id.recyclerView).scrollBy(0, 10000);
            }
            // Toggling the theme twice replaces the fragments. The fragments created by the first
            // toggle are gathered too: 3 tabs plus the 5 fragments in the home's parent child
            // manager make 8.
            navigationView.getMenu().performIdentifierAction(R.id.nav_dark_theme, 0);
            FragmentHome home = settleHome(page(FragmentHome.class));
            left.addAll(home.getParentFragment().getChildFragmentManager().getFragments());
            navigationView.getMenu().performIdentifierAction(R.id.nav_dark_theme, 0);
            settleHome(home);
        }
        // When the socket closes, each pending call fails. Every one of the 8 fragments gets
        // itShouldLoadMore back to true, and none is added again.
        await(() -> left.stream().allMatch(fragment -> ReflectionHelpers.<Boolean>getField(fragment, "itShouldLoadMore")));
        assertEquals(8, left.size());
        for (Fragment fragment : left) {
            assertFalse(fragment.isAdded());
        }
    }

    @Test
    public void anItemThatCannotBeReadIsSkippedAndTheOthersAreSaved() throws Exception {
        // Real responses are read from the running server before it stops. The first category
        // loses total_wallpaper and the first live item loses view_count.
        JSONArray categories = new JSONArray(read(Constant.URL_CATEGORY));
        JSONArray live = new JSONArray(read(Constant.URL_LIVE_WALLPAPER + "0"));
        categories.getJSONObject(0).remove("total_wallpaper");
        live.getJSONObject(0).remove("view_count");
        // in place of the admin panel: the categories, and the live wallpapers for every list, each with a first item that lacks a field
        server.stop();
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 18080), 0);
        broken.createContext("/", exchange -> {
            // /api/categories gets the edited categories, and every other path, paged or not, gets
            // the same edited live array. So each list sees 4 items, the first unreadable.
            byte[] body = (exchange.getRequestURI().getPath().equals("/api/categories") ? categories : live).toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        try {
            launch();
            // Home, Featured, Live and Random each end with the 3 readable items.
            await(() -> wallpapers(page(FragmentHome.class)).size() == 3 && wallpapers(page(FragmentFeatured.class)).size() == 3
                    && wallpapers(page(FragmentLive.class)).size() == 3 && wallpapers(page(FragmentRandom.class)).size() == 3);
        } finally {
            // stop(0) waits for no open exchange, and the finally block frees port 18080 even when
            // await fails.
            broken.stop(0);
        }
        DBHelper dbHelper = new DBHelper(activity);
        List<String> readable = List.of("Aurora Flow", "Night Traffic", "Waterfall Loop");
        assertEquals(readable, names(dbHelper.getAllData("tbl_recent")));
        assertEquals(readable, names(dbHelper.getFeatured("tbl_featured")));
        assertEquals(readable, names(dbHelper.getLive("tbl_live")));
        // Random is compared as a set, because its order is shuffled.
        assertEquals(new HashSet<>(readable), new HashSet<>(names(dbHelper.getRandom("tbl_random"))));
        List<String> saved = new ArrayList<>();
        for (Category category : dbHelper.getAllDataCategory("tbl_category")) {
            saved.add(category.getCategory_name());
        }
        // Three category names are saved, and the first category, which lacks total_wallpaper, is
        // not among them.
        assertEquals("[City, Abstract, Animals]", saved.toString());
    }

    /**
     * Fetches a URL's whole body as UTF-8. It is called while the base server still runs.
     */
    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void emptyFirstPageShowsNoItem() throws Exception {
        serveEmptyCatalogue();
        launch();
        // The Live tab's no-item view shows when its first page holds nothing.
        await(() -> page(FragmentLive.class).getView().findViewById(R.id.lyt_no_item).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tappingOpensTheSliderOrTheVideoAndADoubleTapIsIgnored() {
        launch();
        FragmentFeatured featured = page(FragmentFeatured.class);
        activity.findViewById(R.id.home2).performClick();
        await(() -> wallpapers(featured).size() == 10);
        RecyclerView recyclerView = recycler(featured, R.id.recyclerView);

        // Position 2 passes through the intent: the slider built from that intent opens on page 2,
        // "Red Panda".
        recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent slider = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityImageSlider.class.getName(), slider.getComponent().getClassName());
        ViewPager viewPager = Robolectric.buildActivity(ActivityImageSlider.class, slider).setup().get().findViewById(R.id.view_pager);
        assertEquals(2, viewPager.getCurrentItem());
        assertEquals("Red Panda", currentName(viewPager));

        // A second tap this soon after the first starts nothing.
        recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After 1000 ms of looper time the same tap is taken. Item 1 is a live wallpaper, so the
        // video screen opens on URL_UPLOAD plus its file name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityVideo.class.getName(), video.getComponent().getClassName());
        VideoView videoView = Robolectric.buildActivity(ActivityVideo.class, video).setup().get().findViewById(R.id.video_view);
        assertEquals(Constant.URL_UPLOAD + "falling_leaves.mp4", shadowOf(videoView).getVideoURIString());
    }

    /**
     * The shown page is the child whose left edge equals the pager's scroll x. For example, page 2
     * at width w has left 2w while scrollX is 2w. Returns null when no child lines up, as during a
     * scroll.
     */
    private String currentName(ViewPager viewPager) {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            if (page.getLeft() == viewPager.getScrollX()) {
                return ((TextView) page.findViewById(R.id.name)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Depth-first and pre-order, this returns the first TextView whose text equals the given
     * string exactly, or null. contentEquals also matches styled CharSequence text.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
