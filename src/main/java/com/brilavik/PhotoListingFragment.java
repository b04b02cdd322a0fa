/*
 * Shows a vertical, swipe-to-refresh list of photo items for the API address and dimension passed
 * in its arguments, with a bottom banner ad and session tracking. `onCreateView` reads the
 * arguments, wires the views in `initViews` and starts the first `fetchEntityList`. That method
 * parses on a background thread and hands the result to a `Handler`, which either refills the
 * shared `listItems` and passes them to `setUiForListView` or shows a message panel.
 * Pull-to-refresh and the retry button both go through `refreshData`. `onResume` places the banner
 * from the ad list that `appData` holds.
 */
package com.brilavik;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilavik.entity.AdEntity;
import com.brilavik.entity.AllAdData;
import com.brilavik.entity.PhotoMainEntity;
import com.brilavik.util.Utils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.parse.parser.Parse;

import java.util.ArrayList;

public class PhotoListingFragment extends Fragment {

	private static final String TAG = "PhotoListingFragment";
	Activity activity;
	/**
	 * Bundle keys written by `newInstance` and read back in `onCreateView`; the two must use the
	 * same constants.
	 */
	private static final String ARG_API = "api", ARG_SECTION = "section_name", ARG_DIMEN = "dimen_name";
	private PhotoCommonAdapter listAdapter;
	LinearLayoutManager mLayoutManager;
	float value1 = 0;
	private LinearLayout fragmentMessageContainer;
	private TextView loadingText, fragmentMessage;
	private ProgressBar loadingBar;
	private RecyclerView PhotoRecyclerView;
	private FloatingActionButton fab;

	private Button fragmentRetry;
	/**
	 * Refreshed from the adapter's count each time `setUiForListView` runs.
	 */
	private int adapterItemCount = 0;
	ArrayList<IBaseEntity> listItems;
	public RelativeLayout bottomAd;
	private PhotoMainEntity pagInationData;
	private Context mContext;
	View rootView;
	View screener;
	String title;
	String api, sectionName, dimension;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Reloaded from `appData` on every `onResume`.
	 */
	ArrayList<AdEntity> adList = null;

	public PhotoListingFragment() {

	}

