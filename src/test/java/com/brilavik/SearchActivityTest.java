/*
 * Covers the search results screen from each way in: the drawer search box, the menu search with
 * an empty query, and system search intents that carry SearchManager.QUERY. The helpers read rows
 * straight from the ListView's adapter and bring row views on screen with setSelection, because a
 * ListView only has child views for visible positions. The tests check newest-first order and row
 * contents, paging at the end of the list, which screen a tap opens for each content type, and the
 * no-records message.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.brilavik.entity.BaseListingDataEntity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    private static SearchActivity open(Intent intent) {
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static Intent systemSearch(String query) {
        // ACTION_SEARCH with the text under SearchManager.QUERY is the form in which the platform
        // delivers a submitted search.
        return new Intent(Intent.ACTION_SEARCH).setClassName("com.brilavik", SearchActivity.class.getName())
                .putExtra(SearchManager.QUERY, query);
    }

    private static int rows(SearchActivity search) {
        ListView list = search.findViewById(R.id.search_listView);
        // A null adapter reads as zero rows instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static BaseListingDataEntity row(SearchActivity search, int position) {
        ListView list = search.findViewById(R.id.search_listView);
        return (BaseListingDataEntity) list.getAdapter().getItem(position);
    }

    /** Brings the row on screen, as scrolling does, and returns its view. */
    private static View rowView(SearchActivity search, int position) {
        ListView list = search.findViewById(R.id.search_listView);
        list.setSelection(position);
        Harness.idle(10);
        // The child index is the position minus the first visible position. For example, row 12
        // with rows from 8 on screen is child 4.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Scrolls to the last row; the list then reports that its scroll has come to rest. */
    private static void scrollToEnd(SearchActivity search) {
        ListView list = search.findViewById(R.id.search_listView);
        rowView(search, rows(search) - 1);
        // The list's stored scroll listener is called directly with SCROLL_STATE_IDLE, as the end
        // of a real fling would be reported. The test then expects the next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void drawerBoxQueryListsResultsNewestFirstWithTheirMarks() throws Exception {
        // Built without an intent. Only its drawer search box and button are used.
        PhotoGridViewActivity screen = Robolectric.buildActivity(PhotoGridViewActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.searchET)).setText(" india ");
        screen.findViewById(R.id.imageView).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // The query is trimmed before it is passed on, so " india " arrives as "india" in the
        // search extra.
        assertEquals("india", next.getStringExtra("search"));

        SearchActivity search = open(next);
        // This query must give exactly five rows.
        assertTrue(Harness.waitFor(() -> rows(search) == 5));
        assertEquals("india", ((SearchView) search.findViewById(R.id.search_view)).getQuery().toString());
        // Each creation date, parsed as a long, must be no smaller than the next one, so five rows
        // give four neighbouring pairs to compare.
        for (int i = 1; i < 5; i++) {
            assertTrue(Long.parseLong(row(search, i - 1).getCreationDate())
                    >= Long.parseLong(row(search, i).getCreationDate()));
        }
        View first = rowView(search, 0);
        assertEquals(row(search, 0).getCategory(), ((TextView) first.findViewById(R.id.top_stopy_heading)).getText());
        assertEquals(row(search, 0).getPostTitle(), ((TextView) first.findViewById(R.id.top_story_title)).getText());
        // The date text is checked against the app's own formatter, so the test does not fix a
        // date format.
        assertEquals(com.brilavik.util.Utils.getFormattedDateFromEPoch(row(search, 0).getCreationDate()),
                ((TextView) first.findViewById(R.id.top_stopy_date_time)).getText());
        // The thumbnail's drawable is waited for rather than read at once, because it is not set
        // by the time the row is laid out.
        assertTrue(Harness.waitFor(() -> ((ImageView) first.findViewById(R.id.top_stopy_image)).getDrawable() != null));
        assertEquals(View.GONE, first.findViewById(R.id.btn_play).getVisibility());
        for (int i = 0; i < 5; i++) {
            int mark = rowView(search, i).findViewById(R.id.btn_play).getVisibility();
            // The content type is the failure message. The play mark must be visible exactly for
            // Video rows and hidden for every other type.
            assertEquals(row(search, i).getPostContentType(), "Video".equals(row(search, i).getPostContentType()),
                    mark == View.VISIBLE);
        }
    }

    @Test
    public void menuSearchOpensAnEmptyFocusedFieldThatSearchesWhatIsTyped() throws Exception {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                new Intent().setClassName("com.brilavik", SearchActivity.class.getName()).putExtra("search", "")).setup();
        SearchActivity search = controller.get();
        Harness.idle(100);
        SearchView box = search.findViewById(R.id.search_view);
        assertEquals("", box.getQuery().toString());
        // The text box inside the SearchView is found by its appcompat id.
        assertTrue(box.findViewById(androidx.appcompat.R.id.search_src_text).isFocused());
        assertEquals(0, rows(search));
        // With no query, no rows appear and the screener stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.screener).getVisibility());

        // A query submitted in the field comes back to this (single top) screen as a system search.
        controller.newIntent(systemSearch("podcast"));
        assertTrue(Harness.waitFor(() -> rows(search) == 2));
        assertEquals("Audio", row(search, 0).getPostContentType());
    }

    @Test
    public void systemSearchPagesOnAtTheEndOfTheList() throws Exception {
        SearchActivity search = open(systemSearch("the"));
        // The first page holds ten rows.
        assertTrue(Harness.waitFor(() -> rows(search) == 10));
        assertEquals("the", ((SearchView) search.findViewById(R.id.search_view)).getQuery().toString());

        scrollToEnd(search);
        assertTrue(Harness.waitFor(() -> rows(search) == 20));
        // The set catches duplicates. Twenty rows with twenty distinct ids means page two added
        // new stories rather than a copy of page one.
        Set<String> ids = new HashSet<String>();
        for (int i = 0; i < 20; i++) {
            ids.add(row(search, i).getId());
        }
        assertEquals(20, ids.size());

        // Past the last page nothing is added, however often the end is reached.
        scrollToEnd(search);
        // This wait and the next are not asserted. Each only gives a possible request time to end
        // before the count is read.
        Harness.waitFor(() -> search.findViewById(R.id.screener).getVisibility() == View.GONE);
        scrollToEnd(search);
        Harness.waitFor(() -> search.findViewById(R.id.screener).getVisibility() == View.GONE);
        assertEquals(20, rows(search));
    }

    @Test
    public void aTapOpensTheScreenOfTheStorysType() throws Exception {
        SearchActivity search = open(systemSearch("the"));
        assertTrue(Harness.waitFor(() -> rows(search) == 10));
        // Holds an index that took the article branch, so the test fails if none of the ten rows
        // was an article.
        int article = -1;
        for (int i = 0; i < 10; i++) {
            BaseListingDataEntity row = row(search, i);
            rowView(search, i).performClick();
            Intent next = shadowOf(search).getNextStartedActivity();
            String type = row.getPostContentType();
            if ("Photo".equals(type)) {
                assertEquals(PhotoDetailConsumption.class.getName(), next.getComponent().getClassName());
                assertEquals(row.getStoryRssUrl(), next.getStringExtra("rssurl"));
            } else if ("Video".equals(type)) {
                assertEquals(VideoDetail.class.getName(), next.getComponent().getClassName());
                assertEquals(row.getStoryRssUrl(), next.getStringExtra("rssurl"));
            } else if ("Audio".equals(type)) {
                assertEquals(AudioDetail.class.getName(), next.getComponent().getClassName());
                assertEquals(row.getStoryRssUrl(), next.getStringExtra("rssurl"));
            } else {
                assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
                // Article rows are opened by position in the list stored on the application, which
                // must hold all ten rows in adapter order.
                assertEquals(i, next.getIntExtra("position", -1));
                assertEquals(10, ((AppData) search.getApplication()).getDetailList().size());
                assertEquals(row, ((AppData) search.getApplication()).getDetailList().get(i));
                article = i;
            }
        }
        assertTrue(article >= 0);
    }

    @Test
    public void aQueryWithoutMatchShowsNoRecords() throws Exception {
        SearchActivity search = open(systemSearch("zzzqx"));
        TextView noInfo = search.findViewById(R.id.noinfo);
        assertTrue(Harness.waitFor(() -> noInfo.getVisibility() == View.VISIBLE));
        assertEquals(search.getString(R.string.message_NoRecordFound), noInfo.getText().toString());
        // When nothing matches, the list is hidden rather than left empty.
        assertEquals(View.GONE, search.findViewById(R.id.search_listView).getVisibility());
    }
}
