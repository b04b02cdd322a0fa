/*
 * Turns an incoming cloud-messaging broadcast into a system notification for a story, and handles
 * the Share and Save buttons on that notification. onReceive checks the user's push setting,
 * parses the JSON "message" extra and works out a story feed URL if the payload lacks one. It then
 * starts CreateNotification, which calls sendNotification off the main thread because a picture
 * may be downloaded. sendNotification picks the screen to open and adds Share and Save actions
 * whose broadcasts reach the two static listener receivers. The receiver's Context is kept in a
 * field, so onReceive must run before any builder method or getVersionName.
 */
package com.brilavik.pushnotification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.brilavik.ArticleDetailActivity;
import com.brilavik.AudioDetail;
import com.brilavik.MicroSiteActivity;
import com.brilavik.NotificationHubActivity;
import com.brilavik.PhotoDetailConsumption;
import com.brilavik.R;
import com.brilavik.SplashActivity;
import com.brilavik.VideoDetail;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.util.AnalyticsTrack;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the Context of the latest onReceive in a field, and the builder methods, the intent
 * factories and getVersionName all read it.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

    private String Sharedpreference = "Preference";
    /**
     * Set only in the branch of sendNotification with neither a microsite nor a feed URL, where
     * the saved listing api and section are read back.
     */
    SharedPreferences sharedPreferences;
    Context context = null;
    /**
     * Shared by both custom-view builders as the slot for the downloaded big picture, so it
     * carries over between calls on one receiver instance.
     */
    protected Bitmap remote_picture;
    /**
     * Extra keys shared by the intents built in getShareIntent and getSaveIntent and the two
     * listener receivers that read them back, so a key must match on both sides.
     */
    public static final String NAME = "NAME";
    public static final String TYPE = "TYPE";
    public static final String STORY_ID = "STORY_ID";
    public static final String CREATION_DATE2 = "CREATION_DATE2";
    public static final String RSS_URL = "RSS_URL";
    public static final String HEADLINE = "HEADLINE";
    public static final String EVENT_NAME = "EVENT_NAME";
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
    public static final String BIG_IMAGE_URL = "BIG_IMAGE_URL";

    /**
     * Parses the payload and hands the notification work to a background task, so this method
     * returns before the notification is posted.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        GoogleCloudMessaging.getInstance(context);
        this.context = context;
        // Push is on unless the user has turned it off, because a missing "pncheck" key defaults
        // to true; when it is off, the method returns before the result code is set.
        SharedPreferences prefs = context.getSharedPreferences("pn", Context.MODE_PRIVATE);
        boolean isChecked = prefs.getBoolean("pncheck", true);
        if (!isChecked)
            return;

        Log.i(" inside onReceive", "onReceive +++  ");
        try {
            // Only JSONException is caught below, so an intent without extras or without a
            // parseable "message" string stops here in other ways.
            Bundle bundle = intent.getExtras();
            String messagestr = bundle.getString("message");
            if (TextUtils.isEmpty(messagestr)) {
                return;
            }
            // The payload is itself JSON inside the "message" extra; any key may be absent, and
            // each is read only when has() reports it.
            JSONObject jsonObject = new JSONObject(messagestr);

            String articleid = null;
            String title = null;
            String RssUrl = "";
            String CREATION_DATE2 = null;
            String Message = null;
            String article_headline = null;
            String bigImageUrl = null;
            String sharingURL = null;
            String category = null;
            // Defaults to "news" so a payload without post_type falls to the article endpoint
            // below and to the article screen in sendNotification.
            String post_type = "news";
            String microSiteUrl = "";

            if (jsonObject.has("articleid"))
                articleid = jsonObject.getString("articleid");

            if (jsonObject.has("Title"))
                title = jsonObject.getString("Title");

            if (jsonObject.has("RssUrl"))
                RssUrl = jsonObject.getString("RssUrl");

            if (jsonObject.has("CREATION_DATE2"))
                CREATION_DATE2 = jsonObject.getString("CREATION_DATE2");

            if (jsonObject.has("message"))
                Message = jsonObject.getString("message");

            if (jsonObject.has("article_headline"))
                article_headline = jsonObject.getString("article_headline");

            if (jsonObject.has("image_big_URL"))
                bigImageUrl = jsonObject.getString("image_big_URL");

            if (jsonObject.has("SharingUrl"))
                sharingURL = jsonObject.getString("SharingUrl");

            if (jsonObject.has("post_type"))
                post_type = jsonObject.getString("post_type");

            if (jsonObject.has("category"))
                category = jsonObject.getString("category");

            if (jsonObject.has("web_url"))
                microSiteUrl = jsonObject.getString("web_url");


            // Gateway prefix: the story endpoint is URL-encoded so it travels as the value of the
            // url parameter, while articleid and the "&version=" suffix are appended raw and so
            // belong to the gateway request itself.
            String url = "http://gateway.example/global/getJsonData.php?app=FIRST_POST&url=";

            // A feed URL is built only when the payload gave none and an article id exists; with
            // neither, RssUrl stays empty and sendNotification opens the notification hub.
            if (TextUtils.isEmpty(RssUrl)) {
                if (!TextUtils.isEmpty(articleid)) {

                    // Matched by lower-cased prefix, so "Photo Gallery" becomes "photo gallery"
                    // and uses the photo endpoint, "VideoStory" uses the video endpoint, and
                    // anything else, including the default "news", uses the article endpoint.
                    if (post_type.toLowerCase().startsWith("photo")) {
                        RssUrl = url + URLEncoder.encode("http://api.newsfeed.example/ipad2/newAPI/photosingle.php?format=json&postid=") + articleid + getVersionName();
                    } else if (post_type.toLowerCase().startsWith("audio")) {
                        RssUrl = url + URLEncoder.encode("http://api.newsfeed.example/ipad2/newAPI/audiosingle.php?format=json&postid=") + articleid + getVersionName();
                    } else if (post_type.toLowerCase().startsWith("video")) {
                        RssUrl = url + URLEncoder.encode("http://api.newsfeed.example/ipad2/newAPI/videosingle.php?format=json&postid=") + articleid + getVersionName();
                    } else {
                        RssUrl = url + URLEncoder.encode("http://api.newsfeed.example/ipad2/newAPI/article.php?format=json&postid=") + articleid + getVersionName();
                    }
                }
            }

            // Nothing is shown for an empty message or the literal text "null", but the result
            // code below is still set.
            if (!TextUtils.isEmpty(Message) && !Message.equalsIgnoreCase("null")) {

                // The title, creation date, headline and category read above are not passed on;
                // only these seven values reach the notification.
                CreateNotification createNotification = new CreateNotification(Message, post_type, articleid, bigImageUrl, sharingURL, RssUrl, microSiteUrl);
                // Runs sendNotification on a worker thread because it may fetch the big picture
                // over the network, which Android does not allow on the main thread.
                createNotification.execute();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached after a posted notification, after a skipped one, or after a JSON error, but not
        // after the early returns above.
        this.setResultCode(Activity.RESULT_OK);
    }

    /**
     * Create and show a simple notification containing the received GCM
     * message.
     */
    public void sendNotification(String msg,
                                 String post_type, String post_id, String bigImageUrl, String sharingURL, String RssUrl, String microSiteUrl) {

        // Builds and posts one notification, choosing its target screen from microSiteUrl, then
        // RssUrl and post_type, then the hub as fallback. It adds Share and Save actions, logs an
        // analytics event and posts under randomKey, which is also passed to the action intents so
        // the listeners can cancel the same id. randomKey is between 1 and 500, and posting again
        // with an id already on screen replaces that notification.
        int randomKey = getRandomNumber();
        // The big-text style lets a long message expand to full length, and the title is always
        // the app name.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.drawable.fp_launch_icon);
        if (!TextUtils.isEmpty(msg))
            mBuilder.setContentText(msg);
        mBuilder.setContentTitle(context.getString(R.string.app_name));

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(msg);
        bigTextStyle.setBigContentTitle(context.getString(R.string.app_name));
        mBuilder.setStyle(bigTextStyle);

        // When the picture loads, the big-picture style replaces the big-text style set above,
        // with the message as its summary; on an IOException the text style stays.
        if (!TextUtils.isEmpty(bigImageUrl)) {
            try {
                InputStream in = (InputStream) new URL(bigImageUrl).getContent();
                Bitmap bmp = BitmapFactory.decodeStream(in);
                in.close();
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                NotificationCompat.BigPictureStyle bigpicturestyle = bigPictureStyle.setSummaryText(msg).bigPicture(bmp);

                mBuilder.setStyle(bigpicturestyle);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        Intent actionActivityintent;
        // Request codes come from the square of the key so each notification's content, share and
        // save PendingIntents differ from every other key's: key 7 gives 49, so 50, 51 and 52, and
        // key 8 gives 65, 66 and 67. For any key of 2 or more the next square is at least 5
        // higher, so the ranges never overlap.
        int code = randomKey * randomKey;
        int requestCode = code + 1;

        // A microsite URL wins over the feed URL, and the literal "null" counts as absent, just as
        // for the message.
        if (!TextUtils.isEmpty(microSiteUrl) && !microSiteUrl.equalsIgnoreCase("null")) {
            actionActivityintent = new Intent(context, MicroSiteActivity.class);
            actionActivityintent.putExtra("microSiteUrl", microSiteUrl);
            actionActivityintent.putExtra("comingFromNotification", true);
            // addParentStack puts each screen's declared parent activities under it, so Back from
            // the opened screen goes to them rather than leaving the app.
            stackBuilder.addParentStack(MicroSiteActivity.class);
            actionActivityintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (!TextUtils.isEmpty(RssUrl)) {

            // Same prefix rule as onReceive; post_type is re-checked for null because this method
            // can also be called directly.
            if (post_type != null && post_type.toLowerCase().startsWith("photo")) {
                actionActivityintent = new Intent(context, PhotoDetailConsumption.class).putExtra("rssurl", RssUrl);
                actionActivityintent.putExtra("comingFromNotification", true);
                stackBuilder.addParentStack(PhotoDetailConsumption.class);
                actionActivityintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (post_type != null && post_type.toLowerCase().startsWith("audio")) {
                actionActivityintent = new Intent(context, AudioDetail.class).putExtra("rssurl", RssUrl);
                actionActivityintent.putExtra("comingFromNotification", true);
                stackBuilder.addParentStack(AudioDetail.class);
                actionActivityintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (post_type != null && post_type.toLowerCase().startsWith("video")) {
                actionActivityintent = new Intent(context, VideoDetail.class).putExtra("rssurl", RssUrl);
                actionActivityintent.putExtra("comingFromNotification", true);
                stackBuilder.addParentStack(VideoDetail.class);
                actionActivityintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                // Articles get a one-item listing holding the id and feed URL, the same shape the
                // article screen reads from the "data" extra.
                BaseListingDataEntity baseListingData = new BaseListingDataEntity();
                baseListingData.setId(post_id);
                baseListingData.setStoryRssUrl(RssUrl);
                ArrayList<BaseListingDataEntity> alHeadLines = new ArrayList<>();
                alHeadLines.add(baseListingData);
                actionActivityintent = new Intent(context, ArticleDetailActivity.class).putExtra("data", alHeadLines);
                // setFlags replaces all flags instead of adding to them, so the flags set after
                // addParentStack below are the ones this intent keeps.
                actionActivityintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                actionActivityintent.putExtra("comingFromNotification", true);
                stackBuilder.addParentStack(ArticleDetailActivity.class);
                actionActivityintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

        } else {
            actionActivityintent = new Intent(context, NotificationHubActivity.class);
            actionActivityintent.putExtra("comingFromNotification", true);
            // With no microsite and no feed URL, the hub opens with the listing api and section
            // saved under "appdata"; both default to empty strings.
            sharedPreferences = context.getSharedPreferences("appdata",
                    context.MODE_PRIVATE);
            String api = sharedPreferences.getString("Arg_Api", "");
            String section_name = sharedPreferences.getString("Arg_sec", "");
            actionActivityintent.putExtra("api", api);
            actionActivityintent.putExtra("section_name", section_name);
            stackBuilder.addParentStack(NotificationHubActivity.class);
            actionActivityintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        stackBuilder.addNextIntent(actionActivityintent);
        // FLAG_ONE_SHOT lets the content intent fire once, and requestCode keeps it apart from
        // intents of other notifications.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_ONE_SHOT);
        mBuilder.setContentIntent(resultPendingIntent);

        // Microsite notifications get no actions, while all others get Save and get Share only
        // when a sharing URL is present.
        if (TextUtils.isEmpty(microSiteUrl) || microSiteUrl.equalsIgnoreCase("null")) {
            if (!TextUtils.isEmpty(sharingURL) && !sharingURL.equalsIgnoreCase("null")) {
                int shareKey = code + 2;
                Intent shareIntent = getShareIntent(randomKey, msg, sharingURL, "");
                // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same code, so the
                // share intent always carries this notification's extras.
                PendingIntent sharePendingIntent = PendingIntent.getBroadcast(context, shareKey, shareIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                mBuilder.addAction(R.drawable.svg_share, "Share", sharePendingIntent);
            }

            int requestCode1 = code + 3;
            // Save is added even when RssUrl is empty, so the listener may receive an empty URL.
            Intent saveIntent = getSaveIntent(randomKey, post_id, msg, RssUrl, post_type);
            PendingIntent savePendingIntent = PendingIntent.getBroadcast(context, requestCode1, saveIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilder.addAction(R.drawable.bookmark, "Save", savePendingIntent);
        }


        if (context != null) {
            String category = context.getResources().getString(R.string.notification_GAEvent_Category);
            String action = context.getResources().getString(R.string.GA_Action_Notifications_Receive);
            // The label ties the receive event to the story, for example "Article_ID = 42 RssUrl =
            // ..." for id 42, or "null" when no id was sent.
            String label = "Article_ID = " + post_id + " RssUrl = " + RssUrl;
            AnalyticsTrack.setGAEvents(context, category, action, label);
        }

        // Auto-cancel removes the notification when tapped, and maximum priority with the default
        // sound makes it alert at once.
        mBuilder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(randomKey, mBuilder.build());
    }


    /**
     * Carries the parsed payload values from onReceive into a background thread, so
     * sendNotification and its image download run off the main thread.
     */
    public class CreateNotification extends AsyncTask<Void, Void, Void> {

        String message, post_type, post_id, bigImageURL, shareURL, rssUrl, microSiteUrl;

        /**
         * Only stores the seven values; nothing happens until execute() calls doInBackground.
         */
        public CreateNotification(String message, String post_type, String post_id, String bigImageURL, String shareURL, String rssUrl, String microSiteUrl) {
            this.message = message;
            this.post_type = post_type;
            this.post_id = post_id;
            this.bigImageURL = bigImageURL;
            this.shareURL = shareURL;
            this.rssUrl = rssUrl;
            this.microSiteUrl = microSiteUrl;
        }

        /**
         * Catches everything, errors included, so a failed download or build only prints a trace
         * and the task ends with no notification.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                sendNotification(message, post_type, post_id, bigImageURL, shareURL, rssUrl, microSiteUrl);

            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
            return null;
        }

    }


    /**
     * Builds the notification from custom RemoteViews layouts rather than the builder's standard
     * styles. The target screen comes from post_type when RssUrl is present, and an unmatched type
     * opens the splash screen. title is not used. If the chosen builder returns null after
     * catching an exception, a plain builder notification is posted instead, still under id m.
     */
    public void sendnotification(String title, String msg, String post_type, String post_id, String bigImageUrl, String sharingURL, String RssUrl) {

        Notification notification = null;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_layout);
        contentView.setImageViewResource(R.id.image, R.drawable.fp_launch_icon);
        contentView.setTextViewText(R.id.text, msg);
        Intent notificationIntent = null;
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        Random random = new Random();
        int m = getRandomNumber();


        // With no feed URL there is no story to open or save, so the variant with only a share
        // button is used and it opens the splash screen.
        if (RssUrl == null || RssUrl.length() < 1) {
            notification = setCustomViewNotification(context, msg,
                    m, bigImageUrl, sharingURL, false);
        } else if (post_type != null && post_type.toLowerCase().startsWith("photo")) {
            notificationIntent = new Intent(context, PhotoDetailConsumption.class).putExtra("rssurl", RssUrl);
            notificationIntent.putExtra("comingFromNotification", true);
            stackBuilder.addParentStack(PhotoDetailConsumption.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);

            notification = setCustomViewNotificationWithSave(msg, context,
                    notificationIntent, stackBuilder, m, sharingURL, post_id,
                    post_type, RssUrl, bigImageUrl);
        } else if (post_type != null && post_type.toLowerCase().startsWith("audio")) {
            notificationIntent = new Intent(context, AudioDetail.class).putExtra("rssurl", RssUrl);
            notificationIntent.putExtra("comingFromNotification", true);
            stackBuilder.addParentStack(AudioDetail.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);

            notification = setCustomViewNotificationWithSave(msg, context,
                    notificationIntent, stackBuilder, m, sharingURL, post_id,
                    post_type, RssUrl, bigImageUrl);
        } else if (post_type != null && post_type.toLowerCase().startsWith("video")) {
            notificationIntent = new Intent(context, VideoDetail.class).putExtra("rssurl", RssUrl);
            notificationIntent.putExtra("comingFromNotification", true);
            stackBuilder.addParentStack(VideoDetail.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);

            notification = setCustomViewNotificationWithSave(msg, context,
                    notificationIntent, stackBuilder, m, sharingURL, post_id,
                    post_type, RssUrl, bigImageUrl);
        } else if (post_type != null && post_type.toLowerCase().startsWith("news")) {

            BaseListingDataEntity baseListingData = new BaseListingDataEntity();
            baseListingData.setId(post_id);
            baseListingData.setStoryRssUrl(RssUrl);
            ArrayList<BaseListingDataEntity> alHeadLines = new ArrayList<>();
            alHeadLines.add(baseListingData);
            notificationIntent = new Intent(context, ArticleDetailActivity.class).putExtra("data", alHeadLines);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("comingFromNotification", true);
            stackBuilder.addParentStack(ArticleDetailActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            notification = setCustomViewNotificationWithSave(msg, context,
                    notificationIntent, stackBuilder, m, sharingURL, post_id,
                    post_type, RssUrl, bigImageUrl);
        } else {
            // The splash intent gets no "comingFromNotification" extra, unlike every other target
            // in this method.
            notificationIntent = new Intent(context, SplashActivity.class);
            stackBuilder.addParentStack(SplashActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);

            notification = setCustomViewNotificationWithSave(msg, context,
                    notificationIntent, stackBuilder, m, sharingURL, post_id,
                    post_type, RssUrl, bigImageUrl);
        }

        // Both custom builders return null on any exception, so this fallback makes sure a
        // notification is still posted.
        if (notification == null)
            notification = setNormalNotification(context, msg, m, bigImageUrl, sharingURL);
        notificationManager.notify(m, notification);
    }

    /**
     * Builds a custom-view notification with no Save button whose tap opens the splash screen. The
     * collapsed layout shows icon and text; the expanded layout adds an optional share button and
     * optional big picture. The views are attached to the built Notification directly, which
     * overrides the builder's default layout. Any exception leads to a null return.
     */
    private Notification setCustomViewNotification(Context context,
                                                   String message, int m, final String bigImageUrl, String sharingURL, final boolean isWithSave) {
        try {
            // Same code scheme as sendNotification: content uses m*m+1 and share uses m*m+2, so
            // for m = 3 they are 10 and 11.
            int _id = m * m;
            final int shareID = _id + 2;

            Intent actionActivityintent = new Intent(context,
                    SplashActivity.class);
            PendingIntent actionActivityPendingIntent = PendingIntent
                    .getActivity(context, _id + 1, actionActivityintent,
                            PendingIntent.FLAG_ONE_SHOT);

            /** this view will shown in status bar **/
            RemoteViews collapsedView = new RemoteViews(context.getPackageName(),
                    R.layout.custom_notification_layout);
            collapsedView.setTextViewText(R.id.text, message);
            collapsedView.setImageViewResource(R.id.image, R.drawable.fp_launch_icon);

            /** this view will shown in expand view of notification in latest android version supported devices **/
            RemoteViews expandedView = new RemoteViews(context.getPackageName(),
                    R.layout.fp_custom_notification_layout);
            expandedView.setTextViewText(R.id.text, message);
            expandedView.setImageViewResource(R.id.image, R.drawable.fp_launch_icon);

            PendingIntent sharePendingIntent;
            // The share button and its label are hidden for a null, empty or "null" URL; otherwise
            // both fire the same broadcast.
            if (sharingURL == null || sharingURL.equalsIgnoreCase("") ||
                    sharingURL.equalsIgnoreCase("null")) {
                expandedView.setViewVisibility(R.id.shareButton, View.GONE);
                expandedView.setViewVisibility(R.id.tvShare, View.GONE);
            } else {
                expandedView.setViewVisibility(R.id.shareButton, View.VISIBLE);
                Intent shareIntent = getShareIntent(m, message, sharingURL, "");
                sharePendingIntent = PendingIntent
                        .getBroadcast(context, shareID, shareIntent, PendingIntent.FLAG_ONE_SHOT);
                expandedView.setOnClickPendingIntent(R.id.shareButton, sharePendingIntent);
                expandedView.setOnClickPendingIntent(R.id.tvShare, sharePendingIntent);
            }

            // The picture is fetched on the calling thread; if the fetch throws IOException,
            // remote_picture keeps whatever an earlier call left there, or null.
            if (bigImageUrl == null || bigImageUrl.equalsIgnoreCase("") ||
                    bigImageUrl.equalsIgnoreCase("null")) {
                expandedView.setViewVisibility(R.id.bigImage, View.GONE);

            } else {
                try {
                    InputStream in = (InputStream) new URL(bigImageUrl).getContent();
                    remote_picture = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                expandedView.setViewVisibility(R.id.bigImage, View.VISIBLE);
                expandedView.setImageViewBitmap(R.id.bigImage, remote_picture);
            }

            // This variant never offers Save, so the save views are always hidden.
            expandedView.setViewVisibility(R.id.saveButton, View.GONE);
            expandedView.setViewVisibility(R.id.tvSave, View.GONE);

            NotificationCompat.Builder notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.fp_launch_icon)
                    .setAutoCancel(true)
                    .setContentIntent(actionActivityPendingIntent)
                    .setContentText(message)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setPriority(NotificationCompat.PRIORITY_MAX);

            Notification notify = notification.build();
            notify.contentView = collapsedView;
            notify.bigContentView = expandedView;
            // iconLevel carries the same number m as the notification id.
            notify.iconLevel = m;
            return notify;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same layout as setCustomViewNotification, but the tap runs the given intent through the
     * caller's back stack and the Save button is wired. The caller must already have added the
     * parent stack and set the intent's flags. Codes follow the same scheme: tap m*m+1, share
     * m*m+2, save m*m+3. Any exception gives a null return, and the caller then falls back to
     * setNormalNotification.
     */
    private Notification setCustomViewNotificationWithSave(String msg,
                                                           Context context, Intent notificationIntent,
                                                           TaskStackBuilder stackBuilder, int m, final String sharingURL,
                                                           String post_id, String post_type, String RssUrl,
                                                           final String bigImageUrl) {
        try {
            // The target must be the last intent added, after its parents, so that it opens on top
            // of them.
            stackBuilder.addNextIntent(notificationIntent);
            int _id = m * m;
            final int shareID = _id + 2;
            PendingIntent actionActivityPendingIntent = stackBuilder.getPendingIntent(_id + 1, PendingIntent.FLAG_ONE_SHOT);

            // Save is always wired here, whatever the share URL and picture do.
            PendingIntent savePendingIntent = PendingIntent.getBroadcast(context, _id + 3, getSaveIntent(m, post_id, msg, RssUrl, post_type), PendingIntent.FLAG_ONE_SHOT);

    		/* this view will shown in status bar */
            RemoteViews collapsedView = new RemoteViews(context.getPackageName(),
                    R.layout.custom_notification_layout);
            collapsedView.setTextViewText(R.id.text, msg);
            collapsedView.setImageViewResource(R.id.image, R.drawable.fp_launch_icon);

            /** this view will shown in expand view of notification in latest android version supported devices **/
            RemoteViews expandedView = new RemoteViews(context.getPackageName(),
                    R.layout.fp_custom_notification_layout);
            expandedView.setTextViewText(R.id.text, msg);
            expandedView.setImageViewResource(R.id.image, R.drawable.fp_launch_icon);

            PendingIntent sharePendingIntent;
            // The same rule as the other builder, written as a positive test: share shows only for
            // a URL that is not null, empty or "null".
            if (sharingURL != null && !sharingURL.equalsIgnoreCase("") &&
                    !sharingURL.equalsIgnoreCase("null")) {
                expandedView.setViewVisibility(R.id.shareButton, View.VISIBLE);
                sharePendingIntent = PendingIntent
                        .getBroadcast(context, shareID, getShareIntent(m, msg, sharingURL, ""), PendingIntent.FLAG_ONE_SHOT);
                expandedView.setOnClickPendingIntent(R.id.shareButton, sharePendingIntent);
                expandedView.setOnClickPendingIntent(R.id.tvShare, sharePendingIntent);
            } else {
                expandedView.setViewVisibility(R.id.shareButton, View.GONE);
                expandedView.setViewVisibility(R.id.tvShare, View.GONE);
            }

            if (bigImageUrl == null || bigImageUrl.equalsIgnoreCase("") ||
                    bigImageUrl.equalsIgnoreCase("null")) {
                expandedView.setViewVisibility(R.id.bigImage, View.GONE);

            } else {
                try {
                    InputStream in = (InputStream) new URL(bigImageUrl).getContent();
                    remote_picture = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                expandedView.setViewVisibility(R.id.bigImage, View.VISIBLE);
                expandedView.setImageViewBitmap(R.id.bigImage, remote_picture);
            }


            // The Save button and its label share one PendingIntent, so either one sends a single
            // save broadcast.
            expandedView.setOnClickPendingIntent(R.id.saveButton, savePendingIntent);
            expandedView.setOnClickPendingIntent(R.id.tvSave, savePendingIntent);

            NotificationCompat.Builder notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.fp_launch_icon)
                    .setAutoCancel(true)
                    .setContentIntent(actionActivityPendingIntent)
                    .setContentText(msg)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setPriority(NotificationCompat.PRIORITY_MAX);

            Notification notify = notification.build();
            notify.contentView = collapsedView;
            notify.bigContentView = expandedView;
            notify.iconLevel = m;
            return notify;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * requestCode is passed to the listener as the id of the notification to cancel. Html.fromHtml
     * turns entities such as &amp; back into plain characters before the link is shared.
     */
    public Intent getShareIntent(int requestCode, String headline, String url, String bigImageUrl) {
        // The explicit component means only NotificationShareActionListener receives this
        // broadcast; the "Share" action string lets its PendingIntent be told apart from the save
        // intent.
        Intent sharingIntent = new Intent(context, NotificationShareActionListener.class);
        sharingIntent.putExtra(EVENT_NAME, "Share");
        sharingIntent.putExtra(NOTIFICATION_ID, requestCode);
        sharingIntent.putExtra(HEADLINE, headline);
        sharingIntent.putExtra(BIG_IMAGE_URL, bigImageUrl);
        sharingIntent.putExtra(RSS_URL, Html.fromHtml(url).toString());
        sharingIntent.setAction("Share");
        return sharingIntent;
    }

    /**
     * Builds the broadcast for the Save button, aimed at NotificationActionListener. The headline
     * goes under both HEADLINE and NAME. requestCode must be the posted notification's id, since
     * the listener cancels that id.
     */
    public Intent getSaveIntent(int requestCode, String storyId, String headline, String url, String storyType) {
        Intent saveIntent = new Intent(context, NotificationActionListener.class);
        saveIntent.putExtra(EVENT_NAME, "Save");
        saveIntent.putExtra(NOTIFICATION_ID, requestCode);
        saveIntent.putExtra(STORY_ID, storyId);
        saveIntent.putExtra(HEADLINE, headline);
        saveIntent.putExtra(NAME, headline);
        saveIntent.putExtra(RSS_URL, url);
        saveIntent.putExtra(TYPE, storyType);
        saveIntent.setAction("Save");
        return saveIntent;
    }

    /**
     * Returns a ready "&version=" query fragment with the installed versionName, or an empty
     * string if the package lookup throws, so callers can always append the result.
     */
    private String getVersionName() {
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = "&version=" + info.versionName;
        } catch (Exception e) {
            Log.e("url exception", "Getting exception in apending version name.");
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Math.random() is in [0, 1), so the product truncates to 0..499 and the increment gives
     * 1..500; for example 0.0137 gives 6.85, which becomes 6 and then 7. The catch branches fall
     * back to time divided by 10000, then to a fixed value.
     */
    private int getRandomNumber() {

        int m;
        try {
            double random = Math.random();
            m = (int) (random * 500);
            m++;
        } catch (Exception e1) {
            e1.printStackTrace();
            try {
                m = (int) (System.currentTimeMillis() / 10000);
            } catch (Exception e) {
                e.printStackTrace();
                return 467;
            }
        }
        return m;
    }

    /**
     * Fallback builder using standard NotificationCompat styles instead of custom views. A tap
     * opens the splash screen; a Share action is added only for a real URL, though its
     * PendingIntent is created either way with an empty string in place of a null URL. The style
     * is a big picture when an image URL is present and big text otherwise, both from
     * NotificationUtils.
     */
    private Notification setNormalNotification(Context context, String msg, int m, final String bigImageUrl, String sharingUrl) {
        int id = m * m;

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.fp_launch_icon);

        Intent actionActivityintent = new Intent(context, SplashActivity.class);
        PendingIntent actionActivityPendingIntent = PendingIntent.getActivity(context, id + 1, actionActivityintent, PendingIntent.FLAG_ONE_SHOT);

        PendingIntent sharePendingIntent = PendingIntent.getBroadcast(context, id + 2, getShareIntent(m, msg, sharingUrl == null ? "" : sharingUrl, bigImageUrl), PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.fp_launch_icon);
        builder.setAutoCancel(true);
        builder.setContentIntent(actionActivityPendingIntent);
        if (sharingUrl != null && !sharingUrl.equalsIgnoreCase("") &&
                !sharingUrl.equalsIgnoreCase("null")) {
            builder.addAction(R.drawable.ic_action_share, "Share", sharePendingIntent);
        }


        builder.setContentTitle("Daily Brief");
        builder.setContentText(msg);
        // A when of 0 sets the timestamp to the epoch rather than to the time of posting.
        builder.setWhen(0);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        if (bigImageUrl != null && !bigImageUrl.equalsIgnoreCase("") &&
                !bigImageUrl.equalsIgnoreCase("null")) {
            NotificationCompat.Style notificationStyle = NotificationUtils.getInstance().getBigPictureNotificationStyle(msg, bigImageUrl);
            builder.setStyle(notificationStyle);
        } else {
            NotificationCompat.Style notificationStyle = NotificationUtils.getInstance().getBigTexNotificationStyle(msg);
            builder.setStyle(notificationStyle);
        }

        return builder.build();

    }

    /**
     * Handles the Share button: removes the notification whose id came in the intent, closes the
     * shade and opens the system share chooser with the headline as subject and the link as text.
     */
    public static class NotificationShareActionListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String eventName = intent.getExtras().getString(EVENT_NAME);
                // getInt returns 0 when the extra is missing, so cancel then targets id 0.
                int notificationId = intent.getExtras().getInt(NOTIFICATION_ID);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notificationId);
                String url = intent.getExtras().getString(RSS_URL);
                String headline = intent.getExtras().getString(HEADLINE);
                intent.getExtras().getString(BIG_IMAGE_URL);
                // collapse the notification drawer before showing the chooser
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                // Only an event name of "Share", in any case, opens the chooser; the notification
                // is cancelled either way.
                if (eventName != null && eventName.equalsIgnoreCase("Share")) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, headline);
                    // Html.fromHtml is applied again here, so the link is unescaped a second time
                    // after getShareIntent.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(url).toString());
                    Intent chooserIntent = Intent.createChooser(sendIntent, "Share");
                    // A receiver's Context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed
                    // to start the chooser from the application context.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.getApplicationContext().startActivity(chooserIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the Save button: cancels the notification by id, closes the shade and stores the
     * story id, feed URL, type and headline through NotificationUtils.saveDataIntoDB. The event
     * name, creation date and name are read but not used.
     */
    public static class NotificationActionListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                intent.getExtras().getString(EVENT_NAME);
                int notificationId = intent.getExtras().getInt(NOTIFICATION_ID);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notificationId);
                String url = intent.getExtras().getString(RSS_URL);
                String headline = intent.getExtras().getString(HEADLINE);
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                String storyType = intent.getExtras().getString(TYPE);
                String storyId = intent.getExtras().getString(STORY_ID);
                intent.getExtras().getString(CREATION_DATE2);
                intent.getExtras().getString(NAME);
                // Whatever the event name is, this receiver always saves; any exception, including
                // missing extras, is caught and only printed.
                NotificationUtils.getInstance().saveDataIntoDB(context, storyId, url, storyType, headline);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
