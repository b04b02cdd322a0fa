package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveTVTest {

    /** The menu's "Live tv" api_url. */
    static final String FEED = "http://cloudapi.example/global/getJsonData.php?app=FIRST_POST&url="
            + "http%3A%2F%2Fapi.news.example%2Fipad2%2FnewAPI%2Flivetv.php%3Fformat%3Djson";

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    private LiveTV open(int index) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTV.class).putExtra("url", FEED);
        if (index >= 0) {
            intent.putExtra("index", index);
        }
        LiveTV live = Robolectric.buildActivity(LiveTV.class, intent).setup().get();
        TextView two = live.findViewById(R.id.channeltwo);
        assertTrue(Harness.waitFor(() -> two.getText().toString().equals("Brilavik Business")));
        return live;
    }

    @Test
    public void aLiveChannelResolvesItsStreamAndPlayOpensThePlayer() throws Exception {
        LiveTV live = open(-1);
        assertEquals("Brilavik 24x7", ((TextView) live.findViewById(R.id.channelone)).getText().toString());
        assertTrue(Harness.waitFor(() -> live.findViewById(R.id.live_play).hasOnClickListeners()));
        assertTrue(((TextView) live.findViewById(R.id.title)).getText().toString().startsWith("Live: "));

        live.findViewById(R.id.live_play).performClick();
        Intent play = shadowOf(live).getNextStartedActivity();
        assertEquals(PlayActivityForLiveVideo.class.getName(), play.getComponent().getClassName());
        assertEquals("http://media.example/live/brilavik-24x7/index.m3u8", play.getStringExtra("url"));
    }

    @Test
    public void aChannelOffAirShowsItsMessage() throws Exception {
        LiveTV live = open(1);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertTrue(Harness.visibleText(alert.getWindow().getDecorView()).contains("is off air now"));
        assertTrue(Harness.visibleText(live.findViewById(R.id.title)).isEmpty());
    }
}
