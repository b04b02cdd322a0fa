package com.brilavik.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brilavik.R;
import com.brilavik.entity.AdData;
import com.brilavik.entity.UpdateVersionData;
import com.brilavik.native_ad.InterstitialAdManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App-wide helper singleton: connectivity, image display (Universal Image Loader, set up in
 * AppData), fonts, share and mail intents, dates, the update prompt, the config-driven rate /
 * share / info prompts, the "Arjun" page tracking call and the home interstitial.
 */
public class Utils {

    private static Utils instance;

    private static final Pattern NUMERIC_ENTITY = Pattern.compile("&#(\\d+);");

    private Typeface robotoRegular;
    private Typeface robotoBold;
    private DisplayImageOptions imageOptions;
    private DisplayImageOptions logoOptions;
    // Page URL of the story or listing last shown; ad requests carry it as their content URL.
    private String pageUrl;
    // Height asked for by the last setImageUrlForSponsoredPost, applied by imageDisplayForSponsored.
    private int sponsoredImageHeight;
    // The update prompt, kept so that HomeScreen can dismiss it when it is destroyed.
    private AlertDialog alertDialog;

    private Utils() {
    }

    public static synchronized Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    // region ************ Network ************ //

    public boolean isOnline(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi" or "mobile" for the connected network, "" when there is none or it is of another kind.
     */
    public String cehckOnWifiMobile(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
        }
        return "";
    }

