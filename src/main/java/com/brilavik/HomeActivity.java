/*
 * Runs the app's main screen, which holds a tabbed pager of sections built from a menu list, a
 * navigation drawer, a live cricket score widget, and an interstitial ad and a dialog ad. On
 * creation it reuses the menu cached in the Application object or loads it on a worker thread.
 * loadMenu then builds the drawer and the tabs and calls loadOtherData, which may register for
 * push, refresh the config and start the cricket fetch. Cricket scores are polled by a
 * java.util.Timer whose task posts doATimer to the main-thread handlerTimer, which refetches the
 * data and redraws the widget rows. The dialog ad is rate-limited through the "PREVIOUS_TIME" and
 * "COUNT" keys in the "appdata" preferences, which setDialogAd and onResume both read and reset.
 */
package com.brilavik;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brilavik.cricket.entity.CricketLiveScoreEntity;
import com.brilavik.entity.AdData;
import com.brilavik.entity.AllAdData;
import com.brilavik.entity.MainMenuSectionEntity;
import com.brilavik.pushnotification.GCMRegistration;
import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.ConfigOperations;
import com.brilavik.util.Utils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.parse.parser.Parse;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseActivity {

    /**
     * Intent extra key holding the tab position to select; read in getIntentData.
     */
    public static final String ARG_PAGEINDEX = "viewpager_index";
    /**
     * Interval between cricket score refetches, 60 000 ms; the first tick comes 10 s after
     * scheduling.
     */
    private static final long CRICKET_TIMER = 60 * 1000;
    Snackbar snackbar;
    protected AppData appState;
    public RelativeLayout root_layout;
    Timer timer;
    final Handler handlerDrawer = new Handler();
    final Handler handlerTimer = new Handler();
    private AppBarLayout appBarLayout;
    /**
     * Drawer hint state: 0 means the next tick opens the drawer, and any other value makes the
     * tick close it and stop the timer. It is never reset, so only the first hint in this instance
     * opens the drawer.
     */
    int count = 0;
    /**
     * Tab position to show, stored from the intent before the tabs exist and applied in setUpTabs.
     */
    int viewPagerIndex = 0;
    long previous_timeStamp;
    long current_timeStamp;
    long repeat_timeContant = 60 * 60 * 60;
    private ArrayList<MainMenuSectionEntity> menuList;
    private ProgressBar mainLoadingBar;
    private SharedPreferences prefernce;
    /**
     * Set once the first non-empty cricket result has scheduled the periodic timer; onPause and
     * onResume stop and restart polling only when it is true.
     */
    private boolean timerForLiveScoreSet = false;
    /**
     * Filled lazily from preferences in doATimer; loadOtherData passes its URL directly and does
     * not store it here.
     */
    private String cricketScoreUrl;
    /**
     * Replaced in onResume, because a cancelled java.util.Timer throws IllegalStateException when
     * it is given new tasks.
     */
    private Timer timerFor10;
    ArrayList<CricketLiveScoreEntity> cricketData;
    LinearLayout widgetWrapper;
    private static final String TAG = "HomeActivity";
    /**
     * Window length in hours for the dialog ad, taken from the ad data. It stays 0 until
     * setDialogAd runs, which keeps the expiry check in onResume switched off.
     */
    private long showingTime = 0;
    private boolean comingFromNotification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Bundle is null on a fresh launch, so one is made here so the flag below can be
        // passed to the base class.
        if (savedInstanceState == null)
            savedInstanceState = new Bundle();

        // Written before super.onCreate so the base class receives it in its own onCreate.
        savedInstanceState.putBoolean("navigationDrawer", true);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        // Runs before initViews assigns the tab views, so the stored viewPagerIndex is what
        // setUpTabs applies later.
        getIntentData(getIntent());
        initViews();
        AnalyticsTrack.analyticsSetPageView(this, getString(R.string.GA_HomeView), "");

        appState = (AppData) getApplication();

        // Must be loaded before the menu step, because loadMenu can run synchronously below and
        // its loadOtherData reads these preferences.
        prefernce = getSharedPreferences("appdata", 0);
        timerFor10 = new Timer();
        menuList = new ArrayList<>();

        // A cached menu with at least one entry is copied and shown at once; otherwise it is
        // fetched in the background.
        if (appState.getMainMenuList() != null && appState.getMainMenuList().size() >= 1) {
            menuList.addAll(appState.getMainMenuList());
            loadMenu(menuList);
        } else {
            fetchMenu();
        }

        // When launched from a notification, the dialog ad is skipped but the interstitial check
        // still runs.
        comingFromNotification = getIntent().getBooleanExtra("comingFromNotification", false);
        showInterstitialAd();

        if (!comingFromNotification)
            showCustomeAdDialog(this);

    }

    /**
     * Reads the JSON ad list stored under "interstitial" and hands each entry to Utils that has
     * position "splash", status "1" and page_views equal to 0. page_views must hold a decimal
     * integer, because a non-numeric value throws NumberFormatException out of this method and
     * into onCreate.
     */
    public void showInterstitialAd() {

        String adData = prefernce.getString("interstitial", "");

        // An empty default means nothing is stored, so no ad is set up.
        if (adData != null && !adData.equalsIgnoreCase("")) {

            ArrayList<AdData> adDataArrayList = AllAdData.getAdListFromJson(adData);

            for (int i = 0; i < adDataArrayList.size(); i++) {

                if (adDataArrayList.get(i) != null)
                    if (adDataArrayList.get(i).getPosition().equalsIgnoreCase("splash")) {
                        AdData interAdData = adDataArrayList.get(i);

                        if (interAdData != null && interAdData.getStatus() != null && interAdData.getStatus().equalsIgnoreCase("1") && Integer.parseInt(interAdData.getPage_views()) == 0) {

                            Utils.getInstance().setIntersiationAdHome(HomeActivity.this, interAdData);

                        }
                    }
            }
        }
    }

    /**
     * Builds a medium-rectangle ad view inside the dialog and shows the dialog only after the ad
     * loads. Without an activity, ad data, ad code or position it returns and the dialog is never
     * shown.
     */
    private void setDialogAd(Activity activity, AdData splashAdData, Dialog dialog) {

        if (activity == null || splashAdData == null) {
            return;
        }

        if (TextUtils.isEmpty(splashAdData.getAdcode()) || splashAdData.getPosition() == null) {
            return;
        }

        final PublisherAdView mPublisherAdView = new PublisherAdView(activity);
        // A transparent window background lets the layout's own shape show around the ad.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final ImageView cancelButton = dialog.findViewById(R.id.cancel_button);
        final RelativeLayout adContainer = dialog.findViewById(R.id.ad_container);
        // Touches outside are ignored, so only the cancel button or opening the ad closes the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        // Kept in a field so onResume can tell later whether the display window has expired.
        showingTime = splashAdData.getShowTime();
        // Must parse as an integer. Any exception here reaches showCustomeAdDialog, which catches
        // it silently.
        int page_views = Integer.parseInt(splashAdData.getPage_views());

        prefernce = getSharedPreferences("appdata", 0);

        mPublisherAdView.setAdUnitId(splashAdData.getAdcode());
        mPublisherAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
            }
        });

        adContainer.removeAllViews();
        adContainer.addView(mPublisherAdView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Because && binds tighter than ||, a load is requested when no window has started
        // (PREVIOUS_TIME 0), or when the window is open and COUNT <= page_views. Example with
        // showingTime 24 and page_views 3: the first load starts the window and COUNT becomes 2,
        // then two more shows raise it to 4. After that 4 > 3 blocks loading until 86 400 s have
        // passed and a reset happens.
        if (prefernce.getLong("PREVIOUS_TIME", 0) == 0 || (System.currentTimeMillis() / 1000) - prefernce.getLong("PREVIOUS_TIME", 0) <= showingTime * 60 * 60 && prefernce.getInt("COUNT", 1) <= page_views) {
            // The content URL is attached to the request only when Utils holds a non-empty one.
            if (!TextUtils.isEmpty(Utils.getInstance().getAdContentUrl())) {
                PublisherAdRequest mPublisherAdRequest = new PublisherAdRequest.Builder().setContentUrl(Utils.getInstance().getAdContentUrl()).build();
                mPublisherAdView.loadAd(mPublisherAdRequest);
            } else {
                PublisherAdRequest mPublisherAdRequest = new PublisherAdRequest.Builder().build();
                mPublisherAdView.loadAd(mPublisherAdRequest);
            }
        }

        mPublisherAdView.setAdListener(new AdListener() {

            // Opening the ad leaves the app, so the dialog is dismissed and is gone on return.
            @Override
            public void onAdOpened() {
                dialog.dismiss();
            }

            @Override
            public void onAdLoaded() {

                super.onAdLoaded();

                adContainer.removeAllViews();
                adContainer.addView(mPublisherAdView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                adContainer.setVisibility(View.VISIBLE);

                // A default of 1 marks the first show of a new cycle.
                int count = prefernce.getInt("COUNT", 1);

                // The window start, in epoch seconds, is recorded only on the first show of a
                // cycle, so later shows in the same cycle do not extend it.
                if (count == 1) {
                    prefernce.edit().putLong("PREVIOUS_TIME", System.currentTimeMillis() / 1000).commit();
                }

                count++;
                prefernce.edit().putInt("COUNT", count).commit();


                // Showing only after a successful load means a failed request never shows an empty
                // dialog.
                dialog.show();
                Log.e("ADLoAded", "AAA------ADLoAded");

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
                dialog.dismiss();

                // After a failure, both keys are reset once the window is over, so the next
                // attempt starts a new cycle. With PREVIOUS_TIME 0 the difference is the full
                // epoch time, so the reset also runs then.
                if ((System.currentTimeMillis() / 1000) - prefernce.getLong("PREVIOUS_TIME", 0) >= showingTime * 60 * 60) {
                    prefernce.edit().putLong("PREVIOUS_TIME", 0).commit();
                    prefernce.edit().putInt("COUNT", 1).commit();
                }


                Log.e("errocode11", "A----" + i);


                // The error code is only logged; no branch changes behaviour.
                if (i == 0) {
                    Log.e("errocode11", "0");
                } else if (i == 1) {
                    Log.e("errocode11", "1");
                } else if (i == 2) {
                    Log.e("errocode11", "2");
                } else if (i == 3) {
                    Log.e("errocode11", "3");
                }

            }
        });


    }


    /**
     * Finds the ad entry for the dialog in the "custom_ad" JSON list. The loop does not break, so
     * the last entry with position "splash" wins. The ad is set up only if it has status "1" and a
     * non-empty ad code and the device is online. Any exception from setDialogAd is swallowed.
     */
    public void showCustomeAdDialog(Activity activity) {

        if (activity == null)
            return;

        // The dialog is created and inflated even when no ad qualifies, in which case it is never
        // shown.
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.custom_ad_dialog_layout);

        AdData adData = null;

        Application application = activity.getApplication();

        SharedPreferences sharedPreferences = application.getSharedPreferences("appdata", 0);

        if (sharedPreferences != null) {

            String adDataList = sharedPreferences.getString("custom_ad", "");
            if (adDataList != null && !adDataList.equalsIgnoreCase("")) {

                ArrayList<AdData> adDataArrayList = AllAdData.getAdListFromJson(adDataList);
                if (adDataArrayList != null && adDataArrayList.size() > 0) {
                    for (int i = 0; i < adDataArrayList.size(); i++) {
                        if (adDataArrayList.get(i) != null)
                            if (adDataArrayList.get(i).getPosition().equalsIgnoreCase("splash")) {
                                adData = adDataArrayList.get(i);
                            }
                    }
                }
            }
        }

        if (adData != null && adData.getStatus() != null && adData.getStatus().equalsIgnoreCase("1") && !TextUtils.isEmpty(adData.getAdcode())) {
            try {
                if (Utils.getInstance().isOnline(this)) {
                    setDialogAd(activity, adData, dialog);
                }
            } catch (Exception ex) {

            }

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The views already exist when a reused activity gets a new intent, so the requested tab
        // is selected at once.
        getIntentData(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTrack.pauseComscore();

        // The polling timer is stopped only if it was started; purge drops its cancelled tasks.
        if (timerFor10 != null && timerForLiveScoreSet) {
            timerFor10.cancel();
            timerFor10.purge();
        }
        // Drops a tick that was already posted to the main thread but has not run yet.
        handlerTimer.removeCallbacks(doATimer);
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
    protected void onDestroy() {
        // Cancelled even if polling never started, so the timer thread does not outlive the
        // activity.
        if (timerFor10 != null) {
            timerFor10.cancel();
        }
        handlerTimer.removeCallbacks(doATimer);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Config is rechecked on every return from the stopped state.
        new ConfigOperations(this).checkConfigData(this, false);

        // Re-sends the page view for the visible tab; a tab titled "FRONT PAGE" is reported as the
        // home view and any other as a listing with its title.
        if (tabLayout != null && viewPager != null && menuList != null && menuList.size() > 0) {
            if (tabLayout.getTabAt(viewPager.getCurrentItem()) != null) {
                if (tabLayout.getTabAt(viewPager.getCurrentItem()).getText().toString().equalsIgnoreCase("FRONT PAGE")) {
                    AnalyticsTrack.analyticsSetPageViewNew(this, getResources().getString(R.string.GA_HomeView), "");
                } else {
                    AnalyticsTrack.analyticsSetPageViewNew(this, getResources().getString(R.string.GA_ListingView), "/" + tabLayout.getTabAt(viewPager.getCurrentItem()).getText().toString());
                }
            }

        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // showingTime > 0 means setDialogAd ran in this instance. Example: showingTime 24,
        // PREVIOUS_TIME 1 000 000, now 1 086 400 gives 86 400 >= 86 400, so the counters reset and
        // the dialog ad is tried again.
        if (showingTime > 0 && prefernce.getLong("PREVIOUS_TIME", 0) != 0 && (System.currentTimeMillis() / 1000) - prefernce.getLong("PREVIOUS_TIME", 0) >= showingTime * 60 * 60) {
            prefernce.edit().putLong("PREVIOUS_TIME", 0).commit();
            prefernce.edit().putInt("COUNT", 1).commit();

            showCustomeAdDialog(this);
        }

        AnalyticsTrack.resumeComscore();

        // The timer is replaced rather than reused because a cancelled Timer cannot take new
        // tasks; the next refetch comes 10 s later.
        if (timerForLiveScoreSet) {
            if (timerFor10 != null) {
                timerFor10.cancel();
            }
            timerFor10 = new Timer();
            setTimerFor10secondscall();
        }


    }


    private void initViews() {
        root_layout = findViewById(R.id.root_layout);
        appBarLayout = findViewById(R.id.appBarLayout);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.home_viewpager);
        mainLoadingBar = findViewById(R.id.mainLoadingBar);
        widgetWrapper = findViewById(R.id.widgetWrapper);
    }

    /**
     * Removes entries whose dimension is "notificationhub" or "Favorite" from the given list in
     * place, then binds it to the pager and selects viewPagerIndex. This also changes menuList
     * when that is the list passed in.
     */
    private void setUpTabs(ArrayList<MainMenuSectionEntity> tabList) {
        if (tabList != null && tabList.size() > 0) {

            for (int i = 0; i < tabList.size(); i++) {
                try {
                    if (tabList.get(i).getDimension().equalsIgnoreCase("notificationhub")) {
                        // Decrementing i re-checks the element that shifted into this index after
                        // removal.
                        tabList.remove(i);
                        i--;
                    } else if (tabList.get(i).getDimension().equalsIgnoreCase("Favorite")) {
                        tabList.remove(i);
                        i--;
                    }

                } catch (Exception ex) {
                    // Any exception, such as a null dimension, stops filtering and leaves the
                    // remaining entries in place.
                    break;
                }
            }

            HomeViewPager adapter = new HomeViewPager(getSupportFragmentManager(), tabList);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
            // viewPagerIndex must be a valid position after filtering, because the getTabAt result
            // below is used without a null check.
            tabLayout.setScrollPosition(viewPagerIndex, 0f, true);
            viewPager.setCurrentItem(viewPagerIndex);

            if (tabLayout.getTabAt(viewPagerIndex).getText().toString().equalsIgnoreCase("FRONT PAGE")) {
                AnalyticsTrack.analyticsSetPageViewNew(this, getResources().getString(R.string.GA_HomeView), "");
                Utils.getInstance().callArjunApi("home", "home", "", "", HomeActivity.this);
            } else {
                AnalyticsTrack.analyticsSetPageViewNew(this, getResources().getString(R.string.GA_ListingView), "/" + tabLayout.getTabAt(viewPagerIndex).getText().toString());
            }

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The app bar is expanded on every tab change so the toolbar is visible for
                    // the new page.
                    appBarLayout.setExpanded(true);
                    viewPager.setCurrentItem(tab.getPosition());

                    if (tab.getText().toString().equalsIgnoreCase("FRONT PAGE")) {
                        Utils.getInstance().callArjunApi("home", "home", "", "", HomeActivity.this);
                        AnalyticsTrack.analyticsSetPageViewNew(HomeActivity.this, getResources().getString(R.string.GA_HomeView), "");
                    } else {
                        Utils.getInstance().callArjunApi("newslisting", tab.getText().toString(), "", "", HomeActivity.this);
                        AnalyticsTrack.analyticsSetPageViewNew(HomeActivity.this, getResources().getString(R.string.GA_ListingView), "/" + tab.getText().toString());
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });


        }
    }

    /**
     * Shows a drawer hint: 2 s after the call the drawer opens, and 2 s later it closes and the
     * timer stops. TimerTask runs on a background thread, so each tick posts to the main-thread
     * handlerDrawer, because drawer calls must run on the UI thread.
     */
    public void openDrawerTimer() {

        timer = new Timer();

        TimerTask doAsynchronousTask;
        doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handlerDrawer.post(drawerRunnable);
            }
        };

        // Both the first delay and the period are 2000 ms.
        timer.schedule(doAsynchronousTask, 2000, 2000);

    }

    private Runnable drawerRunnable = new Runnable() {
        public void run() {
            if (mDrawerLayout != null) {
                if (count == 0) {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                    count++;
                } else {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                    // Closing also stops the timer and removes any queued post, so the hint runs
                    // only once.
                    handlerDrawer.removeCallbacks(drawerRunnable);
                    timer.cancel();
                    timer.purge();
                }
            }
        }
    };


    /**
     * Fetches the menu on a worker thread. The handler is created here on the main thread, so
     * handleMessage runs loadMenu on the UI thread.
     */
    private void fetchMenu() {

        mainLoadingBar.setVisibility(View.VISIBLE);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                loadMenu(menuList);
            }
        };

        Thread getHeader = new Thread() {
            public void run() {
                try {

                    // A new list replaces menuList, so after a failure it is left empty or partly
                    // filled.
                    menuList = new ArrayList<>();
                    menuList.addAll(Parse.getInstance().getBaseHomeData(getApplicationContext()));

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Sent from finally so loadMenu always runs; an empty list then shows the
                    // retry snackbar.
                    handler.sendEmptyMessage(0);
                }
            }
        };
        getHeader.start();
    }


    /**
     * Shows an indefinite snackbar in place of the current one, with an optional RETRY action that
     * fetches the menu again.
     */
    private void showSnackBar(final boolean withbutton, final boolean permanent, final String snackBarText) {
        try {
            if (snackbar != null) {
                // Dismissing by code reports DISMISS_EVENT_MANUAL, not 0, so it does not trigger
                // the re-show below.
                snackbar.dismiss();
            }

            snackbar = Snackbar
                    .make(root_layout, snackBarText, Snackbar.LENGTH_INDEFINITE)
                    .setCallback(new Snackbar.Callback() {

                        @Override
                        public void onDismissed(Snackbar snackbar, int event) {
                            super.onDismissed(snackbar, event);

                            // Event 0 is Snackbar's DISMISS_EVENT_SWIPE, so a snackbar that is not
                            // permanent comes back when swiped away.
                            if (event == 0 && permanent == false) {
                                showSnackBar(withbutton, permanent, snackBarText);
                            }
                        }
                    });

            if (withbutton) {
                snackbar
                        .setAction("RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                fetchMenu();
                            }
                        })
                        .setActionTextColor(ContextCompat.getColor(HomeActivity.this, R.color.red));
            }

            snackbar.getView();
            snackbar.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Hides the loader. A non-empty menu builds the drawer and tabs, and an empty one shows a
     * retry snackbar. loadOtherData runs in both cases.
     */
    private void loadMenu(ArrayList<MainMenuSectionEntity> tabList) {
        mainLoadingBar.setVisibility(View.GONE);
        boolean success = false;
        if (tabList != null && tabList.size() > 0) {
            success = true;
            populateNavDrawer();
            setUpTabs(tabList);
            SharedPreferences preferences = getSharedPreferences("Rate_Alert",
                    0);
            int showCounter = preferences.getInt("SHOW_LAUNCHCOUNTER", 0);

            // The drawer hint plays only while the launch counter stored under "Rate_Alert" is 3
            // or less; this method only reads that counter.
            if (showCounter <= 3)
                openDrawerTimer();

        } else {
            showSnackBar(true, true, getResources().getString(R.string.unable_to_fetch));
        }

        loadOtherData();

        // When offline, the snackbar replaces any earlier one. With a menu it has no button and
        // stays away once swiped; without a menu it offers RETRY and comes back when swiped.
        if (!Utils.getInstance().isOnline(this))
            showSnackBar(!success, success, getResources().getString(R.string.alert_internet));
    }


    /**
     * Each step depends on a URL stored in the "appdata" preferences; a missing URL skips that
     * step.
     */
    private void loadOtherData() {

        String url = prefernce.getString("appRegisterationUrl", null);
        // Registration runs only while "appRegistrationCalled" reads "false", which is also the
        // default when the key is missing.
        if (url != null && prefernce.getString("appRegistrationCalled", "false") != null && prefernce.getString("appRegistrationCalled", "false").equalsIgnoreCase("false")) {

            new GCMRegistration().setRegistrationId(getApplicationContext(), url);
        }

        url = prefernce.getString("appConfigUrl", null);
        if (url != null)
        {
            new ConfigOperations(HomeActivity.this).checkConfigData(HomeActivity.this, false);
            prefernce.edit().putString("appConfigCalled", "true").commit();
        }


        url = prefernce.getString("cricketScoreUrl", null);
        // An empty or missing URL means no cricket widget and no polling.
        if (!TextUtils.isEmpty(url)) {
            fetchCricketScoreData(url);
        }
    }

    /**
     * Each call makes a new handler and worker thread. The worker stores the result in cricketData
     * and messages the main thread, which renders it.
     */
    private void fetchCricketScoreData(final String url) {
        cricketScoreHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (cricketData != null && cricketData.size() >= 1) {
                    // The first non-empty result starts periodic polling; later results only
                    // redraw, because the flag stays set.
                    if (!timerForLiveScoreSet) { //first time only
                        timerForLiveScoreSet = true;
                        setTimerFor10secondscall();
                    }
                    setCricketDataToUI(cricketData);
                }
            }
        };

        Thread getData = new Thread() {
            public void run() {
                try {
                    cricketData = Parse.getInstance().getCricketScoreData(HomeActivity.this, url);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                // Sent even when the fetch throws; the handler then finds the old or null data and
                // skips drawing.
                cricketScoreHandler.sendEmptyMessage(0);
            }
        };
        getData.start();

    }


    /**
     * Updates one widget row per entry, reusing the wrapper child at the same index or inflating a
     * new one. Rows beyond the list size are kept, and a null entry skips its row index.
     */
    void setCricketDataToUI(ArrayList<CricketLiveScoreEntity> cricketData) {

        if (cricketData != null && cricketData.size() > 0) {

            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < cricketData.size(); i++) {
                final CricketLiveScoreEntity cricketEntity = cricketData.get(i);

                if (cricketEntity != null) {
                    View v = widgetWrapper.getChildAt(i);
                    if (v == null) {
                        v = inflater.inflate(R.layout.side_widget, null);
                        // addView with no params gives the row LinearLayout's default
                        // LayoutParams, which extend MarginLayoutParams, so the cast below works.
                        widgetWrapper.addView(v);
                    }

                    TextView tv1 = (TextView) v.findViewById(R.id.firstLine);
                    String first = cricketEntity.getTotal();
                    String wickets = cricketEntity.getWickets();
                    // The string "null" counts as missing. Example: total "145" and wickets "3"
                    // give "145/3", and total "145" with wickets "null" gives "145". When a value
                    // is missing, a reused row keeps its previous text.
                    if (!TextUtils.isEmpty(first) && !first.equals("null")) {
                        if (!TextUtils.isEmpty(wickets) && !wickets.equals("null"))
                            first += "/" + wickets;

                        tv1.setText(first);
                    }

                    if (!TextUtils.isEmpty(cricketEntity.getOvers()) && !cricketEntity.getOvers().equals("null")) {
                        TextView textView1 = (TextView) v.findViewById(R.id.secondLine);
                        textView1.setText(cricketEntity.getOvers() + " overs");
                    }

                    v.findViewById(R.id.widgetContentView).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent scoreIntent = new Intent(getApplicationContext(), CricketUpcomingActivity.class).putExtra("short_summery_url", cricketEntity.getShort_summary_url());
                            startActivity(scoreIntent);
                        }
                    });
                    if (!TextUtils.isEmpty(cricketEntity.getBattingteam_short())) {
                        TextView secondLineTextView = (TextView) v.findViewById(R.id.additionalText);
                        secondLineTextView.setText(cricketEntity.getBattingteam_short());
                    }

                    final RelativeLayout widgetContentView = (RelativeLayout) v.findViewById(R.id.widgetContentView);
                    // The opener toggles the score content between shown and gone.
                    v.findViewById(R.id.widgetOpener).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (widgetContentView.getVisibility() == View.VISIBLE)
                                widgetContentView.setVisibility(View.GONE);
                            else if (widgetContentView.getVisibility() == View.GONE) {
                                widgetContentView.setVisibility(View.VISIBLE);

                            }
                        }
                    });

                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    // The 20 is in pixels, not dp.
                    params.setMargins(0, 20, 0, 0);
                    v.setLayoutParams(params);
                }

            }
        }
    }


    /**
     * Runs on the main thread for each timer tick. With no data it stops polling; otherwise it
     * refetches from cricketScoreUrl.
     */
    final Runnable doATimer = new Runnable() {
        public void run() {
            if (cricketData == null || cricketData.size() < 1) {
                timerFor10.cancel();
                handlerTimer.removeCallbacks(doATimer);
            } else if (!TextUtils.isEmpty(cricketScoreUrl) || (!TextUtils.isEmpty(cricketScoreUrl) && !cricketScoreUrl.equalsIgnoreCase(""))) {
                fetchCricketScoreData(cricketScoreUrl);
            } else if (TextUtils.isEmpty(cricketScoreUrl)) {
                SharedPreferences prefernce = getSharedPreferences("appdata", 0);
                cricketScoreUrl = prefernce.getString("cricketScoreUrl", "");
                if (cricketScoreUrl != null && !cricketScoreUrl.equalsIgnoreCase("")) {

                    fetchCricketScoreData(cricketScoreUrl);
                }

            }
        }
    };

    /**
     * Schedules the first tick after 10 000 ms and then one every CRICKET_TIMER ms. timerFor10
     * must not have been cancelled, or schedule throws IllegalStateException.
     */
    public void setTimerFor10secondscall() {

        TimerTask doAsynchronousTask;
        doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handlerTimer.post(doATimer);
            }
        };

        timerFor10.schedule(doAsynchronousTask, 10000, CRICKET_TIMER); //execute in every 60 s

    }


    /**
     * Stores the requested tab index and applies it at once only when the tab views already exist.
     * A missing extra selects tab 0.
     */
    private void getIntentData(Intent intent) {
        if (intent != null) {
            viewPagerIndex = intent.getIntExtra(ARG_PAGEINDEX, 0);
            if (tabLayout != null && viewPager != null) {
                tabLayout.setScrollPosition(viewPagerIndex, 0f, true);
                viewPager.setCurrentItem(viewPagerIndex);
            }

        }
    }

    private enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER,
        STAGGERED_GRID_LAYOUT_MANAGER
    }


    /**
     * Creates one fragment per menu entry from the list it was given; getTitle and count read the
     * same list.
     */
    class HomeViewPager extends FragmentStatePagerAdapter {
        private final ArrayList<MainMenuSectionEntity> mTabList;


        public HomeViewPager(FragmentManager fm, ArrayList<MainMenuSectionEntity> tabList) {
            super(fm);
            mTabList = tabList;

        }

        /**
         * Add a new tab to the pager and notify data set changed
         */
        public void addTab(MainMenuSectionEntity tabName) {
            mTabList.add(tabName);
            notifyDataSetChanged();
        }

        /**
         * Remove tab from pager
         */
        public void removeTab(MainMenuSectionEntity tabName) {
            if (!mTabList.isEmpty()) {
                // remove(Object) drops the first equal entry; a missing entry leaves the list
                // unchanged, but observers are still notified.
                mTabList.remove(tabName);
                notifyDataSetChanged();
            }
        }

        @Override
        public Fragment getItem(int position) {

            MainMenuSectionEntity tabData = mTabList.get(position);
            // The microsite check comes first, so a microsite whose dimension is "photos" still
            // gets a MicroSiteFragment.
            if (tabData.isMicroSite()) {
                return MicroSiteFragment.newInstance(tabData.getApiUrl());
            } else {

                if (tabData.getDimension().equalsIgnoreCase("photos")) {
                    return PhotoListingFragment.newInstance(tabData.getApiUrl(), tabData.getName(), tabData.getDimension());
                } else {
                    return HomeFragment.newInstance(tabData.getApiUrl(), tabData.getName(), tabData.getDimension());
                }
            }
        }


        @Override
        public int getCount() {
            return mTabList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabList.get(position).getName();
        }


        @Override
        public Parcelable saveState() {
            // Returning null saves no fragment states with the pager, so after a restore the pages
            // are built again by getItem.
            return null;
        }
    }

}
