/*
 * Shows a five-page swipeable screen and keeps its pager in step with a bubble tab bar.
 * onCreateView picks the dark or light layout from the stored theme flag. It then hands the
 * toolbar to the host activity and attaches an adapter that builds each page fragment by position.
 * Tab clicks move the pager, and page changes move the tab selection back. The drawer is set up
 * afterwards in onActivityCreated.
 */
package com.prisanex.sam.tim997.waterfall.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fxn.BubbleTabBar;
import com.fxn.OnBubbleClickListener;
import com.prisanex.sam.tim997.waterfall.R;
import com.prisanex.sam.tim997.waterfall.activities.MainActivity;
import com.prisanex.sam.tim997.waterfall.utilities.SharedPref;

public class FragmentExplore extends Fragment {

    private Toolbar toolbar;
    private MainActivity mainActivity;

    public TextView textTab;
    BubbleTabBar tabLayout;
    /**
     * Static, so every instance shares it and the most recent onCreateView call replaces it.
     */
    public static ViewPager viewPager;

    public SharedPref sharedPref;

    /**
     * Used both as the pager's offscreen limit and as the adapter's page count. It has to match
     * the five positions handled in getItem and the five bubble ids.
     */
    public static int tab_count = 5;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a MainActivity. The toolbar setup and the
        // drawer setup both rely on this reference being set here first.
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.inflate(R.layout.tab_layout_dark, container, false);
        View v;
        sharedPref = new SharedPref(getActivity());
        if(sharedPref.getIsDarkTheme()) {
            v = inflater.inflate(R.layout.tab_layout_dark, container, false);
        } else {
            v = inflater.inflate(R.layout.tab_layout, container, false);
        }

        viewPager = v.findViewById(R.id.viewpager);
        // With a limit of 5, each of the other four pages keeps its view while another page is
        // showing.
        viewPager.setOffscreenPageLimit(tab_count);

        toolbar = v.findViewById(R.id.toolbar);

        textTab = v.findViewById(R.id.texttab);

        tabLayout = v.findViewById(R.id.tab_layout);

        // Needs the toolbar from the line above and mainActivity from onAttach.
        setupToolbar();

        viewPager.setAdapter(new FragmentExplore.MyAdapter(getChildFragmentManager()));

        // Maps each bubble tab to its page
        tabLayout.addBubbleListener(new OnBubbleClickListener() {
            @Override
            public void onBubbleClick(int id) {
                if (id == R.id.home1) {
                    viewPager.setCurrentItem(0);
                } else if (id == R.id.home2) {
                    viewPager.setCurrentItem(1);
                } else if (id == R.id.home3) {
                    viewPager.setCurrentItem(2);
                } else if (id == R.id.home4) {
                    viewPager.setCurrentItem(3);
                } else if (id == R.id.home5) {
                    viewPager.setCurrentItem(4);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            public void onPageScrollStateChanged(int state) {}
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            public void onPageSelected(int position) {
                // Reports the swiped-to page index back to the tab bar, so swiping and tapping
                // stay in sync.
                tabLayout.setSelected(position,true);
            }
        });

        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the toolbar passed here is the one inflated there.
        mainActivity.setupNavigationDrawer(toolbar);
    }

    private void setupToolbar() {
        mainActivity.setSupportActionBar(toolbar);
        mainActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public class MyAdapter extends FragmentPagerAdapter {
        private MyAdapter(FragmentManager fragmentManager) {
            // Only the visible page is resumed, and the other pages stop at STARTED.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FragmentHome();
                case 1:
                    return new FragmentFeatured();
                case 2:
                    return new FragmentTrending();
                case 3:
                    return new FragmentRandom();
                case 4:
                    return new FragmentLive();
            }
            // Any position outside 0 to 4 produces no fragment.
            return null;
        }

        @Override
        public int getCount() {
            return tab_count;
        }
    }
}
