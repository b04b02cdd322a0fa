package com.brilavik.pushnotification;

import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.brilavik.database.FirstpostDatabaseManager;
import com.parse.parser.NewsDetailParser;
import com.parse.parser.ParsePhotoDetailData;
import com.parse.parser.ParserUtil;
import com.parse.parser.VideoDetailParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Push helpers: the expanded notification styles, and saving a story as a favourite from its
 * detail URL (the notification's "Save" action and the list screens' favourite buttons).
 */
public class NotificationUtils {

    private static NotificationUtils instance;

    private NotificationUtils() {
    }

    public static synchronized NotificationUtils getInstance() {
        if (instance == null) {
            instance = new NotificationUtils();
        }
        return instance;
    }

    /**
     * The picture at imageUrl with message as its summary; the big text style when the picture
     * cannot be downloaded. Downloads, so it must not run on the main thread.
     */
    public NotificationCompat.Style getBigPictureNotificationStyle(String message, String imageUrl) {
        try {
            InputStream in = new URL(imageUrl).openStream();
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle()
                    .bigPicture(BitmapFactory.decodeStream(in)).setSummaryText(message);
            in.close();
            return style;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return getBigTexNotificationStyle(message);
    }

    public NotificationCompat.Style getBigTexNotificationStyle(String message) {
        return new NotificationCompat.BigTextStyle().bigText(message);
    }

    /**
     * On a background thread: downloads the story JSON from rssUrl, stores it in Detail_Table as
     * type "photo", "video" or "news" (by the postType prefix, as the push routing does) and
     * marks it favourite, which copies it into Favourite_Table. The favourite list takes its
     * titles from that JSON, so message (the headline) is not stored. JSON the story's parser
     * cannot read is not saved.
     */
    public void saveDataIntoDB(final Context context, final String storyId, final String rssUrl,
                               final String postType, String message) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String json = new ParserUtil(context).fetchJSONResponse(rssUrl);
                    if (json == null) {
                        return;
                    }
                    String type;
                    String creationDate;
                    String prefix = postType == null ? "" : postType.toLowerCase();
                    if (prefix.startsWith("photo")) {
                        type = "photo";
                        creationDate = new ParsePhotoDetailData().getParsePhotoDetailData(json)
                                .getPhotoDetail().getCreationDate();
                    } else if (prefix.startsWith("video")) {
                        type = "video";
                        creationDate = new VideoDetailParser().parseNewsDetailData(context, json)
                                .getCreationdate();
                    } else {
                        type = "news";
                        creationDate = new NewsDetailParser().parseNewsDetailData(context, json)
                                .getCreationdate();
                    }
                    FirstpostDatabaseManager databaseManager = new FirstpostDatabaseManager(context);
                    databaseManager.insertIntoDetail("", storyId, json, "", rssUrl, type, creationDate, "", "");
                    databaseManager.makeNewsFavorite(storyId, "true");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
