/*
 * Covers the Gallery-based photo screen for the same gallery 201. The tests check the slideshow
 * with its dot strip and captions, the toolbar menu actions (with rate falling back to a toast
 * when offline), maximise and minimise, and a failed load closing with an error toast. open fails
 * unless the slideshow gets an adapter, then idles 100 ms before returning.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    private static PhotoDetail open() throws Exception {
        Intent intent = new Intent().setClassName("com.brilavik", PhotoDetail.class.getName())
                .putExtra("rssurl", PhotoDetailConsumptionTest.GALLERY).putExtra("id", "201");
        PhotoDetail photo = Robolectric.buildActivity(PhotoDetail.class, intent).setup().get();
        Gallery gallery = photo.findViewById(R.id.slideshow_gallery);
        assertTrue(Harness.waitFor(() -> gallery.getAdapter() != null));
        Harness.idle(100);
        return photo;
    }

    /**
     * Returns the index of the first dot filled with 0xFFEE0000, or -1 if none is. The test
     * expects this index to follow the selected slide. Each dot's background must be a
     * GradientDrawable or the cast throws.
     */
    private static int red(LinearLayout dots) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (((GradientDrawable) dots.getChildAt(i).getBackground()).getColor().getDefaultColor() == 0xFFEE0000) {
                return i;
            }
        }
        return -1;
    }

    /** Chooses the item in the toolbar's menu, as a tap on it does. */
    private static void choose(PhotoDetail photo, int id) {
        Menu menu = ((Toolbar) photo.findViewById(R.id.toolbar)).getMenu();
        // performIdentifierAction returns false when no item with that id handles the action, so a
        // missing menu item fails the test here.
        assertTrue(menu.performIdentifierAction(id, 0));
    }

    @Test
    public void slideshowShowsTheImagesWithDotsAndCaptions() throws Exception {
        PhotoDetail photo = open();
        assertEquals("In pictures: the Durand Cup final in Kolkata",
                ((TextView) photo.findViewById(R.id.slideshow_scroller_heading)).getText().toString());
        assertEquals("Photos", ((TextView) photo.findViewById(R.id.toolbartext)).getText().toString());
        Gallery gallery = photo.findViewById(R.id.slideshow_gallery);
        assertEquals(4, gallery.getAdapter().getCount());
        LinearLayout dots = photo.findViewById(R.id.strip_indicator);
        assertEquals(4, dots.getChildCount());
        assertEquals(0, red(dots));
        assertEquals("Fans fill the stands at the Salt Lake Stadium an hour before kick-off.\n",
                Harness.visibleText(gallery.getSelectedView()));

        gallery.setSelection(1); // where a fling to the left ends
        Harness.idle(10);
        assertEquals(1, gallery.getSelectedItemPosition());
        // Selecting slide 1 moves the highlighted dot and the full-screen gallery to index 1 as
        // well.
        assertEquals(1, red(dots));
        assertEquals(1, ((Gallery) photo.findViewById(R.id.photo_slide_root_gallery)).getSelectedItemPosition());
        assertEquals("The opening goal, a header from a corner in the 23rd minute.\n",
                Harness.visibleText(gallery.getSelectedView()));
    }

    @Test
    public void menuOpensSearchShareTermsSettingsAndRate() throws Exception {
        PhotoDetail photo = open();
        choose(photo, R.id.menu_action_search);
        Intent search = shadowOf(photo).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Search opens with an empty "search" extra.
        assertEquals("", search.getStringExtra("search"));

        choose(photo, R.id.menu_action_share);
        Intent share = shadowOf(photo).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "http://www.newsportal.example/sports/in-pictures-the-durand-cup-final-in-kolkata-201.html"));

        choose(photo, R.id.menu_action_terms);
        assertEquals(AboutFirstPostActivity.class.getName(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
        choose(photo, R.id.menu_action_settings);
        assertEquals(MoreActivity.class.getName(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());

        choose(photo, R.id.menu_action_rate_app);
        Intent rate = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(photo.getString(R.string.config_rate_share_update_url), rate.getDataString());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network, the rate item shows the need-internet toast instead of starting an
        // intent.
        shadowOf(manager).setActiveNetworkInfo(null);
        choose(photo, R.id.menu_action_rate_app);
        assertEquals(photo.getString(R.string.alert_need_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void maximiseShowsFullScreenAndMinimiseComesBack() throws Exception {
        PhotoDetail photo = open();
        View full = photo.findViewById(R.id.slideshow_image_root);
        assertEquals(View.GONE, full.getVisibility());
        choose(photo, R.id.menu_action_maximize_image);
        assertEquals(View.VISIBLE, full.getVisibility());
        // Maximising also hides the ad container and the action bar, and minimising restores both.
        assertEquals(View.GONE, photo.findViewById(R.id.admobi_root).getVisibility());
        assertFalse(photo.getSupportActionBar().isShowing());

        photo.findViewById(R.id.photo_zoom_minimize).performClick();
        assertEquals(View.GONE, full.getVisibility());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.admobi_root).getVisibility());
        assertTrue(photo.getSupportActionBar().isShowing());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndCloses() throws Exception {
        // Server failure is switched on before the activity is built, so the very first gallery
        // load fails. The screen then shows the error toast and finishes.
        Harness.serverDown(RuntimeEnvironment.getApplication(), true);
        Intent intent = new Intent().setClassName("com.brilavik", PhotoDetail.class.getName())
                .putExtra("rssurl", PhotoDetailConsumptionTest.GALLERY).putExtra("id", "201");
        PhotoDetail photo = Robolectric.buildActivity(PhotoDetail.class, intent).setup().get();

        assertTrue(Harness.waitFor(photo::isFinishing));
        assertEquals(photo.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}
