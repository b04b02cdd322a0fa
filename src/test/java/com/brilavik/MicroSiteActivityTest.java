/*
 * Robolectric tests for MicroSiteActivity when it is opened from a notification tap. microsite()
 * builds that intent with the page URL and the notification flag. One test checks that the page
 * loads in the WebView and that back goes to HomeActivity; the other checks that an empty URL
 * finishes the activity before any layout is set.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

@RunWith(RobolectricTestRunner.class)
public class MicroSiteActivityTest {

    private static final String SITE = "http://www.newsportal.example/elections/";

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    private static Intent microsite(String url) {
        // as the push notification's tap sends it
        return new Intent(RuntimeEnvironment.getApplication(), MicroSiteActivity.class)
                .putExtra("microSiteUrl", url).putExtra("comingFromNotification", true);
    }

    @Test
    public void micrositeLoadsItsPageAndBackGoesHome() throws Exception {
        MicroSiteActivity site = Robolectric.buildActivity(MicroSiteActivity.class, microsite(SITE)).setup().get();
        WebView web = site.findViewById(R.id.microSiteWebView);
        assertEquals(SITE, shadowOf(web).getLastLoadedUrl());

        site.onBackPressed();
        // The notification flag makes back start HomeActivity, not just close this screen.
        Intent home = shadowOf(site).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(site.isFinishing());
    }

    @Test
    public void emptyUrlFinishes() throws Exception {
        MicroSiteActivity site = Robolectric.buildActivity(MicroSiteActivity.class, microsite("")).setup().get();
        assertTrue(site.isFinishing());
        // No WebView is found, so the screen finished before setting its layout.
        assertNull(site.findViewById(R.id.microSiteWebView));
    }
}
