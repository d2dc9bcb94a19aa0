// Stand-in for Google Mobile Ads' AdListener: load events of an AdLoader (used for native ads).
package com.google.android.gms.ads;

/**
 * Only the failure callback exists here; Google's AdListener also has onAdLoaded and others.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) { }
}
