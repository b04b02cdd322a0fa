/*
 * Shows a vertically scrolling, paged list of listing entries, loading each page on a background
 * thread either through the parser for a URL or from the local favourites database. newInstance
 * stores the api, section and dimension arguments; onCreateView reads them, initViews wires the
 * views and scroll listener, and fetchEntityList requests page one. A main-thread Handler merges
 * each result into listItems, and setUiForListView either builds the adapter or reports the newly
 * appended range. listItems, listAdapter, adapterItemCount and mPageNo are shared across these
 * steps, and swipe-to-refresh, retry and onResume restart from page one through refreshData.
 */
package com.brilavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilavik.cricket.entity.CricketLiveScoreEntity;
import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.AdEntity;
import com.brilavik.entity.AllAdData;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.BaseListingEntity;
import com.brilavik.util.Utils;
import com.brilavik.view.PhlickMarginsDecoration;
import com.brilavik.view.RecyclerViewPager;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.parse.parser.Parse;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    View rootView;
    private TextView fragmentMessage;
    private Button fragmentRetry;
    private LinearLayout fragmentMessageContainer;
    private CommonAdapter listAdapter;
    private RecyclerViewPager homeRecyclerView;
    LinearLayoutManager mLayoutManager;
    private ProgressBar loadingBar;
    private TextView loadingText;
    private FloatingActionButton fab;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EndlessRecyclerViewScrollListener scrollListener;

    private Context context;
    /**
     * Item count the adapter reported after the last bind; it is the start index for
     * notifyItemRangeInserted on the next page, and the page-one handler path resets it to 0.
     */
    private int adapterItemCount = 0;
    private OverlapDecoration overlapDecoration;
    private static final String ARG_SECTION = "section_name";
    private static final String ARG_API = "api";
    private static final String ARG_DIMEN = "dimen_name";
    String dimension;
    ArrayList<IBaseEntity> listItems;
    String title;
    private BaseListingEntity pagInationData;
    /**
     * Page last requested: onLoadMore sets it to page + 1 and refreshData resets it to 1.
     */
    private int mPageNo = 1;
    AppData appData;
    Activity activity;
    String sectionName;
    String api;
    View screener;
    public RelativeLayout bottomAd;
    ArrayList<AdEntity> adList = null;
    /**
     * Scratch value for the vertical scale computed per child in onRecyclerScrolled; it is reset
     * to 0 after each child.
     */
    float value1 = 0;
    /**
     * Top offset of the first child seen with a positive top, captured once while scrolling and
     * later applied as that child's top and height when scrolling stops.
     */
    int mHeight = 0;
    /**
     * Arguments go into a Bundle so the fragment framework can restore them when it recreates the
     * fragment with the empty constructor.
     */
    public static HomeFragment newInstance(String api, String section, String dimen) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_API, api);
        args.putString(ARG_SECTION, section);
        args.putString(ARG_DIMEN, dimen);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    public HomeFragment() {
    }

    /**
     * Returns 40% of the display height, truncated to an int; for a 2000 px tall display, 2000 /
     * 2.5 = 800 px, which becomes the list's bottom padding.
     */
    private static int getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        double v = metrics.heightPixels / 2.5;
        return Double.valueOf(v).intValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_common_reyclerview, container, false);
        // The application object must be an AppData instance, otherwise this cast throws
        // ClassCastException.
        appData = (AppData) getActivity().getApplicationContext();
        appData.getMainMenuList();

        Bundle bundle = getArguments();
        // Without arguments, api and dimension stay null; TextUtils.isEmpty treats null as empty,
        // so no fetch starts.
        if (bundle != null) {
            api = bundle.getString(ARG_API, "");
            sectionName = bundle.getString(ARG_SECTION, "");
            dimension = bundle.getString(ARG_DIMEN, "");
        }

        initViews(rootView);
        if (!TextUtils.isEmpty(api) && !TextUtils.isEmpty(dimension)) {

            fetchEntityList(dimension, api, 1);
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // onAttach runs before onCreateView, so activity is set before initViews and
        // fetchEntityList use it for the adapter, intents, preferences and database access.
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initViews(View view) {

        homeRecyclerView = view.findViewById(R.id.homeRecyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipe_to_refresh_layout);
        loadingBar = view.findViewById(R.id.loadingBar);
        loadingText = view.findViewById(R.id.loadingText);
        fab = view . findViewById(R.id.fab);
        bottomAd = view.findViewById(R.id.admobi_bottom);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeRecyclerView.smoothScrollToPosition(0);
            }
        });
        loadingBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ed2824"),
                android.graphics.PorterDuff.Mode.SRC_ATOP);

        // call swip to refresh

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // This layout manager is created once here and is reapplied in setUiForListView when the
        // adapter is first attached.
        mLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);

        homeRecyclerView.setPadding(0, 0, 0, getScreenResolution(getContext()));
        homeRecyclerView.setTriggerOffset(0.15f);
        homeRecyclerView.setFlingFactor(0.25f);
        homeRecyclerView.setLayoutManager(mLayoutManager);

        homeRecyclerView.setHasFixedSize(true);
        homeRecyclerView.setLongClickable(true);

        // The anonymous listener drives pagination, FAB visibility, swipe-to-refresh enabling and
        // per-item scaling from the same scroll events.
        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            View v ;
            int vTop = 0;

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Favourites arrive as a single database page, so the Favorite section never
                // requests more; the next request uses page + 1 as reported by the listener.
                if (!sectionName.equalsIgnoreCase("Favorite")) {
                    mPageNo = page + 1;
                    fetchEntityList(dimension, api, mPageNo);
                }
            }

            @Override
            public void favVisibility(int visibility) {
                if (visibility == View.VISIBLE) {
                    fab.show();
                } else if (visibility == View.GONE) {
                    fab.hide();
                }
            }

            @Override
            public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {

                // midpoint0 is half the horizontal space left beside the first child; for a 1080
                // px wide list and a 1000 px child it is 40. Children whose top is at or above it
                // keep full scale, and lower children are scaled by how far they sit from the
                // bottom edge.
                final int childCount = homeRecyclerView.getChildCount();
                View childAt = homeRecyclerView.getChildAt(0);
                int childWidth  = childAt.getWidth();
                int midpoint0 = (homeRecyclerView.getWidth() - childWidth) / 2;
                for (int i = 0; i < childCount; i++) {
                     v = recyclerView.getChildAt(i);
                     vTop = v.getTop();
                    // mHeight is captured only once, from the first child found with a positive
                    // top.
                    if (vTop > 0 && mHeight == 0){
                        mHeight = vTop;
                    }
                    if (vTop <= midpoint0) {
                        // Sets bottom padding to the list height minus this child's height, so the
                        // child can still scroll up to the top.
                        recyclerView.setPadding(0, 0, 0, recyclerView.getHeight() - v.getHeight());
                        v.setScaleX( 1.0f);
                        v.setScaleY( 1.0f);
                    } else {
                        // Items below the midpoint shrink the further down they are
                        float scaleFactor;
                        // Factor is the distance from the lower boundary over the item height;
                        // with list height 1800, midpoint0 40, top 1000 and item height 800 it is
                        // 0.95, so value1 = 0.995, X scale = 0.985 and Y scale = 0.995.
                        if (vTop <= recyclerView.getHeight() - midpoint0) {
                            scaleFactor = (recyclerView.getHeight() - midpoint0 - vTop) * 1.0f / v.getHeight();
                        } else {
                            // Children whose top lies below the lower boundary get a factor of 0,
                            // which gives an X scale of 0.7 and a Y scale of 0.9.
                            scaleFactor = 0f;
                        }
                        value1 = 0.9f + 0.1f * scaleFactor;
                        // A factor above 1 pushes value1 past 1 (a factor of 1.5 gives 1.05), and
                        // then both axes use value1.
                        if (value1 > 1) {
                            v.setScaleX( value1);
                            v.setScaleY( value1);
                            value1 = 0;
                        }else{
                            v.setScaleX(0.7f + (0.3f * scaleFactor));
                            v.setScaleY( value1);
                            value1 = 0;
                        }

                    }
                }


            }

            @Override
            public void OnRecyclerScrolledForSwipeToRefresh(RecyclerView recyclerView, int dx, int dy) {

                // Swipe-to-refresh is enabled only while the first item is completely visible; -1
                // means no item is completely visible, and the current state is kept.
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.
                        getLayoutManager()).findFirstCompletelyVisibleItemPosition();

                if (firstVisibleItemPosition != -1) {
                    swipeRefreshLayout.setEnabled(firstVisibleItemPosition == 0);
                }
            }

            @Override
            public void onRecyclerScrollStateChanged(RecyclerView recyclerView, int newState) {

                // v and vTop hold the last child examined in the most recent scroll pass. When
                // scrolling settles and that child's top differs from its height, its top and
                // layout height are set to mHeight.
                if (newState == RecyclerView.SCROLL_STATE_IDLE  && v != null) {
                    if(vTop!=v.getHeight()){

                        v.setTop(mHeight);
                        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();

                        layoutParams.height = mHeight;
                        v.setLayoutParams(layoutParams);
                        }
                }
            }


        };
        homeRecyclerView.addOnScrollListener(scrollListener);
        fragmentMessageContainer = (LinearLayout) view.findViewById(R.id.fragmentMessageContainer);
        fragmentMessage = (TextView) view.findViewById(R.id.fragmentMessage);
        fragmentRetry = (Button) view.findViewById(R.id.fragmentRetry);
        fragmentRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting the spinner change queues it on the view's message queue, so it runs
                // after the current click handling, then the reload starts.
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                });
                refreshData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is consumed once; dropping the adapter makes the next result build a
        // fresh adapter instead of appending to the old one.
        if (AppData.isPersonalized) {
            AppData.isPersonalized = false;
            listAdapter = null;
            refreshData();
        }
        // For every ad entry positioned "bottom" with status "1", a banner is loaded into
        // bottomAd; entries without a position string are skipped.
        adList = appData.getHomeAdList();
        if (adList != null && adList.size() != 0) {
            for (int i = 0; i < adList.size(); i++) {
                if(adList.get(i).getAdPositionString()!=null){

                    if (adList.get(i).getAdPositionString().equalsIgnoreCase("bottom") && adList.get(i).getStatus().equalsIgnoreCase("1")) {
                        AllAdData.getInstance().setDfp(activity, bottomAd, AdSize.BANNER, adList.get(i).getAdCode());
                    }
                }
            }
        }
    }

    private void refreshData() {
        // Page one makes the result handler clear listItems and reset adapterItemCount; resetState
        // restarts the scroll listener's paging state.
        mPageNo = 1;
        fetchEntityList(dimension, api, 1);
        scrollListener.resetState();
    }

    /**
     * Initialize The UI For List View
     *
     * @param listItems
     */
    public void setUiForListView(ArrayList<IBaseEntity> listItems) {
        // The first call builds the adapter, decoration and click routing; later calls only report
        // the items appended since adapterItemCount.
        if (listAdapter == null) {
            AllAdData.getInstance().addAdObject(listItems, activity);
            listAdapter = new CommonAdapter(activity, listItems, "HOME");
            if (overlapDecoration == null) {
                overlapDecoration = new OverlapDecoration();
                homeRecyclerView .addItemDecoration(overlapDecoration);
            }

            PhlickMarginsDecoration phlickMarginsDecoration = new PhlickMarginsDecoration();
            phlickMarginsDecoration.setBrightsDivider(-10 );

            homeRecyclerView.setLayoutManager(mLayoutManager);
            homeRecyclerView.setAdapter(listAdapter);
            listAdapter.setOnRecyclerItemClickListener(new CommonAdapter.OnRecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(CommonAdapter parent, View view, int position, long id, IBaseEntity entity) {
                    // Clicks are routed in a fixed order: a Photos item with one specific category
                    // id opens the photo detail, then Audio and Video content types open their
                    // players, and everything else opens the article pager.
                    if (entity instanceof BaseListingDataEntity) {
                        BaseListingDataEntity listingItem = (BaseListingDataEntity) entity;
                        if (listingItem.getCategory() != null && listingItem.getCategory().equalsIgnoreCase("Photos")
                                && listingItem.getCategoryId() != null && listingItem.getCategoryId().equalsIgnoreCase("15099")) {
                            Intent intent = new Intent(activity, PhotoDetailConsumption.class);
                            intent.putExtra("rssurl", listingItem.getStoryRssUrl());
                            intent.putExtra("main_epoch", listingItem.getMainEpoch());
                            intent.putExtra("id", listingItem.getId());
                            intent.putExtra("mainType", listingItem.getDimension());
                            startActivity(intent);

                        } else if (listingItem.getPostContentType() != null && listingItem.getPostContentType().equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(activity, AudioDetail.class);
                            intent.putExtra("rssurl", listingItem.getStoryRssUrl());
                            startActivity(intent);
                        } else if (listingItem.getPostContentType() != null && listingItem.getPostContentType().equalsIgnoreCase("Video")) {
                            Intent intent = new Intent(activity, VideoDetail.class);
                            intent.putExtra("rssurl", listingItem.getStoryRssUrl());
                            intent.putExtra("main_epoch", listingItem.getMainEpoch());
                            intent.putExtra("id", listingItem.getId());
                            intent.putExtra("mainType", listingItem.getDimension());
                            startActivity(intent);
                        } else {
                            // Collects the items sharing the clicked item's content type or
                            // category and finds the clicked item's index among them; if it is the
                            // third match, position becomes 2, otherwise the raw adapter position
                            // is kept.
                            int mPosition = position;
                            ArrayList<IBaseEntity> mListData = new ArrayList<>();
                            for (int k = 0; k < listItems.size(); k++) {
                                if (listItems.get(k) instanceof BaseListingDataEntity) {
                                    BaseListingDataEntity imageEntity = (BaseListingDataEntity) listItems.get(k);
                                    if ((listingItem.getPostContentType() != null && listingItem.getPostContentType().equalsIgnoreCase(imageEntity.getPostContentType()))
                                            || listingItem.getCategory().equalsIgnoreCase(imageEntity.getCategory())) {
                                        mListData.add(listItems.get(k));
                                        if (imageEntity != null && imageEntity.getId().equalsIgnoreCase(listingItem.getId())) {
                                            mPosition = mListData.size() - 1;
                                        }
                                    }
                                }
                            }

                            Intent intent = new Intent(activity, ArticleDetailActivity.class);
                            intent.putExtra("data", mListData);
                            intent.putExtra("position", mPosition);
                            startActivity(intent);
                        }
                    } else if (entity instanceof CricketLiveScoreEntity) {

                    }
                }

            });
            // Records the bound count so the next page's inserted range starts after it.
            adapterItemCount = listAdapter.getItemCount();


        } else {
            AllAdData.getInstance().addAdObject(listItems, activity);
            // With 20 items bound before and 30 now, this reports 10 insertions starting at index
            // 20.
            listAdapter.notifyItemRangeInserted(adapterItemCount, listAdapter.getItemCount() - adapterItemCount);
            adapterItemCount = listAdapter.getItemCount();


        }


    }

    /**
     * Fetch listing data
     *
     * @param dimension
     * @param api
     * @param pageNo
     */
    private void fetchEntityList(final String dimension, final String api, final int pageNo) {
        // For the Home dimension a saved category is spliced in: an api already containing "&ctg="
        // gets the value right after it, and otherwise "&ctg=value" is appended.
        String fetchUrl = api;
        if (dimension.equalsIgnoreCase("Home")) {
            SharedPreferences categorySharedPreferences = activity.getSharedPreferences("category_value", Context.MODE_PRIVATE);
            String categoryStr = categorySharedPreferences.getString("category", "").trim();
            if (!TextUtils.isEmpty(categoryStr)) {
                if (fetchUrl.contains("&ctg=")) {
                    fetchUrl = fetchUrl.replace("&ctg=", "&ctg=" + categoryStr);
                } else {
                    fetchUrl = fetchUrl + "&ctg=" + categoryStr;
                }
            }
        }

        // new Handler() binds to the calling thread's looper; the callers are UI callbacks, so
        // handleMessage updates views on the main thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pagInationData = (BaseListingEntity) msg.obj;
                swipeRefreshLayout.setRefreshing(false);

                // Any exception raised while updating views or data here is swallowed, and the
                // handler returns without further changes.
                try {
                    loadingBar.setVisibility(View.GONE);
                    loadingText.setVisibility(View.GONE);
                    // A null result or null list shows an error: an offline device gets the
                    // connection message, and otherwise the fetch-failure text is shown.
                    if (pagInationData == null || pagInationData.getDataList() == null) {
                        fragmentMessageContainer.setVisibility(View.VISIBLE);

                        if (!Utils.getInstance().isOnline(activity)) {
                            fragmentMessage.setText(getResources().getString(R.string.alert_need_internet_connection));
                        } else {
                            fragmentMessage.setText(getResources().getString(R.string.unable_to_fetch));
                        }

                    } else {
                        fragmentMessageContainer.setVisibility(View.GONE);
                        // listItems is created lazily; on an existing list, a page-one result
                        // clears it and resets the adapter count before new items are added.
                        if (listItems == null) {
                            listItems = new ArrayList<>();
                        } else {
                            if (pageNo == 1) {
                                listItems.clear();
                                if (listAdapter != null) {
                                    listAdapter.notifyDataSetChanged();
                                }
                                adapterItemCount = 0;
                            }
                        }
                        ArrayList<BaseListingDataEntity> dataList = pagInationData.getDataList();

                        int size = dataList.size();
                        // Each entry's favourite flag is looked up by id in Favourite_Table, with
                        // one database manager per entry.
                        for (int i = 0; i < size; i++) {
                            if (dataList.get(i) instanceof BaseListingDataEntity) {
                                BaseListingDataEntity convertObject = dataList.get(i);
                                boolean isFavorite = new FirstpostDatabaseManager(activity).isNewsFavorite(convertObject.getId(), "Favourite_Table");

                                convertObject.setFavourite(isFavorite);
                            }
                        }
                        listItems.addAll(pagInationData.getDataList());
                        // An empty merged list shows a message: the Favorite dimension gets the
                        // empty-favourites text with retry hidden, and other dimensions get the
                        // fetch-failure text with retry shown.
                        if (listItems.size() > 0) {

                            setUiForListView(listItems);
                        } else {
                            fragmentMessageContainer.setVisibility(View.VISIBLE);
                            if (dimension.equalsIgnoreCase("Favorite")) {
                                fragmentMessage.setText(getResources().getString(R.string.favourite_empty));
                                fragmentRetry.setVisibility(View.GONE);
                            } else {
                                fragmentMessage.setText(getResources().getString(R.string.unable_to_fetch));
                                fragmentRetry.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                } catch (Exception exe) {
                }
            }
        };
        loadingBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        final String finalPageURL = fetchUrl;
        // The load runs off the main thread; sending from finally means the handler always gets a
        // message, carrying null when loading threw.
        new Thread() {
            public void run() {
                BaseListingEntity result = null;
                try {
                    // The Favorite dimension ignores the URL and page number and returns every
                    // stored favourite as one page.
                    if (dimension.equalsIgnoreCase("Favorite")) {
                        ArrayList<BaseListingDataEntity> dataList = new ArrayList<>();
                        ArrayList<BaseListingDataEntity> favData = new FirstpostDatabaseManager(activity).getFavData();
                        result = new BaseListingEntity();
                        result.setDataList(favData);
                    } else {
                        result = null;
                        // The page number is appended as a query parameter, so page 2 requests the
                        // URL followed by "&pageno=2".
                        String pageURL = finalPageURL + "&pageno=" + pageNo;
                        result = Parse.getInstance().getCategoryListingData(dimension, activity, pageURL, pageNo);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    handler.sendMessage(handler.obtainMessage(0, result));
                }
            }
        }.start();
    }

    /**
     * Add pagination loading to the list adapter.
     */
    private void addPaginationLoading() {
        // Expects a non-empty list; a trailing loader is replaced so at most one loader sits at
        // the end.
        if (listItems.get(listItems.size() - 1) instanceof RecyclerLoader) {
            listItems.remove(listItems.size() - 1);
            listAdapter.notifyItemRemoved(listItems.size() - 1);
        }

        listItems.add(new RecyclerLoader());
        listAdapter.notifyItemInserted(listItems.size() - 1);
    }

    /**
     * Remove pagination loading from the list adapter.
     */
    private void removePaginationLoading() {
        // Removes the trailing loader only when the list exists, is non-empty and ends with one.
        if (listItems != null && listItems.size() > 0) {
            int lastIndex = listItems.size() - 1;
            if (listItems.get(lastIndex) instanceof RecyclerLoader) {
                listItems.remove(lastIndex);
                listAdapter.notifyItemRemoved(lastIndex);
            }
        }
    }

    /**
     * Looks up the platform "status_bar_height" dimension and returns its pixel size, or 0 when
     * the resource id is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
            Log.d(TAG, "A------getStatusBarHeight: " + result);
        }
        return result;
    }

    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Same lookup as getStatusBarHeight for "navigation_bar_height", returning 0 when the resource
     * is missing.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        Log.d(TAG, "A-----getNavigationBarHeight: " + resourceId);
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Only logs the display height minus the status bar and the list's layout height; it returns
     * nothing.
     */
    public void getViewHeight() {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int screenHeightPx = metrics.heightPixels - getStatusBarHeight();

        Log.d("VXX", "A-----getViewHeight----aaaaa---" + screenHeightPx);
        Log.d("VXX", "A-----getViewHeight-------" + homeRecyclerView.getLayoutParams().height);


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (context != null && isAdded()) {
            String dimension = this.dimension;
        }
    }
}
