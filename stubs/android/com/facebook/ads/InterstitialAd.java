// Stand-in for Meta Audience Network's InterstitialAd: there is no ad server here. loadAd reports
// onError(NO_FILL) unless AudienceNetworkAds.testAdsEnabled is set; then the ad is loaded (onAdLoaded,
// synchronously) and show() opens a plain Dialog reading "Test interstitial ad"
// (onInterstitialDisplayed), whose dismissal calls onInterstitialDismissed. loadAd() without a config
// reuses the last listener. With test ads off, isAdLoaded() is false and show() shows nothing.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class InterstitialAd implements Ad {

    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * The placement id is ignored here, while Audience Network requests its ad for that placement.
     */
    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd() {
        loaded = AudienceNetworkAds.testAdsEnabled;
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        if (config != null) {
            listener = config.listener;
        }
        loadAd();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded || !AudienceNetworkAds.testAdsEnabled) {
            return false;
        }
        loaded = false;
        final InterstitialAdListener shownListener = listener;
        Dialog dialog = new Dialog(context) {
            private boolean dismissed;

            @Override
            public void dismiss() {
                super.dismiss();
                if (!dismissed) {
                    dismissed = true;
                    if (shownListener != null) {
                        shownListener.onInterstitialDismissed(InterstitialAd.this);
                    }
                }
            }
        };
        TextView text = new TextView(context);
        text.setText("Test interstitial ad");
        dialog.setContentView(text);
        dialog.show();
        if (shownListener != null) {
            shownListener.onInterstitialDisplayed(this);
            shownListener.onLoggingImpression(this);
        }
        return true;
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        InterstitialAdLoadConfigBuilder() { }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
