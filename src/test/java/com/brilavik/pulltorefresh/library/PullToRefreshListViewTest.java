/*
 * Builds a PullToRefreshListView of 50 rows inside a bare Activity and drives it with synthetic
 * touch gestures. pull sends down, two slop-clearing moves and a release, and refreshes counts how
 * often the listener fires. The single test checks four things: the threshold, that no second
 * refresh fires while one is pending, that onRefreshComplete re-arms the list, and that a list
 * scrolled away from its top does not refresh.
 */
package com.brilavik.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private PullToRefreshListView list;
    /**
     * Incremented by the refresh listener; each assertion reads it after a full gesture.
     */
    private int refreshes;

    /** A pull from the list's top refreshes once it passes the indicator's height, and not again until complete. */
    @Test
    public void pullPastTheThresholdRefreshesOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PullToRefreshListView(activity, null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        list.setOnRefreshListener(refreshView -> refreshes++);
        activity.setContentView(list);
        // Idling the main looper lets layout finish, so the list has a size and a top position
        // before the first pull.
        shadowOf(Looper.getMainLooper()).idle();
        // The threshold is 56 dp in pixels. At density 1.0 it is 56 px, so a pull of 102 px moves
        // the indicator 51 px (no refresh) and 122 px moves it 61 px (refresh).
        int threshold = Math.round(56 * activity.getResources().getDisplayMetrics().density);

        pull(threshold * 2 - 10); // the indicator follows at half the finger's distance
        assertEquals(0, refreshes);
        pull(threshold * 2 + 10);
        assertEquals(1, refreshes);
        // A refresh is still pending, so a further pull past the threshold leaves the count at 1.
        pull(threshold * 3);
        assertEquals(1, refreshes);
        list.onRefreshComplete();
        pull(threshold * 3);
        assertEquals(2, refreshes);

        list.onRefreshComplete();
        ListView inner = list.getRefreshableView();
        // With row 20 selected, the list is no longer at its top. The pull then scrolls the list
        // and the count stays at 2.
        inner.setSelection(20);
        shadowOf(Looper.getMainLooper()).idle();
        pull(threshold * 3);
        assertEquals(2, refreshes);
    }

    /** Touches down near the top, passes the touch slop, then pulls by distance and lets go. */
    private void pull(int distance) {
        long down = SystemClock.uptimeMillis();
        // The touch goes down at y = 20. The first move to 50 clears the touch slop, so the
        // measured pull starts from 50, not from 20.
        float y = 20;
        float started = y + 30;
        send(down, MotionEvent.ACTION_DOWN, y);
        send(down, MotionEvent.ACTION_MOVE, started);
        // A midway move makes the gesture a drag over several events rather than a single jump.
        send(down, MotionEvent.ACTION_MOVE, started + distance / 2f);
        send(down, MotionEvent.ACTION_MOVE, started + distance);
        send(down, MotionEvent.ACTION_UP, started + distance);
    }

    private void send(long down, int action, float y) {
        // Every event shares the gesture's down time and x = 100; only the y position and the
        // action change.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100, y, 0);
        list.dispatchTouchEvent(event);
        // dispatchTouchEvent has returned before recycle, so the event is no longer used.
        event.recycle();
    }
}
