/*
 * Checks the match screen and holds the helpers that the summary and scorecard tests share. page()
 * waits until the WebView has been filled and returns that HTML. follow() passes a link to the
 * WebViewClient and returns whatever activity it started. The test opens a match with two innings
 * played and checks the header, the innings scores, the next match, the hidden third and fourth
 * blocks, the filled template tags and where the links lead.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CricketUpcomingActivityTest {

    /** The live score's short_summary_url, as HomeActivity's cricket widget hands it on. */
    public static final String SUMMARY = "http://feeds.example/cricket/summary.php?format=json&match_id=9001";
    /**
     * Base of every cricket feed URL; the tests append inning.php or scorecard.php with a match
     * and inning.
     */
    static final String FEED = "http://feeds.example/cricket/";

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    /** Waits for the screen's WebView to be filled from its template and returns the page. */
    public static String page(BaseActivity screen) throws Exception {
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.cricket_upcoming_webview));
        // Polls until loadDataWithBaseURL has been called, then returns the data of the last call.
        assertTrue(Harness.waitFor(() -> web.getLastLoadDataWithBaseURL() != null));
        return web.getLastLoadDataWithBaseURL().data;
    }

    /** Follows a link of the page the way the WebView hands it to the screen. */
    static Intent follow(BaseActivity screen, String link) {
        WebView web = screen.findViewById(R.id.cricket_upcoming_webview);
        // The client must return true, showing that the screen handles the link itself. Links that
        // start nothing, such as back, make this return null.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void matchShowsItsInningsAndTheirLinksOpenSummaryAndScorecard() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CricketUpcomingActivity.class)
                .putExtra("short_summery_url", SUMMARY);
        CricketUpcomingActivity screen = Robolectric.buildActivity(CricketUpcomingActivity.class, intent).setup().get();

        String html = page(screen);
        assertTrue(html.contains("Australia tour of India, ODI"));
        assertTrue(html.contains("India vs Australia"));
        assertTrue(html.contains("PCA Stadium, Mohali, 2nd ODI"));
        assertTrue(html.contains("Toss India, elected to bowl, "));
        assertTrue(html.contains("1st Innings: Australia"));
        assertTrue(html.contains("286 for 8 in 50.0 (R/R: 5.72)"));
        assertTrue(html.contains("2nd Innings: India"));
        assertTrue(html.contains("3rd ODI, India vs Australia, Rajkot"));
        // two innings played: the third and fourth blocks are hidden
        assertTrue(html.contains("<div class=\"secondvisible bot_border\">"));
        assertTrue(html.contains("<div class=\"thirdhidden\">") && html.contains("<div class=\"fourthhidden\">"));
        // Neither the upcoming matches tag nor the second scores tag may be left unreplaced.
        assertFalse(html.contains("<%= upcomingmatches %>") || html.contains("<%= second scores %>"));
        for (String link : new String[] {"first", "firstscoreboard", "second", "secondscoreboard"}) {
            assertTrue(link, html.contains("href=\"http://" + link + "\""));
        }

        Intent summary = follow(screen, "http://second");
        assertEquals(CricketSummary.class.getName(), summary.getComponent().getClassName());
        assertEquals(FEED + "inning.php?format=json&match_id=9001&inning=2", summary.getStringExtra("url"));
        Intent scorecard = follow(screen, "http://firstscoreboard");
        assertEquals(CricketFullScorecard.class.getName(), scorecard.getComponent().getClassName());
        assertEquals(FEED + "scorecard.php?format=json&match_id=9001&inning=1", scorecard.getStringExtra("url"));
    }
}
