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
 * Keeps the child views that show a content ad's assets.
 */
public final class NativeContentAdView extends NativeAdView {

    private View headlineView;
    private View bodyView;
    private View imageView;

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public void setBodyView(View view) {
        this.bodyView = view;
    }

    public void setImageView(View view) {
        this.imageView = view;
    }
}
