/*
 * Robolectric tests of when interstitial and native ads appear under each Config ad setting, run
 * against the server that AppTestBase starts. Each SDK's static testAdsEnabled flag decides
 * whether a test ad is delivered. noAds clears all four flags after each test, while AppTestBase
 * restores AD_STATUS and AD_TYPE. One helper records, for three taps, whether a dialog was
 * showing, and the other pages Trending to 30 wallpapers.
 */
package com.prisanex.sam.tim997.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.prisanex.sam.tim997.waterfall.adapters.AdapterWallpaper;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentFeatured;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentHome;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentLive;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentTrending;
import com.prisanex.sam.tim997.waterfall.nativeads.NativeAdAdapterWrapper;
import com.prisanex.sam.tim997.waterfall.utilities.Config;
import com.prisanex.sam.tim997.waterfall.utilities.Constant;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class AdsTest extends AppTestBase {

    @After
    public void noAds() {
        AdRequest.testAdsEnabled = false;
        AudienceNetworkAds.testAdsEnabled = false;
        StartAppAd.testAdsEnabled = false;
        UnityAds.testAdsEnabled = false;
    }

    // taps the first Featured wallpaper three times, a second apart; "ad" where an interstitial showed
    private String interstitialsOnThreeTaps() {
        return interstitialsOnThreeTaps(FragmentFeatured.class, R.id.home2);
    }

    /**
     * Launches a new MainActivity on each call, so one test can call it several times with
     * different settings.
     */
    private String interstitialsOnThreeTaps(Class<? extends Fragment> type, int tab) {
        launch();
        Fragment fragment = page(type);
        activity.findViewById(tab).performClick();
        await(() -> wallpapers(fragment).size() > 0);
        String shown = "";
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            recycler(fragment, R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
            // Every tap must start an activity whether or not an ad showed; reading it also clears
            // it for the next tap.
            assertNotNull(shadowOf(activity).getNextStartedActivity());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dismissed dialog reports isShowing false, so the dismiss below keeps one ad from
            // counting again on later taps; an ad on only the third tap gives "- - ad ".
            shown += dialog != null && dialog.isShowing() ? "ad " : "- ";
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        return shown;
    }

    @Test
    public void admobInterstitialShowsOnTheThirdTapOnlyWhenAnAdCame() {
        assertEquals("- - - ", interstitialsOnThreeTaps());
        AdRequest.testAdsEnabled = true;
        assertEquals("- - ad ", interstitialsOnThreeTaps());
    }

    @Test
    public void startAppAndFacebookShowOnTheThirdTapUnityOnlyWhenReady() {
        StartAppAd.testAdsEnabled = true;
        AudienceNetworkAds.testAdsEnabled = true;
        Config.AD_TYPE = "startapp";
        assertEquals("- - ad ", interstitialsOnThreeTaps());
        Config.AD_TYPE = "fan";
        assertEquals("- - ad ", interstitialsOnThreeTaps());
        Config.AD_TYPE = "unity";
        // UnityAds.testAdsEnabled stays false here, so the Unity run expects no dialog on any tap.
        assertEquals("- - - ", interstitialsOnThreeTaps());
    }

    @Test
    public void startAppWithAdsOffShowsNothingOnHomeTrendingAndLive() {
        Config.AD_STATUS = "off";
        Config.AD_TYPE = "startapp";
        StartAppAd.testAdsEnabled = true;
        // Each call relaunches the app and opens a different tab, checking that AD_STATUS off
        // suppresses StartApp interstitials on each of these pages.
        assertEquals("- - - ", interstitialsOnThreeTaps(FragmentHome.class, R.id.home1));
        assertEquals("- - - ", interstitialsOnThreeTaps(FragmentTrending.class, R.id.home3));
        assertEquals("- - - ", interstitialsOnThreeTaps(FragmentLive.class, R.id.home5));
    }

    // scrolls Trending through all three pages of the catalogue
    private RecyclerView trendingWithEveryPage() {
        launch();
        FragmentTrending trending = page(FragmentTrending.class);
        activity.findViewById(R.id.home3).performClick();
        RecyclerView recyclerView = recycler(trending, R.id.recyclerView);
        // The catalogue serves 30 wallpapers ten at a time: each pass waits for the next total,
        // 10, 20 then 30, and scrolls far past the end to trigger the following request.
        for (int size = 10; size <= 30; size += 10) {
            final int expected = size;
            await(() -> wallpapers(trending).size() == expected);
            recyclerView.scrollBy(0, 100000);
        }
        // After the last scroll the list must still hold 30, so no further page added anything.
        await(() -> wallpapers(trending).size() == 30);
        recyclerView.scrollToPosition(21);
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView;
    }

    @Test
    public void theAdRowSpansTheGridAndTapsAfterItOpenTheRightWallpaper() {
        AdRequest.testAdsEnabled = true;
        RecyclerView recyclerView = trendingWithEveryPage();
        // The 30 wallpapers plus one ad row give 31 items, and a span size of 3 at position 21
        // means the ad row fills a whole row of the grid.
        assertEquals(31, recyclerView.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup().getSpanSize(21));
        NativeAdAdapterWrapper.AdViewHolder ad = (NativeAdAdapterWrapper.AdViewHolder) recyclerView.findViewHolderForAdapterPosition(21);
        assertEquals("Test ad", ad.headline.getText().toString());

        recyclerView.findViewHolderForAdapterPosition(22).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The tapped row sits at adapter position 22, one after the ad, yet the intent carries 21,
        // its index among the wallpapers alone; Constant.arrayList must hold the same wallpaper at
        // that index.
        assertEquals(21, intent.getIntExtra("POSITION_ID", -1));
        assertEquals(wallpapers(page(FragmentTrending.class)).get(21).getImage_name(), Constant.arrayList.get(21).getImage_name());
    }

    @Test
    public void noAdRowWhenAdsAreOff() {
        Config.AD_STATUS = "off";
        RecyclerView recyclerView = trendingWithEveryPage();
        assertTrue(recyclerView.getAdapter() instanceof AdapterWallpaper);
        // With ads off, the plain AdapterWallpaper is installed directly, so the item count is the
        // 30 wallpapers and position 21 takes a single span.
        assertEquals(30, recyclerView.getAdapter().getItemCount());
        assertEquals(1, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup().getSpanSize(21));
    }
}
