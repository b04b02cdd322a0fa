/*
 * Drives the navigation drawer and header controls of the home screen and checks which screen each
 * one opens, and with what extras. One test starts HomeActivity through Harness, clicks drawer
 * rows, the search field and button, and the settings and personalize buttons, and reads each
 * started intent with next(). It then opens PersonalizeCategory and taps a drawer row there. The
 * intent that comes back is delivered to the running home activity, which must switch its pager
 * tab. The helpers find drawer rows by their visible title and main menu entries by name.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    @Test
    public void drawerRowsSearchSettingsAndForYouOpenTheirScreens() throws Exception {
        ActivityController<HomeActivity> controller = Harness.startHome();
        HomeActivity home = controller.get();
        ViewPager pager = home.findViewById(R.id.home_viewpager);

        // A section row on the home screen starts no activity; it moves the pager, so the check is
        // the title of the current page.
        drawerRow(home, "SPORTS").performClick();
        assertEquals("SPORTS", pager.getAdapter().getPageTitle(pager.getCurrentItem()));

        drawerRow(home, "NOTIFICATIONS").performClick();
        // The hub's "api" extra must equal the api URL of the NOTIFICATIONS entry in AppData's
        // main menu, looked up by name below.
        Intent hub = next(home, NotificationHubActivity.class);
        assertEquals("notificationhub", hub.getStringExtra("section_name"));
        assertEquals(((AppData) home.getApplication()).getMainMenuList().get(indexOf(home, "NOTIFICATIONS")).getApiUrl(),
                hub.getStringExtra("api"));

        EditText query = home.findViewById(R.id.searchET);
        // The surrounding spaces show that the query is trimmed before it is sent: " monsoon
        // session " arrives as "monsoon session".
        query.setText(" monsoon session ");
        home.findViewById(R.id.imageView).performClick();
        assertEquals("monsoon session", next(home, SearchActivity.class).getStringExtra("search"));
        query.setText("rbi");
        // The keyboard's search action must send the query just as the search icon does.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("rbi", next(home, SearchActivity.class).getStringExtra("search"));

        home.findViewById(R.id.settings_Btn).performClick();
        next(home, MoreActivity.class);
        home.findViewById(R.id.user_personalize).performClick();
        next(home, PersonalizeCategory.class);

        // on another screen with the drawer a row goes back home to its tab
        PersonalizeCategory other = Robolectric.buildActivity(PersonalizeCategory.class).setup().get();
        drawerRow(other, "BUSINESS").performClick();
        Intent back = next(other, HomeActivity.class);
        // newIntent hands the intent to the home activity that is already running, so the same
        // pager must now show BUSINESS.
        controller.newIntent(back);
        assertEquals("BUSINESS", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    /**
     * Scans the drawer's child rows and compares each title's CharSequence with contentEquals. It
     * throws an AssertionError naming the row when none matches, so a missing row fails the test
     * with a clear message.
     */
    private static View drawerRow(BaseActivity screen, String name) {
        ViewGroup rows = screen.findViewById(R.id.navdrawer_items_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.nav_drawer_title);
            if (name.contentEquals(title.getText())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no drawer row " + name);
    }

    /**
     * Linear search through AppData's main menu by name. The name must be present, otherwise get
     * runs past the end of the list and throws.
     */
    private static int indexOf(HomeActivity home, String name) {
        int i = 0;
        while (!name.equals(((AppData) home.getApplication()).getMainMenuList().get(i).getName())) {
            i++;
        }
        return i;
    }

    /**
     * Each call takes the next started activity from the shadow, so checks must come in the same
     * order as the clicks. If nothing was started, the result is null and getComponent throws.
     */
    private static Intent next(BaseActivity screen, Class<?> expected) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
