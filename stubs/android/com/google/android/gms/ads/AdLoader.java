// Stand-in for Google Mobile Ads' AdLoader (native ads): there is no ad server here; a load reports
// no fill through AdListener.onAdFailedToLoad unless AdRequest.testAdsEnabled is set, in which case
// it delivers a test NativeAd ("Test ad") synchronously.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (!AdRequest.testAdsEnabled || nativeAdListener == null) {
            if (adListener != null) {
                adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
            return;
        }
        nativeAdListener.onNativeAdLoaded(new NativeAd() {
            @Override
            public String getHeadline() {
                return "Test ad";
            }

            @Override
            public String getBody() {
                return "This is a test native ad.";
            }

            @Override
            public void destroy() { }
        });
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
