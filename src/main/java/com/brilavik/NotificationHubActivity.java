/*
 * Shows a list of items fetched from an address passed in the intent, with ad banners,
 * pull-to-refresh and a retry button. onCreate wires the views, reads the extras and, when both
 * are present, fetches page 1. fetchEntityList runs the request on a worker thread and posts the
 * result to a Handler on the UI thread, which fills the shared listItems and creates or refreshes
 * the adapter through setUiForListView. A tap on an item opens a detail screen picked from its
 * category and content type. When the screen was opened from a notification, Back opens the home
 * screen in a new task.
 */
package com.brilavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilavik.adapter.NotificationHubAdaptor;
import com.brilavik.cricket.entity.CricketLiveScoreEntity;
import com.brilavik.entity.AdEntity;
import com.brilavik.entity.AllAdData;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.BaseListingEntity;
import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.Utils;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.parse.parser.Parse;

import java.util.ArrayList;

public class NotificationHubActivity extends BaseActivity {

	public static String TAG = "NotificationHubActivity";

	private LinearLayoutManager mLayoutManager;
	private RecyclerView recyclerView;
	private SwipeRefreshLayout swipeRefreshLayout;
	private NotificationHubAdaptor listAdapter;
	/**
	 * The same list object is passed to the adapter on first display. Later pages are cleared or
	 * appended in place and then announced with notifyDataSetChanged.
	 */
	private ArrayList<IBaseEntity> listItems;
	private Activity activity;
	private ProgressBar loadingBar;
	private EndlessRecyclerViewScrollListener scrollListener;
	private Context mContext;
	private LinearLayout fragmentMessageContainer;
	private TextView fragmentMessage;
	private Button fragmentRetry;
	/**
	 * Holds the last fetch result, which is null after a failed fetch.
	 */
	private BaseListingEntity pagInationData;
	private String title;
	private View screener;

	private FloatingActionButton fab;

	private RelativeLayout admob_top = null, admob_bottom = null;
	private int adapterItemCount = 0;
	private int mPageNo = 1;
	/**
	 * Read from the intent; decides where Back goes.
	 */
	private boolean comingFromNotification = false;

	ArrayList<AdEntity> adList = null;

