// Stand-in for Meta Audience Network's NativeAd: there is no ad server here. loadAd reports
// onError(NO_FILL) unless AudienceNetworkAds.testAdsEnabled is set; then it loads a test ad
// ("Test ad") and calls onAdLoaded, synchronously.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    private boolean loaded;

    /**
     * Context and placement id are ignored here. The real NativeAd uses the placement id to
     * request an ad.
     */
    public NativeAd(Context context, String placementId) { }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    /**
     * The result comes synchronously from a flag, unlike the real loadAd, which fetches over the
     * network.
     */
    public void loadAd(NativeLoadAdConfig config) {
        loaded = AudienceNetworkAds.testAdsEnabled;
        NativeAdListener listener = config == null ? null : config.listener;
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public String getAdHeadline() {
        return loaded ? "Test ad" : null;
    }

    public String getAdBodyText() {
        return loaded ? "This is a test native ad." : null;
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public static class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        NativeAdLoadConfigBuilder() { }

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }
}
