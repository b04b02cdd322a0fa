/*
 * Robolectric tests for LiveTV, which fetches a channel feed from its "url" extra and can take an
 * "index" extra choosing the channel. open() builds the activity with the menu's feed URL and
 * waits until the second channel's name is shown. The first two tests check a channel with a
 * stream and a channel that is off air. The third test serves its own one-channel feed from a
 * local HttpServer. Its second request is held open with two latches until the activity asking for
 * it has finished, so the late response meets a finished activity.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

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
        // A negative index leaves the extra out, so the activity's default channel is used.
        if (index >= 0) {
            intent.putExtra("index", index);
        }
        LiveTV live = Robolectric.buildActivity(LiveTV.class, intent).setup().get();
        TextView two = live.findViewById(R.id.channeltwo);
        // The second channel's name is the sign that the feed has been fetched and parsed.
        assertTrue(Harness.waitFor(() -> two.getText().toString().equals("Brilavik Business")));
        return live;
    }

    @Test
    public void aLiveChannelResolvesItsStreamAndPlayOpensThePlayer() throws Exception {
        LiveTV live = open(-1);
        assertEquals("Brilavik 24x7", ((TextView) live.findViewById(R.id.channelone)).getText().toString());
        // The play button gets its listener only once the stream URL is resolved, so the test
        // waits for it before tapping.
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

    @Test
    public void aFeedOfOneChannelShowsItAndLeavingBeforeItArrivesShowsNothing() throws Exception {
        // A feed with a single channel entry whose "channe_live" text is a message, not a stream.
        byte[] feed = "[{\"livetv\":{\"channel\":\"Brilavik Radio\",\"channe_live\":\"Back at 6 pm.\"}}]"
                .getBytes(StandardCharsets.UTF_8);
        AtomicInteger served = new AtomicInteger();
        CountDownLatch leave = new CountDownLatch(1);
        CountDownLatch left = new CountDownLatch(1);
        // Port 0 lets the system pick a free port on the loopback address, so runs don't clash
        // over a fixed port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The first request is answered at once. The second one raises leave, then blocks
            // until left is released, so the activity can finish while its fetch is still pending.
            if (served.incrementAndGet() == 2) {
                leave.countDown();
                try {
                    left.await();
                } catch (InterruptedException e) {
                    // The handler may throw only IOException, so the interruption is wrapped.
                    throw new IOException(e);
                }
            }
            exchange.sendResponseHeaders(200, feed.length);
            exchange.getResponseBody().write(feed);
            exchange.close();
        });
        server.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTV.class)
                    .putExtra("url", "http://localhost:" + server.getAddress().getPort() + "/livetv.php");
            LiveTV live = Robolectric.buildActivity(LiveTV.class, intent).setup().get();
            // With one channel, the feed's message comes up as a dialog.
            assertTrue(Harness.waitFor(() -> ShadowDialog.getLatestDialog() != null));
            assertEquals("Brilavik Radio", ((TextView) live.findViewById(R.id.channelone)).getText().toString());
            ShadowDialog.getLatestDialog().dismiss();
            live.findViewById(R.id.channeltwo_container).performClick();
            // There is no second channel, so tapping its place opens no new dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // Cleared, so any dialog found below can only come from the leaving activity.
            ShadowDialog.reset();
            LiveTV leaving = Robolectric.buildActivity(LiveTV.class, intent).setup().get();
            leave.await();
            leaving.finish();
            left.countDown();
            // Gives the background fetch time to receive the held response, then runs the main
            // looper so any result it posted is handled.
            Thread.sleep(500);
            Harness.idle(100);
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // Stopped in finally, so the port is freed even if an assertion fails.
            server.stop(0);
        }
    }
}
