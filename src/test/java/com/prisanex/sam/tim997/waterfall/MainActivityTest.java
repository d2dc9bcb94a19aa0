/*
 * Robolectric tests of the main screen. The first checks the start state: the explore fragment in
 * the container, an action bar whose toolbar has a navigation icon, and five tab labels in order.
 * The second checks that tab clicks and pager page changes keep each other in step. The third
 * checks that the drawer's dark-theme item toggles the explore background colour. Each test calls
 * launch() from the base class first, and idles the main looper where posted work must run before
 * it asserts.
 */
package com.prisanex.sam.tim997.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentExplore;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentHome;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentLive;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentTrending;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnExploreWithToolbarAndFiveTabs() {
        launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FragmentExplore);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(toolbar.getNavigationIcon());
        ViewGroup tabs = activity.findViewById(R.id.tab_layout);
        // Each label is followed by a space, so the expected string ends with a space. Every child
        // of tab_layout is cast to TextView, so a child of any other type throws
        // ClassCastException.
        String labels = "";
        for (int i = 0; i < tabs.getChildCount(); i++) {
            labels += ((TextView) tabs.getChildAt(i)).getText() + " ";
        }
        assertEquals("Home Featured Trending Random Live ", labels);
        assertTrue(page(FragmentHome.class).isResumed());
    }

    @Test
    public void tappingATabShowsItsPageAndSwipingSelectsTheTab() {
        launch();
        // The third tab (home3) maps to pager item 2, so tab ids sit one above the zero-based
        // pager positions.
        activity.findViewById(R.id.home3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, FragmentExplore.viewPager.getCurrentItem());
        assertTrue(page(FragmentTrending.class).isResumed());
        // Once Trending is on screen, the Home page is no longer resumed, so only the visible page
        // is resumed.
        assertFalse(page(FragmentHome.class).isResumed());

        // Setting the pager directly checks the other direction: page 4 must select the fifth tab
        // and deselect the third.
        FragmentExplore.viewPager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.home5).isSelected());
        assertFalse(activity.findViewById(R.id.home3).isSelected());
        assertTrue(page(FragmentLive.class).isResumed());
    }

    @Test
    public void drawerItemSwitchesTheDarkTheme() {
        launch();
        assertEquals(ContextCompat.getColor(activity, R.color.main_bg_color), exploreBackground());

        NavigationView navigationView = activity.findViewById(R.id.navigation_view);
        // performIdentifierAction with flag 0 runs the item's handler as a tap on it would.
        navigationView.getMenu().performIdentifierAction(R.id.nav_dark_theme, 0);
        settleHome(page(FragmentHome.class));
        assertEquals(ContextCompat.getColor(activity, R.color.colorDarkPrimary), exploreBackground());

        // A second trigger must bring back main_bg_color, so the item toggles rather than
        // switching one way.
        navigationView.getMenu().performIdentifierAction(R.id.nav_dark_theme, 0);
        settleHome(page(FragmentHome.class));
        assertEquals(ContextCompat.getColor(activity, R.color.main_bg_color), exploreBackground());
    }

    /**
     * The container's fragment is looked up on each call, not kept. Its background is cast to
     * ColorDrawable, so any other drawable throws ClassCastException.
     */
    private int exploreBackground() {
        Fragment explore = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return ((ColorDrawable) explore.getView().getBackground()).getColor();
    }
}
