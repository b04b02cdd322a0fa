/*
 * Holds process-wide state that screens share through one Application instance: cached feed and
 * menu entities, ad lists, configuration URLs, page-view counters and UI flags, all read and
 * written through plain getters and setters that do no validation or copying. Startup runs in a
 * fixed order: attachBaseContext installs MultiDex, then onCreate sets up the global image loader
 * and registers the comScore publisher configuration. getTracker lazily builds one Google
 * Analytics tracker per TrackerName and caches it. Nothing here is persisted, so every value lasts
 * only as long as the process and starts from its field default.
 */
package com.brilavik;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.brilavik.cricket.entity.CricketLiveScoreEntity;
import com.brilavik.entity.AdEntity;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.BaseListingEntity;
import com.brilavik.entity.InfoAlertData;
import com.brilavik.entity.Intersitial;
import com.brilavik.entity.MainHomeEntity;
import com.brilavik.entity.MainMenuSectionEntity;
import com.brilavik.entity.RateAppData;
import com.brilavik.entity.TextLinkData;
import com.brilavik.entity.UpdateVersionData;
import com.brilavik.entity.vedio.BaseLiveTVEntity;
import com.brilavik.lazyloading.ImageByteDownloader;
import com.brilavik.lazyloading.ImageDownloader;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;

public class AppData extends Application {
	/**
	 * This field backs two accessor pairs, getMainHomeEntity/setMainHomeEntity and
	 * getBaseHomeList/setBaseHomeList, so a set through either pair replaces what both getters
	 * return.
	 */
	MainHomeEntity mainHomeEntity=null;
	ArrayList<MainMenuSectionEntity> mainMenuList=null;
	ArrayList<CricketLiveScoreEntity> cricketScoreList = null;
	/**
	 * The two downloader fields are public, so callers can replace them directly as well as
	 * through their setters; both stay null until some caller assigns them.
	 */
	public ImageDownloader downloadImage=null;
	public ImageByteDownloader imageAsByteDownload = null;
	BaseLiveTVEntity liveTvData=null;
	BaseListingEntity audioList=null;
	private boolean isComingFromHome=false;
	private boolean isComingFromSplash=false;
	/**
	 * This field is package-private with no modifier, so classes in the same package can change it
	 * without going through setTimestampUpdationToDatabaseCompleted.
	 */
	boolean isTimestampUpdationToDatabaseCompleted=false;
	private String  appLevelEpoch;
	/**
	 * Starts as an empty map, so getMapMainMenu returns a non-null map until a caller passes null
	 * to the setter; the getter hands out this same map, so changes a caller makes to it are seen
	 * by every other caller.
	 */
	private HashMap<String, MainMenuSectionEntity> mapMainMenu = new HashMap<>();
	/**
	 * Also starts as an empty map, unlike listingData below, which stays null until setListingData
	 * is called.
	 */
	private HashMap<String,ArrayList<BaseListingDataEntity>> mapSections=new HashMap<String,ArrayList<BaseListingDataEntity>>();

	/**
	 * Both ad lists start empty rather than null, and their getters return the live list, so
	 * adding to a returned list changes the shared state.
	 */
	private ArrayList<AdEntity> homeAdList = new ArrayList<AdEntity>();
	private ArrayList<AdEntity> notiHubAdList = new ArrayList<AdEntity>();

	private HashMap<String,ArrayList<BaseListingDataEntity>> listingData;
	/**
	 * Both flags default to true, so refresh and the splash screen count as allowed until a caller
	 * turns them off.
	 */
	private boolean doAllowRefresh=true;
	private boolean launchSplashScreen=true;
	private RateAppData rateAppData=null;
	private RateAppData shareAppData=null;

	private UpdateVersionData updateVersionData=null;
	private InfoAlertData infoAlertData=null;

	/**
	 * These four counters start at 1, while the interstitial and custom-ad counters below start at
	 * 0; this class never increments any of them, so callers read a value, change it and write it
	 * back through the setters.
	 */
	private int updateVersionPageViewsCounter=1;
	private int ratealertPageViewCounter=1;
	private int sharePageViewsCounter=1;
	private int infoAlertPageViewCounter=1;

	private Intersitial intersitial=null;
	/**
	 * Starts at 0, unlike the alert counters above.
	 */
	private int intersital_pvcounter=0;
	private int customAdPageViewCount=0;
	
	private int intersital_pvcounterPhoto=0;
	
	private boolean incrementFirstHomeView=false;

	private String disqusBaseURL=null;
	private String appRegistrationUrl=null;
	private String cricketScoreURL=null;
	private String configURL = null;

	private String panUrl = null;

