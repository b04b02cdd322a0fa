package com.brilavik.ima;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * A VideoView that keeps track of its playback and reports it: play, pause, resume, end and
 * error to the IMA SDK's VideoAdPlayerCallbacks, and the end of playback to a CompleteCallback.
 */
public class TrackingVideoView extends VideoView implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /** Told when a video has played to its end. */
    public interface CompleteCallback {
        void onComplete();
    }

    /**
     * True once a video has played to its end, until the next start. The players' error
     * handlers read it to ignore errors that come after the end.
     */
    public static boolean isCompleted = false;

    private enum PlaybackState {
        STOPPED, PLAYING, PAUSED
    }

    private PlaybackState state = PlaybackState.STOPPED;
    private final List<VideoAdPlayer.VideoAdPlayerCallback> adCallbacks =
            new ArrayList<VideoAdPlayer.VideoAdPlayerCallback>(1);
    private CompleteCallback completeCallback;
    private MediaPlayer.OnErrorListener onErrorListener;

    public TrackingVideoView(Context context) {
        super(context);
        super.setOnCompletionListener(this);
        super.setOnErrorListener(this);
    }

    public void setCompleteCallback(CompleteCallback callback) {
        completeCallback = callback;
    }

    public void addCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
        adCallbacks.add(callback);
    }

    public void removeCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
        adCallbacks.remove(callback);
    }

    /** Starts a stopped or paused video, and pauses a playing one. */
    public void togglePlayback() {
        if (state == PlaybackState.PLAYING) {
            pause();
        } else {
            start();
        }
    }

    @Override
    public void start() {
        super.start();
        isCompleted = false;
        PlaybackState oldState = state;
        state = PlaybackState.PLAYING;
        for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
            if (oldState == PlaybackState.PAUSED) {
                callback.onResume();
            } else {
                callback.onPlay();
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
        state = PlaybackState.PAUSED;
        for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
            callback.onPause();
        }
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        state = PlaybackState.STOPPED;
    }

    /** The listener is asked after the tracking, which stays installed. */
    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = PlaybackState.STOPPED;
        isCompleted = true;
        for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
            callback.onEnded();
        }
        if (completeCallback != null) {
            completeCallback.onComplete();
        }
    }

    /** Returning false lets VideoView show its error dialog, which then ends as a completion. */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = PlaybackState.STOPPED;
        for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
            callback.onError();
        }
        return onErrorListener != null && onErrorListener.onError(mp, what, extra);
    }
}
