// Stand-in for Unity Ads' UnityAds: there is no ad server here, so by default no placement is ever
// ready and show() shows nothing. With UnityAds.testAdsEnabled set, every placement is ready and
// show() opens a plain Dialog reading "Test interstitial ad".
package com.unity3d.ads;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

public final class UnityAds {

    /** Test switch: when true, placements are ready and shown; when false (default) nothing is. */
    public static boolean testAdsEnabled = false;

    private UnityAds() { }

    /**
     * placementId is ignored here; real Unity Ads reports readiness per placement.
     */
    public static boolean isReady(String placementId) {
        return testAdsEnabled;
    }

    public static void show(Activity activity, String placementId) {
        if (!testAdsEnabled || activity == null) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        TextView text = new TextView(activity);
        text.setText("Test interstitial ad");
        dialog.setContentView(text);
        dialog.show();
    }
}
