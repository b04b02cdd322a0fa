// Stand-in for the Flurry Analytics SDK: logs what the app reports, sends nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Flurry's static agent. A session is open while at least one started context has not ended;
 * logged events are written to the log under the tag "FlurryAgent" and kept in
 * {@link #getLoggedEvents()}.
 */
public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private static int openContexts;
    private static final List<String> loggedEvents = new ArrayList<>();

    private FlurryAgent() {
    }

    public static synchronized void onStartSession(Context context, String apiKey) {
        openContexts++;
        Log.i(TAG, "start " + context.getClass().getSimpleName() + " key " + apiKey);
    }

    public static synchronized void onEndSession(Context context) {
        if (openContexts > 0) {
            openContexts--;
        }
        Log.i(TAG, "end " + context.getClass().getSimpleName());
    }

    public static synchronized void logEvent(String eventId) {
        loggedEvents.add(eventId);
        Log.i(TAG, "event " + eventId);
    }

    public static synchronized boolean isSessionActive() {
        return openContexts > 0;
    }

    public static synchronized List<String> getLoggedEvents() {
        return new ArrayList<>(loggedEvents);
    }
}
