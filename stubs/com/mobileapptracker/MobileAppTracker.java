// Stand-in for the MobileAppTracker (HasOffers) SDK: logs what the app reports, sends nothing.
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * The attribution tracker, one per process once {@link #init} has run ({@link #getInstance()} is
 * null before that). It keeps the advertiser id, the advertising id, the referring package and
 * the number of measured sessions, and logs them under the tag "MobileAppTracker".
 */
public class MobileAppTracker {

    private static final String TAG = "MobileAppTracker";

    private static MobileAppTracker instance;

    private final String advertiserId;
    private String googleAdvertisingId;
    private boolean limitAdTracking;
    private String referralSource;
    private int sessionCount;

    private MobileAppTracker(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public static synchronized MobileAppTracker init(Context context, String advertiserId, String conversionKey) {
        if (instance == null) {
            instance = new MobileAppTracker(advertiserId);
            Log.i(TAG, "init advertiser " + advertiserId + " for " + context.getPackageName());
        }
        return instance;
    }

    public static synchronized MobileAppTracker getInstance() {
        return instance;
    }

    public synchronized void setReferralSources(Activity activity) {
        referralSource = activity.getCallingPackage();
        Log.i(TAG, "referral source " + referralSource);
    }

    public synchronized void setGoogleAdvertisingId(String adId, boolean isLATEnabled) {
        googleAdvertisingId = adId;
        limitAdTracking = isLATEnabled;
        Log.i(TAG, "advertising id " + adId + " limit tracking " + isLATEnabled);
    }

    public synchronized void measureSession() {
        sessionCount++;
        Log.i(TAG, "session " + sessionCount + " for advertiser " + advertiserId);
    }

    public synchronized String getAdvertiserId() {
        return advertiserId;
    }

    public synchronized String getGoogleAdvertisingId() {
        return googleAdvertisingId;
    }

    public synchronized boolean isLimitAdTrackingEnabled() {
        return limitAdTracking;
    }

    public synchronized String getReferralSource() {
        return referralSource;
    }

    public synchronized int getSessionCount() {
        return sessionCount;
    }
}
