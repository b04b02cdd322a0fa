package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.brilavik");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Harness.idle(4000);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        final TabLayout tabs = home.findViewById(R.id.tabs);
        assertTrue(Harness.waitFor(() -> tabs.getTabCount() > 0));
        ViewPager pager = home.findViewById(R.id.home_viewpager);
        assertEquals(pager.getAdapter().getCount(), tabs.getTabCount());
    }
}
