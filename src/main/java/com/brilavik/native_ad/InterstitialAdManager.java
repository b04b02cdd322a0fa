/*
 * Loads one publisher interstitial for the ad code in an AdData and shows it as soon as it loads.
 * createAd needs an instance built with a context and AdData, because the no-argument constructor
 * leaves both null. The latest ad is kept in a static field, so every instance's getAd returns
 * whichever ad was created last.
 */
package com.brilavik.native_ad;

import android.content.Context;
import android.util.Log;

import com.brilavik.entity.AdData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class InterstitialAdManager {
    Context mContext;
    /**
     * Shared by all instances and replaced on each createAd call.
     */
    static PublisherInterstitialAd interstitialAd;
    AdData mAdData;

    public InterstitialAdManager(Context mContext, AdData mAdData) {

        this.mContext = mContext;
        this.mAdData = mAdData;

    }

    public InterstitialAdManager() {
    }

    public void createAd() {
        final PublisherInterstitialAd ad = new PublisherInterstitialAd(mContext);
        interstitialAd = ad;
        interstitialAd.setAdUnitId(mAdData.getAdcode());
        PublisherAdRequest adRequest1 = new PublisherAdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad captured by this call, not the static field, so a later createAd
                // does not redirect this callback.
                if (ad.isLoaded()) {
                    ad.show();

                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("onAdFailedToLoad", "----------000000--------" + errorCode);

            }

            @Override
            public void onAdOpened() {
                Log.d("onAdFailedToLoad", "");

            }

            @Override
            public void onAdClosed() {
                Log.d("onAdFailedToLoad", "");

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });

    }

    public PublisherInterstitialAd getAd() {
        return interstitialAd;

    }

}
