/*
 * Holds ad settings in one lazily created shared instance and puts ads on screen with the Google
 * Mobile Ads SDK. Static parsers turn JSON arrays into AdData or AdEntity lists, and the allAds
 * map keeps AdData lists by a type key. The view methods load native ads or DFP banners into given
 * layouts. addAdObject weaves AdEntity copies into a scrolling item list at intervals, and
 * loadCommonNativeAd or loadCommonNativeAdHub later fill each such row, caching the loaded ad on
 * its entity so a rebind does not request again. Load failures are handled in listener callbacks
 * that hide the container or remove the row from its adapter.
 */
package com.brilavik.entity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brilavik.AppData;
import com.brilavik.CommonAdapter;
import com.brilavik.IBaseEntity;
import com.brilavik.NotificationHubActivity;
import com.brilavik.R;
import com.brilavik.adapter.NotificationHubAdaptor;
import com.brilavik.native_ad.ADType;
import com.brilavik.native_ad.AppInstallerAdViewHolder;
import com.brilavik.native_ad.CommonNativeAdViewHolder;
import com.brilavik.native_ad.ContentAdViewHolder;
import com.brilavik.native_ad.NativeAdLoader;
import com.brilavik.util.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton class to get Ad data
* */
public class AllAdData {

    /**
     * Screen keys for ad settings; AD_SCREEN_HOME holds the same text as AD_HOME below, so either
     * one matches the same key.
     */
    public static final String AD_SCREEN_CATEGORY = "category_ad";
    public static final String AD_SCREEN_ARTICLE = "article_ad";
    public static final String AD_SCREEN_HOME = "home_ad";
    public static final String AD_SCREEN_SPLASH = "splash_ad";
    public static final String AD_INTERSTITIAL = "interstitial";

    /**
     * AD_TOP and AD_BOTTOM are compared, ignoring case, with AdEntity.getAdPositionString in
     * addAdObject; entities with either value are kept out of the in-list ads.
     */
    public static final String AD_HOME = "home_ad";
    public static final String AD_TOP = "top";
    public static final String AD_BOTTOM = "bottom";

    /**
     * Values as they appear in the "ad_type" field; setNativeAd compares them ignoring case,
     * picking the content layout for ADTYPE_NATIVE_CONTENT or ADTYPE_NATIVE_IMAGE and the install
     * layout for ADTYPE_NATIVE_INSTALL.
     */
    public static final String ADTYPE_BANNER_NORMAL = "banner_ad";
    public static final String ADTYPE_BANNER_SQUARE = "banner_rect";
    public static final String ADTYPE_NATIVE_INSTALL = "native_app_install";
    public static final String ADTYPE_NATIVE_CONTENT = "native_content_only";
    public static final String ADTYPE_NATIVE_IMAGE = "native_content_with_image";
    public static final String ADTYPE_NATIVE_COMMON = "native_common";
    public static final String ADTYPE_CUSTOM_AD = "custom_ad";



    /**
     * Shared instance handed out by getInstance; it is null until the first call.
     */
    private static AllAdData allAdDataObj;

    /**
     * AdData lists keyed by a type string; addAdType replaces any list already stored under the
     * same key, and getAllAds returns this map itself, so a caller's edits change the shared
     * state.
     */
    HashMap<String, ArrayList<AdData>> allAds = new HashMap<>();

    /**
     * Method to get the instance of the all ads object
     *
     * @return AllAdData
     */
    public static AllAdData getInstance() {
        // The instance is made on the first call and every later call returns that same object.
        if (allAdDataObj == null) {
            allAdDataObj = new AllAdData();
        }
        return allAdDataObj;
    }

