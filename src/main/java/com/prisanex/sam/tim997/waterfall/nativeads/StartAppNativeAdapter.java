/*
 * Asks StartApp for one native ad each time the NativeAdAdapterWrapper base calls requestAd, and
 * answers through the AdResult it was given. The answer is the first ad's title and description,
 * or onNoAd when the load fails or returns nothing. Builder gathers the unit id, the wrapped
 * adapter and the interval, and build passes them to the base constructor.
 */
package com.prisanex.sam.tim997.waterfall.nativeads;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;

/** Inserts StartApp native ad rows into a wrapped adapter (StartApp needs no unit id). */
public class StartAppNativeAdapter extends NativeAdAdapterWrapper {

    private StartAppNativeAdapter(Builder builder) {
        super(builder.unitId, builder.adapter, builder.interval);
    }

    @Override
    protected void requestAd(Context context, final AdResult result) {
        // Held in a final local so the listener can read this same instance's loaded ads when the
        // callback fires.
        final StartAppNativeAd nativeAd = new StartAppNativeAd(context);
        nativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1), new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                ArrayList<NativeAdDetails> ads = nativeAd.getNativeAds();
                // A successful load that yields an empty list is reported as no ad rather than
                // read at index 0.
                if (ads.isEmpty()) {
                    result.onNoAd();
                } else {
                    result.onAd(ads.get(0).getTitle(), ads.get(0).getDescription());
                }
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                result.onNoAd();
            }
        });
    }

    public static class Builder {
        private final String unitId;
        private final RecyclerView.Adapter<?> adapter;
        /**
         * Used when adItemInterval is never called; any int given later is stored as it is.
         */
        private int interval = 10;

        private Builder(String unitId, RecyclerView.Adapter<?> adapter) {
            this.unitId = unitId;
            this.adapter = adapter;
        }

        public static Builder with(String unitId, RecyclerView.Adapter<?> adapter) {
            return new Builder(unitId, adapter);
        }

        public Builder adItemInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public StartAppNativeAdapter build() {
            return new StartAppNativeAdapter(this);
        }
    }
}
