/*
 * Stand-in for the Google Mobile Ads SDK class AdListener: the callbacks an ad view, interstitial
 * or AdLoader reports to. No ad service is reached here: every request ends as no fill, so only
 * onAdFailedToLoad is ever called.
 */
package com.google.android.gms.ads;

/**
 * Ad lifecycle callbacks; each does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
