/*
 * Robolectric tests of the Home page on a screen tall enough for the recent grid. Each test starts
 * from loadedHome, which launches the app and waits for four categories and the first ten recent
 * wallpapers from the server. The tests check that both lists are cached and shown again offline,
 * that search filters the category carousel, and that a card and see-all open the right screens.
 * They also check that the carousel scrolls by itself and jumps back, and that the recent list
 * pages, refreshes and opens a wallpaper.
 */
package com.prisanex.sam.tim997.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prisanex.sam.tim997.waterfall.activities.ActivityCategory;
import com.prisanex.sam.tim997.waterfall.activities.ActivityCategoryDetail;
import com.prisanex.sam.tim997.waterfall.activities.ActivityImageSlider;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentHome;
import com.prisanex.sam.tim997.waterfall.models.Category;
import com.prisanex.sam.tim997.waterfall.models.Wallpaper;
import com.prisanex.sam.tim997.waterfall.utilities.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// a phone tall enough for a full row of the recent grid under the carousel
@Config(qualifiers = "h740dp")
public class HomeTest extends AppTestBase {

    /**
     * Reads the list held in the fragment's arrayList2 field by reflection.
     */
    private List<String> categories(FragmentHome home) {
        List<String> names = new ArrayList<>();
        for (Category category : ReflectionHelpers.<List<Category>>getField(home, "arrayList2")) {
            names.add(category.getCategory_name());
        }
        return names;
    }

    // the names on the carousel's cards, as shown
    private List<String> cards(RecyclerView recyclerView) {
        List<String> names = new ArrayList<>();
        // Only attached child views are read, so the result is the cards currently laid out, not
        // the whole list.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            names.add(((TextView) recyclerView.getChildAt(i).findViewById(R.id.category_name)).getText().toString());
        }
        return names;
    }

    private FragmentHome loadedHome() {
        launch();
        FragmentHome home = page(FragmentHome.class);
        await(() -> categories(home).size() == 4 && wallpapers(home).size() == 10);
        return home;
    }

    @Test
    public void listsCategoriesAndRecentAndShowsThemOffline() {
        FragmentHome home = loadedHome();
        assertEquals("[Nature, City, Abstract, Animals]", categories(home).toString());
        List<String> recent = names(wallpapers(home));
        assertEquals("[Marble Swirl, Falling Leaves, Red Panda]", recent.subList(0, 3).toString());
        DBHelper dbHelper = new DBHelper(activity);
        assertEquals(4, dbHelper.getAllDataCategory("tbl_category").size());
        // The cached table holds the same names in the same order as the screen, so the recent
        // cache was written as loaded.
        assertEquals(recent, names(dbHelper.getAllData("tbl_recent")));

        goOffline();
        launch();
        // After going offline, the relaunched Home shows the same categories and recent wallpapers
        // as before, which come from the cache.
        FragmentHome offline = page(FragmentHome.class);
        assertEquals("[Nature, City, Abstract, Animals]", categories(offline).toString());
        assertEquals(recent, names(wallpapers(offline)));
    }

    @Test
    public void searchNarrowsTheCategories() {
        FragmentHome home = loadedHome();
        SearchView searchView = home.getView().findViewById(R.id.searchfr);
        RecyclerView carousel = recycler(home, R.id.recyclerView2);

        searchView.setQuery("A", false);
        // The filter ignores case: "A" keeps Nature, Abstract and Animals, which contain an a, and
        // drops City, so the second card changing to Abstract marks the filter as applied.
        await(() -> cards(carousel).get(1).equals("Abstract"));
        assertEquals("[Nature, Abstract, Animals]", cards(carousel).subList(0, 3).toString());

        searchView.setQuery("zzz", false);
        await(() -> carousel.getChildCount() == 0);

        // Clearing the query restores the full list in its first order.
        searchView.setQuery("", false);
        await(() -> carousel.getChildCount() > 0);
        assertEquals("[Nature, City, Abstract]", cards(carousel).subList(0, 3).toString());
    }

    @Test
    public void aCategoryOpensItsWallpapersAndSeeAllOpensEveryCategory() {
        FragmentHome home = loadedHome();
        // The second card is City, whose category id is "2"; its detail screen lists seven
        // wallpapers, all in City.
        recycler(home, R.id.recyclerView2).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("2", intent.getStringExtra("category_id"));
        ActivityCategoryDetail detail = Robolectric.buildActivity(ActivityCategoryDetail.class, intent).setup().get();
        assertEquals("City", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        await(() -> wallpapers(detail).size() == 7);
        for (Wallpaper wallpaper : wallpapers(detail)) {
            assertEquals("City", wallpaper.getCategory_name());
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        home.getView().findViewById(R.id.seeall).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        ActivityCategory category = Robolectric.buildActivity(ActivityCategory.class, intent).setup().get();
        RecyclerView grid = category.findViewById(R.id.recyclerView);
        await(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals("[Nature, City, Abstract, Animals]", cards(grid).toString());
    }

    @Test
    public void theCarouselScrollsByItselfAndJumpsBackAfterARound() {
        FragmentHome home = loadedHome();
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycler(home, R.id.recyclerView2).getLayoutManager();
        // Time moves 1 ms per task so the carousel's delayed posts come due one by one; the loop
        // stops once the first visible card has reached at least 3 and then returned to 0, within
        // 20000 tasks.
        home.autoScroll3();
        int furthest = 0;
        boolean back = false;
        for (int i = 0; i < 20000 && !back; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            shadowOf(Looper.getMainLooper()).runOneTask();
            furthest = Math.max(furthest, layoutManager.findFirstVisibleItemPosition());
            back = furthest >= 3 && layoutManager.findFirstVisibleItemPosition() == 0;
        }
        // Stopping the handler keeps the carousel's posts from running on after the loop.
        home.removeHandler();
        assertTrue(back);
        // With four categories, the furthest first visible card must stay within position 4.
        assertTrue(furthest <= 4);
    }

    @Test
    public void recentWallpapersPageRefreshAndOpen() {
        FragmentHome home = loadedHome();
        // Scrolling far down requests the next page, taking the list from 10 to 20.
        recycler(home, R.id.recyclerView).scrollBy(0, 10000);
        await(() -> wallpapers(home).size() == 20);

        SwipeRefreshLayout swipeRefreshLayout = home.getView().findViewById(R.id.swipeRefreshLayout);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly; the list is cleared at once and then refilled with the first page of
        // 10.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipeRefreshLayout, "mListener").onRefresh();
        assertEquals(0, wallpapers(home).size());
        await(() -> wallpapers(home).size() == 10);
        // Scrolling back to the top and idling lays out position 0, so its view holder exists to
        // be tapped.
        recycler(home, R.id.recyclerView).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();

        recycler(home, R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityImageSlider.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("POSITION_ID", -1));
    }
}
