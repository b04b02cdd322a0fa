/*
 * Stand-in for the IMA SDK interface CompanionAdSlot: a place for a companion banner. No ad
 * service is reached here: every ad request ends as an error (no ads), so the slot stays empty.
 */
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

/**
 * A companion slot: its container and size in pixels.
 */
public interface CompanionAdSlot {

    void setContainer(ViewGroup container);

    void setSize(int width, int height);
}
