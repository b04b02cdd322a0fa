/*
 * Stand-in for the IMA SDK interface AdErrorEvent: the event an ads request or ad fails with. No
 * ad service is reached here: every ad request ends with one of these (no ads).
 */
package com.google.ads.interactivemedia.v3.api;

/**
 * An ad error; its toString describes the error.
 */
public interface AdErrorEvent {

    /**
     * Receives ad errors.
     */
    interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }
}
