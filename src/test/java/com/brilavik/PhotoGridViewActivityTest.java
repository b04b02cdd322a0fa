/*
 * Drives the section grid screen under Robolectric, opened with the FEATURED category URL and name
 * extras the way a section strip's count tile opens it. Each test calls Harness.reset() first,
 * builds the activity through open(), then polls with Harness.waitFor until the adapter holds
 * three tiles, because loading finishes after setup() returns. The three tests cover the
 * two-column layout and a tap through to a gallery, a pull-to-refresh that reloads from the first
 * page, and the offline message whose retry button loads the grid once a network is back.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridViewActivityTest {

    /** The photo tab's category_url of its FEATURED group: all three galleries, two a page. */
    static final String FEATURED = "http://cloudapi.example/global/getJsonData.php?app=FIRST_POST&url="
            + URLEncoder.encode("http://api.news.example/ipad2/newAPI/photolisting.php?format=json&group=featured");

    @Before
    public void setUp() throws Exception {
        // Runs before every test, before any activity is built, so each test starts from the same
        // harness state.
        Harness.reset();
    }

    private static PhotoGridViewActivity open() {
        // The explicit component plus the Api and name extras match the intent that
        // PhotoListingFragmentTest expects the count tile to start.
        Intent intent = new Intent().setClassName("com.brilavik", PhotoGridViewActivity.class.getName())
                .putExtra("Api", FEATURED).putExtra("name", "FEATURED");
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before the test looks them up.
        return Robolectric.buildActivity(PhotoGridViewActivity.class, intent).setup().get();
    }

    private static int tiles(PhotoGridViewActivity grid) {
        RecyclerView list = grid.findViewById(R.id.grid_recycler_view);
        // Counts adapter items rather than child views, so tiles not yet laid out still count, and
        // a grid whose adapter is not set yet reads as zero instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void showsTheGalleriesTwoInARowAndATapOpensOne() throws Exception {
        PhotoGridViewActivity grid = open();
        // The first page holds two; the grid asks for the next one at once, as three are far from filling it.
        assertTrue(Harness.waitFor(() -> tiles(grid) == 3));
        RecyclerView list = grid.findViewById(R.id.grid_recycler_view);
        // Two spans is what puts the first and second tiles side by side in the position checks
        // below.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Lets layout run so that child views exist for positions zero and one before getChildAt
        // reads them.
        Harness.idle(10);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        // Equal tops and a larger left mean the second tile sits to the right of the first in the
        // same row. In a two-span grid, position 1 lands in column 1 of row 0.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() > first.getLeft());
        // The expected text lists the three gallery titles in adapter order, each followed by a
        // newline.
        assertEquals("football\nclimate\nelectric vehicles\n", Harness.visibleText(list));

        // Tapping the second tile, not the first, ties the started intent to that tile's own id
        // and story URL.
        second.performClick();
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(PhotoDetailConsumption.class.getName(), next.getComponent().getClassName());
        assertEquals("202", next.getStringExtra("id"));
        // Only the end of the URL is checked. The id 202 appears there in percent-encoded form
        // inside the single-story URL.
        assertTrue(next.getStringExtra("rssurl").endsWith("photosingle.php%3Fformat%3Djson%26postid%3D202"));
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        PhotoGridViewActivity grid = open();
        assertTrue(Harness.waitFor(() -> tiles(grid) == 3));
        Harness.idle(100); // the grid asks for page three, which is empty; its answer comes first
        // The screener overlay must be gone before the pull, so the refresh starts from a grid
        // that has finished loading.
        assertTrue(Harness.waitFor(() -> grid.findViewById(R.id.screener).getVisibility() == View.GONE));
        SwipeRefreshLayout swipe = grid.findViewById(R.id.swipe_to_refresh_layout);
        pullDown(swipe);
        // The drag alone must set the refreshing state. The reload itself only starts after the
        // animation end is called below.
        assertTrue(swipe.isRefreshing());
        // The layout calls its OnRefreshListener from the spinner view's onAnimationEnd, which
        // Robolectric's view animations never call; it is called here as the end of the animation.
        Harness.idle(1000);
        // The child order is not fixed, so the spinner is taken as whichever of the first two
        // children is not the RecyclerView.
        View spinner = swipe.getChildAt(0) instanceof RecyclerView ? swipe.getChildAt(1) : swipe.getChildAt(0);
        // onAnimationEnd is protected on View, so it is reached through reflection with
        // setAccessible.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(spinner);
        // The screener shows again right after the listener runs, which marks the reload as
        // started.
        assertEquals(View.VISIBLE, grid.findViewById(R.id.screener).getVisibility());
        // The spinner goes once the reload has come back: page one again, then the next page.
        assertTrue(Harness.waitFor(() -> !swipe.isRefreshing()));
        // Three tiles again means the first page and the automatic next-page request have both
        // come back after the reload.
        assertTrue(Harness.waitForTimed(() -> tiles(grid) == 3));
    }

    @Test
    public void offlineShowsTheMessageAndRetryLoadsOnceOnline() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored before the retry tap.
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network is how the activity is made to see no connection from its first
        // create.
        shadowOf(manager).setActiveNetworkInfo(null);
        PhotoGridViewActivity grid = open();
        View message = grid.findViewById(R.id.fragmentMessageContainer);
        assertTrue(Harness.waitFor(() -> message.getVisibility() == View.VISIBLE));
        assertEquals(grid.getString(R.string.alert_need_internet_connection),
                ((TextView) grid.findViewById(R.id.fragmentMessage)).getText().toString());
        View retry = grid.findViewById(R.id.fragmentRetry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Restores the saved network before the tap, so the retry finds a connection.
        shadowOf(manager).setActiveNetworkInfo(network);
        retry.performClick();
        // Three tiles after the retry shows that it runs the same first-page and next-page load as
        // a normal open.
        assertTrue(Harness.waitFor(() -> tiles(grid) == 3));
        assertEquals(View.GONE, message.getVisibility());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.grid_recycler_view).getVisibility());
    }

    /** A finger drags down the top of the grid by half the screen and lets go. */
    private static void pullDown(View view) {
        // The gesture starts at the horizontal centre, ten pixels below the top edge.
        float x = view.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        float y = 10;
        // There are ten moves, each one twentieth of the height further down and 16 ms apart. With
        // a height of 800, the last move ends at y = 10 + 10 × 40 = 410, half the screen below the
        // start.
        for (int i = 1; i <= 10; i++) {
            y = 10 + i * view.getHeight() / 20f;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event reuses the last y, so the finger is released where the drag ended, 200 ms
        // after the down event.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y, 0));
    }
}
