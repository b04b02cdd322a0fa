/*
 * Stand-in for the Google Mobile Ads SDK class AdSize: the standard banner sizes. No ad
 * service is reached here: every request ends as no fill.
 */
package com.google.android.gms.ads;

/**
 * A banner size; no ad is ever shown, so the sizes carry no dimensions here.
 */
public final class AdSize {

    /** Standard banner, 320x50 dp. */
    public static final AdSize BANNER = new AdSize();
    /** Medium rectangle, 300x250 dp. */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
