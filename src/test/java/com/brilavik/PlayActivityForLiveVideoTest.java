/*
 * Starts the live-stream player with a stream URL extra and checks two cases. When an ad tag URL
 * and id are set on the application and no pre-roll comes back, the player's VideoView gets the
 * stream path, content starts, and no companion ad view is added. When offline, the activity shows
 * the internet alert toast, and rotating to landscape leaves it open.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityForLiveVideoTest {

    static final String STREAM = "http://media.example/live/brilavik-24x7/index.m3u8";

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    @Test
    public void playsTheStreamAfterTheAdServerHasNoPreRoll() throws Exception {
        AppData app = (AppData) RuntimeEnvironment.getApplication();
        // The ad URL and id are set on the application before the activity is built, so they are
        // in place from its first create.
        app.setVideo_ad_url("http://pubads.example/gampad/ads?iu=/1001/live&output=vast");
        app.setVideo_ad_id("ppid-1");
        Intent intent = new Intent(app, PlayActivityForLiveVideo.class).putExtra("url", STREAM);
        PlayActivityForLiveVideo play = Robolectric.buildActivity(PlayActivityForLiveVideo.class, intent).setup().get();
        // A long idle gives the ad request time to come back before the player is inspected.
        Harness.idle(1000);

        // The VideoView is found by position: the first child of the first child of the video
        // container.
        ViewGroup player = (ViewGroup) ((ViewGroup) play.findViewById(R.id.video_relative)).getChildAt(0);
        VideoView video = (VideoView) player.getChildAt(0);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(STREAM, shadow.getVideoPath());
        assertTrue(play.contentStarted);
        // Robolectric's VideoView does not prepare by itself, so the prepared callback is fired by
        // hand, here with a null MediaPlayer.
        shadow.getOnPreparedListener().onPrepared(null);
        // START confirms that the prepared listener called start() on the view.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertEquals(View.GONE, play.findViewById(R.id.mm_pd_rl_show).getVisibility());
        // An empty companion frame means no companion ad was added for this ad response.
        assertEquals(0, ((ViewGroup) play.findViewById(R.id.companionFrame)).getChildCount());
        assertFalse(play.isFinishing());
    }

    @Test
    public void offlineItOnlySaysSoAndTurningTheDeviceKeepsItOpen() throws Exception {
        AppData app = (AppData) RuntimeEnvironment.getApplication();
        // Clearing the active network before the build makes the activity see no connection from
        // its first create.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, PlayActivityForLiveVideo.class).putExtra("url", STREAM);
        ActivityController<PlayActivityForLiveVideo> controller = Robolectric.buildActivity(PlayActivityForLiveVideo.class, intent).setup();
        assertEquals(app.getString(R.string.alert_internet), ShadowToast.getTextOfLatestToast());

        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange applies the new orientation through the controller. The activity
        // must still not be finishing afterwards.
        controller.configurationChange(landscape);
        assertFalse(controller.get().isFinishing());
    }
}