    /**
     * Method to get the list of the ad data from the Json
     *
     * @param jsonString the json data
     * @return ArrayList<AdData> the ad data array
     */
    public static ArrayList<AdData> getAdListFromJson(String jsonString) {
        // The list starts empty and is returned even when parsing fails: invalid JSON gives an
        // empty list, and an exception on a later element keeps only the elements added before it,
        // e.g. if element 2 of 3 has a non-numeric show_time, only element 1 is returned.
        ArrayList<AdData> adList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int index = 0; index < jsonArray.length(); index++) {
                AdData adObj = new AdData();
                // Each element is turned back into text and parsed again as a JSONObject, so an
                // element that is not an object throws and ends the loop.
                JSONObject itemJSONObject = new JSONObject(jsonArray.get(index).toString());
                // An absent key leaves the matching field unset; no defaults are filled in.
                if (itemJSONObject.has("ad_type")) {
                    adObj.setAd_type(itemJSONObject.getString("ad_type"));
                }
                if (itemJSONObject.has("adcode")) {
                    adObj.setAdcode(itemJSONObject.getString("adcode"));
                }
                if (itemJSONObject.has("repeat")) {
                    adObj.setRepeat(itemJSONObject.getString("repeat"));
                }
                if (itemJSONObject.has("status")) {
                    adObj.setStatus(itemJSONObject.getString("status"));
                }
                // Both "ad_position" and "position" go to setPosition; when an item has both,
                // "position" is written second and wins.
                if (itemJSONObject.has("ad_position")) {
                    adObj.setPosition(itemJSONObject.getString("ad_position"));
                }
                if (itemJSONObject.has("position")) {
                    adObj.setPosition(itemJSONObject.getString("position"));
                }
                if (itemJSONObject.has("pv")) {
                    adObj.setPage_views(itemJSONObject.getString("pv"));
                }
                // show_time is the only field read as an int; a value that cannot be read as a
                // number throws JSONException and stops the whole parse.
                if (itemJSONObject.has("show_time")) {
                    adObj.setShowTime(itemJSONObject.getInt("show_time"));
                }
                adList.add(adObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adList;
    }


    /**
     * Method to get the list of the ad data from the Json
     *
     * @param jsonString the json data
     * @return ArrayList of the home ad data
     */
    public static ArrayList<AdEntity> getHomeAdListFromJson(String jsonString) {
        // Same partial-result rule as getAdListFromJson, but a non-numeric "position" also stops
        // the loop through NumberFormatException; for [{"position":"5"},{"position":"x"}] the
        // result holds one entity with position 5.
        ArrayList<AdEntity> adList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int index = 0; index < jsonArray.length(); index++) {
                AdEntity adObj = new AdEntity();
                JSONObject itemJSONObject = new JSONObject(jsonArray.get(index).toString());
                if (itemJSONObject.has("ad_type")) {
                    adObj.setAdType(itemJSONObject.getString("ad_type"));
                }
                if (itemJSONObject.has("adcode")) {
                    adObj.setAdCode(itemJSONObject.getString("adcode"));
                }
                if (itemJSONObject.has("status")) {
                    adObj.setStatus(itemJSONObject.getString("status"));
                }
                // Unlike the AdData parser, "ad_position" is kept as its own string so addAdObject
                // can filter top and bottom placements, while "position" becomes the numeric
                // interval.
                if (itemJSONObject.has("ad_position")) {
                    adObj.setAdPositionString(itemJSONObject.getString("ad_position"));
                }
                if (itemJSONObject.has("position")) {
                    adObj.setPosition(Integer.parseInt(itemJSONObject.getString("position")));
                }
                adList.add(adObj);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return adList;
    }


    /**
     * Method to add new ad
     *
     * @param type the selection type
     * @param list the ad data list
     */
    public void addAdType(String type, ArrayList<AdData> list) {
        // The list is stored by reference, not copied, so later changes to it show up through
        // getAllAds.
        allAds.put(type, list);
    }

    /**
     * Method to remove old ad
     *
     * @param type the selection type
     */
    public void removeAdType(String type) {
        // Removing a key that is absent leaves the map unchanged.
        allAds.remove(type);
    }

    /**
     * Method to get all ads data
     *
     * @return HashMap<String, ArrayList<AdData>> Map of all ads.
     */
    public HashMap<String, ArrayList<AdData>> getAllAds() {
        return this.allAds;
    }

    public void setAdBasedOnType() {

    }


    /**
     * Method to get set the ad based on the Ad Type setting
     *
     * @param adObj    Ad Data object
     * @param adView   the view holding the native ad layouts
     * @param activity activity object
     */
    public void setNativeAd(AdData adObj, View adView, Activity activity) {
        try {

            // Picks the branch by ad_type ignoring case; a null ad_type throws here and the catch
            // below swallows it, so nothing is shown or hidden, and any other type falls through
            // with no change.
            if (adObj.getAd_type().equalsIgnoreCase(ADTYPE_NATIVE_CONTENT) || adObj.getAd_type().equalsIgnoreCase(ADTYPE_NATIVE_IMAGE)) {

                NativeContentAdView nativeContentAdView = adView.findViewById(R.id.nativeLayout);
                NativeAppInstallAdView nativeAppInstallAdView = adView.findViewById(R.id.nativeAdLayout);
                // Only one of the two native layouts is meant to show, so the install layout is
                // hidden before the content ad is filled.
                nativeAppInstallAdView.setVisibility(View.GONE);

                // When offline the content layout is hidden too, leaving both layouts gone.
                if (Utils.getInstance().isOnline(activity)) {
                    // NativeAdLoader.contentAd is a static cache: when it is set, that ad is shown
                    // again instead of making a new request.
                    if (NativeAdLoader.contentAd == null) {
                        ContentAdViewHolder contentAdViewHolder = ContentAdViewHolder.create(nativeContentAdView);
                        NativeAdLoader nativeAdLoader = new NativeAdLoader(adObj.getAdcode(), adObj.getAd_type(), ADType.CONTENT_AD);
                        nativeAdLoader.loadAd((activity), contentAdViewHolder, null, nativeContentAdView, null);
                    } else {
                        ContentAdViewHolder contentAdViewHolder = ContentAdViewHolder.create(nativeContentAdView);
                        ContentAdViewHolder.populateListItem(contentAdViewHolder, NativeAdLoader.contentAd, adObj.getAd_type(), activity, nativeContentAdView);
                    }
                } else {
                    nativeContentAdView.setVisibility(View.GONE);
                }

            } else if (adObj.getAd_type().equalsIgnoreCase(ADTYPE_NATIVE_INSTALL)) {
                NativeContentAdView nativeContentAdView = adView.findViewById(R.id.nativeLayout);
                NativeAppInstallAdView nativeAppInstallAdView = adView.findViewById(R.id.nativeAdLayout);
                nativeContentAdView.setVisibility(View.GONE);

                if (Utils.getInstance().isOnline(activity)) {
                    if (NativeAdLoader.appInstallAd == null) {
                        AppInstallerAdViewHolder appInstallerAdViewHolder = AppInstallerAdViewHolder.create(nativeAppInstallAdView);
                        // The loader's static isClicked flag is reset before each new install-ad
                        // request.
                        NativeAdLoader.isClicked = false;
                        NativeAdLoader nativeAdLoader = new NativeAdLoader(adObj.getAdcode(), adObj.getAd_type(), ADType.APP_INSTALL_AD);
                        nativeAdLoader.loadAd((activity), null, appInstallerAdViewHolder, null, nativeAppInstallAdView);
                    } else {
                        AppInstallerAdViewHolder appInstallerAdViewHolder = AppInstallerAdViewHolder.create(nativeAppInstallAdView);
                        AppInstallerAdViewHolder.populateListItem(appInstallerAdViewHolder, NativeAdLoader.appInstallAd, adObj.getAd_type(), nativeAppInstallAdView);
                    }
                } else {
                    // Offline leaves both layouts hidden, as in the content branch.
                    nativeAppInstallAdView.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // Any exception, such as a null ad type or a layout without the expected ids, is only
            // logged.
            e.printStackTrace();
        }
    }

    /**
     * Loads a native ad into the given views, or shows the ad already cached on the entity.
     * The ad item is removed from the CommonAdapter if loading fails.
     */
    public void loadCommonNativeAd(final Context activity, final AdEntity nativeAdData, final NativeContentAdView contentAdView, final NativeAppInstallAdView installAdView, String position, final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {

        try {
            // The entity caches the ad it last loaded, so the first bind of a row makes a request
            // and later binds redraw from the cache without network.
            if (nativeAdData.getResuableAD() == null) {
                // One request on the entity's ad code accepts either a content ad or an
                // app-install ad; whichever format comes back decides which of the two views is
                // shown.
                AdLoader adLoader = new AdLoader.Builder(activity, nativeAdData.getAdCode())
                        .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                            @Override
                            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                                // The views are switched before the null check, so a null content
                                // ad still leaves the content view visible but unfilled.
                                installAdView.setVisibility(View.GONE);
                                contentAdView.setVisibility(View.VISIBLE);
                                if (nativeContentAd != null) {
                                    Log.e("VXX", "ADDD------content eeeeee------" + nativeContentAd.getHeadline());
                                    CommonNativeAdViewHolder commonNativeAdViewHolder = new CommonNativeAdViewHolder(contentAdView);
                                    CommonNativeAdViewHolder.populateListItem(commonNativeAdViewHolder, nativeContentAd, nativeAdData.getAdType(), activity, contentAdView);
                                    // Caching comes after populating, so the next bind of this
                                    // entity takes the reuse branch below.
                                    nativeAdData.setResuableAD(nativeContentAd);
                                }
                            }
                        })
                        .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                            @Override
                            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                                if (nativeAppInstallAd != null) {
                                    Log.e("VXX", "ADDD------install eeeeee------" + nativeAppInstallAd.getHeadline());
                                    contentAdView.setVisibility(View.GONE);
                                    installAdView.setVisibility(View.VISIBLE);
                                    // createViewToDisplayAd can return null, and then the ad is
                                    // neither shown nor cached, so a later bind requests again.
                                    CommonNativeAdViewHolder commonNativeAdViewHolder = CommonNativeAdViewHolder.createViewToDisplayAd(installAdView);

                                    if (commonNativeAdViewHolder != null) {
                                        CommonNativeAdViewHolder.populateListItem(commonNativeAdViewHolder, nativeAppInstallAd, nativeAdData.getAdType(), activity, installAdView);
                                        nativeAdData.setResuableAD(nativeAppInstallAd);
                                    }
                                }
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {

                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                // On failure the entity is removed from the adapter's list; the
                                // adapter must be a CommonAdapter, or the cast throws inside the
                                // callback, which runs outside this method's try block.
                                Log.e("CommonAdapter", "onAdFailedToLoad: ");
                                ((CommonAdapter) adapter).removeItem(nativeAdData);


                            }

                            @Override
                            public void onAdLeftApplication() {
                                super.onAdLeftApplication();
                            }

                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();
                            }

                            @Override
                            public void onAdLoaded() {
                                Log.e("CommonAdapter", "onAdLoaded: ");
                                super.onAdLoaded();

                            }
                        })
                        .build();
                // loadAd returns at once and the listeners above run later, so their exceptions
                // are not caught by the surrounding try.
                adLoader.loadAd(new PublisherAdRequest.Builder().build());
            } else {
                Log.e("VXX", "ADDD------reusableAd------");
                // Reuse branch: the cached ad's class picks the view, and the children with ids
                // nativeContentAd and nativeInstallAd are looked up inside the passed views before
                // one is shown and the other hidden.
                NativeAd reuseableAd = nativeAdData.getResuableAD();
                if (reuseableAd instanceof NativeContentAd) {
                    NativeContentAdView nativeContentAdView = contentAdView.findViewById(R.id.nativeContentAd);
                    NativeAppInstallAdView nativeAppInstallAdView = installAdView.findViewById(R.id.nativeInstallAd);
                    nativeAppInstallAdView.setVisibility(View.GONE);
                    nativeContentAdView.setVisibility(View.VISIBLE);
                    CommonNativeAdViewHolder.populateListItem(CommonNativeAdViewHolder.createViewToDisplayAd(nativeContentAdView), reuseableAd, nativeAdData.getAdType(), activity, nativeContentAdView);
                } else if (reuseableAd instanceof NativeAppInstallAd) {

                    NativeContentAdView nativeContentAdView = contentAdView.findViewById(R.id.nativeContentAd);
                    NativeAppInstallAdView nativeAppInstallAdView = installAdView.findViewById(R.id.nativeInstallAd);
                    nativeContentAdView.setVisibility(View.GONE);
                    nativeAppInstallAdView.setVisibility(View.VISIBLE);

                    CommonNativeAdViewHolder.populateListItem(CommonNativeAdViewHolder.createViewToDisplayAd(nativeAppInstallAdView), reuseableAd, nativeAdData.getAdType(), activity, nativeAppInstallAdView);

                }
            }
        } catch (Exception e) {
            // Exceptions during setup or the reuse branch are only logged; the row keeps whatever
            // it showed before.
            e.printStackTrace();
        }

    }

    /**
     * Same as loadCommonNativeAd, but removes the failed ad item from the NotificationHubAdaptor.
     */
    public void loadCommonNativeAdHub(final Context activity, final AdEntity nativeAdData, final NativeContentAdView contentAdView, final NativeAppInstallAdView installAdView, String position, final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        try {
            // Same caching rule as loadCommonNativeAd: a cached ad on the entity skips the
            // request.
            if (nativeAdData.getResuableAD() == null) {
                AdLoader adLoader = new AdLoader.Builder(activity, nativeAdData.getAdCode())
                        .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {


                            @Override
                            public void onContentAdLoaded(NativeContentAd nativeContentAd) {

                                // Unlike loadCommonNativeAd, the content path has no null check on
                                // the ad, builds its holder through createViewToDisplayAd and
                                // caches the ad only when that holder is not null.
                                installAdView.setVisibility(View.GONE);
                                contentAdView.setVisibility(View.VISIBLE);

                                CommonNativeAdViewHolder commonNativeAdViewHolder = CommonNativeAdViewHolder.createViewToDisplayAd(contentAdView);
                                if (commonNativeAdViewHolder != null) {
                                    CommonNativeAdViewHolder.populateListItem(commonNativeAdViewHolder, nativeContentAd, nativeAdData.getAdType(), activity, contentAdView);
                                    nativeAdData.setResuableAD(nativeContentAd);
                                }

                            }
                        })
                        .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                            @Override
                            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                                if (nativeAppInstallAd != null) {
                                    contentAdView.setVisibility(View.GONE);
                                    installAdView.setVisibility(View.VISIBLE);

                                    CommonNativeAdViewHolder commonNativeAdViewHolder = CommonNativeAdViewHolder.createViewToDisplayAd(installAdView);
                                    if (commonNativeAdViewHolder != null) {
                                        CommonNativeAdViewHolder.populateListItem(commonNativeAdViewHolder, nativeAppInstallAd, nativeAdData.getAdType(), activity, installAdView);
                                        nativeAdData.setResuableAD(nativeAppInstallAd);
                                    }
                                }
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                // Failure removes the entity from a NotificationHubAdaptor;
                                // passing any other adapter makes the cast throw when this
                                // callback runs.
                                Log.e("CommonAdapter", "onAdFailedToLoad: ");
                                ((NotificationHubAdaptor) adapter).removeItem(nativeAdData);

                            }

                            @Override
                            public void onAdLeftApplication() {
                                super.onAdLeftApplication();
                            }

                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();
                            }

                            @Override
                            public void onAdLoaded() {
                                Log.e("CommonAdapter", "onAdLoaded: ");
                                super.onAdLoaded();

                            }

                        })
                        .build();
                adLoader.loadAd(new PublisherAdRequest.Builder().build());
            } else {
                // Reuse works as in loadCommonNativeAd, without the log line.
                NativeAd reuseableAd = nativeAdData.getResuableAD();
                if (reuseableAd instanceof NativeContentAd) {
                    NativeContentAdView nativeContentAdView = contentAdView.findViewById(R.id.nativeContentAd);
                    NativeAppInstallAdView nativeAppInstallAdView = installAdView.findViewById(R.id.nativeInstallAd);
                    nativeAppInstallAdView.setVisibility(View.GONE);
                    nativeContentAdView.setVisibility(View.VISIBLE);
                    CommonNativeAdViewHolder.populateListItem(CommonNativeAdViewHolder.createViewToDisplayAd(nativeContentAdView), reuseableAd, nativeAdData.getAdType(), activity, nativeContentAdView);


                } else if (reuseableAd instanceof NativeAppInstallAd) {

                    NativeContentAdView nativeContentAdView = contentAdView.findViewById(R.id.nativeContentAd);
                    NativeAppInstallAdView nativeAppInstallAdView = installAdView.findViewById(R.id.nativeInstallAd);
                    nativeContentAdView.setVisibility(View.GONE);
                    nativeAppInstallAdView.setVisibility(View.VISIBLE);
                    CommonNativeAdViewHolder.populateListItem(CommonNativeAdViewHolder.createViewToDisplayAd(nativeAppInstallAdView), reuseableAd, nativeAdData.getAdType(), activity, nativeAppInstallAdView);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to set the Ad in the view using DFP library
     *
     * @param activity    the context
     * @param containerID the container in which to add Ad.
     * @param size        the banner size
     * @param adCode      the code to load ad.
     */
    public void setDfp(Context activity, final RelativeLayout containerID, AdSize size, String adCode) {
        // A new banner view is made on each call, and the container's earlier children are removed
        // before it is added, so repeated calls leave only the newest banner.
        final PublisherAdView adView = new PublisherAdView(activity);

        adView.setAdUnitId(adCode);
        adView.setAdSizes(size);


        containerID.removeAllViews();
        containerID.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));



        // The content URL from Utils is attached only when TextUtils.isEmpty is false; a null or
        // zero-length URL sends a plain request.
        if (!TextUtils.isEmpty(Utils.getInstance().getAdContentUrl())) {
            PublisherAdRequest request = new PublisherAdRequest.Builder()
                    .setContentUrl(Utils.getInstance().getAdContentUrl())
                    .build();
            adView.loadAd(request);
        } else {
            PublisherAdRequest request = new PublisherAdRequest.Builder().build();
            adView.loadAd(request);
        }


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // On load the container is cleared and the same banner added again, so it stays
                // the only child, then the container is made visible.
                containerID.removeAllViews();
                containerID.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                containerID.setVisibility(View.VISIBLE);
                Log.e("ADLoAded","AAA------ADLoAded");
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // On failure the banner is dropped and the container hidden so no blank space
                // remains; the error code is logged, with an extra log line for each of the four
                // known codes.
                containerID.removeAllViews();
                containerID.setVisibility(View.GONE);
                Log.e("errocode","A----"+i);
                if(i == PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR){
                    Log.e("errocode","0");
                }else if(i == PublisherAdRequest.ERROR_CODE_INVALID_REQUEST){
                    Log.e("errocode","1");
                }else if(i == PublisherAdRequest.ERROR_CODE_NETWORK_ERROR){
                    Log.e("errocode","2");
                }else if(i == PublisherAdRequest.ERROR_CODE_NO_FILL){
                    Log.e("errocode","3");
                }
            }
        });
    }

    /**
     * Replaces the ad entities in the list with fresh copies of the screen's active interval ads.
     */
    public void addAdObject(ArrayList<IBaseEntity> arrayScrollAuto, Activity activity) {

        // A null or empty list is left untouched, so an empty screen never gets ads.
        if (arrayScrollAuto == null || arrayScrollAuto.size() == 0) return;
        // The activity's application must be AppData; the notification hub uses its own ad list
        // and every other activity uses the home list.
        AppData application = (AppData) activity.getApplication();
        ArrayList<AdEntity> listAdBase = new ArrayList<AdEntity>();
        ArrayList<AdEntity> listAd = new ArrayList<AdEntity>();
        if (activity instanceof NotificationHubActivity) {
            listAdBase.addAll(application.getNotiHubAdList());
        } else {
            //getting all ad from application
            listAdBase.addAll(application.getHomeAdList());
        }


        //remove top and bottom ad
        for (int i = 0; i < listAdBase.size(); i++) {
            // Keeps only ads whose placement text is null or, ignoring case, neither top nor
            // bottom; those fixed placements are never inserted into the list.
            if ((listAdBase.get(i).getAdPositionString() == null || !listAdBase.get(i).getAdPositionString().equalsIgnoreCase(AD_TOP)))
            {
                if (listAdBase.get(i).getAdPositionString() == null || !listAdBase.get(i).getAdPositionString().equalsIgnoreCase(AD_BOTTOM))
                    listAd.add(listAdBase.get(i));
            }
        }

        //removing old ads
        for (int index = 0; index < arrayScrollAuto.size(); index++) {
            // Every earlier ad entity is removed so a repeat call does not stack ads; index--
            // makes the loop test the item that shifted into the freed slot.
            if (arrayScrollAuto.get(index) instanceof AdEntity) {
                arrayScrollAuto.remove(index);
                index--;
            }
        }
        // With no interval ads the method ends here, leaving the list with its old ads already
        // removed.
        if (listAd.size() == 0) return;
        //Insert each active ad at every multiple of its position
        if (listAd.size() != 0) {
            // The loop bound reads the size on each pass, so inserted ads are walked and counted
            // too. Example: items c0..c5 and one ad with position 3; i=3 inserts at 3 giving c0 c1
            // c2 A c3 c4 c5, then i=6 inserts before c5, so ads land at indices 3 and 6.
            for (int i = 0; i < arrayScrollAuto.size(); i++) {
                for (int j = 0; j < listAd.size(); j++) {
                    // Index 0 never gets an ad. A position of 0 makes i % 0 throw
                    // ArithmeticException and a null status throws NullPointerException, neither
                    // caught here. When two ads match the same i, both are inserted at i, the
                    // later j ending up first.
                    if (i != 0 && i % listAd.get(j).getPosition() == 0 && listAd.get(j).getStatus().equalsIgnoreCase("1")) {//no ad for index 0
                        // Each slot gets a fresh copy, and since createCopy carries no resuableAD,
                        // every inserted entity starts with no cached native ad.
                        AdEntity obj = new AdEntity();
                        obj = obj.createCopy(listAd.get(j));
                        arrayScrollAuto.add(i, obj);
                    }
                }
            }

        }

    }
}
