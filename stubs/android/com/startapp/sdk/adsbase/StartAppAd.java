// Stand-in for Start.io's (StartApp) StartAppAd (interstitial): there is no ad server here, so by
// default showAd() shows nothing and returns false. It holds the one test switch for all StartApp
// stand-ins: with StartAppAd.testAdsEnabled set, showAd() opens a plain Dialog reading
// "Test interstitial ad" and native loads deliver a test ad.
package com.startapp.sdk.adsbase;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class StartAppAd extends Ad {

    /** Test switch: when true, ads are shown / loaded; when false (default) nothing is ever filled. */
    public static boolean testAdsEnabled = false;

    public StartAppAd(Context context) {
        super(context);
    }

    public boolean showAd() {
        if (!testAdsEnabled || context == null) {
            return false;
        }
        Dialog dialog = new Dialog(context);
        TextView text = new TextView(context);
        text.setText("Test interstitial ad");
        dialog.setContentView(text);
        dialog.show();
        return true;
    }
}
