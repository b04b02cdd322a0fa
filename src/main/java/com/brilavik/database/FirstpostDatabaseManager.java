/*
 * Caches articles, section listings and app layout in SQLite: per-section story lists in Node,
 * Popular, Shareworthy, ThisIsNow and Sponsor tables keyed by mainType and ID, article bodies in
 * Detail_Table, favourites in Favourite_Table, the home layout in Dimension, Widgets and
 * Widgets_Nodes tables, the menu tree, and raw API JSON. Writes turn entities into ContentValues
 * through the createContentValues builders, and reads walk cursors by fixed column positions, so
 * the schema's column order is part of the contract. Updated or deleted posts are matched by
 * trying listing tables in a fixed order until one holds the story. Most public methods are
 * synchronized on the manager instance.
 */
package com.brilavik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.BaseListingEntity;
import com.brilavik.entity.DetailOfArticle;
import com.brilavik.entity.MainHomeDataEntity;
import com.brilavik.entity.MainHomeEntity;
import com.brilavik.entity.MainMenuSectionEntity;
import com.brilavik.entity.MainMenuSubEntity;
import com.brilavik.entity.NewsDetailEntity;
import com.brilavik.entity.NewsOfflineDB;
import com.brilavik.entity.Widgets;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.parse.parser.NewsDetailParser;
import com.parse.parser.ParsePhotoDetailData;
import com.parse.parser.VideoDetailParser;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Holds only a Context, and every method fetches its database handle through getDatabase when it
 * runs. Synchronized methods lock on this instance, so they exclude each other only among callers
 * that share one manager. updateHomeData, getApiData, getCategoryData and the other unsynchronized
 * methods take no lock at all.
 */
public class FirstpostDatabaseManager {
    private static FirstpostDatabaseHelper mInstance;
    private final Context mContext;
    private String lock = "Lock";
    public static String Lock = "dblock";

    /**
     * Keeps the Context for getDatabase, deleteDatabase1 and the detail parsers used by
     * getFavData; nothing touches the database until a method is called.
     */
    public FirstpostDatabaseManager(Context context) {
        this.mContext = context;

    }

