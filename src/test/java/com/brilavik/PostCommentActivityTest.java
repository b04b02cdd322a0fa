/*
 * Reaches the comment-post screen by the route the app takes: the video detail's comment button,
 * then the comment list's post button. The tests fill the name, email and comment fields, press
 * send, and check the toast and whether the screen finishes. A sent comment must show when the
 * list is reopened with the same intent. Refused input must leave the list text unchanged.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class PostCommentActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    /** VideoDetail's comment button, then the list's "post" button: the post screen as the app opens it. */
    private static Intent postScreenOfVideo(String id, Intent[] listIntent) throws Exception {
        // The UTF-8 overload of encode turns the single-story URL into one value for the url
        // parameter.
        String rss = "http://cloudapi.example/global/getJsonData.php?app=FIRST_POST&url=" + URLEncoder.encode(
                "http://api.news.example/ipad2/newAPI/videosingle.php?format=json&postid=" + id, "UTF-8");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetail.class)
                .putExtra("rssurl", rss).putExtra("id", id).putExtra("mainType", "tech").putExtra("main_epoch", "");
        VideoDetail video = Robolectric.buildActivity(VideoDetail.class, intent).setup().get();
        // The tap is repeated inside the wait until a started activity appears, so the test does
        // not depend on when the story finishes loading.
        assertTrue(Harness.waitFor(() -> {
            video.findViewById(R.id.comment).performClick();
            listIntent[0] = shadowOf(video).getNextStartedActivity();
            return listIntent[0] != null;
        }));
        // The list intent is left in listIntent[0] for the caller, which reopens the list with it
        // later.
        CommentsListActivity list = Robolectric.buildActivity(CommentsListActivity.class, listIntent[0]).setup().get();
        // isShown is true only when the button and all of its ancestors are visible. The test
        // waits for that before tapping it.
        assertTrue(Harness.waitFor(() -> list.findViewById(R.id.comments_header_post).isShown()));
        list.findViewById(R.id.comments_header_post).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    private static PostCommentActivity fillAndSend(Intent post, String name, String mail, String text) {
        // Each call builds a new screen from the same intent, so input from an earlier call never
        // carries over.
        PostCommentActivity screen = Robolectric.buildActivity(PostCommentActivity.class, post).setup().get();
        ((TextView) screen.findViewById(R.id.postcomment_nameedittext)).setText(name);
        ((TextView) screen.findViewById(R.id.postcomment_emailid_edittext)).setText(mail);
        ((TextView) screen.findViewById(R.id.postcomment_commenttextarea)).setText(text);
        screen.findViewById(R.id.postcomment_send).performClick();
        return screen;
    }

    private static String listText(Intent listIntent) throws Exception {
        // A new list activity is built each time, so the text read reflects what the list loads at
        // that moment.
        CommentsListActivity list = Robolectric.buildActivity(CommentsListActivity.class, listIntent).setup().get();
        assertTrue(Harness.waitFor(() -> list.findViewById(R.id.comments_header_post).isShown()));
        // A short idle lets the list lay out its rows before their text is read.
        Harness.idle(100);
        return Harness.visibleText(list.getWindow().getDecorView());
    }

    @Test
    public void postedCommentShowsWhenTheListIsOpenedAgain() throws Exception {
        Intent[] listIntent = new Intent[1];
        Intent post = postScreenOfVideo("303", listIntent);
        PostCommentActivity screen = fillAndSend(post, "Test Reader", "reader@mail.example", "A clear explainer, thanks.");
        // Finishing marks a successful send. The toast then shows the response-code-0 message.
        assertTrue(Harness.waitFor(screen::isFinishing));
        assertEquals(screen.getString(R.string.api_disqus_responsecode_0_message), ShadowToast.getTextOfLatestToast());

        String shown = listText(listIntent[0]);
        // The whole shown text is the assertion message, so a failure prints what the list held.
        assertTrue(shown, shown.contains("Test Reader\n") && shown.contains("A clear explainer, thanks."));
    }

    @Test
    public void oneCharacterCommentOrEmptyNameIsRefusedAndNothingIsPosted() throws Exception {
        Intent[] listIntent = new Intent[1];
        Intent post = postScreenOfVideo("302", listIntent);
        // The list text is taken before the refused sends so it can be compared after them.
        String before = listText(listIntent[0]);

        // " a " is refused as a one-character comment, so the spaces around the letter are not
        // counted toward its length.
        PostCommentActivity screen = fillAndSend(post, "Test Reader", "reader@mail.example", " a ");
        assertEquals(screen.getString(R.string.api_disqus_comment_message), ShadowToast.getTextOfLatestToast());
        // With an empty name and a comment that is long enough, the authenticate message shows
        // instead.
        screen = fillAndSend(post, "", "reader@mail.example", "Long enough");
        assertEquals(screen.getString(R.string.api_disqus_authenticate_message), ShadowToast.getTextOfLatestToast());
        // The idle gives any post that had started time to land before the screen and the list are
        // checked.
        Harness.idle(500);
        assertFalse(screen.isFinishing());
        assertEquals(before, listText(listIntent[0]));
    }
}
