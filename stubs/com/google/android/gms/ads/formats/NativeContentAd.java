/*
 * Stand-in for the Google Mobile Ads SDK class NativeContentAd: the content native ad format. No
 * ad service is reached here: every request ends as no fill, so no instance is ever made.
 */
package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * A content ad: headline, body and images.
 */
public abstract class NativeContentAd extends NativeAd {

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract List<NativeAd.Image> getImages();

    /**
     * Receives a loaded content ad.
     */
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
