/*
 * Checks the innings summary screen, which fills a WebView template with the batting and bowling
 * rows, extras and fall of wickets. Its fullscorcard link opens the full scorecard for the same
 * match and inning, and its back link finishes the screen. A second test marks the server down
 * before launch and expects the loading overlay to hide and an error toast to appear.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CricketSummaryTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    @Test
    public void inningsShowsWithItsScorecardAndBackLinks() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CricketSummary.class)
                .putExtra("url", CricketUpcomingActivityTest.FEED + "inning.php?format=json&match_id=9001&inning=1");
        CricketSummary screen = Robolectric.buildActivity(CricketSummary.class, intent).setup().get();

        String html = CricketUpcomingActivityTest.page(screen);
        assertFalse(html, html.contains("<%"));
        assertTrue(html.contains("1st Innings: Australia"));
        // Exact table cells, which pin the order of name, dismissal, runs and balls.
        assertTrue(html.contains("<td class=\"geor_bol\">T. Walsh</td><td>c Patil b Yadav</td><td>104</td><td>112</td>"));
        assertTrue(html.contains("<td class=\"geor_bol\">K. Yadav</td><td >Bowling</td><td >10.0</td><td >60</td>"));
        assertTrue(html.contains("Extras: 12 (b-1, w-6, nb-1, lb-4, Penalty-0"));
        assertTrue(html.contains("Fall of wickets : 1/31 (J. Harper 6.2)"));
        assertTrue(html.contains("href=\"http://fullscorcard\"") && html.contains("href=\"http://back\""));

        Intent scorecard = CricketUpcomingActivityTest.follow(screen, "http://fullscorcard");
        assertEquals(CricketFullScorecard.class.getName(), scorecard.getComponent().getClassName());
        // The scorecard URL keeps the match and inning of the summary and swaps inning.php for
        // scorecard.php.
        assertEquals(CricketUpcomingActivityTest.FEED + "scorecard.php?format=json&match_id=9001&inning=1",
                scorecard.getStringExtra("url"));
        CricketUpcomingActivityTest.follow(screen, "http://back");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFailedLoadHidesTheLoadingOverlayAndSaysSo() throws Exception {
        // Set before the activity starts, so its first load already fails.
        Harness.serverDown(RuntimeEnvironment.getApplication(), true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CricketSummary.class)
                .putExtra("url", CricketUpcomingActivityTest.FEED + "inning.php?format=json&match_id=9001&inning=1");
        CricketSummary screen = Robolectric.buildActivity(CricketSummary.class, intent).setup().get();

        // The overlay must be hidden even though no page ever arrives.
        assertTrue(Harness.waitFor(() -> screen.findViewById(R.id.mm_pd_rl_show).getVisibility() == View.GONE));
        assertEquals(screen.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}
