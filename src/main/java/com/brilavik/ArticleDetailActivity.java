/*
 * Shows a swipeable pager of article pages, one fragment per listing entity. Before the pager is
 * built, setData fills arrangedDataArray from the launching intent, the application-wide detail
 * list, or a single placeholder entity built from an app-indexing link. The adapter creates every
 * fragment up front from that list, so setData must run before the adapter is constructed. Page
 * changes, pause and the "next story" helpers all index into the same fragment list through
 * mIndex. On first focus, a one-time fake-drag animation hints that the pages can be swiped.
 */
package com.brilavik;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.MainMenuSectionEntity;
import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.Utils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.mobileapptracker.MobileAppTracker;
import com.parse.parser.Parse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Extends BaseActivity and keeps the shared pager state for the article screens.
 */
public class ArticleDetailActivity extends BaseActivity {

    ArrayList<MainMenuSectionEntity> mainMenuData = null;
    ArrayList<Fragment> alFragment = null;

    /**
     * Shared set that the swipe-hint animator is played through.
     */
    AnimatorSet set = new AnimatorSet();
    private AppData appState;
    private ArticleDetailPagerAdapter articlePagerAdapter;
    private ViewPager articleDetailPager = null;
    private GoogleApiClient mClient;
    static final Uri EMPTY_WEB_URL = Uri.parse("");
    private Uri intentData, appUri = null;
    private boolean isFromAppIndexing;
    private String storyID = "";
    /**
     * Entities shown by the pager, in page order; the adapter and getNextStoryTitle both read it.
     */
    private ArrayList<BaseListingDataEntity> arrangedDataArray;
    /**
     * Read from the launching intent before setData, because setData uses it to send notification
     * analytics.
     */
    private boolean comingFromNotification;

