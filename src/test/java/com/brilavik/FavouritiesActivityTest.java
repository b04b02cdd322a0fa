/*
 * Seeds the detail table by loading a photo, an article and a video through Parse, and stars each
 * one, before testing FavouritiesActivity. The tests check the order of the rows, that each row
 * opens the detail screen that fits its type, and that the "name" extra is used as the heading.
 * They also check that favourites added while the screen is stopped appear when it resumes, and
 * that a photo story with no images still counts in getFavData.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilavik.database.FirstpostDatabaseManager;
import com.parse.parser.Parse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class FavouritiesActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
        // the detail screens store each story they load; the star (makeNewsFavorite) copies it to the favourites
        Context context = RuntimeEnvironment.getApplication();
        // The detail loads store each story in the database; makeNewsFavorite can only star an id
        // that is already stored.
        Parse.getInstance().getPhotoDetailData("sports", context, detail("photosingle", "201"), "");
        Parse.getInstance().getNewsDetailData("politics", "101", context, detail("article", "101"), "", "");
        Parse.getInstance().getVideoDetailData("sports", context, detail("videosingle", "301"), "");
        FirstpostDatabaseManager db = new FirstpostDatabaseManager(context);
        // "true" stars an id and "false" unstars it, as the third test relies on.
        db.makeNewsFavorite("201", "true");
        db.makeNewsFavorite("101", "true");
        db.makeNewsFavorite("301", "true");
    }

    private static String detail(String backend, String id) throws Exception {
        // Same proxy form as the article URL in FacebookCommentTest: the backend script name and
        // post id are encoded into the url parameter.
        return "http://cloudapi.example/global/getJsonData.php?app=FIRST_POST&url=" + URLEncoder.encode(
                "http://api.news.example/ipad2/newAPI/" + backend + ".php?format=json&postid=" + id, "UTF-8");
    }

    private static ListView shownList(FavouritiesActivity fav) throws Exception {
        ListView list = fav.findViewById(R.id.fav_tupple_fav_list_view);
        // Waits for exactly three child rows, one per favourite from setUp; the fourth favourite
        // added in the last test is checked through the database only.
        assertTrue(Harness.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3));
        return list;
    }

    private static String opened(FavouritiesActivity fav, ListView list, int row) {
        // getNextStartedActivity removes the intent it returns, so each call sees only the click
        // just made.
        list.getChildAt(row).performClick();
        return shadowOf(fav).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsTheFavouritesNewestFirstAndOpensEachByType() throws Exception {
        // CategoryAdapter's "Favorite" entry starts the screen without extras
        FavouritiesActivity fav = Robolectric.buildActivity(FavouritiesActivity.class).setup().get();
        ListView list = shownList(fav);
        String shown = Harness.visibleText(list);
        int article = shown.indexOf("Monsoon session opens");
        int video = shown.indexOf("Watch: highlights of the first ODI");
        int photo = shown.indexOf("In pictures: the Durand Cup final");
        // The order is article, video, photo, which differs from the order setUp starred them in
        // (photo, article, video).
        assertTrue(shown, article >= 0 && article < video && video < photo);
        // the screen comes through the drawer's content stub, and its rows show across it
        assertEquals(fav.findViewById(R.id.mainContentStub).getWidth(), list.getWidth());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(list.getWidth(), list.getChildAt(i).getWidth());
            assertTrue(list.getChildAt(i).findViewById(R.id.top_story_title).getWidth() > 0);
        }

        assertEquals(ArticleDetailActivity.class.getName(), opened(fav, list, 0));
        assertEquals(VideoDetail.class.getName(), opened(fav, list, 1));
        assertEquals(PhotoDetail.class.getName(), opened(fav, list, 2));
    }

    @Test
    public void nameExtraIsShownAsTheHeading() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavouritiesActivity.class)
                .putExtra("name", "Favorite");
        FavouritiesActivity fav = Robolectric.buildActivity(FavouritiesActivity.class, intent).setup().get();
        assertEquals("Favorite", ((TextView) fav.findViewById(R.id.category_name)).getText().toString());
        shownList(fav);
    }

    @Test
    public void favouritesAddedWhileAwayShowOnReturn() throws Exception {
        FirstpostDatabaseManager db = new FirstpostDatabaseManager(RuntimeEnvironment.getApplication());
        String[] ids = {"101", "201", "301"};
        // Unstarring all three first leaves the screen empty, so it shows noinfo instead of the
        // list.
        for (String id : ids) db.makeNewsFavorite(id, "false");
        ActivityController<FavouritiesActivity> controller = Robolectric.buildActivity(FavouritiesActivity.class).setup();
        TextView noInfo = controller.get().findViewById(R.id.noinfo);
        assertTrue(Harness.waitFor(() -> noInfo.getVisibility() == View.VISIBLE));
        for (String id : ids) db.makeNewsFavorite(id, "true");
        // Stopping and restarting the screen must reload the favourites, because the list only
        // appears after this return.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, shownList(controller.get()).getVisibility());
    }

    @Test
    public void aFavouritePhotoStoryWithNoImagesKeepsTheListWhole() throws Exception {
        FirstpostDatabaseManager db = new FirstpostDatabaseManager(RuntimeEnvironment.getApplication());
        // A photo story whose Images array is empty; the count of 4 is the three from setUp plus
        // this one.
        db.insertIntoDetail("photos", "299", "{\"data\":[{\"photolisting\":{\"post_title\":\"Gallery\",\"Images\":[]}}]}",
                "", "", "photo", "1700000000", "", "");
        db.makeNewsFavorite("299", "true");
        assertEquals(4, db.getFavData().size());
    }
}
