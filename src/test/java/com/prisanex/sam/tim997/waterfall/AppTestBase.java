/*
 * Gives each test a running AdminPanelServer on port 18080, the port Config.ADMIN_PANEL_URL points
 * at. After each test it stops the server and restores the two ad settings that tests change.
 * Tests call launch first, because page, recycler and settleHome all read the activity field that
 * launch sets. await then drives the main looper until server-fed lists fill, and wallpapers reads
 * a screen's private list by reflection.
 */
package com.prisanex.sam.tim997.waterfall;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prisanex.sam.tim997.waterfall.activities.MainActivity;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentHome;
import com.prisanex.sam.tim997.waterfall.models.Wallpaper;
import com.prisanex.sam.tim997.waterfall.utilities.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adminpanel.AdminPanelServer;

// Starts the stand-in admin panel on Config's port and the app as its launcher activity.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected AdminPanelServer server;
    protected MainActivity activity;

    @Before
    public void startServer() throws IOException {
        // The catalogue path is resolved against the working directory the tests run in.
        server = AdminPanelServer.start(18080, new File("stubs/server/catalogue.tsv"));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        // Only these two Config values are restored; any other static a test changes carries over.
        Config.AD_STATUS = "on";
        Config.AD_TYPE = "admob";
    }

    // serves a catalogue with no wallpapers
    protected void serveEmptyCatalogue() throws IOException {
        // The old server is stopped first so the new one can bind the same port; the new file has
        // a header row and no data rows.
        server.stop();
        File empty = File.createTempFile("catalogue", ".tsv");
        Files.writeString(empty.toPath(), "image_id\timage_name\tcategory_id\n");
        server = AdminPanelServer.start(18080, empty);
    }

    protected void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Tools.isNetworkAvailable return false.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    // launches MainActivity without idling while Home's carousel runs, then stops the carousel
    protected MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().get();
        // The window is made visible by hand through reflection, attaching the decor view, instead
        // of through a lifecycle step that idles the looper.
        activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ReflectionHelpers.setField(Activity.class, activity, "mDecor", activity.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "makeVisible");
        settleHome(null);
        return activity;
    }

    // runs the looper task by task until a Home other than previous is resumed, then stops its carousel
    protected FragmentHome settleHome(FragmentHome previous) {
        FragmentHome home = null;
        // Capped at 1000 tasks; if no new resumed Home appears by then, removeHandler runs on
        // whatever page last returned, which may be null.
        for (int i = 0; i < 1000 && (home == null || home == previous || !home.isResumed()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            // Looked up again after every task because a relaunch replaces the fragment, and
            // previous lets the loop skip the old one.
            home = page(FragmentHome.class);
        }
        home.removeHandler();
        return home;
    }

    protected <T extends Fragment> T page(Class<T> type) {
        // Searches only the child fragments of each top-level fragment and returns the first
        // match, or null when none is found.
        for (Fragment explore : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : explore.getChildFragmentManager().getFragments()) {
                if (type.isInstance(fragment)) {
                    return type.cast(fragment);
                }
            }
        }
        return null;
    }

    // runs the main looper, with the clock moving, until the condition holds (Volley answers from its own threads)
    protected void await(BooleanSupplier condition) {
        // The deadline is 15 seconds of real time; each round lets 600 ms of looper time pass and
        // sleeps 20 ms so responses from other threads can arrive.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    protected RecyclerView recycler(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    // the wallpapers a fragment or screen lists
    protected ArrayList<Wallpaper> wallpapers(Object screen) {
        // The screen's class must declare a field named arrayList that holds the list.
        return ReflectionHelpers.getField(screen, "arrayList");
    }

    protected List<String> names(List<Wallpaper> wallpapers) {
        List<String> names = new ArrayList<>();
        for (Wallpaper wallpaper : wallpapers) {
            names.add(wallpaper.getImage_name());
        }
        return names;
    }
}
