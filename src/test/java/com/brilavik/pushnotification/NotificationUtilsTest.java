/*
 * Loads the first main-menu section through Parse and walks its first listing page. It saves the
 * first row of each non-Audio content type with NotificationUtils.saveDataIntoDB. The test then
 * waits until the favourites table holds those three rows and checks each title and favourite flag
 * against what was saved.
 */
package com.brilavik.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brilavik.Harness;
import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.MainMenuSectionEntity;
import com.parse.parser.Parse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    /** The "Save" action / favourite button: a story, gallery and video each end up in the favourites list. */
    @Test
    public void savedStoriesOfEachKindAreListedAsFavourites() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // Only the first section of the home data is used as the source of stories.
        MainMenuSectionEntity front = Parse.getInstance().getBaseHomeData(context).get(0);
        final Map<String, String> titles = new HashMap<>();
        Set<String> kinds = new HashSet<>();
        for (BaseListingDataEntity row : Parse.getInstance().getCategoryListingData(front.getDimension(), context,
                front.getApiUrl() + "&pageno=1", 1).getDataList()) {
            // kinds.add returns false for a type already seen, so one row per content type is
            // saved; Audio rows are skipped.
            if (!row.getPostContentType().equals("Audio") && kinds.add(row.getPostContentType())) {
                NotificationUtils.getInstance().saveDataIntoDB(context, row.getId(), row.getStoryRssUrl(),
                        row.getPostContentType(), row.getPostTitle());
                titles.put(row.getId(), row.getPostTitle());
            }
        }
        // The feed is expected to provide exactly three distinct non-Audio types, such as story,
        // gallery and video.
        assertEquals(3, titles.size());

        assertTrue(Harness.waitFor(() -> new FirstpostDatabaseManager(context).getFavData().size() == 3));
        for (BaseListingDataEntity favourite : new FirstpostDatabaseManager(context).getFavData()) {
            // Titles are matched by id, so the order of getFavData does not matter.
            assertEquals(titles.get(favourite.getId()), favourite.getPostTitle());
            assertTrue(new FirstpostDatabaseManager(context).isNewsFavorite(favourite.getId(), "Favourite_Table"));
        }
    }
}
