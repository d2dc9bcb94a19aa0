// Stand-in for Start.io's (StartApp) Ad: the base of its ad objects.
package com.startapp.sdk.adsbase;

import android.content.Context;

public abstract class Ad {

    protected final Context context;

    protected Ad(Context context) {
        this.context = context;
    }
}
