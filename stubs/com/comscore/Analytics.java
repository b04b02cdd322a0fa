// Stand-in for the comScore Analytics SDK: logs what the app reports, sends nothing.
package com.comscore;

import android.util.Log;

import java.util.Map;

/**
 * comScore's static entry point: holds the {@link Configuration} and logs the foreground changes
 * and view events it is notified of under the tag "comScore".
 */
public final class Analytics {

    static final String TAG = "comScore";

    private static final Configuration configuration = new Configuration();

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void notifyEnterForeground() {
        Log.i(TAG, "enter foreground");
    }

    public static void notifyExitForeground() {
        Log.i(TAG, "exit foreground");
    }

    public static void notifyViewEvent(Map<String, String> labels) {
        Log.i(TAG, "view " + labels);
    }
}