	/**
	 * The three values go into the arguments bundle rather than fields, so the fragment framework
	 * restores them when it recreates the fragment.
	 */
	public static PhotoListingFragment newInstance(String api, String sectionName, String dimension) {
		PhotoListingFragment fragment = new PhotoListingFragment();
		Bundle args = new Bundle();
		args.putString(ARG_API, api);
		args.putString(ARG_SECTION, sectionName);
		args.putString(ARG_DIMEN, dimension);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.mContext = context;
		// The host activity is kept as the context for the adapter, the parser, the online check
		// and the ad call; `onStart` and `onStop` skip tracking while it is null.
		activity = getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.photolisting, container, false);
		// Must be set here, because `onResume`, which runs after `onCreateView`, reads the ad list
		// from it.
		appData = (AppData) getActivity().getApplicationContext();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Missing keys become "". With no bundle at all the fields stay null, and the
			// `isEmpty` check below treats both cases the same, so no fetch starts.
			api = bundle.getString(ARG_API, "");
			sectionName = bundle.getString(ARG_SECTION, "");
			dimension = bundle.getString(ARG_DIMEN, "");
		}
		// Views must be bound first, because `fetchEntityList` immediately touches `loadingBar`,
		// `loadingText` and `swipeRefreshLayout`.
		initViews(rootView);
		if (!TextUtils.isEmpty(api) && !TextUtils.isEmpty(dimension))
			fetchEntityList(dimension, api);
		return rootView;
	}

	@Override
	public void onStop() {
		super.onStop();
		if (activity != null)
			FlurryAgent.onEndSession(activity);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (activity != null)
			FlurryAgent.onStartSession(activity, getResources().getString(R.string.flurry_key));
	}

	@Override
	public void onResume() {
		super.onResume();
		adList = appData.getHomeAdList();

		if (adList != null && adList.size() > 0) {

			// Every entry positioned "bottom" (any case) with status "1" is loaded into
			// `bottomAd`; if several match, each call runs in list order.
			for (int i = 0; i < adList.size(); i++) {
				if (adList.get(i).getAdPositionString() != null
						&& adList.get(i).getAdPositionString().equalsIgnoreCase("bottom")) {

					if (adList.get(i).getStatus().equalsIgnoreCase("1"))
						AllAdData.getInstance().setDfp(activity, bottomAd, AdSize.BANNER, adList.get(i).getAdCode());
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initViews(View rootView) {
		PhotoRecyclerView = rootView.findViewById(R.id.photoRecyclerView);
		swipeRefreshLayout = rootView.findViewById(R.id.swipe_to_refresh_layout);
		loadingBar = rootView.findViewById(R.id.loadingBar);
		loadingText = rootView.findViewById(R.id.loadingText);
		fab = rootView.findViewById(R.id.fab);
		bottomAd = rootView.findViewById(R.id.admobi_root);

		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PhotoRecyclerView.smoothScrollToPosition(0);
			}
		});
		// Tints the indeterminate spinner by drawing the colour over its pixels with `SRC_ATOP`.
		loadingBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ed2824"), PorterDuff.Mode.SRC_ATOP);

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshData();
			}
		});

		mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
		PhotoRecyclerView.setLayoutManager(mLayoutManager);
		PhotoRecyclerView.setHasFixedSize(true);
		PhotoRecyclerView.setLongClickable(true);
		fragmentMessageContainer = (LinearLayout) rootView.findViewById(R.id.fragmentMessageContainer);
		fragmentMessage = (TextView) rootView.findViewById(R.id.fragmentMessage);
		fragmentRetry = (Button) rootView.findViewById(R.id.fragmentRetry);
		fragmentRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The spinner is switched on through a post so it shows even when started from a
				// click. The result handler switches it off.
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
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Shared by the swipe gesture and the retry button. It always refetches with the same
	 * dimension and API values read from the arguments.
	 */
	private void refreshData() {
		mPageNo = 1;
		fetchEntityList(dimension, api);
	}

	private int mPageNo = 1;
	AppData appData;

	private void fetchEntityList(final String sectionName, final String finalPageURL) {

		// The handler is built on the calling thread, which is the UI thread for every caller
		// here, so `handleMessage` may touch views. Its message object is the parsed
		// `PhotoMainEntity`, or null.
		final Handler handler = new Handler() {
			public void handleMessage(Message bios) {
				pagInationData = (PhotoMainEntity) bios.obj;
				swipeRefreshLayout.setRefreshing(false);
				try {
					loadingBar.setVisibility(View.GONE);
					loadingText.setVisibility(View.GONE);

					// There are three outcomes. With no result or no list, the panel shows an
					// offline or fetch-failed message. With a non-empty list, it is shown. With an
					// empty list, the panel shows a message.
					if (pagInationData == null || pagInationData.getPhotoHomeDataList() == null) {
						fragmentMessageContainer.setVisibility(View.VISIBLE);
						if (!Utils.getInstance().isOnline(activity)) {
							fragmentMessage.setText(getResources().getString(R.string.alert_need_internet_connection));
						} else {
							fragmentMessage.setText(getResources().getString(R.string.unable_to_fetch));
						}

					} else {
						fragmentMessageContainer.setVisibility(View.GONE);
						// The same list object is cleared and refilled rather than replaced; it is
						// the object first handed to the adapter in `setUiForListView`.
						if (listItems == null)
							listItems = new ArrayList<>();
						else
							listItems.clear();

						listItems.addAll(pagInationData.getPhotoHomeDataList());

						if (listItems.size() > 0) {
							setUiForListView(listItems);
						} else {
							fragmentMessageContainer.setVisibility(View.VISIBLE);
							// `sectionName` here is the method's first parameter, which callers
							// fill with `dimension`. A "Favorite" match shows the empty-favourites
							// text and hides retry, since retrying cannot fill it.
							if (sectionName.equalsIgnoreCase("Favorite")) {
								fragmentMessage.setText(getResources().getString(R.string.favourite_empty));
								fragmentRetry.setVisibility(View.GONE);
							} else {
								fragmentMessage.setText(getResources().getString(R.string.unable_to_fetch));
								fragmentRetry.setVisibility(View.VISIBLE);
							}
						}
					}

				} catch (Exception e) {
					// Catches failures such as `getResources` throwing when the fragment has
					// detached before the result arrives.
					Log.e(TAG, "Unable to show photo list", e);
				}
			}
		};
		loadingBar.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
		// Each fetch parses into its own local and hands it over in the message, so a failed parse
		// passes null and the handler shows an error instead of the previous result. The message
		// is sent in finally, so the handler runs on success or exception and the loading views
		// always hide.
		new Thread() {
			public void run() {
				PhotoMainEntity result = null;
				try {
					result = Parse.getInstance().getPhotoListingData(sectionName, activity,
							finalPageURL);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					handler.sendMessage(handler.obtainMessage(0, result));
				}
			}
		}.start();
	}

	/**
	 * The adapter is built once. Later calls notify that the whole data set changed, since the
	 * list is cleared and refilled, and then store the new count.
	 */
	public void setUiForListView(ArrayList<IBaseEntity> listItems) {
		if (listAdapter == null) {
			listAdapter = new PhotoCommonAdapter(activity, listItems);
			PhotoRecyclerView.setLayoutManager(mLayoutManager);
			PhotoRecyclerView.setAdapter(listAdapter);
			adapterItemCount = listAdapter.getItemCount();
		} else {
			listAdapter.notifyDataSetChanged();
			adapterItemCount = listAdapter.getItemCount();
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

}
