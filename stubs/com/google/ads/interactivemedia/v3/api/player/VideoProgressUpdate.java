/*
 * Stand-in for the IMA SDK class VideoProgressUpdate: an ad player's position and duration. No
 * ad service is reached here: every ad request ends as an error (no ads).
 */
package com.google.ads.interactivemedia.v3.api.player;

/**
 * Position and duration of a playing ad, in milliseconds; -1 for both while not ready.
 */
public class VideoProgressUpdate {

    public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1, -1);

    private final long currentTimeMs;
    private final long durationMs;

    public VideoProgressUpdate(long currentTimeMs, long durationMs) {
        this.currentTimeMs = currentTimeMs;
        this.durationMs = durationMs;
    }

    @Override
    public String toString() {
        return "VideoProgressUpdate [currentTimeMs=" + currentTimeMs + ", durationMs=" + durationMs + "]";
    }
}
