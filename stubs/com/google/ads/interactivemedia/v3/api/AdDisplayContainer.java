/*
 * Stand-in for the IMA SDK interface AdDisplayContainer: where ads and companions would be shown.
 * No ad service is reached here: every ad request ends as an error (no ads), so nothing is shown.
 */
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.Collection;

/**
 * The player, UI container and companion slots an ads request would render into.
 */
public interface AdDisplayContainer {

    void setPlayer(VideoAdPlayer player);

    void setAdContainer(ViewGroup container);

    void setCompanionSlots(Collection<CompanionAdSlot> companionSlots);
}