	/**
	 * Both first-view flags start true and change only when a caller sets them.
	 */
	private boolean firstViewed= true;
	private boolean firstViewedList = true;

	private TextLinkData textLinkData = null;

	/**
	 * Defaults to true until a caller sets it otherwise.
	 */
	private boolean deletionOfRecords = true;

	 private boolean isBudgetDay = false;

	 /**
	  * Starts as an empty string rather than null, so getBudgetUrl returns a non-null value until
	  * a caller stores null.
	  */
	 private String budgetUrl = "";
	 
	 /**
	  * Holds elements typed only as Object, so any code that reads the list must cast each element
	  * to the type it expects.
	  */
	 private ArrayList<Object> detailList = null;

	private String liveTvUrl;


	/**
	 * Cache of analytics trackers, filled only by getTracker; it holds at most one entry per
	 * TrackerName value, so at most three entries.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();
	/**
	 * A static field, so there is one value for the whole process rather than one per instance; no
	 * code in this class reads or writes it.
	 */
	public static boolean isPersonalized=false;

	/**
	 * Used only as the key into mTrackers; getTracker builds every tracker from the same GA_Key
	 * resource, so trackers for different names are separate objects with the same property ID.
	 */
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	private String video_ad_url;

	private String video_ad_id;

	public String getBudgetUrl() {
		return budgetUrl;
	}

	public void setBudgetUrl(String budgetUrl) {
		this.budgetUrl = budgetUrl;
	}

	public boolean isBudgetDay() {
		return isBudgetDay;
	}

	public void setBudgetDay(boolean budgetDay) {
		isBudgetDay = budgetDay;
	}

	@Override
	public void onCreate() {
		// Calls the framework onCreate first, before the process-wide libraries are set up.
		super.onCreate();
		// Create global configuration and initialize ImageLoader with this
		// config
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).build();
		// The ImageLoader singleton must be initialised once, with builder defaults here, before
		// any screen asks it to load an image, so this runs at process start.
		ImageLoader.getInstance().init(config);

		// The customer ID from the string resource becomes the publisher ID passed to the comScore
		// builder below.
		String customerId=getApplicationContext().getResources().getString(R.string.comscore_customer_id);
		// The publisher secret is read but not passed to the comScore configuration
		getApplicationContext().getResources().getString(R.string.comscore_publisher_secret);

		PublisherConfiguration publisherConfig = new PublisherConfiguration.Builder()
				.publisherId(customerId)
				.build();

