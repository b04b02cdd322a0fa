/*
 * Stand-in for the IMA SDK interface AdEvent: progress events of a playing ad. No ad service is
 * reached here: every ad request ends as an error (no ads), so no AdEvent is ever sent.
 */
package com.google.ads.interactivemedia.v3.api;

/**
 * An event of an ad's playback.
 */
public interface AdEvent {

    AdEventType getType();

    /**
     * The kinds of ad event.
     */
    enum AdEventType {
        LOADED,
        CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED,
        STARTED,
        PAUSED,
        RESUMED,
        SKIPPED,
        COMPLETED,
        ALL_ADS_COMPLETED
    }

    /**
     * Receives ad events.
     */
    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }
}
