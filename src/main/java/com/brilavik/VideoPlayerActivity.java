/*
 * Plays an HLS stream in a landscape activity, with ads requested first through SampleAdsWrapper,
 * using the video ID, content-source ID and fallback stream URL passed in the launching intent.
 * onCreate builds the SampleHlsVideoPlayer on the layout's SurfaceView, hands it to the wrapper
 * and starts the ad request. The SurfaceHolder callbacks attach and detach the player's output
 * surface as the view's surface comes and goes. The lifecycle methods pause, resume and release
 * that same player, and mVideoPlayer is nulled on release so later callbacks skip it.
 */
package com.brilavik;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brilavik.ima.SampleAdsWrapper;
import com.brilavik.ima.SampleHlsVideoPlayer;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * An activity that plays media using {@link SampleHlsVideoPlayer}.
 */
public class VideoPlayerActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    /**
     * These are static, so they survive across launches: when a launch lacks the extras, onCreate
     * still proceeds with whatever an earlier launch stored, or with empty strings on the first
     * launch.
     */
    private static String CONTENT_SOURCE_ID ="";
    private static String VIDEO_ID ="";
    private static String DEFAULT_STREAM_URL =""; //defaul fail safe url

    protected SurfaceView mSurfaceView;
    protected SampleHlsVideoPlayer mVideoPlayer;
    protected RelativeLayout mLoader;

    /**
     * One cookie store is shared by the whole process; ACCEPT_ORIGINAL_SERVER keeps only cookies
     * whose domain matches the server that set them.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_video_player);
        // Installs the manager as the process-wide default for java.net HTTP connections, so
        // cookies set by one stream or ad request are sent on later ones; the identity check
        // avoids reinstalling it on every creation.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        // All three extras are required; if any is missing only a toast is shown, and the setup
        // below continues with the static values unchanged.
        if (getIntent().hasExtra("VID") && getIntent().hasExtra("CID") && getIntent().hasExtra("url")){
            VIDEO_ID = getIntent().getStringExtra("VID");
            CONTENT_SOURCE_ID = getIntent().getStringExtra("CID");
            DEFAULT_STREAM_URL = getIntent().getStringExtra("url");
        }else {
            Toast.makeText(getApplicationContext(), getString(R.string.video_error_url), Toast.LENGTH_LONG).show();
        }


        View videoLayout = findViewById(R.id.videoLayout);


        // initialize surface
        mSurfaceView = videoLayout.findViewById(R.id.videoSurface);
        mLoader = videoLayout.findViewById(R.id.mm_pd_rl_show);
        // The loader starts visible and is handed to both the player and the ad wrapper, which
        // control it from then on.
        mLoader.setVisibility(View.VISIBLE);
        // The player gets its output surface only through surfaceCreated, so without this callback
        // it would have nothing to draw on.
        mSurfaceView.getHolder().addCallback(this);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);



		// initialize the player
        mVideoPlayer = new SampleHlsVideoPlayer(videoLayout.getContext(),
                mSurfaceView, mLoader);

        SampleAdsWrapper sampleAdsWrapper = new SampleAdsWrapper(this,
                mVideoPlayer,
                (ViewGroup) videoLayout.findViewById(R.id.adUiContainer),
                CONTENT_SOURCE_ID,
                VIDEO_ID,
                mLoader);
        // The fallback URL is set before requestAndPlayAds so that it is already in place when the
        // request starts.
        sampleAdsWrapper.setFallbackUrl(DEFAULT_STREAM_URL);
        sampleAdsWrapper.requestAndPlayAds();

        // touch listener to toggle the player controls
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN toggles, so one tap toggles once instead of on both down and
                // up; returning true consumes the gesture, so its later events also come here.
                if(event.getAction() == MotionEvent.ACTION_DOWN && mVideoPlayer != null){
                    mVideoPlayer.toggleControls();
                }
                return true;
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientVideoDescription(newConfig.orientation);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Gated on isStreamRequested, so pause and play are never called on a player whose stream
        // has not been requested yet.
        if (mVideoPlayer != null && mVideoPlayer.isStreamRequested()) {
            mVideoPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoPlayer != null && mVideoPlayer.isStreamRequested()) {
            mVideoPlayer.play();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The player is released and nulled here, so the release in onDestroy is skipped; if no
        // stream was requested, the player is left for onDestroy to release.
        if (mVideoPlayer != null && mVideoPlayer.isStreamRequested()) {
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
		finish();
    }

    @Override
    protected void onDestroy() {
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mVideoPlayer != null) {
            // The surface exists only between surfaceCreated and surfaceDestroyed, so the player
            // is pointed at it each time it is created again, for example after the activity
            // returns from the background.
            mVideoPlayer.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mVideoPlayer != null) {
            // The surface must not be used after this callback returns, so the player's surface is
            // cleared here before returning.
            mVideoPlayer.blockingClearSurface();
        }
    }

    private void orientVideoDescription(int orientation) {
    }
}
