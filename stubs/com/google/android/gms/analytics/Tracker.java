// Stand-in for the Google Analytics SDK (play-services-analytics): logs what the app reports, sends nothing.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * One tracking id's tracker. Each sent hit gets the tracking id ({@code &tid}) and the current
 * screen name ({@code &cd}) added and is logged under the tag "GoogleAnalytics".
 */
public class Tracker {

    static final String TAG = "GoogleAnalytics";

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        Log.i(TAG, trackingId + " advertising id collection " + enabled);
    }

    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&tid", trackingId);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        hit.putAll(params);
        Log.i(TAG, "hit " + hit);
    }
}
