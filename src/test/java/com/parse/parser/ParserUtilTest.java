package com.parse.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brilavik.Harness;
import com.brilavik.R;
import com.brilavik.entity.CommentPostData;
import com.brilavik.entity.CommentsListTuppleData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ParserUtil's two calls: the form POST that comments go through, and the GET that feeds go through. */
@RunWith(RobolectricTestRunner.class)
public class ParserUtilTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        Harness.reset();
        context = RuntimeEnvironment.getApplication();
    }

    /** PostCommentActivity's post: the form's reserved and accented characters arrive as typed. */
    @Test
    public void postedFormArrivesAsTyped() {
        String message = "Q&A: tax=10% + caf\u00e9 " + System.nanoTime();
        String thread = Parse.getInstance().isCommentableThread(context, "102").getId();

        CommentPostData posted = Parse.getInstance().postArticleComment(context, "Ren\u00e9e O'Hara",
                "renee@mail.example", thread, message);

        assertEquals("0", posted.getResponseCode());
        boolean listed = false;
        for (CommentsListTuppleData comment : Parse.getInstance().getCommentsListData(context, "102", null)
                .getResponseArray()) {
            listed |= comment.getMessage().contains(message.replace("&", "&amp;"))
                    && comment.getName().equals("Ren\u00e9e O'Hara");
        }
        assertTrue(listed);
    }

    /** A feed GET gives the body of a 200 answer and null for an error page (callers then use their cache). */
    @Test
    public void getGivesNullForAnErrorAnswer() {
        ParserUtil util = new ParserUtil(context);
        String home = context.getString(R.string.base_home_new_url_v9);

        assertNotNull(util.fetchJSONResponse(home));
        assertNull(util.fetchJSONResponse(home.replace("home.php", "nosuchfeed.php")));
    }
}
