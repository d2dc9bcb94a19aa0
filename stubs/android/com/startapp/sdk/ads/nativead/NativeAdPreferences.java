// Stand-in for Start.io's (StartApp) NativeAdPreferences: how many native ads to ask for.
package com.startapp.sdk.ads.nativead;

public class NativeAdPreferences {

    private int adsNumber = 1;

    public NativeAdPreferences setAdsNumber(int adsNumber) {
        this.adsNumber = adsNumber;
        return this;
    }

    public int getAdsNumber() {
        return adsNumber;
    }
}
