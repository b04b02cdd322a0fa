/*
 * Checks the full scorecard screen, which fills a WebView from a template. Load more appends
 * commentary. The timer and the Refresh link reload from the server's first entry. The back link
 * finishes the screen. entries() counts the commentary entries on a page, and the helpers page()
 * and follow() come from CricketUpcomingActivityTest.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CricketFullScorecardTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    /** Commentary entries on the page (each reads "<over> <bowler> to <batsman>, ..."). */
    private static int entries(String html) {
        // Takes the text from the commentary div to the loadmore link; if either is missing,
        // indexOf gives -1 and substring throws.
        String commentary = html.substring(html.indexOf("<div class=\"commentary\">"), html.indexOf("http://loadmore"));
        // Matches the start of an entry such as "12.3 A. Deshpande to ": over, bowler's initial,
        // surname, then "to".
        Matcher entry = Pattern.compile("\\d+\\.\\d [A-Z]\\. \\w+ to ").matcher(commentary);
        int count = 0;
        while (entry.find()) {
            count++;
        }
        return count;
    }

    @Test
    public void scorecardLoadsMoreCommentaryAndReloadsByLinkAndTimer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CricketFullScorecard.class)
                .putExtra("url", CricketUpcomingActivityTest.FEED + "scorecard.php?format=json&match_id=9001&inning=2");
        ActivityController<CricketFullScorecard> controller = Robolectric.buildActivity(CricketFullScorecard.class, intent).setup();
        CricketFullScorecard screen = controller.get();
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.cricket_upcoming_webview));
        try {
            String html = CricketUpcomingActivityTest.page(screen);
            // No "<%" left means every template tag was replaced.
            assertFalse(html, html.contains("<%"));
            assertTrue(html.contains("2nd Innings: India"));
            assertTrue(html.contains("A. Deshpande"));
            assertTrue(html.contains("href=\"http://loadmore\"") && html.contains("href=\"http://refresh\""));
            assertEquals(1, entries(html));

            CricketUpcomingActivityTest.follow(screen, "http://loadmore");
            // Load more appends a second entry, so the page now counts 2.
            assertEquals(2, entries(web.getLastLoadDataWithBaseURL().data));

            // the timer (5 s after the start, then every 10 s) reloads: the server's next answer from its first entry
            Object more = web.getLastLoadDataWithBaseURL();
            // Each load is a new object, so identity shows a reload. A second wait gives the timer
            // another window if the first one ends before it fires.
            assertTrue(Harness.waitFor(() -> web.getLastLoadDataWithBaseURL() != more)
                    || Harness.waitFor(() -> web.getLastLoadDataWithBaseURL() != more));
            assertEquals(1, entries(web.getLastLoadDataWithBaseURL().data));

            // so does the Refresh link
            CricketUpcomingActivityTest.follow(screen, "http://loadmore");
            Object loaded = web.getLastLoadDataWithBaseURL();
            CricketUpcomingActivityTest.follow(screen, "http://refresh");
            assertTrue(Harness.waitFor(() -> web.getLastLoadDataWithBaseURL() != loaded));
            assertEquals(1, entries(web.getLastLoadDataWithBaseURL().data));

            CricketUpcomingActivityTest.follow(screen, "http://back");
            assertTrue(screen.isFinishing());
        } finally {
            // Runs even when an assertion fails, leaving the activity paused at the end of the
            // test.
            controller.pause();
        }
    }
}
