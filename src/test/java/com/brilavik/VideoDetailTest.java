/*
 * Opens the video story screen with the story URL for video 301, in one of two ways. A list row
 * opens it with id, type and epoch extras; a notification opens it with only a flag. open() waits
 * until the title has text, so each test starts with the story loaded. The tests cover the play
 * button's player intent, the favourite star stored in the database, behaviour after a
 * notification open, the comment, share and invite icons, and the text-size controls.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.brilavik.database.FirstpostDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    /** The storyrssurl the listing gives video 301. */
    static final String RSS = "http://cloudapi.example/global/getJsonData.php?app=FIRST_POST&url="
            + "http%3A%2F%2Fapi.news.example%2Fipad2%2FnewAPI%2Fvideosingle.php%3Fformat%3Djson%26postid%3D301";

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    /** Opened as HomeFragment opens a video row; waits for the story. */
    private VideoDetail open(boolean fromNotification) throws Exception {
        // rssurl is set in both cases. A notification open adds only the flag, with no id, type or
        // epoch.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetail.class).putExtra("rssurl", RSS);
        if (fromNotification) {
            intent.putExtra("comingFromNotification", true);
        } else {
            intent.putExtra("id", "301").putExtra("mainType", "sports").putExtra("main_epoch", "0");
        }
        VideoDetail detail = Robolectric.buildActivity(VideoDetail.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.videos_detail_title);
        // A non-empty title marks the point at which the story has loaded.
        assertTrue(Harness.waitFor(() -> title.getText().length() > 0));
        return detail;
    }

    @Test
    public void showsTheVideoAndPlayStartsThePlayerWithTheHlsStream() throws Exception {
        // commit() writes synchronously, so the content source id is stored before the activity is
        // built. It comes back as the CID extra.
        RuntimeEnvironment.getApplication().getSharedPreferences("appdata", 0).edit()
                .putString("content_source_id", "2451").commit();
        VideoDetail detail = open(false);
        String shown = Harness.visibleText(detail.findViewById(R.id.videos_detail_title).getRootView());
        assertTrue(shown, shown.contains("Watch: highlights of the first ODI"));
        assertNotEquals("", ((TextView) detail.findViewById(R.id.videos_detail_timestamp)).getText().toString());
        assertNotEquals("", ((TextView) detail.findViewById(R.id.videos_detail_description)).getText().toString());

        detail.findViewById(R.id.live_play).performClick();
        ShadowActivity shadow = shadowOf(detail);
        // peek leaves the intent queued, so the wait can poll without consuming it. get then takes
        // it off the queue.
        assertTrue(Harness.waitFor(() -> shadow.peekNextStartedActivity() != null));
        Intent player = shadow.getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The stream URL is checked for the video's path and the token parameter, with the full
        // URL as the failure message.
        assertTrue(player.getStringExtra("url"), player.getStringExtra("url").contains("/video/301/master.m3u8?token="));
        assertEquals("301", player.getStringExtra("VID"));
        assertEquals("2451", player.getStringExtra("CID"));
    }

    @Test
    public void theStarStoresAndRemovesTheFavourite() throws Exception {
        VideoDetail detail = open(false);
        detail.findViewById(R.id.imageFav).performClick();
        // One tap stores isfavorite as "true" and the next stores "false". The row is kept rather
        // than deleted, since favourite() would return null without it.
        assertTrue(Harness.waitFor(() -> "true".equals(favourite(detail))));
        detail.findViewById(R.id.imageFav).performClick();
        assertTrue(Harness.waitFor(() -> "false".equals(favourite(detail))));
    }

    /** The stored isfavorite of story 301, or null without a row. */
    private static String favourite(VideoDetail detail) {
        // try-with-resources closes the cursor on both returns. moveToFirst is false when no row
        // matches, which gives null.
        try (Cursor row = FirstpostDatabaseHelper.getInstance(detail)
                .rawQuery("select isfavorite from Favourite_Table where ID=?", new String[]{"301"})) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Test
    public void fromANotificationTheStarIsInertAndBackGoesHome() throws Exception {
        VideoDetail detail = open(true);
        // No click listener on the star means a notification open cannot change the favourite.
        assertFalse(detail.findViewById(R.id.imageFav).hasOnClickListeners());
        // Back from a notification open starts the home screen as well as finishing this one.
        detail.onBackPressed();
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void fromANotificationItLoadsTheHomeMenu() throws Exception {
        VideoDetail detail = open(true);
        AppData app = (AppData) detail.getApplication();
        // The application's main menu list is filled after the open, so the test waits until it is
        // non-empty.
        assertTrue(Harness.waitFor(() -> app.getMainMenuList() != null && !app.getMainMenuList().isEmpty()));
    }

    @Test
    public void commentsShareAndInviteIcons() throws Exception {
        VideoDetail detail = open(false);
        ShadowActivity shadow = shadowOf(detail);

        detail.findViewById(R.id.comment).performClick();
        Intent comments = shadow.getNextStartedActivity();
        assertEquals(CommentsListActivity.class.getName(), comments.getComponent().getClassName());
        // The extra key is read from the same string resource, so the test follows the key by
        // name, not by its literal text.
        assertEquals("301", comments.getStringExtra(
                detail.getString(R.string.string_slideshow_articleDetail_videoDetail_postId)));

        detail.findViewById(R.id.news_detail_share).performClick();
        assertTrue(Harness.waitFor(() -> shadow.peekNextStartedActivity() != null));
        // Share starts a chooser. The actual send intent is carried inside it as EXTRA_INTENT.
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text is the title, then anything, then two spaces and a shortened link.
        assertTrue(text, text.matches("Watch: highlights of the first ODI.*  http://tinyurl\\.com/\\w+"));

        detail.findViewById(R.id.appInvite).performClick();
        ShadowActivity.IntentForResult invite = shadow.getNextStartedActivityForResult();
        assertNotNull(invite);
        // The invite is started for a result with request code 100. Its deep link is the story id
        // followed by @video.
        assertEquals(100, invite.requestCode);
        assertEquals("301@video", invite.intent
                .getParcelableExtra("com.google.android.gms.appinvite.DEEP_LINK_URL").toString());
    }

    @Test
    public void zoomAndTheOptionsMenu() throws Exception {
        VideoDetail detail = open(false);
        TextView title = detail.findViewById(R.id.videos_detail_title);
        detail.findViewById(R.id.zoomImage).performClick();
        // The first tap enlarges the title and the second must shrink it again.
        float zoomed = title.getTextSize();
        detail.findViewById(R.id.zoomImage).performClick();
        assertTrue(title.getTextSize() < zoomed);

        RoboMenuItem size = new RoboMenuItem(R.id.menu_action_increase_size);
        size.setTitle(detail.getString(R.string.action_increase_size));
        // Selecting the increase item applies the larger size and retitles the item as decrease,
        // so the title shows which way the next selection goes.
        detail.onOptionsItemSelected(size);
        assertEquals(detail.getString(R.string.action_decrease_size), size.getTitle().toString());
        // The size set through the menu equals the zoom button's enlarged size, within 0.01.
        assertEquals(zoomed, title.getTextSize(), 0.01f);

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_search));
        assertEquals(SearchActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_refresh));
        // Refresh is checked by its toast text, which is waited for rather than read at once.
        assertTrue(Harness.waitFor(() -> detail.getString(R.string.Refresh_String).equals(ShadowToast.getTextOfLatestToast())));
    }
}
