/*
 * Covers the category listing screen in several ways: opened from the side menu of the older
 * HomeScreen, opened by a deep link, refreshed by a pull that merges updated and deleted posts,
 * paged with an inline ad, an audio section, and long press actions. open() waits until AppData's
 * main menu has more than 12 entries, then clicks the menu row whose visible text is the section
 * name. It builds CategoryListingActivity from the intent that click started. story() maps a story
 * id to its adapter position, or -1, and row() turns a position into its laid-out view.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.AdData;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.pulltorefresh.library.PullToRefreshListView;
import com.parse.parser.Parse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;


/**
 * The tall screen lets every row be laid out, so row() can read any position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CategoryListingActivityTest {

    private CategoryListingActivity screen;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    @Test
    public void sideMenuSectionListsItsStories() throws Exception {
        open("POLITICS");
        String text = Harness.visibleText(screen.findViewById(R.id.mainContentStub));
        // The section title comes first, then the lead story's headline.
        assertTrue(text, text.startsWith("POLITICS\nMonsoon session opens"));
        assertTrue(text.contains("Partner content: five ways"));
        assertTrue(text.contains("Maharashtra cabinet expansion"));

        View lead = row(story("101"));
        // Only the lead story shows the first_story view.
        assertEquals(View.VISIBLE, lead.findViewById(R.id.first_story).getVisibility());
        lead.performClick();
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // Position 0 in the intent points into AppData's detail list, where the first entry is
        // story 101.
        assertEquals(0, article.getIntExtra("position", -1));
        assertEquals("101", ((BaseListingDataEntity) ((AppData) screen.getApplication()).getDetailList().get(0)).getId());

        row(story("302")).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoDetail.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("rssurl").contains("videosingle.php"));

        // On the sponsored row the sponsor image opens the partner's page in a browser through
        // ACTION_VIEW, not an app screen.
        ImageView sponsor = row(story("901")).findViewById(R.id.sponsor_sponsor_image);
        assertEquals(View.VISIBLE, sponsor.getVisibility());
        sponsor.performClick();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.publisher.example/partner/education-planning", browser.getDataString());
    }

    @Test
    public void deepLinkOpensTheSectionNamedInItsPath() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.publisher.example/category/reviews"));
        // a cold start knows no sections yet: home instead
        CategoryListingActivity cold = Robolectric.buildActivity(CategoryListingActivity.class, link).setup().get();
        assertEquals(HomeScreen.class.getName(), shadowOf(cold).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cold.isFinishing());

        // Fetching the base home data fills the menu, so a second launch of the same link can
        // resolve "reviews" to the section that is shown as TECH.
        Parse.getInstance().getBaseHomeData(RuntimeEnvironment.getApplication()); // the menu, as the home screens fetch it
        screen = Robolectric.buildActivity(CategoryListingActivity.class, link).setup().get();
        list = ((PullToRefreshListView) screen.findViewById(R.id.category_listing_listView)).getRefreshableView();
        assertTrue(Harness.waitFor(() -> story("111") > 0));
        assertEquals("TECH", ((android.widget.TextView) screen.findViewById(R.id.category_name)).getText().toString());
    }

    @Test
    public void pullToRefreshMergesUpdatedAndDeletedPosts() throws Exception {
        open("POLITICS");
        // Story 103 is listed before the pull; the refresh reports it deleted, so the wait ends
        // once it is gone.
        assertTrue(story("103") > 0);
        Harness.pullDown(screen.findViewById(R.id.category_listing_listView));
        assertTrue(Harness.waitFor(() -> story("103") < 0));
        String text = Harness.visibleText(list);
        assertTrue(text, text.contains("remote voting for migrant workers in four states"));
        assertFalse(text.contains("Maharashtra cabinet expansion"));
        // The merge is also stored: the saved "politics" category ends with exactly three stories.
        assertTrue(new FirstpostDatabaseManager(screen).getCategorydata("politics").getDataList().size() == 3);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageWithACategoryAd() throws Exception {
        open("LATEST");
        // Two of the adapter's entries are not feed items, so a count of 9 gives 6 stories plus
        // the sponsored one, that is 7.
        assertEquals(7, list.getAdapter().getCount() - 2); // six stories and the sponsored one
        scrollUp();
        // Reaching the end loads the next page, and the count grows from 7 to 14.
        assertTrue(Harness.waitFor(() -> list.getAdapter().getCount() - 2 == 14));
        // Keeps the index of the last AdData found, or -1 if there is none.
        int ad = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof AdData) {
                ad = i;
            }
        }
        assertEquals(6, ad); // after the fifth row
        // The inline ad carries the category list ad unit.
        assertEquals("/1001/newsportal/app/category_list", ((AdData) list.getAdapter().getItem(ad)).getAdcode());
        // the ad stand-in answers no fill: the banner's room closes
        assertTrue(Harness.waitFor(() -> row(6).getVisibility() == View.GONE));
    }

    @Test
    public void audioSectionPlaysItsLeadStoryInPlace() throws Exception {
        // Registers a 300000 ms duration with no preparation delay for the audio URL, so the
        // shadow media player knows that source when the lead story plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/audio/401.mp3"),
                new ShadowMediaPlayer.MediaInfo(300000, 0));
        open("Audio");
        View header = screen.findViewById(R.id.audio_special);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertTrue(Harness.visibleText(header).contains("Podcast: what the RBI pause means"));
        // The lead audio story, 401, moves into the header and out of the list; 402 stays in the
        // list.
        assertTrue(story("401") < 0 && story("402") > 0);

        ImageView volume = screen.findViewById(R.id.audio_special_volume);
        volume.performClick();
        // The first tap plays the audio in place: the icon turns into volume_stop and no activity
        // starts.
        assertTrue(Harness.waitFor(() -> shadowOf(volume.getDrawable()).getCreatedFromResId() == R.drawable.volume_stop));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        volume.performClick(); // pauses
        assertEquals(R.drawable.volume, shadowOf(volume.getDrawable()).getCreatedFromResId());

        // Tapping the header itself, not its volume icon, opens AudioDetail.
        header.performClick();
        Intent audio = shadowOf(screen).getNextStartedActivity();
        assertEquals(AudioDetail.class.getName(), audio.getComponent().getClassName());
        assertTrue(audio.getStringExtra("rssurl").contains("audiosingle.php"));
    }

    @Test
    public void tappingTheVolumeIconDuringARefreshStillRebuildsTheList() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/audio/401.mp3"),
                new ShadowMediaPlayer.MediaInfo(300000, 0));
        open("Audio");
        View pull = screen.findViewById(R.id.category_listing_listView);
        ImageView volume = screen.findViewById(R.id.audio_special_volume);
        // The refresh is still running when the volume is tapped, so the two results arrive in
        // either order.
        Harness.pullDown(pull);
        volume.performClick();
        // the refresh result reaches its own handler, which rebuilds the list and says so
        assertTrue(Harness.waitFor(() -> screen.getString(R.string.Refresh_String).equals(ShadowToast.getTextOfLatestToast())));
        // Playback must still start after the refresh has rebuilt the list.
        assertTrue(Harness.waitFor(() -> shadowOf(volume.getDrawable()).getCreatedFromResId() == R.drawable.volume_stop));
    }

    @Test
    public void longPressFavouritesAndShares() throws Exception {
        open("POLITICS");
        View row = row(story("102"));
        // A long press reveals the row's share and favourite actions.
        row.performLongClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.share_layout).getVisibility());
        row.findViewById(R.id.image_favourite).performClick();
        FirstpostDatabaseManager db = new FirstpostDatabaseManager(screen);
        // The favourite is written to Favourite_Table asynchronously, so the test polls the
        // database.
        assertTrue(Harness.waitFor(() -> db.isNewsFavorite("102", "Favourite_Table")));

        row.performLongClick();
        row.findViewById(R.id.image_share).performClick();
        // Sharing opens a chooser; the actual share intent is its EXTRA_INTENT, and its text holds
        // the story link ending in "-102.html".
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("-102.html"));
    }

    /** Opens the section from the side menu of the older home screen, as a user does. */
    private void open(String name) throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class)).setup().get();
        AppData app = (AppData) home.getApplication();
        // The side menu can only be used once the menu list has loaded.
        assertTrue(Harness.waitFor(() -> app.getMainMenuList() != null && app.getMainMenuList().size() > 12));
        home.findViewById(R.id.main_menu).performClick();
        ListView menu = home.findViewById(R.id.category_listView);
        // Each row is built fresh by getView and matched on its whole visible text, the name plus
        // a newline. If no row matches, nothing starts and the intent is null.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (Harness.visibleText(row).equals(name + "\n")) {
                row.performClick();
            }
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        home.finish();
        screen = Robolectric.buildActivity(CategoryListingActivity.class, intent).setup().get();
        list = ((PullToRefreshListView) screen.findViewById(R.id.category_listing_listView)).getRefreshableView();
        // More than two adapter items means at least one entry beyond the two that are not feed
        // items.
        assertTrue(Harness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
    }

    private int story(String id) {
        // The loop condition checks the adapter on every pass, so this can run inside waitFor
        // before the list has an adapter; it returns -1 then.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BaseListingDataEntity && id.equals(((BaseListingDataEntity) item).getId())) {
                return i;
            }
        }
        return -1;
    }

    /** The list's own row at that position (all rows fit the tall screen). */
    private View row(int position) {
        return Harness.row(list, position);
    }

    /** A finger drags the list up, towards its end. */
    private void scrollUp() {
        // Presses at y=600, moves up in 20 px steps to y=200 at times t+20 to t+400, and lifts at
        // t+500. A finger moving up scrolls the list towards its end.
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int y = 580; y >= 200; y -= 20) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 600 - y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_UP, 100, 200, 0));
    }
}
