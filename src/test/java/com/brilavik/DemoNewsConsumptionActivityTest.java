/*
 * Drives DemoNewsConsumptionActivity under Robolectric and checks the pager page at the position
 * it was opened at. The activity is opened either with a listing's "data" and "position" extras or
 * with a view intent that carries only a story URL. The checks cover the HTML loaded into the
 * page's WebView, the favourite star against the database, and the comments and share buttons.
 * They also cover the story kept across recreate, the newsletter form's URL hook, and the live
 * blog feed URL written into the page. Each test resets Harness first and waits until the page's
 * list has an adapter, because the story arrives from worker threads.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.BaseListingDataEntity;
import com.parse.parser.ParserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The older article reader: DemoNewsConsumptionActivity and its DetailFragment pages. */
@RunWith(RobolectricTestRunner.class)
public class DemoNewsConsumptionActivityTest {

    /**
     * Set by open and used by the tests afterwards; the controller is also what recreate is called
     * on.
     */
    private ActivityController<DemoNewsConsumptionActivity> controller;
    private DemoNewsConsumptionActivity activity;

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    /** Opens the reader with a listing's extras and waits until the page has its story and its list. */
    private View open(ArrayList<BaseListingDataEntity> stories, int position) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), DemoNewsConsumptionActivity.class)
                .putExtra("data", stories).putExtra("position", position), position);
    }

    private View open(Intent intent, int position) throws Exception {
        // setup() runs create through resume, so the page fragment's view exists at once, but its
        // list gets an adapter only after the story has loaded.
        controller = Robolectric.buildActivity(DemoNewsConsumptionActivity.class, intent).setup();
        activity = controller.get();
        // alFragment is indexed by the same position as the extra, so the page checked is the one
        // the pager opened at.
        return loaded(activity.alFragment.get(position).getView());
    }

    private static View loaded(View page) throws Exception {
        ListView list = page.findViewById(R.id.lstWidget);
        // Each round moves the main looper clock on by 100 ms before checking, so delayed posts
        // also run; if waitFor runs out of rounds it returns false and the assert fails.
        assertTrue(Harness.waitFor(() -> {
            Harness.idle(100);
            return list.getAdapter() != null;
        }));
        return page;
    }

    /** The story's WebView is the header of the page's list. */
    private static WebView web(View page) {
        ListView list = page.findViewById(R.id.lstWidget);
        // Index 0 of a HeaderViewListAdapter is its first header view, which is cast to WebView
        // here.
        return (WebView) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
    }

    private static String body(View page) {
        // The shadow records the last loadDataWithBaseURL call; data is the HTML string the page
        // passed in.
        return shadowOf(web(page)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsTheStoryAndItsStarCommentsAndShareWork() throws Exception {
        View page = open(ArticleDetailActivityTest.listing("sports"), 1);
        assertTrue(body(page).contains("<div class=\"content\"><p>"));
        assertTrue(Harness.visibleText(page).contains("Category Articles"));

        // The star toggles: the first click adds post 104 to Favourite_Table and the second
        // removes it, and each state is polled rather than checked at once.
        FirstpostDatabaseManager db = new FirstpostDatabaseManager(activity);
        page.findViewById(R.id.imageView6).performClick();
        assertTrue(Harness.waitFor(() -> db.isNewsFavorite("104", "Favourite_Table")));
        page.findViewById(R.id.imageView6).performClick();
        assertTrue(Harness.waitFor(() -> !db.isNewsFavorite("104", "Favourite_Table")));

        page.findViewById(R.id.imageView4).performClick();
        // getNextStartedActivity removes the intent it returns, so the share chooser below is the
        // next one queued.
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentsListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("104", comments.getStringExtra("postId"));

        page.findViewById(R.id.news_detail_share).performClick();
        // peek waits without taking the intent; the chooser's EXTRA_INTENT holds the send intent,
        // whose text must carry the shortened link.
        assertTrue(Harness.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT).contains("http://tinyurl.com/"));
    }

    @Test
    public void turningTheDeviceKeepsThePagesStory() throws Exception {
        open(ArticleDetailActivityTest.listing("sports"), 1);
        // recreate destroys the activity and builds a new one, so the page must be found again
        // among the fragments the new activity restored.
        controller.recreate();
        View page = Harness.restoredPage(controller.get(), 1).getView();
        assertTrue(body(loaded(page)).contains("<div class=\"content\"><p>"));
    }

    @Test
    public void anAppLinkWithoutExtrasOpensItsStory() throws Exception {
        // There are no extras here, so the pager opens at position 0 and the story comes from the
        // URL alone.
        View page = open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.publisher.example/sports/match-report-104.html"),
                RuntimeEnvironment.getApplication(), DemoNewsConsumptionActivity.class), 0);
        assertTrue(body(page).contains("<div class=\"content\"><p>"));
    }

    @Test
    public void newsletterSendsAValidAddressAndRefusesAnInvalidOne() throws Exception {
        WebView web = web(open(ArticleDetailActivityTest.listing("sports"), 1));

        // Calls the WebView client directly with the URL the form navigates to; the text after
        // "submitTapped$" is the address, and nanoTime makes each run's address differ.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://submitTapped$older" + System.nanoTime() + "@example.com");
        assertTrue(Harness.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast())
                .startsWith("Thank you for subscribing")));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://submitTapped$nobody");
        // No waiting here: the refusal toast must already be the latest one right after the call
        // returns.
        assertEquals("Please provide valid email address.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveBlogPageGetsTheFeedItsTemplateRefreshes() throws Exception {
        // Position 0 of the sports listing is the live blog story.
        String body = body(open(ArticleDetailActivityTest.listing("sports"), 0));
        String start = "var blog_url = '";
        assertTrue(body.contains(start + "http://api.news.example/ipad2/newAPI/liveblog.php?"));
        // Takes the quoted value between "var blog_url = '" and the first "';" after it.
        String blogUrl = body.substring(body.indexOf(start) + start.length(), body.indexOf("';", body.indexOf(start)));
        // Fetches the extracted URL through ParserUtil and expects a JSON answer with a "post"
        // key.
        assertTrue(new ParserUtil(activity).fetchJSONResponse(blogUrl).contains("\"post\""));
    }
}
