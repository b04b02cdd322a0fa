/*
 * Robolectric tests for HomeScreen, an activity whose pull-to-refresh ListView mixes these rows: a
 * pager of ArrayList items, an election box, a cricket score row, story rows, a photo strip and,
 * on budget days, a budget row. setUp builds the activity and waits until the cricket row is in
 * place, which shows the feed has been fetched and bound. The helpers find rows by item class
 * through the adapter's getItem. The tall screen qualifier lets row() take any position without
 * scrolling. tearDown finishes the activity so its reload timer doesn't run on into the next test.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.brilavik.cricket.entity.CricketLiveScoreEntity;
import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.ElectionResult;
import com.brilavik.pulltorefresh.library.PullToRefreshListView;
import com.brilavik.view.HorizonatalListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HomeScreenTest {

    private HomeScreen home;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Harness.reset();
        // as AudioDetail's home button and logo start it
        home = Robolectric.buildActivity(HomeScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class)).setup().get();
        list = ((PullToRefreshListView) home.findViewById(R.id.home_container)).getRefreshableView();
        // Requiring a position above 0 means the cricket row is bound and at least one row comes
        // before it.
        assertTrue(Harness.waitFor(() -> position(CricketLiveScoreEntity.class) > 0));
    }

    @After
    public void tearDown() {
        home.finish(); // stops the election box's reload timer
    }

    @Test
    public void fetchedFeedFillsTheWidgets() {
        // The first ArrayList item is the pager row; the photo strip is found from the other end,
        // by photoStrip().
        View pagerRow = row(position(ArrayList.class));
        ViewPager pager = pagerRow.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(Harness.visibleText(pager).contains("Live: India vs Australia"));
        assertTrue(position(ElectionResult.class) > 0);
        assertTrue(Harness.visibleText(row(position(CricketLiveScoreEntity.class))).contains("IND vs AUS"));
        // Joins the text of all story rows, so one check can look at the order and content of the
        // whole story section.
        String stories = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item(i) instanceof BaseListingDataEntity) {
                stories += Harness.visibleText(row(i));
            }
        }
        // The joined text is also the failure message. It must start with "TOP STORIES", so the
        // first story row shows that heading.
        assertTrue(stories, stories.startsWith("TOP STORIES"));
        assertTrue(stories.contains("Podcast: what the RBI pause means"));
        View stripRow = row(photoStrip());
        assertTrue(Harness.visibleText(stripRow).contains("IN PICTURES"));
        HorizonatalListView photos = stripRow.findViewById(R.id.list_horizontal);
        assertEquals(3, photos.getAdapter().getCount());
    }

    @Test
    public void tapsOpenTheirScreens() {
        int story = position(BaseListingDataEntity.class);
        // Passes the row's position as its id too, as this list's items have no ids of their own.
        list.performItemClick(row(story), story, story);
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(0, article.getIntExtra("position", -1));
        // The reader gets the six listed stories and starts at the first.
        assertEquals(6, ((ArrayList<?>) article.getSerializableExtra("data")).size());

        int audio = story;
        // Walks forward from the first story until it reaches an "Audio" story. Any row on the way
        // that isn't a story throws a ClassCastException.
        while (!"Audio".equals(((BaseListingDataEntity) item(audio)).getPostContentType())) {
            audio++;
        }
        list.performItemClick(row(audio), audio, audio);
        assertEquals(AudioDetail.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The heading above the first story opens that story's section.
        row(story).findViewById(R.id.top_stopy_heading_poular).performClick();
        Intent section = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryListingActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("Sports", section.getStringExtra("section"));
        assertTrue(section.getStringExtra("url").endsWith("FP_3_v3.json"));

        int cricket = position(CricketLiveScoreEntity.class);
        list.performItemClick(row(cricket), cricket, cricket);
        Intent score = shadowOf(home).getNextStartedActivity();
        assertEquals(CricketUpcomingActivity.class.getName(), score.getComponent().getClassName());
        assertTrue(score.getStringExtra("short_summery_url").contains("summary.php"));

        ViewPager pager = row(position(ArrayList.class)).findViewById(R.id.pager);
        // Tapping the first pager page's heading image opens an article.
        pager.getChildAt(0).findViewById(R.id.img_heading).performClick();
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        HorizonatalListView photos = row(photoStrip()).findViewById(R.id.list_horizontal);
        // Builds a fresh view for strip item 0 from the adapter and taps it, rather than using a
        // laid-out child.
        photos.getAdapter().getView(0, null, photos).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoDetail.class.getName(), gallery.getComponent().getClassName());
        assertTrue(gallery.getStringExtra("rssurl").contains("photosingle.php"));
    }

    @Test
    public void longPressSharesAndFavourites() throws Exception {
        int story = position(BaseListingDataEntity.class);
        BaseListingDataEntity entity = (BaseListingDataEntity) item(story);
        View row = row(story);
        // Calls the long-click listener directly, with the row view it should act on.
        list.getOnItemLongClickListener().onItemLongClick(list, row, story, story);
        assertEquals(View.VISIBLE, row.findViewById(R.id.share_layout_home).getVisibility());
        row.findViewById(R.id.image_share_home).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // This row shares getPostUrl, unlike the fragment's rows, which share getWebUrl.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(entity.getPostUrl()));

        // The second long press opens the share layout again, so the favourite button can be
        // tapped.
        list.getOnItemLongClickListener().onItemLongClick(list, row, story, story);
        row.findViewById(R.id.image_favourite_home).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.share_layout_home).getVisibility());
        FirstpostDatabaseManager db = new FirstpostDatabaseManager(home);
        // The favourite is written to "Favourite_Table", so the test waits for it and reads it
        // back through a new database manager.
        assertTrue(Harness.waitFor(() -> db.isNewsFavorite(entity.getId(), "Favourite_Table")));
    }

    @Test
    public void optionsMenuRefreshesAndOpensScreens() throws Exception {
        AppData app = (AppData) home.getApplication();
        // The budget row and the footer link depend on these config values, so the test waits for
        // both before refreshing.
        assertTrue(Harness.waitFor(() -> app.getTextLinkData() != null && app.isBudgetDay()));
        shadowOf(home).clickMenuItem(R.id.menu_action_refresh);
        assertTrue(Harness.waitFor(() -> "Content refreshed".equals(ShadowToast.getTextOfLatestToast())));
        // the config the refresh follows brings the budget row and the footer's text link
        int budget = position(Budget.class);
        // After the refresh, the budget row sits at position 2.
        assertEquals(2, budget);
        row(budget).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BudgetActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Budget 2016", intent.getStringExtra("name"));
        assertTrue(intent.getStringExtra("url").contains("budget.php"));
        assertEquals(2, list.getFooterViewsCount()); // the list's own frame and the text link
        WebView footer = (WebView) ((HeaderViewListAdapter) list.getAdapter())
                .getView(list.getAdapter().getCount() - 1, null, list);
        // The footer is filled with loadDataWithBaseURL, so its HTML is read from the shadow
        // rather than from a URL.
        assertTrue(shadowOf(footer).getLastLoadDataWithBaseURL().data.contains("Get the news on your phone"));

        shadowOf(home).clickMenuItem(R.id.menu_action_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.menu_action_terms);
        assertEquals(AboutFirstPostActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.menu_action_settings);
        assertEquals(MoreActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshFetchesAgain() throws Exception {
        // Clears earlier toasts, so only a toast from this refresh can meet the wait.
        ShadowToast.reset();
        Harness.pullDown(home.findViewById(R.id.home_container));
        assertTrue(Harness.waitFor(() -> "Content refreshed".equals(ShadowToast.getTextOfLatestToast())));
        // The list is rebuilt after the refresh, cricket row included.
        assertTrue(position(CricketLiveScoreEntity.class) > 0);
    }

    @Test
    public void electionBoxReloadsEveryRefreshInterval() throws Exception {
        WebView box = row(position(ElectionResult.class)).findViewById(R.id.general_election_webview);
        // The box loads its page once when bound; only later loads count as reloads.
        assertTrue(shadowOf(box).getLastLoadedUrl().endsWith("-102.html"));
        // refresh_interval "5": not at once, then again and again
        assertEquals(0, shadowOf(box).getReloadInvocations());
        assertTrue(Harness.waitFor(() -> shadowOf(box).getReloadInvocations() >= 1));
        assertTrue(Harness.waitFor(() -> shadowOf(box).getReloadInvocations() >= 2));
    }

    private Object item(int position) {
        return list.getAdapter().getItem(position);
    }

    private int position(Class<?> type) {
        // Also checks for a null adapter on every pass, so setUp's wait can poll before the list
        // has an adapter and simply get -1.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (type.isInstance(item(i))) {
                return i;
            }
        }
        return -1;
    }

    private int photoStrip() {
        // Scans backwards from the last row for the last ArrayList item. At least one such item is
        // needed, or the scan runs past position 0.
        int strip = list.getAdapter().getCount() - 1;
        while (!(item(strip) instanceof ArrayList)) {
            strip--;
        }
        return strip;
    }

    /** The list's own row at that position (all rows fit the tall screen). */
    private View row(int position) {
        return Harness.row(list, position);
    }
}
