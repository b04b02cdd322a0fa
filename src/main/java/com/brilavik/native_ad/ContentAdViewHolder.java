/*
 * Fills a content native ad into a dedicated ad layout. create finds the headline, body, image and
 * container views, and populateListItem sets their text, fonts and visibility and registers them
 * with the NativeContentAdView. The image is shown only for the category
 * "native_content_with_image". Nothing here catches exceptions, so a missing view, or a null
 * category with a non-null ad, throws to the caller.
 */
package com.brilavik.native_ad;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilavik.R;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class ContentAdViewHolder {
    private TextView tvAdHeadline,tvAdBody;
    private LinearLayout mainAdLayout, llSecondAdLayout, llContentLayout;
    private ImageView imgAd;
    private LinearLayout blankLayout;
	private TextView tvAdByGoogle;
    private ImageView imgAdIcon;

	/**
	 * With a null ad the views are left untouched and only setNativeAd(null) runs.
	 */
	public static void populateListItem(ContentAdViewHolder holder, NativeContentAd ad,
			String adCategory,Context context, NativeContentAdView adView) {
		if (ad != null) {
			adView.setVisibility(View.VISIBLE);

			holder.llContentLayout.setVisibility(View.VISIBLE);

			adView.setHeadlineView(holder.tvAdHeadline);

			holder.tvAdHeadline.setText(ad.getHeadline());
			holder.tvAdHeadline.setVisibility(View.VISIBLE);
			holder.tvAdHeadline.setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD));

			holder.tvAdBody.setText(ad.getBody());
			holder.tvAdBody.setVisibility(View.VISIBLE);
			holder.tvAdBody.setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.NORMAL));

			adView.setBodyView(holder.tvAdBody);

			// The match is case-insensitive, so "NATIVE_CONTENT_WITH_IMAGE" also shows the image.
			// Any other category leaves the image and blank layout as they were.
			if (adCategory.equalsIgnoreCase("native_content_with_image")) {
				holder.blankLayout.setVisibility(View.VISIBLE);
				// An ad with no images still shows and registers imgAd, just without setting a new
				// drawable.
				if (ad.getImages().size() > 0)
					holder.imgAd
							.setImageDrawable(ad.getImages().get(0).getDrawable());

				holder.imgAd.setVisibility(View.VISIBLE);
				adView.setImageView(holder.imgAd);
			}
		}

		adView.setNativeAd(ad);
}

    /**
     * Only five views are looked up; the other fields stay null and are not read by
     * populateListItem.
     */
    public static ContentAdViewHolder create(View parent) {


        ContentAdViewHolder holder = new ContentAdViewHolder();

        holder.tvAdHeadline = (TextView)parent.findViewById(R.id.tvAdHeadline);
        holder.tvAdBody = (TextView) parent.findViewById(R.id.tvAdBody);
        holder.imgAd = (ImageView)parent.findViewById(R.id.imgAd);
        holder.blankLayout = (LinearLayout)parent.findViewById(R.id.blankLayout);
        holder.llContentLayout = (LinearLayout) parent.findViewById(R.id.llContentLayout);

        return holder;
    }
}
