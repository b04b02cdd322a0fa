/*
 * Stand-in for the Google Mobile Ads SDK class NativeAd: the base of the native ad formats. No ad
 * service is reached here: every request ends as no fill, so no instance is ever made.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * A native ad; its assets are read through the format subclasses.
 */
public abstract class NativeAd {

    /**
     * An image asset of a native ad.
     */
    public abstract static class Image {

        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }
}
