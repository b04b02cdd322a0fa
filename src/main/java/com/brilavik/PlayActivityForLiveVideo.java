/*
 * Plays a live video URL from the launching intent inside a full-display player, preceded by an
 * IMA ad when app data supplies an ad tag. `initUi` builds the player; with no tag it calls
 * `playVideo` directly, otherwise `createAdsLoader` then `requestAd`. The SDK answers through
 * `onAdsManagerLoaded` and `onAdEvent`, and `onAdError`, ALL_ADS_COMPLETED and SKIPPED all tear
 * the ad down and start content. The flags `isAdStarted` and `contentStarted` record which phase
 * is active, so lifecycle and ad callbacks pause or resume the right stream.
 */
package com.brilavik;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brilavik.ima.DemoPlayer_test;
import com.brilavik.ima.TrackingVideoView;
import com.brilavik.util.Utils;
import com.flurry.android.FlurryAgent;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import java.util.ArrayList;

public class PlayActivityForLiveVideo extends Activity
		implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener, AdEvent.AdEventListener,
		TrackingVideoView.CompleteCallback {

	/**
	 * Container for the 300x50 companion ad slot. It is redrawn on resume while an ad is in
	 * progress.
	 */
	protected ViewGroup companionView;

	private Display display;
	private String videoUrl;
	/**
	 * True from the STARTED event until COMPLETED, ALL_ADS_COMPLETED or SKIPPED. `pauseResumeAd`
	 * uses it to pick the ad branch.
	 */
	protected boolean isAdStarted;
	/**
	 * Set only by `playVideo`. It keeps the content pause and resume calls from acting before the
	 * stream exists.
	 */
	protected boolean contentStarted = false;
	protected FrameLayout videoHolder;
	private AppData appData;
	protected String tagUrl = null;
	private DemoPlayer_test videoView;
	protected ImaSdkFactory sdkFactory;
	protected AdsLoader adsLoader;
	protected AdDisplayContainer container;
	protected ImaSdkSettings sdkSettings;
	protected AdsManager adsManager;
	protected boolean isAdPlaying;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_live_play);
		appData = (AppData) getApplication();
		sdkFactory = ImaSdkFactory.getInstance();
		// May be null. `playVideo` rejects null, empty and the literal "null".
		this.videoUrl = getIntent().getStringExtra("url");
		if (getIntent().getBooleanExtra("isFromVideo", false)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		initUi();

	}

	protected void initUi() {

		// When offline only a toast appears and `videoView` stays null, so the null checks in
		// `onPause`, `onResume` and `onConfigurationChanged` turn them into no-ops.
		if (Utils.getInstance().isOnline(getApplicationContext())) {

			companionView = (ViewGroup) findViewById(R.id.companionFrame);
			videoHolder = (FrameLayout) findViewById(R.id.video_relative);
			videoView = new DemoPlayer_test(this);
			videoView.setCompletionCallback(this);
			display = getWindowManager().getDefaultDisplay();
			videoView.setDimensions(display.getWidth(), display.getHeight());

			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(display.getWidth(), display.getHeight());
			videoHolder.setLayoutParams(rl);
			videoHolder.addView(videoView);

			// The ad tag counts as absent when it is null, empty or the text "null" in any case.
			if (appData.getVideo_ad_url() == null || appData.getVideo_ad_url().equalsIgnoreCase("")
					|| appData.getVideo_ad_url().equalsIgnoreCase("null")) {
				// The progress view is shown in both branches. STARTED or `onAdError` hide it
				// through `progressCancel`, and so does a failing `playVideo`.
				findViewById(R.id.mm_pd_rl_show).setVisibility(View.VISIBLE);
				playVideo();
			} else {
				findViewById(R.id.mm_pd_rl_show).setVisibility(View.VISIBLE);
				tagUrl = appData.getVideo_ad_url();
				// The loader must exist before `requestAd`, which calls `adsLoader.requestAds`.
				createAdsLoader();
				requestAd();

			}

		}

		else {

			Toast.makeText(getApplicationContext(), getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			videoView.stopAd();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void initUiOrient() {
		if (videoView != null) {
			videoView.restorePosition();
			videoView.play(findViewById(R.id.mm_pd_rl_show));
		}
	}

	protected void createAdsLoader() {
		adsLoader = sdkFactory.createAdsLoader(this, getImaSdkSettings());
		adsLoader.addAdErrorListener(this);
		adsLoader.addAdsLoadedListener(this);
	}

	/**
	 * Created once and cached. The PPID is set only when the app's ad id is non-null and
	 * non-empty.
	 */
	protected ImaSdkSettings getImaSdkSettings() {
		if (sdkSettings == null) {
			sdkSettings = sdkFactory.createImaSdkSettings();

			if (appData.getVideo_ad_id() != null && !appData.getVideo_ad_id().equalsIgnoreCase(""))
				sdkSettings.setPpid(appData.getVideo_ad_id());
		}
		return sdkSettings;
	}

	/**
	 * If an ad has started, it restores the saved position and redraws the companion slot.
	 * Otherwise, if content has started, it resumes content. With neither, it does nothing.
	 */
	protected void pauseResumeAd() {
		if (videoView != null) {
			if (isAdStarted) {
				videoView.restorePosition();
				companionView.invalidate();
			} else if (contentStarted) {
				videoView.resumeContent(findViewById(R.id.mm_pd_rl_show));
			}
		}
	}

	/**
	 * Binds `videoView` as both the ad player and the owner of the ad UI container, then attaches
	 * one 300x50 companion slot backed by `companionView`.
	 */
	protected AdsRequest buildAdsRequest() {
		container = sdkFactory.createAdDisplayContainer();
		container.setPlayer(videoView);
		container.setAdContainer(videoView.getUiContainer());

		AdsRequest request = sdkFactory.createAdsRequest();
		request.setAdTagUrl(tagUrl);
		ArrayList<CompanionAdSlot> companionAdSlots = new ArrayList<CompanionAdSlot>();
		CompanionAdSlot slot = sdkFactory.createCompanionAdSlot();
		slot.setContainer(companionView);
		slot.setSize(300, 50);
		companionAdSlots.add(slot);
		container.setCompanionSlots(companionAdSlots);
		request.setAdDisplayContainer(container);

		return request;
	}

	protected void requestAd() {
		adsLoader.requestAds(buildAdsRequest());
	}

	@Override
	public void onAdError(AdErrorEvent event) {

		// `adsManager` is still null if the loader fails before `onAdsManagerLoaded`, so teardown
		// sits in a try. The finally block still hides progress and falls back to content.
		try {
			Log.e("event error", String.valueOf(event));
			adsManager.destroy();
			adsLoader.contentComplete();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			progressCancel();

			playVideo();
		}
	}

	@Override
	public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
		// Listeners are added before `init` so the LOADED event that follows reaches `onAdEvent`,
		// which then starts the manager.
		adsManager = adsManagerLoadedEvent.getAdsManager();
		adsManager.addAdErrorListener(this);
		adsManager.addAdEventListener(this);
		adsManager.init();

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null) {
			try {
				// The position is saved before pausing so `pauseResumeAd` can restore it. The ad
				// pause and the content pause sit in separate try blocks, so a failure in one does
				// not skip the other.
				videoView.savePosition();
				videoView.pauseAd();

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				videoView.pauseContent();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
	}

	@Override
	protected void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		pauseResumeAd();

	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onAdEvent(AdEvent event) {

		switch (event.getType()) {
		case LOADED:
			// Starts SDK AdsManager, triggered by an SDK event.
			adsManager.start();
			break;
		case CONTENT_PAUSE_REQUESTED:

			try {
				if (contentStarted)
					videoView.pauseContent();

			} catch (Exception e) {
				e.printStackTrace();

			}

			break;
		case CONTENT_RESUME_REQUESTED:

			try {

				if (contentStarted)
					videoView.resumeContent(findViewById(R.id.mm_pd_rl_show));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case STARTED:
			progressCancel();
			isAdStarted = true;
			isAdPlaying = true;
			break;
		// A single ad finishing only clears the flags. Content starts on ALL_ADS_COMPLETED.
		case COMPLETED:

			isAdStarted = false;
			isAdPlaying = false;
			Log.e("Completed called", "completed");
			break;

		case ALL_ADS_COMPLETED:
			try {
				isAdStarted = false;
				isAdPlaying = false;
				adsManager.destroy();
				adsLoader.contentComplete();
				playVideo();

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case PAUSED:
			isAdPlaying = false;
			break;
		case RESUMED:
			isAdPlaying = true;
			break;
		// Same teardown and content start as ALL_ADS_COMPLETED, but without the try block.
		case SKIPPED:
			isAdStarted = false;
			isAdPlaying = false;
			adsManager.destroy();
			adsLoader.contentComplete();
			playVideo();
			break;

		default:
			break;
		}

	}

	/**
	 * Playback needs a built player and a URL that is not null, empty or "null". Otherwise it
	 * hides progress, toasts either the offline or the bad-URL message, and closes the activity.
	 */
	private void playVideo() {

		if (videoView != null && videoUrl != null && !videoUrl.equalsIgnoreCase("")
				&& !videoUrl.equalsIgnoreCase("null")) {

			findViewById(R.id.mm_pd_rl_show).setVisibility(View.VISIBLE);

			videoView.playContent(videoUrl, findViewById(R.id.mm_pd_rl_show));
			contentStarted = true;
		} else {
			findViewById(R.id.mm_pd_rl_show).setVisibility(View.GONE);
			if (!Utils.getInstance().isOnline(getApplicationContext())) {
				Toast.makeText(getApplicationContext(), getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
			} else {

				Toast.makeText(getApplicationContext(), getString(R.string.video_error_url), Toast.LENGTH_SHORT).show();

			}
			finish();
		}

	}

	public void progressCancel() {
		try {
			findViewById(R.id.mm_pd_rl_show).setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (videoView == null) {
			return;
		}
		// The player is detached and re-added at the new display width and height. Without a
		// player (offline start) the method returns early.
		videoHolder.removeView(videoView);

		display = getWindowManager().getDefaultDisplay();
		videoView.setDimensions(display.getWidth(), display.getHeight());
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(display.getWidth(), display.getHeight());
		videoHolder.setLayoutParams(rl);
		videoHolder.addView(videoView);
	}
}