		// Registers the publisher configuration with the comScore Analytics configuration as one
		// more client.
		Analytics.getConfiguration().addClient(publisherConfig);
	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installing MultiDex in attachBaseContext, before onCreate, lets classes in secondary dex
		// files load by the time onCreate and later code first use them.
		MultiDex.install(this);
	}
	public MainHomeEntity getMainHomeEntity() {
		return mainHomeEntity;
	}


	public void setMainHomeEntity(MainHomeEntity mainHomeEntity) {
		this.mainHomeEntity = mainHomeEntity;
	}


	public BaseListingEntity getAudioList() {
		return audioList;
	}


	public void setAudioList(BaseListingEntity audioList) {
		this.audioList = audioList;
	}


	public BaseLiveTVEntity getLiveTvData() {
		return liveTvData;
	}


	public void setLiveTvData(BaseLiveTVEntity liveTvData) {
		this.liveTvData = liveTvData;
	}


	public ArrayList<CricketLiveScoreEntity> getCricketScoreList() {
		return cricketScoreList;
	}


	public void setCricketScoreList(ArrayList<CricketLiveScoreEntity> cricketScoreList) {
		this.cricketScoreList = cricketScoreList;
	}


	public ArrayList<MainMenuSectionEntity> getMainMenuList() {
		return mainMenuList;
	}

	public void setMainMenuList(ArrayList<MainMenuSectionEntity> mainMenuList) {
		this.mainMenuList = mainMenuList;
	}


	/**
	 * Alias of getMainHomeEntity that returns the same field.
	 */
	public MainHomeEntity getBaseHomeList() { 

		return mainHomeEntity;
	}


	public void setBaseHomeList(MainHomeEntity mainHomeEntity) {
		this.mainHomeEntity = mainHomeEntity;
	}


	public boolean isComingFromHome() {
		return isComingFromHome;
	}


	public void setComingFromHome(boolean isComingFromHome) {
		this.isComingFromHome = isComingFromHome;
	}


	public boolean isComingFromSplash() {
		return isComingFromSplash;
	}


	public void setComingFromSplash(boolean isComingFromSplash) {
		this.isComingFromSplash = isComingFromSplash;
	}


	public boolean isTimestampUpdationToDatabaseCompleted() {
		return isTimestampUpdationToDatabaseCompleted;
	}


	public void setTimestampUpdationToDatabaseCompleted(
			boolean isTimestampUpdationToDatabaseCompleted) {
		this.isTimestampUpdationToDatabaseCompleted = isTimestampUpdationToDatabaseCompleted;
	}


	/**
	 * Returns the stored map itself, which is null until setListingData has been called.
	 */
	public HashMap<String, ArrayList<BaseListingDataEntity>> getListingData() {
		return listingData;
	}


	public void setListingData(
			HashMap<String, ArrayList<BaseListingDataEntity>> listingData) {
		this.listingData = listingData;
	}


	/**
	 * Returns the live map, not a copy, so changes made through it are shared by every screen.
	 */
	public HashMap<String, MainMenuSectionEntity> getMapMainMenu() {
		return mapMainMenu;
	}


	public void setMapMainMenu(HashMap<String, MainMenuSectionEntity> mapMainMenu) {
		this.mapMainMenu = mapMainMenu;
	}

	public HashMap<String, ArrayList<BaseListingDataEntity>> getMapSections() {
		return mapSections;
	}

	public void setMapSections(
			HashMap<String, ArrayList<BaseListingDataEntity>> mapSections) {
		this.mapSections = mapSections;
	}


	/**
	 * Returns true unless a caller has turned refresh off through setDoAllowRefresh.
	 */
	public boolean isDoAllowRefresh() {
		return doAllowRefresh;
	}


	public boolean isLaunchSplashScreen() {
		return launchSplashScreen;
	}


	public ImageDownloader getDownloadImage() {
		return downloadImage;
	}


	public void setDownloadImage(ImageDownloader downloadImage) {
		this.downloadImage = downloadImage;
	}


	public ImageByteDownloader getImageAsByteDownload() {
		return imageAsByteDownload;
	}


	public void setImageAsByteDownload(ImageByteDownloader imageAsByteDownload) {
		this.imageAsByteDownload = imageAsByteDownload;
	}


	public RateAppData getRateAppData() {
		return rateAppData;
	}


	public void setRateAppData(RateAppData rateAppData) {
		this.rateAppData = rateAppData;
	}


	public RateAppData getShareAppData() {
		return shareAppData;
	}


	public void setShareAppData(RateAppData shareAppData) {
		this.shareAppData = shareAppData;
	}


	public UpdateVersionData getUpdateVersionData() {
		return updateVersionData;
	}


	public void setUpdateVersionData(UpdateVersionData updateVersionData) {
		this.updateVersionData = updateVersionData;
	}


	public InfoAlertData getInfoAlertData() {
		return infoAlertData;
	}


	public void setInfoAlertData(InfoAlertData infoAlertData) {
		this.infoAlertData = infoAlertData;
	}


	public int getUpdateVersionPageViewsCounter() {
		return updateVersionPageViewsCounter;
	}


	public void setUpdateVersionPageViewsCounter(int updateVersionPageViewsCounter) {
		this.updateVersionPageViewsCounter = updateVersionPageViewsCounter;
	}


	public int getRatealertPageViewCounter() {
		return ratealertPageViewCounter;
	}


	public void setRatealertPageViewCounter(int ratealertPageViewCounter) {
		this.ratealertPageViewCounter = ratealertPageViewCounter;
	}


	public int getSharePageViewsCounter() {
		return sharePageViewsCounter;
	}


	public void setSharePageViewsCounter(int sharePageViewsCounter) {
		this.sharePageViewsCounter = sharePageViewsCounter;
	}
	public int getInfoAlertPageViewCounter() {
		return infoAlertPageViewCounter;
	}

	public void setInfoAlertPageViewCounter(int infoAlertPageViewCounter) {
		this.infoAlertPageViewCounter = infoAlertPageViewCounter;
	}

	public Intersitial getIntersitial() {
		return intersitial;
	}


	public void setIntersitial(Intersitial intersitial) {
		this.intersitial = intersitial;
	}


	public int getIntersital_pvcounter() {
		return intersital_pvcounter;
	}


	public void setIntersital_pvcounter(int intersital_pvcounter) {
		this.intersital_pvcounter = intersital_pvcounter;
	}


	public int getCustomAdPageViewCount() {
		return customAdPageViewCount;
	}


	public void setCustomAdPageViewCount(int customAdPageViewCount) {
		this.customAdPageViewCount = customAdPageViewCount;
	}


	public int getIntersital_pvcounterPhoto() {
		return intersital_pvcounterPhoto;
	}


	public void setIntersital_pvcounterPhoto(int intersital_pvcounterPhoto) {
		this.intersital_pvcounterPhoto = intersital_pvcounterPhoto;
	}
	
	public boolean isIncrementFirstHomeView() {
		return incrementFirstHomeView;
	}


	public void setIncrementFirstHomeView(boolean incrementFirstHomeView) {
		this.incrementFirstHomeView = incrementFirstHomeView;
	}


	public void setDoAllowRefresh(boolean doAllowRefresh) {
		this.doAllowRefresh = doAllowRefresh;
	}


	public void setLaunchSplashScreen(boolean launchSplashScreen) {
		this.launchSplashScreen = launchSplashScreen;
	}


	public String getAppRegistrationUrl() {
		return appRegistrationUrl;
	}


	public void setAppRegistrationUrl(String appRegistrationUrl) {
		this.appRegistrationUrl = appRegistrationUrl;
	}

	public String getConfigURL() {
		return configURL;
	}


	public void setConfigURL(String configURL) {
		this.configURL = configURL;
	}


	public String getDisqusBaseURL() {
		return disqusBaseURL;
	}


	public void setDisqusBaseURL(String disqusBaseURL) {
		this.disqusBaseURL = disqusBaseURL;
	}


	public String getCricketScoreURL() {
		return cricketScoreURL;
	}


	public void setCricketScoreURL(String cricketScoreURL) {
		this.cricketScoreURL = cricketScoreURL;
	}

	public String getPanUrl() {
		return panUrl;
	}


	public void setPanUrl(String panUrl) {
		this.panUrl = panUrl;
	}

	public ArrayList<Object> getDetailList() {
		return detailList;
	}

	public void setDetailList(ArrayList<Object> detailList) {
		this.detailList = detailList;
	}


	public boolean isFirstViewed() {
		return firstViewed;
	}


	public void setFirstViewed(boolean firstViewed) {
		this.firstViewed = firstViewed;
	}


	public boolean isFirstViewedList() {
		return firstViewedList;
	}


    public void setFirstViewedList(boolean firstViewedList) {
        this.firstViewedList = firstViewedList;
    }

	public String getAppLevelEpoch() {
		return appLevelEpoch;
	}

	public void setAppLevelEpoch(String appLevelEpoch) {
		this.appLevelEpoch = appLevelEpoch;
	}

	public TextLinkData getTextLinkData() {
		return textLinkData;
	}

	public void setTextLinkData(TextLinkData textLinkData) {
		this.textLinkData = textLinkData;
	}

	public boolean isDeletionOfRecords() {
		return deletionOfRecords;
	}

	public void setDeletionOfRecords(boolean deletionOfRecords) {
		this.deletionOfRecords = deletionOfRecords;
	}

	public String getLiveTvUrl() {
		return liveTvUrl;
	}

	public void setLiveTvUrl(String liveTvUrl) {
		this.liveTvUrl = liveTvUrl;
	}

	/**
	 * Synchronized on this instance so that two threads asking for the same name at once cannot
	 * both miss the cache and create two trackers. On the first request for a name it builds a
	 * tracker from the GA_Key resource, enables advertising ID collection and stores it; later
	 * requests return the stored one. For example, two calls with APP_TRACKER return the same
	 * object, while a call with GLOBAL_TRACKER creates a second tracker.
	 */
	synchronized public Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t = analytics.newTracker(getResources().getString(R.string.GA_Key));
			t.enableAdvertisingIdCollection(true);
			mTrackers.put(trackerId, t);
		}
		// The key is always present by now, so this get cannot return null for a non-null
		// trackerId.
		return mTrackers.get(trackerId);
	}

	public String getVideo_ad_url() {
		return video_ad_url;
	}

	public void setVideo_ad_url(String video_ad_url) {
		this.video_ad_url = video_ad_url;
	}

	public String getVideo_ad_id() {
		return video_ad_id;
	}

	public void setVideo_ad_id(String video_ad_id) {
		this.video_ad_id = video_ad_id;
	}

	/**
	 * Returns the shared list itself; setHomeAdList replaces it, but callers that already hold the
	 * old list keep that old list.
	 */
	public ArrayList<AdEntity> getHomeAdList() {
		return homeAdList;
	}

	public void setHomeAdList(ArrayList<AdEntity> homeAdList) {
		this.homeAdList = homeAdList;
	}

	/**
	 * Returns the shared list itself, the same way getHomeAdList does.
	 */
	public ArrayList<AdEntity> getNotiHubAdList() {
		return notiHubAdList;
	}

	public void setNotiHubAdList(ArrayList<AdEntity> notiHubAdList) {
		this.notiHubAdList = notiHubAdList;
	}

}
