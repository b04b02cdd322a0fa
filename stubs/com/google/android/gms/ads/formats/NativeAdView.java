/*
 * Stand-in for the Google Mobile Ads SDK class NativeAdView: the layout that shows a native ad.
 * No ad service is reached here: every request ends as no fill, so it never gets an ad to show.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that would hold the native ad drawn in it.
 */
public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is ever loaded, so none is handed in to keep. */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