    /**
     * "2G", "3G" or "4G" for a mobile connection, from its radio subtype; "Unknown" otherwise
     * (Wi-Fi, no connection, or a subtype not listed here).
     */
    public String getNetworkClass(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "Unknown";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "Unknown";
        }
    }

    private NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * The "secure" (https) API variants are used above API level 8.
     */
    public boolean checkOsVersionAbove_8() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
    }

    // endregion ************ Network ************ //

    // region ************ Images ************ //

    /**
     * Loads url into imageView, with the dummy logo while loading and for an empty or failing URL.
     */
    public void imageDisplay(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, getImageOptions());
    }

    /**
     * As imageDisplay, with progress shown while the image loads and hidden once it has loaded or
     * failed.
     */
    public void imageDisplay(Context context, String url, ImageView imageView, final FrameLayout progress) {
        ImageLoader.getInstance().displayImage(url, imageView, getImageOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Channel logos are shown as they are, without the dummy logo behind them.
     */
    public void imageDisplayForLiveTv(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, getLogoOptions());
    }

    /**
     * Shows a sponsor image at the height asked for by setImageUrlForSponsoredPost.
     */
    public void imageDisplayForSponsored(Context context, String url, ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // only a new height asks for a new layout: the caller runs on every global layout
        if (params.height != sponsoredImageHeight) {
            params.height = sponsoredImageHeight;
            imageView.setLayoutParams(params);
        }
        ImageLoader.getInstance().displayImage(url, imageView, getLogoOptions());
    }

    /**
     * Feed image URLs are used as given.
     */
    public String setImageUrl(Context context, String url) {
        return url;
    }

    /**
     * List (tuple) thumbnail URLs are used as given.
     */
    public String setImageUrlForTupplePost(Context context, String url) {
        return url;
    }

    /**
     * Returns the sponsor image URL and keeps height (px) for imageDisplayForSponsored.
     */
    public String setImageUrlForSponsoredPost(Context context, String url, int height) {
        sponsoredImageHeight = height;
        return url;
    }

    /**
     * Thumbnail size of a list row: a third of the screen width, 4:3. The thumbnails sit in a
     * LinearLayout.
     */
    public ViewGroup.LayoutParams setLayoutParamsForTupplePost(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels / 3;
        return new LinearLayout.LayoutParams(width, width * 3 / 4);
    }

    /**
     * Base directory (no trailing slash) under which the image downloaders keep their files.
     */
    public String getStorageDirectory(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    private DisplayImageOptions getImageOptions() {
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.logodummy)
                    .showImageForEmptyUri(R.drawable.logodummy)
                    .showImageOnFail(R.drawable.logodummy)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .build();
        }
        return imageOptions;
    }

    private DisplayImageOptions getLogoOptions() {
        if (logoOptions == null) {
            logoOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .build();
        }
        return logoOptions;
    }

    // endregion ************ Images ************ //

    // region ************ Text, fonts and files ************ //

    public Typeface getRobotoRegularFont(Context context) {
        if (robotoRegular == null) {
            robotoRegular = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        }
        return robotoRegular;
    }

    public Typeface getRobotoBoldFont(Context context) {
        if (robotoBold == null) {
            robotoBold = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
        }
        return robotoBold;
    }

    /**
     * Turns the numeric character references of feed text (for example "&#8217;") into the
     * characters, trimmed. References to &, <, >, " and ' stay, as does "&amp;", so text that is
     * later used as HTML keeps its markup.
     */
    public String getFormattedString(String text) {
        Matcher matcher = NUMERIC_ENTITY.matcher(text);
        StringBuffer formatted = new StringBuffer();
        while (matcher.find()) {
            int codePoint = Integer.parseInt(matcher.group(1));
            String replacement = "&<>\"'".indexOf(codePoint) >= 0 ? matcher.group()
                    : new String(Character.toChars(codePoint));
            matcher.appendReplacement(formatted, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(formatted);
        return formatted.toString().trim();
    }

    /**
     * Replaces every occurrence of wrong in content with right.
     */
    public String stripWrongContent(String content, String wrong, String right) {
        return content.replace(wrong, right);
    }

    /**
     * The whole stream as UTF-8 text; the stream is closed. A read error ends the text there.
     */
    public String readFile(InputStream inputStream) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                content.write(buffer, 0, read);
            }
            inputStream.close();
            return content.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    /**
     * An HTML page from the raw resources, as text.
     */
    public String readContentsFromHtmlFile(InputStream inputStream) {
        return readFile(inputStream);
    }

    public void createTost(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // endregion ************ Text, fonts and files ************ //

    // region ************ Dates ************ //

    /**
     * Epoch seconds as "MMMM d, yyyy hh:mm a" in the device time zone; text that is not a number is
     * returned unchanged.
     */
    public static String getFormattedDateFromEPoch(String epochSeconds) {
        try {
            Date date = new Date(Long.parseLong(epochSeconds.trim()) * 1000);
            return new SimpleDateFormat("MMMM d, yyyy hh:mm a", Locale.ENGLISH).format(date);
        } catch (NumberFormatException e) {
            return epochSeconds;
        }
    }

    /**
     * How long before mainEpoch (the feed's epoch seconds, or now when it is empty) the story was
     * created: "Just now", "5 mins ago", "3 hours ago"; from one day on, the formatted date.
     */
    public String calculateTimeForSingle(Context context, String creationDate, String mainEpoch) {
        try {
            long created = Long.parseLong(creationDate.trim());
            long now = TextUtils.isEmpty(mainEpoch) ? System.currentTimeMillis() / 1000
                    : Long.parseLong(mainEpoch.trim());
            long seconds = now - created;
            if (seconds < 60) {
                return "Just now";
            }
            if (seconds < 60 * 60) {
                long minutes = seconds / 60;
                return minutes + (minutes == 1 ? " min ago" : " mins ago");
            }
            if (seconds < 24 * 60 * 60) {
                long hours = seconds / (60 * 60);
                return hours + (hours == 1 ? " hour ago" : " hours ago");
            }
        } catch (NumberFormatException e) {
            return creationDate;
        }
        return getFormattedDateFromEPoch(creationDate);
    }

    /**
     * A date that starts with yyyy-MM-dd (as "2016-03-01T10:20:30") as "March 1, 2016"; other
     * text is returned unchanged.
     */
    public String convertDateFormatYYYY_MM_DD(String date) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
            return new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    // endregion ************ Dates ************ //

    // region ************ Sharing and browsing ************ //

    /**
     * Shares a story link with a line pointing to the app in the store.
     */
    public void composeAndShareArticle(Context context, String title, String url) {
        String message = title + ". Follow the link to know more " + url
                + "\n\nDownload the app for more updates from the Play Store at: "
                + context.getResources().getString(R.string.app_web_url);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(Intent.createChooser(share, "Share via"));
    }

    public void shareViaIntent(Activity activity, String subject, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Opens a mail compose to mailId with the subject and body filled in.
     */
    public void shareArticleWithMail(Activity activity, String mailId, String subject, String body) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", mailId, null));
        mail.putExtra(Intent.EXTRA_SUBJECT, subject);
        mail.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(mail, "Send mail"));
    }

    /**
     * Opens the store page to rate the app: the rate URL from the config (appdata/rateUrl), else
     * the built-in store URL.
     */
    public void rateThisApp(Activity activity) {
        String rateUrl = activity.getSharedPreferences("appdata", 0).getString("rateUrl",
                activity.getResources().getString(R.string.config_rate_share_update_url));
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rateUrl)));
    }

    /**
     * Opens url in the in-app browser, WebActivity.
     */
    public void openUrlInInternalBrowser(Activity activity, String url) {
        Intent browser = new Intent(activity, WebActivity.class);
        browser.putExtra("story_id", url);
        activity.startActivity(browser);
    }

    // endregion ************ Sharing and browsing ************ //

    // region ************ Config prompts ************ //

    /**
     * Shows the update prompt when the config names a newer version than the installed one
     * (versionName read as a number). A critical update is always asked for and cannot be put
     * off. Otherwise it is asked for the first time, and again after each "Remind me later" once
     * more than remindAfter launches have passed (SplashActivity counts them in UpdateAlert), until
     * it has been put off stopRemindAfterCancel times. The buttons are ConfigOperations'
     * dialogUpdateClickListener. Returns whether the prompt was shown.
     */
    public boolean isUpdateAppVersion(Activity activity, UpdateVersionData updateVersionData) {
        float installedVersion;
        try {
            installedVersion = Float.parseFloat(activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (updateVersionData.getCurrentVersion() <= installedVersion) {
            return false;
        }
        boolean critical = "1".equals(updateVersionData.getCritical())
                || "true".equalsIgnoreCase(updateVersionData.getCritical());
        if (!critical) {
            SharedPreferences updatePref = activity.getSharedPreferences("UpdateAlert", 0);
            int cancelAttempts = updatePref.getInt("NUMOF_CANCELATTEMPT", 0);
            if (cancelAttempts > 0 && (cancelAttempts >= updateVersionData.getStopRemindAfterCancel()
                    || updatePref.getInt("NUMOFLAUNCH_AFTERCANCEL", 0) <= updateVersionData.getRemindAfter())) {
                return false;
            }
        }
        ConfigOperations configOperations = new ConfigOperations(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MaterialAlertDialogStyle);
        builder.setCancelable(false);
        builder.setTitle(updateVersionData.getTitle()).setMessage(updateVersionData.getMessage())
                .setPositiveButton("Update", configOperations.dialogUpdateClickListener);
        if (!critical) {
            builder.setNegativeButton("Remind me later", configOperations.dialogUpdateClickListener);
        }
        dismissAlertDialog();
        alertDialog = builder.show();
        return true;
    }

    /**
     * Dismisses the update prompt if it is still showing.
     */
    public void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = null;
    }

    /**
     * Runs the config-driven rate, share and info prompts for this page view.
     * checkRateThisApplication goes first: it loads the app data the other two read.
     */
    public void checkConfigSettings(Activity activity) {
        ConfigOperations configOperations = new ConfigOperations(activity);
        configOperations.checkRateThisApplication();
        configOperations.checkShareThisApplication();
        configOperations.checkInfoAlert();
    }

    // endregion ************ Config prompts ************ //

    // region ************ Tracking and ads ************ //

    /**
     * Reports a page view to the "Arjun" tracking URL from the config (appdata/arjun_api), on a
     * background thread, only while appdata/arjun_status is "1". The values go as the query
     * parameters page_type, category, content_type and content_id.
     */
    public void callArjunApi(String pageType, String category, String contentType, String contentId,
                             Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appdata", 0);
        String api = preferences.getString("arjun_api", "");
        if (!"1".equals(preferences.getString("arjun_status", "")) || api.equals("")) {
            return;
        }
        final String url = api + (api.contains("?") ? "&" : "?")
                + "page_type=" + encode(pageType)
                + "&category=" + encode(category)
                + "&content_type=" + encode(contentType)
                + "&content_id=" + encode(contentId);
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        connection.getResponseCode();
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Page-view hook of the Admobi ad network, whose publisher id the config stores in
     * appdata/AdmobId. The app carries no Admobi SDK, so the network is not available and no
     * page view is reported.
     */
    public void setAdMobiData(Activity activity) {
    }

    /**
     * Requests the home interstitial for the ad code and shows it once it has loaded.
     */
    public void setIntersiationAdHome(Context context, AdData adData) {
        new InterstitialAdManager(context, adData).createAd();
    }

    /**
     * Remembers the URL of the page being shown, for getAdContentUrl.
     */
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * Content URL for ad requests: the page URL last set, or null.
     */
    public String getAdContentUrl() {
        return pageUrl;
    }

    // endregion ************ Tracking and ads ************ //
}
