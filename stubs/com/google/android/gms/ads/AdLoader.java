/*
 * Stand-in for the Google Mobile Ads SDK class AdLoader: loads native ads for an ad unit. No ad
 * service is reached here: every request ends as no fill, reported to the AdListener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Native ad loader built by {@link Builder}. Every loadAd ends, on the main thread, with
 * onAdFailedToLoad(ERROR_CODE_NO_FILL); the format listeners are never called.
 */
public class AdLoader {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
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

    /**
     * Collects the formats and the listener of an AdLoader.
     */
    public static class Builder {

        private AdListener adListener;

        /** The ad unit is not kept: no request is ever sent for it. */
        public Builder(Context context, String adUnitId) {
        }

        /** No content ad is ever served, so the listener is not kept. */
        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            return this;
        }

        /** No app-install ad is ever served, so the listener is not kept. */
        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
