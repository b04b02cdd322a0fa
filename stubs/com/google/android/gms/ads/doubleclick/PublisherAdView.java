/*
 * Stand-in for the Google Mobile Ads SDK class PublisherAdView: an Ad Manager banner view. No ad
 * service is reached here: every request ends as no fill, so the view stays empty.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/**
 * Banner view. loadAd reports onAdFailedToLoad(ERROR_CODE_NO_FILL) on the main thread to the
 * listener set at that moment, so a listener set right after loadAd still hears it.
 */
public class PublisherAdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    /** The ad unit is not kept: no request is ever sent for it. */
    public void setAdUnitId(String adUnitId) {
    }

    /** The sizes are not kept: no ad is ever shown. */
    public void setAdSizes(AdSize... adSizes) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(PublisherAdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
