/*
 * Stand-in for the Google Mobile Ads SDK class NativeAppInstallAdView: the layout of an
 * app-install native ad, declared in the app's layouts. No ad service is reached here: every
 * request ends as no fill.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The child views that would show an app-install ad's assets; no ad ever arrives, so they are not
 * kept.
 */
public final class NativeAppInstallAdView extends NativeAdView {

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setImageView(View view) {
    }

    public void setCallToActionView(View view) {
    }
}
