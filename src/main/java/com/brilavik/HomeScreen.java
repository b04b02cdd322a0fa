/*
 * Drives the home screen: a pull-to-refresh list that mixes a breaking-news pager, horizontal
 * strips, story rows, ads, an election web view, a cricket score row and a budget row. Worker
 * threads fetch the feed from the network or the database and pass it to main-thread Handlers,
 * which store it in AppData. arrangeArray then flattens the Home entry into arrangedDataArray, and
 * ListAdapterForHome renders each item by its class. After a successful fetch, fetchOtherData
 * starts the menu and score loads. Timers run a drawer hint, the score poll and a timestamp wait,
 * and lifecycle callbacks recreate, cancel or restart them.
 */
package com.brilavik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.brilavik.adapter.HorizontalAdapter;
import com.brilavik.adapter.ViewPagerAdapter;
import com.brilavik.cricket.entity.CricketLiveScoreEntity;
import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.AdData;
import com.brilavik.entity.AllAdData;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.BaseListingEntity;
import com.brilavik.entity.ElectionResult;
import com.brilavik.entity.MainHomeDataEntity;
import com.brilavik.entity.MainHomeEntity;
import com.brilavik.entity.MainMenuSectionEntity;
import com.brilavik.entity.Widgets;
import com.brilavik.entity.vedio.BaseLiveTVEntity;
import com.brilavik.native_ad.AppInstallerAdViewHolder;
import com.brilavik.native_ad.ContentAdViewHolder;
import com.brilavik.native_ad.NativeAdLoader;
import com.brilavik.pulltorefresh.library.PullToRefreshBase;
import com.brilavik.pulltorefresh.library.PullToRefreshListView;
import com.brilavik.pushnotification.GCMRegistration;
import com.brilavik.pushnotification.NotificationUtils;
import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.ConfigOperations;
import com.brilavik.util.Utils;
import com.brilavik.util.WebActivity;
import com.brilavik.view.HorizonatalListView;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.snackbar.Snackbar;
import com.parse.parser.BaseHomeParser;
import com.parse.parser.Parse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields such as mydata, data, mainMenuData and cricketLiveScoreData are written on worker threads
 * and read in Handlers. Those Handlers are created on the main thread, so their handleMessage runs
 * there after the worker sends its message, and all view changes stay inside handleMessage.
 */
public class HomeScreen extends BaseActivity {
    private PullToRefreshListView listForHome;
    /**
     * Home feed now shown. It is replaced by the database load or by mydata after a successful
     * parse, and arrangeArray and fetchOtherData reread it from appState before use.
     */
    private MainHomeEntity data= null;
    private ListAdapterForHome listAdapter;
    private TextView noinfo;
    protected BaseListingEntity paginationBaseListingEntity;
    protected AppData appState;
    private Timer timerForUpdation;
    /**
     * Only one snackbar is kept; showSnackBar dismisses the previous one before it builds a new
     * one.
     */
    Snackbar snackbar;
    private SharedPreferences prefernce;
    private SharedPreferences.Editor editor;
    private View home_internet_alert;
    /**
     * Progress overlay. It is shown while a fetch or database load runs and hidden by the handler
     * that receives the result.
     */
    private View screener;
    /**
     * Runs the cricket score poll. It is replaced in onRestart and onResume, and cancelled in
     * onPause (only once the poll has started), in onDestroy, and by doATimer when no scores
     * remain.
     */
    private Timer timerFor10;

    public RelativeLayout home_internet,root_layout;
    private ArrayList<MainMenuSectionEntity> mainMenuData = null;
    /**
     * Created with the activity, so it is bound to the main looper. Runnables posted from Timer
     * threads therefore run on the UI thread.
     */
    final Handler handlerTimerForUpdation = new Handler();

    /**
     * Set before a refetch. arrangeArray clears it and then copies the feed's entry list into a
     * new list instead of using the feed's own list.
     */
    private boolean isRefreshing=false;
    private ArrayList<BaseListingDataEntity> homeDataList=null;
    private ArrayList<BaseListingDataEntity> mostPopulerList=null;
    private ArrayList<BaseListingDataEntity> shareworthyList=null;
    private ArrayList<BaseListingDataEntity> thisIsNowList=null;
    private ArrayList<Object> mostPopuler=null;
    private ArrayList<Object> detailList;
    private ArrayList<Object> shareworthy=null;
    private ArrayList<Object> thisIsNow=null;
    /**
     * Flat, mixed-type backing list of the home list. It holds ArrayLists of stories (pager or
     * horizontal strip), single BaseListingDataEntity rows, AdData, ElectionResult,
     * CricketLiveScoreEntity and Budget. arrangeArray rebuilds it, and the adapter and both click
     * listeners index into it.
     */
    private ArrayList<Object> arrangedDataArray;
    final Handler handlerTimer = new Handler();
    final Handler handlerDrawer = new Handler();

    /**
     * Stories of the Home entry keyed by widget key, as read by arrangeArray.
     */
    HashMap<String, ArrayList<BaseListingDataEntity>> listHashMap = null;
    /**
     * Home ads keyed by their position string. arrangeArray matches these keys against widget keys
     * to place an ad after that widget's items.
     */
    HashMap<String, AdData> homeScreenAd= null;
     String tinyUrl="",returnedURL="";
    long current_timeStamp;
    /**
     * Tick counter for the drawer hint, shared by drawerRunnable and startTimer. 0 means the
     * drawer has not been opened yet.
     */
    int count=0;
    /**
     * tempWidgetsList is sorted in place, and sortedWidgets is then pointed at the same list.
     */
    ArrayList<Widgets> tempWidgetsList=null;
    ArrayList<Widgets> sortedWidgets =null;
    /**
     * Result of the latest network parse. The fetch thread writes it and fetchRefreshData's
     * handler reads it. It is null after any exception.
     */
    MainHomeEntity mydata = null;
    private Handler handler=null;
    /**
     * Set in onStop. onResume subtracts it from the current time to decide whether to refetch.
     */
    long previous_timeStamp;
    private MainHomeEntity updatedData;

    private String url;private String cricketScoreUrl;private String shortSummeryUrl;
    /**
     * App-level score list used by the cricket row. Only its first entry is placed in
     * arrangedDataArray; the previous and next buttons reach the others through index.
     */
    private ArrayList<CricketLiveScoreEntity> cricketList;
    private String generalelction_rssurl=null;
    private String refreshInterval=null;
    private BaseLiveTVEntity liveTvData=null;
    private Handler liveTVHandler;
     /**
      * Position in cricketList shown by the cricket row. It is reset to 0 on resume and restart.
      */
     private int index=0;
    private WebView footerWebView=null;
    private boolean performingPagination=false;
    private boolean loadMore=false;
    private ArrayList<MainHomeDataEntity> mainhomeDataList;

    /**
     * Pagination counters. Every pull, or a retry from the snackbar, sets them back to 1 and 2.
     */
    private int start=1,pagecount=2;
    /**
     * Minimum gap in milliseconds between onStop and onResume before onResume refetches. 216000 ms
     * is 216 seconds: returning after 200 seconds does not refetch, and returning after 240
     * seconds does.
     */
    long repeat_timeContant=216000;
    /**
     * Last pager scroll state. onPageScrollStateChanged records it and onPageScrolled reads it to
     * detect a drag on the last breaking-news page.
     */
    int stateScroll;

    TimerTask timerTask;
    Timer timer;

    public HomeScreen() {
        super();
    }

    /**
     * Lets setTimerFor10secondscall schedule the score poll only once per timer. onRestart clears
     * it so the new timer gets a task.
     */
    private  boolean timerForLiveScoreSet=false;
    /**
     * Set to 1 when the user started the fetch (pull or menu refresh), so the success handler
     * shows the refresh toast. onResume resets it to 0.
     */
    int onRefresh=0;


    /**
     * Forces the navigation drawer flag into the bundle before passing the bundle to the base
     * class. It then inflates the layout, wires the screen, starts the first load, records the
     * page view, and may run the drawer hint.
     */
    @Override
    public void onCreate(Bundle arg0) {

        // On first launch the bundle is null. It is replaced so the flag can always be written.
        if(arg0 == null)
            arg0 = new Bundle();
        arg0.putBoolean("navigationDrawer", true);
        super.onCreate(arg0);
        setContentView(R.layout.home);

        setDefaultBehaviourForHome();
        AnalyticsTrack.analyticsSetPageView(HomeScreen.this, getString(R.string.GA_HomeView), "");

        appState = ((AppData)getApplication());
		// Clears the statically held content ad before the list binds any ads.
		NativeAdLoader.contentAd = null;
         SharedPreferences sharedpreferences = getSharedPreferences("Rate_Alert", MODE_PRIVATE);
        int rate_Alert_Count= sharedpreferences.getInt("SHOW_LAUNCHCOUNTER", 0);

        int launchCountCorrection=getIntent().getIntExtra("flagForNavigation", 0);

        // The drawer hint runs only when three things hold: the rate-alert launch counter is at
        // most 3, the intent has no non-zero flagForNavigation extra, and the device is online.
        // For example, a counter of 4 or a flag of 1 skips it.
        if(rate_Alert_Count<=3 && launchCountCorrection==0 && Utils.getInstance().isOnline(getApplicationContext())) {
            if(appState!=null)
            openDrawerTimer();

        }


    } // end of onCreate()


