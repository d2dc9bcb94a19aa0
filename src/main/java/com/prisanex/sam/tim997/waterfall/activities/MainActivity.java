/*
 * Hosts the explore fragment inside a navigation drawer. Any drawer item flips the stored
 * dark-theme flag, closes the drawer and replaces the fragment with a new FragmentExplore.
 * setupNavigationDrawer is public so a caller can hand in its toolbar and have the drawer's menu
 * button wired to it.
 */
package com.prisanex.sam.tim997.waterfall.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.prisanex.sam.tim997.waterfall.R;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentExplore;
import com.prisanex.sam.tim997.waterfall.utilities.SharedPref;

public class MainActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // switch the dark theme and redraw the screen with it
                SharedPref sharedPref = new SharedPref(MainActivity.this);
                sharedPref.setIsDarkTheme(!sharedPref.getIsDarkTheme());
                // false closes the drawer at once, without animation, before the fragment is
                // swapped.
                drawerLayout.closeDrawer(GravityCompat.START, false);
                showExplore();
                return true;
            }
        });

        // On recreation the fragment manager restores the existing fragment, so a new one is only
        // added on a first start.
        if (savedInstanceState == null) {
            showExplore();
        }
    }

    private void showExplore() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new FragmentExplore()).commit();
    }

    // joins the drawer to the toolbar's menu button
    public void setupNavigationDrawer(Toolbar toolbar) {
        // A second call would otherwise leave the old toggle registered beside the new one, both
        // reacting to drawer events.
        if (drawerToggle != null) {
            drawerLayout.removeDrawerListener(drawerToggle);
        }
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Matches the menu button's indicator to whether the drawer is open right now.
        drawerToggle.syncState();
    }
}
