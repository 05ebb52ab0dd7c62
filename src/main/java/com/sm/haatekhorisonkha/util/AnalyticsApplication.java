/*
 * Application subclass that enables multidex before other code loads and gets the GoogleAnalytics
 * instance at start. getDefaultTracker lazily builds one shared tracker from the app_tracker XML
 * resource.
 */
package com.sm.haatekhorisonkha.util;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.sm.haatekhorisonkha.R;

public class AnalyticsApplication extends MultiDexApplication {

    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sAnalytics = GoogleAnalytics.getInstance(this);
    }

    /**
     * Synchronized so concurrent callers create the tracker only once; onCreate must have set
     * sAnalytics first.
     */
    synchronized public Tracker getDefaultTracker() {

        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.app_tracker);
        }
        return sTracker;
    }
}