    /**
     * Looks up views and wires the alert, long-click, click and pull-to-refresh listeners. It then
     * starts the first load: a network fetch with the progress overlay shown when online,
     * otherwise the database load.
     */
    private void setDefaultBehaviourForHome(){
        // Created once per activity. setTimerForUpdation schedules on it and doATimerForUpdation
        // cancels it; a cancelled java.util.Timer cannot take new tasks.
        timerForUpdation=new Timer();
        noinfo=(TextView)findViewById(R.id.noinfo);
        appState = ((AppData)getApplication());
        home_internet_alert = findViewById(R.id.home_internet_alert);
        root_layout=(RelativeLayout)findViewById(R.id.root_layout);
        prefernce = getSharedPreferences("appdata",Context.MODE_PRIVATE);
        editor = prefernce.edit();
        // Tapping the offline banner hides it.
        home_internet_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home_internet_alert.setVisibility(View.GONE);
                overridePendingTransition(0,R.anim.push_up_out);
            }
        });
          listForHome = (PullToRefreshListView) findViewById(R.id.home_container);
        // A long press toggles a share and favourite overlay on a story row. The checked flag is
        // kept on the entity, so getView can restore the overlay when the row is rebound after
        // scrolling.
        listForHome.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, final View view, int pos, long id) {
                BaseListingDataEntity selectedData;
                // List positions are treated as one ahead of arrangedDataArray indices, so pos - 1
                // gives the entry. Long presses on ads, the pager, strips and other non-story
                // items do nothing.
                if (arrangedDataArray.get(pos - 1) instanceof BaseListingDataEntity) {
                     selectedData=(BaseListingDataEntity)arrangedDataArray.get(pos - 1);
                    final LinearLayout shareLayout = (LinearLayout) view.findViewById(R.id.share_layout_home);
                    TextView categoryName = (TextView) view.findViewById(R.id.category_name);
                    final ImageView fav = (ImageView) view.findViewById(R.id.image_favourite_home);
                    ImageView share = (ImageView) view.findViewById(R.id.image_share_home);
                    shareLayout.setVisibility(View.VISIBLE);
                    // A second long press on a checked row hides its overlay. Otherwise the
                    // overlay is sized and shown.
                    if(selectedData.isChecked()){
                        selectedData.setChecked(false);
                        shareLayout.setVisibility(View.GONE);
                    }else {
                        // On the first story of a widget, the category header sits at the top of
                        // the row, so the overlay covers only the rest. Example: a 400 px row with
                        // a 60 px header gets a 340 px overlay with a 60 px top margin.
                        if (selectedData.isFirstStory()) {
                            RelativeLayout.LayoutParams favParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, view.getHeight() - categoryName.getHeight());
                            favParams.setMargins(0, categoryName.getHeight(), 0, 0);
                            shareLayout.setLayoutParams(favParams);
                        } else {
                            shareLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, view.getHeight()));
                        }
                        selectedData.setChecked(true);
                        shareLayout.setVisibility(View.VISIBLE);

                    }

                    // The favourite state is read from the database once per long press. It is
                    // captured as final, so the favourite button below acts on that value.
                    final boolean isFav;
                    isFav = new FirstpostDatabaseManager(HomeScreen.this).isNewsFavorite(selectedData.getId(), "Favourite_Table");

                    if (isFav) {
                        fav.setColorFilter(Color.parseColor("#EE0000"));
                    } else {
                        fav.setColorFilter(Color.parseColor("#FFFFFF"));
                    }

                    fav.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // If the story is not a favourite, it is saved through
                            // NotificationUtils; if it is, its favourite flag is set to false in
                            // the database. Either way the overlay closes and the checked flag is
                            // cleared.
                            if (!isFav) {
                                NotificationUtils.getInstance().saveDataIntoDB(HomeScreen.this, selectedData.getId(), selectedData.getStoryRssUrl(), selectedData.getPostContentType(), selectedData.getPostTitle());
                                Toast.makeText(HomeScreen.this, "Added to favouite", Toast.LENGTH_SHORT).show();

                            } else {
                                new FirstpostDatabaseManager(HomeScreen.this).makeNewsFavorite(selectedData.getId(), "false");
                                Toast.makeText(HomeScreen.this, "Removed from favouite", Toast.LENGTH_SHORT).show();

                            }
                            shareLayout.setVisibility(View.GONE);
                            selectedData.setChecked(false);
                        }
                    });

                    // Closes the overlay and clears the check before passing the title and URL to
                    // the share composer.
                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            shareLayout.setVisibility(View.GONE);
                            selectedData.setChecked(false);
                            Utils.getInstance().composeAndShareArticle(HomeScreen.this,selectedData.getPostTitle(), selectedData.getPostUrl());


                        }
                    });
                    // A tap on the overlay background only dismisses it.
                    shareLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (shareLayout.getVisibility() == View.VISIBLE) {
                                shareLayout.setVisibility(View.GONE);
                            }
                            selectedData.setChecked(false);
                        }
                    });
                }
                return true;
            }
        });
        // Routes a tap by item type and content. Photos in the Photos category with a specific
        // category id open the photo gallery, and audio and video stories open their detail
        // screens. Every other story opens the swipeable article reader. A cricket row opens the
        // upcoming-matches screen.
        listForHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                if (arrangedDataArray.get(pos - 1) instanceof BaseListingDataEntity) {
                    BaseListingDataEntity selectedData=(BaseListingDataEntity)arrangedDataArray.get(pos - 1);
                    // Both the category name and the category id must match. A Photos story with
                    // another id falls through to the content-type checks.
                    if (selectedData.getCategory()!=null && selectedData.getCategory().equalsIgnoreCase("Photos") && selectedData.getCategoryId()!= null && selectedData.getCategoryId().equalsIgnoreCase("15099")) {
                        startActivity(new Intent(HomeScreen.this.getApplicationContext(), PhotoDetail.class).putExtra("rssurl", selectedData.getStoryRssUrl()).putExtra("main_epoch", selectedData.getMainEpoch()).putExtra("id", selectedData.getId()).putExtra("mainType",selectedData.getDimension()));
                    } else if (selectedData.getPostContentType() != null && selectedData.getPostContentType().equalsIgnoreCase("Audio")) {
                        startActivity(new Intent(HomeScreen.this.getApplicationContext(), AudioDetail.class).putExtra("rssurl", selectedData.getStoryRssUrl()));
                    } else if (selectedData.getPostContentType() != null && selectedData.getPostContentType().equalsIgnoreCase("Video")) {
                        startActivity(new Intent(HomeScreen.this.getApplicationContext(), VideoDetail.class).putExtra("rssurl", selectedData.getStoryRssUrl()).putExtra("main_epoch", selectedData.getMainEpoch()).putExtra("id", selectedData.getId()).putExtra("mainType",selectedData.getDimension()));
                    } else {
                        // Collects every flattened story row of the tapped widget (same node name)
                        // so the reader can page through them. Stories inside pager or strip lists
                        // are ArrayList items and are skipped. Example: tapping the second of
                        // three rows sends three rows and position 1.
                        int selectedPosition=0;
                        detailList=new ArrayList<>();
                        String selectedScetionName=((BaseListingDataEntity) arrangedDataArray.get(pos - 1)).getNodeName();

                        for (int positionCount=0;positionCount<arrangedDataArray.size();positionCount++){
                            Object data=arrangedDataArray.get(positionCount);

                            if(data instanceof BaseListingDataEntity){
                                if(((BaseListingDataEntity) data).getNodeName().equalsIgnoreCase(selectedScetionName)){
                                    detailList.add(data);
                                    // Identity comparison finds the tapped entity itself, even if
                                    // another row has equal content.
                                    if(data==selectedData)
                                        selectedPosition=detailList.size()-1;

                                }

                            }
                        }

                        startActivity(new Intent(HomeScreen.this.getApplicationContext(), ArticleDetailActivity.class).putExtra("data", detailList).putExtra("position",selectedPosition));
                    }
                } else if (arrangedDataArray.get(pos - 1) instanceof CricketLiveScoreEntity) {
                    CricketLiveScoreEntity entity=(CricketLiveScoreEntity)arrangedDataArray.get(pos - 1);
                    // Only shortSummeryUrl is passed on. That is the value last set by
                    // setCricketScoreData when a score was bound.
                    startActivity(new Intent(HomeScreen.this.getApplicationContext(), CricketUpcomingActivity.class).putExtra("short_summery_url", shortSummeryUrl));

                }



            }
        });
        screener = findViewById(R.id.mm_pd_rl_show);
        // Seeds data from the app-wide cache. The fetch or database load started below replaces
        // it.
        data=appState.getBaseHomeList();

        if(Utils.getInstance().isOnline(HomeScreen.this)){
            fetchRefreshData(View.VISIBLE);
        }else {
            fetchDatafromDB();
        }

        // The old footer is removed because a successful fetch adds a new one through setFooter.
        // isRefreshing makes arrangeArray copy the feed list, and onRefresh = 1 requests the
        // refresh toast.
        listForHome.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {

                AnalyticsTrack.analyticsSetPageViewwithoutAdmobiCall(HomeScreen.this, getString(R.string.GA_HomeView), "");

                listForHome.getRefreshableView().removeFooterView(footerWebView);
                isRefreshing=true;
                fetchRefreshData(View.GONE);
                start=1;pagecount=2;
                onRefresh=1;
            }

        });
    }


    /**
     * Loads the stored home feed on a worker thread, and also the stored main menu when appState
     * has none, then shows the result on the main thread. Any database exception is printed, and
     * the handler still runs with whatever data then holds.
     */
    private  void fetchDatafromDB(){
        screener.setVisibility(View.VISIBLE);
        // Runs on the main thread. It scans entries up to the first null and shows the first Home
        // entry whose story map is not empty. A Home entry with no stories shows the failure text
        // and snackbar, and the scan goes on.
        @SuppressLint("HandlerLeak") Handler dbHandlerHome=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                screener.setVisibility(View.GONE);
                if(data!=null && data.getMainHomeDataList()!=null && data.getMainHomeDataList().size()>0){
                    appState.setBaseHomeList(data);
                    for (MainHomeDataEntity d1: data.getMainHomeDataList()){
                        if (d1 == null) {
                            break;
                        }else if (d1 != null && d1.getDimension() != null && !d1.getDimension().equals("") && d1.getDimension().equalsIgnoreCase("Home")) {
                            if (d1.getBaseListingEntityList() != null
                                    && d1.getBaseListingEntityList().getHashMapDatalist() != null && d1
                                    .getBaseListingEntityList().getHashMapDatalist().size() > 0) {

                                appState.setBaseHomeList(data);

                                noinfo.setVisibility(View.GONE);
                                arrangeArrayListForList();

                                break;

                            } else {
                                noinfo.setVisibility(View.VISIBLE);
                                noinfo.setText(getString(R.string.unable_to_fetch));
                                showSnackBar(true,getString(R.string.unable_to_fetch));
                            }

                        }
                    }
                }else {
                    // With no usable entries, the message depends on connectivity. Offline shows
                    // only the internet snackbar; online also shows the failure text.
                    if(!(Utils.getInstance().isOnline(getApplicationContext()))){
                        showSnackBar(true,getString(R.string.alert_internet));
                    }else {
                        noinfo.setVisibility(View.VISIBLE);
                        noinfo.setText(getString(R.string.unable_to_fetch));
                        showSnackBar(true,getString(R.string.unable_to_fetch));
                    }
                }
            }
        };
        Thread thread=new Thread(){
            @Override
            public void run() {
                try {

                    // Writes the field data directly. The handler reads it only after the message
                    // below arrives.
                    data=new FirstpostDatabaseManager(getApplicationContext()).getFullHomeDataFromDB();
                    if(appState!=null && (appState.getMainMenuList()==null || appState.getMainMenuList().size()==0)) {
                        ArrayList<MainMenuSectionEntity> mainMenu=new ArrayList<>();
                        mainMenu=new FirstpostDatabaseManager(getApplicationContext()).fetchMainMenu();
                        if(mainMenu!=null && mainMenu.size()>0)
                            appState.setMainMenuList(mainMenu);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                // Sent outside the try, so the overlay is hidden and the handler runs even after a
                // failure.
                dbHandlerHome.sendEmptyMessage(0);

            }
        };
        thread.start();
    }

    /**
     * Flurry sessions are paired: started here and ended in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();

        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
    }

    @Override
    protected void onStop() {
        // Records when the screen left view, for the gap check in onResume.
        previous_timeStamp= System.currentTimeMillis();
        super.onStop();
        FlurryAgent.onEndSession(this);

    }
    /**
     * Rebuilds the score timer. It then either consumes appState's first-view mark or, on later
     * resumes, shows the offline snackbar or refetches once at least repeat_timeContant
     * milliseconds have passed since onStop. After a stop, onRestart runs first and has already
     * started its own fetch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTrack.resumeComscore();

        onRefresh=0;

         // A cancelled java.util.Timer cannot schedule again, so a new one is made before the
         // live-score poll can be restarted; the one it replaces is cancelled first.
         if(timerFor10!=null)
             timerFor10.cancel();
         timerFor10=new Timer();
        // While appState marks a first view, this resume only clears the mark and leaves the load
        // started from onCreate to finish.
        if(appState.isFirstViewed()){
            appState.setFirstViewed(false);
        }
        else {
            if (!(Utils.getInstance().isOnline(getApplicationContext()))) {
                showSnackBar(true, getString(R.string.alert_internet));
                listForHome.onRefreshComplete();
                home_internet_alert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        home_internet_alert.setVisibility(View.GONE);
                        overridePendingTransition(0, R.anim.push_up_out);
                    }
                });
            } else {
                // Resets the cricket row to the first score and marks the next arrangement as a
                // refresh.
                index = 0;
                isRefreshing = true;
                current_timeStamp = System.currentTimeMillis();
                if (current_timeStamp - previous_timeStamp >= repeat_timeContant) {
                    fetchRefreshData(View.GONE);
                }
            }
        }

        // Drops the footer. A successful fetch adds a new one through setFooter.
        if(listForHome!=null && listForHome.getChildCount()>0)
            listForHome.getRefreshableView().removeFooterView(footerWebView);
    }

    /**
     * Returning from a stop always refetches, without the overlay. A new score timer is made and
     * timerForLiveScoreSet is cleared, so the next non-empty score result schedules the poll on
     * that timer. The offline snackbar is hidden first.
     */
    @Override
    protected void onRestart() {
        timerFor10=new Timer();
        super.onRestart();
        timerForLiveScoreSet=false;
        showSnackBar(false,getString(R.string.alert_internet));
        index=0;
        isRefreshing = true;

        AnalyticsTrack.analyticsSetPageViewwithoutAdmobiCall(HomeScreen.this, getString(R.string.GA_HomeView), "");

        if(listForHome!=null && listForHome.getChildCount()>0)
            listForHome.getRefreshableView().removeFooterView(footerWebView);
        fetchRefreshData(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_home_menu, menu);
        return true;
    }

    /**
     * Refresh reruns the fetch without the overlay and asks for the toast. Search, terms and
     * settings open their screens, and rating needs connectivity, otherwise it shows a toast.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_action_refresh:

                fetchRefreshData(View.GONE);
                onRefresh=1;

                return true;

            case R.id.menu_action_search:
                startActivity(new Intent(this, SearchActivity.class).putExtra("search",""));
                return true;


            case R.id.menu_action_terms:
                startActivity(new Intent(this, AboutFirstPostActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                return true;
            case R.id.menu_action_settings:

                startActivity(new Intent(this, MoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                return true;

            case R.id.menu_action_rate_app:

                if (Utils.getInstance().isOnline(getApplicationContext())) {

                    Utils.getInstance().rateThisApp(this);

                } else {

					Utils.getInstance().createTost(getApplicationContext(), getResources().getString(R.string.alert_need_internet_connection));
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

     /**
      * Fetches and parses the home feed on a worker thread and applies it in a main-thread
      * handler. state sets the progress overlay: VISIBLE for the first load, GONE for refreshes.
      * Each call replaces the handler field, which the worker reads in its finally block.
      */
     private void fetchRefreshData(final int state){
         screener.setVisibility(state);

         // On success the order matters. data and appState are set first because fetchOtherData
         // and arrangeArray read appState.getBaseHomeList(). The footer is added after the list is
         // arranged, and the feed is then saved to the database.
         handler = new Handler() {
            @Override
            public void handleMessage(Message msg2) {
                screener.setVisibility(View.GONE);
                listForHome.onRefreshComplete();
                noinfo.setVisibility(View.GONE);
                if(mydata!=null && mydata.getMainHomeDataList()!=null && !mydata.getMainHomeDataList().isEmpty()) {
                    data=mydata;
                    appState.setBaseHomeList(data);
                    fetchOtherData();
                    arrangeArrayListForList();
                    setFooter();
                    saveHomeDataToDb(mydata);

                    // The toast needs an existing adapter (so never on the first fill),
                    // connectivity, and a fetch started by the user.
                    if (listAdapter != null && Utils.getInstance().isOnline(getApplicationContext()) && onRefresh==1) {
                        Toast.makeText(getApplicationContext(),R.string.Refresh_String,Toast.LENGTH_SHORT).show();
                    }
                    if (mydata.getEpoch() != null)
                        appState.setAppLevelEpoch(mydata.getEpoch());
                }else {
                    // Failure path: restore the main menu from appState or the database, run the
                    // config and registration calls from stored URLs, then fall back to the stored
                    // feed through fetchDatafromDB.
                    noinfo.setVisibility(View.GONE);

                    if(appState!=null && (appState.getMainMenuList()==null || appState.getMainMenuList().size()==0)) {
                        mainMenuData = new FirstpostDatabaseManager(getApplicationContext()).fetchMainMenu();
                        appState.setMainMenuList(mainMenuData);
                    }else {
                        mainMenuData=appState.getMainMenuList();
                    }
                    if(mainMenuData!=null && mainMenuData.size()>0)
                        setUpActionBar();

                    try {
                    // The config check runs whenever a config URL is stored, and appConfigCalled
                    // is written each time.
                    if (prefernce.getString("appConfigUrl", null) != null) {
                        editor.putString("appConfigCalled", "true").commit();
                        ConfigOperations configOperations = new ConfigOperations(HomeScreen.this);
                        configOperations.checkConfigData(HomeScreen.this, true);
                    }
                    } catch (Exception exception) {
                        exception.printStackTrace();

                    }

                    try {
                    // Registration needs a stored registration URL and appRegistrationCalled still
                    // false. The flag is set to true before the call, so it runs once even if the
                    // call fails.
                    if (prefernce.getString("appRegisterationUrl", null) != null && prefernce.getString("appRegistrationCalled", "false") != null && prefernce.getString("appRegistrationCalled", null).equalsIgnoreCase("false")) {
                        editor.putString("appRegistrationCalled", "true").commit();
                        GCMRegistration registration = new GCMRegistration();
                        registration.setRegistrationId(getApplicationContext(),prefernce.getString("appRegisterationUrl", null));
                    }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    if (!(Utils.getInstance().isOnline(getApplicationContext()))) {
                        showSnackBar(true, getString(R.string.alert_internet));
                    }
                   fetchDatafromDB();

                }

            }
        };
        // Asks Parse for the home data, then parses what mDbManager.getApiData() returns. A feed
        // epoch is stored as the timestamp preference.
        Thread thread=new Thread(){
			@Override
			public void run() {
                try {

                    Parse.getInstance().getBaseHomeData(getApplicationContext());
                    mydata = new BaseHomeParser().parseBaseHomeData(getApplicationContext(), mDbManager.getApiData());
                    if(mydata!=null && mydata.getEpoch()!=null)
                        editor.putString("timestamp", mydata.getEpoch()).commit();


                } catch (Exception exception) {
                    // Any exception leaves mydata null, so the handler takes the failure path.
                    // finally makes sure the handler always gets its message.
                    exception.printStackTrace();
                    mydata=null;
                }
                finally {
                    handler.sendEmptyMessage(0);
                }

			}
		};
		thread.start();



    }


    /**
     * Stops the score poll only if it was started. A cancelled timer cannot be reused, which is
     * why onResume and onRestart create a new one. Pending doATimer posts are removed as well.
     */
    @Override
    protected void onPause() {
        super.onPause();

        AnalyticsTrack.pauseComscore();


        if(timerFor10!=null && timerForLiveScoreSet){
            timerFor10.cancel();
            timerFor10.purge();
        }   handlerTimer.removeCallbacks(doATimer);



    }
    /**
     * Writes the feed on a worker thread. When an app-level epoch exists and appState requests
     * deletion, the flag is cleared first and the records for that epoch are deleted before the
     * update. The result is kept in updatedData, and the handler only hides the overlay.
     */
    private void saveHomeDataToDb(final MainHomeEntity data1) {

        Handler handler2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                screener.setVisibility(View.GONE);

            }
        };
        Thread thread=new Thread(){
			@Override
            public void run() {
                // Clearing the deletion flag before the delete means a later save will not delete
                // again unless appState sets the flag once more.
                if(appState.getAppLevelEpoch()!=null){
                    if(appState.isDeletionOfRecords()){
                        appState.setDeletionOfRecords(false);
                        new FirstpostDatabaseManager(HomeScreen.this).deleteRecord(appState.getAppLevelEpoch());
                    }
                }
                 updatedData = new FirstpostDatabaseManager(getApplicationContext()).updateHomeData(data1);

				handler2.sendEmptyMessage(0);
			}
		};
		thread.start();
    }

    /**
     * Runs after a successful fetch. It first runs registration and the config check from URLs
     * stored earlier, then walks the feed entries up to the first null. Main Menu and Cricket
     * Score entries with a URL start their background loads; App Registration Url and App Config
     * File entries store their URLs. Because the checks run before the walk, a URL first seen here
     * is used on a later call.
     */
    private void fetchOtherData() {
         mainhomeDataList = new ArrayList<>();
        data = appState.getBaseHomeList();

        if (data != null && data.getMainHomeDataList() != null)
            mainhomeDataList = data.getMainHomeDataList();

        // These local preferences and editor hide the fields of the same names; both use the same
        // appdata file.
        SharedPreferences prefernce = getSharedPreferences("appdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefernce.edit();

        try {
            if (prefernce.getString("appRegisterationUrl", null) != null && prefernce.getString("appRegistrationCalled", "false") != null && prefernce.getString("appRegistrationCalled", null).equalsIgnoreCase("false")) {
                editor.putString("appRegistrationCalled", "true").commit();
                GCMRegistration registration = new GCMRegistration();
                registration.setRegistrationId(getApplicationContext(), prefernce.getString("appRegisterationUrl", null));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }


        try {
            if (prefernce.getString("appConfigUrl", null) != null) {
                editor.putString("appConfigCalled", "true").commit();
                ConfigOperations configOperations = new ConfigOperations(HomeScreen.this);
                // This call passes false, while the failure path in fetchRefreshData passes true.
                // A refreshed config may change what the bound rows show, so the adapter is
                // notified.
                configOperations.checkConfigData(HomeScreen.this, false);
                if (listAdapter != null)
                    listAdapter.notifyDataSetChanged();

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (mainhomeDataList != null && mainhomeDataList.size() > 0) {
            for (MainHomeDataEntity d : mainhomeDataList) {
                // A null entry ends the walk.
                if (d == null) {
                    break;
                }else if (d != null && d.getDimension() != null && !d.getDimension().equals("")) {
                    if (d.getDimension().equalsIgnoreCase("Main Menu") && d
                            .getRssUrl() != null && !d.getRssUrl().equals("")) {
                        String url = d.getRssUrl();
                        String storySection = d.getStorySection();

                        fetchMainMenuData(url, storySection);

                    }
                    if (d.getDimension().equalsIgnoreCase("Audio") && d
                            .getRssUrl() != null && !d.getRssUrl().equals("")) {
                        String url = d.getRssUrl();

                    }
                    if (d.getDimension().equalsIgnoreCase("Cricket Score") && d
                            .getRssUrl() != null && !d.getRssUrl().equals("")) {
                        cricketScoreUrl = d.getRssUrl();


                        fetchCricketScoreData(cricketScoreUrl);
                    }
                    if (d.getDimension().equalsIgnoreCase("Live Tv") && d
                            .getRssUrl() != null && !d.getRssUrl().equals("")) {
                        String url = d.getRssUrl();

                    }
                    if (d.getDimension().equalsIgnoreCase("App Registration Url") && d
                            .getRssUrl() != null && !d.getRssUrl().equals("")) {
                        appState.setAppRegistrationUrl(d.getRssUrl());
                        editor.putString("appRegisterationUrl", d.getRssUrl()).commit();

                    }
                    if (d.getDimension().equalsIgnoreCase("App Config File") && d
                            .getRssUrl() != null && !d.getRssUrl().equals("")) {
                        appState.setConfigURL(d.getRssUrl());
                        editor.putString("appConfigUrl", d.getRssUrl()).commit();
                    }
                }
            }
        }

    }
    /**
     * Parses the main menu on a worker thread. A non-empty result replaces the stored menu
     * (delete, then insert) and updates appState and the pan URL; a null or empty result falls
     * back to the stored menu. The handler then rebuilds the action bar whenever a menu is
     * available, including after an exception.
     */
    private void fetchMainMenuData(final String url, final String storySection) {
       @SuppressLint("HandlerLeak") Handler mainMenuHandller=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(mainMenuData!=null && mainMenuData.size()>0)
                    setUpActionBar();

            }
        };
        Thread mainMenu = new Thread(){
            @Override
            public void run() {
                try {

                    mainMenuData = Parse.getInstance().getMainMenuData(HomeScreen.this,url,storySection);

                    if (mainMenuData != null && mainMenuData.size() > 0){
                        new FirstpostDatabaseManager(getApplicationContext()).deleteMainMenuData();
                        appState.setPanUrl(url);
                        appState.setMainMenuList(mainMenuData);

                        mDbManager.insertIntoMainMenu(mainMenuData);
                    }else {
                        mainMenuData=new FirstpostDatabaseManager(getApplicationContext()).fetchMainMenu();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mainMenuHandller.sendEmptyMessage(0);

            }
        };
        mainMenu.start();

    }
    /**
     * Fetches live scores on a worker thread and reports to a main-thread handler that replaces
     * cricketScoreHandler on every call. It is called from fetchOtherData and again on each
     * doATimer tick.
     */
    private void fetchCricketScoreData(final String url){
        cricketScoreHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // If the list is null, nothing changes. If it is not empty, the poll starts once,
                // the scores go to appState, the list is rebuilt so the cricket row appears, and
                // the offline snackbar is hidden. If it is empty, only the offline snackbar can
                // show, and only when offline.
                if(cricketLiveScoreData==null)
                    return;
                else if (cricketLiveScoreData!=null && cricketLiveScoreData.size()>0 ) {
                    if(!timerForLiveScoreSet){

                        timerForLiveScoreSet=true;
                        setTimerFor10secondscall();
                    }

                    appState.setCricketScoreList(cricketLiveScoreData);
                    isAutoRefresh=true;
                    arrangeArrayListForList();
                    showSnackBar(false,getString(R.string.alert_internet));

                }
                else {
                    if(!(Utils.getInstance().isOnline(getApplicationContext()))){
                        showSnackBar(true,getString(R.string.alert_internet));
                    }
                }
            }
        };
        Thread liveScoreThread=new Thread(){
            @Override
            public void run() {
                try {

                    // An exception leaves cricketLiveScoreData at its previous value, so the
                    // handler reuses the last scores.
                    cricketLiveScoreData = Parse.getInstance().getCricketScoreData(HomeScreen.this,url);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                cricketScoreHandler.sendEmptyMessage(0);

            }
        };
        liveScoreThread.start();

    }

    /**
     * Rebuilds arrangedDataArray, and binds or refreshes the adapter when it has at least one
     * item. It and arrangeArray are synchronized on the activity, so rebuilds run one at a time.
     */
    private synchronized void arrangeArrayListForList() {
        noinfo.setVisibility(View.GONE);

        arrangeArray();
       if(arrangedDataArray!=null && arrangedDataArray.size()>0)
            setUiForListView();

    }
    /**
     * Returns a copy sorted newest first by creation date, read as epoch seconds; the input list
     * keeps its order. Two items compare equal when either date is null or empty. Example: dates
     * 1600 and 1700 come out as 1700, 1600. A date that is not a number throws inside the sort;
     * the exception is printed and the copy is still returned.
     */
    private ArrayList<BaseListingDataEntity> sortStoryArray(ArrayList<BaseListingDataEntity> newList) {

        ArrayList<BaseListingDataEntity> sortedList = new ArrayList<>(newList);
        try {
            Collections.sort(sortedList, new Comparator<BaseListingDataEntity>() {

                @Override
                public int compare(BaseListingDataEntity strItem1, BaseListingDataEntity strItem2) {
                    if(strItem1.getCreationDate()==null || strItem1.getCreationDate().equalsIgnoreCase("") || strItem2.getCreationDate()==null || strItem2.getCreationDate().equalsIgnoreCase("") ){
                        return 0;
                    }else {
                        long strItem1ValueSeconds=Long.parseLong(strItem1.getCreationDate());
                        // Seconds are scaled to milliseconds for Date, and the same offset is
                        // applied to both sides of the comparison.
                        Date strItem1Value = new Date((strItem1ValueSeconds * 1000)-120);
                        long strItem2ValueSeconds=Long.parseLong(strItem2.getCreationDate());

                        Date strItem2Value = new Date((strItem2ValueSeconds * 1000)-120);

                        return strItem2Value.compareTo(strItem1Value);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sortedList;
    }

    /**
     * Flattens the Home entry into arrangedDataArray. Widgets are ordered by position, and each
     * widget's key picks its story list from the hash map. The first list found becomes one
     * ArrayList item (the pager), followed by an election item and the first cricket score when
     * present. Horizontal widgets add their list as one item, and other widgets add their stories
     * as separate rows. After each widget, the home ad whose position equals its key is added.
     */
    private synchronized void arrangeArray() {
       arrangedDataArray = new ArrayList<>();
          mostPopulerList = new ArrayList<>();
        mainhomeDataList = new ArrayList<>();

        data=appState.getBaseHomeList();

        // The offline snackbar is shown or hidden on every arrangement.
        if (!(Utils.getInstance().isOnline(getApplicationContext()))) {
            showSnackBar(true,getString(R.string.alert_internet));
        }else {
            showSnackBar(false,getString(R.string.alert_internet));
        }

        if(Utils.getInstance().isOnline(getApplicationContext())){
            // Ads are collected only while online. Offline, homeScreenAd keeps the map from the
            // last online arrangement.
            if( AllAdData.getInstance()!=null && AllAdData.getInstance().getAllAds()!=null && AllAdData.getInstance().getAllAds().size()>0 ){
                HashMap<String,ArrayList<AdData>> allAdHm=AllAdData.getInstance().getAllAds();

                if(allAdHm.containsKey("home_ad")){
                    ArrayList<AdData> homepageAdList=allAdHm.get("home_ad");
                    homeScreenAd=new HashMap<>();

                    if(homepageAdList!=null && homepageAdList.size()>0){
                        for(int i=0;i<homepageAdList.size();i++){
                            AdData adData=homepageAdList.get(i);
                            // If two ads share a position, the later one replaces the earlier.
                            homeScreenAd.put(adData.getPosition(), homepageAdList.get(i));
                        }
                    }
                }
            }
        }

        if (data != null && data.getMainHomeDataList() != null
                && !data.getMainHomeDataList().isEmpty()) {
            // After a refresh the entries are copied into the new list; otherwise the feed's own
            // list is used directly.
            if(isRefreshing){
                isRefreshing=false;
                 mainhomeDataList.addAll(data.getMainHomeDataList());
            }else {
                mainhomeDataList = data.getMainHomeDataList();
            }


        }
        if(mainhomeDataList!=null && mainhomeDataList.size()>0){

            for (MainHomeDataEntity d : mainhomeDataList) {
                // A null entry stops the whole arrangement. The method returns before the budget
                // step, keeping whatever was already added.
                if (d == null) {
                    if(!(Utils.getInstance().isOnline(getApplicationContext()))){
                        showSnackBar(true,getString(R.string.alert_internet));
                    }
                    return;
                }
                else if (d != null && d.getDimension() != null
                        && !d.getDimension().equals("") && d.getDimension().equalsIgnoreCase("Home")) {
                    if (d.getBaseListingEntityList() != null) {

                            // Widgets are sorted by numeric position, ascending. Example:
                            // positions 3, 1, 2 become 1, 2, 3. A position that is not a number
                            // throws; the exception is caught and printed.
                            if (d.getBaseListingEntityList().getWidgetsList() != null && d.getBaseListingEntityList().getWidgetsList().size()>0) {
                                tempWidgetsList = d.getBaseListingEntityList().getWidgetsList();

                            try {
                                Collections.sort(tempWidgetsList, new Comparator<Widgets>() {
                                    @Override
                                    public int compare(Widgets o1, Widgets o2) {
                                        if (Integer.parseInt(o2.getPosition()) < Integer.parseInt(o1.getPosition()))
                                            return 1;
                                        else
                                            return -1;
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // When the Home entry has no widgets, tempWidgetsList and sortedWidgets
                        // keep the list from the previous arrangement.
                        sortedWidgets=tempWidgetsList;
                        if ( d
                                .getBaseListingEntityList().getHashMapDatalist() != null && d
                                .getBaseListingEntityList().getHashMapDatalist().size() > 0
                                 && sortedWidgets !=null && sortedWidgets.size()>0) {
                            ArrayList<BaseListingDataEntity> list;

                            listHashMap = d.getBaseListingEntityList().getHashMapDatalist();
                                 for(int i=0;i<sortedWidgets.size();i++) {
                                     if (listHashMap.containsKey(sortedWidgets.get(i).getKey())) {
                                         list = sortStoryArray(listHashMap.get(sortedWidgets.get(i).getKey()));

                                         // The first widget whose key is in the map supplies the
                                         // pager list, whatever its type.
                                         if(arrangedDataArray.size()==0) {
                                             for (BaseListingDataEntity dataEntity: list ) {
                                                 dataEntity.setWidgetsName(sortedWidgets.get(i).getTitle());
                                                 dataEntity.setNodeName(sortedWidgets.get(i).getKey());
                                             }
                                             arrangedDataArray.add(list);

                                             // An election result from the feed is shown only with
                                             // status 1. Without one, the stored election
                                             // preferences are used: a stored status of 1 builds
                                             // an item from the stored URL and refresh interval.
                                             if (d.getBaseListingEntityList().getElectionResult() != null) {

                                                 ElectionResult electionResult=d.getBaseListingEntityList().getElectionResult();

                                                 if (d.getBaseListingEntityList().getElectionResult().getStatus() != null && d.getBaseListingEntityList().getElectionResult().getStatus().equalsIgnoreCase("1")){

                                                  arrangedDataArray.add(electionResult);
                                             }
                                             } else {
                                                 SharedPreferences electionPrefernce = getSharedPreferences("election_result", Context.MODE_PRIVATE);
                                                 if(electionPrefernce.getString("status",null)!=null){
                                                     String viewStatus=electionPrefernce.getString("status",null);
                                                     if(viewStatus.equalsIgnoreCase("1")){
                                                         ElectionResult electionResult1=new ElectionResult();
                                                         electionResult1.setStatus(viewStatus);
                                                         refreshInterval=electionPrefernce.getString("refresh_interval",null);
                                                         electionResult1.setRssurl(electionPrefernce.getString("rssurl",null));
                                                         electionResult1.setRefresh_interval(refreshInterval);

                                                         arrangedDataArray.add(electionResult1);
                                                     }
                                                 }
                                             }
                                             // Only the first score becomes a row. The cricket
                                             // row's buttons reach the others through cricketList
                                             // and index.
                                             if(appState.getCricketScoreList()!=null && appState.getCricketScoreList().size()>0) {
                                                 cricketList = appState.getCricketScoreList();
                                                 arrangedDataArray.add(cricketList.get(0));
                                             }
                                         }else if(sortedWidgets.get(i).getType().equalsIgnoreCase("horizontal")){
                                             for (BaseListingDataEntity dataEntity: list ) {
                                                 dataEntity.setWidgetsName(sortedWidgets.get(i).getTitle());
                                                 dataEntity.setNodeName(sortedWidgets.get(i).getKey());
                                             }
                                             arrangedDataArray.add(list);

                                         }else {
                                             // Rows get first and last flags for the header and
                                             // separator. For three stories, row 0 is first and
                                             // row 2 is last; a single story is both.
                                             for( int l=0;l<list.size();l++){
                                                 BaseListingDataEntity dataEntity=list.get(l);
                                                 if(l==0)
                                                     dataEntity.setFirstStory(true);
                                                 if((l+1)==list.size())
                                                     dataEntity.setLastStory(true);
                                                 dataEntity.setWidgetsName(sortedWidgets.get(i).getTitle());
                                                 dataEntity.setShowTitle(sortedWidgets.get(i).isShow_title());
                                                 dataEntity.setNodeName(sortedWidgets.get(i).getKey());
                                                 arrangedDataArray.add(dataEntity);
                                             }
                                         }
                                         if( homeScreenAd!=null && homeScreenAd.size()>0 && homeScreenAd.containsKey(sortedWidgets.get(i).getKey())){
                                             arrangedDataArray.add(homeScreenAd.get(sortedWidgets.get(i).getKey()));
                                          }

                                     }
                                 }


                        }


                    }
                    // Only the first Home entry is arranged.
                    break;
                }
            }

         }
        // The budget row goes at index 1, right after the leading pager list.
        if (appState.isBudgetDay()) {
            Budget budget = new Budget();
            arrangedDataArray.add(1, budget);
        }
    }

    /**
     * The adapter reads arrangedDataArray directly, so once it exists a rebuilt list only needs a
     * notify.
     */
    public void setUiForListView() {

        if(listAdapter==null){
            listAdapter=new ListAdapterForHome();
            listForHome.setAdapter(listAdapter);
        }else {
            listAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Runs on the main thread every 5 seconds. Once appState reports the timestamp update done, it
     * clears the flag, stops polling and rebuilds the list. Because it cancels timerForUpdation,
     * setTimerForUpdation cannot schedule on that timer again.
     */
    final Runnable doATimerForUpdation = new Runnable() {
        @Override
        public void run() {
            if(appState.isTimestampUpdationToDatabaseCompleted){
                appState.setTimestampUpdationToDatabaseCompleted(false);
                timerForUpdation.cancel();
                handlerTimerForUpdation.removeCallbacks(doATimerForUpdation);
                arrangeArrayListForList();
            }
        }
    };

    /**
     * First check after 5 seconds, then every 5 seconds. The TimerTask only posts to the
     * main-thread handler, because view work cannot run on the Timer's thread.
     */
    public void setTimerForUpdation(){
        TimerTask timerTaskUpdation = new TimerTask() {
            @Override
            public void run() {
                handlerTimerForUpdation.post(doATimerForUpdation);
            }
        };
        timerForUpdation.schedule(timerTaskUpdation, 5000, 5000);


    }
    private boolean isAutoRefresh=false;

    /**
     * Score poll tick, run on the main thread. With scores present it refetches, taking the URL
     * from the field or, if that is null, from the cricketScoreUrl preference; an empty URL skips
     * the fetch. With no scores it stops the timer and drops pending posts.
     */
    final Runnable doATimer = new Runnable() {
        @Override
        public void run() {
            if(cricketLiveScoreData!=null && cricketLiveScoreData.size()>=1) {

                if (cricketScoreUrl == null) {
                    SharedPreferences prefernce = getSharedPreferences("appdata", Context.MODE_PRIVATE);
                    cricketScoreUrl = prefernce.getString("cricketScoreUrl", "");
                }

                if (cricketScoreUrl!= null && !cricketScoreUrl.equalsIgnoreCase("")) {
                    fetchCricketScoreData(cricketScoreUrl);
                }
            }else {
                timerFor10.cancel();
                handlerTimer.removeCallbacks(doATimer);
            }
        }
    };

    /**
     * First tick after 10 seconds, then every 60 seconds. Scheduling on a cancelled Timer throws,
     * so this relies on timerFor10 having been recreated in onResume or onRestart.
     */
    public void setTimerFor10secondscall(){

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handlerTimer.post(doATimer);
            }
        };

        timerFor10.schedule(timerTask,10000, 60000);
    }

    /**
     * Ticks every 2 seconds after a 2-second delay. The first tick opens the drawer; the next
     * closes it and cancels the timer, so the drawer stays open about 2 seconds. count starts at 0
     * and is not reset here.
     */
    public void openDrawerTimer(){

        timer = new Timer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handlerDrawer.post(drawerRunnable);
            }
        };
        timer.schedule(timerTask, 2000, 2000);

    }



    /**
     * While mDrawerLayout is null, ticks do nothing and the timer keeps running.
     */
    Runnable drawerRunnable=new Runnable() {
        @Override
        public void run() {
            if(mDrawerLayout!=null){
                if (count == 0) {
                    mDrawerLayout.openDrawer(Gravity.START);
                    count++;
                } else {
                    mDrawerLayout.closeDrawer(Gravity.START);
                    handlerDrawer.removeCallbacks(drawerRunnable);
                    timer.cancel();
                    timer.purge();

                }
            }

        }
    };

    /**
     * One holder per inflated row. Each view type fills only its own fields, and the rest stay
     * null.
     */
    private class ViewHolder {
        TextView fristStoryHeading, date_time_seperator_line;
        ImageView topStoryImage_poular,
                btn_play_top_story_poular, live_score_previous_btn, live_score_next_btn, imgbtn_fav, imgbtn_share;
        private TextView category_name_rel;
        TextView topStoryHeading_poular, topStopyTitle_poular, topStopyDateTime_poular;

        TextView topStoryHeading;

        //----------- thats all for article layout-----------/
        HorizonatalListView horizonatalListView;
        /**
         * Separator under a story row.
         */
        public View below;

        LinearLayout strip_indicator,share_layout;
        ViewPager viewPager;

        private TextView live_score_heading;
        private TextView live_score_over_first_digit;
        private TextView live_score_over_second_digit;
        private TextView live_score_over_point_digit;
        private TextView live_score_run_first_digit;
        private TextView live_score_run_second_digit;
        private TextView live_score_run_thired_digit;
        private TextView live_score_wicket_first_digit;
        private TextView live_score_wicket_second_digit;
        private TextView live_score_team_name;

        private WebView general_election_webview;

    }
    /**
     * Renders arrangedDataArray by item class. getItemViewType picks a byte code, and getView
     * inflates one layout per code the first time and rebinds it afterwards. breakingNewsList,
     * baseListingDataEntityArrayList and the pager and strip adapters are shared fields, so they
     * hold whatever row was bound last.
     */
    class ListAdapterForHome extends BaseAdapter {

        private final LayoutInflater inflater;
        ArrayList<BaseListingDataEntity> baseListingDataEntityArrayList=null;
        ArrayList<BaseListingDataEntity> breakingNewsList=null;
        HorizontalAdapter horizontalViewAdapter=null;
        ViewPagerAdapter viewPagerAdapter = null;

        /**
         * The codes stay within 0 to 8 because getViewTypeCount returns 9. AdType holds the last
         * ad code chosen.
         */
        private byte AdType = 6;
        private static final byte NORMAL=0;
        private static final byte NATIVE_AD=1;
        private static final byte BANNER=2;
        private static final byte BUDGET = 3;
        private static final byte HORIZONTAL = 4;
        private static final byte BREAKING = 5;
        private static final byte CRICKET = 7;
        private static final byte ELECTION = 8;
        private ContentAdViewHolder contentAdViewHolder =null;
        private AppInstallerAdViewHolder appInstallerAdViewHolder =null;
        private boolean isVMaxNativeAds=true;


        public ListAdapterForHome() {
            inflater = (LayoutInflater) HomeScreen.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arrangedDataArray.size();
        }

        @Override
        public Object getItem(int position) {
            return arrangedDataArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }



        /**
         * Builds or reuses the row view for this position's type and binds it. Story rows fall
         * through to the final return, and every other type returns from its own case.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            int type = getItemViewType(position);

            // Inflates the layout for this type and stores the holder as the view's tag. A
            // recycled view arrives only for the same type, so the tag holds the matching fields.
            if (convertView == null) {
                holder=new ViewHolder();
                switch (type){
                    case NORMAL:
                        convertView = inflater.inflate(R.layout.home_news_row, null);




                        holder.below=convertView.findViewById(R.id.below);
                         holder.btn_play_top_story_poular=(ImageView)convertView.findViewById(R.id.btn_play_poular);
                        holder.category_name_rel=(TextView)convertView.findViewById(R.id.category_name);
                        holder.topStoryImage_poular=(ImageView)convertView.findViewById(R.id.top_stopy_image_poular);
                        holder.topStoryHeading_poular=(TextView)convertView.findViewById(R.id.top_stopy_heading_poular);
                        holder.topStopyDateTime_poular=(TextView)convertView.findViewById(R.id.top_stopy_date_time_poular);
                        holder.topStopyTitle_poular=(TextView)convertView.findViewById(R.id.top_story_title_poular);
                        holder.btn_play_top_story_poular=(ImageView)convertView.findViewById(R.id.btn_play_poular);
                        holder.share_layout=(LinearLayout)convertView.findViewById(R.id.share_layout_home);
                        holder.imgbtn_share=(ImageView)convertView.findViewById(R.id.image_share_home);
                        holder.imgbtn_fav=(ImageView)convertView.findViewById(R.id.image_favourite_home);
                        holder.date_time_seperator_line=(TextView)convertView.findViewById(R.id.tupple_view);
                        break;

                    case CRICKET:
                        convertView = inflater.inflate(R.layout.live_score_tupple, null);
                        holder.live_score_heading=(TextView)convertView.findViewById(R.id.live_score_heading);
                        holder.live_score_team_name=(TextView)convertView.findViewById(R.id.live_score_team_name);
                        holder.live_score_run_first_digit=(TextView)convertView.findViewById(R.id.live_score_run_first_digit);
                        holder.live_score_run_second_digit=(TextView)convertView.findViewById(R.id.live_score_run_second_digit);
                        holder.live_score_run_thired_digit=(TextView)convertView.findViewById(R.id.live_score_run_thired_digit);
                        holder.live_score_wicket_first_digit=(TextView)convertView.findViewById(R.id.live_score_wicket_first_digit);
                        holder.live_score_wicket_second_digit=(TextView)convertView.findViewById(R.id.live_score_wicket_second_digit);
                        holder.live_score_over_first_digit=(TextView)convertView.findViewById(R.id.live_score_over_first_digit);
                        holder.live_score_over_second_digit=(TextView)convertView.findViewById(R.id.live_score_over_second_digit);
                        holder.live_score_over_point_digit=(TextView)convertView.findViewById(R.id.live_score_over_point_digit);
                        holder.live_score_previous_btn=(ImageView)convertView.findViewById(R.id.live_score_previous_btn);
                        holder.live_score_next_btn=(ImageView)convertView.findViewById(R.id.live_score_next_btn);
                        break;
                    case BANNER:
                        convertView=inflater.inflate(R.layout.listing_bannerad, null);
                        break;
                    case HORIZONTAL:
                        convertView = inflater.inflate(R.layout.horizontal_list, null);
                        holder.horizonatalListView = (HorizonatalListView) convertView.findViewById(R.id.list_horizontal);
                        holder.fristStoryHeading = (TextView) convertView.findViewById(R.id.txt_heading);
                        break;

                    case BUDGET:
                        convertView = inflater.inflate(R.layout.budget_row, null);
                        holder.topStoryHeading = (TextView) convertView.findViewById(R.id.txtTitle);
                        // The click listener is attached once, at inflation. It opens the budget
                        // screen with appState's URL when online and a URL exists; otherwise it
                        // shows a toast.
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (Utils.getInstance().isOnline(HomeScreen.this)) {
                                    if (!TextUtils.isEmpty(appState.getBudgetUrl())) {
                                        Intent intent = new Intent(HomeScreen.this, BudgetActivity.class);
                                        intent.putExtra("url", appState.getBudgetUrl());
                                        intent.putExtra("name", "Budget 2016");
                                        startActivity(intent);
                                    } else
                                        Toast.makeText(HomeScreen.this, "No Url found", Toast.LENGTH_LONG).show();

                                } else
                                    Toast.makeText(HomeScreen.this, "No internet Connection", Toast.LENGTH_LONG).show();
                            }
                        });

                        break;
                    case NATIVE_AD:
                        convertView=inflater.inflate(R.layout.nativead_content_ad, null);
                        break;
                    case BREAKING :
                        convertView = inflater.inflate(R.layout.viewpager_main, null);
                        holder.strip_indicator = (LinearLayout) convertView.findViewById(R.id.strip_indicator);
                            holder.viewPager = (ViewPager) convertView.findViewById(R.id.pager);
                        break;


                    case ELECTION:
                        convertView=inflater.inflate(R.layout.general_election_tupple, null);
                        holder.general_election_webview=(WebView)convertView.findViewById(R.id.general_election_webview);
                        break;
                    default :

                }


                convertView.setTag(holder);
            }else {
                holder=(ViewHolder)convertView.getTag();
            }

            switch (type) {
                case NORMAL:
                    // Binds a story row. Visibility is set in both branches of most checks because
                    // recycled views keep state from the story they showed before.
                    final BaseListingDataEntity  baseListingDataEntity=(BaseListingDataEntity)arrangedDataArray.get(position);
                    holder.category_name_rel.setVisibility(View.GONE);
                    // Only the first story of a widget shows the widget title as a header.
                    if(baseListingDataEntity.isFirstStory()){
                        holder.category_name_rel.setVisibility(View.VISIBLE);
                        holder.category_name_rel.setText(baseListingDataEntity.getWidgetsName());

                    } if(baseListingDataEntity.isLastStory()){
                        holder.below.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.below.setVisibility(View.VISIBLE);
                    }
                    if (baseListingDataEntity.getPostThumbnail() != null && !baseListingDataEntity.getPostThumbnail().equals("")) {
                        Utils.getInstance().imageDisplay(HomeScreen.this, baseListingDataEntity.getPostThumbnail(),holder.topStoryImage_poular);
                    } else if (baseListingDataEntity.getPostThumbnail().equals("")) {
                        Utils.getInstance().imageDisplay(HomeScreen.this, "",holder.topStoryImage_poular);
                    }

                    // The category label needs a category that is set and is not the text "null".
                    // isShowTitle TRUE shows it with its separator. Tapping it opens that
                    // category's listing, with a URL built from the category id.
                    if (baseListingDataEntity.getCategory() != null && !baseListingDataEntity.getCategory().equalsIgnoreCase("") &&  !baseListingDataEntity.getCategory().equalsIgnoreCase("null")) {
                        if(baseListingDataEntity.isShowTitle().equalsIgnoreCase("TRUE")) {
                            holder.topStoryHeading_poular.setVisibility(View.VISIBLE);
                            holder.date_time_seperator_line.setVisibility(View.VISIBLE);
                        }else {
                            holder.topStoryHeading_poular.setVisibility(View.GONE);
                            holder.date_time_seperator_line.setVisibility(View.GONE);

                        }
                        holder.topStoryHeading_poular.setText(Utils.getInstance().getFormattedString(baseListingDataEntity.getCategory()));
                         holder.topStoryHeading_poular.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String url = "http://api.newsdesk.example/ipad2/FP_" + baseListingDataEntity.getCategoryId() + "_v3.json";
                                startActivity(new Intent(HomeScreen.this.getApplicationContext(), CategoryListingActivity.class).putExtra("name", baseListingDataEntity.getCategory().toUpperCase()).putExtra("url", url).putExtra("section", baseListingDataEntity.getCategory()));

                            }
                        });
                    }
                    // The relative time needs both the creation date and the main epoch.
                    if (baseListingDataEntity.getCreationDate() != null && !baseListingDataEntity.getCreationDate().equals("")
                            && baseListingDataEntity.getMainEpoch() != null && !(baseListingDataEntity.getMainEpoch()
                            .equals(""))) {

                        holder.topStopyDateTime_poular.setText(Utils.getInstance().calculateTimeForSingle(HomeScreen.this,
                                baseListingDataEntity.getCreationDate(),
                                baseListingDataEntity.getMainEpoch()));
                    }

                    if (baseListingDataEntity.getPostTitle() != null && !baseListingDataEntity.getPostTitle().equals("")) {
                        holder.topStopyTitle_poular.setText(Utils.getInstance().getFormattedString(baseListingDataEntity.getPostTitle()));
                    }
                    if (baseListingDataEntity.getPostContentType() != null && !baseListingDataEntity.getPostContentType().equals("")) {
                        // Video stories show the play icon; other content types hide it.
                        if (baseListingDataEntity.getPostContentType().equalsIgnoreCase("video")) {
                            holder.btn_play_top_story_poular.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.btn_play_top_story_poular.setVisibility(View.GONE);
                        }
                    }

                    // Restores the overlay for a row checked by a long press; unchecked rows hide
                    // it.
                    if(baseListingDataEntity.isChecked()){
                        holder.share_layout.setVisibility(View.VISIBLE);
                        holder.share_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if(baseListingDataEntity.isChecked()){
                                    baseListingDataEntity.setChecked(false);
                                    holder.share_layout.setVisibility(View.GONE);
                                }
                                else {
                                    baseListingDataEntity.setChecked(true);
                                    holder.share_layout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }else {
                        holder.share_layout.setVisibility(View.GONE);
                    }

                    convertView.setId(position);
                    break;

                // Binds the score row. Its previous and next buttons move index through
                // cricketList and rebind the same views. Example with three scores: next from 0
                // goes to 1 with both buttons shown; next again goes to 2 and hides next; previous
                // from 2 goes to 1, and from 1 goes to 0 and hides previous.
                case CRICKET:
                    View below = convertView;
                    TextView live_score_heading=holder.live_score_heading;
                    TextView live_score_team_name=holder.live_score_team_name;
                    TextView live_score_over_first_digit=holder.live_score_over_first_digit;
                    TextView live_score_over_second_digit=holder.live_score_over_second_digit;
                    TextView live_score_over_point_digit=holder.live_score_over_point_digit;
                    TextView live_score_run_first_digit=holder.live_score_run_first_digit;
                    TextView live_score_run_second_digit=holder.live_score_run_second_digit;
                    TextView live_score_run_thired_digit=holder.live_score_run_thired_digit;
                    TextView live_score_wicket_first_digit=holder.live_score_wicket_first_digit;
                    TextView live_score_wicket_second_digit=holder.live_score_wicket_second_digit;
                    final ImageView live_score_previous_btn=holder.live_score_previous_btn;
                    final ImageView live_score_next_btn=holder.live_score_next_btn;
                    CricketLiveScoreEntity cricketLiveScoreEntity=(CricketLiveScoreEntity) arrangedDataArray.get(position);

                    if(cricketList!=null && cricketList.size()>1) {
                        holder.live_score_next_btn.setVisibility(View.VISIBLE);
                        holder.live_score_next_btn.setImageResource(R.drawable.next_on);
                    }
                    else {
                        holder.live_score_next_btn.setVisibility(View.GONE);
                        holder.live_score_previous_btn.setVisibility(View.GONE);
                    }
                    if(index==0){
                        holder.live_score_previous_btn.setVisibility(View.GONE);

                    }
                    setCricketScoreData(live_score_heading,live_score_team_name,live_score_over_first_digit,live_score_over_second_digit,live_score_over_point_digit,live_score_run_first_digit,live_score_run_second_digit,live_score_run_thired_digit,live_score_wicket_first_digit,live_score_wicket_second_digit,cricketLiveScoreEntity);

                    holder.live_score_previous_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(cricketList!=null && cricketList.size()>0){
                                // Steps back only when index is between 1 and size - 1; otherwise
                                // previous hides.
                                if(index<cricketList.size() && index>=1){
                                    index--;
                                    if(index==0){
                                        live_score_previous_btn.setVisibility(View.GONE);

                                    }else {
                                        live_score_previous_btn.setVisibility(View.VISIBLE);
                                        live_score_previous_btn.setImageResource(R.drawable.previous_on);
                                    }
                                    live_score_next_btn.setVisibility(View.VISIBLE);
                                    live_score_next_btn.setImageResource(R.drawable.next_on);
                                    CricketLiveScoreEntity cricketLiveScoreEntity=cricketList.get(index);
                                    setCricketScoreData(live_score_heading,live_score_team_name,live_score_over_first_digit,live_score_over_second_digit,live_score_over_point_digit,live_score_run_first_digit,live_score_run_second_digit,live_score_run_thired_digit,live_score_wicket_first_digit,live_score_wicket_second_digit,cricketLiveScoreEntity);
                                }
                                else {
                                    live_score_previous_btn.setVisibility(View.GONE);
                                    live_score_previous_btn.setImageResource(R.drawable.previous_off);
                                }
                            }
                        }
                    });

                    live_score_next_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // At the last score the current entry is rebound and next hides.
                            if(cricketList!=null && (index<cricketList.size()-1 && cricketList.size()>0)){
                                index++;
                                if(index==cricketList.size()-1) {
                                    live_score_next_btn.setVisibility(View.GONE);
                                }else {
                                    live_score_next_btn.setVisibility(View.VISIBLE);
                                    live_score_next_btn.setImageResource(R.drawable.next_on);
                                }
                                live_score_previous_btn.setVisibility(View.VISIBLE);
                                live_score_previous_btn.setImageResource(R.drawable.previous_on);
                                CricketLiveScoreEntity cricketLiveScoreEntity=cricketList.get(index);
                                setCricketScoreData(live_score_heading,live_score_team_name,live_score_over_first_digit,live_score_over_second_digit,live_score_over_point_digit,live_score_run_first_digit,live_score_run_second_digit,live_score_run_thired_digit,live_score_wicket_first_digit,live_score_wicket_second_digit,cricketLiveScoreEntity);
                            }else {
                                CricketLiveScoreEntity cricketLiveScoreEntity=cricketList.get(index);
                                setCricketScoreData(live_score_heading,live_score_team_name,live_score_over_first_digit,live_score_over_second_digit,live_score_over_point_digit,live_score_run_first_digit,live_score_run_second_digit,live_score_run_thired_digit,live_score_wicket_first_digit,live_score_wicket_second_digit,cricketLiveScoreEntity);

                                live_score_next_btn.setVisibility(View.GONE);
                                live_score_next_btn.setImageResource(R.drawable.next_off);

                            }
                        }
                    });

                    return below;


                // Adds one indicator dot per story, with the first dot active; a single story
                // hides the strip. The pager gets a new ViewPagerAdapter every time the row binds.
                case BREAKING:
                    if(arrangedDataArray.get(position)!=null && arrangedDataArray.get(position) instanceof ArrayList) {

                        breakingNewsList = (ArrayList<BaseListingDataEntity>) arrangedDataArray.get(position);
                        if (breakingNewsList != null) {
                            if (breakingNewsList.size() == 1) {
                                holder.strip_indicator.setVisibility(View.GONE);
                            }
                            DisplayMetrics metrics = convertView.getResources().getDisplayMetrics();
                            holder.strip_indicator.removeAllViews();
                            for (int i = 0; i < breakingNewsList.size(); i++) {
                                GradientDrawable drawable = new GradientDrawable();
                                drawable.setShape(GradientDrawable.OVAL);
                                if (i == 0) {
                                    drawable.setColor(Color.parseColor("#EE0000"));
                                } else {
                                    drawable.setColor(Color.parseColor("#c1c1c1"));
                                }
                                // Each dot is 10 dp square with a 10 dp right margin.
                                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(convertDpToPx(10, metrics), convertDpToPx(10, metrics));

                                View view = new View(HomeScreen.this);
                                param.setMargins(0, 0, convertDpToPx(10, metrics), 0);
                                view.setLayoutParams(param);
                                // setBackground exists from Jelly Bean on; older releases use
                                // setBackgroundDrawable.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    view.setBackground(drawable);

                                } else {
                                    view.setBackgroundDrawable(drawable);
                                }

                                holder.strip_indicator.addView(view);
                            }
                            viewPagerAdapter = new ViewPagerAdapter(HomeScreen.this, breakingNewsList);
                            holder.viewPager.setAdapter(viewPagerAdapter);

                                holder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                        // After dragging past the last page, jump back to the first one
                                        if (position == breakingNewsList.size() - 1) {


                                            // Only a user drag on the last page triggers the wrap.
                                            // The reset runs 100 ms later and jumps to page 0
                                            // without animation.
                                            if (stateScroll == ViewPager.SCROLL_STATE_DRAGGING) {
                                                holder.viewPager.postDelayed(new Runnable() {


                                                    public void run() {
                                                        holder.viewPager.setCurrentItem(0, false);
                                                    }
                                                }, 100);

                                            }
                                        }


                                    }

                                    @Override
                                    public void onPageSelected(int position) {

                                        // Recolours every dot so that only the selected page's dot
                                        // is active.
                                        for (int i = 0; i < breakingNewsList.size(); i++) {
                                            GradientDrawable drawable = new GradientDrawable();
                                            drawable.setShape(GradientDrawable.OVAL);
                                            View view = holder.strip_indicator.getChildAt(i);
                                            if (i == position) {
                                                drawable.setColor(Color.parseColor("#EE0000"));
                                            } else {
                                                drawable.setColor(Color.parseColor("#c1c1c1"));
                                            }
                                            view.setBackground(drawable);

                                        }
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                        stateScroll = state;

                                    }
                                });
                        }
                    }
                    return convertView;
                // Loads an ad only for status 1: banner_ad gets the standard banner size and
                // banner_rect the medium rectangle. Other types load nothing into the view.
                case BANNER:

                    RelativeLayout bannerViews= (RelativeLayout) convertView;
                    if(arrangedDataArray.get(position)!=null){
                        AdData adData = (AdData) arrangedDataArray.get(position);
                        if(adData.getStatus().equalsIgnoreCase("1")) {
                            if (adData.getAd_type().equalsIgnoreCase("banner_ad")) {
                                AllAdData.getInstance().setDfp(HomeScreen.this, bannerViews, AdSize.BANNER, adData.getAdcode());
                            } else if (adData.getAd_type().equalsIgnoreCase("banner_rect")) {
                                AllAdData.getInstance().setDfp(HomeScreen.this, bannerViews, AdSize.MEDIUM_RECTANGLE, adData.getAdcode());
                            }
                        }
                    }
                    return bannerViews;
                // A native ad is filled into the inflated layout only for status 1.
                case NATIVE_AD:
                    if (arrangedDataArray.get(position) != null) {

                        if (arrangedDataArray.get(position) instanceof AdData) {
                            AdData adData = (AdData) arrangedDataArray.get(position);
                            if(adData.getStatus().equalsIgnoreCase("1"))
                                AllAdData.getInstance().setNativeAd(adData, convertView, HomeScreen.this);
                        }
                    }
                    return convertView;
                // The header shows the widget name carried by the first story. A new
                // HorizontalAdapter is set on every bind.
                case HORIZONTAL:
                    if (arrangedDataArray.get(position) != null && arrangedDataArray.get(position) instanceof ArrayList ) {

                        baseListingDataEntityArrayList = (ArrayList<BaseListingDataEntity>) arrangedDataArray.get(position);

                        if (baseListingDataEntityArrayList != null && baseListingDataEntityArrayList.size() > 0) {
                            holder.fristStoryHeading.setText(baseListingDataEntityArrayList.get(0).getWidgetsName());

                            horizontalViewAdapter = new HorizontalAdapter(baseListingDataEntityArrayList, HomeScreen.this);
                            holder.horizonatalListView.setAdapter(horizontalViewAdapter);

                        }

                    }

                    return convertView;
                case BUDGET:
                    return convertView;

                // Loads the election URL with JavaScript, UTF-8, app cache and file access turned
                // on, and sends link taps through HelloWebViewClient. Offline, or without a URL,
                // the row is left as inflated.
                case ELECTION:
                    ElectionResult electionResult=(ElectionResult)arrangedDataArray.get(position);
                    if(electionResult.getRssurl()!=null && Utils.getInstance().isOnline(HomeScreen.this) )
                    {
                        generalelction_rssurl=electionResult.getRssurl();
                        holder.general_election_webview.getSettings().setJavaScriptEnabled(true);
                        holder.general_election_webview.getSettings().setDefaultTextEncodingName("utf-8");
                        holder.general_election_webview.getSettings().setAppCacheEnabled(true);
                        holder.general_election_webview.getSettings().setAllowFileAccess(true);
                        Log.i("election "," "+generalelction_rssurl);
                        holder.general_election_webview.loadUrl(generalelction_rssurl);
                        holder.general_election_webview.setWebViewClient(new HelloWebViewClient());
                        // The refresh interval string must parse as an integer. The parsed value
                        // is passed to ReLoadWebView together with this web view.
                        int time= Integer.parseInt(electionResult.getRefresh_interval());
                        new ReLoadWebView(HomeScreen.this,time,holder.general_election_webview);

                    }
                    return convertView;

                default:
                    return  convertView;
            }

            return convertView;
        }
        @Override
        public int getViewTypeCount() {
            return 9;
        }
        /**
         * An ArrayList at position 0 is the breaking pager; anywhere else it is a horizontal
         * strip. An ad maps to the native code for the three native type names or the banner code
         * for the two banner names; any other ad type returns AdType unchanged. Example: an AdData
         * of type banner_rect gives 2.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0 && arrangedDataArray.get(position) instanceof ArrayList) {
                return BREAKING;
            } else if (arrangedDataArray.get(position) instanceof AdData) {
                AdData adData=(AdData) arrangedDataArray.get(position);

                if(adData.getAd_type().equalsIgnoreCase("native_content_only") || adData.getAd_type().equalsIgnoreCase("native_app_install") || adData.getAd_type().equalsIgnoreCase("native_content_with_image")){
                    AdType=1;
                }
                else if(adData.getAd_type().equalsIgnoreCase("banner_rect") || adData.getAd_type().equalsIgnoreCase("banner_ad")){
                    AdType=2;
                }
                 return AdType;
            }else if (arrangedDataArray.get(position) instanceof Budget) {
                return 3;
            } else if (arrangedDataArray.get(position) instanceof ArrayList) {

                return 4;
            }
            else if(arrangedDataArray.get(position) instanceof CricketLiveScoreEntity){
                return CRICKET;

            }
            else if(arrangedDataArray.get(position) instanceof ElectionResult){
                return ELECTION;

            }
            return NORMAL;
        }

    }

    class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.setVisibility(View.VISIBLE);
            if (url.startsWith("http://")) {
                startActivity(new Intent(HomeScreen.this, WebActivity.class).putExtra("story_id", url));
            }
            return true;
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.i("WEB_VIEW_TEST", "error code:" + errorCode);
            view.setVisibility(View.GONE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Splits the score fields into one TextView per digit, hiding leading boxes that are not
     * needed, and stores the short summary URL for the click handler. Missing values show zeros.
     */
    private void setCricketScoreData(TextView live_score_heading,TextView live_score_team_name,TextView live_score_over_first_digit,TextView live_score_over_second_digit,TextView live_score_over_point_digit,TextView live_score_run_first_digit,TextView live_score_run_second_digit,TextView live_score_run_thired_digit,TextView live_score_wicket_first_digit,TextView live_score_wicket_second_digit, CricketLiveScoreEntity cricketLiveScoreEntity) {

        if(cricketLiveScoreEntity.getMatch_name()!=null && !cricketLiveScoreEntity.getMatch_name().equals("")) {
            live_score_heading.setText(cricketLiveScoreEntity.getMatch_name().trim());
        }if(cricketLiveScoreEntity.getBattingteam_short()!=null && !cricketLiveScoreEntity.getBattingteam_short().equals("")) {
            live_score_team_name.setText(cricketLiveScoreEntity.getBattingteam_short().trim());
        }else {
            live_score_team_name.setText("");
        }if(cricketLiveScoreEntity.getOvers()!=null && !cricketLiveScoreEntity.getOvers().equals("") && !cricketLiveScoreEntity.getOvers().equals("null")) {
            // over_length counts the digits before the decimal point, and the digits are read from
            // the start of the string. Examples: 7.3 shows 7 in the point box; 12.4 shows 1 and 2;
            // 123.1 shows 1, 2 and 3.
            int over_length=cricketLiveScoreEntity.getOvers().trim().split("\\.")[0].length();

            if(over_length==1){
                live_score_over_first_digit.setVisibility(View.GONE);
                live_score_over_second_digit.setVisibility(View.GONE);
                live_score_over_point_digit.setText(cricketLiveScoreEntity.getOvers().substring(0, 1));
            }else if(over_length==2) {

                live_score_over_first_digit.setVisibility(View.GONE);
                live_score_over_second_digit.setVisibility(View.VISIBLE);
                live_score_over_second_digit.setText(cricketLiveScoreEntity.getOvers().substring(0, 1));
                live_score_over_point_digit.setText(cricketLiveScoreEntity.getOvers().substring(1, 2));

            }else {

                live_score_over_first_digit.setVisibility(View.VISIBLE);
                live_score_over_second_digit.setVisibility(View.VISIBLE);
                live_score_over_first_digit.setText(cricketLiveScoreEntity.getOvers().substring(0, 1));
                live_score_over_second_digit.setText(cricketLiveScoreEntity.getOvers().substring(1, 2));
                live_score_over_point_digit.setText(cricketLiveScoreEntity.getOvers().substring(2, 3));
            }

        }else {
            live_score_over_first_digit.setText("0");
            live_score_over_second_digit.setText("0");
            live_score_over_point_digit.setText("0");
        }if(cricketLiveScoreEntity.getTotal()!=null && !cricketLiveScoreEntity.getTotal().equals("") && !cricketLiveScoreEntity.getTotal().equals("null")) {
            // Runs: 245 fills all three boxes; 45 hides the first box and shows 4 and 5; 7 hides
            // two boxes and shows 7 in the last. Any other length, such as four digits, takes the
            // last branch and shows only the first character.
            int total_length=cricketLiveScoreEntity.getTotal().trim().length();

          if (total_length==3){

                live_score_run_first_digit.setVisibility(View.VISIBLE);
                live_score_run_second_digit.setVisibility(View.VISIBLE);
                live_score_run_first_digit.setText(cricketLiveScoreEntity.getTotal().substring(0, 1));
                live_score_run_second_digit.setText(cricketLiveScoreEntity.getTotal().substring(1, 2));
                live_score_run_thired_digit.setText(cricketLiveScoreEntity.getTotal().substring(2, 3));

            }else if(total_length==2) {

                live_score_run_first_digit.setVisibility(View.GONE);
                live_score_run_second_digit.setVisibility(View.VISIBLE);
                live_score_run_second_digit.setText(cricketLiveScoreEntity.getTotal().substring(0, 1));
                live_score_run_thired_digit.setText(cricketLiveScoreEntity.getTotal().substring(1, 2));

            }else{

                live_score_run_first_digit.setVisibility(View.GONE);
                live_score_run_second_digit.setVisibility(View.GONE);
                live_score_run_first_digit.setText("0");
                live_score_run_second_digit.setText("0");
                live_score_run_thired_digit.setText(cricketLiveScoreEntity.getTotal().substring(0, 1));

            }
        }else {
            live_score_run_first_digit.setText("0");
            live_score_run_second_digit.setText("0");
            live_score_run_thired_digit.setText("0");
        }
        if(cricketLiveScoreEntity.getWickets()!=null && !cricketLiveScoreEntity.getWickets().equals("") && !cricketLiveScoreEntity.getWickets().equals("null")) {
             // Wickets: 3 hides the first box and shows 3; 10 shows 1 and 0.
             if(cricketLiveScoreEntity.getWickets().trim().length()==1){
                live_score_wicket_first_digit.setVisibility(View.GONE);
                live_score_wicket_second_digit.setText(cricketLiveScoreEntity.getWickets().substring(0, 1));
            }else {
                live_score_wicket_first_digit.setVisibility(View.VISIBLE);
                live_score_wicket_first_digit.setText(cricketLiveScoreEntity.getWickets().substring(0, 1));
                live_score_wicket_second_digit.setText(cricketLiveScoreEntity.getWickets().substring(1, 2));
            }

        }else {

            live_score_wicket_first_digit.setText("0");
            live_score_wicket_second_digit.setText("0");
        }if(cricketLiveScoreEntity.getShort_summary_url()!=null && !cricketLiveScoreEntity.getShort_summary_url().equals("")) {
            // The URL is kept in a field because the cricket row's click handler reads it later.
            shortSummeryUrl=cricketLiveScoreEntity.getShort_summary_url();
        }else {
            shortSummeryUrl="";
        }
    }



    //----------- its all for set footer----------//
    private void setFooter() {
        // Rebuilds the footer web view from appState's text-link data. The old footer is removed
        // before the new one is built, so at most one footer is attached.
        ListView list=listForHome.getRefreshableView();
        list.removeFooterView(footerWebView);
        footerWebView = new WebView(this);
        footerWebView.getSettings().setJavaScriptEnabled(true);
        footerWebView.getSettings().setBuiltInZoomControls(true);
        footerWebView.getSettings().setDefaultTextEncodingName("utf-8");
        footerWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // A link tap hides the keyboard (errors, such as having no focused view, are printed and
        // ignored), strips the scheme prefix used as the base URL, and opens the rest in the
        // in-app browser.
        footerWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    InputMethodManager imm = (InputMethodManager) HomeScreen.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(HomeScreen.this.getCurrentFocus().getWindowToken(), 0);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (url != null && !url.equalsIgnoreCase("")) {
                    url = url.replace("fake://", "");

                    Utils.getInstance().openUrlInInternalBrowser(HomeScreen.this,url);
                }
                return true;
            }

        });

        // The footer is used only when there is content and the flag is 1. It is attached when
        // both is 1, or when wifi is 1 and the device is on wifi, or when mobile is 1 and the
        // device is on mobile; otherwise it is removed.
        if ( appState.getTextLinkData() != null &&
                appState.getTextLinkData().getTextlink_Content() != null && !appState.getTextLinkData().getTextlink_Content().equalsIgnoreCase("") &&
                appState.getTextLinkData().getTextlink_flag() != null && !appState.getTextLinkData().getTextlink_flag().trim().equalsIgnoreCase("") &&
                appState.getTextLinkData().getTextlink_flag().equalsIgnoreCase("1")) {

            String summary = appState.getTextLinkData().getTextlink_Content();

            footerWebView.loadDataWithBaseURL("fake://not/needed", summary, "text/html", "utf-8", "");

            if ( appState.getTextLinkData().getBoth() != null &&
                    !appState.getTextLinkData().getBoth().trim().equalsIgnoreCase("") &&
                    appState.getTextLinkData().getBoth().equalsIgnoreCase("1")) {
                // Removing before adding keeps repeated calls from attaching the footer twice.
                list.removeFooterView(footerWebView);
                list.addFooterView(footerWebView);
            } else if ( appState.getTextLinkData().getWifi() != null &&
                    !appState.getTextLinkData().getWifi().trim().equalsIgnoreCase("") &&
                    appState.getTextLinkData().getWifi().equalsIgnoreCase("1") &&
                    Utils.getInstance().cehckOnWifiMobile(getApplicationContext()) != null &&
                    !Utils.getInstance().cehckOnWifiMobile(getApplicationContext()).equalsIgnoreCase("") &&
                    Utils.getInstance().cehckOnWifiMobile(getApplicationContext()).equalsIgnoreCase("wifi")){
                list.removeFooterView(footerWebView);
                list.addFooterView(footerWebView);
            }else if ( appState.getTextLinkData().getMobile() != null &&
                    !appState.getTextLinkData().getMobile().trim().equalsIgnoreCase("") &&
                    appState.getTextLinkData().getMobile().equalsIgnoreCase("1") &&
                    Utils.getInstance().cehckOnWifiMobile(getApplicationContext()) != null &&
                    !Utils.getInstance().cehckOnWifiMobile(getApplicationContext()).equalsIgnoreCase("") &&
                    Utils.getInstance().cehckOnWifiMobile(getApplicationContext()).equalsIgnoreCase("mobile")){

                list.removeFooterView(footerWebView);
                list.addFooterView(footerWebView);

            } else {
                list.removeFooterView(footerWebView);
            }

        } else {
            list.removeFooterView(footerWebView);
        }

    }

    /**
     * Back closes an open drawer first, and only finishes the screen when the drawer is closed.
     */
    @Override
    public void onBackPressed() {

        if (isNavDrawerOpen()) {
            closeNavDrawer();
        } else {
            finish();
         }
    }

    /**
     * Stops the score poll and dismisses any dialog Utils is showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timerFor10!=null)
            timerFor10.cancel();
        Utils.getInstance().dismissAlertDialog();
    }

    /**
     * Replaces the page number after the &p= marker. The one character right after the marker is
     * dropped, so the old number must be a single digit. Example: ...&p=1&s=x with pagecount 2
     * gives ...&p=2&s=x. A URL without the marker comes back unchanged.
     */
    private String getNextPageUrl(String url,int pagecount){

        String redirectUrl=url;
        if(url.contains("&p=")){
            String arr[]=url.split("&p=");
            arr[1]=arr[1].substring(1);
            redirectUrl=  arr[0]+"&p="+pagecount+arr[1];
        }
        return redirectUrl;

    }


    /**
     * Same drawer hint as openDrawerTimer but with a 3-second period: it opens after 2 seconds and
     * closes about 3 seconds later. It shares count, so if the hint has already run, the first
     * tick just closes the drawer and cancels.
     */
    public void startTimer() {
        timer = new Timer();

        final Handler handler = new Handler();

        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {

                    public void run() {
                        if (mDrawerLayout != null) {
                            if (count == 0) {
                                mDrawerLayout.openDrawer(Gravity.START);
                                count++;
                            } else {
                                mDrawerLayout.closeDrawer(Gravity.START);
                                timer.cancel();

                            }
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 2000, 3000);
    }
    /**
     * Always dismisses the current snackbar and builds a new indefinite one. Its RETRY action
     * refetches without the overlay and resets the pagination counters. FLAG true shows it and
     * false leaves it dismissed, so a call with false hides any message. Exceptions while building
     * are printed and ignored.
     */
    private void showSnackBar(boolean FLAG,String msg){

        try {
            if(snackbar!=null)snackbar.dismiss();
            snackbar=Snackbar.make(root_layout, msg, Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AnalyticsTrack.analyticsSetPageViewwithoutAdmobiCall(HomeScreen.this, getString(R.string.GA_HomeView), "");

                            isRefreshing=true;
                            fetchRefreshData(View.GONE);
                            start=1;pagecount=2;
                         }
                    });

            snackbar.getView();
            snackbar.setActionTextColor(ContextCompat.getColor(this,R.color.red));

            if(FLAG){
                snackbar.show();
            }    else {
                snackbar.dismiss();

            }

        }
        catch (Exception e){
            e.printStackTrace();
        }


    }
}
