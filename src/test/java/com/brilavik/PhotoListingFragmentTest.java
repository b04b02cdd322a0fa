/*
 * Opens the home screen, selects the tab whose text is PHOTOS, and checks the photo tab's list of
 * section strips. The first strip is the featured one: it shows its heading and the NEW badge, and
 * its first tile opens the gallery detail screen with that photo's story URL. The second strip
 * ends with a count tile that opens the grid screen with the section's category URL and name.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brilavik.entity.PhotoHomeDataEntity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoListingFragmentTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    @Test
    public void photoTabShowsSectionStripsThatOpenAGalleryOrTheSectionGrid() throws Exception {
        HomeActivity home = Harness.startHome().get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals compares the tab's CharSequence text without converting it. Every tab
            // with that text is selected, not just the first.
            if ("PHOTOS".contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // A one-element array lets the lambda below store the fragment it finds, since a lambda
        // can only capture effectively final locals.
        PhotoListingFragment[] tab = new PhotoListingFragment[1];
        assertTrue(Harness.waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // Fragments whose listItems is still null are passed over. The wait then needs the
                // one found to hold at least one item.
                if (f instanceof PhotoListingFragment && ((PhotoListingFragment) f).listItems != null) {
                    tab[0] = (PhotoListingFragment) f;
                }
            }
            return tab[0] != null && !tab[0].listItems.isEmpty();
        }));
        RecyclerView sections = tab[0].rootView.findViewById(R.id.photoRecyclerView);

        // the featured strip: heading, "NEW" badge, and tiles that open their gallery
        PhotoHomeDataEntity featured = (PhotoHomeDataEntity) tab[0].listItems.get(0);
        // section() scrolls the row into view first, because a RecyclerView only keeps holders for
        // positions that are laid out.
        View row = section(sections, 0);
        assertEquals(featured.getName(), ((TextView) row.findViewById(R.id.txt_heading)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_new).getVisibility());
        RecyclerView strip = row.findViewById(R.id.list_horizontal);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoDetailConsumption.class.getName(), gallery.getComponent().getClassName());
        // The gallery intent must carry the first photo's story URL exactly as the entity holds
        // it.
        assertEquals(featured.getDataList().get(0).getStoryRssUrl(), gallery.getStringExtra("rssurl"));

        // a section strip ends in a "+count" tile that opens the section's grid
        PhotoHomeDataEntity section = (PhotoHomeDataEntity) tab[0].listItems.get(1);
        strip = section(sections, 1).findViewById(R.id.list_horizontal);
        // The count tile is taken to be the adapter's last item.
        int last = strip.getAdapter().getItemCount() - 1;
        strip.scrollToPosition(last);
        // Idling lets the scroll lay out the last item before its holder is looked up.
        Harness.idle(100);
        View footer = strip.findViewHolderForAdapterPosition(last).itemView;
        // The tile shows the section's count after a plus sign, so a count of 12 reads +12.
        assertEquals("+" + section.getCount(), ((TextView) footer.findViewById(R.id.txt_count)).getText().toString());
        footer.performClick();
        Intent grid = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoGridViewActivity.class.getName(), grid.getComponent().getClassName());
        // The grid screen gets the section's category URL under Api and its name under name, the
        // same extras PhotoGridViewActivityTest passes.
        assertEquals(section.getCategoryUrl(), grid.getStringExtra("Api"));
        assertEquals(section.getName(), grid.getStringExtra("name"));
    }

    private static View section(RecyclerView sections, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // scroll and idle must come before the lookup.
        sections.scrollToPosition(position);
        Harness.idle(100);
        return sections.findViewHolderForAdapterPosition(position).itemView;
    }
}
