/*
 * Stand-in for the IMA SDK interface AdsLoader: requests ads for an ad tag. No ad service is
 * reached here: every request ends with an AdErrorEvent (no ads) to the error listeners.
 */
package com.google.ads.interactivemedia.v3.api;

/**
 * Sends ads requests; made by {@link ImaSdkFactory#createAdsLoader}.
 */
public interface AdsLoader {

    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void addAdsLoadedListener(AdsLoadedListener listener);

    void requestAds(AdsRequest request);

    void contentComplete();

    /**
     * Receives the AdsManager of a request that found ads.
     */
    interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }
}