    /**
     * Returns true when the calendar date derived from sDate lies four or more days before the one
     * derived from eDate. Both values are cut down to year, month and day, so time of day is
     * dropped: 23:59 on one day and 00:01 on the next count as one day apart. deleteRecord passes
     * its reference value as eDate and each stored creationdate as sDate.
     */
    public boolean calculateDifference(long eDate, long sDate) {
        // The offset, scaling and later subtraction are applied identically to both inputs, so a
        // start of 1000019620 becomes (1000019620 - 19620) * 1000 - 120 = 999999999880
        // milliseconds before any formatting.
        sDate = (sDate - 19620) * 1000;

        sDate -= 120;
        Date lastDate2 = new Date(sDate);
        // Each SimpleDateFormat uses the device's default time zone and locale, so the day
        // boundaries that decide the result follow the device setting. Month, year and day are
        // pulled out as text and parsed back to int below.
        SimpleDateFormat simpleDateformat1 = new SimpleDateFormat("MM");
        String lastMonth = simpleDateformat1.format(lastDate2);
        SimpleDateFormat simpleDateformat2 = new SimpleDateFormat("yyyy");
        String lastYear = simpleDateformat2.format(lastDate2);
        SimpleDateFormat simpleDateformat3 = new SimpleDateFormat("dd");
        String lastDay = simpleDateformat3.format(lastDate2);

        eDate = (eDate - 19620) * 1000;
        eDate -= 120;
        Date currDate2 = new Date(eDate);
        SimpleDateFormat simpleDateformat4 = new SimpleDateFormat("MM");
        String cuurentMonth = simpleDateformat4.format(currDate2);
        SimpleDateFormat simpleDateformat5 = new SimpleDateFormat("yyyy");
        String currentYear = simpleDateformat5.format(currDate2);
        SimpleDateFormat simpleDateformat6 = new SimpleDateFormat("dd");
        String currentDay = simpleDateformat6.format(currDate2);

        // Both calendars start at the current instant. set(year, month, day) below replaces only
        // the date fields, so the two keep nearly the same time of day and their difference is
        // close to a whole number of days.
        Calendar calendarEndDate = new GregorianCalendar();
        Calendar calendarStartDate = new GregorianCalendar();

        // Calendar months are zero-based, hence the minus one: a formatted month of 03 becomes
        // index 2.
        calendarStartDate.set(Integer.parseInt(lastYear), Integer.parseInt(lastMonth) - 1, Integer.parseInt(lastDay));
        calendarEndDate.set(Integer.parseInt(currentYear), Integer.parseInt(cuurentMonth) - 1, Integer.parseInt(currentDay));

        //Getting The Difference in days
        Date last_date = calendarStartDate.getTime();
        Date curent_date = calendarEndDate.getTime();
        // Example: start day 10 and end day 14 of the same month give 4, so the method returns
        // true; day 10 to day 13 gives 3 and returns false. A start later than the end yields a
        // negative count and also returns false.
        long days1 = daysBetween(last_date, curent_date);
        if (days1 >= 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Whole days from date1 to date2, found by dividing the millisecond gap by 86,400,000 and
     * truncating toward zero. A gap of 4 days and 23 hours gives 4, and a gap of minus 1.5 days
     * gives -1.
     */
    public static int daysBetween(Date date1, Date date2) {
        return (int) ((date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Prunes stale cache rows against the reference value fpepoch. Node_Table and Detail_Table
     * rows whose creationdate is four or more calendar days older, as judged by
     * calculateDifference, are collected and their listing images are evicted from the image
     * loader caches. The collected IDs are then removed from the Node, Popular, Shareworthy,
     * ThisIsNow, Sponsor and Detail tables. The deletes run only after both read cursors are
     * closed.
     */
    public synchronized void deleteRecord(String fpepoch) {


        SQLiteDatabase db = getDatabase();

        ArrayList<String> deletedPostArray = new ArrayList<>();
        ArrayList<String> detailDeletedPostArray = new ArrayList<>();

        Cursor cursor = null;

        // Pass 0 reads Node_Table (ID, post_thumbnail, creationdate) and pass 1 reads Detail_Table
        // (ID, creationdate). The index i decides which column position holds the date and whether
        // an image exists, so both queries must keep these column lists.
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                cursor = db.rawQuery(String.format("select %s,%s,%s from %s  order by %s ", "ID", "post_thumbnail",
                        "creationdate", "Node_Table", "creationdate"), null);
            } else {
                cursor = db.rawQuery(String.format("select %s,%s from %s  order by %s ", "ID", "creationdate",
                        "Detail_Table", "creationdate"), null);
            }
            // On an empty result the cursor stays before the first row. Android cursors report an
            // empty cursor as after-last, so the while loop below is skipped.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
            }

            while (!cursor.isAfterLast()) {

                // The entity only carries the ID and, in pass 0, the thumbnail URL that serves as
                // the cache key for eviction; it is never stored.
                BaseListingDataEntity baseListingDataEntity = new BaseListingDataEntity();
                baseListingDataEntity.setId(cursor.getString(0));
                if (i != 1) {
                    baseListingDataEntity.setPostImage(cursor.getString(1));
                }


                try {
                    if (cursor != null && cursor.getString(0) != null) {
                        String storyepoch = null;
                        // In pass 0 the date is column 2; in pass 1 the date is the second column,
                        // which the else branch reads at position 1. A null or non-numeric date,
                        // or a non-numeric fpepoch, makes Long.parseLong throw
                        // NumberFormatException, which is caught below, so that row is kept rather
                        // than deleted.
                        if (i != 1 && cursor.getString(2) != null) {
                            storyepoch = cursor.getString(2);
                        } else if (cursor.getString(1) != null) {
                            storyepoch = cursor.getString(1);
                        }

                        Boolean cleardata = calculateDifference(Long.parseLong(fpepoch), Long.parseLong(storyepoch));
                        if (cleardata == true) {


                            // An expired ID goes into both lists: deletedPostArray drives removal
                            // from all six tables, and detailDeletedPostArray only from
                            // Detail_Table. Pass 1 IDs land in deletedPostArray too, so an old
                            // Detail_Table row also removes the listing rows with that ID.
                            deletedPostArray.add(cursor.getString(0));
                            detailDeletedPostArray.add(cursor.getString(0));
                            if (i != 1) {
                                try {
                                    // Eviction uses the thumbnail URL read from column 1 as the
                                    // key for both the disc file and the memory entry. Any failure
                                    // here is printed and does not stop the pruning.
                                    if (cursor.getString(1) != null) {
                                        // Delete image from cache
                                        MemoryCacheAware memoryCache = ImageLoader.getInstance().getMemoryCache();
                                        File file = ImageLoader.getInstance().getDiscCache().get(baseListingDataEntity.getPostImage());
                                        memoryCache.remove(baseListingDataEntity.getPostImage());
                                        MemoryCacheUtil.removeFromCache(baseListingDataEntity.getPostImage(), ImageLoader.getInstance().getMemoryCache());
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }
                    }
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }


                // For each listing row, Detail_Table rows with the same ID are checked against
                // their own creationdate, so a detail can expire even while its listing row is
                // still fresh. Null or empty dates are skipped here rather than parsed.
                if (i != 1) {
                    Cursor cursor1 = db.rawQuery(String.format("select %s,%s from %s where %s=? ", "ID",
                            "creationdate", "Detail_Table", "ID"), new String[]{String.valueOf(baseListingDataEntity.getId())});
                    if (cursor1 != null && cursor1.getCount() > 0) {
                        cursor1.moveToFirst();
                    }

                    while (!cursor1.isAfterLast()) {
                        if (cursor1.getString(1) != null && !cursor1.getString(1).equalsIgnoreCase("")) {
                            String detailepoch = cursor1.getString(1);

                            Boolean cleardata = calculateDifference(Long.parseLong(fpepoch), Long.parseLong(detailepoch));

                            if (cleardata == true) {
                                detailDeletedPostArray.add(cursor1.getString(0));
                            }
                        }
                        cursor1.moveToNext();
                    }
                    cursor1.close();
                }

                cursor.moveToNext();

            }
            cursor.close();

        }


        // Deletes run in batches of up to 500 IDs through deleteIdsFrom. A SQLException on one
        // table stops the remaining tables in this block, while the Detail_Table pass below still
        // runs because it has its own try.
        if (!deletedPostArray.isEmpty()) {

            try {
                deleteIdsFrom(db, "Node_Table", deletedPostArray);


                deleteIdsFrom(db, "Popular_Table", deletedPostArray);

                deleteIdsFrom(db, "Shareworthy_Table", deletedPostArray);

                deleteIdsFrom(db, "ThisIsNow_Table", deletedPostArray);
                deleteIdsFrom(db, "Sponsor_Table", deletedPostArray);
                deleteIdsFrom(db, "Detail_Table", deletedPostArray);


            } catch (SQLException e) {
                e.printStackTrace();
            }
        }//delete from node and detail table

        try {
            if (!detailDeletedPostArray.isEmpty()) {

                // IDs found expired only through Detail_Table dates are removed here, along with
                // IDs already deleted above; deleting an ID that is already gone affects no rows.
                deleteIdsFrom(db, "Detail_Table", detailDeletedPostArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes rows whose ID is in ids, with at most 500 bound arguments per statement to stay
     * within SQLite's limit on host parameters. Example: 1203 IDs run as three statements covering
     * indexes 0-499, 500-999 and 1000-1202. An empty list runs no statement.
     */
    private void deleteIdsFrom(SQLiteDatabase db, String tableName, ArrayList<String> ids) {
        for (int start = 0; start < ids.size(); start += 500) {
            int end = Math.min(start + 500, ids.size());
            StringBuilder placeholders = new StringBuilder();
            for (int i = start; i < end; i++) {
                // Builds "?, ?, ?" with one placeholder per ID in the batch; the IDs themselves
                // are passed as bind arguments and are never spliced into the SQL text.
                placeholders.append(i == start ? "?" : ", ?");
            }
            db.delete(tableName, "ID IN (" + placeholders + ")",
                    ids.subList(start, end).toArray(new String[0]));
        }
    }

    /**
     * Replaces only the relatedarticle column of an existing Detail_Table row. When no row has
     * this ID, or the lookup fails, nothing is written, so this cannot create a detail entry.
     */
    public synchronized void updateDetail(String id, String relatedarticle) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(String
                            .format("select %s from %s where %s=?", "ID", "Detail_Table", "ID"),
                    new String[]{String.valueOf(id)});
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (cursor != null && cursor.getCount() >= 1) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("relatedarticle", relatedarticle);
            db.update("Detail_Table", contentValues, "ID=?", new String[]{String.valueOf(id)});
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Sets the favourite flag for a story by rewriting its Favourite_Table row. If a row exists,
     * its stored columns are copied together with the new isfav; otherwise the Detail_Table row is
     * copied into Favourite_Table. When the ID is in neither table, nothing is written. Both
     * tables are read at the same positions (2 detailjson, 3 relatedarticle, 5 RssURL, 6 type, 7
     * creationdate, 8 fpepoch, 9 mainepoch), so they must share that column order.
     */
    public synchronized void makeNewsFavorite(String id, String isfav) {

        SQLiteDatabase db = getDatabase();
        SQLiteDatabase appdb = getDatabase();
        Cursor detailCursor = null;
        Cursor favouriteCursor = null;
        try {
            detailCursor = appdb.rawQuery(String
                            .format("select * from %s where %s=?", "Favourite_Table", "ID"),
                    new String[]{String.valueOf(id)});
            if (detailCursor != null && detailCursor.getCount() > 0) {
                // moveToNext from the initial position -1 lands on the first row, the same as
                // moveToFirst.
                detailCursor.moveToNext();
            }

            if (detailCursor != null && detailCursor.getCount() >= 1) {
                String detailjson = detailCursor.getString(2);
                String realtedarticle = detailCursor.getString(3);
                ContentValues values = new ContentValues();
                values.put("ID", id);
                values.put("detailjson", detailjson);
                values.put("relatedarticle", realtedarticle);
                values.put("isfavorite", isfav);
                values.put("RssURL", detailCursor.getString(5));
                values.put("type", detailCursor.getString(6));
                values.put("creationdate", detailCursor.getString(7));
                values.put("fpepoch", detailCursor.getString(8));
                values.put("mainepoch", detailCursor.getString(9));
                // Delete followed by insert replaces the row whole, leaving exactly one
                // Favourite_Table row for this ID when the insert succeeds, however many there
                // were before.
                db.delete("Favourite_Table", "ID=?", new String[]{String.valueOf(id)});
                db.insert("Favourite_Table", null, values);
            } else {
                favouriteCursor = appdb.rawQuery(String
                                .format("select * from %s where %s=?", "Detail_Table", "ID"),
                        new String[]{String.valueOf(id)});
                if (favouriteCursor != null && favouriteCursor.getCount() > 0) {
                    favouriteCursor.moveToNext();
                }

                if (favouriteCursor != null && favouriteCursor.getCount() >= 1) {
                    String detailjson = favouriteCursor.getString(2);
                    String realtedarticle = favouriteCursor.getString(3);
                    ContentValues values = new ContentValues();
                    // A row copied from Detail_Table gets an empty mainType. The rewrite branch
                    // above does not set mainType at all, so its re-inserted row takes the
                    // column's default.
                    values.put("mainType", "");
                    values.put("ID", id);
                    values.put("detailjson", detailjson);
                    values.put("relatedarticle", realtedarticle);
                    values.put("isfavorite", isfav);
                    values.put("RssURL", favouriteCursor.getString(5));
                    values.put("type", favouriteCursor.getString(6));
                    values.put("creationdate", favouriteCursor.getString(7));
                    values.put("fpepoch", favouriteCursor.getString(8));
                    values.put("mainepoch", favouriteCursor.getString(9));
                    db.delete("Favourite_Table", "ID=?", new String[]{String.valueOf(id)});
                    db.insert("Favourite_Table", null, values);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both cursors are closed
            if (favouriteCursor != null) {
                favouriteCursor.close();
            }
            if (detailCursor != null) {
                detailCursor.close();
            }

        }


    }

    /**
     * Reads the isfavorite text of the first row with this ID from the table named by type, which
     * is placed into the SQL as is. Boolean.parseBoolean maps "true" in any letter case to true
     * and everything else to false. A missing row, a null value or any exception, such as an
     * unknown table name, also yields false.
     */
    public synchronized Boolean isNewsFavorite(String id, String type) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(String
                            .format("select %s from %s where %s=?", "isfavorite", type, "ID"),
                    new String[]{String.valueOf(id)});

            if (cursor != null && cursor.getCount() >= 1) {
                cursor.moveToNext();
                if (cursor.getString(0) != null) {
                    return Boolean.parseBoolean(cursor.getString(0));
                } else {
                    return false;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }
        return false;
    }


    /**
     * Removes one story from a listing table and returns whether it was there. The Detail_Table
     * and Favourite_Table rows for the ID are deleted first on every call, whether or not the
     * listing row exists, so callers that try several tables in turn repeat those deletes with no
     * further effect. table is matched against mainType, and tableName names the listing table.
     */
    public synchronized boolean deleteDataStoryById(String table, String tableName, BaseListingDataEntity data, String url, String epoch) {
        SQLiteDatabase db = getDatabase();
        db.delete("Detail_Table"
                , "ID=?", new String[]{String.valueOf(data.getId())});
        db.delete("Favourite_Table"
                , "ID=?", new String[]{String.valueOf(data.getId())});

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(String
                            .format("select %s from %s where %s=? and %s=?", "ID", tableName, "mainType", "ID"),
                    new String[]{String.valueOf(table), String.valueOf(data.getId())});
            // The existence check makes the method report true only when a row was actually
            // present; insertIntoHome and insertCategoryData stop their chain of tables at the
            // first true.
            if (cursor != null && cursor.getCount() >= 1) {
                db.delete(tableName
                        , "mainType=? and ID=?", new String[]{String.valueOf(table), String.valueOf(data.getId())});
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return false;
    }

    /**
     * Builds listing values by taking each non-null field of data and otherwise the same-named
     * column of the cursor's first row. priority falls back only to 1000, and epoch falls back to
     * url. table is written as both mainType and storysection, tableName as dimension, and the
     * story RSS URL as both storyrssurl and RssURL. data must be non-null, because the final call
     * reads its ID, category ID, main epoch and post URL directly.
     */
    private ContentValues getCV(Cursor cursor, BaseListingDataEntity data, String table, String tableName, String url) {
        String nsNewsType = null;
        String postContentType = null;
        String creationDate = null;
        String postTitle = null;
        String category = null;
        String postDate = null;
        String publishDate = null;
        String postImage = null;
        String postThumbnail = null;
        String priority = "1000";
        String storyRssUrl = null;
        String postExcerpt = null;
        String epoch = null;
        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (data != null && data.getNSNewsType() != null) {
            nsNewsType = data.getNSNewsType();
        } else if (cursor != null) {
            nsNewsType = cursor.getString(cursor.getColumnIndex("NS_NewsType"));
        }
        if (data != null && data.getPostContentType() != null) {
            postContentType = data.getPostContentType();
        } else if (cursor != null) {
            postContentType = cursor.getString(cursor.getColumnIndex("post_content_type"));
        }
        if (data != null && data.getCreationDate() != null) {
            creationDate = data.getCreationDate();
        } else if (cursor != null) {
            creationDate = cursor.getString(cursor.getColumnIndex("creationdate"));
        }
        if (data != null && data.getPostTitle() != null) {
            postTitle = data.getPostTitle();
        } else if (cursor != null) {
            postTitle = cursor.getString(cursor.getColumnIndex("post_title"));
        }
        if (data != null && data.getCategory() != null) {
            category = data.getCategory();
        } else if (cursor != null) {
            category = cursor.getString(cursor.getColumnIndex("category"));
        }
        if (data != null && data.getPostDate() != null) {
            postDate = data.getPostDate();
        } else if (cursor != null) {
            postDate = cursor.getString(cursor.getColumnIndex("post_date"));
        }
        if (data != null && data.getPublishDate() != null) {
            publishDate = data.getPublishDate();
        } else if (cursor != null) {
            publishDate = cursor.getString(cursor.getColumnIndex("publish_date"));
        }
        if (data != null && data.getPostImage() != null) {
            postImage = data.getPostImage();
        } else if (cursor != null) {
            postImage = cursor.getString(cursor.getColumnIndex("post_image"));
        }
        if (data != null && data.getPostThumbnail() != null) {
            postThumbnail = data.getPostThumbnail();
        } else if (cursor != null) {
            postThumbnail = cursor.getString(cursor.getColumnIndex("post_thumbnail"));
        }
        if (data != null && data.getPriority() != null) {
            priority = data.getPriority();
        }
        if (data != null && data.getStoryRssUrl() != null) {
            storyRssUrl = data.getStoryRssUrl();
        } else if (cursor != null) {
            storyRssUrl = cursor.getString(cursor.getColumnIndex("storyrssurl"));
        }
        if (data != null && data.getPostExcerpt() != null) {
            postExcerpt = data.getPostExcerpt();
        } else if (cursor != null) {
            postExcerpt = cursor.getString(cursor.getColumnIndex("post_excerpt"));
        }
        if (data != null && data.getEpoch() != null) {
            epoch = data.getEpoch();
        } else {
            epoch = url;
        }
        return createContentValuesStoryHome(table, nsNewsType, data.getId(), postContentType, creationDate
                , postTitle, postExcerpt, category, postDate, publishDate, postImage
                , postThumbnail, priority, storyRssUrl, table, tableName, storyRssUrl, epoch, "", "", data.getCategoryId(), data.getMainEpoch(), data.getPostUrl());
    }

    /**
     * Always inserts data as a new Node_Table row: table becomes mainType, the entity's story
     * section becomes storysection and tableName becomes dimension. No lookup happens first.
     * SQLiteDatabase.insert reports a constraint failure by returning -1 rather than throwing, so
     * a rejected row passes without a printed trace.
     */
    public synchronized void UpdateDataListById(String table, BaseListingDataEntity data, boolean b, String tableName, String url) {
        SQLiteDatabase db = getDatabase();
        try {
            db.insert("Node_Table", null,
                    createContentValuesStoryHome(table, data.getNSNewsType(), data.getId(),
                            data.getPostContentType(), data.getCreationDate(), data.getPostTitle(), data.getPostExcerpt(), data.getCategory(),
                            data.getPostDate(), data.getPublishDate(), data.getPostImage(),
                            data.getPostThumbnail(), data.getPriority(), data.getStoryRssUrl(), data.getStorySection(), tableName, data.getStoryRssUrl(), data.getEpoch(), data.getFirstName(), data.getLastName(), data.getCategoryId(), data.getMainEpoch(), data.getPostUrl())
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks whether tableName holds the story under mainType table and returns true if so. Before
     * the lookup it deletes the story's Detail_Table and Favourite_Table rows, so any cached body
     * and favourite entry for that ID are removed even when the method returns false.
     */
    public synchronized boolean UpdateDetailStoryById(String table, String tableName, BaseListingDataEntity data, String url, String epoch) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {
            db.delete("Detail_Table"
                    , "ID=?", new String[]{String.valueOf(data.getId())});
            db.delete("Favourite_Table"
                    , "ID=?", new String[]{String.valueOf(data.getId())});

            // Rows are matched on both mainType and ID, so the same story cached under another
            // section is not found here.
            cursor = db.rawQuery(String
                            .format("select * from %s where %s=? and %s=?", tableName, "mainType", "ID"),
                    new String[]{String.valueOf(table), String.valueOf(data.getId())});
            if (cursor != null && cursor.getCount() >= 1) {
                // Each field below takes the incoming value when non-null and otherwise the stored
                // column. Positions 1 and 3 are read directly and the rest by name. A failure on a
                // guarded column is printed and leaves that field at its default.
                cursor.moveToFirst();
                String nsNewsType = null;
                String postContentType = null;
                String creationDate = null;
                String postTitle = null;
                String category = null;
                String postDate = null;
                String publishDate = null;
                String postImage = null;
                String postThumbnail = null;
                String priority = "1000";
                String storyRssUrl = null;
                String postExcerpt = null;
                String epoch1 = null;
                try {
                    if (data.getNSNewsType() != null) {
                        nsNewsType = data.getNSNewsType();
                    } else {
                        nsNewsType = cursor.getString(1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (data.getPostContentType() != null) {
                        postContentType = data.getPostContentType();
                    } else {
                        postContentType = cursor.getString(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data.getCreationDate() != null) {
                    creationDate = data.getCreationDate();
                } else {
                    creationDate = cursor.getString(cursor.getColumnIndex("creationdate"));
                }
                if (data.getPostTitle() != null) {
                    postTitle = data.getPostTitle();
                } else {
                    postTitle = cursor.getString(cursor.getColumnIndex("post_title"));
                }
                if (data.getCategory() != null) {
                    category = data.getCategory();
                } else {
                    category = cursor.getString(cursor.getColumnIndex("category"));
                }
                if (data.getPostDate() != null) {
                    postDate = data.getPostDate();
                } else {
                    postDate = cursor.getString(cursor.getColumnIndex("post_date"));
                }
                if (data.getPublishDate() != null) {
                    publishDate = data.getPublishDate();
                } else {
                    publishDate = cursor.getString(cursor.getColumnIndex("publish_date"));
                }
                if (data.getPostImage() != null) {
                    postImage = data.getPostImage();
                } else {
                    postImage = cursor.getString(cursor.getColumnIndex("post_image"));
                }
                if (data.getPostThumbnail() != null) {
                    postThumbnail = data.getPostThumbnail();
                } else {
                    postThumbnail = cursor.getString(cursor.getColumnIndex("post_thumbnail"));
                }
                try {
                    if (data.getPriority() != null) {
                        priority = data.getPriority();
                    } else {
                        priority = cursor.getString(cursor.getColumnIndex("priority"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (data.getStoryRssUrl() != null) {
                    storyRssUrl = data.getStoryRssUrl();
                } else {
                    storyRssUrl = cursor.getString(cursor.getColumnIndex("storyrssurl"));
                }
                try {
                    if (data.getPostExcerpt() != null) {
                        postExcerpt = data.getPostExcerpt();
                    } else {
                        postExcerpt = cursor.getString(cursor.getColumnIndex("post_excerpt"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (data.getEpoch() != null) {
                        epoch1 = data.getEpoch();
                    } else {
                        epoch1 = cursor.getString(cursor.getColumnIndex("epoch"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // True is returned as soon as the row is found, which ends the caller's search
                // through the remaining tables.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }
        return false;
    }

    /**
     * Inserts one listing row into tableName without checking for an existing one. priority
     * defaults to 1000 when the entity has none. The epoch argument is stored in the dimension
     * column, while the entity's own epoch fills the epoch column.
     */
    public synchronized void insertIntoNodeTable(String table, String tableName, BaseListingDataEntity data, String url, String epoch) {
        SQLiteDatabase db = getDatabase();

        String priority = "1000";
        if (data.getPriority() != null) {
            priority = data.getPriority();
        }
        db.insert(tableName, null,
                createContentValuesStoryHome(table, data.getNSNewsType(), data.getId(), data.getPostContentType(), data.getCreationDate(), data.getPostTitle(),
                        data.getPostExcerpt(), data.getCategory(), data.getPostDate(), data.getPublishDate(),
                        data.getPostImage(), data.getPostThumbnail(), priority, data.getStoryRssUrl(), data.getStorySection(), epoch, data.getStoryRssUrl(), data.getEpoch(), "", "", data.getCategoryId(), data.getMainEpoch(), data.getPostUrl()));
    }


    /**
     * Has the same steps and result as UpdateDetailStoryById for any listing table: the story's
     * detail and favourite rows are deleted, then true is returned if tableName holds it under
     * mainType table. insertIntoHome uses it for Popular, Sponsor, Shareworthy and ThisIsNow;
     * insertCategoryData uses it for Popular and Sponsor.
     */
    public synchronized boolean UpdatePopularPost(String table, String tableName, BaseListingDataEntity data, String url, String epoch) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {
            db.delete("Detail_Table"
                    , "ID=?", new String[]{String.valueOf(data.getId())});
            db.delete("Favourite_Table"
                    , "ID=?", new String[]{String.valueOf(data.getId())});

            cursor = db.rawQuery(String
                            .format("select * from %s where %s=? and %s=?", tableName, "mainType", "ID"),
                    new String[]{String.valueOf(table), String.valueOf(data.getId())});
            if (cursor != null && cursor.getCount() >= 1) {
                cursor.moveToFirst();
                String nsNewsType = null;
                String postContentType = null;
                String creationDate = null;
                String postTitle = null;
                String category = null;
                String postDate = null;
                String publishDate = null;
                String postImage = null;
                String postThumbnail = null;
                String priority = "1000";
                String storyRssUrl = null;
                String postExcerpt = null;
                String epoch1 = null;
                try {
                    if (data.getNSNewsType() != null) {
                        nsNewsType = data.getNSNewsType();
                    } else {
                        nsNewsType = cursor.getString(1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (data.getPostContentType() != null) {
                        postContentType = data.getPostContentType();
                    } else {
                        postContentType = cursor.getString(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data.getCreationDate() != null) {
                    creationDate = data.getCreationDate();
                } else {
                    creationDate = cursor.getString(cursor.getColumnIndex("creationdate"));
                }
                if (data.getPostTitle() != null) {
                    postTitle = data.getPostTitle();
                } else {
                    postTitle = cursor.getString(cursor.getColumnIndex("post_title"));
                }
                if (data.getCategory() != null) {
                    category = data.getCategory();
                } else {
                    category = cursor.getString(cursor.getColumnIndex("category"));
                }
                if (data.getPostDate() != null) {
                    postDate = data.getPostDate();
                } else {
                    postDate = cursor.getString(cursor.getColumnIndex("post_date"));
                }
                if (data.getPublishDate() != null) {
                    publishDate = data.getPublishDate();
                } else {
                    publishDate = cursor.getString(cursor.getColumnIndex("publish_date"));
                }
                if (data.getPostImage() != null) {
                    postImage = data.getPostImage();
                } else {
                    postImage = cursor.getString(cursor.getColumnIndex("post_image"));
                }
                if (data.getPostThumbnail() != null) {
                    postThumbnail = data.getPostThumbnail();
                } else {
                    postThumbnail = cursor.getString(cursor.getColumnIndex("post_thumbnail"));
                }
                try {
                    if (data.getPriority() != null) {
                        priority = data.getPriority();
                    } else {
                        priority = cursor.getString(cursor.getColumnIndex("priority"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (data.getStoryRssUrl() != null) {
                    storyRssUrl = data.getStoryRssUrl();
                } else {
                    storyRssUrl = cursor.getString(cursor.getColumnIndex("storyrssurl"));
                }
                try {
                    if (data.getPostExcerpt() != null) {
                        postExcerpt = data.getPostExcerpt();
                    } else {
                        postExcerpt = cursor.getString(cursor.getColumnIndex("post_excerpt"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (data.getEpoch() != null) {
                        epoch1 = data.getEpoch();
                    } else {
                        epoch1 = cursor.getString(cursor.getColumnIndex("epoch"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }
        return false;
    }

    /**
     * Identical in effect to UpdatePopularPost; insertCategoryData calls it for Shareworthy_Table.
     */
    public synchronized boolean updateShareWorthyPost(String table, String tableName, BaseListingDataEntity data, String url, String epoch) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {
            db.delete("Detail_Table"
                    , "ID=?", new String[]{String.valueOf(data.getId())});
            db.delete("Favourite_Table"
                    , "ID=?", new String[]{String.valueOf(data.getId())});

            cursor = db.rawQuery(String
                            .format("select * from %s where %s=? and %s=?", tableName, "mainType", "ID"),
                    new String[]{String.valueOf(table), String.valueOf(data.getId())});
            if (cursor != null && cursor.getCount() >= 1) {
                cursor.moveToFirst();
                String nsNewsType = null;
                String postContentType = null;
                String creationDate = null;
                String postTitle = null;
                String category = null;
                String postDate = null;
                String publishDate = null;
                String postImage = null;
                String postThumbnail = null;
                String priority = "1000";
                String storyRssUrl = null;
                String postExcerpt = null;
                String epoch1 = null;
                try {
                    if (data.getNSNewsType() != null) {
                        nsNewsType = data.getNSNewsType();
                    } else {
                        nsNewsType = cursor.getString(1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (data.getPostContentType() != null) {
                        postContentType = data.getPostContentType();
                    } else {
                        postContentType = cursor.getString(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data.getCreationDate() != null) {
                    creationDate = data.getCreationDate();
                } else {
                    creationDate = cursor.getString(cursor.getColumnIndex("creationdate"));
                }
                if (data.getPostTitle() != null) {
                    postTitle = data.getPostTitle();
                } else {
                    postTitle = cursor.getString(cursor.getColumnIndex("post_title"));
                }
                if (data.getCategory() != null) {
                    category = data.getCategory();
                } else {
                    category = cursor.getString(cursor.getColumnIndex("category"));
                }
                if (data.getPostDate() != null) {
                    postDate = data.getPostDate();
                } else {
                    postDate = cursor.getString(cursor.getColumnIndex("post_date"));
                }
                if (data.getPublishDate() != null) {
                    publishDate = data.getPublishDate();
                } else {
                    publishDate = cursor.getString(cursor.getColumnIndex("publish_date"));
                }
                if (data.getPostImage() != null) {
                    postImage = data.getPostImage();
                } else {
                    postImage = cursor.getString(cursor.getColumnIndex("post_image"));
                }
                if (data.getPostThumbnail() != null) {
                    postThumbnail = data.getPostThumbnail();
                } else {
                    postThumbnail = cursor.getString(cursor.getColumnIndex("post_thumbnail"));
                }
                try {
                    if (data.getPriority() != null) {
                        priority = data.getPriority();
                    } else {
                        priority = cursor.getString(cursor.getColumnIndex("priority"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (data.getStoryRssUrl() != null) {
                    storyRssUrl = data.getStoryRssUrl();
                } else {
                    storyRssUrl = cursor.getString(cursor.getColumnIndex("storyrssurl"));
                }
                try {
                    if (data.getPostExcerpt() != null) {
                        postExcerpt = data.getPostExcerpt();
                    } else {
                        postExcerpt = cursor.getString(cursor.getColumnIndex("post_excerpt"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (data.getEpoch() != null) {
                        epoch1 = data.getEpoch();
                    } else {
                        epoch1 = cursor.getString(cursor.getColumnIndex("epoch"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }
        return false;
    }

    /**
     * Identical in effect to UpdatePopularPost; insertCategoryData calls it for ThisIsNow_Table.
     */
    public synchronized boolean updateThisIsNowPost(String table, String tableName, BaseListingDataEntity data, String url, String epoch) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {
            db.delete("Detail_Table"
                    , "ID=?", new String[]{String.valueOf(data.getId())});
            db.delete("Favourite_Table"
                    , "ID=?", new String[]{String.valueOf(data.getId())});

            cursor = db.rawQuery(String
                            .format("select * from %s where %s=? and %s=?", tableName, "mainType", "ID"),
                    new String[]{String.valueOf(table), String.valueOf(data.getId())});
            if (cursor != null && cursor.getCount() >= 1) {
                cursor.moveToFirst();
                String nsNewsType = null;
                String postContentType = null;
                String creationDate = null;
                String postTitle = null;
                String category = null;
                String postDate = null;
                String publishDate = null;
                String postImage = null;
                String postThumbnail = null;
                String priority = "1000";
                String storyRssUrl = null;
                String postExcerpt = null;
                String epoch1 = null;
                try {
                    if (data.getNSNewsType() != null) {
                        nsNewsType = data.getNSNewsType();
                    } else {
                        nsNewsType = cursor.getString(1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (data.getPostContentType() != null) {
                        postContentType = data.getPostContentType();
                    } else {
                        postContentType = cursor.getString(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data.getCreationDate() != null) {
                    creationDate = data.getCreationDate();
                } else {
                    creationDate = cursor.getString(cursor.getColumnIndex("creationdate"));
                }
                if (data.getPostTitle() != null) {
                    postTitle = data.getPostTitle();
                } else {
                    postTitle = cursor.getString(cursor.getColumnIndex("post_title"));
                }
                if (data.getCategory() != null) {
                    category = data.getCategory();
                } else {
                    category = cursor.getString(cursor.getColumnIndex("category"));
                }
                if (data.getPostDate() != null) {
                    postDate = data.getPostDate();
                } else {
                    postDate = cursor.getString(cursor.getColumnIndex("post_date"));
                }
                if (data.getPublishDate() != null) {
                    publishDate = data.getPublishDate();
                } else {
                    publishDate = cursor.getString(cursor.getColumnIndex("publish_date"));
                }
                if (data.getPostImage() != null) {
                    postImage = data.getPostImage();
                } else {
                    postImage = cursor.getString(cursor.getColumnIndex("post_image"));
                }
                if (data.getPostThumbnail() != null) {
                    postThumbnail = data.getPostThumbnail();
                } else {
                    postThumbnail = cursor.getString(cursor.getColumnIndex("post_thumbnail"));
                }
                try {
                    if (data.getPriority() != null) {
                        priority = data.getPriority();
                    } else {
                        priority = cursor.getString(cursor.getColumnIndex("priority"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (data.getStoryRssUrl() != null) {
                    storyRssUrl = data.getStoryRssUrl();
                } else {
                    storyRssUrl = cursor.getString(cursor.getColumnIndex("storyrssurl"));
                }
                try {
                    if (data.getPostExcerpt() != null) {
                        postExcerpt = data.getPostExcerpt();
                    } else {
                        postExcerpt = cursor.getString(cursor.getColumnIndex("post_excerpt"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (data.getEpoch() != null) {
                        epoch1 = data.getEpoch();
                    } else {
                        epoch1 = cursor.getString(cursor.getColumnIndex("epoch"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }
        return false;
    }

    /**
     * Upserts one listing row keyed by mainType table and the story ID. When the row exists, each
     * field keeps the incoming value if non-null and otherwise the stored one, and the row is
     * updated in place; otherwise the entity is inserted as is. insertCategoryData calls it once
     * per item of the main data list, with tableName set to Node_Table.
     */
    public synchronized void insertCategoryDataList(String table, String tableName, BaseListingDataEntity data, String url, String epoch) {
        Cursor cursor = null;
        SQLiteDatabase db = getDatabase();
        try {
            cursor = db.rawQuery(String
                            .format("select * from %s where %s=? and %s=?", tableName, "mainType", "ID"),
                    new String[]{String.valueOf(table), String.valueOf(data.getId())});
            if (cursor != null && cursor.getCount() >= 1) {
                cursor.moveToFirst();
                String nsNewsType = null;
                String postContentType = null;
                String creationDate = null;
                String postTitle = null;
                String category = null;
                String postDate = null;
                String publishDate = null;
                String postImage = null;
                String postThumbnail = null;
                String priority = "1000";
                String storyRssUrl = null;
                String postExcerpt = null;
                String epoch1 = null;
                String firstName = null;
                String lastName = null;
                try {
                    if (data.getNSNewsType() != null) {
                        nsNewsType = data.getNSNewsType();
                    } else {
                        // Positions 1 and 3 hold NS_NewsType and post_content_type, matching the
                        // read order in getCategorydata.
                        nsNewsType = cursor.getString(1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (data.getPostContentType() != null) {
                        postContentType = data.getPostContentType();
                    } else {
                        postContentType = cursor.getString(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data.getCreationDate() != null) {
                    creationDate = data.getCreationDate();
                } else {
                    creationDate = cursor.getString(cursor.getColumnIndex("creationdate"));
                }
                if (data.getPostTitle() != null) {
                    postTitle = data.getPostTitle();
                } else {
                    postTitle = cursor.getString(cursor.getColumnIndex("post_title"));
                }
                if (data.getCategory() != null) {
                    category = data.getCategory();
                } else {
                    category = cursor.getString(cursor.getColumnIndex("category"));
                }
                if (data.getPostDate() != null) {
                    postDate = data.getPostDate();
                } else {
                    postDate = cursor.getString(cursor.getColumnIndex("post_date"));
                }
                if (data.getPublishDate() != null) {
                    publishDate = data.getPublishDate();
                } else {
                    publishDate = cursor.getString(cursor.getColumnIndex("publish_date"));
                }
                if (data.getPostImage() != null) {
                    postImage = data.getPostImage();
                } else {
                    postImage = cursor.getString(cursor.getColumnIndex("post_image"));
                }
                if (data.getPostThumbnail() != null) {
                    postThumbnail = data.getPostThumbnail();
                } else {
                    postThumbnail = cursor.getString(cursor.getColumnIndex("post_thumbnail"));
                }
                try {
                    if (data.getPriority() != null) {
                        priority = data.getPriority();
                    } else {
                        priority = cursor.getString(cursor.getColumnIndex("priority"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null stored priority becomes 1000 in the update path only; the insert path
                // below stores whatever the entity carries, including null.
                if (priority == null) {
                    priority = "1000";
                }
                if (data.getStoryRssUrl() != null) {
                    storyRssUrl = data.getStoryRssUrl();
                } else {
                    storyRssUrl = cursor.getString(cursor.getColumnIndex("storyrssurl"));
                }
                try {
                    if (data.getPostExcerpt() != null) {
                        postExcerpt = data.getPostExcerpt();
                    } else {
                        postExcerpt = cursor.getString(cursor.getColumnIndex("post_excerpt"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (data.getFirstName() != null) {
                        firstName = data.getFirstName();
                    } else {
                        firstName = cursor.getString(cursor.getColumnIndex("firstname"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (data.getLastName() != null) {
                        lastName = data.getLastName();
                    } else {
                        lastName = cursor.getString(cursor.getColumnIndex("lastname"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (data.getEpoch() != null) {
                        epoch1 = data.getEpoch();
                    } else {
                        epoch1 = cursor.getString(cursor.getColumnIndex("epoch"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // In the update, the url argument is stored as storysection and epoch as
                // dimension, while the merged epoch1 fills the epoch column. The where clause uses
                // the same mainType and ID as the lookup, so only the matched rows change.
                db.update(tableName, createContentValuesStoryHome(table, nsNewsType, data.getId(),
                                postContentType, creationDate, postTitle, postExcerpt, category,
                                postDate, publishDate, postImage,
                                postThumbnail, priority, storyRssUrl, url, epoch,
                                storyRssUrl, epoch1, firstName, lastName, data.getCategoryId(), data.getMainEpoch(), data.getPostUrl()),
                        "mainType=? and ID=?", new String[]{String.valueOf(table), String.valueOf(data.getId())});

                // Returning here skips the insert, and the finally block still closes the cursor.
                return;
            }


            // New rows take storysection from the entity and the epoch argument as dimension, so
            // the two paths fill storysection differently.
            db.insert(tableName, null,
                    createContentValuesStoryHome(table, data.getNSNewsType(), data.getId(), data.getPostContentType(), data.getCreationDate(), data.getPostTitle(), data.getPostExcerpt(), data.getCategory(),
                            data.getPostDate(), data.getPublishDate(), data.getPostImage(),
                            data.getPostThumbnail(), data.getPriority(), data.getStoryRssUrl(), data.getStorySection(), epoch, data.getStoryRssUrl(), data.getEpoch(), data.getFirstName(), data.getLastName(), data.getCategoryId(), data.getMainEpoch(), data.getPostUrl()));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * Rebuilds the home cache and returns it as read back from the database. A null entity or an
     * empty data list returns null with nothing touched. Otherwise Node_Table is cleared, a worker
     * thread writes Dimension_Table and the Home listings, and the caller waits for it before
     * reading back. A non-null entity whose list is null still clears Node_Table, then writes
     * nothing and returns null.
     */
    public MainHomeEntity updateHomeData(MainHomeEntity mainHomeEntity) {
        MainHomeEntity mainHomeEntity1 = null;
        if (mainHomeEntity == null || (mainHomeEntity != null && mainHomeEntity.getMainHomeDataList() != null && mainHomeEntity.getMainHomeDataList().size() == 0)) {
            return null;
        }
        final SQLiteDatabase db = getDatabase();
        // deleteAllData runs on the calling thread before the worker starts, so Node_Table is
        // empty when the Home stories are inserted.
        deleteAllData(db);
        if (mainHomeEntity != null && mainHomeEntity.getMainHomeDataList() != null) {
            final ArrayList<MainHomeDataEntity> mainHomeEntityList = mainHomeEntity.getMainHomeDataList();
            try {
                // The worker calls synchronized methods such as insertIntoHome on this manager.
                // Because updateHomeData itself is not synchronized, the caller holds no lock
                // during join. If it were synchronized, the caller would wait on a thread that is
                // itself waiting for the caller's lock.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        // Dimension_Table is rebuilt from every entry, but listings are written
                        // only for entries whose dimension is Home.
                        insertIntoDimention(mainHomeEntityList, db);

                        for (int i = 0; i < mainHomeEntityList.size(); i++) {
                            MainHomeDataEntity mainHomeDataEntity = mainHomeEntityList.get(i);
                            // Spaces are removed before the comparison, so a dimension of "Home "
                            // still matches. The spaceless name is passed to insertIntoHome, which
                            // uses it for both mainType and dimension.
                            String table = mainHomeDataEntity.getDimension().replace(" ", "");
                            if (table != null && !table.equals("") && !table.equalsIgnoreCase("")) {
                                if (table.equalsIgnoreCase("Home")) {
                                    insertIntoHome(mainHomeEntityList.get(i).getBaseListingEntityList(), db, table, mainHomeEntityList.get(i).getEpoch());

                                }
                            }
                        }
                    }
                };
                thread.start();
                // join blocks until the worker finishes, so the read below sees its writes. An
                // interrupt while waiting is caught, and the method then returns null.
                thread.join();
                // The result comes from getFullHomeDataFromDB, so the returned entity reflects
                // what the tables now hold, not the input object.
                mainHomeEntity1 = getFullHomeDataFromDB();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mainHomeEntity1;
    }

    /**
     * Reads the home layout back. Every Dimension_Table row becomes an entry, and the first entry
     * whose dimension is Home gets its widgets, highest position first. Each widget's
     * Widgets_Nodes_Table stories, newest creationdate first, go into a map keyed by widget key.
     * An exception is printed, and the entries gathered so far are still returned.
     */
    public synchronized MainHomeEntity getFullHomeDataFromDB() {
        ArrayList<MainHomeDataEntity> mainHomeDataList = new ArrayList<>();
        MainHomeEntity mainHomeEntity = new MainHomeEntity();
        MainHomeDataEntity mainHomeDataEntity;
        mainHomeDataEntity = null;
        SQLiteDatabase db = getDatabase();
        Cursor cursor;
        cursor = null;
        try {
            cursor = db.rawQuery(String.format("select * from %s ", "Dimension_Table"), null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
            }
            while (!cursor.isAfterLast()) {
                mainHomeDataEntity = new MainHomeDataEntity();
                // Dimension_Table is read by position: 0 as dimension, 1 as story section and 2 as
                // RSS URL.
                mainHomeDataEntity.setDimension(cursor.getString(0));
                mainHomeDataEntity.setStorySection(cursor.getString(1));
                mainHomeDataEntity.setRssUrl(cursor.getString(2));
                mainHomeDataList.add(mainHomeDataEntity);
                cursor.moveToNext();
            }
            cursor.close();

            for (int i = 0; i < mainHomeDataList.size(); i++) {
                mainHomeDataEntity = mainHomeDataList.get(i);
                BaseListingEntity baseListingEntity = new BaseListingEntity();
                HashMap<String, ArrayList<BaseListingDataEntity>> hashMapDatalist = new HashMap<String, ArrayList<BaseListingDataEntity>>();
                ArrayList<Widgets> widgetmapdatalist = new ArrayList<Widgets>();
                if (mainHomeDataEntity.getDimension().equalsIgnoreCase("Home")) {

                    cursor = db.rawQuery(String.format("select * from %s order by %s DESC", "Widgets_Table", "position"), null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                    }
                    while (!cursor.isAfterLast()) {
                        Widgets widgets = new Widgets();
                        // Widgets_Table positions 0 to 4 are read as key, type, title, position
                        // and show-title flag.
                        widgets.setKey(cursor.getString(0));
                        widgets.setType(cursor.getString(1));
                        widgets.setTitle(cursor.getString(2));
                        widgets.setPosition(cursor.getString(3));
                        widgets.setShowTitle(cursor.getString(4));
                        widgetmapdatalist.add(widgets);
                        cursor.moveToNext();
                    }
                    baseListingEntity.setWidgetsList(widgetmapdatalist);
                    cursor.close();

                    if (baseListingEntity.getWidgetsList() != null && baseListingEntity.getWidgetsList().size() > 0) {
                        ArrayList<Widgets> arrayList = baseListingEntity.getWidgetsList();
                        for (int j = 0; j < arrayList.size(); j++) {
                            String keyName = arrayList.get(j).getKey();
                            // One query runs per widget; a widget with no stored stories maps to
                            // an empty list rather than being left out of the map.
                            cursor = db.rawQuery(String.format("select * from %s where %s=? order by %s DESC", "Widgets_Nodes_Table", "node_name", "creationdate"), new String[]{String.valueOf(keyName)});
                            if (cursor != null && cursor.getCount() > 0) {
                                cursor.moveToFirst();
                            }
                            ArrayList<BaseListingDataEntity> arrayList1 = new ArrayList<>();
                            while (!cursor.isAfterLast()) {
                                BaseListingDataEntity baseListingDataEntity = new BaseListingDataEntity();
                                baseListingDataEntity.setNSNewsType(cursor.getString(1));
                                baseListingDataEntity.setId(cursor.getString(2));
                                baseListingDataEntity.setPostContentType(cursor.getString(3));
                                baseListingDataEntity.setCreationDate(cursor.getString(4));
                                baseListingDataEntity.setPostTitle(cursor.getString(5));
                                baseListingDataEntity.setPostExcerpt(cursor.getString(6));
                                baseListingDataEntity.setCategory(cursor.getString(7));
                                baseListingDataEntity.setPostDate(cursor.getString(8));
                                baseListingDataEntity.setPublishDate(cursor.getString(9));
                                baseListingDataEntity.setPostImage(cursor.getString(10));
                                baseListingDataEntity.setPostThumbnail(cursor.getString(11));
                                baseListingDataEntity.setPriority(cursor.getString(12));
                                baseListingDataEntity.setStoryRssUrl(cursor.getString(13));
                                baseListingDataEntity.setStorySection(cursor.getString(14));
                                baseListingDataEntity.setDimension(cursor.getString(15));
                                baseListingDataEntity.setRssUrl(cursor.getString(16));
                                baseListingDataEntity.setEpoch(cursor.getString(17));

                                // Position 20 is read as main epoch and 21 as category ID, and
                                // positions 18 and 19 are skipped; positions 22 to 25 are read as
                                // node name, show-title, image count and post URL.
                                baseListingDataEntity.setCategoryId(cursor.getString(21));
                                baseListingDataEntity.setMainEpoch(cursor.getString(20));

                                baseListingDataEntity.setNodeName(cursor.getString(22));
                                baseListingDataEntity.setShowTitle(cursor.getString(23));
                                baseListingDataEntity.setImageCount(cursor.getString(24));
                                baseListingDataEntity.setPostUrl(cursor.getString(25));
                                arrayList1.add(baseListingDataEntity);
                                cursor.moveToNext();
                            }
                            cursor.close();
                            // Two widgets with the same key run the same query and share one map
                            // entry.
                            hashMapDatalist.put(keyName, arrayList1);
                        }


                        baseListingEntity.setHashMapDatalist(hashMapDatalist);
                    }

                    // Only the home dimension receives its listing data
                    mainHomeDataEntity.setBaseListingEntityList(baseListingEntity);
                    // Only the first Home entry is filled; any entries after it, including another
                    // Home, are returned without listings.
                    break;
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        mainHomeEntity.setMainHomeDataList(mainHomeDataList);

        return mainHomeEntity;
    }

    /**
     * Replaces Dimension_Table with the given entries in list order. Entries whose dimension is
     * empty after removing spaces are skipped. For a dimension such as "Top Stories" the check
     * uses "TopStories", but the stored value keeps the space.
     */
    public void insertIntoDimention(ArrayList<MainHomeDataEntity> arrayList, SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(String
                    .format("select * from %s ", "Dimension_Table"), null);
            // The count check only avoids an empty delete; deleting from an empty table would give
            // the same result.
            if (cursor != null && cursor.getCount() >= 1) {
                db.delete("Dimension_Table", null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }
        ContentValues contentValues = null;
        for (int i = 0; i < arrayList.size(); i++) {
            MainHomeDataEntity mainHomeDataEntity = arrayList.get(i);
            String table = mainHomeDataEntity.getDimension().replace(" ", "");
            if (table == null || table.equals("") || table.equalsIgnoreCase("")) {
                continue;
            } else {
                contentValues = new ContentValues();
                contentValues.put("storysection", mainHomeDataEntity.getStorySection());
                contentValues.put("dimension", mainHomeDataEntity.getDimension());
                contentValues.put("RssUrl", mainHomeDataEntity.getRssUrl());
                db.insert("Dimension_Table", null,
                        contentValues);
            }
        }
    }

    /**
     * Writes one Home section in order: its stories into Node_Table, its widgets into
     * Widgets_Table, each widget's stories into Widgets_Nodes_Table, and then its updated and
     * deleted posts. table is used for mainType after spaces are removed, and as the dimension
     * column. An exception thrown in these steps skips the rest and is printed.
     */
    public synchronized void insertIntoHome(BaseListingEntity baseListingEntity, SQLiteDatabase db, String table,
                                            String epoch) {
        ContentValues contentValues;
        Cursor cursor = null;

        try {

            String mainType = table.replace(" ", "");
            if (baseListingEntity != null && baseListingEntity.getDataList() != null) {
                for (int i = 0; i < baseListingEntity.getDataList().size(); i++) {
                    // Each story is inserted into Node_Table. When called from updateHomeData,
                    // that table has just been cleared, so the Home list is rebuilt from scratch
                    // rather than merged.
                    UpdateDataListById(mainType, baseListingEntity.getDataList().get(i), false, table, epoch);

                }
            }
            if (baseListingEntity != null && baseListingEntity.getWidgetsList() != null) {
                ArrayList<Widgets> arrayList1 = baseListingEntity.getWidgetsList();
                try {
                    // Widgets_Table is emptied whenever a widget list is present, even an empty
                    // one, so an empty list removes all widgets.
                    cursor = db.rawQuery(String
                            .format("select * from %s ", "Widgets_Table"), null);
                    if (cursor != null && cursor.getCount() >= 1) {
                        db.delete("Widgets_Table", null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                }

                for (int i = 0; i < arrayList1.size(); i++) {
                    Widgets widgets = arrayList1.get(i);
                    ContentValues cvs = new ContentValues();
                    cvs.put("key", widgets.getKey());
                    cvs.put("title", widgets.getTitle());
                    cvs.put("position", widgets.getPosition());
                    cvs.put("type", widgets.getType());
                    cvs.put("show_titile", widgets.isShow_title());
                    db.insert("Widgets_Table", null, cvs);
                }
            }


            if (baseListingEntity != null && baseListingEntity.getWidgetsList() != null) {

                try {
                    // Widgets_Nodes_Table is likewise emptied whenever a widget list exists. If
                    // the story map is then missing or empty, the table stays empty.
                    cursor = db.rawQuery(String
                            .format("select * from %s ", "Widgets_Nodes_Table"), null);
                    if (cursor != null && cursor.getCount() >= 1) {
                        db.delete("Widgets_Nodes_Table", null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                }
                if (baseListingEntity.getHashMapDatalist() != null && baseListingEntity.getHashMapDatalist().size() > 0) {
                    if (baseListingEntity != null && baseListingEntity.getWidgetsList() != null) {
                        ArrayList<Widgets> arrayListWidgets = baseListingEntity.getWidgetsList();
                        HashMap<String, ArrayList<BaseListingDataEntity>> hashMapDatalist = baseListingEntity.getHashMapDatalist();
                        for (int j = 0; j < arrayListWidgets.size(); j++) {
                            // Only widgets whose key appears in the map get rows; map entries with
                            // no matching widget are not stored.
                            if (hashMapDatalist.containsKey(arrayListWidgets.get(j).getKey())) {
                                ArrayList<BaseListingDataEntity> arrayListdata = hashMapDatalist.get(arrayListWidgets.get(j).getKey());
                                for (int k = 0; k < arrayListdata.size(); k++) {
                                    BaseListingDataEntity baseDataEntity = arrayListdata.get(k);
                                    contentValues = createContentValuesForAllNodes(mainType, baseDataEntity.getNSNewsType(), baseDataEntity.getId(), baseDataEntity.getPostContentType(), baseDataEntity.getCreationDate(), baseDataEntity.getPostTitle(), baseDataEntity.getPostExcerpt(), baseDataEntity.getCategory(),
                                            baseDataEntity.getPostDate(), baseDataEntity.getPublishDate(), baseDataEntity.getPostImage(),
                                            baseDataEntity.getPostThumbnail(), baseDataEntity.getPriority(), baseDataEntity.getStoryRssUrl(), baseDataEntity.getStorySection(), table, baseDataEntity.getStoryRssUrl(), baseDataEntity.getEpoch(), "null", "null", baseDataEntity.getCategoryId(), baseDataEntity.getMainEpoch(), baseDataEntity.getNodeName(), arrayListWidgets.get(j).isShow_title(), baseDataEntity.getImageCount(), baseDataEntity.getPostUrl());
                                    db.insert("Widgets_Nodes_Table", null,
                                            contentValues);

                                }
                            }
                        }
                    }
                }
            }
            if (baseListingEntity != null && baseListingEntity.getUpdatedPostList() != null) {
                for (int i = 0; i < baseListingEntity.getUpdatedPostList().size(); i++) {
                    BaseListingDataEntity baseListingDataEntity = baseListingEntity.getUpdatedPostList().get(i);
                    Boolean isavailable = false;

                    // The story is looked for in Node_Table, then Popular, Sponsor, Shareworthy
                    // and ThisIsNow, stopping at the first that holds it under this mainType. Each
                    // attempt deletes the story's detail and favourite rows, so those rows are
                    // removed even when no table matches.
                    isavailable = UpdateDetailStoryById(mainType, "Node_Table", baseListingDataEntity, table, table);
                    if (!isavailable) {
                        isavailable = UpdatePopularPost(mainType, "Popular_Table", baseListingDataEntity, table, table);
                    }
                    if (!isavailable) {
                        isavailable = UpdatePopularPost(mainType, "Sponsor_Table", baseListingDataEntity, table, table);
                    }
                    if (!isavailable) {
                        isavailable = UpdatePopularPost(mainType, "Shareworthy_Table", baseListingDataEntity, table, table);
                    }
                    if (!isavailable) {
                        UpdatePopularPost(mainType, "ThisIsNow_Table", baseListingDataEntity, table, table);
                    }
                }
            }
            if (baseListingEntity != null && baseListingEntity.getDeletedPostList() != null) {
                for (int i = 0; i < baseListingEntity.getDeletedPostList().size(); i++) {
                    BaseListingDataEntity baseListingDataEntity = baseListingEntity.getDeletedPostList().get(i);
                    boolean isdeleted = false;
                    // Deletions use the same search order: the first table holding the story under
                    // this mainType loses that row and the chain stops. If no table holds it, only
                    // the detail and favourite rows are removed.
                    isdeleted = deleteDataStoryById(mainType, "Node_Table", baseListingDataEntity, table, table);
                    if (!isdeleted) {
                        isdeleted = deleteDataStoryById(mainType, "Popular_Table", baseListingDataEntity, table, table);
                    }
                    if (!isdeleted) {
                        isdeleted = deleteDataStoryById(mainType, "Sponsor_Table", baseListingDataEntity, table, table);
                    }
                    if (!isdeleted) {
                        isdeleted = deleteDataStoryById(mainType, "Shareworthy_Table", baseListingDataEntity, table, table);
                    }
                    if (!isdeleted) {
                        deleteDataStoryById(mainType, "ThisIsNow_Table", baseListingDataEntity, table, table);
                    }
                }
            }


        } catch (
                Exception e
                )

        {
            e.printStackTrace();
        }


    }

    /**
     * Clears Node_Table after collecting its post_image URLs. Those images are evicted from the
     * image loader caches on a separate thread that is not waited for, so the table may already be
     * empty while eviction is still running. Only Node_Table is cleared; the other listing tables
     * keep their rows.
     */
    private void deleteAllData(SQLiteDatabase db) {
        Cursor cursor = null;
        String rtable = "Node_Table";
        try {
            cursor = db.rawQuery(String
                    .format("select %s from %s", "post_image", rtable), null);


            if (cursor != null && cursor.getCount() >= 1) {


                //Delete Images from Disk and Memory
                cursor.moveToFirst();
                // The list is filled completely before the thread starts and is not touched
                // afterwards by this method.
                final ArrayList<String> images = new ArrayList<String>();
                while (!cursor.isAfterLast()) {
                    try {
                        if (cursor.getString(0) != null) {
                            images.add(cursor.getString(0));
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    cursor.moveToNext();
                }
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        deleteImages(images);
                    }
                };
                thread.start();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.e("TAG", "TAG" + "8");
        // The delete runs even if reading the images failed, so a cursor error does not stop the
        // table from being cleared.
        db.delete(rtable, null, null);

    }

    /**
     * For each URL, the disc cache file is looked up, the memory cache entry is removed through
     * both the cache object and MemoryCacheUtil, and the file is deleted if present. An empty list
     * returns before the image loader is touched.
     */
    private void deleteImages(ArrayList<String> images) {
        if (images.isEmpty()) {
            return;
        }
        MemoryCacheAware memoryCache = ImageLoader.getInstance().getMemoryCache();
        for (int i = 0; i < images.size(); i++) {
            File file = ImageLoader.getInstance().getDiscCache().get(images.get(i));
            memoryCache.remove(images.get(i));
            MemoryCacheUtil.removeFromCache(images.get(i), ImageLoader.getInstance().getMemoryCache());
            if (file.exists()) {
                file.delete();
            }
        }


    }

    /**
     * Loads everything stored for one section: the Node, Popular, Shareworthy, ThisIsNow and
     * Sponsor rows whose mainType equals table, each list newest creationdate first. Errors are
     * not caught here, so a failing query reaches the caller. A section with no rows yields five
     * empty lists.
     */
    public synchronized BaseListingEntity getCategorydata(String table) {
        BaseListingEntity baseListingEntity = new BaseListingEntity();
        ArrayList<BaseListingDataEntity> data = new ArrayList<BaseListingDataEntity>();
        ArrayList<BaseListingDataEntity> popularData = new ArrayList<BaseListingDataEntity>();
        ArrayList<BaseListingDataEntity> shareWorthyData = new ArrayList<BaseListingDataEntity>();
        ArrayList<BaseListingDataEntity> thisIsNowData = new ArrayList<BaseListingDataEntity>();
        ArrayList<BaseListingDataEntity> sponseredData = new ArrayList<BaseListingDataEntity>();
        BaseListingDataEntity baseListingDataEntity;
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        String query = String.format(
                "select * from %s where %s=? order by %s DESC ", "Node_Table", "mainType", "creationdate");
        cursor = db.rawQuery(query, new String[]{String.valueOf(table)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        while (!cursor.isAfterLast()) {
            baseListingDataEntity = new BaseListingDataEntity();
            // Node_Table positions: 1 NS_NewsType, 2 ID, 3 content type, 4 creationdate, 5 title,
            // 6 excerpt, 7 category, 8 post date, 9 publish date, 10 image, 11 thumbnail, 12
            // priority, 13 story RSS URL, 14 section, 15 dimension, 16 RSS URL, 17 epoch, 18 and
            // 19 names, 20 main epoch, 21 category ID, 22 post URL.
            baseListingDataEntity.setNSNewsType(cursor.getString(1));
            baseListingDataEntity.setId(cursor.getString(2));
            baseListingDataEntity.setPostContentType(cursor.getString(3));
            baseListingDataEntity.setCreationDate(cursor.getString(4));
            baseListingDataEntity.setPostTitle(cursor.getString(5));
            baseListingDataEntity.setPostExcerpt(cursor.getString(6));
            baseListingDataEntity.setCategory(cursor.getString(7));
            baseListingDataEntity.setPostDate(cursor.getString(8));
            baseListingDataEntity.setPublishDate(cursor.getString(9));
            baseListingDataEntity.setPostImage(cursor.getString(10));
            baseListingDataEntity.setPostThumbnail(cursor.getString(11));
            baseListingDataEntity.setPriority(cursor.getString(12));
            baseListingDataEntity.setStoryRssUrl(cursor.getString(13));
            baseListingDataEntity.setStorySection(cursor.getString(14));
            baseListingDataEntity.setDimension(cursor.getString(15));
            baseListingDataEntity.setRssUrl(cursor.getString(16));
            baseListingDataEntity.setEpoch(cursor.getString(17));
            baseListingDataEntity.setFirstName(cursor.getString(18));
            baseListingDataEntity.setLastName(cursor.getString(19));
            baseListingDataEntity.setCategoryId(cursor.getString(21));
            baseListingDataEntity.setMainEpoch(cursor.getString(20));
            baseListingDataEntity.setPostUrl(cursor.getString(22));
            data.add(baseListingDataEntity);
            cursor.moveToNext();

        }
        baseListingEntity.setDataList(data);
        cursor.close();


        cursor = db.rawQuery(String.format(
                "select * from %s where %s=? order by %s DESC ", "Popular_Table", "mainType", "creationdate"), new String[]{String.valueOf(table)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        while (!cursor.isAfterLast()) {
            baseListingDataEntity = new BaseListingDataEntity();
            // Popular, Shareworthy and ThisIsNow rows are read through position 16, plus main
            // epoch at 20. Their epoch, names, category ID and post URL stay unset on the entity.
            baseListingDataEntity.setNSNewsType(cursor.getString(1));
            baseListingDataEntity.setId(cursor.getString(2));

            baseListingDataEntity.setPostContentType(cursor.getString(3));
            baseListingDataEntity.setCreationDate(cursor.getString(4));
            baseListingDataEntity.setPostTitle(cursor.getString(5));

            baseListingDataEntity.setPostExcerpt(cursor.getString(6));
            baseListingDataEntity.setCategory(cursor.getString(7));
            baseListingDataEntity.setPostDate(cursor.getString(8));
            baseListingDataEntity.setPublishDate(cursor.getString(9));
            baseListingDataEntity.setPostImage(cursor.getString(10));
            baseListingDataEntity.setPostThumbnail(cursor.getString(11));
            baseListingDataEntity.setPriority(cursor.getString(12));
            baseListingDataEntity.setStoryRssUrl(cursor.getString(13));
            baseListingDataEntity.setStorySection(cursor.getString(14));
            baseListingDataEntity.setDimension(cursor.getString(15));
            baseListingDataEntity.setRssUrl(cursor.getString(16));
            baseListingDataEntity.setMainEpoch(cursor.getString(20));

            popularData.add(baseListingDataEntity);
            cursor.moveToNext();

        }
        baseListingEntity.setPopularPostList(popularData);
        cursor.close();

        cursor = db.rawQuery(String.format(
                "select * from %s where %s=? order by %s DESC ", "Shareworthy_Table", "mainType", "creationdate"), new String[]{String.valueOf(table)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        while (!cursor.isAfterLast()) {
            baseListingDataEntity = new BaseListingDataEntity();
            baseListingDataEntity.setNSNewsType(cursor.getString(1));
            baseListingDataEntity.setId(cursor.getString(2));
            baseListingDataEntity.setPostContentType(cursor.getString(3));
            baseListingDataEntity.setCreationDate(cursor.getString(4));
            baseListingDataEntity.setPostTitle(cursor.getString(5));
            baseListingDataEntity.setPostExcerpt(cursor.getString(6));
            baseListingDataEntity.setCategory(cursor.getString(7));
            baseListingDataEntity.setPostDate(cursor.getString(8));
            baseListingDataEntity.setPublishDate(cursor.getString(9));
            baseListingDataEntity.setPostImage(cursor.getString(10));
            baseListingDataEntity.setPostThumbnail(cursor.getString(11));
            baseListingDataEntity.setPriority(cursor.getString(12));
            baseListingDataEntity.setStoryRssUrl(cursor.getString(13));
            baseListingDataEntity.setStorySection(cursor.getString(14));
            baseListingDataEntity.setDimension(cursor.getString(15));
            baseListingDataEntity.setRssUrl(cursor.getString(16));
            baseListingDataEntity.setMainEpoch(cursor.getString(20));
            shareWorthyData.add(baseListingDataEntity);
            cursor.moveToNext();

        }
        baseListingEntity.setShareworthyList(shareWorthyData);
        cursor.close();


        cursor = db.rawQuery(String.format(
                "select * from %s where %s=? order by %s DESC ", "ThisIsNow_Table", "mainType", "creationdate"), new String[]{String.valueOf(table)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        while (!cursor.isAfterLast()) {
            baseListingDataEntity = new BaseListingDataEntity();
            baseListingDataEntity.setNSNewsType(cursor.getString(1));
            baseListingDataEntity.setId(cursor.getString(2));
            baseListingDataEntity.setPostContentType(cursor.getString(3));
            baseListingDataEntity.setCreationDate(cursor.getString(4));
            baseListingDataEntity.setPostTitle(cursor.getString(5));
            baseListingDataEntity.setPostExcerpt(cursor.getString(6));
            baseListingDataEntity.setCategory(cursor.getString(7));
            baseListingDataEntity.setPostDate(cursor.getString(8));
            baseListingDataEntity.setPublishDate(cursor.getString(9));
            baseListingDataEntity.setPostImage(cursor.getString(10));
            baseListingDataEntity.setPostThumbnail(cursor.getString(11));
            baseListingDataEntity.setPriority(cursor.getString(12));
            baseListingDataEntity.setStoryRssUrl(cursor.getString(13));
            baseListingDataEntity.setStorySection(cursor.getString(14));
            baseListingDataEntity.setDimension(cursor.getString(15));
            baseListingDataEntity.setRssUrl(cursor.getString(16));
            baseListingDataEntity.setMainEpoch(cursor.getString(20));
            thisIsNowData.add(baseListingDataEntity);
            cursor.moveToNext();

        }
        baseListingEntity.setThisIsNowList(thisIsNowData);
        cursor.close();

        cursor = db.rawQuery(String.format(
                "select * from %s where %s=? order by %s DESC ", "Sponsor_Table", "mainType", "creationdate"), new String[]{String.valueOf(table)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        while (!cursor.isAfterLast()) {
            baseListingDataEntity = new BaseListingDataEntity();
            baseListingDataEntity.setNSNewsType(cursor.getString(1));
            baseListingDataEntity.setId(cursor.getString(2));
            baseListingDataEntity.setPostContentType(cursor.getString(3));
            baseListingDataEntity.setCreationDate(cursor.getString(4));
            baseListingDataEntity.setPostTitle(cursor.getString(5));
            baseListingDataEntity.setPostExcerpt(cursor.getString(6));
            baseListingDataEntity.setCategory(cursor.getString(7));
            baseListingDataEntity.setPostDate(cursor.getString(8));
            baseListingDataEntity.setPublishDate(cursor.getString(9));
            baseListingDataEntity.setPostImage(cursor.getString(10));
            baseListingDataEntity.setPostThumbnail(cursor.getString(11));
            baseListingDataEntity.setPriority(cursor.getString(12));
            baseListingDataEntity.setStoryRssUrl(cursor.getString(13));
            // Sponsor_Table has its own layout: from position 14 on it is read as category ID,
            // sponsored image, sponsored link, section, dimension and RSS URL, with main epoch at
            // 23. Its positions must not be assumed to match the other tables.
            baseListingDataEntity.setCategoryId(cursor.getString(14));
            baseListingDataEntity.setSponseredImg(cursor.getString(15));
            baseListingDataEntity.setSponseredLink(cursor.getString(16));
            baseListingDataEntity.setStorySection(cursor.getString(17));
            baseListingDataEntity.setDimension(cursor.getString(18));
            baseListingDataEntity.setRssUrl(cursor.getString(19));
            baseListingDataEntity.setMainEpoch(cursor.getString(23));
            sponseredData.add(baseListingDataEntity);
            cursor.moveToNext();

        }
        baseListingEntity.setSponseredPostList(sponseredData);
        if (cursor != null) {
            cursor.close();
        }


        return baseListingEntity;


    }

    /**
     * Stores one section's API result. For the main list it first stamps every existing Node_Table
     * row of the section with the epoch of the first incoming item, then upserts each item. The
     * Popular, Shareworthy, ThisIsNow and Sponsor lists replace the section's rows outright: a
     * null list leaves that table alone, while an empty list clears it. Updated and deleted posts
     * are then resolved against the tables, using epoch with spaces removed as mainType.
     */
    public synchronized void insertCategoryData(String table, BaseListingEntity baseListingEntity, String epoch) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {

            if (baseListingEntity.getDataList() != null) {

                try {
                    db = getDatabase();
                    cursor = db.rawQuery(String
                                    .format("select * from %s where %s=?", "Node_Table", "mainType"),
                            new String[]{String.valueOf(table)});
                    if (cursor != null && cursor.getCount() >= 1) {
                        // If the section already has rows but the incoming list is empty, get(0)
                        // throws. The inner catch prints it, the stamping is skipped, and the
                        // upsert loop below does nothing.
                        BaseListingDataEntity baseListingDataEntity = baseListingEntity.getDataList().get(0);
                        cursor.moveToFirst();

                        while (!cursor.isAfterLast()) {


                            String nsNewsType = cursor.getString(1);
                            String postContentType = cursor.getString(3);
                            String creationDate = cursor.getString(4);
                            String postTitle = cursor.getString(5);
                            String category = cursor.getString(7);
                            String postDate = cursor.getString(8);
                            String publishDate = cursor.getString(9);
                            String postImage = cursor.getString(10);
                            String postThumbnail = cursor.getString(11);
                            String priority = cursor.getString(12);
                            String storyRssUrl = cursor.getString(13);
                            String postExcerpt = cursor.getString(6);
                            String storySection = cursor.getString(14);
                            String dimension = cursor.getString(15);
                            String rssUrl = cursor.getString(16);
                            // Only the epoch changes: every other column is written back from the
                            // stored row, except first and last name, which become empty strings.
                            // Example: three stored rows and an incoming first item with epoch E2
                            // leave all three rows with epoch E2.
                            String lastEpoch = baseListingDataEntity.getEpoch();
                            String categoryId = cursor.getString(21);
                            String mainEpoch = cursor.getString(20);
                            String postUrl = cursor.getString(22);

                            db.update("Node_Table", createContentValuesStoryHome(table, nsNewsType, cursor.getString(2),
                                            postContentType, creationDate, postTitle, postExcerpt, category,
                                            postDate, publishDate, postImage,
                                            postThumbnail, priority, storyRssUrl, storySection, dimension,
                                            rssUrl, lastEpoch, "", "", categoryId, mainEpoch, postUrl),
                                    "mainType=? and ID=?", new String[]{String.valueOf(table), String.valueOf(cursor.getString(2))});
                            cursor.moveToNext();
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                }

                // Each incoming item then goes through insertCategoryDataList, which updates a
                // matching row or inserts a new one, so rows no longer in the feed stay in
                // Node_Table.
                for (int i = 0; i < baseListingEntity.getDataList().size(); i++) {

                    insertCategoryDataList(table, "Node_Table",
                            baseListingEntity.getDataList().get(i), table, epoch);
                }
            }


            //popular table
            if (baseListingEntity.getPopularPostList() != null) {

                db = getDatabase();
                try {
                    cursor = db.rawQuery(String
                                    .format("select %s from %s where %s=?", "ID", "Popular_Table", "mainType"),
                            new String[]{String.valueOf(table)});
                    // Deleting all of the section's popular rows before inserting makes the table
                    // mirror the latest list. The same pattern follows for Shareworthy, ThisIsNow
                    // and Sponsor.
                    if (cursor != null && cursor.getCount() >= 1) {
                        db.delete("Popular_Table", "mainType=?", new String[]{String.valueOf(table)});
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                for (int i = 0; i < baseListingEntity.getPopularPostList().size(); i++) {
                    BaseListingDataEntity baseListingDataEntity = baseListingEntity.getPopularPostList().get(i);
                    // The epoch argument is stored as dimension and each item's own epoch as
                    // epoch, the same placement insertIntoNodeTable uses.
                    db.insert("Popular_Table", null,
                            createContentValuesStoryHome(table, baseListingDataEntity.getNSNewsType(), baseListingDataEntity.getId(),
                                    baseListingDataEntity.getPostContentType(), baseListingDataEntity.getCreationDate(),
                                    baseListingDataEntity.getPostTitle(), baseListingDataEntity.getPostExcerpt(), baseListingDataEntity.getCategory(),
                                    baseListingDataEntity.getPostDate(), baseListingDataEntity.getPublishDate(),
                                    baseListingDataEntity.getPostImage(), baseListingDataEntity.getPostThumbnail(),
                                    baseListingDataEntity.getPriority(), baseListingDataEntity.getStoryRssUrl(),
                                    baseListingDataEntity.getStorySection(), epoch, baseListingDataEntity.getStoryRssUrl(),
                                    baseListingDataEntity.getEpoch(), "", "", baseListingDataEntity.getCategoryId(),
                                    baseListingDataEntity.getMainEpoch(), baseListingDataEntity.getPostUrl())
                    );
                }
            }

            //share worthy story table
            if (baseListingEntity.getShareworthyList() != null) {

                db = getDatabase();
                try {
                    cursor = db.rawQuery(String
                                    .format("select %s from %s where %s=?", "ID", "Shareworthy_Table", "mainType"),
                            new String[]{String.valueOf(table)});
                    if (cursor != null && cursor.getCount() >= 1) {
                        db.delete("Shareworthy_Table", "mainType=?", new String[]{String.valueOf(table)});
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                }

                for (int i = 0; i < baseListingEntity.getShareworthyList().size(); i++) {

                    BaseListingDataEntity baseListingDataEntity = baseListingEntity.getShareworthyList().get(i);
                    db.insert("Shareworthy_Table", null,
                            createContentValuesStoryHome(table, baseListingDataEntity.getNSNewsType(),
                                    baseListingDataEntity.getId(), baseListingDataEntity.getPostContentType(),
                                    baseListingDataEntity.getCreationDate(), baseListingDataEntity.getPostTitle(),
                                    baseListingDataEntity.getPostExcerpt(), baseListingDataEntity.getCategory(),
                                    baseListingDataEntity.getPostDate(), baseListingDataEntity.getPublishDate(),
                                    baseListingDataEntity.getPostImage(), baseListingDataEntity.getPostThumbnail(),
                                    baseListingDataEntity.getPriority(), baseListingDataEntity.getStoryRssUrl(),
                                    baseListingDataEntity.getStorySection(), epoch, baseListingDataEntity.getStoryRssUrl(),
                                    baseListingDataEntity.getEpoch(), "", "", baseListingDataEntity.getCategoryId(),
                                    baseListingDataEntity.getMainEpoch(), baseListingDataEntity.getPostUrl())
                    );
                }

            }

            //this is now story table
            if (baseListingEntity.getThisIsNowList() != null) {

                db = getDatabase();
                try {
                    cursor = db.rawQuery(String
                                    .format("select %s from %s where %s=?", "ID", "ThisIsNow_Table", "mainType"),
                            new String[]{String.valueOf(table)});
                    if (cursor != null && cursor.getCount() >= 1) {
                        db.delete("ThisIsNow_Table", "mainType=?", new String[]{String.valueOf(table)});
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                }

                for (int i = 0; i < baseListingEntity.getThisIsNowList().size(); i++) {
                    BaseListingDataEntity baseListingDataEntity = baseListingEntity.getThisIsNowList().get(i);
                    db.insert("ThisIsNow_Table", null,
                            createContentValuesStoryHome(table, baseListingDataEntity.getNSNewsType(),
                                    baseListingDataEntity.getId(), baseListingDataEntity.getPostContentType(),
                                    baseListingDataEntity.getCreationDate(), baseListingDataEntity.getPostTitle(),
                                    baseListingDataEntity.getPostExcerpt(), baseListingDataEntity.getCategory(),
                                    baseListingDataEntity.getPostDate(), baseListingDataEntity.getPublishDate(),
                                    baseListingDataEntity.getPostImage(), baseListingDataEntity.getPostThumbnail(),
                                    baseListingDataEntity.getPriority(), baseListingDataEntity.getStoryRssUrl(),
                                    baseListingDataEntity.getStorySection(), epoch, baseListingDataEntity.getStoryRssUrl(),
                                    baseListingDataEntity.getEpoch(), "", "", baseListingDataEntity.getCategoryId(),
                                    baseListingDataEntity.getMainEpoch(), baseListingDataEntity.getPostUrl())
                    );
                }
            }

            //SPONSER STORY TABLE
            if (baseListingEntity.getSponseredPostList() != null) {

                db = getDatabase();
                try {
                    cursor = db.rawQuery(String
                                    .format("select %s from %s where %s=?", "ID", "Sponsor_Table", "mainType"),
                            new String[]{String.valueOf(table)});
                    if (cursor != null && cursor.getCount() >= 1) {
                        db.delete("Sponsor_Table", "mainType=?", new String[]{String.valueOf(table)});
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                }

                for (int i = 0; i < baseListingEntity.getSponseredPostList().size(); i++) {

                    BaseListingDataEntity baseListingDataEntity = baseListingEntity.getSponseredPostList().get(i);
                    // Sponsored rows go through createContentValuesSponsor so the sponsored image
                    // and link are kept; they carry no post URL.
                    db.insert("Sponsor_Table", null,
                            createContentValuesSponsor(table, baseListingDataEntity.getNSNewsType(),
                                    baseListingDataEntity.getId(), baseListingDataEntity.getPostContentType(),
                                    baseListingDataEntity.getCreationDate(), baseListingDataEntity.getPostTitle(),
                                    baseListingDataEntity.getPostExcerpt(), baseListingDataEntity.getCategory(),
                                    baseListingDataEntity.getPostDate(), baseListingDataEntity.getPublishDate(),
                                    baseListingDataEntity.getPostImage(), baseListingDataEntity.getPostThumbnail(),
                                    baseListingDataEntity.getPriority(), baseListingDataEntity.getStoryRssUrl(),
                                    baseListingDataEntity.getStorySection(), epoch, baseListingDataEntity.getStoryRssUrl(),
                                    baseListingDataEntity.getEpoch(), "", "", baseListingDataEntity.getCategoryId(),
                                    baseListingDataEntity.getMainEpoch(),
                                    baseListingDataEntity.getSponseredImg(), baseListingDataEntity.getSponseredLink())
                    );
                }
            }
            if (baseListingEntity.getUpdatedPostList() != null) {
                for (int i = 0; i < baseListingEntity.getUpdatedPostList().size(); i++) {
                    BaseListingDataEntity baseListingDataEntity = baseListingEntity.getUpdatedPostList().get(i);
                    // Here mainType comes from the epoch argument, not from table, so updated and
                    // deleted posts are matched under that value.
                    String mainType = epoch.replace(" ", "");
                    Boolean isAvailable = false;
                    // Updates search Node, Popular, Shareworthy, ThisIsNow and then Sponsor. The
                    // first table holding the story ends the search, and each attempt on the way
                    // deletes the story's detail and favourite rows.
                    isAvailable = UpdateDetailStoryById(mainType, "Node_Table", baseListingDataEntity, epoch, epoch);
                    if (!isAvailable) {
                        isAvailable = UpdatePopularPost(mainType, "Popular_Table", baseListingDataEntity, epoch, epoch);
                    }
                    if (!isAvailable) {
                        isAvailable = updateShareWorthyPost(mainType, "Shareworthy_Table", baseListingDataEntity, epoch, epoch);
                    }
                    if (!isAvailable) {
                        isAvailable = updateThisIsNowPost(mainType, "ThisIsNow_Table", baseListingDataEntity, epoch, epoch);
                    }
                    if (!isAvailable) {
                        UpdatePopularPost(mainType, "Sponsor_Table", baseListingDataEntity, epoch, epoch);
                    }
                }
            }
            if (baseListingEntity.getDeletedPostList() != null) {
                for (int i = 0; i < baseListingEntity.getDeletedPostList().size(); i++) {
                    BaseListingDataEntity baseListingDataEntity = baseListingEntity.getDeletedPostList().get(i);
                    String mainType = epoch.replace(" ", "");
                    boolean isdeleted = false;
                    // Deletions search Node, Popular, Shareworthy, ThisIsNow, Sponsor and finally
                    // Widgets_Nodes_Table, stopping at the first table that held the story under
                    // this mainType.
                    isdeleted = deleteDataStoryById(mainType, "Node_Table", baseListingDataEntity, epoch, epoch);
                    if (!isdeleted) {
                        isdeleted = deleteDataStoryById(mainType, "Popular_Table", baseListingDataEntity, epoch, epoch);
                    }
                    if (!isdeleted) {
                        isdeleted = deleteDataStoryById(mainType, "Shareworthy_Table", baseListingDataEntity, epoch, epoch);
                    }
                    if (!isdeleted) {
                        isdeleted = deleteDataStoryById(mainType, "ThisIsNow_Table", baseListingDataEntity, epoch, epoch);
                    }
                    if (!isdeleted) {
                        isdeleted = deleteDataStoryById(mainType, "Sponsor_Table", baseListingDataEntity, epoch, epoch);
                    }
                    if (!isdeleted) {
                        deleteDataStoryById(mainType, "Widgets_Nodes_Table", baseListingDataEntity, epoch, epoch);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes all rows of one section: the first argument is matched against mainType, and the
     * second names the table, which is placed into the SQL text as is.
     */
    public synchronized void deleteWholeDataOfSection(String tableName, String table) {
        SQLiteDatabase db = getDatabase();

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(String.format("select %s from %s where %s=?", "ID", table, "mainType"), new String[]{String.valueOf(tableName)});
            if (cursor != null && cursor.getCount() >= 1) {
                db.delete(table
                        , "mainType=?", new String[]{String.valueOf(tableName)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * Removes a single story from the named table when it is stored under the given mainType; the
     * same ID under another section is left in place.
     */
    public synchronized void deleteStoryById(String tableName, String id, String table) {
        SQLiteDatabase db = getDatabase();

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(String
                            .format("select %s from %s where %s=? and %s=?", "ID", table, "mainType", "ID"),
                    new String[]{String.valueOf(tableName), String.valueOf(id)});
            if (cursor != null && cursor.getCount() >= 1) {
                db.delete(table
                        , "mainType=? and ID=?", new String[]{String.valueOf(tableName), String.valueOf(id)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * Column mapping for Widgets_Nodes_Table rows: the columns set by createContentValuesStoryHome
     * plus node_name, show_titile and image_count. A null argument is stored as SQL NULL.
     */
    private ContentValues createContentValuesForAllNodes(String table, String nsNewsType, String id,
                                                         String postContentType, String creationDate, String postTitle,
                                                         String postExcerpt, String category, String postDate, String publishDate,
                                                         String postImage, String postThumbnail, String priority, String storyRssUrl,
                                                         String storySection, String dimension, String rssUrl, String epoch,
                                                         String firstname, String lastname, String categoryId, String mainEpoch, String nodeName,
                                                         String showTitle, String imageCount, String postUrl) {
        ContentValues values = new ContentValues();
        values.put("mainType", table);
        values.put("NS_NewsType", nsNewsType);
        values.put("ID", id);
        values.put("post_content_type", postContentType);
        values.put("creationdate", creationDate);
        values.put("post_title", postTitle);
        values.put("post_excerpt", postExcerpt);
        values.put("category", category);
        values.put("post_date", postDate);
        values.put("publish_date", publishDate);
        values.put("post_image", postImage);
        values.put("post_thumbnail", postThumbnail);
        values.put("priority", priority);
        values.put("storyrssurl", storyRssUrl);
        values.put("storysection", storySection);
        values.put("dimension", dimension);
        values.put("RssURL", rssUrl);
        values.put("epoch", epoch);
        values.put("firstname", firstname);
        values.put("lastname", lastname);
        values.put("category_id", categoryId);
        values.put("mainepoch", mainEpoch);
        values.put("node_name", nodeName);
        values.put("show_titile", showTitle);
        values.put("image_count", imageCount);
        values.put("post_url", postUrl);

        return values;
    }

    /**
     * Column mapping shared by every listing table except Sponsor_Table; parameters follow the
     * column list one to one. Since all arguments are Strings, swapping two of them compiles and
     * stores each value in the other's column, so callers must keep the order.
     */
    private ContentValues createContentValuesStoryHome(String table, String nsNewsType, String id,
                                                       String postContentType, String creationDate, String postTitle,
                                                       String postExcerpt, String category, String postDate, String publishDate,
                                                       String postImage, String postThumbnail, String priority, String storyRssUrl,
                                                       String storySection, String dimension, String rssUrl, String epoch,
                                                       String firstname, String lastname, String categoryId, String mainEpoch, String postUrl) {
        ContentValues values = new ContentValues();
        values.put("mainType", table);
        values.put("NS_NewsType", nsNewsType);
        values.put("ID", id);
        values.put("post_content_type", postContentType);
        values.put("creationdate", creationDate);
        values.put("post_title", postTitle);
        values.put("post_excerpt", postExcerpt);
        values.put("category", category);
        values.put("post_date", postDate);
        values.put("publish_date", publishDate);
        values.put("post_image", postImage);
        values.put("post_thumbnail", postThumbnail);
        values.put("priority", priority);
        values.put("storyrssurl", storyRssUrl);
        values.put("storysection", storySection);
        values.put("dimension", dimension);
        values.put("RssURL", rssUrl);
        values.put("epoch", epoch);
        values.put("firstname", firstname);
        values.put("lastname", lastname);
        values.put("category_id", categoryId);
        values.put("mainepoch", mainEpoch);
        values.put("post_url", postUrl);
        return values;
    }

    /**
     * Works like createContentValuesStoryHome but adds sponsered_img and sponsered_link and leaves
     * post_url out, matching the wider layout that getCategorydata reads from Sponsor_Table.
     */
    private ContentValues createContentValuesSponsor(String table, String nsNewsType, String id,
                                                     String postContentType, String creationDate, String postTitle,
                                                     String postExcerpt, String category, String postDate, String publishDate,
                                                     String postImage, String postThumbnail, String priority, String storyRssUrl,
                                                     String storySection, String dimension, String rssUrl, String epoch,
                                                     String firstname, String lastname, String categoryId, String mainEpoch,
                                                     String sponseredImg, String sponseredLink) {
        ContentValues values = new ContentValues();
        values.put("mainType", table);
        values.put("NS_NewsType", nsNewsType);
        values.put("ID", id);
        values.put("post_content_type", postContentType);
        values.put("creationdate", creationDate);
        values.put("post_title", postTitle);
        values.put("post_excerpt", postExcerpt);
        values.put("category", category);
        values.put("post_date", postDate);
        values.put("publish_date", publishDate);
        values.put("post_image", postImage);
        values.put("post_thumbnail", postThumbnail);
        values.put("priority", priority);
        values.put("storyrssurl", storyRssUrl);
        values.put("storysection", storySection);
        values.put("dimension", dimension);
        values.put("RssURL", rssUrl);
        values.put("epoch", epoch);
        values.put("firstname", firstname);
        values.put("lastname", lastname);
        values.put("category_id", categoryId);
        values.put("mainepoch", mainEpoch);
        values.put("sponsered_img", sponseredImg);
        values.put("sponsered_link", sponseredLink);
        return values;
    }

    /**
     * Appends the menu tree: one Menu_Table row per section and one Sub_Menu_Table row per
     * sub-entry. Each sub row stores its parent's name in parent_name, which is how fetchMainMenu
     * finds it again. Nothing is cleared here; that is deleteMainMenuData's job.
     */
    public synchronized void insertIntoMainMenu(ArrayList<MainMenuSectionEntity> mainMenuSectionEntities) {
        SQLiteDatabase db = getDatabase();
        for (int i = 0; i < mainMenuSectionEntities.size(); i++) {
            MainMenuSectionEntity mainMenuSectionEntity = mainMenuSectionEntities.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("logo", mainMenuSectionEntity.getLogo());
            contentValues.put("api_url", mainMenuSectionEntity.getApiUrl());
            contentValues.put("menu_name", mainMenuSectionEntity.getName());
            // A category ID of "" or of the text "null", in any letter case, is stored as an empty
            // string.
            contentValues.put("category_id", !mainMenuSectionEntity.getCategoryId().equalsIgnoreCase("") && !mainMenuSectionEntity.getCategoryId().equalsIgnoreCase("null") ? mainMenuSectionEntity.getCategoryId() : "");
            // has_sub is stored as the text "true" or "false", which fetchMainMenu turns back into
            // a boolean with Boolean.parseBoolean.
            contentValues.put("has_sub", String.valueOf(mainMenuSectionEntity.hasSubCategory()));
            if (mainMenuSectionEntity.hasSubCategory()) {
                contentValues.put("sub_cat_count", mainMenuSectionEntity.getSubCategory().size());
            } else {
                contentValues.put("sub_cat_count", 0);
            }
            contentValues.put("dimension", mainMenuSectionEntity.getDimension());
            if (mainMenuSectionEntity.hasSubCategory() && mainMenuSectionEntity.getSubCategory() != null && mainMenuSectionEntity.getSubCategory().size() > 0) {
                for (int j = 0; j < mainMenuSectionEntity.getSubCategory().size(); j++) {
                    MainMenuSubEntity mainMenuSubEntity = mainMenuSectionEntity.getSubCategory().get(j);
                    ContentValues cv = new ContentValues();
                    cv.put("logo", mainMenuSubEntity.getLogo());
                    cv.put("api_url", mainMenuSubEntity.getApiUrl());
                    cv.put("menu_name", mainMenuSubEntity.getName());
                    // Sub rows take the parent section's category ID, not their own, under the
                    // same empty-or-"null" rule.
                    cv.put("category_id", !mainMenuSectionEntity.getCategoryId().equalsIgnoreCase("") && !mainMenuSectionEntity.getCategoryId().equalsIgnoreCase("null") ? mainMenuSectionEntity.getCategoryId() : "");
                    cv.put("parent_name", mainMenuSectionEntity.getName());
                    cv.put("dimension", mainMenuSubEntity.getDimension());
                    db.insert("Sub_Menu_Table", null, cv);
                }
            }
            // The section row is inserted after its sub rows; readers join the two tables on
            // parent_name, not on row order.
            db.insert("Menu_Table", null, contentValues);
        }
    }

    /**
     * Inserts one Main_Table row inside a transaction. Null arguments are left out of the values,
     * so those columns take their defaults. Unlike most methods here, it is not synchronized.
     */
    public void createMAinMenu1(String mainType, String name, String logo, String api_url, String categoryId, String rssUrl, String section, String dimension) {
        SQLiteDatabase db = getDatabase();
        ContentValues contentValues = new ContentValues();
        if (mainType != null) {
            contentValues.put("mainType", mainType);
        }
        if (name != null) {
            contentValues.put("name", name);
        }
        if (logo != null) {
            contentValues.put("logo", logo);
        }
        if (api_url != null) {
            contentValues.put("api_url", api_url);
        }
        if (categoryId != null) {
            contentValues.put("category_id", categoryId);
        }
        if (dimension != null) {
            contentValues.put("dimension", dimension);
        }
        if (section != null) {
            contentValues.put("storysection", section);
        }
        if (rssUrl != null) {
            contentValues.put("RssURL", rssUrl);
        }

        String insertStatement = "INSERT INTO Main_Table(name, rssurl, photoRss,videoRss,type,iconPathBlack,iconPathWhite,iconName) VALUES (?,?,?,?,?,?,?,?)";
        db.compileStatement(insertStatement);
        try {
            // setTransactionSuccessful runs only if the insert returns normally; endTransaction in
            // the finally block then commits, and if an exception skipped the success mark the
            // transaction is rolled back.
            db.beginTransaction();

            db.insert("Main_Table", null, contentValues);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Clears both menu tables so that a following insertIntoMainMenu starts from empty. If the
     * first delete throws, the second is skipped.
     */
    public synchronized void deleteMainMenuData() {
        SQLiteDatabase db = getDatabase();
        try {
            db.delete("Menu_Table", null, null);
            db.delete("Sub_Menu_Table", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the menu from Menu_Table. For each section whose has_sub reads true, the
     * Sub_Menu_Table rows whose parent_name equals its menu_name become its sub-entries. Columns
     * are looked up by name, so column order does not matter here. An exception stops the walk,
     * and the sections built so far are returned.
     */
    public synchronized ArrayList<MainMenuSectionEntity> fetchMainMenu() {
        ArrayList<MainMenuSectionEntity> mainMenuSectionEntities = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        Cursor cursor2 = null;

        try {
            cursor = db.rawQuery(String.format("select * from %s", "Menu_Table"), null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
            }

            while (!cursor.isAfterLast()) {
                MainMenuSectionEntity mainMenuSectionEntity = new MainMenuSectionEntity();
                mainMenuSectionEntity.setName(cursor.getString(cursor.getColumnIndex("menu_name")));
                mainMenuSectionEntity.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
                mainMenuSectionEntity.setApiUrl(cursor.getString(cursor.getColumnIndex("api_url")));
                mainMenuSectionEntity.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                mainMenuSectionEntity.setDimension(cursor.getString(cursor.getColumnIndex("dimension")));
                // Only the text true, in any case, gives sub-entries; a null or other value leaves
                // the section without them and hasSubCategory unset.
                boolean hasSub = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("has_sub")));
                if (hasSub) {
                    mainMenuSectionEntity.setHasSubCategory(hasSub);
                    ArrayList<MainMenuSubEntity> subEntities = new ArrayList<>();
                    // Sub rows are matched by name, so two sections with the same menu_name
                    // receive the same sub-entries.
                    cursor2 = db.rawQuery("SELECT * FROM Sub_Menu_Table WHERE parent_name=?",
                            new String[]{String.valueOf(cursor.getString(cursor.getColumnIndex("menu_name")))});
                    if (cursor2 != null && cursor2.getCount() > 0) {
                        cursor2.moveToFirst();
                        while (!cursor2.isAfterLast()) {
                            MainMenuSubEntity mainMenuSubEntity = new MainMenuSubEntity();
                            mainMenuSubEntity.setName(cursor2.getString(cursor2.getColumnIndex("menu_name")));
                            mainMenuSubEntity.setLogo(cursor2.getString(cursor2.getColumnIndex("logo")));
                            mainMenuSubEntity.setApiUrl(cursor2.getString(cursor2.getColumnIndex("api_url")));
                            mainMenuSubEntity.setCategoryId(cursor2.getString(cursor2.getColumnIndex("category_id")));
                            mainMenuSubEntity.setDimension(cursor2.getString(cursor2.getColumnIndex("dimension")));
                            subEntities.add(mainMenuSubEntity);
                            cursor2.moveToNext();
                        }
                    }
                    // Each sub-menu cursor is closed before the next section opens a new one.
                    cursor2.close();
                    mainMenuSectionEntity.setSubCategory(subEntities);
                }
                mainMenuSectionEntities.add(mainMenuSectionEntity);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cursor2 != null) {
                cursor2.close();
            }
        }
        return mainMenuSectionEntities;
    }


    //    Insert into Detail Table
    public synchronized void insertIntoDetail(String table, String id, String detailjson, String relatedarticle, String rssUrl
            , String type, String epoch, String fpEpoch, String mainEpoch) {
        // Stores a story's detail JSON and related articles while keeping its favourite flag. The
        // flag comes from Favourite_Table when that table holds the ID, otherwise from an existing
        // Detail_Table row at position 4, otherwise "false". Any old Detail_Table row is deleted
        // before the single insert at the end.
        SQLiteDatabase db = getDatabase();
        SQLiteDatabase appdb = getDatabase();
        Cursor cursor = null;
        Cursor favouriteCursor = null;
        try {
            cursor = db.rawQuery(String
                            .format("select * from %s where %s=? ", "Detail_Table", "ID"),
                    new String[]{String.valueOf(id)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
            }
            ContentValues values;
            if (cursor != null && cursor.getCount() >= 1) {
                // An existing row keeps its isfavorite value, while every other column is replaced
                // by the new arguments, including a null fpEpoch.
                String isfav = cursor.getString(4);
                values = new ContentValues();
                values.put("ID", id);
                values.put("detailjson", detailjson);
                values.put("relatedarticle", relatedarticle);
                values.put("isfavorite", isfav);
                values.put("type", type);
                values.put("RssURL", rssUrl);
                values.put("mainType", table);
                values.put("creationdate", epoch);
                values.put("fpepoch", fpEpoch);
                values.put("mainepoch", mainEpoch);

                // The row is deleted now and re-inserted at the end, so the ID ends the call with
                // one Detail_Table row.
                db.delete("Detail_Table", "ID=?", new String[]{String.valueOf(id)});
            } else {
                // A first-time row gets isfavorite "false" from createContentValuesForDetail.
                values = createContentValuesForDetail(table, id, detailjson, relatedarticle, rssUrl, type, epoch, fpEpoch, mainEpoch);
            }
            if (cursor != null) {
                cursor.close();
            }
            favouriteCursor = appdb.rawQuery(String
                            .format("select * from %s where %s=?", "Favourite_Table", "ID"),
                    new String[]{String.valueOf(id)});
            // A Favourite_Table row overrides both branches above: its isfavorite at position 4,
            // and its type at position 6 over the caller's type.
            if (favouriteCursor != null && favouriteCursor.getCount() >= 1) {
                favouriteCursor.moveToFirst();
                String isfav = favouriteCursor.getString(4);
                values = new ContentValues();
                values.put("ID", id);
                values.put("detailjson", detailjson);
                values.put("relatedarticle", relatedarticle);
                values.put("isfavorite", isfav);
                values.put("type", favouriteCursor.getString(6));
                values.put("RssURL", rssUrl);
                values.put("mainType", table);
                values.put("creationdate", epoch);
                values.put("fpepoch", fpEpoch);
                values.put("mainepoch", mainEpoch);
                db.delete("Detail_Table", "ID=?", new String[]{String.valueOf(id)});
            }

            // One insert serves all branches, using the values built by whichever branch ran last.
            db.insert("Detail_Table", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }
            if (favouriteCursor != null) {
                favouriteCursor.close();
            }

        }
    }

    //Get News data on News Detail Screen

    public synchronized NewsOfflineDB getNewsDetailFromDB(String id) {
        // Returns the stored detail for an ID: position 1 is the ID, 2 the detail JSON, 3 the
        // related article JSON, 8 fpepoch and 9 the main epoch. With no matching row it returns an
        // empty NewsOfflineDB rather than null; null comes back only when the query or a read
        // throws.
        SQLiteDatabase db = getDatabase();
        NewsOfflineDB data;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(String.format("select * from %s where %s=?", "Detail_Table", "ID"), new String[]{String.valueOf(id)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
            }
            data = new NewsOfflineDB();
            if (cursor != null && cursor.getCount() >= 1) {
                data.setStoryID(cursor.getString(1));
                data.setDetailJSON(cursor.getString(2));
                data.setArticleDetailJSON((cursor.getString(3)));
                data.setFpepoch(cursor.getString(8));
                data.setMain_epoch(cursor.getString(9));
            }
            // Returning inside the try still runs the finally block, so the cursor is closed on
            // this path as well.
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }

        return null;
    }


    /**
     * Asks the Context to delete the named database file; the boolean that call returns is not
     * passed on, and false is returned in every case.
     */
    public boolean deleteDatabase1(String databaseName) {

        mContext.deleteDatabase(databaseName);
        return false;
    }


    //Delete all data from whole database
    public synchronized void deleteWholeDataInDatabase() {
        // Empties seven tables in turn: Main, Detail, Node, Popular, Sponsor, Shareworthy and
        // ThisIsNow. Favourite_Table and the menu, dimension, widget and cached JSON tables are
        // not in the list and keep their rows.
        String tableName = null;
        SQLiteDatabase db = getDatabase();

        Cursor cursor = null;
        // Indexes 1 to 7 each map to one table, so adding a table means extending both the loop
        // bound and the chain below.
        for (int i = 1; i < 8; i++) {
            if (i == 1) {
                tableName = "Main_Table";
            } else if (i == 2) {
                tableName = "Detail_Table";
            } else if (i == 3) {
                tableName = "Node_Table";
            } else if (i == 4) {
                tableName = "Popular_Table";
            } else if (i == 5) {
                tableName = "Sponsor_Table";
            } else if (i == 6) {
                tableName = "Shareworthy_Table";
            } else if (i == 7) {
                tableName = "ThisIsNow_Table";
            }
            // Each table has its own try, so a missing or failing table is printed and the loop
            // moves on to the next.
            try {
                cursor = db.rawQuery(String.format("select %s from %s ", "ID", tableName), null);
                if (cursor != null && cursor.getCount() >= 1) {
                    db.execSQL(String.format("Delete from %s", tableName));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

    }

    /**
     * Fresh Detail_Table values: isfavorite starts as the text "false", and fpepoch is left out
     * when null so the column default applies. The key RssUrl differs in case from the RssURL used
     * elsewhere; SQLite column names ignore case, so both reach the same column.
     */
    private ContentValues createContentValuesForDetail(String table, String id, String detailjson, String relatedarticle, String rssUrl
            , String type, String epoch, String fpEpoch, String mainEpoch) {
        ContentValues values = new ContentValues();
        values.put("ID", id);
        values.put("detailjson", detailjson);
        values.put("relatedarticle", relatedarticle);
        values.put("isfavorite", "false");
        values.put("RssUrl", rssUrl);
        values.put("type", type);
        values.put("mainType", table);
        values.put("creationdate", epoch);
        if (fpEpoch != null)
            values.put("fpepoch", fpEpoch);
        values.put("mainepoch", mainEpoch);

        return values;
    }


    /**
     * Builds the favourites list from Favourite_Table rows whose isfavorite is exactly 'true'.
     * SQLite compares text case-sensitively by default, so 'True' does not match here, although
     * isNewsFavorite accepts it. The type at position 6 picks the parser for the JSON at position
     * 2. Rows of other types, and rows that parse to null, are left out.
     */
    public synchronized ArrayList<BaseListingDataEntity> getFavData() {
        SQLiteDatabase db = getDatabase();
        ArrayList<BaseListingDataEntity> data = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM Favourite_Table WHERE isfavorite='true'", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BaseListingDataEntity baseListingDataEntity = new BaseListingDataEntity();
                try {
                    baseListingDataEntity.setId(cursor.getString(1));
                    String type = cursor.getString(6);
                    if (type != null && type.equalsIgnoreCase("news")) {
                        NewsDetailParser newsDetailParser = new NewsDetailParser();
                        // News entries copy only the non-null parsed fields, then take the main
                        // epoch from position 9 and the story RSS URL from position 5 of the row.
                        NewsDetailEntity newsDetail = newsDetailParser.parseNewsDetailData(mContext, cursor.getString(2));
                        if (newsDetail != null) {
                            if (newsDetail.getPost_title() != null) {
                                baseListingDataEntity.setPostTitle(newsDetail.getPost_title());
                            }
                            if (newsDetail.getCreationdate() != null) {
                                baseListingDataEntity.setCreationDate(newsDetail.getCreationdate());
                            }
                            if (newsDetail.getPost_image() != null) {
                                baseListingDataEntity.setPostImage(newsDetail.getPost_image());
                            }
                            if (newsDetail.getPost_content_type() != null) {
                                baseListingDataEntity.setPostContentType(newsDetail.getPost_content_type());
                            }
                            if (newsDetail.getPost_excerpt() != null) {
                                baseListingDataEntity.setPostExcerpt(newsDetail.getPost_excerpt());
                            }
                            if (newsDetail.getCategory() != null) {
                                baseListingDataEntity.setCategory(newsDetail.getCategory());
                            }
                            try {
                                if (cursor.getString(9) != null) {
                                    baseListingDataEntity.setMainEpoch(cursor.getString(9));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (cursor.getString(5) != null) {
                                    baseListingDataEntity.setStoryRssUrl(cursor.getString(5));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            data.add(baseListingDataEntity);
                        }
                    } else if (type != null && type.equalsIgnoreCase("video")) {
                        // The video branch copies fields the same way as the news branch, using
                        // the video parser on the stored JSON.
                        VideoDetailParser videoDetailParser = new VideoDetailParser();
                        BaseListingDataEntity video = new BaseListingDataEntity();
                        video.setId(cursor.getString(1));
                        NewsDetailEntity videoDetail = videoDetailParser.parseNewsDetailData(mContext, cursor.getString(2));
                        if (videoDetail != null) {
                            if (videoDetail.getPost_title() != null) {
                                video.setPostTitle(videoDetail.getPost_title());
                            }
                            if (videoDetail.getCreationdate() != null) {
                                video.setCreationDate(videoDetail.getCreationdate());
                            }
                            if (videoDetail.getPost_image() != null) {
                                video.setPostImage(videoDetail.getPost_image());
                            }
                            if (videoDetail.getPost_content_type() != null) {
                                video.setPostContentType(videoDetail.getPost_content_type());
                            }
                            if (videoDetail.getPost_excerpt() != null) {
                                video.setPostExcerpt(videoDetail.getPost_excerpt());
                            }
                            if (videoDetail.getCategory() != null) {
                                video.setCategory(videoDetail.getCategory());
                            }
                            if (videoDetail.getPost_content_type() != null) {
                                video.setPostContentType(videoDetail.getPost_content_type());
                            }
                            try {
                                if (cursor.getString(9) != null) {
                                    video.setMainEpoch(cursor.getString(9));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (cursor.getString(5) != null) {
                                    video.setStoryRssUrl(cursor.getString(5));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            data.add(video);
                        }
                    } else if (type != null && type.equalsIgnoreCase("photo")) {
                        ParsePhotoDetailData parsePhotoDetailData = new ParsePhotoDetailData();
                        BaseListingDataEntity photo = new BaseListingDataEntity();
                        photo.setId(cursor.getString(1));
                        // Photo rows take title, date, category, excerpt and the first image's URL
                        // from the parsed photo detail, and record no main epoch.
                        DetailOfArticle detailOfArticle = parsePhotoDetailData.getParsePhotoDetailData(cursor.getString(2));
                        if (detailOfArticle != null && detailOfArticle.getPhotoDetail() != null) {
                            if (detailOfArticle.getPhotoDetail().getPost_title() != null) {
                                photo.setPostTitle(detailOfArticle.getPhotoDetail().getPost_title());
                            }
                            if (detailOfArticle.getPhotoDetail().getCreationDate() != null) {
                                photo.setCreationDate(detailOfArticle.getPhotoDetail().getCreationDate());
                            }
                            if (detailOfArticle.getPhotoDetail().getCat_id() != null) {
                                photo.setCategoryId(detailOfArticle.getPhotoDetail().getCat_id());
                            }
                            if (detailOfArticle.getPhotoDetail().getCat_name() != null) {
                                photo.setCategory(detailOfArticle.getPhotoDetail().getCat_name());
                            }
                            if (detailOfArticle.getPhotoDetail().getPost_excerpt() != null) {
                                photo.setPostExcerpt(detailOfArticle.getPhotoDetail().getPost_excerpt());
                            }
                            if (detailOfArticle.getPhotoDetail().getImages() != null && !detailOfArticle.getPhotoDetail().getImages().isEmpty() && detailOfArticle.getPhotoDetail().getImages().get(0) != null && detailOfArticle.getPhotoDetail().getImages().get(0).getPost_image() != null) {
                                photo.setPostImage(detailOfArticle.getPhotoDetail().getImages().get(0).getPost_image());
                            }
                            // The category is then set to Photos, replacing any category name
                            // copied just above.
                            photo.setCategory("Photos");
                            try {
                                if (cursor.getString(5) != null) {
                                    photo.setStoryRssUrl(cursor.getString(5));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            data.add(photo);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A JSONException on one row skips only that row; the cursor still advances to the
                // next.
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return data;
    }

    /**
     * Every method here gets its database through this call; the handle comes from
     * FirstpostDatabaseHelper.getInstance with the stored Context.
     */
    private SQLiteDatabase getDatabase() {
        return FirstpostDatabaseHelper.getInstance(mContext);
    }

    /**
     * Keeps the latest API JSON as the only row of Main_Data_Table: existing rows are deleted,
     * then the new text is inserted. A null json changes nothing. getApiData reads the value back.
     */
    public void insertIntoMainDataTable(String json) {

        SQLiteDatabase db = getDatabase();
        if (json != null) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(String
                                .format("select * from %s ", "Main_Data_Table"),
                        null);
                if (cursor != null && cursor.getCount() >= 1) {
                    db.delete("Main_Data_Table", null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                if (cursor != null) {
                    cursor.close();
                }

            }

            try {

                ContentValues values = new ContentValues();
                values.put("data", json);
                db.insert("Main_Data_Table", null, values);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Empties Main_Data_Table, after which getApiData returns null.
     */
    public void deleteMainDB() {
        SQLiteDatabase mSQLiteDatabase = getDatabase();
        if (mSQLiteDatabase != null) {
            mSQLiteDatabase.delete("Main_Data_Table", null, null);
        }
    }

    /**
     * Caches one page of a section's JSON. Saving page 1 first removes every cached page of that
     * section, so a refresh drops stale later pages; other pages are appended. Example: with pages
     * 1, 2 and 3 cached for a section, saving page 1 again leaves only the new page 1. A null
     * section or null data does nothing.
     */
    public void insertIntoCategoryListTable(String sectionName, int pageCount, String data) {
        SQLiteDatabase db = getDatabase();
        if (sectionName != null && data != null) {
            Cursor cursor = null;
            if (pageCount == 1) {
                try {
                    cursor = db.query("Category_List_Table",
                            new String[]{"sectionName"},
                            "sectionName=?",
                            new String[]{sectionName},
                            null, null, null, null);


                    if (cursor != null && cursor.getCount() >= 1) {
                        db.delete("Category_List_Table"
                                , "sectionName=?", new String[]{sectionName});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    if (cursor != null) {
                        cursor.close();
                    }

                }
            }

            try {
                // Pages after the first are inserted without removing an earlier copy of the same
                // page; getCategoryData then returns the last matching row it reads.
                db.insert("Category_List_Table", null, categoryRows(sectionName, pageCount, data));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns values for one Category_List_Table row, or an empty set when the section or data is
     * null or the page number is below 1.
     */
    public ContentValues categoryRows(String sectionName, int pageCount, String data) {
        ContentValues values = new ContentValues();
        if (sectionName != null && pageCount >= 1 && data != null) {
            values.put("sectionName", sectionName);
            values.put("pagecount", pageCount);
            values.put("data", data);
        }
        return values;
    }

    /**
     * Drops every cached page of every section.
     */
    public void deleteCategoryListTable() {
        SQLiteDatabase db = getDatabase();
        db.delete("Category_List_Table"
                , null, null);
    }


    /**
     * Returns the JSON saved by insertIntoMainDataTable, read from position 0. If several rows
     * exist, the last one read wins, and an empty table returns null.
     */
    public String getApiData() {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        String apidata = null;
        try {
            cursor = db.rawQuery(String.format("select * from %s ", "Main_Data_Table"), null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
            }
            while (!cursor.isAfterLast()) {
                apidata = cursor.getString(0);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return apidata;
    }

    /**
     * Returns the cached JSON for one section page, or null when none is stored; the page number
     * is bound as text.
     */
    public String getCategoryData(String sectionName, int pageCount) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        String data = null;
        try {
            cursor = db.query("Category_List_Table"
                    , new String[]{"data"}, "sectionName=? AND pagecount=?", new String[]
                            {sectionName, String.valueOf(pageCount)}
                    , null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
            }
            // With several rows for the same section and page, the loop keeps overwriting data, so
            // the last row read is returned.
            while (!cursor.isAfterLast()) {

                data = cursor.getString(cursor.getColumnIndex("data"));
                cursor.moveToNext();

            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }


        return data;
    }


}
