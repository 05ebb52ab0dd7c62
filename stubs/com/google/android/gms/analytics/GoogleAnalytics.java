/*
 * Stand-in for Google Analytics (com.google.android.gms:play-services-analytics is not served here).
 * Analytics is not rebuilt: it hands out a Tracker that sends nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** @param configResId the tracker configuration (res/xml) */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
