/*
 * Checks the budget screen, which loads a feed from its "url" extra and shows its "name" as the
 * title, then a live stream header and category sections. The rows open the live blog, an article,
 * a video, or a "More" page for one category. open() builds the activity with the given extras,
 * takes the inner ListView of the pull-to-refresh container and waits for the feed. row() then
 * reads rows by list position, which works only because the tall screen lays out every row.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

/**
 * A 3000dp tall screen lets every row of the list be laid out at once, so rows can be read by
 * position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class BudgetActivityTest {

    /** The budget URL the config gives, which the home screen's budget row sends. */
    private static final String BUDGET = "http://api.news.example/ipad2/newAPI/budget.php?format=json";

    /**
     * Both fields are set by open(), which each test calls first.
     */
    private BudgetActivity budget;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    @Test
    public void budgetPageShowsTheFeedUnderTheLiveStream() throws Exception {
        open(new Intent().putExtra("url", BUDGET).putExtra("name", "Budget 2016"));
        // The visible text starts with the "name" extra on a line of its own, ahead of the feed.
        String text = Harness.visibleText(budget.findViewById(R.id.mainContentStub));
        assertTrue(text, text.startsWith("Budget 2016\n"));
        for (String shown : new String[] {"LIVE BLOG", "RBI holds repo rate", "TAXES AND THE STATES",
                "MARKETS", "EXPERT SPEAK", "More", "Review: a budget phone"}) {
            assertTrue(shown, text.contains(shown));
        }
        assertEquals(2, list.getHeaderViewsCount()); // the pull indicator and the live stream
        // The first child of video_relative holds the player, whose first child is the VideoView.
        ViewGroup player_test = (ViewGroup) ((ViewGroup) budget.findViewById(R.id.video_relative)).getChildAt(0);
        VideoView stream = (VideoView) player_test.getChildAt(0); // DemoPlayer_test's video
        ShadowVideoView player = shadowOf(stream);
        assertEquals("http://media.example/live/budget/master.m3u8", player.getVideoPath());
        // Calling the prepared callback by hand shows that the screen starts playback once the
        // stream is ready.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        open(new Intent().putExtra("url", BUDGET).putExtra("name", "Budget 2016"));
        // With two header views, position 2 is the first feed row: the live blog, whose URL
        // carries postid=501.
        row(2).performClick();
        Intent blog = shadowOf(budget).getNextStartedActivity();
        assertEquals(BudgetLiveBlogActivity.class.getName(), blog.getComponent().getClassName());
        assertTrue(blog.getStringExtra("url").contains("liveblog.php?format=json&postid=501"));

        AppData app = (AppData) budget.getApplication();
        // The article intent carries only a "position" into AppData's detail list, so the story id
        // is read from that list.
        list.performItemClick(row(3), 3, 3);
        Intent article = shadowOf(budget).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        int at = article.getIntExtra("position", -1);
        assertEquals("107", ((BaseListingDataEntity) app.getDetailList().get(at)).getId());

        list.performItemClick(row(4), 4, 4);
        Intent video = shadowOf(budget).getNextStartedActivity();
        assertEquals(VideoDetail.class.getName(), video.getComponent().getClassName());
        assertEquals("302", video.getStringExtra("id"));
        assertTrue(video.getStringExtra("rssurl").contains("videosingle.php"));

        // The More link sits inside the TAXES AND THE STATES section row. It reopens
        // BudgetActivity for that category with fromMore "yes" and a cat parameter in the URL.
        row(6).findViewById(R.id.txtMore).performClick();
        Intent more = shadowOf(budget).getNextStartedActivity();
        assertEquals(BudgetActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("TAXES AND THE STATES", more.getStringExtra("name"));
        assertEquals("yes", more.getStringExtra("fromMore"));
        assertTrue(more.getStringExtra("url").contains("cat=TAXES"));
    }

    @Test
    public void moreOpensTheCategoryWithoutTheLiveStream() throws Exception {
        // A More page's URL is the budget URL plus a "&cat=" parameter, as the More link builds
        // it.
        String moreUrl = BUDGET + "&cat=MARKETS";
        open(new Intent().putExtra("url", moreUrl).putExtra("name", "MARKETS").putExtra("fromMore", "yes"));
        String text = Harness.visibleText(list);
        assertTrue(text.contains("Two-wheeler sales rise") && text.contains("UPI crosses 14 billion"));
        assertFalse(text.contains("RBI holds repo rate"));
        // Without the live stream only the pull indicator remains, so position 2 is now the second
        // feed row.
        assertEquals(1, list.getHeaderViewsCount());
        list.performItemClick(row(2), 2, 2);
        Intent article = shadowOf(budget).getNextStartedActivity();
        assertEquals("112", ((BaseListingDataEntity) ((AppData) budget.getApplication()).getDetailList()
                .get(article.getIntExtra("position", -1))).getId());
    }

    private void open(Intent extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BudgetActivity.class).putExtras(extras);
        budget = Robolectric.buildActivity(BudgetActivity.class, intent).setup().get();
        list = ((PullToRefreshListView) budget.findViewById(R.id.home_container)).getRefreshableView();
        // The adapter count includes the header views. Waiting for more than three items means
        // feed rows have arrived beyond the two headers.
        assertTrue(Harness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3));
    }

    /** The list's own row at that position (all rows fit the tall screen). */
    private View row(int position) {
        return Harness.row(list, position);
    }
}
