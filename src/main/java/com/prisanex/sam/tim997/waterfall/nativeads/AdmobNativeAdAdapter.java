/*
 * Supplies the AdMob request for the native ad wrapper, which decides where ad rows go and when to
 * ask for an ad. Each requestAd call builds a loader for the unit id, asks for one ad, and reports
 * only its headline and body text back, or reports no ad on failure. The Builder collects the unit
 * id, the adapter to wrap and the spacing before construction.
 */
package com.prisanex.sam.tim997.waterfall.nativeads;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

/** Inserts AdMob native ad rows into a wrapped adapter. */
public class AdmobNativeAdAdapter extends NativeAdAdapterWrapper {

    private AdmobNativeAdAdapter(Builder builder) {
        // The wrapper raises an interval below 1 to 1, so no check is made here.
        super(builder.unitId, builder.adapter, builder.interval);
    }

    @Override
    protected void requestAd(Context context, final AdResult result) {
        AdLoader adLoader = new AdLoader.Builder(context, unitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        result.onAd(nativeAd.getHeadline(), nativeAd.getBody());
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Leaves the row collapsed; the wrapper ignores this if the row has since
                        // made a newer request.
                        result.onNoAd();
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static class Builder {
        private final String unitId;
        private final RecyclerView.Adapter<?> adapter;
        /**
         * One ad row after every ten items unless adItemInterval changes it.
         */
        private int interval = 10;

        private Builder(String unitId, RecyclerView.Adapter<?> adapter) {
            this.unitId = unitId;
            this.adapter = adapter;
        }

        // "medium" is the only layout asked for: every ad row is built the same way
        public static Builder with(String unitId, RecyclerView.Adapter<?> adapter, String layout) {
            return new Builder(unitId, adapter);
        }

        public Builder adItemInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public AdmobNativeAdAdapter build() {
            return new AdmobNativeAdAdapter(this);
        }
    }
}
