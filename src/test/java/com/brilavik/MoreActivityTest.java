/*
 * Drives the settings screen in three tests. One covers the rows that start the rate, share,
 * feedback and about intents. One covers the notification switch, whose stored "pncheck" flag
 * decides whether a pushed message becomes a notification. One covers the font-size dialog, whose
 * stored choice the article screen reads back when it resumes. Started intents are taken in order
 * from the activity shadow's queue, so each click is followed by exactly one
 * getNextStartedActivity.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Checkable;

import androidx.appcompat.app.AlertDialog;

import com.brilavik.entity.BaseListingDataEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    /**
     * Unwraps a share or mail chooser. It fails unless the action is ACTION_CHOOSER, and it
     * returns the intent wrapped in EXTRA_INTENT.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    @Test
    public void rateShareFeedbackAndAboutStartTheirIntents() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.rate_app_parent).performClick();
        Intent rate = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(more.getString(R.string.config_rate_share_update_url), rate.getDataString());

        more.findViewById(R.id.share_app_parent).performClick();
        Intent share = chosen(shadowOf(more).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(more.getString(R.string.app_web_url)));

        more.findViewById(R.id.feedback_parent).performClick();
        Intent mail = chosen(shadowOf(more).getNextStartedActivity());
        // The mail intent's data URI has the feedback address as its scheme-specific part, and its
        // body text carries the app version.
        assertEquals(more.getString(R.string.mailid_feedback), mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Application version: v4.7"));

        more.findViewById(R.id.about_us_parent).performClick();
        assertEquals(AboutFirstPostActivity.class.getName(),
                shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        // With no active network, the about row starts nothing (checked below), whereas with a
        // network it opened AboutFirstPostActivity.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        more.findViewById(R.id.about_us_parent).performClick();
        assertNull(shadowOf(more).getNextStartedActivity());
    }

    @Test
    public void notificationSwitchStoresTheFlagThatThePushReceiverObeys() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        View toggle = more.findViewById(R.id.notificationBtn);
        // The switch starts checked, so notifications are on before the test touches it.
        assertTrue(((Checkable) toggle).isChecked());
        long t = SystemClock.uptimeMillis();
        // The switch is flipped by a down and up touch pair at (10, 10), 50 ms apart, the way a
        // finger tap arrives.
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling lets the switch's change handling run and write the preference before it is read.
        Harness.idle(100);
        // The default here is true, so reading false proves that a false value was actually
        // stored.
        assertFalse(more.getSharedPreferences("pn", 0).getBoolean("pncheck", true));

        Context context = RuntimeEnvironment.getApplication();
        // This broadcast has the push-receive action, the app's package as its category, and a
        // JSON "message" extra holding the text and an article id.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.brilavik")
                .putExtra("message", "{\"message\":\"Parliament passes the finance bill\",\"articleid\":\"101\"}");
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        context.sendBroadcast(push);
        Harness.idle(500);
        // While the flag is off, the push produces no notification.
        assertEquals(0, shadowOf(notifications).size());

        // The second tap's times continue after the first (t+100, t+150), so the events stay in
        // time order.
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, 10, 10, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 10, 0));
        Harness.idle(100);
        // The default is false this time, so true proves that the switch stored the re-enabled
        // flag.
        assertTrue(more.getSharedPreferences("pn", 0).getBoolean("pncheck", false));
        context.sendBroadcast(push);
        // only this push is shown: the one sent while switched off was dropped
        assertTrue(Harness.waitFor(() -> shadowOf(notifications).size() > 0));
        Harness.idle(500);
        // Idling a further 500 ms and still counting exactly one shows that the earlier push is
        // not delivered late.
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void fontSizeChoiceIsStoredAndTheArticleAppliesItOnResume() throws Exception {
        // The story URL wraps the article API URL, URL-encoded, as the "url" query parameter of
        // the cloud endpoint.
        String rss = "http://cloudapi.example/global/getJsonData.php?app=FIRST_POST&url=" + URLEncoder.encode(
                "http://api.news.example/ipad2/newAPI/article.php?format=json&postid=107", "UTF-8");
        BaseListingDataEntity story = new BaseListingDataEntity();
        story.setId("107");
        story.setStoryRssUrl(rss);
        story.setDimension("business");
        ArrayList<BaseListingDataEntity> data = new ArrayList<>();
        data.add(story);
        // The article screen receives a one-story list in the "data" extra and opens index 0 via
        // "position".
        ActivityController<ArticleDetailActivity> article = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                        .putExtra("data", data).putExtra("position", 0)).setup();
        WebView web = article.get().findViewById(R.id.article_consump_webView);
        // Before any choice is made in settings, the article's WebView starts at text zoom 110.
        assertEquals(110, web.getSettings().getTextZoom());
        // Pausing the article lets the later resume re-read the stored font choice.
        article.pause();

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.zoomIn_zoomOut_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 ("Large") stores increased=false and MSTATUS=1 in the "appdata" preferences, and
        // it closes the dialog.
        dialog.getListView().performItemClick(null, 0, 0); // "Large"
        SharedPreferences appdata = more.getSharedPreferences("appdata", 0);
        assertFalse(appdata.getBoolean("increased", true));
        assertEquals(1, appdata.getInt("MSTATUS", 0));
        assertFalse(dialog.isShowing());

        article.resume();
        // On resume, the article applies the stored choice, raising the zoom from 110 to 122.
        assertEquals(122, web.getSettings().getTextZoom());

        article.pause();
        more.findViewById(R.id.zoomIn_zoomOut_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // "Small"
        assertTrue(appdata.getBoolean("increased", false));
        article.resume();
        assertEquals(110, web.getSettings().getTextZoom());
    }
}
