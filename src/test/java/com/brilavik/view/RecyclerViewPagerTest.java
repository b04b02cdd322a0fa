/*
 * Tests RecyclerViewPager, a vertical list of ten items that each fill the whole list, so one item
 * is one page. A slow drag past 0.15 of the height must move one page, and a shorter drag must
 * snap back. A fast flick against the start of the list must not stop the next drag from paging
 * on. open builds the list and drag or send feed it touch events, then Harness.idle lets the
 * settle finish.
 */
package com.brilavik.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilavik.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** HomeFragment's list: a slow drag settles on the next item past the trigger offset, else springs back. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerViewPagerTest {

    private RecyclerViewPager list;

    @Test
    public void slowDragSettlesOnOneItem() {
        LinearLayoutManager layout = open();
        // Read after open has run layout. Every drag distance is a fraction of this height.
        int height = list.getHeight();

        drag(height * 0.3f);
        assertEquals(1, layout.findFirstCompletelyVisibleItemPosition());
        // 0.1 of the height is below the 0.15 trigger, so the list must spring back to item 1. The
        // same holds for the reverse drag that follows.
        drag(height * 0.1f);
        assertEquals(1, layout.findFirstCompletelyVisibleItemPosition());
        drag(-height * 0.1f);
        assertEquals(1, layout.findFirstCompletelyVisibleItemPosition());
        // A 0.3 downward drag passes the trigger in the other direction and returns to item 0.
        drag(-height * 0.3f);
        assertEquals(0, layout.findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void flingPastTheFirstItemLetsTheNextDragMoveOn() {
        LinearLayoutManager layout = open();
        int height = list.getHeight();

        // a quick flick down on the first item: the list cannot go further
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            // The finger goes from y 100 to 400 in 60 px steps every 10 ms, about 6000 px/s
            // downward. That pushes towards the start while item 0 is already showing.
            send(down, down + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100 + i * 60);
        }
        send(down, down + 50, MotionEvent.ACTION_UP, 400);
        Harness.idle(2000);
        // The flick must have come to rest, not left the list in dragging or settling.
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());

        drag(height * 0.3f);
        assertEquals(1, layout.findFirstCompletelyVisibleItemPosition());
    }

    private LinearLayoutManager open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerViewPager(activity, null);
        // The test's drag lengths of 0.1 and 0.3 of the height sit on either side of this 0.15.
        list.setTriggerOffset(0.15f);
        list.setFlingFactor(0.25f);
        LinearLayoutManager layout = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        list.setLayoutManager(layout);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // MATCH_PARENT items each fill the list, so findFirstCompletelyVisibleItemPosition
                // names the page being shown.
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Ten items give room to page past item 1 in both directions.
                return 10;
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }

    /** Drags the list up by distance (down for a negative one), holds still, lets go and lets it settle. */
    private void drag(float distance) {
        long down = SystemClock.uptimeMillis();
        // Centres the gesture on the list's middle. For 0.3 of the height, it runs from 0.65h to
        // 0.35h, so it starts and ends inside the list.
        float y = list.getHeight() / 2f + distance / 2f;
        send(down, down, MotionEvent.ACTION_DOWN, y);
        for (int i = 1; i <= 10; i++) {
            // Each of the ten steps moves a tenth of the distance, 50 ms apart. A positive
            // distance lowers y, so the finger moves up.
            send(down, down + i * 50, MotionEvent.ACTION_MOVE, y - distance * i / 10);
        }
        // This move repeats the final y 500 ms later, so release velocity is about zero and no
        // fling starts.
        send(down, down + 1000, MotionEvent.ACTION_MOVE, y - distance);
        send(down, down + 1000, MotionEvent.ACTION_UP, y - distance);
        Harness.idle(2000);
    }

    private void send(long down, long time, int action, float y) {
        // x 100 is a fixed horizontal point inside the list. Only y changes.
        MotionEvent event = MotionEvent.obtain(down, time, action, 100, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }
}
