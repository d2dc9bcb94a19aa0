/*
 * Supplies the Audience Network request for the native ad wrapper. Each requestAd call creates a
 * new NativeAd for the placement id, loads it, and on success passes its headline and body text to
 * the row, or reports no ad on error. The wrapper drops results that arrive after the row has made
 * a newer request.
 */
package com.prisanex.sam.tim997.waterfall.nativeads;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/** Inserts Audience Network native ad rows into a wrapped adapter. */
public class FBNativeAdAdapter extends NativeAdAdapterWrapper {

    private FBNativeAdAdapter(Builder builder) {
        // The placement id becomes the wrapper's unitId, which requestAd reads.
        super(builder.placementId, builder.adapter, builder.interval);
    }

    @Override
    protected void requestAd(Context context, final AdResult result) {
        // Final so the listener can read the loaded text from it; a new instance per request keeps
        // rows from sharing one ad.
        final NativeAd nativeAd = new NativeAd(context, unitId);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) { }

            @Override
            public void onError(Ad ad, AdError adError) {
                result.onNoAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                result.onAd(nativeAd.getAdHeadline(), nativeAd.getAdBodyText());
            }

            @Override
            public void onAdClicked(Ad ad) { }

            @Override
            public void onLoggingImpression(Ad ad) { }
        }).build());
    }

    public static class Builder {
        private final String placementId;
        private final RecyclerView.Adapter<?> adapter;
        private int interval = 10;

        private Builder(String placementId, RecyclerView.Adapter<?> adapter) {
            this.placementId = placementId;
            this.adapter = adapter;
        }

        public static Builder with(String placementId, RecyclerView.Adapter<?> adapter) {
            return new Builder(placementId, adapter);
        }

        public Builder adItemInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public FBNativeAdAdapter build() {
            return new FBNativeAdAdapter(this);
        }
    }
}
