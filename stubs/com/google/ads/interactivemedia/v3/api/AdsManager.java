/*
 * Stand-in for the IMA SDK interface AdsManager: plays the ads a request found. No ad service is
 * reached here: every ad request ends as an error (no ads), so no AdsManager is ever made.
 */
package com.google.ads.interactivemedia.v3.api;

/**
 * Controls the playback of loaded ads.
 */
public interface AdsManager {

    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void addAdEventListener(AdEvent.AdEventListener listener);

    void init();

    void start();

    void destroy();
}
