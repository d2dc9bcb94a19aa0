// Stand-in for Start.io's (StartApp) Ad: the base of its ad objects, with the last error message.
package com.startapp.sdk.adsbase;

import android.content.Context;

public abstract class Ad {

    protected final Context context;
    protected String errorMessage;

    protected Ad(Context context) {
        this.context = context;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
