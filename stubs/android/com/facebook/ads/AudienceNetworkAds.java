// Stand-in for Meta Audience Network's AudienceNetworkAds: there is nothing to initialize here.
// It also holds the one test switch for all Audience Network stand-ins (interstitial and native).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /** Test switch: when true, loads succeed with a test ad; when false (default) every load reports no fill. */
    public static boolean testAdsEnabled = false;

    private AudienceNetworkAds() { }

    public static void initialize(Context context) { }
}
