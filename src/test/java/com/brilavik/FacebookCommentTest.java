/*
 * Loads article 101 through Parse so the test has its post_name, then starts FacebookComment with
 * that name as "web_data". It checks that the WebView's URL carries the name as its articleurl
 * query parameter, and that the refresh menu item reloads the page exactly once.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.brilavik.entity.NewsDetailEntity;
import com.parse.parser.Parse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class FacebookCommentTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    @Test
    public void loadsTheCommentsPageOfTheArticleAndAnyMenuItemReloads() throws Exception {
        // the article's button sends the story's post_name as "web_data"
        Context context = RuntimeEnvironment.getApplication();
        // The detail request goes through the JSON proxy, with the real article URL encoded as its
        // url parameter.
        String rss = "http://cloudapi.example/global/getJsonData.php?app=FIRST_POST&url=" + URLEncoder.encode(
                "http://api.news.example/ipad2/newAPI/article.php?format=json&postid=101", "UTF-8");
        NewsDetailEntity article = Parse.getInstance().getNewsDetailData("politics", "101", context, rss, "", "");
        Intent intent = new Intent(context, FacebookComment.class).putExtra("web_data", article.getPost_name());

        FacebookComment screen = Robolectric.buildActivity(FacebookComment.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.webview_facebook);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://www.newsportal.example/promo/tem_fbcomment.html?articleurl="));
        // getQueryParameter decodes the value, so equality shows that the name survived encoding
        // in the loaded URL.
        assertEquals(article.getPost_name(), Uri.parse(loaded).getQueryParameter("articleurl"));

        shadowOf(screen).clickMenuItem(R.id.menu_action_refresh);
        // The shadow counts reload calls, so this proves the menu item reloads rather than loading
        // a new URL.
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }
}
