// Stand-in for the Google Analytics SDK (play-services-analytics): logs what the app reports, sends nothing.
package com.google.android.gms.analytics;

/**
 * The SDK's log level setting; the stand-in logs the level it is given.
 */
public interface Logger {

    void setLogLevel(int level);
}
