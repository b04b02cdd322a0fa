/*
 * Binds either an app-install or a content native ad into a list row laid out like a regular post,
 * with title, category label, image and excerpt. A holder is built from the row by the View
 * constructor or by createViewToDisplayAd. Both find the same views, hide the show-more wrapper
 * and show the category label. populateListItem then branches on the ad's runtime class, casts the
 * passed NativeAdView to the matching subclass, and fills and registers the shared views before
 * calling setNativeAd. Any exception is printed and swallowed, so a bad cast or missing view
 * leaves the row partly filled.
 */
package com.brilavik.native_ad;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilavik.R;
import com.brilavik.util.Utils;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class CommonNativeAdViewHolder {

   
    private ImageView largeImage;
    private TextView txtTittle,post_category;
    private TextView txtBody, adtextview;
    private ImageView favImage;
    private LinearLayout showMoreWrapper;

    /**
     * Leaves all views null; createViewToDisplayAd uses this constructor and sets the fields
     * itself.
     */
    public CommonNativeAdViewHolder() {
    }

    /**
     * Does the same lookups and visibility changes as createViewToDisplayAd, but on this instance.
     */
    public CommonNativeAdViewHolder(View parent) {
        try{
        txtTittle = (TextView) parent.findViewById(R.id.post_title);
        post_category = (TextView) parent.findViewById(R.id.post_category);
        largeImage = (ImageView) parent.findViewById(R.id.photo_img);
        txtBody = (TextView) parent.findViewById(R.id.post_excrept);
        showMoreWrapper = (LinearLayout) parent.findViewById(R.id.showMoreWrapper);
        // hides the show-more wrapper
        showMoreWrapper.setVisibility(View.GONE);
        // make side category textView visible
        post_category.setVisibility(View.VISIBLE);
        }catch(Exception e){
        	e.printStackTrace();
        }
    }

    /**
     * nativeAdView must be the subclass matching the ad: a NativeAppInstallAd needs a
     * NativeAppInstallAdView and a NativeContentAd needs a NativeContentAdView, otherwise the cast
     * throws and is caught. Ads of neither class are ignored.
     */
    public static void populateListItem(CommonNativeAdViewHolder holder, NativeAd ad,
                                        String adCategory, Context mContext, NativeAdView nativeAdView) {
        try {
            if (ad instanceof NativeAppInstallAd) {
                NativeAppInstallAd appInstallAd = (NativeAppInstallAd) ad;
                NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) nativeAdView;

                holder.txtTittle.setVisibility(View.VISIBLE);
                holder.txtTittle.setText(appInstallAd.getHeadline());
                holder.txtBody.setText(appInstallAd.getBody());
                // The category label is reused as an "Advertisement" badge with a bordered
                // background instead of a post category.
                holder.post_category.setText("Advertisement");
                holder.post_category.setBackgroundResource(R.drawable.textviewborder);
                holder.largeImage.setVisibility(View.VISIBLE);
                // The icon drawable is set directly, then Utils.imageDisplay is also given the
                // icon's URI for the same ImageView.
                holder.largeImage.setImageDrawable(appInstallAd.getIcon().getDrawable());
                Utils.getInstance().imageDisplay(mContext,appInstallAd.getIcon().getUri().toString(),holder.largeImage);

                // Pads the excerpt by 10 pixels on the left and right.
                holder.txtBody.setPadding(10, 0, 10, 0);

                appInstallAdView.setHeadlineView(holder.txtTittle);
                appInstallAdView.setBodyView(holder.txtBody);
                // For app-install ads the large image slot is registered as the icon view, not as
                // an image view.
                appInstallAdView.setIconView(holder.largeImage);

                // setNativeAd comes after the headline, body and icon views are registered.
                appInstallAdView.setNativeAd(appInstallAd);

            } else if (ad instanceof NativeContentAd) {

                NativeContentAd contentAd = (NativeContentAd) ad;
                NativeContentAdView adView = (NativeContentAdView) nativeAdView;
                // Only this branch makes the ad view visible; the app-install branch leaves the ad
                // view's visibility as it was.
                adView.setVisibility(View.VISIBLE);

                holder.txtTittle.setVisibility(View.VISIBLE);
                holder.txtTittle.setText(contentAd.getHeadline() );
                holder.txtBody.setText(contentAd.getBody());
                holder.post_category.setText("Advertisement");
                holder.post_category.setBackgroundResource(R.drawable.textviewborder);
                holder.post_category.setVisibility(View.VISIBLE);
                holder.largeImage.setVisibility(View.VISIBLE);
                // Only the first image is shown. An ad with no images throws on get(0), the catch
                // prints it, and the views below are never registered.
                Utils.getInstance().imageDisplay(mContext,contentAd.getImages().get(0).getUri().toString(),holder.largeImage);

                holder.txtBody.setPadding(10, 0, 10, 0);
                adView.setHeadlineView(holder.txtTittle);
                adView.setBodyView(holder.txtBody);
                adView.setImageView(holder.largeImage);
                adView.setNativeAd(ad);

            }
        }catch(Exception e){
        	e.printStackTrace();
        }
    }

    /**
     * Static factory equivalent to the View constructor. If showMoreWrapper or post_category is
     * not found, setVisibility throws, the exception is printed, and the holder is returned as it
     * stands.
     */
    public static CommonNativeAdViewHolder createViewToDisplayAd
                               (View parent) {

        CommonNativeAdViewHolder holder = new CommonNativeAdViewHolder();
        try{
        holder.txtTittle = (TextView) parent.findViewById(R.id.post_title);
        holder.post_category = (TextView) parent.findViewById(R.id.post_category);
        holder.largeImage = (ImageView) parent.findViewById(R.id.photo_img);
        holder.txtBody = (TextView) parent.findViewById(R.id.post_excrept);
        holder.showMoreWrapper = (LinearLayout) parent.findViewById(R.id.showMoreWrapper);
        // hides the show-more wrapper
        holder.showMoreWrapper.setVisibility(View.GONE);
        // make side category textView visible
        holder.post_category.setVisibility(View.VISIBLE);
        }catch(Exception e){
        	e.printStackTrace();
        }
        return holder;
    }

}
