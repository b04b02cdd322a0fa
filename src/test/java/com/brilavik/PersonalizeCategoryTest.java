/*
 * Starts home and takes its "Home" listing tab, then follows the personalize button into
 * PersonalizeCategory using the intent home started. It checks TECH there, confirms the stored
 * category string, and returns to home by driving both activities' lifecycles by hand. Finally it
 * waits until the tab lists only Tech stories.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.brilavik.entity.BaseListingDataEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PersonalizeCategoryTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    @Test
    public void checkedSectionsAreStoredAndTheHomeTabShowsOnlyTheirStories() throws Exception {
        ActivityController<HomeActivity> home = Harness.startHome();
        HomeFragment tab = Harness.listingTab(home.get(), "Home");

        home.get().findViewById(R.id.user_personalize).performClick();
        ActivityController<PersonalizeCategory> forYou = Robolectric.buildActivity(PersonalizeCategory.class,
                shadowOf(home.get()).getNextStartedActivity());
        // Home is paused before the new screen is set up, which matches the order Android uses
        // when one activity covers another.
        home.pause();
        forYou.setup();
        RecyclerView grid = forYou.get().findViewById(R.id.category_recycler_view);
        check(grid, "TECH");
        // The single TECH choice is stored in lower case with a trailing comma under "category".
        assertEquals("tech,", forYou.get().getSharedPreferences("category_value", 0).getString("category", ""));

        // back to home
        forYou.pause();
        // Home is restarted and resumed before the personalize screen is stopped, which matches
        // the order Android uses when returning to the covered activity.
        home.stop().restart().start().resume();
        forYou.stop().destroy();
        assertTrue(Harness.waitFor(() -> {
            for (Object item : tab.listItems) {
                if (!"Tech".equals(((BaseListingDataEntity) item).getCategory())) {
                    return false;
                }
            }
            // An empty list would pass the loop above vacuously, so at least one story is also
            // required.
            return !tab.listItems.isEmpty();
        }));
    }

    /**
     * Scrolls each grid position into view, idles 100 ms so its holder is bound, and clicks the
     * first checkbox whose text equals the section. It fails if no box matches.
     */
    private static void check(RecyclerView grid, String section) {
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            Harness.idle(100);
            CheckBox box = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.category_checkbox);
            if (section.contentEquals(box.getText())) {
                box.performClick();
                return;
            }
        }
        throw new AssertionError("no section " + section);
    }
}
