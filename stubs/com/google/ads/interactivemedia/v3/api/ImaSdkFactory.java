/*
 * Stand-in for the IMA SDK class ImaSdkFactory: makes the loader, requests, containers and
 * settings of the SDK. No ad service is reached here: every ads request ends with an
 * AdErrorEvent (VAST response with no ads) sent to the loader's error listeners on the main
 * thread, so the app plays its content instead.
 */
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Entry point of the SDK; one shared instance.
 */
public class ImaSdkFactory {

    private static ImaSdkFactory instance;

    private ImaSdkFactory() {
    }

    public static ImaSdkFactory getInstance() {
        if (instance == null) {
            instance = new ImaSdkFactory();
        }
        return instance;
    }

    public ImaSdkSettings createImaSdkSettings() {
        return new ImaSdkSettings() {
            private String ppid;

            @Override
            public void setPpid(String ppid) {
                this.ppid = ppid;
            }
        };
    }

    /**
     * The loader answers every request, on the main thread, with an AdErrorEvent to each error
     * listener added so far.
     */
    public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings) {
        return new AdsLoader() {
            private final Handler mainHandler = new Handler(Looper.getMainLooper());
            private final ArrayList<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();

            @Override
            public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
                errorListeners.add(listener);
            }

            /** No request ever loads an AdsManager, so this listener is never called. */
            @Override
            public void addAdsLoadedListener(AdsLoadedListener listener) {
            }

            @Override
            public void requestAds(AdsRequest request) {
                final AdErrorEvent event = new AdErrorEvent() {
                    @Override
                    public String toString() {
                        return "AdErrorEvent[LOAD VAST_EMPTY_RESPONSE (1009): no ads for this request]";
                    }
                };
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (AdErrorEvent.AdErrorListener listener : errorListeners) {
                            listener.onAdError(event);
                        }
                    }
                });
            }

            /** No ad is scheduled after the content, so there is nothing to play. */
            @Override
            public void contentComplete() {
            }
        };
    }

    public AdsRequest createAdsRequest() {
        return new AdsRequest() {
            private String adTagUrl;
            private AdDisplayContainer container;

            @Override
            public void setAdTagUrl(String adTagUrl) {
                this.adTagUrl = adTagUrl;
            }

            @Override
            public void setAdDisplayContainer(AdDisplayContainer container) {
                this.container = container;
            }
        };
    }

    public AdDisplayContainer createAdDisplayContainer() {
        return new AdDisplayContainer() {
            private VideoAdPlayer player;
            private ViewGroup adContainer;
            private Collection<CompanionAdSlot> companionSlots;

            @Override
            public void setPlayer(VideoAdPlayer player) {
                this.player = player;
            }

            @Override
            public void setAdContainer(ViewGroup container) {
                this.adContainer = container;
            }

            @Override
            public void setCompanionSlots(Collection<CompanionAdSlot> companionSlots) {
                this.companionSlots = companionSlots;
            }
        };
    }

    public CompanionAdSlot createCompanionAdSlot() {
        return new CompanionAdSlot() {
            private ViewGroup container;
            private int width;
            private int height;

            @Override
            public void setContainer(ViewGroup container) {
                this.container = container;
            }

            @Override
            public void setSize(int width, int height) {
                this.width = width;
                this.height = height;
            }
        };
    }
}
