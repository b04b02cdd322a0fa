/*
 * Shows one news category as a pull-to-refresh list. Stored rows from the local database appear
 * first, then a page-one download replaces them; pull-to-refresh asks for changes since the stored
 * epoch, and scrolling to the end appends further pages. Each fetch does its network or database
 * work on a plain Thread and then posts an empty message to a Handler created on the UI thread,
 * which reads the shared mainData field and rebuilds or extends arrangedDataArray. arrangeArray
 * orders plain, popular and sponsored stories, addAd splices ad entries between them, and
 * ListCustomAdapter draws each entry as a story, native ad or banner row. For the Audio category
 * the full, refresh and cache handlers move the first priority "1" story out of the list into a
 * header card with its own MediaPlayer playback. The performingPagination flag decides whether a
 * result rebuilds the list or is appended to it, and the repeat and count fields carry ad
 * placement from one call to the next.
 */
package com.brilavik;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.AdData;
import com.brilavik.entity.AllAdData;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.BaseListingEntity;
import com.brilavik.entity.MainMenuSectionEntity;
import com.brilavik.entity.NewsDetailEntity;
import com.brilavik.native_ad.AppInstallerAdViewHolder;
import com.brilavik.native_ad.NativeAdLoader;
import com.brilavik.pulltorefresh.library.PullToRefreshBase;
import com.brilavik.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.brilavik.pulltorefresh.library.PullToRefreshListView;
import com.brilavik.pushnotification.NotificationUtils;
import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.Utils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdSize;
import com.parse.parser.Parse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class CategoryListingActivity extends BaseActivity{
	private PullToRefreshListView listView ;
	private ListCustomAdapter listAdapter;
	private String url;
	private Handler handler;
	/**
	 * mainData is the listing the UI handlers render; worker threads overwrite it and the handlers
	 * read it after the empty message arrives. dataFromFirstApi keeps the full-fetch or refresh
	 * result (the full fetch stores only a non-empty one), so pagination can drop stories already
	 * shown and the empty-state text can tell a failed first load from a later empty one.
	 */
	private BaseListingEntity mainData,dataFromFirstApi;
	private String section;
	private ArrayList<BaseListingDataEntity> homeDataList;
	private ArrayList<BaseListingDataEntity> sponseredList;
	private ArrayList<BaseListingDataEntity> mostPopulerList;
	/**
	 * Rows the adapter shows, mixing BaseListingDataEntity stories and AdData ads. arrangeArray
	 * swaps in a new list on a rebuild, while pagination appends to it in place; the adapter reads
	 * the field on every call, so it always sees the current list.
	 */
	private ArrayList<Object> arrangedDataArray;
	private ArrayList<Object> detailList;	
	private ArrayList<Object> mostPopuler;
	/**
	 * Set to true once any listing carries popular stories, and nothing in this class sets it back
	 * to false, so later rebuilds keep the layout that puts three more home stories before the
	 * sponsored block.
	 */
	private boolean isPopulerAvabile=false;
	/**
	 * True while a page request is in flight and its rows are being appended. arrangeArray skips
	 * the rebuild while it is set, and the scroll listener starts no other page until
	 * setUiForListView, a full fetch or a refresh result clears it.
	 */
	private boolean performingPagination = false;
	/**
	 * Page total from the full fetch, kept as text; the scroll listener parses it and does nothing
	 * while it is null or empty.
	 */
	private String pageCount;
	/**
	 * Page to request next; it is incremented before each page fetch and set back to 1 by the
	 * refresh handler.
	 */
	private int pageNo = 1;
	private TextView heading, audio_special_date, audio_special_title_text, audio_special_heading, no_info;
	private TextView audio_special_text;
	private RelativeLayout audio_special;
	private ImageView audio_special_volume;
	private String name;
	/**
	 * Epoch from the latest response, passed to the incremental refresh so it asks only for
	 * changes since then; null until a response carries one.
	 */
	private String sTime;
	private MediaPlayer player = null;
	private NewsDetailEntity audioDetail = null;
	private RelativeLayout  category_internet_alert;
	private BaseListingEntity pagInationData;
	/**
	 * Header height in pixels last measured for a sponsored row and used to size the sponsor logo;
	 * every sponsored row overwrites it.
	 */
	private int height = 0;
	/**
	 * The audio story moved into the header card, kept so pagination can drop the same story by id
	 * from later pages.
	 */
	private BaseListingDataEntity mainAudioEntity;
	private View screener;
	private ArrayList<MainMenuSectionEntity> mainMenuData = null;
	private boolean isFromAppIndexing;
	private Uri intentURIData;
	/**
	 * Becomes 1 on the first pull-to-refresh and is never reset, so from then on each refresh
	 * result shows the refreshed toast while online.
	 */
	int OnRefresh=0;

	/**
	 * Ad placement state that addAd keeps between calls: repeat is the index the next ad goes to
	 * once ads are in place, and count shifts insertion indexes for ads already added.
	 * Pull-to-refresh and onDestroy put them back to 10 and 0.
	 */
	private int repeat=10,count=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The navigationDrawer flag travels in the bundle handed to BaseActivity.onCreate, so a
		// fresh bundle is made when the system passes null.
		if (null == savedInstanceState) {
			savedInstanceState = new Bundle();
		}
		savedInstanceState.putBoolean("navigationDrawer", true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_listing_layout);
		// Set to true right before it is tested below, so the cache-first branch runs whenever
		// appState returns the value just stored.
		appState.setFirstViewedList(true);
		initialize();
		// Clears the static install ad held by NativeAdLoader before this listing is built.
		NativeAdLoader.appInstallAd = null;

		// Cache-first path: show stored rows, then download page one. The else path skips the
		// cache, shows the offline banner if needed, logs the page view and runs an incremental
		// refresh instead.
		if (appState.isFirstViewedList()) {
			appState.setFirstViewedList(false);
			getCategoryDataFromDatabase();
		} else {
			if(Utils.getInstance().isOnline(this.getApplicationContext()))
				category_internet_alert.setVisibility(View.GONE);
			else
				category_internet_alert.setVisibility(View.VISIBLE);

			String category_name = name;
			if (category_name != null && !category_name.equalsIgnoreCase("")) {
				category_name = Utils.getInstance().getFormattedString(category_name.toUpperCase());

				AnalyticsTrack.analyticsSetPageView(
						this, 
						getResources().getString(R.string.GA_ListingView),
						"/" + category_name);
			}
			fetchRefreshData();
		}

	}

	/**
	 * setData must run first because the heading, action bar title and analytics page path all use
	 * name. The adapter and an empty arrangedDataArray are created here so they exist before any
	 * fetch calls arrangeArrayListForList; the adapter is attached to the list later, by
	 * setUiForListView.
	 */
	private void initialize() {
		setData();

		listAdapter = new ListCustomAdapter();
		arrangedDataArray = new ArrayList<Object>();

		audio_special	= (RelativeLayout) findViewById(R.id.audio_special);    	
		listView	= (PullToRefreshListView) findViewById(R.id.category_listing_listView);
		heading		= (TextView) findViewById(R.id.category_name);
		audio_special_text = (TextView) findViewById(R.id.audio_special_text);
		audio_special_date = (TextView) findViewById(R.id.date);
		audio_special_title_text	= (TextView) findViewById(R.id.audio_special_title_text);
		audio_special_heading	= (TextView) findViewById(R.id.audio_special_heading);
		audio_special_volume   = (ImageView) findViewById(R.id.audio_special_volume);
		screener = findViewById(R.id.mm_pd_rl_show);

		category_internet_alert = (RelativeLayout)findViewById(R.id.category_internet_alert);
		// Tapping the offline banner only hides it; the next fetch result or arrangeArray shows it
		// again while still offline.
		category_internet_alert.setOnClickListener(new OnClickListener() {  
			@Override
			public void onClick(View v) {
				category_internet_alert.setVisibility(View.GONE);
				overridePendingTransition(0, R.anim.push_up_out);

			}
		});
		no_info = (TextView) findViewById(R.id.noinfo);
		String category_name = name;
		if (category_name != null && !category_name.equalsIgnoreCase("")) {
			category_name = Utils.getInstance().getFormattedString(category_name.toUpperCase());

			heading.setText(category_name);

			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null)
				actionBar.setTitle(category_name);
			AnalyticsTrack.analyticsSetPageView(
					this,
					getResources().getString(R.string.GA_ListingView),
					"/" + category_name);
		}


		// Requests the next page when scrolling stops with the end of the list in view. Nothing
		// happens offline, before the first list is built, while a page is loading, or before a
		// full fetch has supplied pageCount.
		listView.setOnScrollListener(new OnScrollListener(){
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(Utils.getInstance().isOnline(getApplicationContext()))
					if(arrangedDataArray != null && arrangedDataArray.size() > 0){
						// The match is exact: with 20 entries in arrangedDataArray, a page is
						// requested only when the last visible position equals 21.
						if (view.getLastVisiblePosition() == arrangedDataArray.size()+1
								&& !performingPagination && pageCount != null  && !pageCount.equalsIgnoreCase("")) {
							// pageNo grows before the bound check, so past the last page each stop
							// at the end keeps raising it without fetching. pageCount must parse
							// as an int or parseInt throws NumberFormatException. Example:
							// pageCount "3" fetches pages 2 and 3, then skips every later request.
							pageNo++;
							if (pageNo > Integer.parseInt(pageCount)) {

							} else {
								performingPagination = true;
								fetchPaginationData();
							}

						}
					}

			}});

		// Pull-to-refresh logs a page view, resets the ad placement state so ads are laid out
		// again from the start, marks that a refresh happened for the toast, then runs the
		// incremental fetch.
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) 
			{
				String category_name = name;
				if (category_name != null && !category_name.equalsIgnoreCase("")) {
					category_name = Utils.getInstance().getFormattedString(category_name.toUpperCase());

					AnalyticsTrack.analyticsSetPageView(
							CategoryListingActivity.this,
							getResources().getString(R.string.GA_ListingView),
							"/" + category_name);
				}
				repeat=10;
				count=0;
				OnRefresh=1;

				fetchRefreshData();

			}
		});
	}

	/**
	 * Fills name, section and url. A deep-link URI takes the category from its last path segment
	 * and looks up the API url in the main menu; a normal launch reads the name, url and section
	 * extras.
	 */
	private void setData() {
		intentURIData = getIntent().getData();
		if(intentURIData != null){
			isFromAppIndexing = true;

			String uri = intentURIData.toString();
			// String.split drops trailing empty strings, so a URI ending in a slash still yields
			// the segment before that slash as the name.
			String[] separated = uri.split("/");
			name = separated[separated.length-1];

			// These two segments are renamed to Tech before the lookup, so both open the Tech
			// category.
			if(name.equalsIgnoreCase("news-analysis") || name.equalsIgnoreCase("reviews"))
				name = "Tech";

			section = name;

			// Uses the menu already held in appState and reads the database copy only when that
			// list is null or empty.
			if(appState!= null && (appState.getMainMenuList()== null || appState.getMainMenuList().size() == 0))
				this.mainMenuData = new FirstpostDatabaseManager(getApplicationContext()).fetchMainMenu();
			else
				this.mainMenuData = appState.getMainMenuList();

			if(this.mainMenuData !=null)
				for(MainMenuSectionEntity entity : this.mainMenuData){
					// The first menu entry whose name matches case-insensitively supplies url;
					// with no match url stays null.
					if(entity.getName().equalsIgnoreCase(name)) {
						this.url = entity.getApiUrl();
						break;
					}
				}

			// A deep link with no menu, no matching url or an url of a single space sends the user
			// to HomeScreen in a cleared task instead of showing an empty listing.
			if(this.mainMenuData == null || this.url == null || this.mainMenuData.size() == 0 || this.url.equalsIgnoreCase(" ")){
				if(isFromAppIndexing){
					Intent intent = new Intent(this, HomeScreen.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					// finish() only schedules the close; initialize and onCreate still run to
					// their end after this returns.
					finish();
				}
			}
		}
		else{
			// Normal launch: the caller supplies all three values as extras, and section is the
			// key used for database and feed calls.
			name= getIntent().getStringExtra("name");
			url= getIntent().getStringExtra("url");
			section=getIntent().getStringExtra("section");
		}
	}

	@Override 
	protected void onStart() { 
		super.onStart(); 
		// Starts a Flurry session with the key from resources; onStop ends it.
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
		// Analytics measurement resumes here and pauses in onPause.
		AnalyticsTrack.resumeComscore();
	}
	public void onBackPressed() {
		super.onBackPressed();
		
		// After the normal back handling, a listing opened from a deep link starts HomeScreen in a
		// cleared task, so back leads to the home screen.
		if(isFromAppIndexing){
			Intent intent = new Intent(this, HomeScreen.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * Incremental refresh: the worker asks the feed for changes since sTime, rereads the category
	 * from the database into mainData, and the handler renders that result. The handler resets
	 * paging to page 1, moves the audio header story out for the Audio category and rebuilds the
	 * whole list.
	 */
	private void fetchRefreshData() {
		// The worker thread below reads this field only when it finishes, so the handler must be
		// assigned before the thread starts. Any later reassignment, such as another fetch's
		// handler, receives that thread's message instead. Built without a Looper argument on the
		// UI thread, it runs handleMessage on the UI thread.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) 
			{
				screener.setVisibility(View.GONE);
				listView.onRefreshComplete();
				// The toast appears only online and only after a pull-to-refresh has set
				// OnRefresh.
				if(listAdapter!=null && Utils.getInstance().isOnline(getApplicationContext()) && OnRefresh==1)
					Toast.makeText(getApplicationContext(), R.string.Refresh_String, Toast.LENGTH_SHORT).show();

				// A refresh shows page one again, so the next page the scroll listener requests is
				// 2.
				pageNo=1;

				if(mainData != null){
					no_info.setVisibility(View.GONE);
					// Audio only: the first story with priority "1" fills the header card and is
					// removed from the list so it is not shown twice; the loop stops after it.
					if(name.equalsIgnoreCase("Audio")) 
					{
						if(mainData.getDataList() != null && mainData.getDataList().size() > 0)
						{
							String title =null;
							int position = 0;
							for(int i=0; i< mainData.getDataList().size(); i++)
							{
								if(mainData.getDataList().get(i).getPriority()!=null && !mainData.getDataList().get(i).getPriority().equals("") && mainData.getDataList().get(i).getPriority().equalsIgnoreCase("1"))
								{
									if(mainData.getDataList().get(i).getPostContentType()!=null && !mainData.getDataList().get(i).getPostContentType().equals(""))
									{
										audio_special_heading.setText(Utils.getInstance().getFormattedString(mainData.getDataList().get(i).getPostContentType().toUpperCase()));
									}
									if(mainData.getDataList().get(i).getFirstName()!=null && !mainData.getDataList().get(i).getFirstName().equals(""))
									{
										// A first name of "hidden" is skipped and also keeps the
										// last name out below, so title stays null and the header
										// keeps its earlier text. Example: first A, last B gives
										// "A B"; first "hidden", last B leaves title null; first
										// null, last B gives "B".
										if(!mainData.getDataList().get(i).getFirstName().equals("hidden")){
											title = mainData.getDataList().get(i).getFirstName();
										}
										
									}
									if(mainData.getDataList().get(i).getLastName()!=null && !mainData.getDataList().get(i).getLastName().equals("")){
										if(!"hidden".equals(mainData.getDataList().get(i).getFirstName())){
										title = (title != null ? title+" " : "")+mainData.getDataList().get(i).getLastName();
										}
									}

								
									if(title!=null && !title.equalsIgnoreCase("") && !title.contains("hidden") && !title.contains("hidden"))
									{
										audio_special_title_text.setText(Utils.getInstance().getFormattedString(title));
									}								
									if(mainData.getDataList().get(i).getCreationDate()!=null && !mainData.getDataList().get(i).getCreationDate().equals(""))
										audio_special_date.setText(Utils.getInstance().calculateTimeForSingle(CategoryListingActivity.this,mainData.getDataList().get(i).getCreationDate(), mainData.getDataList().get(i).getMainEpoch()));
									if(mainData.getDataList().get(i).getPostTitle()!=null && !mainData.getDataList().get(i).getPostTitle().equals(""))
										audio_special_text.setText(Utils.getInstance().getFormattedString(mainData.getDataList().get(i).getPostTitle()));

									position = i;
									final String url = mainData.getDataList().get(i).getStoryRssUrl();
									// Removing by index changes mainData's own list, so
									// arrangeArray never sees this story; the url captured above
									// keeps the header tap working.
									mainData.getDataList().remove(position);
									audio_special.setVisibility(View.VISIBLE);


									audio_special.setOnClickListener(new OnClickListener(){
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(getApplicationContext(),AudioDetail.class);
											intent.putExtra("rssurl", url);
											startActivity(intent);
										}
									});
									// Each tap fetches the story's audio detail on a worker and
									// plays its video url; playAudio then replaces this listener
									// with a pause and resume toggle. The local handler hides the
									// overlay and sets the icon from the player state when the
									// worker ends, even after an exception.
									audio_special_volume.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											screener.setVisibility(View.VISIBLE);
											try
											{
												// The volume tap uses its own handler, so a listing
												// fetch still running keeps its result handler.
												final Handler handler = new Handler()
												{
													@Override
													public void handleMessage(Message msg) 
													{
														screener.setVisibility(View.GONE);
														if(player!=null)
														{
															if(player.isPlaying())
															{
																audio_special_volume.setImageResource(R.drawable.volume_stop);
															}
															else
															{
																audio_special_volume.setImageResource(R.drawable.volume);
															}			
														}
													}
												};
												new Thread()
												{
													@Override
													public void run() { 
														try
														{
															audioDetail = Parse.getInstance().getAudioDetailData(getApplicationContext(), url);
															if(audioDetail.getVideo_url() != null && !audioDetail.getVideo_url().equals(""))
																playAudio(audio_special_volume, audioDetail.getVideo_url());
														} catch(Exception ex){
															ex.printStackTrace();
														}
														finally
														{
															handler.sendEmptyMessage(0);
														}
													}
												}.start();
											}
											catch(Exception ex)
											{
												ex.printStackTrace();
											}
										}
									});
									break;
								}
							}
						} 
					}
					// Clears any paging flag before the rebuild, so arrangeArray replaces
					// arrangedDataArray instead of keeping appended pages.
					performingPagination = false;
					arrangeArrayListForList();
				}else if(mainData == null || mainData != null && mainData.getDataList() != null && mainData.getDataList().size() ==0){
					no_info.setVisibility(View.VISIBLE);
					if(!Utils.getInstance().isOnline(getApplicationContext())){
						category_internet_alert.setVisibility(View.VISIBLE);
						if(category_internet_alert.getVisibility() == View.VISIBLE)
							no_info.setText(getString(R.string.alert_need_internet_connection)); 
					}else{
						no_info.setText(getString(R.string.error));
						category_internet_alert.setVisibility(View.GONE);
					}
				}
			}
		};
		new Thread() 
		{
			@Override
			public void run() 
			{ 
				try
				{
					// Asks the feed for changes since sTime; this response is used only for its
					// epoch, because mainData is replaced by a fresh database read below.
					mainData = Parse.getInstance().getIncrementalDataForListing(
							CategoryListingActivity.this, 
							sTime, 
							section);

					homeDataList = null;

					// Only a non-empty epoch moves sTime, so an empty or epoch-less response keeps
					// the previous point.
					if(mainData != null && mainData.getEpoch() != null && !mainData.getEpoch().equals(""))
						sTime = mainData.getEpoch();

					getDataFromDb(section);

					// Stored whatever its size; pagination filters against it only when it has
					// stories.
					dataFromFirstApi = mainData;
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				finally
				{
					// Sent from finally, so the handler also runs after an exception and renders
					// whatever mainData then holds.
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	/**
	 * Downloads page one, stores it in the database, reads it back into mainData and renders it.
	 * Only a result with stories replaces the list; otherwise the cached rows stay and the
	 * empty-state text explains why. The parameter shadows the url field and is given that field
	 * at its one call site.
	 */
	private void fetchCategoryData(final String url) {
		
		
		
		// The overlay covers the screen only when no cached listing is on display.
		if(mainData == null)
			screener.setVisibility(View.VISIBLE);
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) 
			{
				screener.setVisibility(View.GONE);

				if(mainData != null){
					// An empty download leaves the cached list on screen; only a result with
					// stories rebuilds it.
					if(mainData.getDataList()!=null && mainData.getDataList().size() > 0)
					{
						no_info.setVisibility(View.GONE);
						if(name.equalsIgnoreCase("Audio")) 
						{
							if(mainData.getDataList() != null && mainData.getDataList().size() > 0)
							{
								String title =null;
								int position = 0;
								for(int i=0; i< mainData.getDataList().size(); i++)
								{
									if(mainData.getDataList().get(i).getPriority()!=null && !mainData.getDataList().get(i).getPriority().equals("") && mainData.getDataList().get(i).getPriority().equalsIgnoreCase("1"))
									{
										if(mainData.getDataList().get(i).getPostContentType()!=null && !mainData.getDataList().get(i).getPostContentType().equals(""))
										{
											audio_special_heading.setText(Utils.getInstance().getFormattedString(mainData.getDataList().get(i).getPostContentType().toUpperCase()));
										}
										if(mainData.getDataList().get(i).getFirstName()!=null && !mainData.getDataList().get(i).getFirstName().equals(""))
											title = mainData.getDataList().get(i).getFirstName();
										if(mainData.getDataList().get(i).getLastName()!=null && !mainData.getDataList().get(i).getLastName().equals(""))
											title = (title != null ? title+" " : "")+mainData.getDataList().get(i).getLastName();


										if(title!=null && !title.equalsIgnoreCase("") && !title.contains("hidden"))
										{
											audio_special_title_text.setText(Utils.getInstance().getFormattedString(title));
										}								
										if(mainData.getDataList().get(i).getCreationDate()!=null && !mainData.getDataList().get(i).getCreationDate().equals(""))
											audio_special_date.setText(Utils.getInstance().calculateTimeForSingle(CategoryListingActivity.this,mainData.getDataList().get(i).getCreationDate(), mainData.getDataList().get(i).getMainEpoch()));
										if(mainData.getDataList().get(i).getPostTitle()!=null && !mainData.getDataList().get(i).getPostTitle().equals(""))
											audio_special_text.setText(Utils.getInstance().getFormattedString(mainData.getDataList().get(i).getPostTitle()));

										position = i;
										final String url = mainData.getDataList().get(i).getStoryRssUrl();
										// Remembered so later pages can drop this story by id.
										mainAudioEntity=mainData.getDataList().get(i);
										mainData.getDataList().remove(position);
										audio_special.setVisibility(View.VISIBLE);
										
										// Set only here, when an Audio header is filled: the app
										// logo then opens HomeScreen.
										findViewById(R.id.app_logo).setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												startActivity(new Intent(CategoryListingActivity.this, HomeScreen.class));
											}
										});

										audio_special.setOnClickListener(new OnClickListener(){
											@Override
											public void onClick(View v) {
												Intent intent = new Intent(getApplicationContext(),AudioDetail.class);
												intent.putExtra("rssurl", url);												
												startActivity(intent);
											}
										});
										audio_special_volume.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												screener.setVisibility(View.VISIBLE);																								
												try
												{													
													final Handler handler = new Handler()
													{	
														

														@Override
														public void handleMessage(Message msg) 
														{
															screener.setVisibility(View.GONE);
															if(player!=null)
															{
																if(player.isPlaying())
																{
																	audio_special_volume.setImageResource(R.drawable.volume_stop);
																}
																else
																{
																	audio_special_volume.setImageResource(R.drawable.volume);
																}			
															}
														}
													};
													new Thread()
													{
														@Override
														public void run() { 
															try
															{																							
																audioDetail = Parse.getInstance().getAudioDetailData(getApplicationContext(), url);
																if(audioDetail.getVideo_url() != null && !audioDetail.getVideo_url().equals(""))
																	playAudio(audio_special_volume, audioDetail.getVideo_url());
															} catch(Exception ex){
																ex.printStackTrace();
															}
															finally
															{
																handler.sendEmptyMessage(0);
															}
														}
													}.start();
												}
												catch(Exception ex)
												{
													ex.printStackTrace();
												}
											}
										});
										break;
									}
								}
							} 
						}
						arrangeArrayListForList();
					}else{

						try{
							// Empty-state text: offline shows the need-internet message; online
							// shows unable-to-fetch only if no full fetch or refresh has produced
							// stories, and otherwise leaves the text as it was. A null data list
							// sets no text.
							if(mainData == null || mainData != null && mainData.getDataList() != null && mainData.getDataList().size() ==0){
								no_info.setVisibility(View.VISIBLE);
								if(!Utils.getInstance().isOnline(getApplicationContext())){
									category_internet_alert.setVisibility(View.VISIBLE);
									if(category_internet_alert.getVisibility() == View.VISIBLE)
										no_info.setText(getString(R.string.alert_need_internet_connection)); 
								}else if(dataFromFirstApi==null || dataFromFirstApi.getDataList() == null || dataFromFirstApi.getDataList().size() ==0){
									no_info.setText(getString(R.string.unable_to_fetch));
									category_internet_alert.setVisibility(View.GONE);
								}
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}else{

					try{
						if(mainData == null || mainData != null && mainData.getDataList() != null && mainData.getDataList().size() ==0){
							no_info.setVisibility(View.VISIBLE);
							if(!Utils.getInstance().isOnline(getApplicationContext())){
								category_internet_alert.setVisibility(View.VISIBLE);
								if(category_internet_alert.getVisibility() == View.VISIBLE)
									no_info.setText(getString(R.string.alert_need_internet_connection)); 
							}else if(dataFromFirstApi==null || dataFromFirstApi.getDataList() == null || dataFromFirstApi.getDataList().size() ==0){
								no_info.setText(getString(R.string.unable_to_fetch));
								category_internet_alert.setVisibility(View.GONE);
							}
						}
						}catch(Exception e){
							e.printStackTrace();
						}
				}
			}
		};
		new Thread() 
		{
			@Override
			public void run() 
			{ 
				try
				{
					// A full fetch ends any paging in progress, so the next arrangeArray rebuilds
					// from scratch.
					performingPagination = false;

					if(mainData != null && mainData.getDataList() != null && mainData.getDataList().size() > 0){
						for(int i=0; i < mainData.getDataList().size(); i++){
							if(mainData.getDataList().get(i) != null && mainData.getDataList().get(i).getEpoch() != null && !mainData.getDataList().get(i).getEpoch().equalsIgnoreCase(""))
								break;
						}
					}

					// Page 1 of the feed for this category, with the category's API url appended
					// as the last query parameter; fetchPaginationData builds the same address
					// with pageNo.
					String newUrl = "http://content-api.example/global/getJsonData.php?app=First_Post&type=full&p=1&url="+url;

					mainData = Parse.getInstance().getCategoryListingData(section,CategoryListingActivity.this,newUrl);
					// The download is written to the database under section, and the list then
					// shows the copy that getDataFromDb reads back.
					new FirstpostDatabaseManager(getApplicationContext()).insertCategoryData(section, mainData, section);

					// A null result throws here; the catch prints it and the handler still runs
					// with mainData null.
					pageCount = mainData.getPagecount();

					if(mainData != null && mainData.getEpoch() != null && !mainData.getEpoch().equals(""))
						sTime = mainData.getEpoch();

					getDataFromDb(section);

					// Only a result with stories becomes the first-page reference for pagination
					// filtering and the empty-state text.
					if(mainData !=null && mainData.getDataList() != null && mainData.getDataList().size() >0)
						dataFromFirstApi = mainData;
				
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				finally
				{
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	

	/**
	 * Startup load: a worker reads the stored category into mainData, and the handler shows it at
	 * once if it has stories. Online, it then calls fetchCategoryData, which replaces the handler
	 * field for the download; offline it shows the banner and, with nothing cached, the
	 * need-internet text.
	 */
	private void getCategoryDataFromDatabase() {
		screener.setVisibility(View.VISIBLE);
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) 
			{
				// This Audio header fills heading, title and text but not the date, and sets no
				// volume listener; the full fetch sets those when it renders its own Audio header.
				if(mainData != null && mainData.getDataList() != null && mainData.getDataList().size() > 0){
					screener.setVisibility(View.GONE);
					if(name.equalsIgnoreCase("Audio")) 
					{
						if(mainData.getDataList() != null && mainData.getDataList().size() > 0)
						{
							String title =null;
							int position = 0;
							for(int i=0; i< mainData.getDataList().size(); i++)
							{
								if(mainData.getDataList().get(i).getPriority()!=null && !mainData.getDataList().get(i).getPriority().equals("") && mainData.getDataList().get(i).getPriority().equalsIgnoreCase("1"))
								{
									if(mainData.getDataList().get(i).getPostContentType()!=null && !mainData.getDataList().get(i).getPostContentType().equals(""))
									{
										audio_special_heading.setText(Utils.getInstance().getFormattedString(mainData.getDataList().get(i).getPostContentType().toUpperCase()));
									}
									if(mainData.getDataList().get(i).getFirstName()!=null && !mainData.getDataList().get(i).getFirstName().equals(""))
										title = mainData.getDataList().get(i).getFirstName();
									if(mainData.getDataList().get(i).getLastName()!=null && !mainData.getDataList().get(i).getLastName().equals(""))
										title = (title != null ? title+" " : "")+mainData.getDataList().get(i).getLastName();


									if(title!=null && !title.equalsIgnoreCase("") && !title.contains("hidden") && !title.contains("hidden") && !title.contains("hidden"))
									{
										audio_special_title_text.setText(Utils.getInstance().getFormattedString(title));
									}								
									if(mainData.getDataList().get(i).getPostTitle()!=null && !mainData.getDataList().get(i).getPostTitle().equals(""))
										audio_special_text.setText(Utils.getInstance().getFormattedString(mainData.getDataList().get(i).getPostTitle()));

									position = i;
									final String url = mainData.getDataList().get(i).getStoryRssUrl();
									mainAudioEntity=mainData.getDataList().get(i);
									mainData.getDataList().remove(position);
									audio_special.setVisibility(View.VISIBLE);

									audio_special.setOnClickListener(new OnClickListener(){
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(getApplicationContext(),AudioDetail.class);
											intent.putExtra("rssurl", url);
											startActivity(intent);
										}
									});
									break;
								}
							}
						}
					}
					arrangeArrayListForList();
				}

				if(Utils.getInstance().isOnline(getApplicationContext())){
					category_internet_alert.setVisibility(View.GONE);
					fetchCategoryData(url);
				}
				else{
					// Offline: any cached rows stay visible under the banner, and an empty cache
					// gets the need-internet text.
					category_internet_alert.setVisibility(View.VISIBLE);
					screener.setVisibility(View.GONE);
					if(mainData == null || mainData != null && mainData.getDataList() != null && mainData.getDataList().size() ==0){
						no_info.setVisibility(View.VISIBLE);
						if(!Utils.getInstance().isOnline(getApplicationContext())){
							if(category_internet_alert.getVisibility() == View.VISIBLE)
								no_info.setText(getString(R.string.alert_need_internet_connection)); 
						}
						else{
							no_info.setText(getString(R.string.error));
						}
					}
				}
			}
		};
		new Thread() 
		{	
			@Override
			public void run() 
			{ 
				try{
					// A null read is handled by the UI handler like an empty cache.
					mainData = new FirstpostDatabaseManager(getApplicationContext()).getCategorydata(section);
					
				}
				catch(Exception ex){
					ex.printStackTrace();
				}
				finally
				{
					handler.sendEmptyMessage(0);
				}	
			}
		}.start();
	}

	/**
	 * Replaces mainData with the stored copy for section; the refresh and full-fetch workers call
	 * it after their feed call, so the UI renders database contents.
	 */
	private void getDataFromDb(String section) {
		mainData=new FirstpostDatabaseManager(getApplicationContext()).getCategorydata(section);
	}

	/**
	 * Loads page pageNo and appends it without a rebuild: the handler adds the page's stories to
	 * the end of arrangedDataArray, runs addAd over the whole list and refreshes the adapter in
	 * place. If the page is empty, failed or the device is offline, nothing is appended and
	 * performingPagination stays true from the scroll listener.
	 */
	private void fetchPaginationData() {
		// Reassigns the shared overlay field, so every later fetch shows and hides this view
		// rather than the one found in initialize.
		screener = findViewById(R.id.screener);
		screener.setVisibility(View.VISIBLE);
		// A local final handler, unlike the other fetches, so a refresh that
		// replaces the handler field cannot take this page's result message.
		final Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) 
			{
				screener.setVisibility(View.GONE);

				if(pagInationData != null && pagInationData.getDataList() != null && pagInationData.getDataList().size()>0 && Utils.getInstance().isOnline(getApplicationContext())){
					// Keeps the flag set so arrangeArray only moves the top story and
					// setUiForListView notifies the adapter instead of setting it again, which
					// keeps the scroll position.
					performingPagination = true;
					ArrayList<Object> data = new ArrayList<Object>();
						data.addAll(pagInationData.getDataList());

						arrangedDataArray.addAll(data);
						// addAd scans the whole combined list, continuing from the repeat and
						// count left by earlier calls, so ad spacing carries on into the new page.
						addAd(arrangedDataArray);

						arrangeArrayListForList();
				}
			}
		};
		new Thread()
		{
			@Override
			public void run() 
			{
				try
				{
					// Same address as the full fetch, with p set to pageNo.
					String newUrl = "http://content-api.example/global/getJsonData.php?app=First_Post&type=full&p="+pageNo+"&url="+url;
					pagInationData = Parse.getInstance().getCategoryListingDataForPagination(section, CategoryListingActivity.this, newUrl);
					// Logging dereferences the result, so a null page throws here and is printed;
					// the handler still runs and appends nothing.
					Log.i("pagInationData size", pagInationData.getDataList().size()+"");
					// Also rewrites mainData from the database with first-page and header stories
					// removed; the handler appends pagInationData, not that mainData.
					getPhotoDataFromDatabaseOnPagination(section);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				finally{
					handler.sendEmptyMessage(0);
				}
			}
		}.start();

	}

	/**
	 * Stored category rows read during pagination and filtered in place by
	 * getPhotoDataFromDatabaseOnPagination.
	 */
	BaseListingEntity intermediateArrayonPagination;
	
	/**
	 * Reads the stored category, removes each story whose id matches one in dataFromFirstApi and,
	 * for the audio section, the header story, then makes the rest the new mainData without
	 * popular or sponsored blocks. When the stored rows or dataFromFirstApi have no stories,
	 * mainData is left unchanged.
	 */
	private void getPhotoDataFromDatabaseOnPagination(String section) {
		intermediateArrayonPagination=new FirstpostDatabaseManager(getApplicationContext()).getCategorydata(section);
		
		if(intermediateArrayonPagination!=null && intermediateArrayonPagination.getDataList() != null && intermediateArrayonPagination.getDataList().size() > 0 )
		{
			if(dataFromFirstApi!=null && dataFromFirstApi.getDataList()!=null && dataFromFirstApi.getDataList().size() > 0 )
			{
				// Example: first-page ids a and b with stored ids a, b, c, d leave c and d. Each
				// first-page id removes at most one stored match, since the inner loop breaks
				// after a removal; ids compare case-insensitively.
				if(intermediateArrayonPagination.getDataList().size()>0)
			{
				// drop entries already shown from the first page
				for(int i=0; i < dataFromFirstApi.getDataList().size(); i++)
				{
					BaseListingDataEntity entity=dataFromFirstApi.getDataList().get(i);
					for(int j=0; j < intermediateArrayonPagination.getDataList().size(); j++)
					{
						BaseListingDataEntity interentity=intermediateArrayonPagination.getDataList().get(j);
						
						if(entity.getId().equalsIgnoreCase(interentity.getId()))
						{
							intermediateArrayonPagination.getDataList().remove(j);
							break;
						}
						
					}
				}
				// The header story was taken out of the displayed list earlier, so it is dropped
				// from these rows too; mainAudioEntity stays null unless a header was filled.
				if(section!=null && section.equalsIgnoreCase("audio")) 
				{
					if(intermediateArrayonPagination!=null && intermediateArrayonPagination.getDataList() != null && intermediateArrayonPagination.getDataList().size() >0)
					for(int i=0; i < intermediateArrayonPagination.getDataList().size(); i++)
					{
						if(mainAudioEntity != null && intermediateArrayonPagination.getDataList().get(i).getId().equalsIgnoreCase(mainAudioEntity.getId()))
						{
							intermediateArrayonPagination.getDataList().remove(i);
							break;
						}
					} 
				}
				// Popular and sponsored lists are set to null so this mainData carries plain
				// stories only.
				mainData=intermediateArrayonPagination;
				mainData.setSponseredPostList(null);
				mainData.setPopularPostList(null);
			}
			else
			{
				mainData=null;
			}
			}
		}
		
	}

	/**
	 * Synchronized on the activity like arrangeArray: builds the rows, then attaches or refreshes
	 * the adapter. The UI handlers are its callers.
	 */
	private synchronized void arrangeArrayListForList() {
		arrangeArray(); 
		setUiForListView();
	}	

	/**
	 * Builds arrangedDataArray from mainData unless a page is being appended, then moves the first
	 * priority "1" story to the top. mainData must be non-null whenever performingPagination is
	 * false.
	 */
	private synchronized void arrangeArray() {
		if(!Utils.getInstance().isOnline(getApplicationContext()))
			category_internet_alert.setVisibility(View.VISIBLE);
		else
			category_internet_alert.setVisibility(View.GONE);

		// Rebuild order: two home stories, the popular block, three more home stories if popular
		// exists, the sponsored block, the remaining home stories, then ads. Example with home h0
		// to h7, popular p0, p1 and sponsored s0: h0 h1 p0 p1 h2 h3 h4 s0 h5 h6 h7; without
		// popular: h0 h1 s0 h2 to h7.
		if(!performingPagination){
			arrangedDataArray = new ArrayList<Object>();

			if(mainData.getDataList() != null && mainData.getDataList().size() > 0){

				homeDataList = mainData.getDataList();
				if(homeDataList != null)
					for(int i=0; i < homeDataList.size(); i++){
						BaseListingDataEntity mActivity = homeDataList.get(i);
						// Stops after two stories or at the first null entry, whichever comes
						// first.
						if(i < 2 && mActivity != null  && arrangedDataArray != null)
							arrangedDataArray.add(mActivity);
						else
							break;
					}
			}
			
			//added to show most popular stories
			if(mainData.getPopularPostList() != null && mainData.getPopularPostList().size()> 0){
				// Popular entries are flagged so the adapter draws the block header on the first
				// and the closing line on the last; a one-item block gets both flags.
				mostPopulerList = mainData.getPopularPostList();
				isPopulerAvabile=true;
				if(mostPopulerList != null)
					for(int i=0; i < mostPopulerList.size(); i++){
						BaseListingDataEntity mActivity = mostPopulerList.get(i);
						if(i == 0) {
							mActivity.setFirstPopulerPost(true);
						}
						if(i == mostPopulerList.size() - 1) {
							mActivity.setLastPopulerPost(true);
						}
						mActivity.setPopularPost(true);
						arrangedDataArray.add(mActivity);
					}
			}	

			// Home stories 2 to 4 sit between the popular and sponsored blocks; fewer are added
			// when the list is shorter.
			if(isPopulerAvabile==true &&  homeDataList != null){

				for(int i=2; i < homeDataList.size(); i++){
					BaseListingDataEntity mActivity = homeDataList.get(i);
					if(i < 5)
						arrangedDataArray.add(mActivity);
					else
						break;
				}
			}
			//added to show sponsored stories
			if(mainData.getSponseredPostList() != null && mainData.getSponseredPostList().size()> 0){
				// Sponsored entries get the same first and last markers for the adapter's header
				// and bottom line.
				sponseredList = mainData.getSponseredPostList();
				if(sponseredList != null)
					for(int i=0; i < sponseredList.size(); i++){
						BaseListingDataEntity mActivity = sponseredList.get(i);
						if(i == 0) {
							mActivity.setFirstSponseredPost(true);
						}
						if(i == sponseredList.size() - 1) {
							mActivity.setLasttSponseredPost(true);
						}
						mActivity.setSponseredPost(true);
						arrangedDataArray.add(mActivity);
					}
			}
			
			// The remaining home stories start where the earlier loops stopped, at index 5 with
			// popular and 2 without, so home stories are not repeated.
			if(homeDataList != null)
				if(isPopulerAvabile==true)
				{
					for(int i=5; i< homeDataList.size(); i++)
					{
						BaseListingDataEntity mActivity = homeDataList.get(i);		
						arrangedDataArray.add(mActivity);
					}
				}
				else
				{
					for(int i=2; i< homeDataList.size(); i++)
					{
						BaseListingDataEntity mActivity = homeDataList.get(i);		
						arrangedDataArray.add(mActivity);
					}
				}



			// Ads go in once the order is final and before the top-story move below.
			addAd(arrangedDataArray);
		}

		if(arrangedDataArray!= null && arrangedDataArray.size() != 0){

			// move the first priority "1" story to the top unless it is already there
			if(!(arrangedDataArray.get(0) instanceof BaseListingDataEntity
					&& "1".equals(((BaseListingDataEntity)arrangedDataArray.get(0)).getPriority()))){
				// Example: [h0, h1, p0] with p0 of priority "1" becomes [p0, h0, h1]. Only the
				// first priority "1" story moves, and ads are passed over by the instanceof test.
				BaseListingDataEntity mActivity = new BaseListingDataEntity();
				for(int i=0; i< arrangedDataArray.size(); i++) {
					if(arrangedDataArray.get(i) instanceof BaseListingDataEntity){
						mActivity = (BaseListingDataEntity) arrangedDataArray.get(i);
						if("1".equals(mActivity.getPriority())){
							arrangedDataArray.remove(i);
							arrangedDataArray.add(0, mActivity);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Splices active category ads into the given list in place. It runs only online, when
	 * AllAdData holds a "category_ad" list, and only on lists of ten or more entries; each ad with
	 * status "1" uses its position as spacing, which must parse as an int.
	 */
	public void addAd(ArrayList<Object> arrayListWithAds) {

		if(Utils.getInstance().isOnline(getApplicationContext()))
			if(AllAdData.getInstance() != null && AllAdData.getInstance().getAllAds() != null && AllAdData.getInstance().getAllAds().size() > 0){

				HashMap<String, ArrayList<AdData>> listAdData = AllAdData.getInstance().getAllAds();

				if(listAdData.containsKey("category_ad")){
					ArrayList<AdData> listCategoryAdData = listAdData.get("category_ad");
					if(listCategoryAdData != null && listCategoryAdData.size() > 0){
						for(int i=0; i < listCategoryAdData.size(); i++){
							AdData adData = listCategoryAdData.get(i);
							if(adData.getStatus().equals("1") || adData.getStatus().equalsIgnoreCase("1")){
								int position = Integer.parseInt(adData.getPosition());
								if(arrayListWithAds.size() >= 10){

									for(int x=0; x < arrayListWithAds.size(); x++) {
										// Two phases share the repeat and count fields: the first
										// runs while neither index 5 nor 6 holds an ad, the second
										// once one does. The loop bound is read again each pass,
										// so it covers entries the inserts add.
										if(!(arrayListWithAds.get(5).getClass().getSimpleName().equals("AdData") || arrayListWithAds.get(6).getClass().getSimpleName().equals("AdData"))){
											// Phase one puts the ad at the first nonzero multiple
											// of position, then moves repeat off 10 so no more go
											// in this way. Example with position 5, 20 stories,
											// repeat 10, count 0: x 5 inserts at 5, count becomes
											// 1, repeat 10 plus 5 plus 1 = 16.
											if(x != 0 && x%position == 0 && repeat == 10){
												arrayListWithAds.add(count+x, adData);
												count = count + 1;
												repeat = repeat + x + count;
											}
										}
										else{
											// Phase two puts the ad at index count plus repeat and
											// sets repeat ten past it. Continuing the example: x
											// 16 inserts at 17, repeat becomes 27, and the list,
											// now 22 long, ends first.
											if(x != 0 && x == repeat){
												arrayListWithAds.add(count+x, adData);
												repeat = count + x + 10;}
										} 
									}
								}
							}
						}
					}
				}


			}
	} 

	/**
	 * After a page append it notifies the existing adapter so the list keeps its scroll position;
	 * otherwise it sets the adapter again, which returns the list to the top. Every path ends with
	 * performingPagination false, which lets paging start again.
	 */
	public void setUiForListView(){

		if(performingPagination) {
			if (listAdapter != null) {
				
				listAdapter.notifyDataSetChanged();
				performingPagination = false;
				
			}else {
				performingPagination = false;
				listView.setAdapter(listAdapter);
			}
		}else{
			performingPagination = false;
			listView.setAdapter(listAdapter);
		}
	}

	/**
	 * Called from a worker thread. Replaces any earlier player with a new one for the url and
	 * starts it, then on the UI thread sets the stop icon and turns the volume button into a pause
	 * and resume toggle. MediaPlayer.create returns null when the source cannot be prepared, and
	 * then nothing else changes.
	 */
	private void playAudio(final ImageView play_button, String file_url)
	{
		if(file_url!=null && !file_url.equalsIgnoreCase(""))
		{
			Uri myUri = Uri.parse(file_url);
			// Releasing first means one player at most holds audio resources; each new tap
			// restarts with a fresh player.
			if(player != null)
			{
				player.release();
				player = null;
			}
			player = MediaPlayer.create(this, myUri);

			if(player==null)
			{
				return;
			}

			// A player returned by create is prepared and not yet playing, so this starts it.
			if(player.isPlaying())
			{
				player.pause();
			}
			else
			{
				try
				{
					player.start();
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}

			// The icon and listener must change on the UI thread, since this method runs on a
			// worker.
			runOnUiThread(new Runnable()
			{
				@Override
				public void run() 
				{
					play_button.setImageResource(R.drawable.volume_stop);
					play_button.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							if(player==null)
							{
								return;
							}

							if(player.isPlaying())
							{
								play_button.setImageResource(R.drawable.volume);
								player.pause();
							}
							else
							{
								play_button.setImageResource(R.drawable.volume_stop);
								try 
								{
									// After pause the player is in the paused state, where prepare
									// throws IllegalStateException; that is caught, and start
									// resumes from where playback stopped.
									player.prepare();
								} 
								catch (IllegalStateException e) 
								{		
									e.printStackTrace();
								} 
								catch (IOException e) 
								{
									e.printStackTrace();
								}
								player.start();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Leaving the screen pauses playback and shows the idle icon, so a tap is needed to resume.
	 */
	protected void onPause() {
		super.onPause();
		AnalyticsTrack.pauseComscore();
		if(player!=null)
		{
			if(player.isPlaying())
			{
				player.pause();
				if(audio_special_volume != null)
					audio_special_volume.setImageResource(R.drawable.volume);
			}
		}
	}
	/**
	 * Resets the ad placement counters and releases the player's resources.
	 */
	protected void onDestroy() {
		super.onDestroy();
		repeat=10;
		count=0;
		if(player != null)
		{
			player.release();
			player = null;
		}

	};

	/**
	 * Adapter over arrangedDataArray with three row types: story rows from list_tupple, native ad
	 * rows and banner rows. Story rows reuse a ViewHolder stored in the row tag; ad rows get an
	 * empty one.
	 */
	private class ListCustomAdapter extends BaseAdapter{
		private final LayoutInflater 			inflater;
		private final byte NORMAL = 0;
		private final byte NATIVE_AD = 1;
		private final byte BANNER = 2;
		/**
		 * Last ad row type worked out by getItemViewType; an ad whose type matches none of the
		 * known names reuses this value, BANNER at first.
		 */
		private byte AdType = BANNER; 

		private AppInstallerAdViewHolder appInstallerAdViewHolder = null;

		public ListCustomAdapter() {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		}

		public int getCount() {
			return arrangedDataArray.size();
		}

		/**
		 * Must cover the three byte constants, which getItemViewType returns as 0, 1 and 2.
		 */
		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			
			// The row type comes from ad_type: the three native names map to NATIVE_AD,
			// banner_rect and banner_ad to BANNER.
			if(arrangedDataArray.get(position) instanceof AdData) {
				AdData adData = (AdData) arrangedDataArray.get(position);
				if(adData.getAd_type().equalsIgnoreCase("native_content_only") || adData.getAd_type().equalsIgnoreCase("native_app_install") || adData.getAd_type().equalsIgnoreCase("native_content_with_image"))
				{AdType = NATIVE_AD;}
				else if(adData.getAd_type().equalsIgnoreCase("banner_rect") || adData.getAd_type().equalsIgnoreCase("banner_ad"))
				{AdType = BANNER;}
				return AdType;
			}
			else{
			return NORMAL;
			}
		}

		public Object getItem(int position) {
			return arrangedDataArray.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are inflated per type and recycled only within their type; the second switch then
		 * fills the row for the entry at position.
		 */
		public View getView(final int position, View row, ViewGroup parent) {

			int view_type = getItemViewType(position);
			final ViewHolder holder;
			if(row == null){
				holder = new ViewHolder();
				switch(view_type) {
				case NORMAL:
					row = inflater.inflate(R.layout.list_tupple, null);

					holder.first_story = row.findViewById(R.id.first_story);
					holder.top_story = row.findViewById(R.id.top_story);
					holder.popular_post= row.findViewById(R.id.popular_post);
					holder.sponsor_post= row.findViewById(R.id.sponsor_post);
					holder.fristStoryImage = (ImageView)row.findViewById(R.id.frist_top_stopy_image);
					holder.fristStoryHeading = (TextView)row.findViewById(R.id.frist_top_stopy_heading);
					holder.topStoryImage = (ImageView)row.findViewById(R.id.top_stopy_image);
					holder.btnPlay = (ImageView)row.findViewById(R.id.btn_play);
					holder.topStoryHeading = (TextView)row.findViewById(R.id.top_stopy_heading);
					holder.date_time_seperator_line = (TextView)row.findViewById(R.id.top_tupple_view);
					holder.topStopyDateTime = (TextView)row.findViewById(R.id.top_stopy_date_time);
					holder.topStopyTitle = (TextView)row.findViewById(R.id.top_story_title);
					holder.btn_play_top_story=row.findViewById(R.id.btn_play);
					holder.category_name  = (TextView)row.findViewById(R.id.category_name);
					holder.below  = row.findViewById(R.id.below);
					
					holder.category_popular = (TextView)row.findViewById(R.id.category_name);
					holder.popular_main = (LinearLayout)row.findViewById(R.id.first_story_main);
					holder.topStoryImage_poular = (ImageView)row.findViewById(R.id.top_stopy_image_poular);
					holder.topStoryHeading_poular = (TextView)row.findViewById(R.id.top_stopy_heading_poular);					
					holder.topStopyDateTime_poular = (TextView)row.findViewById(R.id.top_stopy_date_time_poular);
					holder.topStopyTitle_poular = (TextView)row.findViewById(R.id.top_story_title_poular);
					holder.btn_play_top_story_poular = (ImageView)row.findViewById(R.id.btn_play_poular);
					holder.category_name_rel  = (RelativeLayout)row.findViewById(R.id.category_name_parent);
					holder.left_red_line  = row.findViewById(R.id.left_red_line);
					holder.right_red_line  = row.findViewById(R.id.right_red_line);
					holder.bootom_red_line  = row.findViewById(R.id.bottom_red_line);
					
					holder.sponsor_sponsor_image= (ImageView)row.findViewById(R.id.sponsor_sponsor_image);
					holder.sponsor_category_name  = (TextView)row.findViewById(R.id.sponsor_category_name);
					holder.topStoryImage_sponsor = (ImageView)row.findViewById(R.id.top_stopy_image_sponsor);
					holder.topStoryHeading_sponsor = (TextView)row.findViewById(R.id.top_stopy_heading_sponsor);					
					holder.topStopyDateTime_sponsor = (TextView)row.findViewById(R.id.top_stopy_date_time_sponsor);
					holder.topStopyTitle_sponsor = (TextView)row.findViewById(R.id.top_story_title_sponsor);
					holder.btn_play_top_story_sponsor = (ImageView)row.findViewById(R.id.btn_play_sponsor);
					holder.category_name_rel_sponsor = (RelativeLayout)row.findViewById(R.id.category_name_parent_sponsor);
					holder.sponsor_left_red_line  = row.findViewById(R.id.sponsor_left_red_line);
					holder.sponsor_right_red_line  = row.findViewById(R.id.sponsor_right_red_line);
					holder.sponsor_bootom_red_line  = row.findViewById(R.id.sponsor_bottom_red_line);
					
					//favourite/share
					holder.share_layout = (LinearLayout) row.findViewById(R.id.share_layout);
		    		holder.image_favourite = (ImageView) row.findViewById(R.id.image_favourite); 
					holder.image_share = (ImageView) row.findViewById(R.id.image_share);	
					break;

				case NATIVE_AD:
					row = inflater.inflate(R.layout.nativead_content_ad, null);
					break;
				case BANNER:
					row = inflater.inflate(R.layout.listing_bannerad, null);
					break;
				}
				// Ad rows also get a holder, so the recycled-row branch finds a tag for every
				// type.
				row.setTag(holder);

			} 
			else {
				holder = (ViewHolder) row.getTag();
			}

			switch(view_type) {
			case NORMAL:
				
				if(arrangedDataArray.get(position) instanceof BaseListingDataEntity){
					
					final BaseListingDataEntity  baseListingDataEntity = (BaseListingDataEntity) arrangedDataArray.get(position);
					// Only a priority "1" story at position 0 uses the large first-story layout;
					// arrangeArray moves such a story to the top.
					if("1".equals(baseListingDataEntity.getPriority()) && position == 0){
						holder.first_story.setVisibility(View.VISIBLE);
						holder.top_story.setVisibility(View.GONE);
						holder.popular_post.setVisibility(View.GONE);
						if(baseListingDataEntity.getPostImage() != null && !baseListingDataEntity.getPostImage().equals("")){
							Utils.getInstance().imageDisplay(
									CategoryListingActivity.this, 
									baseListingDataEntity.getPostImage(), 
									holder.fristStoryImage);
						}
						if(baseListingDataEntity.getPostTitle() != null && !baseListingDataEntity.getPostTitle().equals("")){
							holder.fristStoryHeading.setText(
									Utils.getInstance().getFormattedString(baseListingDataEntity.getPostTitle()));
						}

					}else{
						// Headings and the date separator are hidden on every other story row
						// before the type-specific binding.
						holder.topStoryHeading.setVisibility(View.GONE);
						holder.topStoryHeading_poular.setVisibility(View.GONE);
						holder.date_time_seperator_line.setVisibility(View.GONE);
					
					// Popular rows: the header shows on the first entry of the block, the bottom
					// line and extra bottom padding on the last, and other entries show the
					// separator below.
					if(baseListingDataEntity.isPopularPost()){
						
						
						holder.popular_post.setVisibility(View.VISIBLE);
						holder.sponsor_post.setVisibility(View.GONE);
						holder.first_story.setVisibility(View.GONE);
						holder.top_story.setVisibility(View.GONE);	
						holder.left_red_line.setVisibility(View.VISIBLE);
						holder.right_red_line.setVisibility(View.VISIBLE);
						holder.category_name_rel.setVisibility(View.VISIBLE);
						
						
						
						if(baseListingDataEntity.isFirstPopulerPost())
						{
							holder.category_name_rel.setVisibility(View.VISIBLE);
							holder.popular_post.setPadding(20, 0, 20, 0);
						}
						else
						{
							holder.popular_post.setPadding(20, 0, 20, 0);
							holder.category_name_rel.setVisibility(View.GONE);
						}
				
						if(baseListingDataEntity.isLastPopulerPost())
						{
							holder.popular_post.setPadding(20, 0, 20, 20);
							holder.bootom_red_line.setVisibility(View.VISIBLE);
							holder.below.setVisibility(View.INVISIBLE);
							
						}
						else
						{
							holder.popular_post.setPadding(20, 0, 20, 0);
							holder.below.setVisibility(View.VISIBLE);
							holder.bootom_red_line.setVisibility(View.GONE);
						}
						//set image for popupler post
						if(baseListingDataEntity.getPostThumbnail() != null && !baseListingDataEntity.getPostThumbnail().equals(""))
						{
							holder.topStoryImage_poular.setLayoutParams(Utils.getInstance().setLayoutParamsForTupplePost(CategoryListingActivity.this));
							
							Utils.getInstance().imageDisplay(
									CategoryListingActivity.this, 
									baseListingDataEntity.getPostThumbnail(), 
									holder.topStoryImage_poular);
						}else if(baseListingDataEntity.getPostThumbnail() == null || baseListingDataEntity.getPostThumbnail().equals(""))
						{
							Utils.getInstance().imageDisplay(
									CategoryListingActivity.this, 
									"", 
									holder.topStoryImage_poular);
						}
						
						// The literal string "null" is treated like an empty content type.
						if(baseListingDataEntity.getPostContentType() != null && !baseListingDataEntity.getPostContentType().equalsIgnoreCase("") && !baseListingDataEntity.getPostContentType().equalsIgnoreCase("null"))
						{
							holder.topStoryHeading_poular.setText(Html.fromHtml(Utils.getInstance().getFormattedString(baseListingDataEntity.getPostContentType().toUpperCase())));					
						}
						
						//set Date_time for popular posts
						if(baseListingDataEntity.getCreationDate() != null && !baseListingDataEntity.getCreationDate().equals(""))
						{
							holder.topStopyDateTime_poular.setText(Utils.getInstance().calculateTimeForSingle(CategoryListingActivity.this,baseListingDataEntity.getCreationDate(), baseListingDataEntity.getMainEpoch()));
						}
						//set title for popular posts
						if(baseListingDataEntity.getPostTitle() != null && !baseListingDataEntity.getPostTitle().equals(""))
						{
							holder.topStopyTitle_poular.setText(Html.fromHtml(Utils.getInstance().getFormattedString(baseListingDataEntity.getPostTitle())));
						}
						//set play button on video/audio
						if(baseListingDataEntity.getPostContentType() != null && !baseListingDataEntity.getPostContentType().equals(""))
						{
							if(baseListingDataEntity.getPostContentType().equalsIgnoreCase("video"))
							{	
								holder.btn_play_top_story_poular.setVisibility(View.VISIBLE);
							}else{
								holder.btn_play_top_story_poular.setVisibility(View.GONE);
							}
							
							// This check overrides the one above: Video gets the play icon, Audio
							// the volume icon, anything else hides the button.
							if(baseListingDataEntity.getPostContentType().equalsIgnoreCase("Video"))
							{
								holder.btn_play_top_story_poular.setVisibility(View.VISIBLE);
								holder.btn_play_top_story_poular.setImageResource(R.drawable.play_icon);
							}
							else if(baseListingDataEntity.getPostContentType().equalsIgnoreCase("Audio"))
							{
								holder.btn_play_top_story_poular.setVisibility(View.VISIBLE);
								holder.btn_play_top_story_poular.setImageResource(R.drawable.volume2);
							}
							else
							{
								holder.btn_play_top_story_poular.setVisibility(View.GONE);
							}
						}
				
						
						// btnPlay belongs to the ordinary story layout, but popular rows set it
						// too from the same content type.
						if(baseListingDataEntity.getPostContentType() != null && !baseListingDataEntity.getPostContentType().equals(""))
							if(baseListingDataEntity.getPostContentType().equalsIgnoreCase("Video"))
							{	
								holder.btnPlay.setVisibility(View.VISIBLE);
								holder.btnPlay.setImageResource(R.drawable.play_icon);
							}
							else if(baseListingDataEntity.getPostContentType().equalsIgnoreCase("Audio"))
							{
								holder.btnPlay.setVisibility(View.VISIBLE);
								holder.btnPlay.setImageResource(R.drawable.volume2);
							}
							else
							{
								holder.btnPlay.setVisibility(View.GONE);
							}
						}
					else{
						//if sponcored post then show the sponcored post else show the general news
						if(baseListingDataEntity.isSponseredPost()){			
											
							holder.sponsor_sponsor_image.setVisibility(View.VISIBLE);
							holder.popular_post.setVisibility(View.GONE);
							holder.sponsor_post.setVisibility(View.VISIBLE);
							holder.first_story.setVisibility(View.GONE);
							holder.top_story.setVisibility(View.GONE);
							holder.sponsor_left_red_line.setVisibility(View.VISIBLE);
							holder.sponsor_right_red_line.setVisibility(View.VISIBLE);
							
							if(baseListingDataEntity.isFirstSponseredPost())
							{
								holder.category_name_rel_sponsor.setVisibility(View.VISIBLE);							
							}							
							else
							{								
								holder.category_name_rel_sponsor.setVisibility(View.GONE);
							}
							
							if(baseListingDataEntity.isLasttSponseredPost())
							{
								holder.sponsor_bootom_red_line.setVisibility(View.VISIBLE);								
							}
							else
							{								
								holder.sponsor_bootom_red_line.setVisibility(View.GONE);
							}
							
							holder.sponsor_left_red_line.setVisibility(View.VISIBLE);
							holder.sponsor_right_red_line.setVisibility(View.VISIBLE);
							
							final ImageView imageView = holder.sponsor_sponsor_image;
							final RelativeLayout category_sponsor = holder.category_name_rel_sponsor;
							// The header height is known only after layout, so the listener waits
							// for one global layout, removes itself and loads the logo sized to
							// that height. Example: a 60 px header at density 2.0 gives 60 minus
							// (int)(2.5 times 2.0 plus 0.5) = 60 minus 5 = 55 px.
							holder.category_name_rel_sponsor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {							
								@SuppressWarnings("deprecation")
								public void onGlobalLayout() {
									category_sponsor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
									height = category_sponsor.getHeight();			
									try{
										float scale = getResources().getDisplayMetrics().density;
										int dpAsPixels = (int) (2.5*scale + 0.5f);
										height=height-dpAsPixels;
									}
									catch(Exception ex)
									{
										ex.printStackTrace();
									}
									runOnUiThread(new Runnable() 
									{
										public void run() {
											if(baseListingDataEntity.getSponseredImg() != null && !baseListingDataEntity.getSponseredImg().equals("")){
												imageView.setVisibility(View.VISIBLE);
												Utils.getInstance().imageDisplayForSponsored(
														CategoryListingActivity.this,
														Utils.getInstance().setImageUrlForSponsoredPost(
																getApplicationContext(), 
																baseListingDataEntity.getSponseredImg(), 
																height),
														imageView);
												
												// With a link set, tapping the logo opens it through
												// ACTION_VIEW in whatever app handles that url.
												if(baseListingDataEntity.getSponseredLink() != null && !baseListingDataEntity.getSponseredLink().equals("")){
													imageView.setOnClickListener(new View.OnClickListener() {
														public void onClick(View v) {
															String url = baseListingDataEntity.getSponseredLink();
															Intent i = new Intent(Intent.ACTION_VIEW);
															i.setData(Uri.parse(url));
															startActivity(i);
														}
													});
												}
											}else{
												imageView.setVisibility(View.GONE);
											}
										}
									});

								}							
							});
							
							if(baseListingDataEntity.getPostThumbnail() != null && !baseListingDataEntity.getPostThumbnail().equals(""))
							{
								holder.topStoryImage_sponsor.setLayoutParams(Utils.getInstance().setLayoutParamsForTupplePost(CategoryListingActivity.this));
								
								Utils.getInstance().imageDisplay(
										CategoryListingActivity.this, 
										baseListingDataEntity.getPostThumbnail(), 
										holder.topStoryImage_sponsor);
							}else if(baseListingDataEntity.getPostThumbnail() == null || baseListingDataEntity.getPostThumbnail().equals(""))
							{
								Utils.getInstance().imageDisplay(
										CategoryListingActivity.this, 
										"", 
										holder.topStoryImage_sponsor);
							}
							
							if(baseListingDataEntity.getCategory() != null && !baseListingDataEntity.getCategory().equals("") && baseListingDataEntity.getPostContentType() != null)
							{
								holder.topStoryHeading_sponsor.setText(Html.fromHtml(Utils.getInstance().getFormattedString(baseListingDataEntity.getPostContentType().toUpperCase())));					
							}
							//set Date_time for sponsored posts
							if(baseListingDataEntity.getCreationDate() != null && !baseListingDataEntity.getCreationDate().equals(""))
							{								
								holder.topStopyDateTime_sponsor.setText(Utils.getInstance().calculateTimeForSingle(CategoryListingActivity.this,baseListingDataEntity.getCreationDate(), baseListingDataEntity.getMainEpoch()));
							}
							//set title for sponsored posts
							if(baseListingDataEntity.getPostTitle() != null && !baseListingDataEntity.getPostTitle().equals(""))
							{
								holder.topStopyTitle_sponsor.setText(Html.fromHtml(Utils.getInstance().getFormattedString(baseListingDataEntity.getPostTitle())));
							}
							//set play button on video/audio
							if(baseListingDataEntity.getPostContentType() != null && !baseListingDataEntity.getPostContentType().equals("")) 
								if(baseListingDataEntity.getPostContentType().equalsIgnoreCase("Video"))
								{	
									holder.btn_play_top_story_sponsor.setVisibility(View.VISIBLE);
									holder.btn_play_top_story_sponsor.setImageResource(R.drawable.play_icon);
								}
								else if(baseListingDataEntity.getPostContentType().equalsIgnoreCase("Audio"))
								{
									holder.btn_play_top_story_sponsor.setVisibility(View.VISIBLE);
									holder.btn_play_top_story_sponsor.setImageResource(R.drawable.volume2);
								}
								else
								{
									holder.btn_play_top_story_sponsor.setVisibility(View.GONE);
								}
							}
							else{
							// Ordinary story row: the small top-story layout with thumbnail,
							// heading, date, title and play icon.
							holder.sponsor_post.setVisibility(View.GONE);
							holder.popular_post.setVisibility(View.GONE);
							holder.first_story.setVisibility(View.GONE);
							holder.top_story.setVisibility(View.VISIBLE);
							holder.left_red_line.setVisibility(View.GONE);
							holder.right_red_line.setVisibility(View.GONE);
						
							//set image 
							if(baseListingDataEntity.getPostThumbnail() != null && !baseListingDataEntity.getPostThumbnail().equals(""))
							{
								Utils.getInstance().imageDisplay(
										CategoryListingActivity.this, 
										baseListingDataEntity.getPostThumbnail(), 
										holder.topStoryImage);
							}else if(baseListingDataEntity.getPostThumbnail() == null || baseListingDataEntity.getPostThumbnail().equals(""))
							{
								Utils.getInstance().imageDisplay(
										CategoryListingActivity.this, 
										"", 
										holder.topStoryImage);
							}
							
							//set heading
							if(baseListingDataEntity.getCategory() != null && !baseListingDataEntity.getCategory().equals("") && baseListingDataEntity.getPostContentType() != null)
							{
								holder.topStoryHeading.setText(Html.fromHtml(Utils.getInstance().getFormattedString(baseListingDataEntity.getPostContentType().toUpperCase())));					
							}
							//set Date_time
							if(baseListingDataEntity.getCreationDate() != null && !baseListingDataEntity.getCreationDate().equals(""))
							{
								holder.topStopyDateTime.setText(Utils.getInstance().calculateTimeForSingle(CategoryListingActivity.this,baseListingDataEntity.getCreationDate(), baseListingDataEntity.getMainEpoch()));
							}
							//set title
							if(baseListingDataEntity.getPostTitle() != null && !baseListingDataEntity.getPostTitle().equals(""))
							{
								holder.topStopyTitle.setText(Html.fromHtml(Utils.getInstance().getFormattedString(baseListingDataEntity.getPostTitle())));
							}
							//set play button on video/audio								
							if(baseListingDataEntity.getPostContentType() != null && !baseListingDataEntity.getPostContentType().equals("")) 
							if(baseListingDataEntity.getPostContentType().equalsIgnoreCase("Video"))
							{	
								holder.btnPlay.setVisibility(View.VISIBLE);
								holder.btnPlay.setImageResource(R.drawable.play_icon);
							}
							else if(baseListingDataEntity.getPostContentType().equalsIgnoreCase("Audio"))
							{
								holder.btnPlay.setVisibility(View.VISIBLE);
								holder.btnPlay.setImageResource(R.drawable.volume2);
							}
							else
							{
								holder.btnPlay.setVisibility(View.GONE);
							}								
		  				}
					}
					}
					row.setId(position);
					//favourite/share
					if(baseListingDataEntity.isChecked()){
	                     // isChecked lives on the entity, so the share overlay stays open for that
	                     // story when its row is recycled and bound again.
	                     holder.share_layout.setVisibility(View.VISIBLE);                                 
	              }else{
	                     holder.share_layout.setVisibility(View.GONE);
	              }		
											
											
						// Tapping the overlay flips isChecked and shows or hides it to match.
						holder.share_layout.setOnClickListener(new OnClickListener() {

		                      @Override
		                      public void onClick(View v) {
		                             if(baseListingDataEntity.isChecked()){
		       								baseListingDataEntity.setChecked(false);
		                               holder.share_layout.setVisibility(View.GONE);                                      
		                               }else{
		                                    baseListingDataEntity.setChecked(true);
		                                    holder.share_layout.setVisibility(View.VISIBLE);
		                             } 
		                      }
		                });
					
					
					
					// A long press sizes the share and favourite overlay to the measured height of
					// the top-story block, opens or closes it, and wires its two buttons again
					// each time.
					row.setOnLongClickListener(new OnLongClickListener() {
					       @Override
					               public boolean onLongClick(View arg0) {
					                      LayoutParams rl_lp = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
					                      rl_lp.height =  holder.top_story.getMeasuredHeight();
					                      holder.share_layout.setLayoutParams(rl_lp);
					                     
					                      if(baseListingDataEntity.isChecked()){
					          				baseListingDataEntity.setChecked(false);
					                            holder.share_layout.setVisibility(View.GONE);                                      
					                            }else{
					                                 baseListingDataEntity.setChecked(true);
					                                 holder.share_layout.setVisibility(View.VISIBLE);
					                          } 
					                     
					                             holder.image_share.setOnClickListener(new OnClickListener() {
					                                  @Override
					                                  public void onClick(View v) {
					                         										
					                                   holder.share_layout.setVisibility(View.GONE); 
					                                   baseListingDataEntity.setChecked(false);
					                                   Utils.getInstance().composeAndShareArticle(CategoryListingActivity.this, baseListingDataEntity.getPostTitle(), baseListingDataEntity.getPostUrl());                         
					                                  }
					                            });
					                                                
					                            
					                        // Favourite state is read from the database on each
					                        // long press; both the button colour and the
					                        // add-or-remove choice use that reading.
					                        final boolean is_fav = new FirstpostDatabaseManager(CategoryListingActivity.this).isNewsFavorite(baseListingDataEntity.getId(), "Favourite_Table");
					                      if(is_fav)
					                            holder.image_favourite.setColorFilter(Color.parseColor("#EE0000"));
					                      else
					                      holder.image_favourite.setColorFilter(Color.parseColor("#FFFFFF"));
					                            
					                            holder.image_favourite.setOnClickListener(new OnClickListener() {                              
					                            @Override
					                            public void onClick(View v) {
					                             // Not yet a favourite: saved through
					                             // NotificationUtils; already one: marked "false" in
					                             // the database. The overlay closes either way.
					                             if(!is_fav){
					                                 NotificationUtils.getInstance().saveDataIntoDB(CategoryListingActivity.this,
					                                          baseListingDataEntity.getId(), 					                                          
					                                          baseListingDataEntity.getStoryRssUrl(), 
					                                          baseListingDataEntity.getPostContentType(), 
					                                          baseListingDataEntity.getPostTitle());
					                                 Toast.makeText(CategoryListingActivity.this, "Added to favouite",Toast.LENGTH_SHORT).show();
					                             }
					                                else{
					                                   new FirstpostDatabaseManager(CategoryListingActivity.this).makeNewsFavorite(baseListingDataEntity.getId(), "false");
					                                   Toast.makeText(CategoryListingActivity.this, "Removed from favouite",Toast.LENGTH_SHORT).show();
					                                 }
					                             holder.share_layout.setVisibility(View.GONE);
												baseListingDataEntity.setChecked(false);
					                          }
					                      });
					                return true;
					                             }
					 });
					
					// Tap routing: the Photos category with the matching category id opens
					// PhotoDetail, Audio opens AudioDetail, Video opens VideoDetail, and every
					// other story opens ArticleDetailActivity.
					row.setOnClickListener(new OnClickListener()	{
						@Override
						public void onClick(View v) 
						{ 
							boolean showPhotos = false;

							String category = baseListingDataEntity.getCategory();
							String categoryId = baseListingDataEntity.getCategoryId();
							if(category != null && category.equalsIgnoreCase("Photos") && categoryId != null  && categoryId.equalsIgnoreCase("15099"))
								showPhotos = true;

							if(showPhotos){
								Intent intent = new Intent(getApplicationContext(),PhotoDetail.class);

								intent.putExtra("rssurl", baseListingDataEntity.getStoryRssUrl());
								intent.putExtra("id", baseListingDataEntity.getId());
								intent.putExtra("mainType", baseListingDataEntity.getDimension());
								startActivity(intent);
							}

							else if(baseListingDataEntity.getPostContentType() != null && baseListingDataEntity.getPostContentType().equalsIgnoreCase("Audio")){
								Intent intent = new Intent(getApplicationContext(),AudioDetail.class);
								intent.putExtra("rssurl", baseListingDataEntity.getStoryRssUrl());
								startActivity(intent);
							}
							else if(baseListingDataEntity.getPostContentType() != null && baseListingDataEntity.getPostContentType().equalsIgnoreCase("Video"))
							{
								Intent intent = new Intent(getApplicationContext(),VideoDetail.class);
								intent.putExtra("rssurl", baseListingDataEntity.getStoryRssUrl());
								intent.putExtra("id", baseListingDataEntity.getId());
								intent.putExtra("mainType", baseListingDataEntity.getDimension());
								intent.putExtra("mainType", baseListingDataEntity.getDimension());
								startActivity(intent);
							}

							else{
								// Articles open with a list of related stories: a non-popular tap
								// passes every non-popular story through appState, and a popular
								// tap passes the popular block as the data extra. position is the
								// tapped story's index in that list. Example: rows h0, p0, p1, h1
								// and a tap on h1 give [h0, h1] and position 1.
								if(!baseListingDataEntity.isPopularPost()){				
									detailList = new ArrayList<Object>();
									int clickedPosition = 0;	

									for(int i=0; i < arrangedDataArray.size(); i++){
										Object mObj = arrangedDataArray.get(i);
										if(mObj instanceof BaseListingDataEntity){
											BaseListingDataEntity  entity = (BaseListingDataEntity) mObj;

											if(!entity.isPopularPost()){
												detailList.add(mObj);
												// Identity, not equality, picks the tapped entry, so
												// equal-looking duplicates still resolve to the one
												// tapped.
												if(mObj == baseListingDataEntity)
													clickedPosition = detailList.size()-1;
											}
										}
									}
									appState.setDetailList(detailList);

									Intent i = new Intent(getApplicationContext(),ArticleDetailActivity.class);
									i.putExtra("position", clickedPosition);
									startActivity(i);
								}	else {
									mostPopuler = new ArrayList<Object>();
									int clickedPosition = 0;

									for(int i=0; i < arrangedDataArray.size(); i++){
										Object mObj = arrangedDataArray.get(i);

										if (mObj instanceof BaseListingDataEntity){
											BaseListingDataEntity  entity = (BaseListingDataEntity) mObj;

											if (entity.isPopularPost()) {
												mostPopuler.add(mObj);
												if (mObj == baseListingDataEntity) {
													clickedPosition = mostPopuler.size() - 1;
												}
											}
										}
									}					
									Intent i = new Intent(getApplicationContext(), ArticleDetailActivity.class);

									i.putExtra("data", mostPopuler);
									i.putExtra("position", clickedPosition);
									startActivity(i);
								}							}
						}
					});
				}
				break;
			// Native ad rows are filled by AllAdData only when the ad's status is "1".
			case NATIVE_AD:
				if(arrangedDataArray.get(position) != null && arrangedDataArray.get(position) instanceof AdData) {
					final AdData adData = (AdData) arrangedDataArray.get(position);
					if (adData.getStatus().equalsIgnoreCase("1")) {
						AllAdData.getInstance().setNativeAd(adData, row, CategoryListingActivity.this);
					}
				}
				break;
			case BANNER:
				// The banner layout's root must be a RelativeLayout, which becomes the ad
				// container; banner_ad asks for a standard banner and banner_rect for a medium
				// rectangle.
				final RelativeLayout layout = (RelativeLayout)row;
				if(arrangedDataArray.get(position) != null) {
				final AdData adData = (AdData) arrangedDataArray.get(position);
				if (adData.getStatus().equalsIgnoreCase("1")) {
					if (adData.getAd_type().equalsIgnoreCase("banner_ad")) {
						AllAdData.getInstance().setDfp(CategoryListingActivity.this,
								layout,
								AdSize.BANNER,
								adData.getAdcode());
					} else if (adData.getAd_type().equalsIgnoreCase("banner_rect")) {
						AllAdData.getInstance().setDfp(CategoryListingActivity.this,
								layout,
								AdSize.MEDIUM_RECTANGLE,
								adData.getAdcode());
					}
				}
				}
				break;
			}
			return row;
		}

		 /**
		  * Caches a story row's views so recycled rows skip findViewById; the popular and
		  * sponsored variants each have their own fields.
		  */
		 private class ViewHolder { 

			private ImageView topStoryImage,topStoryImage_poular,topStoryImage_sponsor;
			private ImageView btnPlay;
			private ImageView btn_play_top_story_poular,btn_play_top_story_sponsor;
			private TextView topStopyTitle,topStopyTitle_poular,topStopyTitle_sponsor;
			private TextView topStopyDateTime,topStopyDateTime_poular,topStopyDateTime_sponsor;
			private TextView topStoryHeading,topStoryHeading_poular,topStoryHeading_sponsor;
			private TextView category_name;
			LinearLayout popular_main;
			private TextView category_popular,category_sponsor,date_time_seperator_line;
			public View first_story;
			public View top_story,below;
			public View popular_post;
			public View sponsor_post;
			public RelativeLayout category_name_rel,category_name_rel_sponsor;
			public View left_red_line,right_red_line,bootom_red_line;
			public View sponsor_left_red_line,sponsor_right_red_line,sponsor_bootom_red_line;
			public View btn_play_top_story;
			private ImageView sponsor_sponsor_image;
			private TextView sponsor_category_name;
			private TextView  fristStoryHeading;
			private ImageView fristStoryImage;		
			LinearLayout share_layout;
			private ImageView image_favourite;
			private ImageView image_share;	
			}
	}
}
