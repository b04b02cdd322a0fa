/*
 * Shows a two-column grid of photo listings, loaded page by page from the address and section name
 * passed in the intent. onCreate fetches page 1. Pull-to-refresh and the retry button restart at
 * page 1, and the endless scroll listener asks for later pages; all three go through
 * fetchEntityList. That method runs the request on a new thread and hands the result to a Handler
 * made on the main thread, which merges it into listItems and either builds the grid adapter or
 * tells it to redraw. Analytics and Flurry sessions follow the activity's start, resume, pause and
 * stop calls.
 */
package com.brilavik;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.BaseListingEntity;
import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.Utils;
import com.flurry.android.FlurryAgent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.parse.parser.Parse;

import java.util.ArrayList;

public class PhotoGridViewActivity extends BaseActivity {
    RecyclerView recyclerView;
    GridLayoutManager mGayoutManager;
    private View screener;
    /**
     * Items shown so far across all loaded pages. It stays null until the first non-null result
     * arrives, and it is cleared whenever page 1 is loaded again.
     */
    ArrayList<IBaseEntity> listItems;
    private String mUrl, categoryName;
    /**
     * mPageNo is the page most recently requested: reset to 1 on refresh, and set from the scroll
     * listener when more items are needed.
     */
    private int mPageNo = 1, adapterItemCount = 0;
    /**
     * Last result delivered to the handler, including a null one when the fetch threw or was
     * skipped.
     */
    private BaseListingEntity pagInationData;
    private LinearLayout fragmentMessageContainer;
    private TextView fragmentMessage, loadingText;
    private Button fragmentRetry;
    private SwipeRefreshLayout swipeRefreshLayout;
    public RelativeLayout bottomAd;

    private FloatingActionButton fab;
    private PhotoCommonAdapter listAdapter;
    private EndlessRecyclerViewScrollListener scrollListener;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // A fresh Bundle on first launch gives the drawer flag somewhere to go; as a result
        // BaseActivity.onCreate never receives null from here.
        final Bundle bundle;
        if (savedInstanceState == null) {
            // setting default value
            bundle = new Bundle();
        } else {
            bundle = savedInstanceState;
        }
        // Set before super.onCreate so that BaseActivity sees the flag in the bundle it is given.
        bundle.putBoolean("navigationDrawer", true);
        super.onCreate(bundle);
        setContentView(R.layout.photo_grid_activity);

        // Views and listeners must exist before the first fetch, because the handler and
        // refreshData use screener, swipeRefreshLayout and scrollListener.
        initViews();
        AnalyticsTrack.analyticsSetPageView(this, getString(R.string.GA_PhotoGridView), "");
        getIntentData();
        // Without both extras nothing is requested, and the screen keeps its initial layout.
        if (!TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(categoryName))
        {
            fetchEntityList(categoryName, mUrl, 1);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop.
        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
    }


