/*
 * Calls the Parse singleton the way the screens do and checks what comes back from the feeds. The
 * home feed fills the menu held on the AppData application and the "appdata" preferences. section
 * finds a menu entry by dimension, and page builds a listing URL from that entry. The listing,
 * detail, search and menu tests all go through these helpers, so getBaseHomeData runs again on
 * each lookup. Article details are also written to the database and read back from it.
 */
package com.parse.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.brilavik.AppData;
import com.brilavik.Harness;
import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.BaseListingEntity;
import com.brilavik.entity.MainMenuSectionEntity;
import com.brilavik.entity.NewsDetailEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** The project's parsers read the stand-in server's feeds, called as the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class ParseTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        Harness.reset();
        // The application is cast to AppData below, so the test runs with that application class.
        context = RuntimeEnvironment.getApplication();
    }

    /** HomeActivity.fetchMenu: the menu, and the service URLs the other screens read from appdata. */
    @Test
    public void homeDataGivesTheMenuAndTheServiceUrls() throws Exception {
        ArrayList<MainMenuSectionEntity> menu = Parse.getInstance().getBaseHomeData(context);

        assertTrue(menu.size() > 1);
        for (MainMenuSectionEntity section : menu) {
            assertFalse(section.getName().trim().isEmpty());
            // Non-microsite URLs must hold a query string, since page appends "&pageno=" to them.
            // The URL is the failure message.
            assertTrue(section.getApiUrl(), section.isMicroSite() || section.getApiUrl().contains("?"));
        }
        // Checks that getBaseHomeData also kept the menu on the application, not only returned it.
        assertEquals(menu.size(), ((AppData) context).getMainMenuList().size());
        SharedPreferences appdata = context.getSharedPreferences("appdata", 0);
        for (String key : new String[] {"appRegisterationUrl", "appConfigUrl", "cricketScoreUrl",
                "aboutFirstPostUrl", "Arg_Api"}) {
            // The default "" fails startsWith, so a missing key fails with its name.
            assertTrue(key, appdata.getString(key, "").startsWith("http://"));
        }
    }

    /** HomeFragment.fetchEntityList: pages 1 and 2 follow on; past the last page the list is empty. */
    @Test
    public void listingPagesFollowOnAndEndEmpty() throws Exception {
        MainMenuSectionEntity front = section("Home");
        BaseListingEntity first = page(front, 1);
        BaseListingEntity second = page(front, 2);

        Set<String> ids = new HashSet<>();
        for (BaseListingDataEntity item : first.getDataList()) {
            assertFalse(item.getPostTitle().trim().isEmpty());
            assertFalse(item.getCategory().trim().isEmpty());
            assertFalse(item.getPostContentType().trim().isEmpty());
            assertTrue(item.getStoryRssUrl().startsWith("http://"));
            ids.add(item.getId());
        }
        // ids is a set, so this equals the page limit only when page 1 is full and has no repeated
        // ids.
        assertEquals(Integer.parseInt(first.getPagelimit()), ids.size());
        assertFalse(second.getDataList().isEmpty());
        for (BaseListingDataEntity item : second.getDataList()) {
            // add returns false for an id already seen, so any page 2 item repeating page 1 fails
            // with that id as the message.
            assertTrue(item.getId(), ids.add(item.getId()));
        }
        // Page count comes from page 1. The last page must have items and the one after it none.
        int last = Integer.parseInt(first.getPagecount());
        assertFalse(page(front, last).getDataList().isEmpty());
        assertTrue(page(front, last + 1).getDataList().isEmpty());
    }

    /** ArticleConsumptionFragment.fetchData: the story a listing row opens, then its cached copy. */
    @Test
    public void articleDetailIsReadAndCached() throws Exception {
        BaseListingDataEntity row = null;
        for (BaseListingDataEntity item : page(section("politics"), 1).getDataList()) {
            // Takes the first "News" row. If there is none, row stays null and the detail call
            // fails with a NullPointerException.
            if (row == null && item.getPostContentType().equals("News")) {
                row = item;
            }
        }
        Parse parse = Parse.getInstance();
        // The empty epoch stands for a first opening. The later call passes the cached copy's
        // epoch in this place.
        NewsDetailEntity article = parse.getNewsDetailData(row.getDimension(), row.getId(), context,
                row.getStoryRssUrl(), "", row.getMainEpoch());

        assertEquals(row.getId(), article.getID());
        assertEquals(row.getPostTitle(), article.getPost_title());
        assertTrue(article.getPost_content().contains("<p>"));
        // Passes if either the related or the category list has items.
        assertFalse(article.getRelatedArticles().isEmpty() && article.getCategoryArticles().isEmpty());
        // Reads the copy the previous call stored, keyed by id and story URL.
        NewsDetailEntity cached = parse.getNewsDetailDataFromDb(row.getId(), context, row.getStoryRssUrl());
        assertEquals(article.getPost_title(), cached.getPost_title());
        // the next opening sends the cached epoch as &stime
        NewsDetailEntity again = parse.getNewsDetailData(row.getDimension(), row.getId(), context,
                row.getStoryRssUrl(), cached.getFpEpoch(), row.getMainEpoch());
        assertEquals(row.getId(), again.getID());
    }

    /** SearchActivity: the first page (start 0, limit 10), with the paging numbers it parses. */
    @Test
    public void searchFindsStoriesWithPaging() throws Exception {
        BaseListingEntity found = Parse.getInstance().getSearchData(context, "Ranji Trophy", 0, 10);

        assertFalse(found.getDataList().isEmpty());
        for (BaseListingDataEntity item : found.getDataList()) {
            assertNotNull(item.getId());
        }
        assertTrue(found.getDataList().get(0).getPostTitle().contains("Ranji Trophy"));
        // For this query the parser must report one page with a limit of 10.
        assertEquals(1, Integer.parseInt(found.getPagecount()));
        assertEquals(10, Integer.parseInt(found.getPagelimit()));
        // A query with no match must give an empty list, not null.
        assertTrue(Parse.getInstance().getSearchData(context, "no such words here", 0, 10).getDataList().isEmpty());
    }

    /** CategoryListingActivity's refresh before the menu is in memory: the menu stored in the database is used. */
    @Test
    public void refreshBeforeTheMenuLoadsUsesTheStoredMenu() throws Exception {
        MainMenuSectionEntity politics = section("politics");
        // Order matters: section has just filled the in-memory menu, which is stored here before
        // being cleared. The refresh then has only the database copy to go on.
        new FirstpostDatabaseManager(context).insertIntoMainMenu(((AppData) context).getMainMenuList());
        ((AppData) context).setMainMenuList(null);

        assertNotNull(Parse.getInstance().getIncrementalDataForListing(context, null, politics.getName()));
    }

    private MainMenuSectionEntity section(String dimension) throws Exception {
        // Refetches the home feed on each call, which also resets AppData's menu. An unknown
        // dimension ends in an AssertionError.
        for (MainMenuSectionEntity section : Parse.getInstance().getBaseHomeData(context)) {
            if (section.getDimension().equals(dimension)) {
                return section;
            }
        }
        throw new AssertionError("no section " + dimension);
    }

    private BaseListingEntity page(MainMenuSectionEntity section, int pageNo) throws Exception {
        // The page number goes both into the URL and as an argument. For example, an apiUrl ending
        // "?a=1" with page 2 becomes "?a=1&pageno=2".
        return Parse.getInstance().getCategoryListingData(section.getDimension(), context,
                section.getApiUrl() + "&pageno=" + pageNo, pageNo);
    }
}
