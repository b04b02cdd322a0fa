/*
 * Stand-in for the Google Mobile Ads SDK class NativeAppInstallAd: the app-install native ad
 * format. No ad service is reached here: every request ends as no fill, so no instance is ever
 * made.
 */
package com.google.android.gms.ads.formats;

/**
 * An app-install ad: headline, body, icon and store rating.
 */
public abstract class NativeAppInstallAd extends NativeAd {

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract NativeAd.Image getIcon();

    public abstract Double getStarRating();

    /**
     * Receives a loaded app-install ad.
     */
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