    /*
     *
     * Lifecycle Override Methods
     *
     */

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsTrack.resumeComscore();
    }

    @Override
    protected void onPause() {
        super.onPause();

        AnalyticsTrack.pauseComscore();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // End the session for the activity
        FlurryAgent.onEndSession(this);
    }

    private void getIntentData() {
        // Either extra may be absent and leave null; every fetch path checks both with
        // TextUtils.isEmpty first.
        mUrl = getIntent().getStringExtra("Api");
        categoryName = getIntent().getStringExtra("name");
    }

    private void refreshData() {
        // Page 1 makes the handler clear listItems before adding, so the refreshed list replaces
        // the old one instead of extending it.
        mPageNo = 1;
        if (!TextUtils.isEmpty(categoryName) && !TextUtils.isEmpty(mUrl)) {
            fetchEntityList(categoryName, mUrl, mPageNo);
        }
        // Resets the endless listener so its paging state matches the restart at page 1; this runs
        // even when no fetch was made.
        scrollListener.resetState();
    }

    /**
     * initViews method is used to initialize the XML views
     */
    void initViews() {

        screener = findViewById(R.id.screener);
        recyclerView = (RecyclerView) findViewById(R.id.grid_recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_to_refresh_layout);

        // Two columns; the same manager is set again on the RecyclerView in setUiForListView.
        mGayoutManager = new GridLayoutManager(this, 2);

        recyclerView.setLayoutManager(mGayoutManager);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When user perform a pull to refresh gesture,
                // onRefresh will be called
                refreshData();
            }
        });

        // onLoadMore requests one page beyond the page value it is given: a page of 2 sets mPageNo
        // to 3 and the URL suffix to &pageno=3. The other overrides do nothing.
        scrollListener = new EndlessRecyclerViewScrollListener(mGayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                mPageNo = page + 1;
                if (!TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(categoryName))
                {
                    fetchEntityList(categoryName, mUrl, mPageNo);
                }
            }

            @Override
            public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onRecyclerScrollStateChanged(RecyclerView view, int newState) {
            }

            @Override
            public void OnRecyclerScrolledForSwipeToRefresh(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void favVisibility(int dy) {
            }
        };
        // Adds the scroll listener to RecyclerView
        recyclerView.addOnScrollListener(scrollListener);

        fragmentMessageContainer = (LinearLayout) findViewById(R.id.fragmentMessageContainer);
        fragmentMessage = (TextView) findViewById(R.id.fragmentMessage);
        fragmentRetry = (Button) findViewById(R.id.fragmentRetry);
        fragmentRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner is turned on through the view's queue rather than directly, and only
                // when a fetch starts, since only the fetch turns it off again.
                if(Utils.getInstance().isOnline(PhotoGridViewActivity.this)) {
                    swipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(true);
                        }
                    });
                    refreshData();
                }
            }
        });
    }

    /***
     * Fetch the data from webservice.
     */

    private void fetchEntityList(final String sectionName, final String finalPageURL, final int pageNo) {
        // Created on the calling thread, which is the main thread for every caller here, so
        // handleMessage may update views.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Stops the spinner for every outcome, whether the data arrived, came back empty
                // or failed, because the worker sends exactly one message per fetch.
                swipeRefreshLayout.setRefreshing(false);
                pagInationData = (BaseListingEntity) msg.obj;
                try {
                    // The screener shown when the fetch started is hidden whatever the result.
                    screener.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (pagInationData != null && pagInationData.getDataList() != null) {
                        fragmentMessageContainer.setVisibility(View.GONE);

                        // Page 1 replaces earlier items and any other page appends. For example,
                        // with 20 items shown and page 2 returning 20 more, listItems holds 40.
                        if (listItems == null) {
                            listItems = new ArrayList<IBaseEntity>();
                        } else {
                            if (pageNo == 1) {
                                listItems.clear();
                            }
                        }

                        if (pagInationData.getDataList() != null && pagInationData.getDataList().size() > 0) {
                            listItems.addAll(pagInationData.getDataList());
                        }

                        // Reaching the blank view needs an empty list and no earlier items. A
                        // section named Favorite gets its empty text and no retry button; any
                        // other section gets the fetch-failure text and a retry button.
                        if (listItems != null && listItems.size() > 0) {
                            setUiForListView(listItems);
                        } else {
                            // for blank view
                            fragmentMessageContainer.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);

                            if (sectionName.equalsIgnoreCase("Favorite")) {
                                fragmentMessage.setText(getResources().getString(R.string.favourite_empty));

                                fragmentRetry.setVisibility(View.GONE);
                            } else {
                                fragmentMessage.setText(getResources().getString(R.string.unable_to_fetch));

                                // Unable to fetch data so app will show the retry button.
                                fragmentRetry.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                    else if (pageNo == 1 || listItems == null || listItems.isEmpty()) {
                        // No data received
                        fragmentMessageContainer.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);

                        if (!Utils.getInstance().isOnline(getApplicationContext())) {
                            fragmentMessage.setText(getResources().getString(R.string.alert_need_internet_connection));
                        } else {
                            fragmentMessage.setText(getResources().getString(R.string.unable_to_fetch));
                        }
                    }
                } catch (Exception e) {
                    // Exceptions while updating views are logged and caught here, so they do not
                    // leave the handler.
                    Log.e("CCC", "------Catch---------" + e.getMessage());
                }
            }
        };

        screener.setVisibility(View.VISIBLE);
        new Thread() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                BaseListingEntity result = null;

                //call webservice
                try {
                    // For Favorite no request is made, so result stays null and the handler takes
                    // its no-data path. Other sections fetch finalPageURL with &pageno=N appended,
                    // so the address must already carry a query string.
                    if (sectionName.equalsIgnoreCase("Favorite")) {
                        new ArrayList<BaseListingDataEntity>();
                    }
                    else {
                        // The result starts as null so that a thrown fetch leaves null, and the
                        // handler shows the no-data message instead of the previous page.
                        // fetch data using webservice

                        result = Parse.getInstance().getGridListingData(sectionName, getApplicationContext(), finalPageURL + "&pageno=" + pageNo, pageNo);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Sent in finally so the handler receives exactly one message even when the
                    // request throws; in that case the message carries null.
                    handler.sendMessage(handler.obtainMessage(0, result));
                }
            }
        }.start();
    }

    /**
     * setUiForListView method
     *
     * @param listItems
     */
    public void setUiForListView(ArrayList<IBaseEntity> listItems) {
        // The adapter and its click listener are created on the first non-empty result only. Later
        // results just ask the adapter to redraw, and the list is not handed to it again.
        if (listAdapter == null) {
            listAdapter = new PhotoCommonAdapter(this, listItems);
            recyclerView.setLayoutManager(mGayoutManager);
            recyclerView.setAdapter(listAdapter);
            listAdapter.setOnRecyclerItemClickListener(new PhotoCommonAdapter.OnRecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(PhotoCommonAdapter adapter, View view, int position, long id, IBaseEntity entity) {

                    if (entity instanceof BaseListingDataEntity) {

                        BaseListingDataEntity homeEntity = (BaseListingDataEntity) entity;

                        // Only items whose category is Photos and whose category id is 15099 open
                        // PhotoDetailConsumption. Both checks ignore case and tolerate null, and a
                        // click on any other item does nothing. The extras carry the story feed
                        // URL, epoch, id and dimension.
                        if (homeEntity.getCategory() != null && homeEntity.getCategory().equalsIgnoreCase("Photos")  && homeEntity.getCategoryId() != null && homeEntity.getCategoryId().equalsIgnoreCase("15099")) {
                            startActivity(new Intent(PhotoGridViewActivity.this, PhotoDetailConsumption.class).putExtra("rssurl", homeEntity.getStoryRssUrl())
                            .putExtra("main_epoch", homeEntity.getMainEpoch()).putExtra("id", homeEntity.getId())
                            .putExtra("mainType", homeEntity.getDimension()));
                        }

                    }

                }
            });
        }
        else
        {
            listAdapter.notifyDataSetChanged();
        }
    }
}
