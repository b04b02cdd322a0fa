/*
 * Exercises the side menu opened from HomeScreen. setUp stores a launch count, builds the screen,
 * waits until the application's main menu list contains "Live tv", clicks the menu button and
 * keeps the drawer's ListView. One test steps the drawer's slide and compares the row texts in
 * adapter order. The other clicks named rows through tap and checks each Intent that home starts.
 * Rows are built fresh for each position with getView and a null convertView, so no recycled row
 * carries state between reads.
 */
package com.brilavik.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.brilavik.AppData;
import com.brilavik.CategoryListingActivity;
import com.brilavik.CricketUpcomingActivity;
import com.brilavik.FavouritiesActivity;
import com.brilavik.Harness;
import com.brilavik.HomeScreen;
import com.brilavik.LiveTV;
import com.brilavik.MoreActivity;
import com.brilavik.R;
import com.brilavik.entity.MainMenuSectionEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The older side menu: opened from the menu button of the older screens, its rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class CategoryAdapterTest {

    private HomeScreen home;
    /**
     * The drawer's ListView. Both the row listing and tap build their rows from its adapter.
     */
    private ListView menu;

    @Before
    public void setUp() throws Exception {
        Harness.reset();
        // a user past the first launches, so the drawer does not peek open by itself
        RuntimeEnvironment.getApplication().getSharedPreferences("Rate_Alert", Context.MODE_PRIVATE)
                .edit().putInt("SHOW_LAUNCHCOUNTER", 10).commit();
        home = Robolectric.buildActivity(HomeScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class)).setup().get();
        AppData app = (AppData) home.getApplication();
        // The rows come from the application's main menu list. Waiting for "Live tv" keeps the
        // drawer from being opened on a partial list.
        assertTrue(Harness.waitFor(() -> name(app.getMainMenuList(), "Live tv")));
        home.findViewById(R.id.main_menu).performClick();
        menu = home.findViewById(R.id.category_listView);
    }

    @Test
    public void menuButtonOpensTheSideMenu() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Fifty steps of 16 ms give about 800 ms. Calling computeScroll after each step advances
        // the drawer's settle animation one frame.
        for (int i = 0; i < 50; i++) { // the slide, frame by frame
            Harness.idle(16);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals(View.VISIBLE, menu.getVisibility());
        String rows = "";
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Each row's visible text ends in "\n", so the concatenation is the newline-separated
            // list compared below: 13 rows, in order.
            rows += Harness.visibleText(menu.getAdapter().getView(i, null, menu));
        }
        assertEquals("Home\nLATEST\nPOLITICS\nSPORTS\nBUSINESS\nWORLD\nTECH\nVIDEOS\nAudio\nLive tv\nLive score\nFavorite\nSettings\n",
                rows);
    }

    @Test
    public void rowsOpenTheirScreens() {
        Intent home = tap("Home");
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        // The flags are compared as one exact int, so any added or missing flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                home.getFlags());
        Intent live = tap("Live tv");
        assertEquals(LiveTV.class.getName(), live.getComponent().getClassName());
        // The extras are only checked for a fragment of the expected endpoint, not for the full
        // URL.
        assertTrue(live.getStringExtra("url").contains("livetv.php"));
        assertEquals(FavouritiesActivity.class.getName(), tap("Favorite").getComponent().getClassName());
        assertEquals(MoreActivity.class.getName(), tap("Settings").getComponent().getClassName());
        Intent match = tap("Live score");
        assertEquals(CricketUpcomingActivity.class.getName(), match.getComponent().getClassName());
        assertTrue(match.getStringExtra("short_summery_url").contains("summary.php"));
        Intent section = tap("POLITICS");
        assertEquals(CategoryListingActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("POLITICS", section.getStringExtra("name"));
        assertEquals("politics", section.getStringExtra("section"));
        // "section%3Dpolitics" is "section=politics" URL-encoded, so the section's query reaches
        // the listing screen encoded inside the url extra.
        assertTrue(section.getStringExtra("url").contains("section%3Dpolitics"));
    }

    /**
     * Finds the first row whose visible text is exactly name + "\n" and clicks its
     * category_cotainer view. It returns the next Intent started by home, or null if the click
     * started nothing. getNextStartedActivity consumes that Intent, so each tap sees only its own
     * start. AssertionError is thrown when no row matches.
     */
    private Intent tap(String name) {
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (Harness.visibleText(row).equals(name + "\n")) {
                row.findViewById(R.id.category_cotainer).performClick();
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Reports whether any entry of the menu list has exactly the given name. A null list, before
     * the menu has loaded, counts as not found.
     */
    private static boolean name(List<MainMenuSectionEntity> menu, String name) {
        if (menu != null) {
            for (MainMenuSectionEntity item : menu) {
                if (name.equals(item.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
