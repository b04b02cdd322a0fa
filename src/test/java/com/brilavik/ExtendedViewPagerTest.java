/*
 * Puts an ExtendedViewPager with three TouchImageView pages into a bare activity; each page shows
 * a blank 400×300 bitmap. Raw MotionEvents are then sent straight to the pager. A double tap zooms
 * the first photo, and a leftward drag must then pan it and leave the pager on page 0. A second
 * double tap fits the photo again, and the same drag must then turn to page 1.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The photo gallery's pager: a zoomed photo pans under a drag, a fitted one lets the pager turn the page. */
@RunWith(RobolectricTestRunner.class)
public class ExtendedViewPagerTest {

    /**
     * Kept as a field so send can dispatch to it.
     */
    private ExtendedViewPager pager;

    @Test
    public void zoomedPhotoPansInsteadOfPaging() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null attribute set builds the pager from code, with no layout XML.
        pager = new ExtendedViewPager(activity, null);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TouchImageView photo = new TouchImageView(container.getContext(), null);
                photo.setImageDrawable(new BitmapDrawable(container.getResources(),
                        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
                container.addView(photo);
                return photo;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager);
        // Idling runs the pending layout pass, so getWidth and getHeight are non-zero below.
        shadowOf(Looper.getMainLooper()).idle();
        int width = pager.getWidth();
        float y = pager.getHeight() / 2f;

        // double tap zooms the photo in
        long tap = SystemClock.uptimeMillis();
        send(tap, tap, MotionEvent.ACTION_DOWN, width / 2f, y);
        send(tap, tap + 50, MotionEvent.ACTION_UP, width / 2f, y);
        send(tap + 150, tap + 150, MotionEvent.ACTION_DOWN, width / 2f, y);
        send(tap + 150, tap + 200, MotionEvent.ACTION_UP, width / 2f, y);
        // A drag from 80% to 5% of the width would turn to page 1 if the pager took it; the zoomed
        // photo keeps it, so the item stays 0.
        drag(width * 0.8f, width * 0.05f, y);
        assertEquals(0, pager.getCurrentItem());

        // double tap again: back to the fitted photo, and the same drag turns the page
        tap = SystemClock.uptimeMillis() + 1000;
        send(tap, tap, MotionEvent.ACTION_DOWN, width / 2f, y);
        send(tap, tap + 50, MotionEvent.ACTION_UP, width / 2f, y);
        send(tap + 150, tap + 150, MotionEvent.ACTION_DOWN, width / 2f, y);
        send(tap + 150, tap + 200, MotionEvent.ACTION_UP, width / 2f, y);
        drag(width * 0.8f, width * 0.05f, y);
        assertEquals(1, pager.getCurrentItem());
    }

    /** A slow horizontal drag from x to toX, in ten steps. */
    private void drag(float x, float toX, float y) {
        // The down time is 2000 ms ahead so the drag comes after every earlier tap in event time.
        long down = SystemClock.uptimeMillis() + 2000;
        send(down, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            // Step i sits at x + (toX - x) * i / 10; with x = 0.8w and toX = 0.05w, step 5 is at
            // 0.425w. The moves are 50 ms apart and the up comes at 600 ms.
            send(down, down + i * 50, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y);
        }
        send(down, down + 600, MotionEvent.ACTION_UP, toX, y);
    }

    private void send(long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        pager.dispatchTouchEvent(event);
        // Each event is returned to the MotionEvent pool once the pager has handled it.
        event.recycle();
    }
}
