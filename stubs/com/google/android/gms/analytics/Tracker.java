// Stand-in for the Google Analytics SDK (play-services-analytics): logs what the app reports, sends nothing.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One tracking id's tracker. Each sent hit gets the tracking id ({@code &tid}) and the current
 * screen name ({@code &cd}) added, is logged under the tag "GoogleAnalytics" and kept in
 * {@link #getSentHits()}.
 */
public class Tracker {

    private static final String TAG = "GoogleAnalytics";

    private final String trackingId;
    private String screenName;
    private boolean advertisingIdCollection;
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public synchronized void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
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
        sentHits.add(Collections.unmodifiableMap(hit));
        Log.i(TAG, "hit " + hit);
    }

    public synchronized String getScreenName() {
        return screenName;
    }

    public synchronized boolean isAdvertisingIdCollectionEnabled() {
        return advertisingIdCollection;
    }

    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
