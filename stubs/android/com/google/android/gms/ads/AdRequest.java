// Stand-in for Google Mobile Ads' AdRequest: there is no ad server here, so a request carries nothing.
// It also holds the one test switch for all Google ad stand-ins (interstitial and native).
package com.google.android.gms.ads;

public class AdRequest {

    /** Test switch: when true, loads succeed with a test ad; when false (default) every load reports no fill. */
    public static boolean testAdsEnabled = false;

    /**
     * The builder is ignored here; the real AdRequest keeps the settings made on it.
     */
    protected AdRequest(Builder builder) { }

    public static class Builder {
        public Builder() { }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
