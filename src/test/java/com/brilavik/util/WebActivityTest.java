/*
 * Checks the in-app browser from start to finish. Utils opens a URL from a plain activity, and the
 * intent it starts launches WebActivity. The page's WebViewClient hides the loading screen. The
 * open_browser button hands the same URL to an outside ACTION_VIEW intent. The back key first
 * steps back through the WebView's history and finishes the activity only once there is none left.
 */
package com.brilavik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.brilavik.Harness;
import com.brilavik.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static final String PAGE = "http://www.newsportal.example/politics/monsoon-session-101.html";

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    @Test
    public void opensTheGivenUrlBackWalksItsHistoryThenCloses() {
        // the callers go through Utils.openUrlInInternalBrowser
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.getInstance().openUrlInInternalBrowser(caller, PAGE);
        // The intent Utils started is not run by Robolectric. It is taken from the caller's shadow
        // and passed to buildActivity, so WebActivity reads the URL from that intent.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WebActivity browser = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = browser.findViewById(R.id.browserfunctionality_webview);
        ShadowWebView page = shadowOf(web);
        assertEquals(PAGE, page.getLastLoadedUrl());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.screener).getVisibility());
        // Robolectric does no real page loading, so the test fires the client's onPageFinished by
        // hand. Only this callback is expected to hide the screener.
        page.getWebViewClient().onPageFinished(web, PAGE);
        assertEquals(View.GONE, browser.findViewById(R.id.screener).getVisibility());

        browser.findViewById(R.id.open_browser).performClick();
        Intent outside = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(PAGE, outside.getDataString());

        // ShadowWebView's canGoBack returns whatever is set here. With true, the back key must go
        // to goBack, counted once, and the activity stays open.
        page.setCanGoBack(true);
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        // With no history left, the same key press must finish the activity instead.
        page.setCanGoBack(false);
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(browser.isFinishing());
    }
}
