// Stand-in for Start.io's (StartApp) NativeAdDetails: the texts of one loaded native ad.
package com.startapp.sdk.ads.nativead;

public class NativeAdDetails {

    private final String title;
    private final String description;

    NativeAdDetails(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
