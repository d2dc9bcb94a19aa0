// Stand-in for Start.io's (StartApp) StartAppNativeAd: there is no ad server here. loadAd reports
// onFailedToReceiveAd unless StartAppAd.testAdsEnabled is set; then getNativeAds() holds test ads
// ("Test ad") and onReceiveAd is called, synchronously.
package com.startapp.sdk.ads.nativead;

import android.content.Context;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {

    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
        super(context);
    }

    public boolean loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        nativeAds.clear();
        if (!StartAppAd.testAdsEnabled) {
            if (listener != null) {
                listener.onFailedToReceiveAd(this);
            }
            return false;
        }
        int count = preferences == null ? 1 : Math.max(1, preferences.getAdsNumber());
        for (int i = 0; i < count; i++) {
            nativeAds.add(new NativeAdDetails("Test ad", "This is a test native ad."));
        }
        if (listener != null) {
            listener.onReceiveAd(this);
        }
        return true;
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return new ArrayList<>(nativeAds);
    }
}
