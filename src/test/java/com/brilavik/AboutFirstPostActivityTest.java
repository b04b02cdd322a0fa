/*
 * Drives the about screen under Robolectric. Each tab of its category bar loads a different page
 * into one WebView. The WebView's link handler turns special links into mail choosers, a dial
 * intent or an in-app browser. The screen finishes when no network is active. Before each test,
 * setUp calls Harness.reset and then fetches the home data, so the about feed's address is stored
 * before any activity is built.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Gallery;

import com.brilavik.util.WebActivity;
import com.parse.parser.Parse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class AboutFirstPostActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
        // the home feed stores the about feed's address (appdata/aboutFirstPostUrl)
        Parse.getInstance().getBaseHomeData(RuntimeEnvironment.getApplication());
    }

    private static String shown(WebView web) throws Exception {
        // Decodes the data last passed to loadData from its URL-encoded form, so assertions can
        // match plain markup such as quoted href attributes.
        return URLDecoder.decode(shadowOf(web).getLastLoadData().data, "UTF-8");
    }

    private static Intent mailOf(AboutFirstPostActivity about) {
        // Mail links start a chooser whose EXTRA_INTENT holds the mail intent. Its data's
        // scheme-specific part is the address after "mailto:". getNextStartedActivity consumes one
        // intent per call.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    @Test
    public void tabsShowTheAboutFeedAndLinksComposeMailDialOrBrowse() throws Exception {
        AboutFirstPostActivity about = Robolectric.buildActivity(AboutFirstPostActivity.class).setup().get();
        WebView web = about.findViewById(R.id.about_firstpost_tabcontent_faq_faqWeb);
        // The first page arrives asynchronously, so the test waits until the WebView has received
        // any load before reading it.
        assertTrue(Harness.waitFor(() -> web != null && shadowOf(web).getLastLoadData() != null));
        assertTrue(shown(web).contains("Privacy policy"));
        Gallery tabs = about.findViewById(R.id.aboutfirstpost_categorybar_container);
        // Position and id 1 select the second tab. Each click replaces the WebView content, so
        // each assertion sees only the latest load.
        tabs.performItemClick(null, 1, 1);
        assertTrue(shown(web).contains("About us") && shown(web).contains("href=\"mailto:ads@publisher.example\""));
        tabs.performItemClick(null, 2, 2);
        assertTrue(shown(web).contains("<h3>Support</h3>"));
        tabs.performItemClick(null, 3, 3);
        assertTrue(shown(web).contains("Terms of use"));

        WebViewClient links = shadowOf(web).getWebViewClient();
        links.shouldOverrideUrlLoading(web, "http://feedback/");
        assertEquals("feedback@publisher.example", mailOf(about).getData().getSchemeSpecificPart());
        links.shouldOverrideUrlLoading(web, "http://inquiry/");
        assertEquals("ads@publisher.example", mailOf(about).getData().getSchemeSpecificPart());
        links.shouldOverrideUrlLoading(web, "mailto:jobs@publisher.example");
        assertEquals("jobs@publisher.example", mailOf(about).getData().getSchemeSpecificPart());
        // The bare word "telephone" must give ACTION_DIAL with a tel: number. An ordinary http
        // address must open WebActivity with the URL in "story_id".
        links.shouldOverrideUrlLoading(web, "telephone");
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+1 555 0100", dial.getDataString());
        links.shouldOverrideUrlLoading(web, "http://www.newsportal.example/privacy.html");
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://www.newsportal.example/privacy.html", browser.getStringExtra("story_id"));
    }

    @Test
    public void offlineTheScreenFinishes() {
        // A null active network makes the device look offline, and the activity must already be
        // finishing when setup returns.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        assertTrue(Robolectric.buildActivity(AboutFirstPostActivity.class).setup().get().isFinishing());
    }
}
