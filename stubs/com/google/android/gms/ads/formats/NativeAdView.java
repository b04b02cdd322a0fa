/*
 * Stand-in for the Google Mobile Ads SDK class NativeAdView: the layout that shows a native ad.
 * No ad service is reached here: every request ends as no fill, so it never gets an ad to show.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that holds the native ad drawn in it.
 */
public class NativeAdView extends FrameLayout {

    private NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
