/*
 * Shows a budget news screen: it downloads one JSON feed, flattens its sections into a single list
 * of typed posts, and renders that list in a pull-to-refresh list with an optional live video
 * header. onCreate reads the feed URL, title and a from-More marker from the launching intent,
 * wires the views and starts AsyncNetwork, and pulling to refresh runs the same task again. On a
 * worker thread the task parses the response with Gson. getArrangedPostList then orders and tags
 * the posts while counting live blog rows, and prepareMainDataList builds detail-screen entries
 * from the posts that are not live blogs. onPostExecute publishes the count and the entries,
 * creates BudgetAdapter on the first load or swaps its list later, and the item click handler uses
 * both to map a tapped row to a post and a detail index.
 */
package com.brilavik;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilavik.cricket.entity.CricketLiveScoreEntity;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.BaseListingEntity;
import com.brilavik.entity.BudgetCategory;
import com.brilavik.entity.BudgetResponseModel;
import com.brilavik.entity.MainHomeDataEntity;
import com.brilavik.entity.MainHomeEntity;
import com.brilavik.entity.MainMenuSectionEntity;
import com.brilavik.entity.Post;
import com.brilavik.entity.vedio.BaseLiveTVEntity;
import com.brilavik.ima.DemoPlayer_test;
import com.brilavik.ima.TrackingVideoView;
import com.brilavik.native_ad.NativeAdLoader;
import com.brilavik.pulltorefresh.library.PullToRefreshBase;
import com.brilavik.pulltorefresh.library.PullToRefreshListView;
import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.Utils;
import com.flurry.android.FlurryAgent;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.gson.Gson;
import com.parse.parser.ParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The player is given this activity as its completion callback in initHeaderViews; the IMA
 * listener methods and onComplete below have empty bodies, so those events change nothing here.
 */
