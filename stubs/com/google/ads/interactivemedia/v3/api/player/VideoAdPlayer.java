/*
 * Stand-in for the IMA SDK interface VideoAdPlayer: the app's player that the SDK drives to play
 * ads. No ad service is reached here: every ad request ends as an error (no ads), so no ad is
 * ever played through it.
 */
package com.google.ads.interactivemedia.v3.api.player;

/**
 * A video player that can load, play, pause, resume and stop an ad, and report its progress.
 */
public interface VideoAdPlayer {

    void loadAd(String mediaUrl);

    void playAd();

    void pauseAd();

    void resumeAd();

    void stopAd();

    void addCallback(VideoAdPlayerCallback callback);

    void removeCallback(VideoAdPlayerCallback callback);

    VideoProgressUpdate getAdProgress();

    /**
     * Registered with the player to follow its playback.
     */
    interface VideoAdPlayerCallback {
        void onPlay();

        void onPause();

        void onResume();

        void onEnded();

        void onError();
    }
}
