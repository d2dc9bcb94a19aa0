// Stand-in for Google Mobile Ads' InterstitialAd: there is no ad server here. load() reports no fill
// (onAdFailedToLoad) unless AdRequest.testAdsEnabled is set; then it hands over an ad synchronously,
// and show() opens a plain Dialog reading "Test interstitial ad" (onAdShowedFullScreenContent), whose
// dismissal calls onAdDismissedFullScreenContent. With test ads off, show() shows nothing.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

    private FullScreenContentCallback callback;
    private boolean shown;

    /**
     * adUnitId and adRequest are ignored here; the real SDK requests an ad for that ad unit.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        if (AdRequest.testAdsEnabled) {
            loadCallback.onAdLoaded(new InterstitialAd());
        } else {
            loadCallback.onAdFailedToLoad(new LoadAdError("No fill."));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (!AdRequest.testAdsEnabled || activity == null) {
            return;
        }
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
            }
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity) {
            private boolean dismissed;

            @Override
            public void dismiss() {
                super.dismiss();
                if (!dismissed) {
                    dismissed = true;
                    if (callback != null) {
                        callback.onAdDismissedFullScreenContent();
                    }
                }
            }
        };
        TextView text = new TextView(activity);
        text.setText("Test interstitial ad");
        dialog.setContentView(text);
        dialog.show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
    }
}