public class BudgetActivity extends BaseActivity implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener,
        AdEvent.AdEventListener, TrackingVideoView.CompleteCallback {
    /**
     * Loading overlay, shown when a load starts and hidden when it ends whether or not the load
     * succeeded; it is also handed to the player when the live video starts.
     */
    private View screener;// Loader

    public RelativeLayout home_internet;
    private View home_internet_alert;
    private PullToRefreshListView listForHome;
    private MainHomeEntity updatedData;
    private SharedPreferences prefernce;
    private SharedPreferences.Editor editor;
    private RelativeLayout rlActionBar;
    private RelativeLayout rlAdmobi_root;
    private TextView noinfo;

    private Display display;
    protected AppData appState;
    private Timer timerForUpdation;
    private Timer timerFor10;
    private Handler liveTVHandler;
    private String cricketScoreUrl;
    private ArrayList<CricketLiveScoreEntity> cricketList;

    protected AdsLoader adsLoader;
    protected AdsManager adsManager;
    protected AdDisplayContainer container;
    protected ImaSdkFactory sdkFactory;
    protected ImaSdkSettings sdkSettings;
    protected BaseListingEntity paginationBaseListingEntity;
    private ArrayList<Object> arrangedDataArray;
    private ArrayList<MainHomeDataEntity> mainhomeDataList;

    /**
     * Row view types stored on each Post and returned by getItemViewType; they must stay within 0
     * to 5 because the adapter reports six view types. LIVE_BLOG (4) is also the value
     * prepareMainDataList skips.
     */
    final private int BIG_IMAGE = 0, NORMAL = 1, HEADER_WITH_NORMAL = 2, MORE_WITH_NORMAL = 3, LIVE_BLOG = 4, EXPERT_SPEAK = 5;
    /**
     * Null or empty when opened from elsewhere; set to "yes" when a More link reopens this screen,
     * which keeps the live video header off.
     */
    private String isFromMore = "";
    private WebView footerWebView;
    private ArrayList<Object> shareworthy, mostPopuler;
    /**
     * Detail entries for the rows now shown, in mainList order without the leading live blog rows;
     * handed to the article screen on a tap.
     */
    private ArrayList<Object> detailList;
    protected boolean contentStarted = false;
    private String shortSummeryUrl;
    protected String tagUrl = null;
    /**
     * Set only in getArrangedPostList, when the feed's live stream flag is "1"; read on the first
     * load to decide whether the video header is added.
     */
    private boolean isVideoAvailable;
    /**
     * Live stream address from the feed; playVideo ignores it when it is empty or the text "null".
     */
    private String videoUrl = "";
    private TextView category_name;
    /**
     * Header offset for the click math: 1 plus the live blog posts kept by the last parse. It is
     * written on the worker thread, so taps read shownLiveBlogCount instead.
     */
    int liveBlogCount = 1;
    /**
     * Copy of liveBlogCount for the rows now shown, set on the main thread.
     */
    private int shownLiveBlogCount = 1;
    /**
     * Created on the first successful load and reused afterwards; later loads only swap its post
     * list.
     */
    private BudgetAdapter budgetAdapter;
    /**
     * Ordered, typed rows built by getArrangedPostList; a fresh list replaces it on each parse.
     */
    private ArrayList<Post> mainList;
    /**
     * Holds the video player; added as a list header only on the first load, and only when the
     * screen was not opened from More and a live stream is available.
     */
    private View headerView;
    protected ViewGroup companionView;  // container view to hold companion ad
    protected android.widget.FrameLayout videoHolder;  // container to hold Video
    /**
     * Display size captured when the player is set up; the orientation handlers size the video
     * holder from these values.
     */
    int deviceWidth, deviceHeight = 0;
    private boolean isAutoRefresh;
    /**
     * Built by prepareMainDataList on the worker thread and published to detailList in
     * onPostExecute.
     */
    private ArrayList<Object> mainDataList;
    private boolean performingPagination = false;
    private boolean loadMore = false;
    private int start = 1;
    private int pagecount = 2;
    private String categoryName = "";
    private String url = "";


    /**
     * The extras are read before setDefaultBehaviourForHome because it puts categoryName in the
     * title. The header view must exist before initHeaderViews, and the load starts last so its
     * result finds every view ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make sure a bundle exists so the navigation drawer flag can be passed on
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        savedInstanceState.putBoolean("navigationDrawer", true);
        // Pass the changes to super
        super.onCreate(savedInstanceState);
        // Set layout
        setContentView(R.layout.home);
        // Any of these extras can be absent. An absent url skips the load below, and an absent
        // fromMore counts as not opened from More.
        url = getIntent().getStringExtra("url");
        categoryName = getIntent().getStringExtra("name");
        isFromMore = getIntent().getStringExtra("fromMore");
        setDefaultBehaviourForHome();
        AnalyticsTrack.analyticsSetPageView(this, getString(R.string.GA_HomeView), "");
        appState = (AppData) getApplication();
        NativeAdLoader.contentAd = null;
        // Inflated without a parent because it is attached later with addHeaderView, and only on
        // the first successful load.
        headerView = getLayoutInflater().inflate(R.layout.budget_vedio_header, null);
        initHeaderViews();
        // With no URL nothing is fetched and the list stays empty.
        if (!TextUtils.isEmpty(url)) {
            new AsyncNetwork().execute(url);
        }
    }

    private MainHomeEntity data = null;
    private ArrayList<Object> thisIsNow;
    private ArrayList<BaseListingDataEntity> homeDataList, mostPopulerList, shareworthyList, thisIsNowList;
    private Handler handler = null;
    private ArrayList<MainMenuSectionEntity> mainMenuData;
    private boolean isRefreshing = false;
    private String generalelction_rssurl = null;
    private String refreshInterval = null;
    private BaseLiveTVEntity liveTvData = null;
    private int index = 0;

    /**
     * Looks up the views, creates the two timers that onDestroy cancels, and installs the list's
     * click, long-click, refresh and scroll listeners. onCreate calls it after setContentView, so
     * every lookup here resolves against the home layout.
     */
    private void setDefaultBehaviourForHome() {
        timerForUpdation = new Timer();
        noinfo = (TextView) findViewById(R.id.noinfo);
        appState = (AppData) getApplication();
        home_internet_alert = findViewById(R.id.home_internet_alert);
        prefernce = getSharedPreferences("appdata", 0);
        editor = prefernce.edit();
        timerFor10 = new Timer();
        // Tapping the connectivity banner hides it.
        home_internet_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home_internet_alert.setVisibility(View.GONE);
                overridePendingTransition(0, R.anim.push_up_out);
            }
        });
        listForHome = (PullToRefreshListView) findViewById(R.id.home_container);
        // Returning true consumes long presses on list rows.
        listForHome.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long id) {
                return true;
            }

        });
        listForHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // detailList is set when a load's rows are shown, so a tap before it holds entries
                // does nothing.
                if (detailList != null && detailList.size() > 0) {
                    // liveBlogCount starts at 1 (the pull indicator, the list's first header) and
                    // grows by one per live blog post, and live blog rows always lead the list; the
                    // live stream's video is one header more. For example, two live blogs and no
                    // video give liveBlogCount 3, so tapping list position 3 yields index 0 of
                    // mainDataList, which is row 2 of mainList.
                    int newPosition = position - shownLiveBlogCount - (((ListView) parent).getHeaderViewsCount() - 1);
                    // The adapter's rows start with the live blogs, so adding shownLiveBlogCount -
                    // 1 turns the detail index back into a row index.
                    Post post = budgetAdapter.postList.get(newPosition + shownLiveBlogCount - 1);
                    // Posts without an audio or video URL open the article screen at newPosition
                    // within detailList, which is first stored on the application object. The
                    // others open the video screen with the post's RSS URL and id.
                    if (TextUtils.isEmpty(post.getPost_audiovideo_url())) {
                        appState.setDetailList(detailList);
                        startActivity(new Intent(getApplicationContext(), ArticleDetailActivity.class)
                                .putExtra("position", newPosition));
                    } else {
                        startActivity(new Intent(getApplicationContext(), VideoDetail.class)
                                .putExtra("rssurl", post.getStoryrssurl())
                                .putExtra("id", "" + post.getID())
                                .putExtra("mainType", "Video"));
                    }
                }
            }
        });
        screener = findViewById(R.id.mm_pd_rl_show);
        data = appState.getBaseHomeList();
        // listener for refresh
        listForHome.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                AnalyticsTrack.analyticsSetPageViewwithoutAdmobiCall(BudgetActivity.this,
                        getString(R.string.GA_HomeView), "");
                new AsyncNetwork().execute(url);

            }
        });
        listForHome.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
            }
        });
        // Shows the name passed in the intent as the screen title.
        category_name = (TextView) findViewById(R.id.category_name);
        category_name.setVisibility(View.VISIBLE);
        category_name.setText(categoryName);
        rlActionBar = (RelativeLayout) findViewById(R.id.action_bar);
        rlAdmobi_root = (RelativeLayout) findViewById(R.id.admobi_root);

    }

    // life cycle of activity

    @Override
    protected void onStart() {
        super.onStart();
        // The Flurry session is opened here and closed in onStop.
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
        AnalyticsTrack.resumeComscore();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTrack.pauseComscore();
        // Saving the position and pausing the ad share one try, and pausing the content has its
        // own, so a failure in the ad calls does not leave the content playing.
        if (videoView != null) {
            try {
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
    protected void onDestroy() {
        // Both timers are created in setDefaultBehaviourForHome, which onCreate always runs, so
        // they are set by the time this runs.
        timerForUpdation.cancel();
        timerFor10.cancel();
        super.onDestroy();
    }

    private DemoPlayer_test videoView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The player is created in initHeaderViews during onCreate; any error while stopping the
        // ad is only logged.
        try {
            videoView.stopAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the row list in a fixed order: live blogs, ranked posts, each category, plain posts,
     * then expert speak. Each section has its own try, so a missing or malformed section is logged
     * and the later sections are still added. For example, live blogs flagged "1" and "0" followed
     * by three ranked posts give the rows [live blog, rank 0 as BIG_IMAGE, rank 1, rank 2] and a
     * liveBlogCount of 2. Rows not tagged here keep whatever type the Post already holds.
     */
    private ArrayList<Post> getArrangedPostList(BudgetResponseModel budgetResponseModel) {
        mainList = new ArrayList<Post>();
        // Reset on each parse so the count covers only this feed's live blogs.
        liveBlogCount = 1;
        try {
            // Throws when the live stream or its flag is absent; the catch then leaves the video
            // state as it was.
            if (budgetResponseModel.getLiveStream().getPostFlag().equalsIgnoreCase("1")) {
                isVideoAvailable = true;
                videoUrl = budgetResponseModel.getLiveStream().getPostUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (budgetResponseModel.getLiveBlog() != null && budgetResponseModel.getLiveBlog().size() > 0) {
                for (Post post : budgetResponseModel.getLiveBlog()) {
                    // Only live blog posts flagged "1" are shown, and each one adds to the header
                    // offset used by the click handler. A post with no flag throws, which ends the
                    // loop and drops the live blogs after it.
                    if (post.getPost_flag().equalsIgnoreCase("1")) {
                        post.setType(LIVE_BLOG);
                        mainList.add(post);
                        liveBlogCount++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (budgetResponseModel.getRank() != null && budgetResponseModel.getRank().size() > 0) {
                for (int index = 0; index < budgetResponseModel.getRank().size(); index++) {
                    Post post = budgetResponseModel.getRank().get(index);
                    // The first ranked post gets the large image row.
                    if (index == 0) {
                        post.setType(BIG_IMAGE);
                    }
                    mainList.add(post);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (budgetResponseModel.getCategories() != null && budgetResponseModel.getCategories().size() > 0) {
                for (BudgetCategory budgetCategory : budgetResponseModel.getCategories()) {
                    // The value is passed where a List<Post> is expected, so these tests turn away
                    // only null.
                    if (budgetCategory.getPosts() instanceof ArrayList || budgetCategory.getPosts() instanceof List) {
                        addCategoryToList(budgetCategory.getPosts(), budgetCategory.getCatName(), budgetCategory.getMoreUrl());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (budgetResponseModel.getPosts() != null && budgetResponseModel.getPosts().size() > 0) {
                for (int index = 0; index < budgetResponseModel.getPosts().size(); index++) {
                    Post post = budgetResponseModel.getPosts().get(index);
                    if (index == 0) {
                        post.setType(BIG_IMAGE);
                    }
                    mainList.add(post);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Also throws if the expert speak block has no posts list, and the catch logs it.
            if (budgetResponseModel.getExpertSpeak() != null && budgetResponseModel.getExpertSpeak().getPosts().size() > 0) {
                for (int i = 0; i < budgetResponseModel.getExpertSpeak().getPosts().size(); i++) {
                    Post post = budgetResponseModel.getExpertSpeak().getPosts().get(i);
                    // Same header and More pattern as addCategoryToList, except that only the
                    // first and last posts get the category name.
                    if (i == 0) {
                        post.setCategoryName(budgetResponseModel.getExpertSpeak().getCatName());
                        post.setType(HEADER_WITH_NORMAL);
                    } else if (i == budgetResponseModel.getExpertSpeak().getPosts().size() - 1) {
                        post.setType(MORE_WITH_NORMAL);
                        post.setMoreUrl(budgetResponseModel.getExpertSpeak().getMoreUrl());
                        post.setCategoryName(budgetResponseModel.getExpertSpeak().getCatName());
                    }
                    mainList.add(post);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainList;

    }

    /**
     * Converts every row that is not a live blog into a detail entry in mainList order. Since the
     * live blog rows lead the list, entry k matches row k + liveBlogCount - 1; with two live
     * blogs, entry 0 is row 2.
     */
    private void prepareMainDataList(final ArrayList<Post> postsList) {
        try {
            // Runs on the calling thread and replaces mainDataList with a new list at the start.
            // Taps read it only after onPostExecute copies the finished list to detailList.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mainDataList = new ArrayList<>();
                    for (Post post : postsList) {
                        // 4 is LIVE_BLOG; skipping these rows keeps the entries aligned with the
                        // positions the click handler computes.
                        if (post.getType() != 4) {
                            BaseListingDataEntity baseListingDataEntity = new BaseListingDataEntity();
                            baseListingDataEntity.setId("" + post.getID());
                            // Every entry is marked as news, and the post image doubles as the
                            // thumbnail.
                            baseListingDataEntity.setPostContentType("news");
                            baseListingDataEntity.setPostTitle(post.getPostTitle());
                            baseListingDataEntity.setPostExcerpt(post.getPostExcerpt());
                            baseListingDataEntity.setPostImage(post.getPostImage());
                            baseListingDataEntity.setPostThumbnail(post.getPostImage());
                            baseListingDataEntity.setStoryRssUrl(post.getStoryrssurl());
                            baseListingDataEntity.setWebUrl(post.getPostLink());
                            baseListingDataEntity.setWebUrl(post.getPostUrl());
                            baseListingDataEntity.setVideoUrl(post.getPost_audiovideo_url());
                            mainDataList.add(baseListingDataEntity);
                        }
                    }
                }
            }).run();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends one category's posts to mainList. The first post becomes a header row, the last
     * becomes a More row that carries moreUrl, and every post gets the category name. A one-post
     * category gets only the header type and shows no More link; two posts give a header and a
     * More row. An empty list adds nothing.
     */
    private void addCategoryToList(List<Post> postList, String catName, String moreUrl) {
        if (postList.size() > 0) {
            for (int i = 0; i < postList.size(); i++) {
                Post post = postList.get(i);
                if (i == 0) {
                    post.setType(HEADER_WITH_NORMAL);
                } else if (i == postList.size() - 1) {
                    post.setType(MORE_WITH_NORMAL);
                    post.setMoreUrl(moreUrl);
                }
                post.setCategoryName(catName);
                mainList.add(post);
            }
        }
    }

    /**
     * Creates the single player and places it in the header's video frame at full display width
     * and a fixed height of 400 px. The player is also told the full display size and gets this
     * activity as its completion callback.
     */
    private void initHeaderViews() {
        // Plug in companion views.
        companionView = (ViewGroup) headerView.findViewById(R.id.companionFrame);
        videoHolder = (FrameLayout) headerView.findViewById(R.id.video_relative);
        videoView = new DemoPlayer_test(this);
        videoView.setCompletionCallback(this);
        Display display = getWindowManager().getDefaultDisplay();
        videoView.setDimensions(display.getWidth(), display.getHeight());
        deviceWidth = display.getWidth();
        deviceHeight = display.getHeight();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(display.getWidth(), 400);
        videoHolder.setLayoutParams(lp);
        videoHolder.addView(videoView);
    }

    /**
     * Starts the live stream only if a usable URL was parsed, and contentStarted records that
     * playback began. It is called once, when the header is added on the first load.
     */
    private void playVideo() {
        if (videoView != null) {
            if (videoUrl != null && !videoUrl.equalsIgnoreCase("") && !videoUrl.equalsIgnoreCase("null")) {
                videoView.playContent(videoUrl, findViewById(R.id.mm_pd_rl_show));
                contentStarted = true;
            }

        }

    }

    /**
     * The platform calls this, instead of recreating the activity, only for configuration changes
     * the manifest declares. Landscape gives the video the whole screen, and portrait restores the
     * title, the bars and the 400 px holder.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hidelayoutOnOrientation();

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            visiblelayoutOnOrientation();

        }
    }

    private void visiblelayoutOnOrientation() {
        category_name.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(deviceWidth, 400);
        videoHolder.setLayoutParams(lp);
        rlActionBar.setVisibility(View.VISIBLE);
        rlAdmobi_root.setVisibility(View.VISIBLE);
    }

    private void hidelayoutOnOrientation() {
        rlActionBar.setVisibility(View.GONE);
        category_name.setVisibility(View.GONE);
        rlAdmobi_root.setVisibility(View.GONE);
        // Uses the captured height as the width and the captured width as the height. A display
        // first measured as 1080 by 1920 in portrait gives a 1920 by 1080 holder here.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(deviceHeight, deviceWidth);
        videoHolder.setLayoutParams(lp);
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {

    }

    @Override
    public void onAdEvent(AdEvent adEvent) {

    }

    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {

    }

    @Override
    public void onComplete() {

    }


    /**
     * Loads one feed URL. Parsing and list building run on the worker thread, and every view and
     * adapter change runs in onPostExecute on the main thread.
     */
    public class AsyncNetwork extends AsyncTask<String, Void, ArrayList<Post>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown for every load, including pull-to-refresh.
            screener.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<Post> doInBackground(String... strings) {
            try {
                ParserUtil parserUtil = new ParserUtil(BudgetActivity.this);
                // Only the first argument is used.
                String responseArticleString = parserUtil.fetchJSONResponse(strings[0]);
                Gson gson = new Gson();
                BudgetResponseModel budgetResponseModel = gson.fromJson(responseArticleString, BudgetResponseModel.class);
                // The method returns null, leaving the rows on screen as they are, when parsing
                // yields no model, the feed has no rows, or any step throws.
                if (budgetResponseModel != null) {
                    ArrayList<Post> arrangedPostList = getArrangedPostList(budgetResponseModel);
                    if (arrangedPostList != null && arrangedPostList.size() > 0) {
                        prepareMainDataList(arrangedPostList);
                        return arrangedPostList;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<Post> listArrayList) {
            super.onPostExecute(listArrayList);
            // The overlay is hidden and the pull indicator reset even when the load failed, so
            // neither stays stuck.
            screener.setVisibility(View.GONE);
            listForHome.onRefreshComplete();
            if (listArrayList != null) {
                // The offset and the detail entries are published together with the rows they
                // describe, so taps use values that match the list on screen.
                shownLiveBlogCount = liveBlogCount;
                detailList = mainDataList;
                if (budgetAdapter == null) {
                    budgetAdapter = new BudgetAdapter(listArrayList);
                    ListView realListView = listForHome.getRefreshableView();
                    // The header is added before setAdapter, which older ListView versions
                    // require. It is added at most once, because this branch runs only when the
                    // first adapter is created.
                    if (TextUtils.isEmpty(isFromMore) && isVideoAvailable) {
                        realListView.addHeaderView(headerView);
                        playVideo();
                    }
                    listForHome.setAdapter(budgetAdapter);
                } else {
                    // The list is swapped by reference, not copied.
                    budgetAdapter.setPostList(listArrayList);
                    budgetAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Renders the arranged rows and picks a layout from each Post's type. It holds the same list
     * object that onPostExecute receives.
     */
    public class BudgetAdapter extends BaseAdapter {
        ArrayList<Post> postList;
        LayoutInflater layoutInflater = getLayoutInflater();

        public BudgetAdapter(ArrayList<Post> listArrayList) {
            this.postList = listArrayList;
        }

        public void setPostList(ArrayList<Post> postList) {
            this.postList = postList;
        }

        @Override
        public int getCount() {
            // The adapter is only created or updated with non-null results, so the list is never
            // null here.
            return postList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the Post; the click handler reads postList directly
            // instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getViewTypeCount() {
            return 6;
        }

        @Override
        public int getItemViewType(int position) {
            // Recycling is keyed by this type, so a convertView always comes from the same case,
            // and its tag holds the fields that case filled.
            return postList.get(position).getType();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            int type = getItemViewType(i);
            final Post post = postList.get(i);
            ViewHolder viewHolder = null;
            switch (type) {
                case BIG_IMAGE:
                    if (view == null) {
                        view = layoutInflater.inflate(R.layout.budget_big_image_row, viewGroup, false);
                        viewHolder = new ViewHolder();
                        viewHolder.frist_top_stopy_heading = (TextView) view.findViewById(R.id.frist_top_stopy_heading);
                        viewHolder.frist_top_stopy_image = (ImageView) view.findViewById(R.id.frist_top_stopy_image);
                        view.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) view.getTag();
                    }
                    viewHolder.frist_top_stopy_heading.setText(post.getPostTitle());
                    Utils.getInstance().imageDisplay(BudgetActivity.this, post.getPostImage(), viewHolder.frist_top_stopy_image);
                    break;

                case NORMAL:
                    if (view == null) {
                        view = layoutInflater.inflate(R.layout.budget_normal, viewGroup, false);
                        viewHolder = new ViewHolder();
                        viewHolder.top_stopy_image = (ImageView) view.findViewById(R.id.top_stopy_image);
                        viewHolder.top_story_title = (TextView) view.findViewById(R.id.top_story_title);
                        viewHolder.top_stopy_date_time = (TextView) view.findViewById(R.id.top_stopy_date_time);
                        viewHolder.imgPlayIcon=(ImageView)view.findViewById(R.id.imgPlayIcon);
                        view.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) view.getTag();
                    }
                    viewHolder.top_story_title.setText(post.getPostTitle());
                    viewHolder.top_stopy_date_time.setText(post.getPostDate());
                    Utils.getInstance().imageDisplay(BudgetActivity.this, post.getPostImage(), viewHolder.top_stopy_image);
                    // The play icon marks posts that carry an audio or video URL. Both branches
                    // set it because recycled rows keep their last state.
                    if(!TextUtils.isEmpty(post.getPost_audiovideo_url())){
                        viewHolder.imgPlayIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.imgPlayIcon.setVisibility(View.GONE);
                    }
                    break;
                case HEADER_WITH_NORMAL:

                    if (view == null) {
                        view = layoutInflater.inflate(R.layout.budget_normal, viewGroup, false);
                        viewHolder = new ViewHolder();
                        viewHolder.top_stopy_image = (ImageView) view.findViewById(R.id.top_stopy_image);
                        viewHolder.top_story_title = (TextView) view.findViewById(R.id.top_story_title);
                        viewHolder.top_stopy_date_time = (TextView) view.findViewById(R.id.top_stopy_date_time);
                        viewHolder.category_name_parent = (RelativeLayout) view.findViewById(R.id.category_name_parent);
                        viewHolder.category_name = (TextView) view.findViewById(R.id.category_name);
                        viewHolder.imgPlayIcon=(ImageView)view.findViewById(R.id.imgPlayIcon);
                        view.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) view.getTag();
                    }
                    viewHolder.top_story_title.setText(post.getPostTitle());
                    viewHolder.top_stopy_date_time.setText(post.getPostDate());
                    Utils.getInstance().imageDisplay(BudgetActivity.this, post.getPostImage(), viewHolder.top_stopy_image);
                    viewHolder.category_name.setText(post.getCategoryName());
                    // Only the header case makes the category bar visible; the other cases leave
                    // it as the layout defines it.
                    viewHolder.category_name_parent.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(post.getPost_audiovideo_url())){
                        viewHolder.imgPlayIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.imgPlayIcon.setVisibility(View.GONE);
                    }

                    break;
                case MORE_WITH_NORMAL:
                    if (view == null) {
                        view = layoutInflater.inflate(R.layout.budget_normal, viewGroup, false);
                        viewHolder = new ViewHolder();
                        viewHolder.top_stopy_image = (ImageView) view.findViewById(R.id.top_stopy_image);
                        viewHolder.top_story_title = (TextView) view.findViewById(R.id.top_story_title);
                        viewHolder.top_stopy_date_time = (TextView) view.findViewById(R.id.top_stopy_date_time);
                        viewHolder.category_name_parent = (RelativeLayout) view.findViewById(R.id.category_name_parent);
                        viewHolder.category_name = (TextView) view.findViewById(R.id.category_name);
                        viewHolder.txtMore = (TextView) view.findViewById(R.id.txtMore);
                        viewHolder.imgPlayIcon=(ImageView)view.findViewById(R.id.imgPlayIcon);
                        view.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) view.getTag();
                    }
                    viewHolder.top_story_title.setText(post.getPostTitle());
                    viewHolder.top_stopy_date_time.setText(post.getPostDate());
                    Utils.getInstance().imageDisplay(BudgetActivity.this, post.getPostImage(), viewHolder.top_stopy_image);
                    viewHolder.txtMore.setVisibility(View.VISIBLE);
                    // The listener is reset on each bind, so a recycled row opens the More page of
                    // the post it now shows. That page is this activity with fromMore set, so it
                    // has no video header.
                    viewHolder.txtMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(BudgetActivity.this, BudgetActivity.class);
                            intent.putExtra("url", post.getMoreUrl());
                            intent.putExtra("name", post.getCategoryName());
                            intent.putExtra("fromMore", "yes");
                            startActivity(intent);
                        }
                    });
                    if(!TextUtils.isEmpty(post.getPost_audiovideo_url())){
                        viewHolder.imgPlayIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.imgPlayIcon.setVisibility(View.GONE);
                    }
                    break;
                case LIVE_BLOG:
                    if (view == null) {
                        view = layoutInflater.inflate(R.layout.live_blog_row, viewGroup, false);
                        viewHolder = new ViewHolder();
                        viewHolder.top_story_title = (TextView) view.findViewById(R.id.txtLiveBlogName);
                        view.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) view.getTag();
                    }
                    // Live blog rows handle their own clicks, so the list's item click handler
                    // does not receive them. The click opens the live blog screen with the post's
                    // URL, and the listener is rebound on each bind for the same recycling reason.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(BudgetActivity.this, BudgetLiveBlogActivity.class);
                            intent.putExtra("url", post.getPostUrl());
                            startActivity(intent);
                        }
                    });

                    break;
                case EXPERT_SPEAK:
                    if (view == null) {
                        view = layoutInflater.inflate(R.layout.budget_normal, viewGroup, false);
                        viewHolder = new ViewHolder();
                        viewHolder.top_stopy_image = (ImageView) view.findViewById(R.id.top_stopy_image);
                        viewHolder.top_story_title = (TextView) view.findViewById(R.id.top_story_title);
                        viewHolder.top_stopy_date_time = (TextView) view.findViewById(R.id.top_stopy_date_time);
                        viewHolder.category_name_parent = (RelativeLayout) view.findViewById(R.id.category_name_parent);
                        viewHolder.category_name = (TextView) view.findViewById(R.id.category_name);
                        viewHolder.txtMore = (TextView) view.findViewById(R.id.txtMore);
                        viewHolder.imgPlayIcon=(ImageView)view.findViewById(R.id.imgPlayIcon);
                        view.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) view.getTag();
                    }
                    viewHolder.top_story_title.setText(post.getPostTitle());
                    viewHolder.top_stopy_date_time.setText(post.getPostDate());
                    Utils.getInstance().imageDisplay(BudgetActivity.this, post.getPostImage(), viewHolder.top_stopy_image);
                    // Always shows the play icon, and shows the More link only when the post has a
                    // More URL.
                    viewHolder.imgPlayIcon.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(post.getMoreUrl())){
                        viewHolder.txtMore.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.txtMore.setVisibility(View.GONE);
                    }
                    viewHolder.txtMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(BudgetActivity.this, BudgetActivity.class);
                            intent.putExtra("url", post.getMoreUrl());
                            intent.putExtra("name", post.getCategoryName());
                            intent.putExtra("fromMore", "yes");
                            startActivity(intent);
                        }
                    });
                    break;
            }
            return view;
        }
    }

    /**
     * Holds the views of one row. Each getView case fills only the fields its layout needs, so the
     * other fields stay null for that row.
     */
    public static class ViewHolder {
        TextView frist_top_stopy_heading;
        TextView category_name;
        ImageView frist_top_stopy_image;
        TextView top_story_title;
        ImageView top_stopy_image;
        TextView top_stopy_date_time;
        RelativeLayout category_name_parent;
        TextView txtMore;
        ImageView imgPlayIcon;

    }
}
