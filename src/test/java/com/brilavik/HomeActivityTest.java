/*
 * Starts HomeActivity and checks what follows once its menu has loaded. After the menu, it stores
 * the config, handles the capped custom ad and the interstitial list, requests the bottom banner,
 * raises the rate prompt and registers for push once. It also checks that the cricket widget shows
 * the match, toggles, polls and opens the score screen. With the server unreachable, RETRY must
 * bring the menu in once the server is back. Preferences are seeded before start, and ad fills and
 * registrations are counted through ShadowLog tags.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    @Test
    public void afterTheMenuItStoresTheConfigRequestsAdsPromptsAndRegistersOnce() throws Exception {
        SharedPreferences appdata = RuntimeEnvironment.getApplication().getSharedPreferences("appdata", 0);
        // Twenty-five hours ago in seconds, past the ad's 24-hour show_time.
        long dayAgo = System.currentTimeMillis() / 1000 - 25 * 60 * 60;
        // a custom ad whose 24-hour cap, used up a day ago, has run out; this is the fifth launch
        appdata.edit().putString("custom_ad", "[{\"ad_type\":\"banner_rect\",\"adcode\":\"/1001/splash\","
                + "\"status\":\"1\",\"position\":\"splash\",\"pv\":\"3\",\"show_time\":24}]")
                .putLong("PREVIOUS_TIME", dayAgo).putInt("COUNT", 4)
                // two home interstitials: only an active one with no page views is asked for
                .putString("interstitial", "[{\"adcode\":\"/1001/i1\",\"status\":\"1\",\"position\":\"splash\",\"pv\":\"0\"},"
                        + "{\"adcode\":\"/1001/i2\",\"status\":\"0\",\"position\":\"splash\",\"pv\":\"0\"}]").commit();
        // Launch counter 5 for the rate prompt's launch threshold.
        RuntimeEnvironment.getApplication().getSharedPreferences("Rate_Alert", 0).edit()
                .putInt("SHOW_LAUNCHCOUNTER", 5).commit();

        ActivityController<HomeActivity> controller = Harness.startHome();
        HomeActivity home = controller.get();
        AppData app = (AppData) home.getApplication();
        // Polls until rate data, the home ad list and the registration flag are all in place,
        // since they come from separate background requests.
        assertTrue(Harness.waitFor(() -> app.getRateAppData() != null && app.getHomeAdList() != null
                && "true".equals(appdata.getString("appRegistrationCalled", ""))));
        assertTrue(appdata.getString("configresponse", "").contains("home_ad"));

        // the cap window had run out: counters reset, the dialog's ad asked for, no fill, no dialog
        assertEquals(0, appdata.getLong("PREVIOUS_TIME", -1));
        assertEquals(1, appdata.getInt("COUNT", -1));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // One failed-load log means exactly one ad request was made, for the active interstitial
        // with no page views.
        assertEquals(1, ShadowLog.getLogsForTag("onAdFailedToLoad").size());

        // the config's bottom banner is asked for when the tab comes back; no fill hides its place
        HomeFragment tab = Harness.listingTab(home, "Home");
        // The banner is requested on resume, so a pause and resume triggers it again.
        controller.pause().resume();
        Harness.idle(100);
        assertEquals(View.GONE, tab.bottomAd.getVisibility());

        // the rate prompt comes at its page view, once launches have passed "showAfter"
        app.setRatealertPageViewCounter(app.getRateAppData().getPageviews() - 1);
        Robolectric.buildActivity(PersonalizeCategory.class).setup();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertEquals(app.getRateAppData().getTitle(), shadowOf(prompt).getTitle().toString());

        // push registration ran once, and a second home screen does not run it again
        int registrations = ShadowLog.getLogsForTag("GoogleCloudMessaging").size();
        assertEquals(1, registrations);
        Harness.startHome();
        // The pause gives a second registration time to log before the count is checked again.
        Thread.sleep(500);
        assertEquals(1, ShadowLog.getLogsForTag("GoogleCloudMessaging").size());
    }

    @Test
    public void cricketWidgetShowsTheMatchAndOpensItsScore() throws Exception {
        HomeActivity home = Harness.startHome().get();
        ViewGroup widget = home.findViewById(R.id.widgetWrapper);
        assertTrue(Harness.waitFor(() -> widget.getChildCount() > 0));
        // One widget child per cricket entry.
        assertEquals(home.cricketData.size(), widget.getChildCount());
        View match = widget.getChildAt(0);
        String text = Harness.visibleText(match);
        assertTrue(text, text.contains(home.cricketData.get(0).getBattingteam_short()));
        // (?s) lets .* cross lines, so the score (runs/wickets) and "overs" can appear in
        // different TextViews.
        assertTrue(text, text.matches("(?s).*\\d+/\\d+.*overs.*"));

        View score = match.findViewById(R.id.widgetContentView);
        // The opener toggles the score panel: the first click hides it and the second shows it
        // again.
        match.findViewById(R.id.widgetOpener).performClick();
        assertEquals(View.GONE, score.getVisibility());
        match.findViewById(R.id.widgetOpener).performClick();
        assertEquals(View.VISIBLE, score.getVisibility());

        // the score is asked for again on the polling timer, ten seconds after the first answer
        int answers = ShadowLog.getLogsForTag("VX:").size();
        // Real time is slept because the polling timer does not follow the looper clock; waitFor
        // then looks for a new "VX:" log.
        Thread.sleep(10000);
        assertTrue(Harness.waitFor(() -> ShadowLog.getLogsForTag("VX:").size() > answers));

        score.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CricketUpcomingActivity.class.getName(), next.getComponent().getClassName());
        // The extra key is spelled "short_summery_url", and it must stay that way to match what
        // the score screen reads.
        assertEquals(home.cricketData.get(0).getShort_summary_url(), next.getStringExtra("short_summery_url"));
    }

    @Test
    public void withTheServerDownRetryLoadsTheMenuOnceItIsBack() throws Exception {
        // A timeout of -1 makes every connection fail at once.
        Harness.serverDown(RuntimeEnvironment.getApplication(), true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        View[] retry = new View[1];
        // The assignment inside the lambda keeps the found RETRY view for the click below.
        assertTrue(Harness.waitFor(() -> (retry[0] = find(home.getWindow().getDecorView(), "RETRY")) != null));
        assertTrue(Harness.visibleText(home.getWindow().getDecorView())
                .contains(home.getString(R.string.unable_to_fetch)));
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(0, tabs.getTabCount());

        // Removing the timeout lets requests reach the server again before RETRY is clicked.
        Harness.serverDown(home, false);
        retry[0].performClick();
        assertTrue(Harness.waitFor(() -> tabs.getTabCount() > 0));
        Harness.listingTab(home, "Home");
        assertFalse(Harness.visibleText(home.getWindow().getDecorView()).contains("RETRY"));
    }

    private static View find(View view, String text) {
        // isShown also needs every ancestor visible; contentEquals compares against the view's
        // CharSequence.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
