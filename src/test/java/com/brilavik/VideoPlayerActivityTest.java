/*
 * Drives VideoPlayerActivity under Robolectric with an ad tag set on the application, then checks
 * three things: that the player requested and started the HLS stream, that the loader is hidden,
 * and that two taps on the surface first show and then hide the media controller. setUp registers
 * media info for the stream URL with ShadowMediaPlayer before any activity is built. The test
 * reaches the player's private mediaPlayer and controller through the reflection helper field.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * The same string is registered in setUp and compared with the player's data source, so both
     * must match exactly, query string included.
     */
    static final String HLS = "http://media.example/video/301/master.m3u8?token=abc&expires=1";

    @Before
    public void setUp() throws Exception {
        Harness.reset();
        // MediaInfo takes a duration and a preparation delay in milliseconds: 60000 ms of video,
        // prepared after 500 ms. ShadowMediaPlayer rejects a data source that has no registered
        // info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HLS), new ShadowMediaPlayer.MediaInfo(60000, 500));
    }

    @Test
    public void playsTheStreamAfterTheAdServerHasNoAdAndATapTogglesTheControls() throws Exception {
        AppData app = (AppData) RuntimeEnvironment.getApplication();
        app.setVideo_ad_url("http://pubads.example/gampad/ads?iu=/1001/video&output=vast");
        Intent intent = new Intent(app, VideoPlayerActivity.class)
                .putExtra("url", HLS).putExtra("VID", "301").putExtra("CID", "2451");
        // with an ad tag the stream starts only from the IMA stand-in's "no ad" answer
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // The 1000 passed here is larger than the 500 ms preparation delay registered in setUp, so
        // the stream can reach STARTED before the assertions run.
        Harness.idle(1000);
        assertTrue(player.mVideoPlayer.isStreamRequested());
        // mediaPlayer is a private field of the player, so it is read by reflection rather than
        // through an accessor.
        MediaPlayer media = (MediaPlayer) field(player.mVideoPlayer, "mediaPlayer");
        assertEquals(DataSource.toDataSource(HLS), shadowOf(media).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(media).getState());
        assertEquals(View.GONE, player.mLoader.getVisibility());

        long now = SystemClock.uptimeMillis();
        // Both touches use the same down time and position. Each ACTION_DOWN toggles the
        // controller, so the first shows it and the second hides it.
        player.mSurfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Object controller = field(player.mVideoPlayer, "controller");
        assertTrue(((android.widget.MediaController) controller).isShowing());
        player.mSurfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(((android.widget.MediaController) controller).isShowing());
    }

    /**
     * getDeclaredField searches only the owner's own class. A field declared in a superclass would
     * throw NoSuchFieldException here.
     */
    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
