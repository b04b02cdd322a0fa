/*
 * Shows a swipeable series of article detail pages, one DetailFragment per entry. setData builds
 * the entry list from the serialized "data" intent extra, else the application's stored detail
 * list, else a single entry whose story id is parsed from the intent's data URI. The pager adapter
 * then turns that list into fragments, so setData must run before the adapter is built. The
 * current page index is kept in mIndex; page changes reload the neighbouring pages' web views, and
 * pausing reloads the current one. When opened from a notification or an app link, Back restarts
 * the home screen as a fresh task.
 */
package com.brilavik;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.MainMenuSectionEntity;
import com.brilavik.util.AnalyticsTrack;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.mobileapptracker.MobileAppTracker;

import java.util.ArrayList;

/**
 * 
 * 
 * Activity the contain the Article Detail Screen.
 * 
 * This Activity uses ViewPager and each Page of Viewpager is embedded with Fragment which contains the Detail of Articls.
 * 
 */
public class DemoNewsConsumptionActivity extends BaseActivity
{
	
	ArrayList<MainMenuSectionEntity> mainMenuData = null;
	/*
	 * Fragment that is expanded on Viewpager
	 */
	ArrayList<Fragment> alFragment = null;
	private ViewPager articleDetailPager = null;
	private ArticleDetailPagerAdapter articlePagerAdapter;
	private Uri appUri = null;
	/**
	 * Stays empty unless the intent's data URI has a last segment containing "-"; it is then
	 * placed in the request URL of the fallback entry.
	 */
	private String storyID = "";
	/**
	 * Set only when the intent carries a data URI; together with comingFromNotification it decides
	 * what Back does.
	 */
	private boolean isFromAppIndexing;
	private boolean comingFromNotification;
	private GoogleApiClient mClient;
	private Uri intentData;
	private AppData appState;

	static final Uri EMPTY_WEB_URL = Uri.parse("");
	/**
	 * Index of the page on screen, set in onCreate and onPageSelected; onPause uses it to pick the
	 * fragment to reload.
	 */
	protected int mIndex;
	
	/**
	 * One entry per page, in the same order as alFragment, so a page index is valid in both lists;
	 * getNextStoryTitle relies on this order.
	 */
	private ArrayList<BaseListingDataEntity> arrangedDataArray;
	
