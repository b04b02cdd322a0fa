/*
 * Stand-in for the IMA SDK interface ImaSdkSettings: settings of the ads loader. No ad service is
 * reached here: every ad request ends as an error (no ads).
 */
package com.google.ads.interactivemedia.v3.api;

/**
 * Settings passed to {@link ImaSdkFactory#createAdsLoader}.
 */
public interface ImaSdkSettings {

    /** Sets the publisher provided id sent with ads requests. */
    void setPpid(String ppid);
}
