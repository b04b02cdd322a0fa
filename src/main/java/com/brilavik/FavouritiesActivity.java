/*
 * Shows the stored favourites in a list. fetchFavouritesData shows a loading view and reads
 * favourites from the database on a background thread into arrangeEntity, then sends an empty
 * message. The Handler, running on the main thread, hides the loader and either shows "No
 * favorites added" or sorts the entries newest first and calls initialize to attach the adapter.
 * The load runs in onCreate and again in onRestart, so coming back to the screen reloads from the
 * database.
 */
package com.brilavik;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilavik.adapter.FavouritiesAdapter;
import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.util.AnalyticsTrack;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/*
 * 
 * Favorite Listing Page,
 */
public class FavouritiesActivity extends BaseActivity {

	private String image_url;
	private String name;
	private String url;
	private TextView no_info;
	private String type;
	private TextView heading;
	ArrayList<BaseListingDataEntity> favList = null;
	ArrayList<BaseListingDataEntity> arrangeEntity;
	Handler handler = null;
	FavouritiesAdapter adapter = null;
	private ArrayList<String> urls = null;
	private ListView favListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			savedInstanceState = new Bundle();
		}
		savedInstanceState.putBoolean("navigationDrawer", true);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fav_tupple);

		image_url = getIntent().getStringExtra("image_url");
		no_info = (TextView) findViewById(R.id.noinfo);
		heading = (TextView) findViewById(R.id.category_name);
		name = getIntent().getStringExtra("name");
		type = getIntent().getStringExtra("typeOfListing");
		favListView = (ListView) findViewById(R.id.fav_tupple_fav_list_view);

		// The heading keeps its layout text unless a non-empty name extra is given.
		if ((name != null) && !(name.equalsIgnoreCase(""))) {
			heading.setText(name);
		}
		fetchFavouritesData();
		AnalyticsTrack.analyticsSetPageView(this,
				getString(R.string.GA_FavoriteView), "");
	}
	
	
   /*
    * initialize Adapter for ListView
    * with the favourites loaded by fetchFavouritesData()
    */
	private void initialize() {
		adapter = new FavouritiesAdapter(this, arrangeEntity);
		favListView.setAdapter(adapter);
		favListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				urls = new ArrayList<String>();
				if (arrangeEntity == null && favList.size() < 0) {
				}
				
			}
		});
	}

	private void fetchFavouritesData() {
		final View screener = findViewById(R.id.mm_pd_rl_show);
		screener.setVisibility(View.VISIBLE);
		// Created on the main thread, so handleMessage runs there and can change views that the
		// worker thread must not touch.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				screener.setVisibility(View.GONE);

				// A null or empty result shows the message and hides the list, and no adapter is
				// set.
				if (arrangeEntity == null || arrangeEntity.size() == 0) {
					no_info.setVisibility(View.VISIBLE);
					no_info.setText("No favorites added");
					if (favListView != null)
						favListView.setVisibility(View.INVISIBLE);
				} else {

					try {
						// Newest first by creation time (seconds)
						Collections.sort(arrangeEntity,
								new Comparator<BaseListingDataEntity>() {

									@Override
									public int compare(
											BaseListingDataEntity obj1,
											BaseListingDataEntity obj2) {
										// When both dates are present, obj2 is compared to obj1,
										// so the larger epoch-seconds value sorts first. Example:
										// "200" and "100" put 200 ahead. An entry with a date
										// sorts before one without.
										if (obj1.getCreationDate() != null
												&& !(obj1.getCreationDate().equalsIgnoreCase(""))
												&& obj2.getCreationDate() != null
												&& !(obj2.getCreationDate().equalsIgnoreCase(""))) {
											final long date = Long
													.parseLong(obj1.getCreationDate());
											Date storyDate = new Date(date * 1000L
													- (120L));
											final long uDate = Long
													.parseLong(obj2.getCreationDate());
											Date storyuDate = new Date(uDate * 1000L
													- (120L));

											return storyuDate.compareTo(storyDate);
										}
										if (obj1.getCreationDate() != null
												&& !(obj1.getCreationDate().equalsIgnoreCase("")))
											return -1;
										if (obj2.getCreationDate() != null
												&& !(obj2.getCreationDate().equalsIgnoreCase("")))
											return +1;
										return 0;
									}

								});
					} catch (Exception e) {
						// A non-numeric date makes parseLong throw; the list is still shown, but
						// its order may not be fully sorted.
						e.printStackTrace();
					}

					no_info.setVisibility(View.GONE);
					favListView.setVisibility(View.VISIBLE);
					initialize();
				}
			}
		};

		// The database read runs off the main thread; arrangeEntity is written here and only read
		// by the handler after the message is sent.
		new Thread() {
			@Override
			public void run() {
				FirstpostDatabaseManager dbManager = new FirstpostDatabaseManager(
						FavouritiesActivity.this);
				arrangeEntity = dbManager.getFavData();
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	
	/**
	 * on Start Flurry Session
	 * 
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this,
				this.getResources().getString(R.string.flurry_key));
	}

	/**
	 * on stop Flurry session
	 * 
	 */
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the favourites on return, which builds a new adapter through the handler.
		fetchFavouritesData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTrack.pauseComscore();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTrack.resumeComscore();
	}
}
