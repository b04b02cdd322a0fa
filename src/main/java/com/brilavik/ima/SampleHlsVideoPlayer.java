/*
 * Wraps a MediaPlayer that is created on the first play() and prepared asynchronously. The flags
 * prepared and playWhenReady decide what happens when preparation finishes. The MediaController
 * callbacks route back into play() and pause(), and read position and duration only once prepared
 * is true. A surface can be handed in before or after the player exists, because it is stored and
 * attached when requestStream builds the player. release() frees the player and resets the flags,
 * so the next play() loads the stream again.
 */
package com.brilavik.ima;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brilavik.R;

/**
 * Plays a video stream (HLS or any URL MediaPlayer takes) on a SurfaceView, with playback
 * controls over it that toggleControls() shows and hides. The loader stays up until the stream
 * is ready to play.
 */
public class SampleHlsVideoPlayer {

    private final Context context;
    private final RelativeLayout loader;
    private final MediaController controller;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String streamUrl;
    /**
     * Set true when loading starts; only release() clears it, including the release done after a
     * failed setDataSource.
     */
    private boolean streamRequested;
    /**
     * True only after onPrepared; it guards every MediaPlayer call that needs a prepared player.
     */
    private boolean prepared;
    /** Whether the stream should run once it is prepared; pause() clears it. */
    private boolean playWhenReady;
    /**
     * Holds the last percent reported by onBufferingUpdate; release() does not reset it.
     */
    private int bufferPercentage;

    public SampleHlsVideoPlayer(Context context, SurfaceView surfaceView, RelativeLayout loader) {
        this.context = context;
        this.loader = loader;
        controller = new MediaController(context);
        controller.setAnchorView(surfaceView);
        controller.setMediaPlayer(new MediaController.MediaPlayerControl() {
            @Override
            public void start() {
                play();
            }

            @Override
            public void pause() {
                SampleHlsVideoPlayer.this.pause();
            }

            @Override
            public int getDuration() {
                // Before preparation the controls see 0 for duration and position instead of
                // querying a player that is not ready.
                return prepared ? mediaPlayer.getDuration() : 0;
            }

            @Override
            public int getCurrentPosition() {
                return prepared ? mediaPlayer.getCurrentPosition() : 0;
            }

            // Seeks made before preparation are dropped, not queued.
            @Override
            public void seekTo(int pos) {
                if (prepared) {
                    mediaPlayer.seekTo(pos);
                }
            }

            @Override
            public boolean isPlaying() {
                return prepared && mediaPlayer.isPlaying();
            }

            @Override
            public int getBufferPercentage() {
                return bufferPercentage;
            }

            @Override
            public boolean canPause() {
                return true;
            }

            @Override
            public boolean canSeekBackward() {
                return true;
            }

            @Override
            public boolean canSeekForward() {
                return true;
            }

            @Override
            public int getAudioSessionId() {
                // Checks only that a player exists, and returns 0 before the first play() or after
                // release().
                return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
            }
        });
    }

    /** The stream that the first play() loads. */
    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public boolean isStreamRequested() {
        return streamRequested;
    }

    /** Loads and starts the stream the first time; afterwards resumes it. */
    public void play() {
        // The flag is set first so that a play() made while the stream is still loading is carried
        // out by onPrepared.
        playWhenReady = true;
        if (mediaPlayer == null) {
            requestStream();
        } else if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        playWhenReady = false;
        // A pause made during loading just clears playWhenReady, so onPrepared then leaves the
        // stream stopped.
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Frees the MediaPlayer; a later play() loads the stream again. */
    public void release() {
        controller.hide();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // The player is set to null and both flags are reset, which sends the next play() back
            // into requestStream.
            mediaPlayer = null;
        }
        prepared = false;
        streamRequested = false;
    }

    public void setSurface(Surface surface) {
        // The surface is stored so that a player created later in requestStream gets it.
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /** Detaches the surface at once, before the SurfaceView destroys it. */
    public void blockingClearSurface() {
        surface = null;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
    }

    public void toggleControls() {
        if (controller.isShowing()) {
            controller.hide();
        } else {
            controller.show();
        }
    }

    private void requestStream() {
        streamRequested = true;
        // The loader stays visible until onPrepared or showError hides it.
        loader.setVisibility(View.VISIBLE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                loader.setVisibility(View.GONE);
                // The stream starts here only if no pause() came in after the last play().
                if (playWhenReady) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call a
        // completion listener.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showError();
                return true;
            }
        });
        try {
            // The data source must be set before prepareAsync, which returns at once and reports
            // back through onPrepared; the surface may still be null at this point and is attached
            // later by setSurface.
            mediaPlayer.setDataSource(context, Uri.parse(streamUrl));
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release();
            showError();
        }
    }

    /**
     * Hides the loader before showing the toast, so a failed load does not leave the spinner on
     * screen.
     */
    private void showError() {
        loader.setVisibility(View.GONE);
        Toast.makeText(context, context.getString(R.string.video_error_url), Toast.LENGTH_LONG).show();
    }
}
