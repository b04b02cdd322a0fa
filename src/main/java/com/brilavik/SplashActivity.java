/*
 * Shows a splash screen for a delay read from preferences, then opens the home screen or, when an
 * app invite deep link names a post, that post's photo, video or article detail screen. Before the
 * delay starts, onCreate updates launch counters and version markers in several SharedPreferences
 * files, calls deleteMainDB, creates shared image downloaders on the application object and places
 * splash ads described by JSON stored under "splash_ad". The invite lookup runs through
 * GoogleApiClient, and its callback fills isAppInvite, postId and post_type, which the delayed
 * runnable doA reads when it fires. A Timer swaps in the logo after one second through a
 * main-thread Handler, and onDestroy cancels the timer, the pending runnables and the advertising
 * id thread.
 */
package com.brilavik;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.AdData;
import com.brilavik.entity.AllAdData;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.MainHomeEntity;
import com.brilavik.lazyloading.ImageByteDownloader;
import com.brilavik.lazyloading.ImageDownloader;
import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.Utils;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.mobileapptracker.MobileAppTracker;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener {
	
	/**
	 * Default splash screen timeout in milliseconds
	 */
	private static final String DEFAULT_SPLASH_TIMEOUT = "4000";

	/**
	 * Background thread that fetches the advertising id; it is created only on the HasOffers
	 * first-launch path and is interrupted in onDestroy.
	 */
	private Thread thread;
	RelativeLayout splash_screen_ad_bottom;
	RelativeLayout splash_screen_ad_top;
	final Handler handler = new Handler();

	/**
	 * Filled by the invite callback; the parsing there expects it to end in
	 * "@<postId>@<postType>".
	 */
	String deepLink;
	
	/**
	 * Timer to set the splash logo after 1 sec
	 */
	private Timer timerFor10;
	/**
	 * Handler for the timer
	 */
	private Handler mHandler = new Handler();

	Context mContext;

	MainHomeEntity data;
	/**
	 * Shred Preference for storing the persistence data
	 */
	private SharedPreferences prefernce;
	/**
	 * Share Preference editor
	 */
	private SharedPreferences.Editor editor;

	private FirstpostDatabaseManager mDbManager;
	
	public MobileAppTracker mobileAppTracker = null;

	int temp = 0;

	/**
	 * Null until the invite callback parses a deep link; launchNewsDetailScreen calls toLowerCase
	 * on it, so every caller first checks that it is set.
	 */
	private String post_type;

	private String postId;
	/**
	 * Written only by the invite callback. onCreate reads it synchronously, but doA reads it again
	 * when it fires, so a result that arrives during the delay still changes where the app goes.
	 */
	private boolean isAppInvite = false;
	/**
	 * API client object to manage service connection
	 */
	private GoogleApiClient mGoogleApiClient;

	/**
	 * Runnable object to launch the main list activity
	 */
	Runnable doA = new Runnable() {
		// Runs on the main thread after the timeout. It opens the detail screen only if a new
		// invite supplied a post type, otherwise the home screen.
		public void run() {
			// Start the Activity
			if (isAppInvite && post_type != null) {
				launchNewsDetailScreen(postId);
			} else {
				switchToHomeScreen();
			}

		}
	};
	/**
	 * method to set the splash screen logo after 1 sec.
	 */
	Runnable doATimer = new Runnable() {
		// Posted through mHandler from the Timer thread because views may only be changed on the
		// UI thread.
		public void run() {
			((ImageView) findViewById(R.id.splash_logo))
					.setBackgroundResource(R.drawable.splashscreen);

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		splash_screen_ad_bottom = (RelativeLayout) findViewById(R.id.splash_screen_bannerad);
		splash_screen_ad_top = (RelativeLayout) findViewById(R.id.splash_screen_bannerad_top);

		mContext = this;

		// enableAutoManage ties the client's connection to this activity's lifecycle and reports
		// failures to onConnectionFailed.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addApi(AppInvite.API)
				.enableAutoManage(this, this)
				.build();
		// The result callback uses prefernce and editor, which are assigned just below, so it must
		// not run before onCreate has assigned them.
		checkIsAppInvites();

		// get app data shared preference
		prefernce = getSharedPreferences("appdata", 0);
		editor = prefernce.edit();

		
		initializeImageLazyLoader();
		// Times here are in seconds. Once 12 hours (43200 s) have passed since PREVIOUS_TIME, both
		// PREVIOUS_TIME and COUNT are reset. Example: stored 1000 and now 50000 gives 49000, which
		// is at least 43200, so the reset happens. While PREVIOUS_TIME stays 0, the difference is
		// the whole epoch time, so every launch resets.
		long timeInSeconds = ((System.currentTimeMillis() / 1000));
		long previousTime = prefernce.getLong("PREVIOUS_TIME", 0);
		long diffTime = timeInSeconds - previousTime;
		if (diffTime >= 12 * 60 * 60) {
			prefernce.edit().putLong("PREVIOUS_TIME", 0).commit();
			prefernce.edit().putInt("COUNT", 1).commit();
		}

		new AnalyticsTrack().startNewSession(getApplicationContext());

		// initialize HasOffers tracking on first launch.
		if (!prefernce.getBoolean("first_launch_for_hasoffers", false)) {
			setHasOffers();
			editor.putBoolean("first_launch_for_hasoffers", true).commit();
			editor.putString("timestamp", "").commit();
		}
		
		((AppData) getApplication()).setDeletionOfRecords(true);

		// Each new instance starts with a null manager, so every creation of this activity builds
		// one and calls deleteMainDB.
		if (mDbManager == null) {
			mDbManager = new FirstpostDatabaseManager(SplashActivity.this);
			if (mDbManager != null) {
				mDbManager.deleteMainDB();
			}
		}
		

		((AppData) getApplication()).setUpdateVersionPageViewsCounter(0);
		((AppData) getApplication()).setInfoAlertPageViewCounter(0);
		((AppData) getApplication()).setSharePageViewsCounter(0);
		((AppData) getApplication()).setRatealertPageViewCounter(0);

		/********* Update logic Start *****/

		SharedPreferences updatePref = getSharedPreferences("UpdateAlert", 0);
		// versionName is parsed as a float. "2.5" gives 2.5, while a name such as "2.5.1" throws
		// and leaves -1. If the stored CurrentVersion equals it, the cancel-attempt count goes up
		// by one and CurrentVersion is reset to 0, so a later launch does not count again.
		float currentVersion = updatePref.getFloat("CurrentVersion", 0.0F);
		float appVerrsion = -1;

		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			appVerrsion = Float.parseFloat(info.versionName);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (currentVersion == appVerrsion) {
			int numofCancelAttempt = updatePref.getInt("NUMOF_CANCELATTEMPT",
					0);

			SharedPreferences.Editor localEditor = updatePref.edit();
			localEditor.putInt("NUMOF_CANCELATTEMPT", numofCancelAttempt + 1);
			localEditor.putFloat("CurrentVersion", 0);
			localEditor.commit();
		}

		// Counted on every launch, whatever happened in the version check above.
		int numofLaunchAfterLastCancel = updatePref.getInt(
				"NUMOFLAUNCH_AFTERCANCEL", 0);

		SharedPreferences.Editor localEditor2 = updatePref.edit();
		localEditor2.putInt("NUMOFLAUNCH_AFTERCANCEL",
				numofLaunchAfterLastCancel + 1);
		localEditor2.commit();
		/********* Update logic END*****/

		/********* RateAlert logic Start *****/

		SharedPreferences raterefernce = getSharedPreferences("Rate_Alert", 0);
		// The rate prompt counter in "Rate_Alert" goes up by one on every launch.
		int launch_counter = raterefernce.getInt("SHOW_LAUNCHCOUNTER", 0);

		SharedPreferences.Editor rateEditor = raterefernce.edit();
		rateEditor.putInt("SHOW_LAUNCHCOUNTER", launch_counter + 1);
		Log.e("numoflaunch", "appDat" + (launch_counter + 1));
		rateEditor.commit();
		/********* RateAlert logic End *****/

	/********* Share logic Start *****/

		SharedPreferences share_alert_pref = getSharedPreferences("Share_Alert", 0);
		// Same key name as the rate counter but stored in a separate "Share_Alert" file, so the
		// two counts stay independent.
		int launch_counter_share = share_alert_pref.getInt("SHOW_LAUNCHCOUNTER", 0);

		SharedPreferences.Editor editorShare = share_alert_pref.edit();
		editorShare.putInt("SHOW_LAUNCHCOUNTER", launch_counter_share + 1);
		Log.e("numoflaunch", "" + (launch_counter_share + 1));
		editorShare.commit();
	/********* Share logic End *****/

		SharedPreferences appSharefernce = getSharedPreferences("appdata", 0);
		// Only entries with status "1" are placed. Position "bottom" or "top" picks the container,
		// and any other position is ignored. Ad type "banner_ad" maps to BANNER and "banner_rect"
		// to MEDIUM_RECTANGLE. Any other type is treated as native: the layout is inflated into
		// the container before setNativeAd fills it. Several entries with one position all go into
		// the same container.
		String mAdvData = appSharefernce.getString("splash_ad","");
		if(mAdvData != null && !mAdvData.equalsIgnoreCase("")) {
			ArrayList<AdData> newsgridar = AllAdData.getAdListFromJson(mAdvData);
			for (int i = 0; i < newsgridar.size(); i++) {
				AdData data = newsgridar.get(i);
				if(data.getStatus().equalsIgnoreCase("1")) {
					if(data.getPosition().equalsIgnoreCase("bottom")) {
						if(data.getAd_type().equalsIgnoreCase("banner_ad")) {
							AllAdData.getInstance().setDfp(SplashActivity.this, splash_screen_ad_bottom, AdSize.BANNER, data.getAdcode());
						} else if(data.getAd_type().equalsIgnoreCase("banner_rect")) {
							AllAdData.getInstance().setDfp(SplashActivity.this, splash_screen_ad_bottom, AdSize.MEDIUM_RECTANGLE, data.getAdcode());
						} else {
							//native_ad
							View adView;
							adView = getLayoutInflater().inflate(R.layout.nativead_content_ad, null);
							splash_screen_ad_bottom.addView(adView);
							AllAdData.getInstance().setNativeAd(data, splash_screen_ad_bottom, SplashActivity.this);
						}
					} else if(data.getPosition().equalsIgnoreCase("top")) {
						if (data.getAd_type().equalsIgnoreCase("banner_ad")) {
							AllAdData.getInstance().setDfp(SplashActivity.this, splash_screen_ad_top, AdSize.BANNER, data.getAdcode());
						} else if (data.getAd_type().equalsIgnoreCase("banner_rect")) {
							AllAdData.getInstance().setDfp(SplashActivity.this, splash_screen_ad_top, AdSize.MEDIUM_RECTANGLE, data.getAdcode());
						} else {
							//native_ad
							View adView;
							adView = getLayoutInflater().inflate(R.layout.nativead_content_ad, null);
							splash_screen_ad_top.addView(adView);
							AllAdData.getInstance().setNativeAd(data, splash_screen_ad_top, SplashActivity.this);
						}
					}
				}
			}
		}

		/*********SPLASH Count Start *****/

		SharedPreferences share_adspref = getSharedPreferences("appdata", 0);
		// Read from "appdata" and written through editor, which is bound to the same "appdata"
		// file, so the key spelling must match on both sides.
		int splashCount = share_adspref.getInt("spash_count", 0);
		editor.putInt("spash_count",splashCount+1).commit();
		/********* SPLASH Count End *****/

		/********* Splash_timeout Start *****/

		SharedPreferences timeOut_pref = getSharedPreferences("appdata", 0);
		// Milliseconds, default 4000. A non-numeric stored value makes parseInt throw here.
		int timeOut = Integer.parseInt(timeOut_pref.getString("splash_timeout",DEFAULT_SPLASH_TIMEOUT));
		/********* Splash_timeout End *****/

		splashScreenLoad();

		// Invite path: after timeOut, a known postId opens the detail screen at once. Otherwise
		// doA is posted for another timeOut, which makes 8000 ms with the default.
		if (isAppInvite) {
			int finalTime = 0;
			finalTime = timeOut;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					if (!TextUtils.isEmpty(postId)) {
						launchNewsDetailScreen(postId);
					} else {
						/* Create an Intent that will start the Menu-Activity. */
						handler.postDelayed(doA, timeOut);
					}
				}
			}, finalTime);
		} else {
			handler.postDelayed(doA, timeOut);

		}
	} //END onCreate()

	/**
	 * The TimerTask runs on the Timer's own thread after 1000 ms and only posts doATimer to the
	 * main-thread handler.
	 */
	void splashScreenLoad() {
		timerFor10 = new Timer();

		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				mHandler.post(doATimer);

			}
		};
		timerFor10.schedule(task, 1000);
	}

	/**
	 * Starts the tracker with ids from string resources and referral sources from this activity.
	 * The advertising id is fetched on a separate thread because getAdvertisingIdInfo blocks and
	 * may not be called on the main thread.
	 */
	private void setHasOffers() {
		MobileAppTracker.init(getApplicationContext(),
				getString(R.string.advertiser_ID),
				getString(R.string.conversion_key));
		mobileAppTracker = MobileAppTracker.getInstance();

		mobileAppTracker.setReferralSources(SplashActivity.this);
		
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					AdvertisingIdClient.Info adInfo = AdvertisingIdClient
							.getAdvertisingIdInfo(getApplicationContext());

					String adId = adInfo.getId();
					boolean isLAT = adInfo.isLimitAdTrackingEnabled();
					mobileAppTracker.setGoogleAdvertisingId(adId, isLAT);

				} catch (IOException e) {
					Log.e("TAG", "Error: " + e.getMessage());
				} catch (GooglePlayServicesNotAvailableException e) {
					Log.e("TAG", "Error: " + e.getMessage());
				} catch (GooglePlayServicesRepairableException e) {
					Log.e("TAG", "Error: " + e.getMessage());
				}
			}
		});

		thread.start();
	}

	/**
	 * Each downloader is created only if the application object does not yet have one, so later
	 * splash launches reuse them. Both use the same storage directory.
	 */
	private void initializeImageLazyLoader() {
		/*
		 * create imagedownloader object in application class
		 */
		AppData application = (AppData) getApplication();
		if (application.downloadImage == null) {
			application.downloadImage = new ImageDownloader(Utils
					.getInstance().getStorageDirectory(
							SplashActivity.this));
		}

		if (application.imageAsByteDownload == null) {
			application.imageAsByteDownload = new ImageByteDownloader(
					Utils.getInstance().getStorageDirectory(
							SplashActivity.this));
		}
	}

	  /* Create an Intent that will start the Menu-Activity. */
    private void switchToHomeScreen() {
        // A missing stored version or one that differs from versionName clears "timestamp" and
        // stores the new version. Example: stored "3.1", current "3.2" clears it and stores "3.2".
        // If the package lookup fails, "-1" is stored, so the next launch clears it again.
        final String old_version = prefernce.getString("upgraded_version","-1");
        String app_current_version = "-1";
        try {
            app_current_version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (old_version.equalsIgnoreCase("-1") || !old_version.equalsIgnoreCase(app_current_version)) {
            editor.putString("timestamp", "").commit();
            editor.putString("upgraded_version", app_current_version).commit();
        }
        Intent mainIntent = new Intent(SplashActivity.this,
                HomeActivity.class);
        SplashActivity.this.startActivity(mainIntent);
        // Finishing removes the splash from the back stack, so Back from the home screen does not
        // return here.
        SplashActivity.this.finish();
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cancels the logo timer and removes pending doATimer and doA callbacks so neither fires
		// after destruction. interrupt only signals the id thread and does not wait for it.
		super.onDestroy();
		mContext = null;
		splash_screen_ad_bottom = null;
		splash_screen_ad_top = null;
		if(timerFor10 != null) {
			timerFor10.cancel();
			timerFor10.purge();
		}
		if(mHandler != null){
			mHandler.removeCallbacks(doATimer);
		}
		doATimer = null;
		if(handler != null){
			handler.removeCallbacks(doA);
		}
		doA = null;
		if(thread!=null){
			thread.interrupt();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Non-null only when setHasOffers ran in this instance, which means the first launch.
		if (mobileAppTracker != null) {//MAT is initialized or not
			mobileAppTracker.measureSession();
		}

	}

	/**
	 * The endpoint ending in "postid=" is URL-encoded into the proxy's url parameter. id and
	 * "&version=..." are then appended unencoded after it. Example: id "123" gives
	 * ...&url=<encoded endpoint>123&version=<name>. Types are matched by lowercase prefix "photo"
	 * or "video", and anything else is treated as an article.
	 */
	public void launchNewsDetailScreen(String id) {
		Log.v("splash", "launch news detail screen");
		if (post_type.toLowerCase().startsWith("photo")) {
			String url = "http://api.news.example/ipad2/newAPI/photosingle.php?format=json&postid=";
			url = "http://cloudapi.example/global/getJsonData.php?app="
					+ "FIRST_POST" + "&url="
					+ URLEncoder.encode(url);

			url = url + id + getVersionName();
			Intent intent = new Intent(mContext, PhotoDetailConsumption.class).putExtra(
					"rssurl", url);
			intent.putExtra("comingFromNotification", true);
			startActivity(intent);
		} else if (post_type.toLowerCase().startsWith("video")) {
			String url = "http://api.news.example/ipad2/newAPI/videosingle.php?format=json&postid=";
			url = "http://cloudapi.example/global/getJsonData.php?app="
					+ "FIRST_POST" + "&url="
					+ URLEncoder.encode(url);

			url = url + id + getVersionName();

			Intent intent = new Intent(mContext, VideoDetail.class).putExtra(
					"rssurl", url);
			intent.putExtra("comingFromNotification", true);
			startActivity(intent);
		} else {
			String url = "http://api.news.example/ipad2/newAPI/article.php?format=json&postid=";
			url = "http://cloudapi.example/global/getJsonData.php?app="
					+ "FIRST_POST" + "&url="
					+ URLEncoder.encode(url);

			url = url + id + getVersionName();

			// Articles take a one-element list of BaseListingDataEntity under "data", while photos
			// and videos take the plain URL under "rssurl".
			Intent intent = new Intent(SplashActivity.this,
					ArticleDetailActivity.class);
			BaseListingDataEntity newsgar = new BaseListingDataEntity();
			newsgar.setId(id);
			newsgar.setStoryRssUrl(url);
			ArrayList<BaseListingDataEntity> newsgrlst = new ArrayList<BaseListingDataEntity>();
			newsgrlst.add(newsgar);
			intent.putExtra("data", newsgrlst);
			intent.putExtra("comingFromNotification", true);
			startActivity(intent);
		}
		// Every branch finishes the splash after starting its screen.
		finish();

	}

	/**
	 * Method to check is there any invitation coming from play store
	 */
	private void checkIsAppInvites(){
		// Passing false as the last argument stops the deep link from being launched
		// automatically, so the callback decides the route. Example: link "x@123@video" gives
		// post_type "video" and postId "123". A link without "@" leaves both unset, so doA falls
		// back to home.
		AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, this, false)
		   .setResultCallback(
			   new ResultCallback<AppInviteInvitationResult>() {
				   @Override
				   public void onResult(AppInviteInvitationResult result) {
					   if (AppInviteReferral.hasReferral(result.getInvitationIntent())) {
						  String var_id= AppInviteReferral.getInvitationId(result.getInvitationIntent());
						   deepLink = AppInviteReferral.getDeepLink(result.getInvitationIntent());
						   Log.i("var id = "+var_id, " and deep link = "+deepLink);
						   isAppInvite = true;
						   String prefernceid = prefernce.getString("invitationid", null);
						   // deep link ends with "...@<postId>@<postType>"
						   if (!TextUtils.isEmpty(deepLink) && deepLink.split("@").length >= 2) {
							   String[] parts = deepLink.toString().split("@");
							   int lenthofParrts = parts.length;
							   String temp = parts[lenthofParrts - 1];
							   post_type = temp;
							   String temp2 = parts[lenthofParrts - 2];
							   postId = temp2;
						   }
						   // The invitation id is remembered, so the same invite routes to its
						   // post only once. Later launches with that id clear isAppInvite.
						   if(prefernceid!=null&&prefernceid.equalsIgnoreCase(AppInviteReferral.getInvitationId(result.getInvitationIntent()))){
							   isAppInvite = false;
						   }else{
							   isAppInvite = true;
							   editor.putString("invitationid", AppInviteReferral.getInvitationId(result.getInvitationIntent())).commit();

						   }
					   }

				   }
			   });

	}
	/**
	 * Returns "&version=<versionName>" or, on any exception, an empty string. That includes
	 * mContext being null after onDestroy.
	 */
	private String getVersionName(){
		String currnetVersionName ="";
		try{
			currnetVersionName =  "&version="
					+ mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionName;
		}catch (Exception e){
			Log.e("url exception","Getting exception in apending version name.");
			e.printStackTrace();
		}
		return currnetVersionName;
	}
	/**
	 * Connection failures are ignored, and doA is posted in onCreate regardless, so the splash
	 * still leaves through its timed path.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}
}
