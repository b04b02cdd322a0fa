// Stand-in for the MobileAppTracker (HasOffers) SDK: logs what the app reports, sends nothing.
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * The attribution tracker, one per process once {@link #init} has run ({@link #getInstance()} is
 * null before that). It logs the advertising id, the referring package and the measured sessions
 * under the tag "MobileAppTracker".
 */
public class MobileAppTracker {

    private static final String TAG = "MobileAppTracker";

    private static MobileAppTracker instance;

    private final String advertiserId;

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

    public void setReferralSources(Activity activity) {
        Log.i(TAG, "referral source " + activity.getCallingPackage());
    }

    public void setGoogleAdvertisingId(String adId, boolean isLATEnabled) {
        Log.i(TAG, "advertising id " + adId + " limit tracking " + isLATEnabled);
    }

    public void measureSession() {
        Log.i(TAG, "session for advertiser " + advertiserId);
    }
}