	/**
	 * Setting Layout for Activity and creating Viewpager for AritcleDetail Section
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// A fresh start passes a null bundle, so one is created here to carry the
    	// "navigationDrawer" flag into the base class onCreate.
    	if (savedInstanceState == null) {
    		savedInstanceState = new Bundle();
    	}
    	savedInstanceState.putBoolean("navigationDrawer", true);
        super.onCreate(savedInstanceState);

	    setContentView(R.layout.detailarticle);
	    
	    appState = (AppData)getApplication();
	    
		this.getIntent().getStringExtra(this.getString(R.string.string_slideshow_articleDetail_videoDetail_postId));
		comingFromNotification = this.getIntent().getBooleanExtra("comingFromNotification", false);

		// Must run before the adapter is built at the pager setup, because the adapter's
		// constructor creates one fragment per entry of arrangedDataArray.
		setData();
		
		// Defaults to 0, the first page, when the caller sends no position.
		int selectedIndex = this.getIntent().getIntExtra("position", 0);
		
		articleDetailPager = (ViewPager)findViewById(R.id.articledetail_pager);
		
		articlePagerAdapter = new ArticleDetailPagerAdapter(getSupportFragmentManager());
		articleDetailPager.setAdapter(articlePagerAdapter);
		articleDetailPager.setCurrentItem(selectedIndex);
		mIndex = selectedIndex;

		AnalyticsTrack.analyticsSetPageView(this, getString(R.string.GA_ArticleDetailView), "");
		
		// On each selection the pages on either side reload their web views, mIndex follows the
		// new page, and a page view is logged again.
		articleDetailPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				reSetFragments(position);
				mIndex = position;
	    		AnalyticsTrack.analyticsSetPageView(DemoNewsConsumptionActivity.this, getString(R.string.GA_ArticleDetailView), "");
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		customizeSlidingMenu();
		
		mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.APP_INDEX_API).build();
    }
    
	@SuppressWarnings("unchecked")
	private void setData() {
		
		// Starts empty, so an early return below leaves the pager with no pages.
		arrangedDataArray = new ArrayList<BaseListingDataEntity>();
		
		intentData = getIntent().getData();
		
		String getValue[] = null;
		String data[]=null;
		if (this.intentData != null) {
			// Opened from an app-indexing link: the story id is the last "-" part of the last path segment
			isFromAppIndexing = true;
			// Example: a URI ending "/some-title-12345.html" gives the segment
			// "some-title-12345.html", then "some-title-12345", then storyID "12345"; a segment
			// with no "-" leaves storyID empty.
			data=intentData.toString().split("/");
			String i=data[data.length-1];
			if(i.contains(".html")){
				i=i.replace(".html", "");
			}
			if(i.contains("-")){
				getValue=i.split("-");
				storyID=getValue[getValue.length-1];
			}
		}
		
		// The story id goes inside an already URL-encoded inner address, and getVersionName
		// appends "&version=..." or nothing.
		String reqUrl = "http://feeds.example/global/getJsonData.php?app=YOUR_APP_ID&url=http%3A%2F%2Farticles.example%2Fipad2%2FnewAPI%2Farticle.php%3Fformat%3Djson%26postid%3D"+storyID+"&type=full&p=1" + getVersionName();
		// data is non-null only on the app-link path; when the second-to-last path segment is
		// "news-analysis" or "reviews", ignoring case, a different inner endpoint is used with the
		// same story id.
		if((data!=null) && ((data[data.length-2].equalsIgnoreCase("news-analysis")) || (data[data.length-2].equalsIgnoreCase("reviews")))) {
			reqUrl = "http://feeds.example/global/getJsonData.php?app=YOUR_APP_ID&&type=full&p=1&url=http%3A%2F%2Fgadgets.example%2Fapi%2Fnews-api%2Ftecharticle.php%3Fpost_id%3D"+storyID +getVersionName();
		}
	
		ArrayList<BaseListingDataEntity> _arrangedDataArray = null;

		try {
			// The entry source is chosen in order: intent extra, application detail list, then one
			// entry built from storyID and reqUrl, so a bare app link still yields one page.
			_arrangedDataArray = (ArrayList<BaseListingDataEntity>)getIntent().getSerializableExtra("data");
			
			if(_arrangedDataArray == null){
				_arrangedDataArray=(ArrayList) appState.getDetailList();
				if(_arrangedDataArray == null) {
					BaseListingDataEntity entity = new BaseListingDataEntity();
					entity.setId(storyID);
					entity.setRssUrl(reqUrl);
					entity.setStoryRssUrl(reqUrl);
					_arrangedDataArray = new ArrayList<BaseListingDataEntity>();
					_arrangedDataArray.add(entity);
				}
			}
		} catch (Exception e) {
			// An exception, such as a failed cast of the extra, leaves the list as it was before
			// the throw; if that is null, the return below leaves zero pages.
			e.printStackTrace();
		}
		
		if(_arrangedDataArray == null) return;
		
		for(int i=0;i<_arrangedDataArray.size(); i++){
			
			// instanceof is false for null, so null elements are skipped along with anything of
			// another type that the unchecked casts let through.
			if(!(_arrangedDataArray.get(i) instanceof BaseListingDataEntity))
				continue;
			
			BaseListingDataEntity baseData = _arrangedDataArray.get(i);
			arrangedDataArray.add(baseData);
			
		}
		
		// Only for notification launches with no menu in the application state; the database menu
		// is stored only when it has at least one entry.
		if(comingFromNotification ){
                if(appState != null && (appState.getMainMenuList() == null || appState.getMainMenuList().size() == 0)) {
                    FirstpostDatabaseManager dbManager = new FirstpostDatabaseManager(getApplicationContext());
                    ArrayList<MainMenuSectionEntity> menuArray = dbManager.fetchMainMenu();
                    if ((menuArray != null) && (menuArray.size() > 0)) {
                        appState.setMainMenuList(menuArray);
                    }
                }
            }
	}
	
	
	/**
	 * Returns "&version=" plus the package's version name, ready to append to a query string, or
	 * "" if the lookup throws, so URL building still succeeds.
	 */
	private String getVersionName()
	{
		String versionName = "";
		
		try{
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = "&version=" + pInfo.versionName;
		}catch (Exception e) {
			Log.e("url exception", "Getting exception in apending version name.");
			e.printStackTrace();
		}
		return versionName;
	}
    