	/**
	 * Intent extra keys; getIntentValues reads either one only when both are present.
	 */
	public static final String ARG_API = "api";
	public static final String ARG_SECTION = "section_name";
	private String api, sectionName;
	AppData appData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			savedInstanceState = new Bundle();
		}
		savedInstanceState.putBoolean("navigationDrawer",true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_hub_reyclerview);
		// The cast requires the application class to be AppData; otherwise it throws
		// ClassCastException.
		appData = (AppData) getApplicationContext();
		activity = NotificationHubActivity.this;
		// Must run after appData is set, since it reads the ad list from it. It must also run
		// before any fetch, because the fetch handler uses the views it finds.
		initViews();
		AnalyticsTrack.analyticsSetPageView(activity, this.getResources().getString(R.string.GA_NotificationHubView), "");
		Utils.getInstance().callArjunApi("newslisting", getResources().getString(R.string.GA_Category_Notifications), "", "", activity);
		getIntentValues();
		// Without both extras no request is made and the list stays empty.
		if (!TextUtils.isEmpty(api) && !TextUtils.isEmpty(sectionName)) {
			fetchEntityList(sectionName, api, 1);
		}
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
	}

	/*******************************************************************************************
	 * Fetch data comming from intent.
	 ******************************************************************************************/
	private void getIntentValues() {
		if (getIntent().hasExtra(ARG_API) && getIntent().hasExtra(ARG_SECTION)) {
			api = getIntent().getStringExtra(ARG_API);
			sectionName = getIntent().getStringExtra(ARG_SECTION);
		}
		if (getIntent().hasExtra("comingFromNotification")) {
			// The event label embeds the api value read above.
			comingFromNotification = getIntent().getBooleanExtra("comingFromNotification", false);
			if (comingFromNotification) {
				AnalyticsTrack.setGAEvents(NotificationHubActivity.this,
						getResources().getString(R.string.notification_GAEvent_Category),
						getResources().getString(R.string.GA_Action_Notifications),
						"Article_ID =  RssUrl = " + api);
			}
		}
	}

	private void initViews() {
		swipeRefreshLayout = findViewById(R.id.swipe_to_refresh_layout);
		recyclerView = findViewById(R.id.notifyRecyclerView);
		admob_top = findViewById(R.id.admobi_top);
		admob_bottom = findViewById(R.id.admobi_bottom);
		loadingBar = findViewById(R.id.loadingBar);

		fab = findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				recyclerView.smoothScrollToPosition(0);
			}
		});

		// Tints the indeterminate spinner with a fixed colour; SRC_ATOP keeps the drawable's shape
		// and replaces its colour.
		loadingBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ed2824"), android.graphics.PorterDuff.Mode.SRC_ATOP);

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshData();
			}
		});

		mLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);


		// Only onRecyclerScrolled acts. Scrolling down the list (dy > 0) shows the button that
		// jumps back to the top, scrolling up hides it, and a dy of 0 changes nothing.
		scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
			@Override
			public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
			}

			@Override
			public void onRecyclerScrolled(RecyclerView v, int scrollState, int dy) {
				if (dy > 0) {
					if (fab.getVisibility() != View.VISIBLE) fab.show();
				} else if (dy < 0) {
					if (fab.getVisibility() == View.VISIBLE) {
						fab.hide();
					}
				}

			}

			@Override
			public void onRecyclerScrollStateChanged(RecyclerView v, int scrollState) {

			}

			@Override
			public void favVisibility(int id) {

			}

			@Override
			public void OnRecyclerScrolledForSwipeToRefresh(RecyclerView v, int scrollState, int dy) {

			}
		};
		recyclerView.addOnScrollListener(scrollListener);
		fragmentMessageContainer = findViewById(R.id.fragmentMessageContainer);
		fragmentMessage = findViewById(R.id.fragmentMessage);
		fragmentRetry = findViewById(R.id.fragmentRetry);
		fragmentRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Posted, so the spinner turns on only after this click handler returns, by which
				// time refreshData has already started the fetch.
				swipeRefreshLayout.post(new Runnable() {

					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(true);
					}
				});
				refreshData();
			}
		});
		adList = appData.getNotiHubAdList();
		// Each ad entry with status "1" and position "top" or "bottom" fills that banner
		// container, with positions matched ignoring case. A second matching entry for the same
		// position loads into the same container again.
		if (adList != null && adList.size() != 0) {
			for (int k = 0; k < adList.size(); k++) {
				if (adList.get(k).getAdPositionString() != null && adList.get(k).getAdPositionString().equalsIgnoreCase("top") && adList.get(k).getStatus().equalsIgnoreCase("1")) {
					AllAdData.getInstance().setDfp(activity, admob_top, AdSize.BANNER, adList.get(k).getAdCode());
				} else if (adList.get(k).getAdPositionString() != null && adList.get(k).getAdPositionString().equalsIgnoreCase("bottom") && adList.get(k).getStatus().equalsIgnoreCase("1")) {
					AllAdData.getInstance().setDfp(activity, admob_bottom, AdSize.BANNER, adList.get(k).getAdCode());
				}
			}
		}
	}

	/**
	 * Restarts from page 1, so the handler replaces the list instead of appending to it, and the
	 * scroll listener's paging state is reset.
	 */
	private void refreshData() {
		mPageNo = 1;
		fetchEntityList(sectionName, api, 1);
		scrollListener.resetState();
	}

	public void setUiForListView(ArrayList<IBaseEntity> list) {
		// The first call builds the adapter, divider, layout manager and click routing. Later
		// calls only notify the adapter, since listItems was changed in place.
		if (listAdapter == null) {
			listAdapter = new NotificationHubAdaptor(activity, list, "NOTIFY");
			DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
					mLayoutManager.getOrientation());
			recyclerView.addItemDecoration(dividerItemDecoration);
			recyclerView.setLayoutManager(mLayoutManager);
			recyclerView.setAdapter(listAdapter);
			listAdapter.setOnRecyclerItemClickListener(new NotificationHubAdaptor.OnRecyclerItemClickListener() {

				@Override
				public void onRecyclerItemClick(NotificationHubAdaptor adapter, View v, int rPos, long id, IBaseEntity entity) {
					// Items with no story RSS URL do nothing. Category "Photos" with category id
					// "15099" opens the photo screen; otherwise content type "Audio" or "Video"
					// opens its own detail screen, and anything else opens the article pager.
					// Cricket score items do nothing.
					if (entity instanceof BaseListingDataEntity) {
						BaseListingDataEntity obj = (BaseListingDataEntity) entity;
						if (!TextUtils.isEmpty(obj.getStoryRssUrl())) {
							if (obj.getCategory() != null && obj.getCategory().equalsIgnoreCase("Photos") && obj.getCategoryId() != null && obj.getCategoryId().equalsIgnoreCase("15099")) {
								startActivity(new Intent(
										activity,
										PhotoDetailConsumption.class)
										.putExtra("rssurl",
												obj.getStoryRssUrl())
										.putExtra(
												"main_epoch",
												obj.getMainEpoch())
										.putExtra(
												"id",
												obj.getId())
										.putExtra(
												"mainType",
												obj.getDimension()));
							}
							else if(obj.getPostContentType() != null && obj.getPostContentType().equalsIgnoreCase("Audio")){
								startActivity(new Intent(activity,AudioDetail.class).putExtra("rssurl",obj.getStoryRssUrl()));
							}
							else if (obj.getPostContentType() != null && obj.getPostContentType().equalsIgnoreCase("Video")) {
								startActivity(new Intent(activity, VideoDetail.class)
										.putExtra("rssurl", obj.getStoryRssUrl())
										.putExtra("main_epoch", obj.getMainEpoch())
										.putExtra("id", obj.getId())
										.putExtra("mainType", obj.getDimension()));
							} else {
								// The pager gets only BaseListingDataEntity items, so the tapped
								// position is recomputed in that list. Example: listItems [A, X,
								// B, C] with X of another type; tapping C at adapter position 3
								// gives the list [A, B, C] and rPos 2.
								ArrayList<IBaseEntity> list = new ArrayList<>();
								for (int i = 0; i < listItems.size(); i++) {
									if (listItems.get(i) instanceof BaseListingDataEntity) {
										BaseListingDataEntity entity1 = (BaseListingDataEntity) listItems.get(i);
										list.add(listItems.get(i));
										if (entity1 != null && entity1.getId().equalsIgnoreCase(obj.getId())) {
											// Ids match ignoring case. With duplicate ids the last
											// match wins, and with no match rPos keeps the adapter
											// position.
											rPos = list.size()-1;
										}
									}
								}

								// The list goes through the Serializable extra overload, so every
								// item in it must be serializable.
								startActivity(new Intent(activity, ArticleDetailActivity.class)
										.putExtra("data", list).putExtra("position", rPos));
							}
						}
					} else if (entity instanceof CricketLiveScoreEntity) {
					}
				}
			});
			adapterItemCount = listAdapter.getItemCount();
		} else {
			listAdapter.notifyDataSetChanged();
			adapterItemCount = listAdapter.getItemCount();
		}
	}

	private void fetchEntityList(final String sectionName, final String pageUrl, final int pageNo) {
		// A Handler built without a Looper argument binds to the calling thread's Looper.
		// fetchEntityList is called on the UI thread, so handleMessage may touch views.
		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message mesg) {
				// Both spinners stop on every result, whether success or failure.
				swipeRefreshLayout.setRefreshing(false);
				loadingBar.setVisibility(View.GONE);
				pagInationData = (BaseListingEntity) mesg.obj;
				// A null result or a null data list counts as failure; the message then says
				// whether the device is offline or the fetch failed.
				if (pagInationData != null
						&& pagInationData.getDataList() != null) {
					fragmentMessageContainer.setVisibility(View.GONE);
					if (listItems == null) {
						listItems = new ArrayList<IBaseEntity>();
					}else{
						// pageNo is the value captured at this call: page 1 replaces the list, and
						// any later page appends to it.
						if(pageNo == 1 ){
							listItems.clear();
						}
					}
					listItems.addAll(pagInationData.getDataList());
					// An empty result creates nothing and shows no message; an existing adapter is
					// told that the list changed.
					if (listItems.size() > 0) {
						AllAdData.getInstance().addAdObject(listItems, NotificationHubActivity.this);
						setUiForListView(listItems);
					} else if (listAdapter != null) {
						listAdapter.notifyDataSetChanged();
						adapterItemCount = listAdapter.getItemCount();
					}

				} else {
					fragmentMessageContainer.setVisibility(View.VISIBLE);
					if (!Utils.getInstance().isOnline(activity))
						fragmentMessage.setText(getResources().getString(R.string.alert_need_internet_connection));
					else
						fragmentMessage.setText(getResources().getString(R.string.unable_to_fetch));
				}
			}
		};

		// Shown before the thread starts and hidden only in the handler.
		loadingBar.setVisibility(View.VISIBLE);
		// The page URL is api plus "&pageno=" plus the page number, so api must already carry a
		// query string: "...?s=1" with page 1 becomes "...?s=1&pageno=1".
		final Thread loadThread = new Thread() {
			public void run() {
				BaseListingEntity result = null;
				try {
					// Starting from null makes sure a failed fetch shows as failure rather than as the
					// previous result.
					result = Parse.getInstance().getHubListingData(sectionName,
							NotificationHubActivity.this, (pageUrl + "&pageno=" + pageNo), pageNo);

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Sent from finally, so every fetch posts exactly one message, even after an
					// exception, and the spinners always stop.
					mHandler.sendMessage(mHandler.obtainMessage(0, result));
				}
			}
		};
		loadThread.start();
	}

	/*******************************************************************************************************************
	 * Override default back key functionality. If "comingFromNotification" is true then user is Navigated to home screen
	 * activity.
	 ******************************************************************************************************************/
	@Override
	public void onBackPressed() {
		// From a notification, Back opens the home screen with CLEAR_TASK and NEW_TASK, so home
		// starts a new task with nothing beneath it. This screen finishes in either case.
		super.onBackPressed();
		if (comingFromNotification) {
			Intent intent = new Intent(NotificationHubActivity.this, HomeActivity.class);
			intent.putExtra("comingFromNotification", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}

}
