/*
 * Feeds push payloads to the app as GCM receive broadcasts and inspects the notifications posted
 * through ShadowNotificationManager. shown clears the manager, pushes one payload and returns the
 * single notification it posts. target takes the last Intent of a notification's PendingIntent,
 * the screen that is opened. The tests cover the text and picture, the choice of screen, the rules
 * for suppressing a push, and the Share and Save actions.
 */
package com.brilavik.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.brilavik.ArticleDetailActivity;
import com.brilavik.Harness;
import com.brilavik.MicroSiteActivity;
import com.brilavik.NotificationHubActivity;
import com.brilavik.PhotoDetailConsumption;
import com.brilavik.VideoDetail;
import com.brilavik.database.FirstpostDatabaseManager;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class GcmBroadcastReceiverTest {

    /**
     * The proxy prefix; the story's own URL follows it URL-encoded.
     */
    private static final String PROXY = "http://cloudapi.example/global/getJsonData.php?app=FIRST_POST&url=";
    /**
     * Decoded, the wrapped URL is the photosingle.php request with format=json and postid=201.
     */
    private static final String PHOTO_201 = PROXY + "http%3A%2F%2Fapi.news.example%2Fipad2%2FnewAPI%2Fphotosingle.php%3Fformat%3Djson%26postid%3D201";

    private Application app;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        Harness.reset();
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    /** Delivers a push the way the GCM service does: a broadcast with the payload in the "message" extra. */
    private void push(String message) {
        // The action and the app's package category match a GCM receive, and idling the main
        // looper runs the receiver.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.brilavik")
                .putExtra("message", message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pushes the payload and returns the notification it posts (the only one shown). */
    private Notification shown(JSONObject payload) throws Exception {
        // Clearing first means the count of 1 below can only come from this push.
        manager.cancelAll();
        push(payload.toString());
        assertTrue(Harness.waitFor(() -> notifications.size() == 1));
        return notifications.getAllNotifications().get(0);
    }

    /** The screen a tap on the notification (or its action) opens, with its extras. */
    private static Intent target(PendingIntent tap) {
        // A PendingIntent can carry a back stack of Intents; the last one is the screen shown on
        // top.
        Intent[] stack = shadowOf(tap).getSavedIntents();
        return stack[stack.length - 1];
    }

    @Test
    public void pushShowsTheMessageAndItsTapOpensTheStory() throws Exception {
        Notification story = shown(new JSONObject().put("message", "In pictures: the Durand Cup final")
                .put("post_type", "photo").put("articleid", "201").put("RssUrl", PHOTO_201)
                .put("image_big_URL", "http://images.example/story/201.png"));

        assertEquals("In pictures: the Durand Cup final", story.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        // A payload with image_big_URL yields a big-picture notification.
        assertNotNull(story.extras.getParcelable(NotificationCompat.EXTRA_PICTURE));
        Intent tap = target(story.contentIntent);
        assertEquals(PhotoDetailConsumption.class.getName(), tap.getComponent().getClassName());
        assertEquals(PHOTO_201, tap.getStringExtra("rssurl"));
        assertTrue(tap.getBooleanExtra("comingFromNotification", false));
    }

    @Test
    public void tapOpensTheMicrositeElseTheStoryByItsIdElseTheHub() throws Exception {
        // web_url wins over RssUrl: the tap opens the microsite, and no actions are offered.
        Notification microsite = shown(new JSONObject().put("message", "Results live").put("RssUrl", PHOTO_201)
                .put("web_url", "http://www.newsportal.example/elections/"));
        Intent tap = target(microsite.contentIntent);
        assertEquals(MicroSiteActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("http://www.newsportal.example/elections/", tap.getStringExtra("microSiteUrl"));
        assertTrue(microsite.actions == null || microsite.actions.length == 0);

        tap = target(shown(new JSONObject().put("message", "Watch the highlights").put("post_type", "video")
                .put("articleid", "301")).contentIntent);
        assertEquals(VideoDetail.class.getName(), tap.getComponent().getClassName());
        // The video URL is built from articleid alone on a different host, with version=4.7
        // appended; the payload carries no RssUrl.
        assertEquals("http://gateway.example/global/getJsonData.php?app=FIRST_POST&url="
                + "http%3A%2F%2Fapi.newsfeed.example%2Fipad2%2FnewAPI%2Fvideosingle.php%3Fformat%3Djson%26postid%3D301"
                + "&version=4.7", tap.getStringExtra("rssurl"));

        // articleid without post_type opens the article screen.
        tap = target(shown(new JSONObject().put("message", "RBI holds the rate").put("articleid", "107")).contentIntent);
        assertEquals(ArticleDetailActivity.class.getName(), tap.getComponent().getClassName());

        // With no article id or web_url, the hub's API and section come from these two "appdata"
        // preferences.
        app.getSharedPreferences("appdata", Context.MODE_PRIVATE).edit()
                .putString("Arg_Api", "http://hub.example/").putString("Arg_sec", "notificationhub").commit();
        tap = target(shown(new JSONObject().put("message", "Good morning")).contentIntent);
        assertEquals(NotificationHubActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("http://hub.example/", tap.getStringExtra("api"));
        assertEquals("notificationhub", tap.getStringExtra("section_name"));
        assertTrue(tap.getBooleanExtra("comingFromNotification", false));
    }

    /** A web_url of the text "null" is no microsite: the story opens and Share and Save are offered. */
    @Test
    public void nullWebUrlKeepsShareAndSave() throws Exception {
        Notification story = shown(new JSONObject().put("message", "RBI holds the rate").put("articleid", "107")
                .put("SharingUrl", "http://www.newsportal.example/business/rbi-107.html").put("web_url", "null"));
        assertEquals(ArticleDetailActivity.class.getName(), target(story.contentIntent).getComponent().getClassName());
        // Share and Save are offered together, so there are exactly 2 actions.
        assertEquals(2, story.actions.length);
    }

    @Test
    public void emptyOrNullMessagesAndSwitchedOffPushesShowNothing() throws Exception {
        // An empty payload must post nothing.
        push("");
        // A message that is the text "null" counts as absent.
        push(new JSONObject().put("message", "null").toString());
        // A payload with no message posts nothing, even with a valid article.
        push(new JSONObject().put("post_type", "video").put("articleid", "301").toString());
        // With pncheck false in the "pn" preferences, pushes are dropped; it is set back to true
        // before the last push.
        app.getSharedPreferences("pn", Context.MODE_PRIVATE).edit().putBoolean("pncheck", false).commit();
        push(new JSONObject().put("message", "Switched off").toString());
        app.getSharedPreferences("pn", Context.MODE_PRIVATE).edit().putBoolean("pncheck", true).commit();
        push(new JSONObject().put("message", "Switched on").toString());

        // pushes are posted in order: once the last shows, the ones before it have had their turn
        assertTrue(Harness.waitFor(() -> notifications.size() > 0));
        // Exactly one notification means none of the four earlier pushes posted.
        assertEquals(1, notifications.size());
        assertEquals("Switched on", notifications.getAllNotifications().get(0).extras
                .getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
    }

    @Test
    public void shareAndSaveActionsShareTheLinkOrSaveTheStoryAndDismissTheNotification() throws Exception {
        JSONObject payload = new JSONObject().put("message", "RBI holds the rate").put("articleid", "107")
                .put("SharingUrl", "http://www.newsportal.example/business/rbi-107.html");

        Notification.Action share = shown(payload).actions[0];
        assertEquals("Share", share.title.toString());
        // Firing the action's PendingIntent and idling runs its handler.
        share.actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The share goes through a chooser, and the shared link travels as EXTRA_TEXT of the
        // wrapped Intent.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.newsportal.example/business/rbi-107.html", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The action also cancels the notification that carried it.
        assertEquals(0, notifications.size());

        Notification.Action save = shown(payload).actions[1];
        assertEquals("Save", save.title.toString());
        save.actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.size());
        FirstpostDatabaseManager db = new FirstpostDatabaseManager(app);
        // Save stores the story under the payload's articleid in Favourite_Table.
        assertTrue(Harness.waitFor(() -> db.isNewsFavorite("107", "Favourite_Table")));
    }
}
