/*
 * Stand-in for the Google Mobile Ads SDK class PublisherInterstitialAd: a full-screen Ad Manager
 * ad. No ad service is reached here: every request ends as no fill, so nothing is ever shown.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

/**
 * Interstitial ad. loadAd reports onAdFailedToLoad(ERROR_CODE_NO_FILL) on the main thread to the
 * listener set at that moment; isLoaded stays false and show has nothing to show.
 */
public final class PublisherInterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public PublisherInterstitialAd(Context context) {
    }

    /** The ad unit is not kept: no request is ever sent for it. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(PublisherAdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** No ad is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing: no ad is ever loaded. */
    public void show() {
    }
}
