/*
 * Checks the comment list screen. open() puts the story id under the resource-string key the
 * screen reads and waits for rows to be laid out. The tests check the comment count heading,
 * liking and unliking a comment with its toast, and the post and reply buttons, which both pass on
 * the thread id rather than the story id. They also check that a closed thread hides the post
 * button and that a screen opened without an id finishes.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentsListActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    /** The list screen as DetailFragment / VideoDetail / AudioDetail open it: the story id under the key it reads. */
    static CommentsListActivity open(String storyId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsListActivity.class);
        if (storyId != null) {
            intent.putExtra(RuntimeEnvironment.getApplication().getString(
                    R.string.string_slideshow_articleDetail_videoDetail_postId), storyId);
        }
        CommentsListActivity list = Robolectric.buildActivity(CommentsListActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.comments_list);
        if (storyId != null) {
            assertTrue(Harness.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0));
        }
        return list;
    }

    @Test
    public void showsCommentsLikesThemAndOffersPostWithTheThreadId() throws Exception {
        CommentsListActivity list = open("101");
        String shown = Harness.visibleText(list.getWindow().getDecorView());
        // The page opens with the comment count, "2", on its own line.
        assertTrue(shown, shown.startsWith("2\n"));
        assertTrue(shown, shown.contains("Arjun Rao") && shown.contains("Capping cesses at ten per cent"));
        assertTrue(shown, shown.contains("Sneha Pillai"));

        View row = ((ListView) list.findViewById(R.id.comments_list)).getChildAt(0);
        TextView like = row.findViewById(R.id.tupple_comments_like);
        assertEquals("Like", like.getText().toString());
        like.performClick();
        assertTrue(Harness.waitFor(() -> like.getText().toString().equals("Unlike")));
        // A successful like shows the message for vote response code 0.
        assertEquals(list.getString(R.string.api_disqus_voteresponsecode_0_message), ShadowToast.getTextOfLatestToast());
        like.performClick();
        assertTrue(Harness.waitFor(() -> like.getText().toString().equals("Like")));

        String key = list.getString(R.string.string_slideshow_articleDetail_videoDetail_postId);
        list.findViewById(R.id.comments_header_post).performClick();
        Intent post = shadowOf(list).getNextStartedActivity();
        assertEquals(PostCommentActivity.class.getName(), post.getComponent().getClassName());
        String threadId = post.getStringExtra(key);
        // The post screen receives a thread id under the same key as the story id, and it differs
        // from "101".
        assertTrue(threadId != null && !threadId.equals("101"));
        row.findViewById(R.id.tupple_comments_reply).performClick();
        // Reply passes on the same thread id as the post button.
        assertEquals(threadId, shadowOf(list).getNextStartedActivity().getStringExtra(key));
    }

    @Test
    public void closedThreadOffersNoPostAndNoIdFinishes() throws Exception {
        CommentsListActivity closed = open("105");
        // Story 105 has a closed thread, so the post button is gone.
        assertEquals(View.GONE, closed.findViewById(R.id.comments_header_post).getVisibility());

        assertTrue(open(null).isFinishing());
    }
}