	/*
	 * Adapter Used to Create Viewpager
	 */
    private class ArticleDetailPagerAdapter extends FragmentPagerAdapter {
    	   	
    	/**
    	 * Replaces alFragment and creates every fragment up front; getItem and getCount read this
    	 * list, so its indexes match arrangedDataArray.
    	 */
    	public ArticleDetailPagerAdapter(FragmentManager fm) {
            super(fm);
            
            alFragment = new ArrayList<Fragment>();
            
            for(BaseListingDataEntity itemsDataEntity : arrangedDataArray){      
            	
            	Fragment fragment = new DetailFragment(itemsDataEntity);
		 	 	alFragment.add(fragment);
            }
            
            
        }
        
        @Override
        public Fragment getItem(int pos) {
        	return alFragment.get(pos);
        }
        
        @Override
        public int getCount() {
            return alFragment.size();
        }
    }
    
    @Override
    public void onBackPressed() {
    	// The base handling runs first; finish is then called on every path, after the home screen
    	// is started when needed.
    	super.onBackPressed();
    	
    	// When opened from a notification or an app link, going back starts HomeScreen with
    	// NEW_TASK, CLEAR_TASK and CLEAR_TOP.
    	if(comingFromNotification || isFromAppIndexing) {
    		Intent intent = new Intent(this,HomeScreen.class);
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent);
    	}
    	finish();
    }
    
	@Override
	protected void onStart() {
	    super.onStart();

	        // An analytics session is opened here and closed in onStop, giving one session per
	        // visible period.
	        FlurryAgent.onStartSession(this, this.getResources().getString(R.string.flurry_key));
	}

	@Override
    protected void onStop() {
        super.onStop();

            FlurryAgent.onEndSession(this);
            
    }
    
    /*
     * Measures a tracking session when opened from a notification
     */
    @Override
    protected void onResume(){
    	super.onResume();
    	
    	if(comingFromNotification) {
    		try {
    			// init must come before getInstance so the tracker exists when the session is
    			// measured.
    			MobileAppTracker.init(getApplicationContext(), getString(R.string.advertiser_ID), getString(R.string.conversion_key));
    			MobileAppTracker.getInstance().measureSession();
    		} catch(Exception e) {
    			e.printStackTrace();
    		}
    	}
    }
    
    /*
     * Gets executed on pause of activity
     */
    @Override
    protected void onPause()
    {
    	super.onPause();
    	
		// Reloads the web view of the page at mIndex; an out-of-range index (for example with no
		// pages) or a failed cast is caught and printed.
		try {
			((DetailFragment)alFragment.get(mIndex)).reloadWebView();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /*
     * Calls next detail page
     */
    public void callNextDetailPage() {
    	
    	if(articleDetailPager != null) {
    		
    		if((articlePagerAdapter != null) ) {
    			
    			// Moves forward only if a next page exists. Example: count 3, current 2 gives 3 <
    			// 3, which is false, so nothing happens on the last page.
    			if(articleDetailPager.getCurrentItem() + 1 < articlePagerAdapter.getCount()) {
    				articleDetailPager.setCurrentItem(articleDetailPager.getCurrentItem() + 1);
    			}
    		}
    	}
    }
    
    public String getNextStoryTitle(BaseListingDataEntity story) {
    	
    	// indexOf gives -1 for an unknown story, so index 0 and the first title are used. For the
    	// last entry the index equals size(), and "" is returned.
    	int index = arrangedDataArray.indexOf(story) + 1;
    	
    	if(index < arrangedDataArray.size())
    		return arrangedDataArray.get(index).getPostTitle();
    	
    	return "";
    }
    
    public void reSetFragments(int pos)
	{
    	try
    	{
    		// The bounds checks keep the first and last pages from reaching outside the list.
    		// Example: pos 0 reloads only page 1.
    		if((pos-1) >= 0){
	    		((DetailFragment)alFragment.get(pos-1)).reloadWebView();
	    	}
	    	if((pos+1) < alFragment.size())
	    	{
	    		((DetailFragment)alFragment.get(pos+1)).reloadWebView();
	
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