    public void onCreate(Bundle savedInstanceState) {

        if (null == savedInstanceState) {
            savedInstanceState = new Bundle();
        }
        // The flag goes into the bundle before super.onCreate so the superclass sees it; a null
        // bundle is replaced first so the put cannot fail.
        savedInstanceState.putBoolean("navigationDrawer", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailarticle);
        appState = (AppData) this.getApplication();
        AnalyticsTrack.analyticsSetPageView(this, getString(R.string.GA_ArticleDetailView), "");
        Intent mIntent = getIntent();
        if (null != mIntent) {
            comingFromNotification = mIntent.getBooleanExtra("comingFromNotification", false);
        }
        // Must precede adapter creation, which iterates arrangedDataArray.
        setData();
        if (null != mIntent && mIntent.hasExtra("position")) {
            Bundle bundle = getIntent().getExtras();
            mPos = bundle.getInt("position", 0);
        }
        // mIndex tracks the visible page and starts at the requested position; onPageSelected
        // updates it later.
        mIndex = mPos;
        if (null != arrangedDataArray) {
            BaseListingDataEntity baseHomeDataEntity = arrangedDataArray.get(mIndex);
            if (null != baseHomeDataEntity) {
                Utils.getInstance().callArjunApi("news_consumption", baseHomeDataEntity.getCategory(),
                        "News", baseHomeDataEntity.getId(), this);
            }
        }

        articleDetailPager = (ViewPager) this.findViewById(R.id.articledetail_pager);
        articlePagerAdapter = new ArticleDetailPagerAdapter(getSupportFragmentManager());
        articleDetailPager.setAdapter(articlePagerAdapter);

        // Opens directly on the requested article instead of page 0.
        articleDetailPager.setCurrentItem(mPos);
        articleDetailPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Neighbouring pages are reset before mIndex is moved to the new page.
                reSetFragments(position);
                mIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.APP_INDEX_API).build();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The one-second delay lets the pager finish layout before it is fake-dragged.
        if (hasFocus) {
            // On the very first open, nudge the pager to hint that articles can be swiped
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (articleDetailPager.getCurrentItem() >= 0) {
                        SharedPreferences countPref = getSharedPreferences("launchPref", 0);
                        int count = countPref.getInt("appOpen", 0);
                        // The "appOpen" counter in "launchPref" is 0 only until the first hint
                        // runs; incrementing it stops the hint on later launches while the
                        // preferences persist.
                        if (count == 0) {
                            animateViewPager(articleDetailPager, 20, 300);
                            SharedPreferences.Editor editor = countPref.edit();
                            editor.putInt("appOpen", ++count);
                            editor.commit();
                        }
                    }
                }
            }, 1000);
        }
    }

    /**
     * 1 on the first pass and -1 on the repeat, so the second pass undoes the first.
     */
    private int animFactor;

    /**
     * Last animated value seen, so each update drags only by the change since the previous frame.
     */
    private int lastAnimValue;

    private ValueAnimator animator = new ValueAnimator();

    /**
     * Drags the pager about `pixels` toward the next page and back with a bounce. With pixels 20,
     * the first pass applies deltas summing to -20 times factor 1. The repeat resets lastAnimValue
     * and applies -20 times -1, which is +20, so the net offset is zero.
     */
    private void animateViewPager(final ViewPager pager, final int pixels, int duration) {
        // A hint already in progress is not restarted, so overlapping fake drags cannot start.
        if (animator.isRunning()) {
            return;
        }
        // The shared animator is reused, so old listeners are cleared to keep updates from being
        // applied twice.
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
        animator.setIntValues(0, -pixels);
        animator.setDuration(duration);
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new BounceInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer current = (Integer) animation.getAnimatedValue();
                int value = (current - lastAnimValue) * animFactor;
                lastAnimValue = current;
                if (pager != null) {
                    // A fake drag must be begun before fakeDragBy can move the pager.
                    if (!pager.isFakeDragging()) pager.beginFakeDrag();
                    pager.fakeDragBy(value);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animFactor = 1;
                lastAnimValue = 0;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (pager != null) {
                    // Ending the fake drag lets the pager settle back on a real page.
                    pager.endFakeDrag();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Flips the direction for the return pass and restarts delta tracking from 0.
                animFactor = -1;
                lastAnimValue = 0;
            }
        });
        set.play(animator);
        set.start();
    }

    protected int mIndex;
    private int mPos = 0;

    /**
     * Fills arrangedDataArray. A deep-link URI sets isFromAppIndexing and storyID. The list comes
     * from the intent's "data" extra, else the application's detail list, else one placeholder
     * entity pointing at the built URL.
     */
    private void setData() {
        arrangedDataArray = new ArrayList<>();
        //checking if coming from AppIndexing API to show post content
        intentData = getIntent().getData();
        String postArr[] = null;
        ArrayList detailArray = null;
        if (null != intentData) {
            isFromAppIndexing = true;
            postArr = intentData.toString().split("/");
            // The last path segment holds the story id. For example, "some-title-12345.html"
            // becomes "some-title-12345" and then storyID "12345". Without a '-', storyID stays
            // empty.
            String lastSegment = postArr[postArr.length - 1];
            if (lastSegment.contains(".html")) {
                lastSegment = lastSegment.replace(".html", "");
            }
            if (lastSegment.contains("-")) {
                String[] idArray = lastSegment.split("-");
                storyID = idArray[idArray.length - 1];
            }
        }

        String url = "http://cloudapi.example/global/getJsonData.php?app=FIRST_POST" +
                "&url=http%3A%2F%2Fapi.news.example%2Fipad2%2FnewAPI%2Farticle.php%3Fformat%3Djson%26postid%3D"
                + storyID + "&type=full&p=1" + getVersionName();

        // When the second-to-last segment is "news-analysis" or "reviews", the URL uses a
        // different article API and parameter order.
        if (postArr != null &&
                (postArr[postArr.length - 2].equalsIgnoreCase("news-analysis") || postArr[postArr.length - 2].equalsIgnoreCase("reviews"))) {
            url = "http://cloudapi.example/global/getJsonData.php?app=FIRST_POST" +
                    "&&type=full&p=1" +
                    "&url=http%3A%2F%2Ftech.news.example%2Fapi%2Fnews-api%2Ftecharticle.php%3Fpost_id%3D"
                    + storyID + getVersionName();
        }

        try {
            detailArray = (ArrayList) (getIntent().getSerializableExtra("data"));

            if (detailArray == null) {
                detailArray = appState.getDetailList();

                if (detailArray == null) {
                    BaseListingDataEntity dummyData = new BaseListingDataEntity();
                    dummyData.setId(storyID);
                    dummyData.setRssUrl(url);
                    dummyData.setStoryRssUrl(url);
                    detailArray = new ArrayList();
                    detailArray.add(dummyData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no data the list stays empty but not null, so the adapter builds zero pages.
        if (null == detailArray) return;
        for (int i = 0; i < detailArray.size(); i++) {
            // Elements of any other type are skipped, so the page count can be smaller than the
            // source list.
            if (detailArray.get(i) instanceof BaseListingDataEntity) {
                BaseListingDataEntity baseHomeDataEntity = (BaseListingDataEntity) detailArray.get(i);
                arrangedDataArray.add(baseHomeDataEntity);
                if (comingFromNotification) {
                    AnalyticsTrack.setGAEvents(this, getResources().getString(R.string.notification_GAEvent_Category), getResources()
                            .getString(R.string.GA_Action_Notifications), "Article_ID =" + baseHomeDataEntity.getId() + " RssUrl = " + baseHomeDataEntity.getStoryRssUrl());
                }
            }
        }
        // A notification launch can arrive before the main menu is loaded, so home data is fetched
        // off the main thread; errors are only logged.
        if (comingFromNotification && null != appState && (null == appState.getMainMenuList() || appState.getMainMenuList().size() == 0)) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        Parse.getInstance().getBaseHomeData(getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Each page's fragment is created once in the constructor and reused by getItem. The map holds
     * only pages the pager currently has instantiated.
     */
    private class ArticleDetailPagerAdapter extends FragmentPagerAdapter {
        private HashMap<Integer, ArticleConsumptionFragment> mPageReferenceMap = new HashMap<Integer, ArticleConsumptionFragment>();
        public ArticleDetailPagerAdapter(FragmentManager fm) {
            super(fm);
            alFragment = new ArrayList<Fragment>();

            Iterator<BaseListingDataEntity> it = arrangedDataArray.iterator();

            while (it.hasNext()) {
                // Every fragment receives the same starting position and index, not its own page
                // number.
                ArticleConsumptionFragment fragment = new ArticleConsumptionFragment(it.next(), mPos, mIndex);
                alFragment.add(fragment);
            }
        }


        @Override
        public Fragment getItem(int i) {
            mPageReferenceMap.put(i, (ArticleConsumptionFragment) alFragment.get(i));
            return alFragment.get(i);
        }

        @Override
        public int getCount() {
            return alFragment.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            mPageReferenceMap.remove(position);
        }

        /**
         * Returns null for a page that has not been requested yet or was already destroyed.
         */
        public Fragment getFragment(int key) {
            return mPageReferenceMap.get(key);
        }
    }

    /**
     * Returns a "&version=<name>" query fragment to append to URLs, or an empty string if the
     * package info lookup throws.
     */
    private String getVersionName() {
        String versionName = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = "&version=" + pInfo.versionName;
        } catch (Exception e) {
            Log.e("url exception", "Getting exception in apending version name.");
            e.printStackTrace();
        }
        return versionName;
    }

    public void onBackPressed() {
        super.onBackPressed();

        // Launches that did not come from inside the app return to a fresh home screen. The
        // clear-task flags drop this detail screen's task before home starts.
        if (comingFromNotification || isFromAppIndexing) {
            Intent i = new Intent(ArticleDetailActivity.this, HomeActivity.class);
            i.putExtra("comingFromNotification", true);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        this.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts a Flurry session that onStop closes, so the two calls stay paired with the
        // visible lifetime.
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
        if (comingFromNotification) {
            try {
                // Tracker session is measured only for notification launches; failures are only
                // logged.
                MobileAppTracker.init(getApplicationContext(), getString(R.string.advertiser_ID), getString(R.string.conversion_key));
                MobileAppTracker.getInstance().measureSession();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTrack.pauseComscore();
        // Reloads the visible page's web view; an out-of-range index on an empty list is caught
        // and logged.
        try {
            ((ArticleConsumptionFragment) alFragment.get(mIndex)).reloadWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances one page, and does nothing on the last page or before the pager exists.
     */
    public void callNextDetailPage() {
        if (null != articleDetailPager && null != articlePagerAdapter) {
            int articleDetailPagerIndex = articleDetailPager.getCurrentItem();
            articleDetailPagerIndex += 1;
            if (articleDetailPagerIndex < articlePagerAdapter.getCount()) {
                articleDetailPager.setCurrentItem(articleDetailPagerIndex);
            }
        }
    }

    /**
     * Uses equals-based indexOf. For an entity at index 2 it returns the title at index 3, and for
     * the last entity it returns "". An entity not in the list gives -1, which becomes 0, so the
     * first title is returned.
     */
    public String getNextStoryTitle(BaseListingDataEntity baseHomeDataEntity) {
        int index;
        index = arrangedDataArray.indexOf(baseHomeDataEntity);
        int nextIndex = ++index;
        if (nextIndex < arrangedDataArray.size()) {
            BaseListingDataEntity nextBaseHomeDataEntity = arrangedDataArray.get(nextIndex);
            return nextBaseHomeDataEntity.getPostTitle();
        }
        return "";
    }

    /**
     * Reloads only the neighbours of pos, not pos itself. For pos 0, only page 1 is reloaded, and
     * for the last page, only the one before it.
     */
    public void reSetFragments(int pos) {
        final int previous = pos - 1;
        int next = pos + 1;
        try {
            if (previous >= 0) {
                ((ArticleConsumptionFragment) alFragment.get(previous)).reloadWebView();
            }
            if (next < alFragment.size()) {
                ((ArticleConsumptionFragment) alFragment.get(next)).reloadWebView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
