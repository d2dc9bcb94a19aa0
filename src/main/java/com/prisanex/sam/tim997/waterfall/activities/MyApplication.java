/*
 * Holds a static reference to the running Application and one Volley queue that every screen adds
 * its requests to.
 */
package com.prisanex.sam.tim997.waterfall.activities;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MyApplication extends Application {

    private static MyApplication mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this has run.
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    // the app's one Volley request queue
    public <T> void addToRequestQueue(Request<T> request) {
        if (mRequestQueue == null) {
            // Built on first use with the application context, so the queue outlives any single
            // activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(request);
    }
}
