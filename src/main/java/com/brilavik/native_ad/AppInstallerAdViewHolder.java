/*
 * Binds a loaded app-install native ad to views looked up once from an inflated layout. create
 * finds the container, headline, icon, install button and rating bar by id. populateListItem then
 * fills those views from the ad, registers the icon, headline and call-to-action views with the
 * NativeAppInstallAdView, and finally hands it the ad. Exceptions in either step are printed and
 * swallowed, so a missing view leaves the ad partly bound rather than crashing.
 */
package com.brilavik.native_ad;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilavik.R;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class AppInstallerAdViewHolder {

	private ImageView imgAdIcon;
	private TextView tvAdAppname;
	private LinearLayout mainAdLayout;
	private RelativeLayout rlContentLayout;
	private RatingBar ratingBar;
	private Button btnInstall;
	private TextView tvAdByGoogle;

	/**
	 * With a null ad nothing is shown or registered, but setNativeAd(null) is still called on the
	 * ad view.
	 */
	public static void populateListItem(AppInstallerAdViewHolder holder, NativeAppInstallAd ad,
			String adCategory, NativeAppInstallAdView appInstallAdView) {
		try {
			if (ad != null) {
				appInstallAdView.setVisibility(View.VISIBLE);
				holder.mainAdLayout.setVisibility(View.VISIBLE);
				holder.rlContentLayout.setVisibility(View.VISIBLE);

				holder.tvAdAppname.setVisibility(View.VISIBLE);
				holder.tvAdAppname.setText(ad.getHeadline());
				// The rating bar is hidden when the ad carries no star rating: a null
				// getStarRating gives GONE and skips setRating.
				holder.ratingBar.setVisibility(ad.getStarRating() != null ? View.VISIBLE : View.GONE);
				if (ad.getStarRating() != null) {
					holder.ratingBar.setRating(ad.getStarRating().floatValue());
				}
				holder.btnInstall.setVisibility(View.VISIBLE);
				holder.imgAdIcon.setVisibility(View.VISIBLE);
				holder.imgAdIcon.setImageDrawable(ad.getIcon().getDrawable());
				appInstallAdView.setIconView(holder.imgAdIcon);
				appInstallAdView.setCallToActionView(holder.btnInstall);
				appInstallAdView.setHeadlineView(holder.tvAdAppname);
			}
			// Runs after the icon, call-to-action and headline views are registered above.
			appInstallAdView.setNativeAd(ad);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    /**
     * Only looks up views and does not attach them to any ad view. A failed cast is printed, and
     * the partly filled holder is still returned.
     */
    public static AppInstallerAdViewHolder create(View parent) {
        AppInstallerAdViewHolder holder = new AppInstallerAdViewHolder();
        try{
        holder.mainAdLayout = (LinearLayout) parent.findViewById(R.id.mainAdLayout);
        holder.rlContentLayout = (RelativeLayout) parent.findViewById(R.id.rlContentLayout);
        holder.tvAdAppname = (TextView) parent.findViewById(R.id.tvAdAppname);
        holder.imgAdIcon = (ImageView) parent.findViewById(R.id.imgAppLogo);
        holder.btnInstall = (Button) parent.findViewById(R.id.btnInstall);
        holder.ratingBar = (RatingBar) parent.findViewById(R.id.ratingBar);

        }catch(Exception e){
        	e.printStackTrace();
        }
        return holder;
    }
}
