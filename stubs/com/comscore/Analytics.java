// Stand-in for the comScore Analytics SDK: logs what the app reports, sends nothing.
package com.comscore;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * comScore's static entry point: holds the {@link Configuration}, whether the app is in the
 * foreground, and the view events it was notified of (logged under the tag "comScore").
 */
public final class Analytics {

    private static final String TAG = "comScore";

    private static final Configuration configuration = new Configuration();
    private static boolean inForeground;
    private static final List<Map<String, String>> viewEvents = new ArrayList<>();

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static synchronized void notifyEnterForeground() {
        inForeground = true;
        Log.i(TAG, "enter foreground");
    }

    public static synchronized void notifyExitForeground() {
        inForeground = false;
        Log.i(TAG, "exit foreground");
    }

    public static synchronized void notifyViewEvent(Map<String, String> labels) {
        viewEvents.add(Collections.unmodifiableMap(new HashMap<>(labels)));
        Log.i(TAG, "view " + labels);
    }

    public static synchronized boolean isInForeground() {
        return inForeground;
    }

    public static synchronized List<Map<String, String>> getViewEvents() {
        return new ArrayList<>(viewEvents);
    }
}
