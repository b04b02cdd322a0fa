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
            /** No ads request is ever sent, so the id is not kept. */
            @Override
            public void setPpid(String ppid) {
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
        // every request is answered with no ads, so what it asks for is not kept
        return new AdsRequest() {
            @Override
            public void setAdTagUrl(String adTagUrl) {
            }

            @Override
            public void setAdDisplayContainer(AdDisplayContainer container) {
            }
        };
    }

    public AdDisplayContainer createAdDisplayContainer() {
        // no ad is ever shown, so where it would be shown is not kept
        return new AdDisplayContainer() {
            @Override
            public void setPlayer(VideoAdPlayer player) {
            }

            @Override
            public void setAdContainer(ViewGroup container) {
            }

            @Override
            public void setCompanionSlots(Collection<CompanionAdSlot> companionSlots) {
            }
        };
    }

    public CompanionAdSlot createCompanionAdSlot() {
        // no companion is ever served, so the slot keeps nothing
        return new CompanionAdSlot() {
            @Override
            public void setContainer(ViewGroup container) {
            }

            @Override
            public void setSize(int width, int height) {
            }
        };
    }
}
