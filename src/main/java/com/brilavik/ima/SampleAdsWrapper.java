package com.brilavik.ima;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brilavik.AppData;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

/**
 * Asks the IMA SDK for the ads of one video before it plays: the app's video ad tag, targeted
 * with the video's content source id (cmsid) and video id (vid). Loaded ads play in the ad UI
 * container and the stream follows when they hand back to the content. With no ad tag, no ad
 * or an ad error, the fallback stream plays in the player straight away.
 */
public class SampleAdsWrapper implements AdErrorEvent.AdErrorListener,
        AdsLoader.AdsLoadedListener, AdEvent.AdEventListener {

    private final Activity activity;
    private final SampleHlsVideoPlayer videoPlayer;
    private final ViewGroup adUiContainer;
    private final String contentSourceId;
    private final String videoId;
    private final RelativeLayout loader;
    private final ImaSdkFactory sdkFactory;
    private final AdsLoader adsLoader;
    private AdsManager adsManager;
    private String fallbackUrl;

    public SampleAdsWrapper(Activity activity, SampleHlsVideoPlayer videoPlayer,
                            ViewGroup adUiContainer, String contentSourceId, String videoId,
                            RelativeLayout loader) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
        this.adUiContainer = adUiContainer;
        this.contentSourceId = contentSourceId;
        this.videoId = videoId;
        this.loader = loader;
        sdkFactory = ImaSdkFactory.getInstance();
        adsLoader = sdkFactory.createAdsLoader(activity, sdkFactory.createImaSdkSettings());
        adsLoader.addAdErrorListener(this);
        adsLoader.addAdsLoadedListener(this);
    }

    /** The stream played after the ads, or instead of them. */
    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    public void requestAndPlayAds() {
        String adTagUrl = ((AppData) activity.getApplication()).getVideo_ad_url();
        if (TextUtils.isEmpty(adTagUrl) || adTagUrl.equalsIgnoreCase("null")) {
            playFallback();
            return;
        }
        AdDisplayContainer container = sdkFactory.createAdDisplayContainer();
        container.setAdContainer(adUiContainer);
        AdsRequest request = sdkFactory.createAdsRequest();
        request.setAdTagUrl(Uri.parse(adTagUrl).buildUpon()
                .appendQueryParameter("cmsid", contentSourceId)
                .appendQueryParameter("vid", videoId)
                .build().toString());
        request.setAdDisplayContainer(container);
        adsLoader.requestAds(request);
    }

    @Override
    public void onAdError(AdErrorEvent event) {
        Log.e("SampleAdsWrapper", String.valueOf(event));
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
        playFallback();
    }

    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
        adsManager = event.getAdsManager();
        adsManager.addAdErrorListener(this);
        adsManager.addAdEventListener(this);
        adsManager.init();
    }

    @Override
    public void onAdEvent(AdEvent event) {
        switch (event.getType()) {
            case LOADED:
                adsManager.start();
                break;
            case CONTENT_PAUSE_REQUESTED:
                // The ad is on screen now.
                loader.setVisibility(View.GONE);
                videoPlayer.pause();
                break;
            case CONTENT_RESUME_REQUESTED:
                playFallback();
                break;
            case ALL_ADS_COMPLETED:
                adsManager.destroy();
                adsManager = null;
                break;
            default:
                break;
        }
    }

    private void playFallback() {
        videoPlayer.setStreamUrl(fallbackUrl);
        videoPlayer.play();
    }
}
