/*
 * Opens the photo gallery screen for gallery 201, which has a top pager and a full-screen pager
 * that are kept on the same page. The tests check the heading, date, caption and "n/4" counters on
 * both pagers, and that rotating to landscape shows the full-screen layer. They also cover share,
 * both close buttons and back after a notification. A pinch test synthesises two-finger touch
 * events through pinch and event and measures the image matrix scale before and after.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;


import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailConsumptionTest {

    /** The gallery 201 (four images) as its listing row's storyrssurl names it. */
    static final String GALLERY = "http://cloudapi.example/global/getJsonData.php?app=FIRST_POST&url="
            + URLEncoder.encode("http://api.news.example/ipad2/newAPI/photosingle.php?format=json&postid=201");

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    /**
     * Builds the intent by package and class name with the gallery URL, id 201 and mainType
     * FEATURED. "comingFromNotification" is added only when asked, and the method returns once the
     * top pager has an adapter.
     */
    private static ActivityController<PhotoDetailConsumption> open(boolean fromNotification) throws Exception {
        Intent intent = new Intent().setClassName("com.brilavik", PhotoDetailConsumption.class.getName())
                .putExtra("rssurl", GALLERY).putExtra("id", "201").putExtra("mainType", "FEATURED");
        if (fromNotification) {
            intent.putExtra("comingFromNotification", true);
        }
        ActivityController<PhotoDetailConsumption> controller =
                Robolectric.buildActivity(PhotoDetailConsumption.class, intent).setup();
        PhotoDetailConsumption gallery = controller.get();
        ViewPager top = gallery.findViewById(R.id.slideshow_gallery);
        assertTrue(Harness.waitFor(() -> top.getAdapter() != null));
        return controller;
    }

    private static String text(PhotoDetailConsumption gallery, int id) {
        return ((TextView) gallery.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGalleryAndSwipesBothPagersTogether() throws Exception {
        PhotoDetailConsumption gallery = open(false).get();
        ViewPager top = gallery.findViewById(R.id.slideshow_gallery);
        ViewPager full = gallery.findViewById(R.id.photo_slide_root_gallery);
        assertEquals("In pictures: the Durand Cup final in Kolkata", text(gallery, R.id.slideshow_scroller_heading));
        // The date must be a month word, a day, a four-digit year, then hh:mm and AM or PM.
        assertTrue(text(gallery, R.id.slideshow_scroller_date).matches("\\w+ \\d+, \\d{4} \\d\\d:\\d\\d [AP]M"));
        assertEquals("Fans fill the stands at the Salt Lake Stadium an hour before kick-off.",
                text(gallery, R.id.tupple_photo_gallery_tv));
        // The counters are 1-based, so page index 0 shows as "1/4" on both pagers.
        assertEquals("1/4", text(gallery, R.id.photo_count_top));
        assertEquals("1/4", text(gallery, R.id.photo_count_full));
        assertEquals(4, top.getAdapter().getCount());

        // A swipe on the top pager must also move the full-screen pager and update the counter and
        // caption.
        swipeLeft(top);
        assertEquals(1, top.getCurrentItem());
        assertEquals(1, full.getCurrentItem());
        assertEquals("2/4", text(gallery, R.id.photo_count_top));
        assertEquals("The opening goal, a header from a corner in the 23rd minute.",
                text(gallery, R.id.tupple_photo_gallery_tv));

        full.setCurrentItem(2); // as a swipe on the full-screen pager ends
        // Idling lets the page-change handling copy the full pager's page onto the top pager and
        // refresh both counters.
        Harness.idle(10);
        assertEquals(2, top.getCurrentItem());
        assertEquals("3/4", text(gallery, R.id.photo_count_full));
        assertEquals("3/4", text(gallery, R.id.photo_count_top));
        assertEquals("The goalkeeper saves a penalty to keep his side in front.", text(gallery, R.id.tupple_photo_gallery_tv));
    }

    /** A finger drags the page more than half its width to the left and lets go. */
    private static void swipeLeft(ViewPager pager) {
        // Ten steps of width/15 add up to two-thirds of the width, more than half, so the pager
        // settles on the next page. For example, a 1080 px width gives 72 px per step and 720 px
        // in total. Each step idles 16 ms like one frame, and the final 1000 ms lets the settle
        // scroll finish.
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy(-pager.getWidth() / 15f);
            Harness.idle(16);
        }
        pager.endFakeDrag();
        Harness.idle(1000);
    }

    @Test
    public void rotatingShowsFullScreenAndCloseFinishes() throws Exception {
        ActivityController<PhotoDetailConsumption> controller = open(false);
        PhotoDetailConsumption gallery = controller.get();
        View fullScreen = gallery.findViewById(R.id.slideshow_image_root);
        // In portrait, the full-screen layer starts hidden.
        assertEquals(View.GONE, fullScreen.getVisibility());
        Configuration landscape = new Configuration(gallery.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Changing to landscape shows the full-screen layer. After the return to portrait, its
        // close button is still visible.
        controller.configurationChange(landscape);
        assertEquals(View.VISIBLE, fullScreen.getVisibility());
        Configuration portrait = new Configuration(landscape);
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(portrait);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.photo_close_btn_full).getVisibility());

        gallery.findViewById(R.id.photo_close_btn_full).performClick();
        // The full-screen close button finishes the activity.
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void shareSendsTheStoryUrlAndTheTopCloseFinishes() throws Exception {
        PhotoDetailConsumption gallery = open(false).get();
        gallery.findViewById(R.id.share_container).performClick();
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(
                "http://www.newsportal.example/sports/in-pictures-the-durand-cup-final-in-kolkata-201.html"));

        gallery.findViewById(R.id.photo_close_btn_top).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void backAfterANotificationGoesHome() throws Exception {
        PhotoDetailConsumption gallery = open(true).get();
        gallery.onBackPressed();
        Intent home = shadowOf(gallery).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Back from a notification-opened gallery starts HomeActivity with the notification flag
        // passed on, then finishes.
        assertTrue(home.getBooleanExtra("comingFromNotification", false));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void pinchZoomsTheImage() throws Exception {
        PhotoDetailConsumption gallery = open(false).get();
        ViewPager top = gallery.findViewById(R.id.slideshow_gallery);
        // A one-element array lets the wait condition hand the found image view out of the lambda.
        TouchImageView[] image = new TouchImageView[1];
        // Picasso hands its results over in batches on a timer.
        assertTrue(Harness.waitForTimed(() -> {
            View page = top.getChildCount() > 0 ? top.getChildAt(0) : null;
            image[0] = page == null ? null : page.findViewById(R.id.tupple_photo_gallery_image);
            // The page's progress overlay goes once the image has loaded.
            return image[0] != null && image[0].getWidth() > 0
                    && page.findViewById(R.id.tupple_photo_gallery_progressBar).getVisibility() == View.GONE;
        }));
        TouchImageView view = image[0];
        float before = scale(view);
        // The two fingers spread from 180 px apart to 300 px apart. The scale must grow by more
        // than 20%, and the enlarged image must then be scrollable to the right.
        pinch(view, 180, 300);
        assertTrue(scale(view) > before * 1.2f);
        assertTrue(view.canScrollHorizontally(1));
    }

    /**
     * Reads the horizontal scale from the view's 3×3 image matrix, whose nine values getValues
     * fills in row-major order.
     */
    private static float scale(TouchImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Two fingers move apart horizontally around the view's centre, from gap to gap. */
    private static void pinch(View view, float from, float to) {
        // The fingers sit symmetrically about the view's centre on one horizontal line.
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(down, down, MotionEvent.ACTION_DOWN, 1, cx - from / 2, cx + from / 2, cy));
        // POINTER_DOWN shifted by ACTION_POINTER_INDEX_SHIFT marks pointer index 1, the second
        // finger, landing.
        view.dispatchTouchEvent(event(down, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, cx - from / 2, cx + from / 2, cy));
        for (int step = 1; step <= 10; step++) {
            // The gap grows linearly over ten moves. With from 180 and to 300, step 5 gives 240,
            // so the fingers are at cx-120 and cx+120.
            float gap = from + (to - from) * step / 10f;
            view.dispatchTouchEvent(event(down, down + step * 20, MotionEvent.ACTION_MOVE, 2, cx - gap / 2, cx + gap / 2, cy));
        }
        // The fingers lift 20 ms after the last move at down+200, so the event times keep
        // increasing.
        long end = down + 220;
        view.dispatchTouchEvent(event(down, end, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, cx - to / 2, cx + to / 2, cy));
        view.dispatchTouchEvent(event(down, end, MotionEvent.ACTION_UP, 1, cx - to / 2, cx + to / 2, cy));
    }

    private static MotionEvent event(long down, long time, int action, int pointers, float x0, float x1, float y) {
        // Builds one event with pointer ids equal to their indices: pointer 0 at x0, pointer 1 at
        // x1, both at y, as fingers with pressure and size 1.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The remaining arguments give meta state 0, button state 0, x and y precision 1, and
        // device id, edge flags, source and flags all 0.
        return MotionEvent.obtain(down, time, action, pointers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
