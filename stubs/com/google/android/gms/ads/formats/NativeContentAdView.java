/*
 * Stand-in for the Google Mobile Ads SDK class NativeContentAdView: the layout of a content
 * native ad, declared in the app's layouts. No ad service is reached here: every request ends as
 * no fill.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The child views that would show a content ad's assets; no ad ever arrives, so they are not kept.
 */
public final class NativeContentAdView extends NativeAdView {

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setImageView(View view) {
    }
}
