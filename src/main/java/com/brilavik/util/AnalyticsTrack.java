/*
 * Reports screen views and events to Google Analytics, comScore and Flurry. A single static Google
 * Analytics Tracker is fetched lazily from the application object, cast to AppData, and then
 * shared by all calls. The page-view entry points run the same steps in the same order but leave
 * out different ones: ad data setup, the comScore view, or the config check. Google screen names
 * carry the app version and the optional id, while comScore and Flurry get only the bare screen
 * name.
 */
package com.brilavik.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.comscore.Analytics;
import com.brilavik.AppData;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTrack {

    /**
     * Static, so it is set once by whichever method runs first and then reused for the life of the
     * process.
     */
    private static Tracker track;

    /**
     * Builds the screen name as "/V" + versionName + "/" + name; for example, version 3.2 and
     * "Home42" give "/V3.2/Home42". Any failure, such as the cast or the package lookup, is
     * printed and swallowed, and then no hit is sent.
     */
    private static void setGoogleAnalytics(Context context, String getScreenName) {
        try {
            //get the app wide tracker
            if (track == null) {
                AppData application = (AppData) context.getApplicationContext();
                track = application.getTracker(AppData.TrackerName.APP_TRACKER);
            }

            //set screen name
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;

            // The screen name stays set on the shared tracker, so later event hits from
            // setGAEvents also carry the most recent screen.
            track.setScreenName("/V" + version + "/" + getScreenName);

            //send a screen view
            track.send(new HitBuilders.AppViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one view event with a single "name" label. Exceptions are printed, not thrown.
     */
    private static void setComscore(final Context context, String getScreenName) {
        try {
            Map<String, String> labels = new HashMap<>();
            labels.put("name", getScreenName);
            Analytics.notifyViewEvent(labels);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null id becomes "" so that the concatenation does not produce, for example, "Articlenull".
     * This is the only variant that runs every step: ad data, Google, comScore, config check, then
     * Flurry.
     */
    public static void analyticsSetPageView(final Activity context, String getScreenName, String getnid) {
        if (getnid == null) {
            getnid = "";
        }
        Utils.getInstance().setAdMobiData(context);
        setGoogleAnalytics(context, getScreenName + getnid);
        setComscore(context, getScreenName);
        Utils.getInstance().checkConfigSettings(context);
        FlurryAgent.logEvent(getScreenName);
    }

    public static void pauseComscore() {
        Analytics.notifyExitForeground();
    }

    public static void resumeComscore() {
        Analytics.notifyEnterForeground();
    }

    /**
     * Leaves out the comScore view and the config check.
     */
    public static void analyticsSetPageViewNew(final Activity context, String getScreenName, String getnid) {
        if (getnid == null) {
            getnid = "";
        }
        Utils.getInstance().setAdMobiData(context);
        setGoogleAnalytics(context, getScreenName + getnid);
        FlurryAgent.logEvent(getScreenName);
    }

    /**
     * Same as analyticsSetPageView, but without the setAdMobiData call.
     */
    public static void analyticsSetPageViewwithoutAdmobiCall(Activity context, String getScreenName, String getnid) {
        if (getnid == null) {
            getnid = "";
        }
        setGoogleAnalytics(context, getScreenName + getnid);
        setComscore(context, getScreenName);
        Utils.getInstance().checkConfigSettings(context);
        FlurryAgent.logEvent(getScreenName);
    }

    /**
     * Same as analyticsSetPageView, but without checkConfigSettings.
     */
    public static void analyticsSetHomePageView(final Activity context, String getScreenName, String getnid) {
        if (getnid == null) {
            getnid = "";
        }
        Utils.getInstance().setAdMobiData(context);
        setGoogleAnalytics(context, getScreenName + getnid);
        setComscore(context, getScreenName);
        FlurryAgent.logEvent(getScreenName);
    }

    /**
     * An instance method, unlike the rest. It can fetch the shared tracker early and sets the
     * Google Analytics logger level. Failures are swallowed.
     */
    public synchronized void startNewSession(Context context) {
        try {
            if (track == null) {
                AppData application = (AppData) context.getApplicationContext();
                track = application.getTracker(AppData.TrackerName.APP_TRACKER);
            }
            GoogleAnalytics.getInstance(context).getLogger().setLogLevel(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no try/catch here, so a failed cast or lookup reaches the caller instead of being
     * printed.
     */
    public static void setGAEvents(Context context, String category, String action, String label) {
        if (track == null) {
            AppData application = (AppData) context.getApplicationContext();
            track = application.getTracker(AppData.TrackerName.APP_TRACKER);
        }
        track.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
}
