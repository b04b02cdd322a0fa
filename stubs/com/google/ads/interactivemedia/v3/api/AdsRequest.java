/*
 * Stand-in for the IMA SDK interface AdsRequest: an ads request for a VAST ad tag. No ad service
 * is reached here: every ad request ends as an error (no ads).
 */
package com.google.ads.interactivemedia.v3.api;

/**
 * The ad tag and display container of an ads request.
 */
public interface AdsRequest {

    void setAdTagUrl(String adTagUrl);

    void setAdDisplayContainer(AdDisplayContainer container);
}
