/*
 * Drives HorizonatalListView with synthetic touch events and checks where it scrolls and what it
 * reports as clicked. The strip is 300 px wide and holds ten items of 100 px each, 1000 px in all,
 * so it can scroll from 0 to 700. Each tap at a screen x selects the item at that x plus the
 * current scroll.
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
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** HomeScreen's strip: drags scroll it between its ends, and a tap opens the item under the finger. */
@RunWith(RobolectricTestRunner.class)
public class HorizonatalListViewTest {

    private HorizonatalListView strip;
    /**
     * Starts at -1, which no position matches, so a tap that fires no click fails its assertion.
     */
    private int clicked = -1;

    @Test
    public void dragStaysBetweenTheEndsAndTapsOpenTheItemUnderTheFinger() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            items.add("item " + i);
        }
        strip = new HorizonatalListView(activity, null);
        strip.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = super.getView(position, convertView, parent);
                // The fixed 100x50 size keeps item positions computable: three items fit across
                // the 300 px strip.
                item.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
                return item;
            }
        });
        strip.setOnItemClickListener((parent, view, position, id) -> clicked = position);
        FrameLayout root = new FrameLayout(activity);
        root.addView(strip, new FrameLayout.LayoutParams(300, 60));
        activity.setContentView(root);
        // Runs the pending layout pass so the strip has children before the first touch.
        shadowOf(Looper.getMainLooper()).idle();

        drag(50, 250); // towards the start: already there
        tap(10);
        assertEquals(0, clicked);
        // Moves the finger 150 px left, so the scroll is 150. A tap at x 10 lands at content x
        // 160, inside item 1 (100 to 200).
        drag(250, 100);
        tap(10);
        assertEquals(1, clicked);
        // Four 290 px drags ask for 1160 px, far past the 550 px left. The scroll must stop at
        // 700, so a tap at 290 hits content x 990, item 9, whose right edge sits at the strip's
        // 300 px edge.
        drag(290, 0);
        drag(290, 0);
        drag(290, 0);
        drag(290, 0);
        tap(290);
        assertEquals(9, clicked);
        assertEquals(300, strip.getChildAt(strip.getChildCount() - 1).getRight());
    }

    /** A slow drag from x to toX, held still before letting go so that it does not fling. */
    private void drag(float x, float toX) {
        long down = SystemClock.uptimeMillis();
        send(down, down, MotionEvent.ACTION_DOWN, x);
        for (int i = 1; i <= 10; i++) {
            // Ten steps 50 ms apart cover the distance evenly. For example, 250 to 100 moves 15 px
            // per step.
            send(down, down + i * 50, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10);
        }
        // The last move comes 500 ms after the last step, at the same x, so the velocity at
        // release is about zero.
        send(down, down + 1000, MotionEvent.ACTION_MOVE, toX);
        send(down, down + 1000, MotionEvent.ACTION_UP, toX);
        // Lets any scroll or settle posted by the gesture run before the next one starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(float x) {
        long down = SystemClock.uptimeMillis();
        send(down, down, MotionEvent.ACTION_DOWN, x);
        send(down, down + 50, MotionEvent.ACTION_UP, x);
    }

    private void send(long down, long time, int action, float x) {
        // y 25 is the vertical middle of the 50 px items. The last argument is metaState 0.
        MotionEvent event = MotionEvent.obtain(down, time, action, x, 25, 0);
        strip.dispatchTouchEvent(event);
        event.recycle();
    }
}
