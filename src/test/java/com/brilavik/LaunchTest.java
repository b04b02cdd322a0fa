/*
 * Robolectric test of a cold start: the splash screen opens the home screen. It seeds the
 * "appdata" preferences as a previous run's config would leave them, starts SplashActivity from
 * the package's launch intent, and checks the launch counters and the splash ad views. It then
 * steps virtual time to just before and just at the stored timeout. Finally it builds HomeActivity
 * from the intent the splash started, and checks that the tab bar and the view pager have the same
 * number of entries.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    @Test
    public void splashOpensHomeWithOneTabPerSection() throws Exception {
        // what the previous run stored from its config: a bottom splash banner and the timeout
        SharedPreferences appdata = RuntimeEnvironment.getApplication().getSharedPreferences("appdata", 0);
        // Puts the banner at the bottom and sets the timeout to 2000 ms; the idle steps below are
        // sized to that value.
        appdata.edit().putString("splash_ad", "[{\"ad_type\":\"banner_ad\",\"adcode\":\"/1001/splash\","
                + "\"status\":\"1\",\"position\":\"bottom\"}]").putString("splash_timeout", "2000").commit();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.brilavik");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // A first launch stores a count of 1 in each of these counters.
        assertEquals(1, appdata.getInt("spash_count", 0));
        assertEquals(1, splash.getSharedPreferences("Rate_Alert", 0).getInt("SHOW_LAUNCHCOUNTER", 0));
        assertEquals(1, splash.getSharedPreferences("Share_Alert", 0).getInt("SHOW_LAUNCHCOUNTER", 0));
        assertEquals(1, splash.getSharedPreferences("UpdateAlert", 0).getInt("NUMOFLAUNCH_AFTERCANCEL", 0));
        // the banner was asked of the ad service, which had no fill, so its place is hidden
        assertEquals(View.GONE, splash.findViewById(R.id.splash_screen_bannerad).getVisibility());
        // The top banner place stays visible; only the bottom place was used and then hidden.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_screen_bannerad_top).getVisibility());

        // At 1900 ms, 100 ms short of the 2000 ms timeout, nothing has started yet. The next 100
        // ms reach the timeout and home starts.
        Harness.idle(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Harness.idle(100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        final TabLayout tabs = home.findViewById(R.id.tabs);
        // Tabs appear only once the sections have loaded, so the test waits for the first one
        // before comparing counts.
        assertTrue(Harness.waitFor(() -> tabs.getTabCount() > 0));
        ViewPager pager = home.findViewById(R.id.home_viewpager);
        assertEquals(pager.getAdapter().getCount(), tabs.getTabCount());
    }
}
