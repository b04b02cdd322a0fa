/*
 * Loads one native ad, either content or app install as chosen by its ADType, and binds it through
 * ContentAdViewHolder or AppInstallerAdViewHolder. The last ad of each kind is cached in static
 * fields shared by all loaders. loadAd first shows a cached ad if one exists and then requests a
 * fresh one. A content load that finds a cached ad returns early without requesting, while an
 * app-install load always requests again after showing the cached ad. Each request hides its ad
 * view on failure and shows it once loaded.
 */
package com.brilavik.native_ad;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class NativeAdLoader {
	/**
	 * These hold the most recently loaded ads and are static, so every loader reuses the same
	 * instances.
	 */
	public  static NativeContentAd contentAd;
	public  static NativeAppInstallAd appInstallAd;
    String adCategory;
    private String adUnitId;
    private ADType adType;
    public static boolean isClicked;
	public NativeAdLoader(String adUnitId,String adCategory,ADType adType) {
		this.adUnitId = adUnitId;
		this.adCategory  = adCategory;
        this.adType = adType;
	}

	/**
	 * Only the holder and view matching adType are used; the other pair may be null.
	 */
	public void loadAd(Context context, ContentAdViewHolder contentAdViewHolder,
			AppInstallerAdViewHolder appInstallerAdViewHolder,NativeContentAdView contentAdView,
					NativeAppInstallAdView appAdView) {


        if (adType == ADType.CONTENT_AD) {
            if (contentAd != null) {
				contentAdView.setVisibility(View.VISIBLE);
				ContentAdViewHolder.populateListItem(contentAdViewHolder, contentAd, adCategory,context,
						contentAdView);
                // Nothing in this class resets contentAd, so after the first successful load every
                // later content loadAd reuses that ad and never requests again.
                return;
            }
        }else{
            if(appInstallAd !=null){
                appAdView.setVisibility(View.VISIBLE);
                // Shows the cached app-install ad at once; execution continues, and the fresh ad
                // replaces it when it arrives.
                AppInstallerAdViewHolder.populateListItem(appInstallerAdViewHolder,appInstallAd,adCategory,appAdView);
            }
        }
		if (adType == ADType.CONTENT_AD) {
			loadContentAd(context, contentAdViewHolder, contentAdView );

		} else {
			loadAppInstallAd(context, appInstallerAdViewHolder,appAdView);
		}
	}

	private void loadContentAd(final Context context,
			final  ContentAdViewHolder contentAdViewHolder,
			final NativeContentAdView contentAdView) {

		AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
		builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
			@Override
			public void onContentAdLoaded(NativeContentAd ad) {
				// Stored before binding so that the next loadAd can reuse it.
				contentAd = ad;

				// adType is set only in the constructor, and this method is reached only for
				// CONTENT_AD, so this check always passes.
				if (adType == ADType.CONTENT_AD) {
					ContentAdViewHolder.populateListItem(contentAdViewHolder, contentAd, adCategory,context,
							contentAdView);
				}
			}
		});

		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int i) {
				// GONE removes the empty ad slot from the layout instead of leaving blank space.
				contentAdView.setVisibility(View.GONE);
			}

			@Override
			public void onAdLoaded() {
				contentAdView.setVisibility(View.VISIBLE);
			}

		}).build();
		adLoader.loadAd(new PublisherAdRequest.Builder().build());
	}

    private void loadAppInstallAd(final Context context,final  AppInstallerAdViewHolder appInstallerAdViewHolder,
                                  final NativeAppInstallAdView appInstallAdView) {
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {

            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                appInstallAd = nativeAppInstallAd;
                AppInstallerAdViewHolder.populateListItem(appInstallerAdViewHolder,nativeAppInstallAd,adCategory,appInstallAdView);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // Hides the view even when the cached app-install ad was bound to it just before
                // this request.
                appInstallAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                appInstallAdView.setVisibility(View.VISIBLE);
            }
        }).build();
        adLoader.loadAd(new PublisherAdRequest.Builder().build());
    }

}
