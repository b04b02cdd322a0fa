// Stand-in for the Google Analytics SDK (play-services-analytics): logs what the app reports, sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Process-wide entry point: hands out {@link Tracker}s and the {@link Logger}.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Logger logger = new Logger() {
        @Override
        public void setLogLevel(int level) {
            Log.i(Tracker.TAG, "log level " + level);
        }
    };

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
