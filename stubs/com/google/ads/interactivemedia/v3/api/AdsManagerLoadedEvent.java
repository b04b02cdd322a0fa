/*
 * Stand-in for the IMA SDK interface AdsManagerLoadedEvent: hands over the AdsManager of a
 * request that found ads. No ad service is reached here: every ad request ends as an error (no
 * ads), so this event is never sent.
 */
package com.google.ads.interactivemedia.v3.api;

/**
 * The event carrying a loaded AdsManager.
 */
public interface AdsManagerLoadedEvent {

    AdsManager getAdsManager();
}
