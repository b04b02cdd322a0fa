/*
 * Robolectric tests for the listing fragment on the "Home" tab, plus one test for a tab whose
 * first load fails. Each test starts from a fresh HomeActivity made in setUp. The tests reach the
 * fragment's rootView and listItems directly, and drive its RecyclerView through the row, drag and
 * pullToRefresh helpers. Those helpers scroll the list or dispatch synthetic MotionEvents, then
 * give queued work time to run before the tests check what changed. Rows are found by content type
 * with position(), because ad rows and paging shift where each story sits.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilavik.entity.AdEntity;
import com.brilavik.entity.BaseListingDataEntity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Made fresh for each test, so pages, ads and scroll state from one test don't carry into the
     * next.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Harness.reset() runs before the activity starts, so the new activity never sees state
        // left by a previous test.
        Harness.reset();
        home = Harness.startHome().get();
    }

    @Test
    public void homeTabShowsStoriesAndOpensEachByItsType() throws Exception {
        HomeFragment tab = Harness.listingTab(home, "Home");
        RecyclerView rows = tab.rootView.findViewById(R.id.homeRecyclerView);

        String row = Harness.visibleText(row(rows, 0));
        BaseListingDataEntity first = story(tab, 0);
        assertTrue(row.contains(first.getCategory()));
        assertTrue(row.contains(first.getPostTitle()));
        assertTrue(row.contains(first.getPostDate()));
        // Only the first 20 characters of the excerpt are checked, so the fixture's excerpt must
        // be at least that long, or substring throws.
        assertTrue(row.contains(first.getPostExcerpt().substring(0, 20)));
        ImageView thumbnail = row(rows, 0).findViewById(R.id.photo_img);
        // The image counts as loaded only once the drawable is a bitmap not made from the
        // logodummy placeholder resource.
        assertTrue(Harness.waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable
                && shadowOf(thumbnail.getDrawable()).getCreatedFromResId() != R.drawable.logodummy));

        row(rows, 0).findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, so the link is read from that
        // inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(first.getWebUrl()));

        // an article opens the reader with the listed stories of its type or section, at its place
        int article = position(tab, "News", 1);
        row(rows, article).performClick();
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), reader.getComponent().getClassName());
        ArrayList<?> list = (ArrayList<?>) reader.getSerializableExtra("data");
        int at = reader.getIntExtra("position", -1);
        // The reader's list can differ from listItems, for example because it has no ad rows, so
        // the ids are compared rather than the raw indexes.
        assertEquals(story(tab, article).getId(), ((BaseListingDataEntity) list.get(at)).getId());

        assertOpens(rows, tab, "Video", VideoDetail.class);
        assertOpens(rows, tab, "Photo", PhotoDetailConsumption.class);
    }

    @Test
    public void scrollingLoadsTheNextPageAndPullToRefreshGoesBackToTheFirst() throws Exception {
        HomeFragment tab = Harness.listingTab(home, "Home");
        RecyclerView rows = tab.rootView.findViewById(R.id.homeRecyclerView);
        // Counts stories only, so this is the first page's size with ad rows left out; the refresh
        // at the end must bring the count back to exactly this.
        int firstPage = stories(tab);
        assertEquals(-1, position(tab, "Audio", 0));
        // The in-list ad slots come from the app's ad list, so the test waits for that list before
        // paging.
        assertTrue(Harness.waitFor(() -> ((AppData) home.getApplication()).getHomeAdList() != null));

        // Scrolling to the last row is what makes the fragment ask for the next page.
        row(rows, rows.getAdapter().getItemCount() - 1);
        assertTrue(Harness.waitFor(() -> stories(tab) > firstPage));
        // the config's in-list ad (every 6th place) is asked of the ad service when its row shows;
        // the service has no fill, so the row is taken out
        assertTrue(tab.listItems.get(6) instanceof AdEntity);
        rows.scrollToPosition(6);
        Harness.idle(100);
        assertFalse(tab.listItems.get(6) instanceof AdEntity);
        // page 2 holds the podcast, which opens the audio screen
        assertOpens(rows, tab, "Audio", AudioDetail.class);

        tab.rootView.findViewById(R.id.fab).performClick();
        Harness.idle(3000);
        // A smooth scroll needs virtual time to finish, hence the 3000 ms idle before checking
        // that the top row is the first one.
        assertEquals(0, ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());

        pullToRefresh(tab);
        assertTrue(Harness.waitFor(() -> stories(tab) == firstPage));
    }

    @Test
    public void dragsAndTheUpArrowRunOverTheConfigsAdRowWhileItWaitsForItsAd() throws Exception {
        HomeFragment tab = Harness.listingTab(home, "Home");
        RecyclerView rows = tab.rootView.findViewById(R.id.homeRecyclerView);
        LinearLayoutManager layout = (LinearLayoutManager) rows.getLayoutManager();
        // The page count is taken before the flick, so the growth check below compares against the
        // first page alone.
        int firstPage = stories(tab);
        assertTrue(Harness.waitFor(() -> ((AppData) home.getApplication()).getHomeAdList() != null));

        // a flick up the list brings the next page, with the config's in-list ad in its 7th row
        drag(rows, 1);
        Harness.idle(500);
        assertTrue(Harness.waitFor(() -> stories(tab) > firstPage));
        assertTrue(tab.listItems.get(6) instanceof AdEntity);
        // drags one after another carry the list over that row while it waits for its ad
        for (int i = 0; i < 12 && layout.findFirstVisibleItemPosition() < 7; i++) {
            drag(rows, 80);
        }
        assertTrue(layout.findFirstVisibleItemPosition() >= 7);

        // Lets the last drag settle before the up arrow is tapped.
        Harness.idle(500);
        tab.rootView.findViewById(R.id.fab).performClick();
        Harness.idle(3000);
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    /** A finger's drag up the whole list, taking that long for each 20 px. */
    private static void drag(RecyclerView rows, int millisPer20px) {
        // Every event shares the same down time. Each move adds millisPer20px to the event time,
        // so the gesture speed comes only from that argument.
        long down = SystemClock.uptimeMillis();
        long t = down;
        float x = rows.getWidth() / 2f;
        // Starts 10 px above the bottom and ends 10 px below the top. With a 1000 px list, that is
        // a down at 990 and 49 moves from 970 to 10.
        int bottom = rows.getHeight() - 10;
        rows.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int y = bottom - 20; y >= 10; y -= 20) {
            t += millisPer20px;
            rows.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void retryLoadsATabWhoseFirstLoadFailed() throws Exception {
        // The tabs come from the stored config, so the test waits until "configresponse" is in the
        // "appdata" preferences before touching them.
        assertTrue(Harness.waitFor(() -> home.getSharedPreferences("appdata", 0).contains("configresponse")));
        Harness.serverDown(home, true);
        TabLayout tabs = home.findViewById(R.id.tabs);
        // The fifth tab is the one expected to hold the "world" fragment checked below.
        tabs.getTabAt(4).select();
        // A one-element array, so the lambda can hand the fragment it finds back to the test.
        HomeFragment[] world = new HomeFragment[1];
        assertTrue(Harness.waitFor(() -> {
            // Each pass scans every attached fragment. The last one whose dimension is "world"
            // wins, and the wait ends only when its message container is visible.
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment && "world".equals(((HomeFragment) f).dimension)) {
                    world[0] = (HomeFragment) f;
                }
            }
            return world[0] != null
                    && world[0].rootView.findViewById(R.id.fragmentMessageContainer).getVisibility() == View.VISIBLE;
        }));
        View retry = world[0].rootView.findViewById(R.id.fragmentRetry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // The server is switched back on before the tap, so the retried load is the one that
        // succeeds.
        Harness.serverDown(home, false);
        retry.performClick();
        assertTrue(Harness.waitFor(() -> world[0].listItems != null && !world[0].listItems.isEmpty()));
        // A successful retry hides the message container again.
        assertEquals(View.GONE, world[0].rootView.findViewById(R.id.fragmentMessageContainer).getVisibility());
    }

    private void assertOpens(RecyclerView rows, HomeFragment tab, String type, Class<?> screen) {
        // Takes the first story of that content type, so this fails if the current pages hold none
        // of that type.
        int at = position(tab, type, 0);
        row(rows, at).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Detail screens get the story's RSS URL under "rssurl", not the whole list.
        assertEquals(story(tab, at).getStoryRssUrl(), next.getStringExtra("rssurl"));
    }

    /** The row's view at that adapter position, scrolled into place. */
    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        // Gives the scroll a layout pass; without one, findViewHolderForAdapterPosition can return
        // null here.
        Harness.idle(100);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static BaseListingDataEntity story(HomeFragment tab, int position) {
        // Fails with a ClassCastException if an ad or other non-story row is at that position.
        return (BaseListingDataEntity) tab.listItems.get(position);
    }

    /** Position of the (skip+1)-th listed story of that content type, or -1. */
    private static int position(HomeFragment tab, String type, int skip) {
        for (int i = 0; i < tab.listItems.size(); i++) {
            if (tab.listItems.get(i) instanceof BaseListingDataEntity
                    && type.equalsIgnoreCase(story(tab, i).getPostContentType()) && skip-- == 0) {
                return i;
            }
        }
        return -1;
    }

    private static int stories(HomeFragment tab) {
        int n = 0;
        for (Object item : tab.listItems) {
            if (item instanceof BaseListingDataEntity) {
                n++;
            }
        }
        return n;
    }

    /**
     * A finger's downward drag on the top of the list, then the refresh the layout reports when its
     * spinner has settled (its spinner animation runs only when the window draws, which it does
     * not here, so the listener it holds is called as the animation's end would call it).
     */
    private static void pullToRefresh(HomeFragment tab) throws Exception {
        SwipeRefreshLayout layout = tab.rootView.findViewById(R.id.swipe_to_refresh_layout);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The finger goes down 10 px from the top. Thirty moves then take it down to 600 px, each
        // one stamped y milliseconds after the down event, and it lifts at 700 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        // The listener is only called after checking that the drag went past the layout's trigger
        // distance and started the refresh.
        assertTrue(layout.isRefreshing());
        // The listener is read from SwipeRefreshLayout's private mListener field by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
