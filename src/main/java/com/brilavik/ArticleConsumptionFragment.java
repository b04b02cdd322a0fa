/*
 * Displays one news article: a background thread loads its detail, first from the local database
 * and then from the network, and a Handler hands the result to the UI thread. setValues then fills
 * the native header views and merges the article into an HTML template from the assets, which a
 * WebView shows. The fragment also builds the related-story and category lists, the ad slots,
 * sharing, favourites, app invites and a stepped text zoom that persists in the "appdata"
 * SharedPreferences. The threads and callbacks share the articleDetail, handler and htmlTemplet
 * fields. Snackbar messages raised before the fragment is visible wait in snackbarList until
 * setUserVisibleHint or onActivityCreated shows them.
 */
package com.brilavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.AdData;
import com.brilavik.entity.AllAdData;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.NewsDetailEntity;
import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.Utils;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.parse.parser.Parse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Also acts as the click listener for the header image buttons; onClick tells them apart by
 * comparing the clicked view with each field.
 */
public class ArticleConsumptionFragment extends Fragment implements View.OnClickListener {
    private Activity activity;
    Button btnfacebookcomment;

    /**
     * Fourteen-digit local timestamp pattern that getCurrentTimeStamp produces and ConvertTimeTo24
     * parses.
     */
    private static final String RECEIVED_DATE_FORMAT = "yyyyMMddHHmmss";
    private static final String HOURS_MINUTE_24_HOURS_FORMAT = "HH:mm";

    private ListView lstWidget;

    private final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

    /**
     * WebView text zoom is a percentage. 110 is the baseline, and each zoom toggle moves it by one
     * TEXTSIZE step, so 110 becomes 122 and back.
     */
    private final int FIXTEXTSIZE = 110;
    private final int TEXTSIZE = 12;
    private FloatingActionButton floatingActionButton;
    private TextView error_message;
    private ArrayList<BaseListingDataEntity> articleList;
    private TextView article_consump_post_title;
    private TextView article_consump_author;
    private TextView article_consump_date;
    private TextView article_consump_post_caption;
    private ImageView article_consump_post_image;
    private TextView loadMore;
    private WebView webView;
    private LinearLayout relatedStoryParent;
    private LinearLayout relatedStoryChild;
    private ImageView back;
    private ImageView favourite, news_detail_share;
    private ImageView comment;
    NestedScrollView article_consump_scrollView;
    private LinearLayout article_category_wrapper;
    private TextView article_category_name;
    private LinearLayout article_category_item_parent;
    private RelativeLayout article_consum_internet_alert;
    private View webview_loader;
    ProgressBar loading_bar;
    private RelativeLayout consump_root_layout;
    LinearLayout bottom_layout;
    /**
     * Holds the zoom state under four keys: "fontsize" (current zoom percent), "IS_ZOOM_OUT" (the
     * zoomed-in flag), "MSTATUS" and "increased" (the menu item's state).
     */
    private SharedPreferences shared;

    private RelativeLayout loadMoreLayout;
    private ImageView zoomImage, appInvite;
    private boolean zoomOut;
    private SharedPreferences.Editor edit;
    private TextView liveBlogRefresh;
    private Timer liveBlogTimer;
    boolean loadMoreRunningFlag = false;
    public Context context;
    Snackbar snackbar;
    /**
     * Messages waiting to be shown as snackbars until the fragment is both visible and has its
     * activity created; both drain loops empty it front to back.
     */
    ArrayList<String> snackbarList = new ArrayList(10);
    private String articleCategory = "";
    /**
     * Set to 1 by the refresh menu item; the load handler shows a "refreshed" toast only when it
     * is 1.
     */
    int onRefresh = 0;
    /**
     * Gates immediate snackbars: before onActivityCreated, messages are queued instead of shown.
     */
    private boolean activityCreated;
    private TextView liveBlogDate;
    /**
     * Written by the loader thread and read on the UI thread once the load handler runs, so UI
     * code must tolerate null until the first load finishes.
     */
    private NewsDetailEntity articleDetail = null;
    private NewsDetailEntity articleFromUrl;
    /**
     * The last fully merged HTML page; reloadWebView reloads it without fetching again.
     */
    private String htmlTemplet;
    private String rssurl = null;
    private String mainType;
    private String main_epoch;
    private BaseListingDataEntity baseListingDataEntity = null;
    private String storyId;
    /**
     * Filled in by the loader thread and read by setValues to choose the star icon.
     */
    private Boolean isFavorite = false;
    /**
     * Shown as a toast after a newsletter subscription; the subscribe call's return value
     * overwrites it.
     */
    private String message = "Thanks for Newsletter subscription.";
    private ArrayList<BaseListingDataEntity> categoryArticleList = null;
    View temp_view;

    private String tinyUrl = null;
    private int loadedPostCount = 8;
    private int minimumPostCount = 8;

    /**
     * Reassigned by fetchData, getShortenURL and the subscription flow; each background thread
     * posts to whichever handler belongs to its own request.
     */
    private Handler handler;
    private boolean isCallingOnResume = false;
    private FirstpostDatabaseManager obj;

    public ArticleConsumptionFragment() {
    }

    /**
     * Copies the story's id, RSS URL, dimension, epoch and category into fields so fetchData can
     * run without the entity. mPos is this page's index, and mScrollPos is the index the host
     * scrolled to.
     */
    public ArticleConsumptionFragment(BaseListingDataEntity obj, int pos, int mScrollPos) {
        this.baseListingDataEntity = obj;
        storyId = obj.getId();
        rssurl = obj.getStoryRssUrl();
        mainType = obj.getDimension();
        main_epoch = obj.getMainEpoch();
        articleCategory = obj.getCategory();
        mPos = pos;
        this.mPosition = mScrollPos;
        // Kept in the arguments, so a fragment the system rebuilds after a rotation has its story.
        Bundle arguments = new Bundle();
        arguments.putSerializable("data", obj);
        arguments.putInt("pos", pos);
        arguments.putInt("scrollPos", mScrollPos);
        setArguments(arguments);
    }

    /**
     * The host activity, used to put the article's category in the toolbar.
     */
    SetTitleListner callListner;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The host must implement SetTitleListner; any other activity makes this cast throw
        // ClassCastException.
        callListner = (SetTitleListner) activity;
    }

    private int mPos = 0;
    private int mPosition = 0;
    private boolean mStatus = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With the no-argument constructor, the fields are still empty, so they are rebuilt from
        // the arguments Bundle that the other constructor wrote.
        if (baseListingDataEntity == null && getArguments() != null) {
            baseListingDataEntity = (BaseListingDataEntity) getArguments().getSerializable("data");
            storyId = baseListingDataEntity.getId();
            rssurl = baseListingDataEntity.getStoryRssUrl();
            mainType = baseListingDataEntity.getDimension();
            main_epoch = baseListingDataEntity.getMainEpoch();
            articleCategory = baseListingDataEntity.getCategory();
            mPos = getArguments().getInt("pos");
            mPosition = getArguments().getInt("scrollPos");
        }
        final View rootView = inflater.inflate(R.layout.article_consumption, container, false);
        setHasOptionsMenu(true);

        // Mode 0 is private mode. The prefs and editor must exist before initializeViews, which
        // reads "fontsize" and the zoom flags.
        shared = activity.getSharedPreferences("appdata", 0);
        edit = shared.edit();
        initializeViews(rootView);

        FragmentActivity activity = getActivity();
        this.activity = activity;
        // Marks the page the host first scrolled to; for example, mPos 3 and mPosition 3 set
        // mStatus.
        if (mPos == mPosition && !mStatus && baseListingDataEntity != null) {
            mStatus = true;
        }

        // Starts loading only after initializeViews, because fetchData immediately toggles the
        // loading bar and scroll view.
        fetchData(storyId, rssurl, activity);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.article_menu, menu);

        // Recreated each time the menu is built, and again when the favourite star is tapped.
        obj = new FirstpostDatabaseManager(activity);
        if (activity != null && isAdded()) {
            // "increased" defaults to true here, so a fresh install offers "increase size" first.
            if (shared.getBoolean("increased", true))
                menu.findItem(R.id.menu_action_increase_size).setTitle(getResources()
                        .getString(R.string.action_increase_size));
            else
                menu.findItem(R.id.menu_action_increase_size).setTitle(getResources()
                        .getString(R.string.action_decrease_size));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_increase_size:
                // Swaps the item title and stores the opposite "increased" value, so
                // onCreateOptionsMenu shows the same label after the menu is rebuilt.
                if (item.getTitle()
                        .equals(getResources().getString(R.string.action_increase_size))) {
                    item.setTitle(getResources().getString(R.string.action_decrease_size));
                    edit.putBoolean("increased", false).commit();
                } else if (item.getTitle()
                        .equals(getResources().getString(R.string.action_decrease_size))) {
                    item.setTitle(getResources().getString(R.string.action_increase_size));
                    edit.putBoolean("increased", true).commit();
                }
                // Resets the height to wrap_content so the fixed pixel height that resize set
                // earlier does not clip text at the new zoom.
                webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // MSTATUS 0 marks the zoom as changed from the menu here, so onResume does not
                // apply the settings-screen adjustment on top of it.
                edit.putInt("MSTATUS", 0).commit();
                setTextSize();
                return true;

            case R.id.menu_action_settings:
                getActivity().startActivity(new Intent(getActivity(), MoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                return true;

            case R.id.menu_action_share:
                if (this.articleDetail != null && this.articleDetail.getPost_name() != null) {
                    Utils.getInstance().composeAndShareArticle(activity, articleDetail.getPost_title(), this.articleDetail.getPost_name());
                }
                return true;

            case R.id.menu_action_rate_app:
                if (Utils.getInstance().isOnline(getActivity()))
                    Utils.getInstance().rateThisApp(getActivity());
                else
                    Utils.getInstance().createTost(getActivity(),
                            getResources().getString(R.string.alert_need_internet_connection));
                return true;

            case R.id.menu_action_refresh:
                // Reloads the same story through the database-then-network path.
                fetchData(storyId, rssurl, activity);
                // Set after the load starts, but the load handler reads it only when the thread
                // finishes, so the refresh toast still appears.
                onRefresh = 1;
                return true;
            case R.id.menu_action_search:
                startActivity(new Intent(getActivity(), SearchActivity.class)
                        .putExtra("search", ""));
                return true;
            case R.id.menu_action_terms:
                getActivity().startActivity(new Intent(getActivity(), AboutFirstPostActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From here on, setValues and setVisibilityOfContent may show snackbars directly instead
        // of queuing them.
        activityCreated = true;
        if (getUserVisibleHint()) {
            if (baseListingDataEntity != null) {
                if (baseListingDataEntity.getCategory() != null && baseListingDataEntity.getPostTitle() != null) {
                    // Records a page view whose path is "/category/title/id", for example
                    // "/Sports/Final score/42". It is skipped when either the category or the
                    // title is null.
                    AnalyticsTrack.analyticsSetPageView(getActivity(), getString(R.string.GA_ArticleDetailView), "/" + baseListingDataEntity.getCategory() + "/" + baseListingDataEntity.getPostTitle() + "/" + baseListingDataEntity.getId());
                }
            } else {
                AnalyticsTrack.analyticsSetPageView(getActivity(), getString(R.string.GA_ArticleDetailView), "");
            }
            // remove(i--) keeps the index at 0, so messages are shown oldest first. Each
            // showSnackBar dismisses the previous bar, so only the last message stays on screen.
            for (int i = 0; i < snackbarList.size(); i++) {
                showSnackBar(true, snackbarList.get(i));
                snackbarList.remove(i--);
            }
        }

    }

    private void initializeViews(View rootView) {

        floatingActionButton = (FloatingActionButton) rootView.findViewById(R.id.consump_fab);
        loading_bar = (ProgressBar) rootView.findViewById(R.id.loading_bar);
        article_consump_scrollView = (NestedScrollView) rootView.findViewById(R.id.article_consump_scrollView);
        article_consump_post_title = (TextView) rootView.findViewById(R.id.article_consump_post_title);
        article_consump_post_image = (ImageView) rootView.findViewById(R.id.article_consump_post_image);
        article_consump_author = (TextView) rootView.findViewById(R.id.article_consump_author);
        article_consump_date = (TextView) rootView.findViewById(R.id.article_consump_date);
        article_category_name = (TextView) rootView.findViewById(R.id.article_category_name);
        relatedStoryParent = (LinearLayout) rootView.findViewById(R.id.article_consump_relatedStory);
        relatedStoryChild = (LinearLayout) rootView.findViewById(R.id.article_consump_inner_layout);
        article_category_wrapper = (LinearLayout) rootView.findViewById(R.id.article_category_wrapper);
        article_category_item_parent = (LinearLayout) rootView.findViewById(R.id.article_category_item);
        consump_root_layout = (RelativeLayout) rootView.findViewById(R.id.consump_root_layout);
        RelativeLayout consump_first_ad = (RelativeLayout) rootView.findViewById(R.id.consump_first_ad);
        RelativeLayout consump_second_ad = (RelativeLayout) rootView.findViewById(R.id.consump_second_ad);
        RelativeLayout consump_topad = (RelativeLayout) rootView.findViewById(R.id.consump_top_ad);

        // JavaScript must be enabled for the template's scripts and for the resize callback. The
        // cache mode uses cached resources even when they are stale, and goes to the network only
        // on a cache miss.
        webView = (WebView) rootView.findViewById(R.id.article_consump_webView);
        webView.getSettings()
                .setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Text zoom is a percentage. FIXTEXTSIZE is used when no size has been stored.
        webView.getSettings().setTextZoom(shared.getInt("fontsize", FIXTEXTSIZE));
        // Intercepts the template's special link schemes (related stories, newsletter, next
        // article) and opens other links in the in-app browser.
        webView.setWebViewClient(new DetailWebClient());
        webView.setFocusable(false);
        webview_loader = rootView.findViewById(R.id.loader);
        temp_view = rootView.findViewById(R.id.temp_view);
        // Runs after the stored "fontsize" is applied, because it compares the current zoom with
        // the baseline.
        initializeWebviewTextSize();
        error_message = (TextView) rootView.findViewById(R.id.error_message);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleDetail != null && articleDetail.getPost_name() != null) {
                    Utils.getInstance().composeAndShareArticle(activity, articleDetail.getPost_title(), articleDetail.getPost_name());
                }
            }
        });

        // Hides the share button while the scroll offset decreases and shows it again as soon as
        // the user scrolls down or holds still.
        article_consump_scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (oldScrollY > scrollY)
                    floatingActionButton.hide();
                else floatingActionButton.show();
            }
        });
        back = (ImageView) rootView.findViewById(R.id.imageView1);
        favourite = (ImageView) rootView.findViewById(R.id.imageView6);
        news_detail_share = (ImageView) rootView.findViewById(R.id.news_detail_share);
        zoomImage = (ImageView) rootView.findViewById(R.id.zoomImage);
        appInvite = (ImageView) rootView.findViewById(R.id.appInvite);
        back.setOnClickListener(this);
        favourite.setOnClickListener(this);
        news_detail_share.setOnClickListener(this);
        zoomImage.setOnClickListener(this);
        appInvite.setOnClickListener(this);
        btnfacebookcomment=(Button)rootView.findViewById(R.id.btnfacebook);
        btnfacebookcomment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the article's link as "web_data" to the comment screen; articleDetail
                // must have loaded before this button is tapped.
                Intent moveToComment=new Intent(getContext(),FacebookComment.class);
                moveToComment.putExtra("web_data",articleDetail.getPost_name());
                startActivity(moveToComment);
            }
        });
        shared.getString("dfp_banner", "");
        // Each active "article_ad" entry is placed by its position code: "1" goes to the top slot,
        // "2" to the first in-article slot, and any other code to the second slot. Several entries
        // with one code share that slot.
        HashMap<String, ArrayList<AdData>> dataMap = AllAdData.getInstance().getAllAds();
        RelativeLayout temp_ad = null;
        if (dataMap.containsKey("article_ad")) {
            ArrayList<AdData> arrayList = dataMap.get("article_ad");
            for (int j = 0; j < arrayList.size(); j++) {
                AdData mObj = arrayList.get(j);
                // Status "1" means the ad is active; entries with any other status are skipped.
                if (mObj.getStatus().equalsIgnoreCase("1")) {
                    if (mObj.getPosition().equalsIgnoreCase("1"))
                        temp_ad = consump_topad;
                    else
                    if (mObj.getPosition().equalsIgnoreCase("2"))
                        temp_ad = consump_first_ad;

                    else temp_ad = consump_second_ad;
                    // "banner_ad" requests a standard banner and "banner_rect" a medium rectangle;
                    // any other type is treated as a native ad.
                    if (mObj.getAd_type().equalsIgnoreCase("banner_ad")) {

                        AllAdData.getInstance().setDfp(getActivity(), temp_ad, AdSize.BANNER, mObj.getAdcode());

                    } else if (mObj.getAd_type().equalsIgnoreCase("banner_rect")) {
                        AllAdData.getInstance().setDfp(getActivity(), temp_ad, AdSize.MEDIUM_RECTANGLE, mObj.getAdcode());
                    } else {
                        // The native template is inflated into the slot first, so setNativeAd has
                        // views to fill.
                        temp_ad.addView(activity.getLayoutInflater()
                                .inflate(R.layout.nativead_content_ad, null));

                        AllAdData.getInstance().setNativeAd(mObj, temp_ad, activity);
                    }
                }
            }
        }


    }

    /**
     * Builds the share text from the title, the link in post_name and a download line with the
     * app_web_url string. It does nothing when the entity is null, and a failing share shows a
     * toast instead of crashing.
     */
    void articleShare(ShareType type, NewsDetailEntity entity) {
        if (entity != null) {
            String message = entity.getPost_title() + ". Follow the link to know more " + entity.getPost_name() +
                    "\n\nDownload the Newsdesk app for more updates from the Play Store at: " + getActivity().getResources()
                    .getString(R.string.app_web_url);
            try {
                ArticleShare obj = new ArticleShare(getActivity());
                obj.shareUrl(type, entity.getPost_name(), entity.getPost_title(), message,
                        getActivity());
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Unable to complete request.", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    public void initializeWebviewTextSize() {
        // Initialisation before loading of webview as per last sharedpreferences value.
        try {
            boolean isZoomOut = shared.getBoolean("IS_ZOOM_OUT", false);
            // The stored zoom is raised by one 12-point step only when the zoomed-in flag is set,
            // MSTATUS is 0 and the stored size is still the baseline.
            if (isZoomOut && shared.getInt("MSTATUS", 0) == 0
                    && webView.getSettings().getTextZoom() == FIXTEXTSIZE) {
                // For example, a stored "fontsize" of 110 with the flag set becomes 122. A stored
                // 122 is left alone, so the step is not added twice on top of the saved size.
                webView.getSettings()
                        .setTextZoom(webView.getSettings()
                                .getTextZoom() + TEXTSIZE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from onResume when MSTATUS is 1. It brings the WebView zoom in line with the
     * "increased" value from the menu, saves the new "fontsize" and IS_ZOOM_OUT, and rebuilds the
     * options menu so its label matches.
     */
    public void webviewTextSizeFromSetting() {
        // Re-initialisation of webview after creation of webview as per change in sharedpreferences value from setting.
        try {
            WebSettings ws = webView.getSettings();
            boolean isZoomOut = shared.getBoolean("IS_ZOOM_OUT", false);
            zoomOut = isZoomOut;

            // Zoomed-in path: with the zoom above 110 and "increased" true, it drops one step, for
            // example from 122 to 110, and clears the flag.
            if (isZoomOut && shared.getInt("MSTATUS", 0) == 1) {
                float currentSize = webView.getSettings()
                        .getTextZoom();
                if (webView.getSettings()
                        .getTextZoom() > FIXTEXTSIZE && shared.getBoolean("increased", false)) {
                    ws.setTextZoom((int) currentSize - TEXTSIZE);
                    float newSize = webView.getSettings()
                            .getTextZoom();
                    edit.putInt("fontsize", (int) newSize)
                            .commit();
                    zoomOut = false;
                }
            } else if (webView.getSettings()
                            .getTextZoom() == FIXTEXTSIZE && !shared.getBoolean("increased",
                    false)) {
                // Reached when the flag is clear: at exactly 110 with "increased" false, it adds
                // one step to 122 and sets the flag.
                float currentSize = ws.getTextZoom();
                ws.setTextZoom((int) currentSize + TEXTSIZE);
                float newSize = webView.getSettings()
                        .getTextZoom();
                edit.putInt("fontsize", (int) newSize)
                        .commit();
                zoomOut = true;
            }
            // Persists the outcome even when neither branch changed the zoom; in that case zoomOut
            // still holds the value read from prefs.
            edit.putBoolean("IS_ZOOM_OUT", zoomOut).commit();
            // Forces onCreateOptionsMenu to run again, so the size item's label follows
            // "increased".
            getActivity().invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shortens the article link on a background thread, then shares the title and short link from
     * the UI thread.
     */
    private void getShortenURL(final String webURL) {
        // Created on the calling UI thread, so handleMessage and the share intent run there. If
        // shortening failed, tinyUrl is empty and the text is the title followed by two spaces.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {


                Utils.getInstance()
                        .shareViaIntent(activity, articleDetail.getPost_title(), articleDetail
                                .getPost_title() + "  " + tinyUrl);

            }
        };

        Thread t = new Thread() {
            public void run() {
                InputStream in = null;
                HttpClient client = null;
                HttpEntity entity;
                try {
                    client = new DefaultHttpClient();
                    Log.i("Api Hit ->", "->" + webURL);
                    // The long URL is URL-encoded into the query string of the shortening
                    // service's GET request.
                    HttpGet request = new HttpGet(String.format("http://tinyurl.com/api-create" +
                            ".php?url=%s", URLEncoder.encode(webURL)));
                    HttpResponse response = client.execute(request);

                    entity = response.getEntity();
                    in = entity.getContent();
                    StatusLine status = response.getStatusLine();
                    int statusCode = status.getStatusCode();
                    // On status 200 the first line of the body is the short link; any other status
                    // or any exception leaves tinyUrl empty.
                    if (statusCode == 200) {
                        InputStreamReader isReader = new InputStreamReader(in, "utf-8");
                        BufferedReader bufReader = new BufferedReader(isReader);
                        tinyUrl = bufReader.readLine();
                        if (tinyUrl == null) {
                            tinyUrl = "";
                        }
                    } else {
                        tinyUrl = "";
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    tinyUrl = "";
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    tinyUrl = "";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    tinyUrl = "";
                } catch (Exception e) {
                    e.printStackTrace();
                    tinyUrl = "";
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (client != null) {
                        client.getConnectionManager().shutdown();
                    }
                    // Sent from finally, so the share step runs whether shortening worked or not,
                    // after the stream is closed and the client shut down.
                    handler.sendEmptyMessage(0);
                }

            }
        };
        t.start();
    }

    /**
     * Uses matches(), so the whole string must fit EMAIL_ADDRESS_PATTERN, not just part of it.
     */
    private boolean checkEmail(String email) {
        return this.EMAIL_ADDRESS_PATTERN.matcher(email)
                .matches();
    }

    /**
     * Loads the story off the UI thread and then calls setValues on the thread that called
     * fetchData; it must be called from the UI thread for that Handler to bind there.
     */
    private void fetchData(final String id, final String rssurl, final Context context) {
        // Shows only the loading bar and hides the article while loading.
        setVisibilityOfContent(View.VISIBLE, View.GONE, View.GONE, "");
        // The local copy keeps this load's message pointed at this handler even if getShortenURL
        // or the subscription flow replaces the shared field before the thread ends.
        final Handler loadHandler = handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                setValues();

                // The toast appears only after a manual refresh, when the device is online and the
                // view is still attached.
                if (getContext() != null && article_category_item_parent != null &&
                        Utils.getInstance().isOnline(getContext()) && onRefresh==1) {
                    Toast.makeText(getContext(),R.string.Refresh_String,Toast.LENGTH_SHORT).show();
                }
            }
        };

        Thread mThread = new Thread() {
            @Override
            public void run() {
                try {
                    // The cached copy is read first; its fpEpoch is later sent with the network
                    // request.
                    articleDetail = Parse.getInstance()
                            .getNewsDetailDataFromDb(id, activity, rssurl);

                    FirstpostDatabaseManager obj = new FirstpostDatabaseManager(context);
                    // The favourite lookup runs on the loader thread too, so setValues can set the
                    // star without touching the database.
                    isFavorite = obj.isNewsFavorite(id, "Favourite_Table");

                    // A cached live-blog entry is discarded, so live blogs always come from the
                    // network call below.
                    if (articleDetail != null && articleDetail.getLive_blog_status() != null &&
                            articleDetail.getLive_blog_status()
                                    .equalsIgnoreCase("1")) {
                        articleDetail = null;
                    }

                    // Sends the cached copy's fpEpoch when there is one, otherwise an empty
                    // string, together with the listing's main epoch.
                    if (articleDetail != null && articleDetail.getFpEpoch() != null) {
                        articleFromUrl = Parse.getInstance()
                                .getNewsDetailData(mainType, id, context, rssurl,
                                        articleDetail.getFpEpoch(), main_epoch);
                    } else {
                        articleFromUrl = Parse.getInstance()
                                .getNewsDetailData(mainType, id, context, rssurl, "", main_epoch);
                    }

                    // A network result replaces the cached one; if the network returns null, the
                    // cached copy (possibly null) is kept.
                    if (articleFromUrl != null) {
                        articleDetail = articleFromUrl;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Posted in finally, so setValues runs even after an exception and can show
                    // the error state.
                    loadHandler.sendEmptyMessage(0);
                }
            }
        };
        mThread.start();

    }

    private static String escapeJavaScriptString(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                case '&': sb.append("\\u0026"); break;
                // U+2028 and U+2029 end a line in older JavaScript, so raw ones would break the
                // literal and must be escaped.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04X", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Returns the query suffix "&version=<versionName>&device=android", or an empty string if the
     * package lookup fails, so callers can append it unconditionally.
     */
    private String getVersionName(Context context) {
        String strVersion = "";
        try {
            PackageInfo pInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            strVersion = "&version=" + pInfo.versionName + "&device=android";

        } catch (Exception e) {
            Log.e("url exception", "Getting exception in apending version name.");
            e.printStackTrace();
        }
        return strVersion;
    }

    /**
     * Runs on the UI thread after each load. With content, it picks the template, fills the native
     * views, merges the HTML and loads it; otherwise it shows the offline or unknown-error state.
     */
    private void setValues() {
        // The loader may finish after the fragment was detached; every step below needs the
        // activity and resources.
        if (isAdded()) {
            try {
                if (articleDetail != null && articleDetail.getPost_content() != null) {
                    // Offline but with content means a cached copy is shown: the internet alert
                    // appears now if the page is visible, or waits in the queue.
                    if (!Utils.getInstance().isOnline(getActivity())) {
                        if (activityCreated && getUserVisibleHint()) {
                            showSnackBar(true, activity.getString(R.string.alert_internet));
                        } else {
                            snackbarList.add(activity.getString(R.string.alert_internet));
                        }
                    } else {
                        // Online: the call replaces any earlier alert with a new bar and dismisses
                        // it, which clears a stale offline message.
                        showSnackBar(false, activity.getString(R.string.alert_internet));

                    }


                    favourite.setImageResource(isFavorite ? R.drawable.save_star_filled : R.drawable.save_star);
                    // Exposes resize and logFromHTML to page scripts as window.MyApp;
                    // onPageFinished relies on this name.
                    webView.addJavascriptInterface(this, "MyApp");
                    if (articleDetail.getLive_blog_status() != null && articleDetail
                            .getLive_blog_status()
                            .equalsIgnoreCase("1")) {
                        InputStream templateInputStream = activity.getAssets()
                                .open("ArticalDetailLiveBlog.html");
                        htmlTemplet = Utils.getInstance()
                                .readFile(templateInputStream);
                        // The live-blog template declares "var blog_url = -1;"; that exact text is
                        // replaced with the escaped feed URL plus the version suffix, as a quoted
                        // string.
                        htmlTemplet = htmlTemplet.replace("var blog_url = -1;", "var blog_url = " + "'" + escapeJavaScriptString(articleDetail.getLive_blog_url() + getVersionName(getActivity())) + "';");

                    } else {
                        InputStream templateInputStream = activity.getAssets()
                                .open("ArticalDetail.html");
                        htmlTemplet = Utils.getInstance()
                                .readFile(templateInputStream);
                    }

                    // Hides the spinner and shows the article area before the page finishes
                    // loading.
                    setVisibilityOfContent(View.GONE, View.VISIBLE, View.GONE, "");

                    // The native header is filled before the HTML is merged; both read
                    // articleDetail.
                    setNonWebViewContent();
                    htmlTemplet = setWebViewContent(htmlTemplet);


                    // The prepended style centres images and caps their width at the screen. The
                    // base URL gives relative links in the content an https origin.
                    webView.loadDataWithBaseURL("https://newsdesk.example", "<style>img{display:block; " +
                            "margin-right:auto; margin-left:auto; height:auto; max-width:100%;}</style>" + htmlTemplet, "text/html", "utf-8", null);
                    // Hides the spinner at a progress level that depends on the network class: 30
                    // on 2G, 60 on 3G, 90 on 4G and 100 otherwise. On 3G, for example, the article
                    // appears at 60 percent.
                    webView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int progress) {
                            if (Utils.getInstance()
                                    .getNetworkClass(activity)
                                    .equals("2G")) {
                                if (progress >= 30) {
                                    webview_loader.setVisibility(View.GONE);
                                    temp_view.setVisibility(View.VISIBLE);
                                }
                            } else if (Utils.getInstance()
                                    .getNetworkClass(activity)
                                    .equals("3G")) {
                                if (progress >= 60) {
                                    webview_loader.setVisibility(View.GONE);
                                    temp_view.setVisibility(View.VISIBLE);
                                }
                            } else if (Utils.getInstance()
                                    .getNetworkClass(activity)
                                    .equals("4G")) {
                                if (progress >= 90) {
                                    webview_loader.setVisibility(View.GONE);
                                    temp_view.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (progress >= 100) {
                                    webview_loader.setVisibility(View.GONE);
                                    temp_view.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                    // Records the current article link in Utils.
                    Utils.getInstance()
                            .setPageUrl(articleDetail.getPost_name());
                } else {
                    // No content arrived: offline shows the error state with the internet alert,
                    // online shows the unknown-error message.
                    htmlTemplet = "";
                    if (!Utils.getInstance()
                            .isOnline(getActivity())) {
                        setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, "");
                        if (activityCreated && getUserVisibleHint())
                            showSnackBar(true, activity.getString(R.string.alert_internet));
                        else
                            snackbarList.add(activity.getString(R.string.alert_internet));
                    } else {
                        try {
                            setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            } catch (Exception e) {
                try {
                    // Any failure while rendering hides both loaders and falls back to the error
                    // state.
                    webview_loader.setVisibility(View.GONE);
                    temp_view.setVisibility(View.GONE);
                    setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the header views above the WebView (title, image, author, date) and builds the
     * related-story and same-category lists from articleDetail.
     */
    void setNonWebViewContent() {
        if (articleDetail != null && getActivity() != null) {
            setActionBarTitle(getUserVisibleHint());
            if (articleDetail.getPost_image() != null && !articleDetail.getPost_image()
                    .equalsIgnoreCase("")) {
                Utils.getInstance()
                        .imageDisplay(getActivity(), articleDetail.getPost_image(),
                                article_consump_post_image);
            }

            if (articleDetail.getPost_caption() != null && !articleDetail.getPost_caption()
                    .equalsIgnoreCase("null")) {
                articleDetail.getPost_caption()
                        .equalsIgnoreCase("");
            }

            if (articleDetail.getPost_author() != null && !articleDetail.getPost_author()
                    .equals("")) {
                // The byline joins the names with a space: first "A" and last "B" give "by A B",
                // first "A" alone gives "by A". With both names empty, the author view is hidden.
                String fullName = "";

                if (articleDetail.getFirstname() != null && !articleDetail.getFirstname()
                        .equals("")) {
                    fullName = articleDetail.getFirstname();
                }
                if (articleDetail.getLastname() != null && !articleDetail.getLastname()
                        .equals("")) {
                    fullName = fullName + " " + articleDetail.getLastname();
                }
                if (!TextUtils.isEmpty(fullName)) {
                    article_consump_author.setTypeface(Utils.getInstance()
                            .getRobotoRegularFont(activity));
                    article_consump_author.setText("by " + fullName);
                } else {
                    article_consump_author.setVisibility(View.GONE);

                }
            } else {
                article_consump_author.setVisibility(View.GONE);
            }

            if (articleDetail.getCreationdate() != null) {

                article_consump_date.setTypeface(Utils.getInstance()
                        .getRobotoRegularFont(activity));
                // The creation date is an epoch value that Utils turns into display text; without
                // one, the date view is hidden.
                article_consump_date.setText(Utils.getFormattedDateFromEPoch(articleDetail
                        .getCreationdate()));
            } else {
                article_consump_date.setVisibility(View.GONE);
            }

            if (articleDetail.getPost_title() != null) {
                article_consump_post_title.setTypeface(Utils.getInstance()
                        .getRobotoBoldFont(activity));
                article_consump_post_title.setText(Utils.getInstance()
                        .getFormattedString(articleDetail.getPost_title()));
            }

            // Each related story becomes a row with a bullet and a tappable title, plus a
            // two-pixel grey separator below it.
            if (articleDetail.getRelatedArticles() != null && !articleDetail.getRelatedArticles()
                    .isEmpty()) {
                // Rebuilt on every call, so list indices match the row tags that the click handler
                // uses.
                articleList = new ArrayList<BaseListingDataEntity>();
                relatedStoryChild.removeAllViews();
                for (int i = 0; i < articleDetail.getRelatedArticles()
                        .size(); i++) {
                    TextView tv = new TextView(getActivity());
                    View seprator = new View(getActivity());
                    LinearLayout ll2 = new LinearLayout(getActivity());
                    TextView tv2 = new TextView(getActivity());
                    tv2.setPadding(0, 15, 0, 0);
                    tv.setTextSize(15);
                    tv.setTypeface(Utils.getInstance().getRobotoRegularFont(activity));
                    tv.setTextColor(Color.parseColor("#000000"));
                    tv2.setTextColor(Color.parseColor("#aaaaaa"));
                    seprator.setBackgroundColor(Color.parseColor("#aaaaaa"));
                    tv.setText(articleDetail.getRelatedArticles()
                            .get(i)
                            .getPostTitle());

                    tv.setTextSize(15);
                    tv2.setTextSize(9);
                    // A small square character that serves as the row's bullet.
                    tv2.setText("\u25A0");


                    LinearLayout.LayoutParams temp = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                                    .WRAP_CONTENT);
                    temp.gravity = Gravity.RIGHT;
                    // Weight 5 for the title against 1 for the bullet gives the title most of the
                    // row's width.
                    temp.weight = 5;
                    temp.setMargins(15,0,0,0);
                    tv.setLayoutParams(temp);

                    LinearLayout.LayoutParams temp2 = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                                    .WRAP_CONTENT);
                    temp2.gravity = Gravity.LEFT;
                    temp2.weight = 1;
                    tv2.setLayoutParams(temp2);

                    ll2.addView(tv2);
                    ll2.addView(tv);
                    LinearLayout.LayoutParams temp3 = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                                    .WRAP_CONTENT);
                    temp3.setMargins(15,15,0,0);
                    temp3.gravity = Gravity.LEFT;
                    ll2.setLayoutParams(temp3);
                    ll2.setGravity(Gravity.LEFT);

                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT, 2);
                    layoutParam.gravity = Gravity.BOTTOM;

                    layoutParam.setMargins(10, 15, 10, 0);
                    seprator.setLayoutParams(layoutParam);
                    relatedStoryChild.addView(ll2);
                    relatedStoryChild.addView(seprator);
                    // The separator under the last row stays invisible but keeps its space.
                    if (i == articleDetail.getRelatedArticles()
                            .size() - 1)
                        seprator.setVisibility(View.INVISIBLE);
                    // The tag is the row's index into articleList, which the click handler hands
                    // to the detail screen as "position".
                    tv.setTag(i);

                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                // Opens the detail pager on the whole related list, starting at
                                // the tapped story.
                                int tag = (int) v.getTag();
                                if (isAdded()) {
                                    startActivity(new Intent(getActivity(),
                                            ArticleDetailActivity.class).putExtra("data",
                                            articleList).putExtra("position", tag));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    // A field-by-field copy into a new entity, which is what the detail pager
                    // receives through the Intent.
                    BaseListingDataEntity obj = new BaseListingDataEntity();
                    BaseListingDataEntity mObj = articleDetail.getRelatedArticles()
                            .get(i);
                    obj.setCategory(mObj.getCategory());
                    obj.setCategoryId(mObj.getCategoryId());
                    obj.setCreationDate(mObj.getCreationDate());
                    obj.setDimension(mObj.getDimension());
                    obj.setEpoch(mObj.getEpoch());
                    obj.setFirstName(mObj.getFirstName());
                    obj.setGuID(mObj.getGuID());
                    obj.setId(mObj.getId());
                    obj.setLastName(mObj.getLastName());
                    obj.setNSNewsType(mObj.getNSNewsType());
                    obj.setPostAuthor(mObj.getPostAuthor());
                    obj.setPostCaption(mObj.getPostCaption());
                    obj.setPostContentType(mObj.getPostContentType());
                    obj.setPostDate(mObj.getPostDate());
                    obj.setPostDeleteDate(mObj.getPostDeleteDate());
                    obj.setPostExcerpt(mObj.getPostExcerpt());
                    obj.setPostImage(mObj.getPostImage());
                    obj.setPostModifiedGmt(mObj.getPostModifiedGmt());
                    obj.setPostThumbnail(mObj.getPostThumbnail());
                    obj.setPostTitle(mObj.getPostTitle());
                    obj.setPriority(mObj.getPriority());
                    obj.setPublishDate(mObj.getPublishDate());
                    obj.setRssUrl(mObj.getRssUrl());
                    obj.setSponseredImg(mObj.getSponseredImg());
                    obj.setSponseredLink(mObj.getSponseredLink());
                    obj.setStoryRssUrl(mObj.getStoryRssUrl());
                    obj.setStorySection(mObj.getStorySection());
                    obj.setWebUrl(mObj.getWebUrl());

                    articleList.add(obj);

                }

            } else {
                // With no related stories, the whole related section is hidden.
                relatedStoryParent.setVisibility(View.GONE);
            }

            if (articleDetail.getCategoryArticles() != null && articleDetail.getCategoryArticles()
                    .size() > 0) {

                // Without category stories, the "More in" section is hidden.
                setCategoryArticles(articleDetail.getCategoryArticles());
            } else {
                article_category_wrapper.setVisibility(View.GONE);
            }

        } else {
            try {
                setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fills the "More in <category>" section with one inflated row per story; a tap opens the
     * detail pager on the same list at that index.
     */
    void setCategoryArticles(ArrayList<BaseListingDataEntity> categoryArticles) {
        article_category_name.setTypeface(Utils.getInstance().getRobotoRegularFont(activity));
        if (articleDetail.getCategory() != null && !articleDetail.getCategory()
                .equalsIgnoreCase("")) {

            // Html.fromHtml decodes entities in the category, so "Arts &amp; Culture" shows as
            // "Arts & Culture".
            String category = Html.fromHtml(articleDetail.getCategory()
                    .trim())
                    .toString();
            article_category_name.setText("More in " + category);
        } else {
            article_category_name.setText("More News");
        }

        // Each row's age comes from comparing its creation date with this article's fpEpoch.
        String fpEpoch = articleDetail.getFpEpoch();
        article_category_item_parent.removeAllViews();
        for (int i = 0; i < categoryArticles.size(); i++) {
            BaseListingDataEntity mObj = categoryArticles.get(i);
            View itemContent = getActivity().getLayoutInflater()
                    .inflate(R.layout.article_consum_category, null);
            ImageView category_item_image = (ImageView) itemContent.findViewById(R.id
                    .article_category_item_image);
            TextView category_item_title = (TextView) itemContent.findViewById(R.id
                    .article_category_item_title);
            TextView category_item_date = (TextView) itemContent.findViewById(R.id
                    .article_category__item_date);
            View divider = itemContent.findViewById(R.id
                    .category_divider);
            category_item_title.setText(mObj.getPostTitle());
            category_item_title.setTypeface(Utils.getInstance()
                    .getRobotoRegularFont(activity));
            category_item_date.setText(Utils.getInstance()
                    .calculateTimeForSingle(activity, mObj.getCreationDate(), fpEpoch));
            category_item_date.setTypeface(Utils.getInstance()
                    .getRobotoRegularFont(activity));

            if (mObj.getPostThumbnail() != null && !mObj.getPostThumbnail()
                    .equals("")) {
                Utils.getInstance()
                        .imageDisplay(activity, mObj.getPostThumbnail(), category_item_image);
            }

            // Drops the divider under the last row.
            if (i == categoryArticles.size() - 1)
                divider.setVisibility(View.GONE);
            itemContent.setTag(i);
            itemContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (categoryArticles != null && categoryArticles.size() > 0) {

                        int tag = (int) v.getTag();

                        // Passes this method's own list, not articleList, so the position tag
                        // indexes the category stories.
                        startActivity(new Intent(activity, ArticleDetailActivity.class)
                                .putExtra("data", categoryArticles)
                                .putExtra("position", tag));

                    }
                }
            });
            article_category_item_parent.addView(itemContent);
        }
    }

    /**
     * Merges the article body and the optional text-link block into the template and returns the
     * result; articleDetail must be non-null.
     */
    String setWebViewContent(String htmlBody) {
        if (articleDetail.getPost_content() != null) {
            String mContent = Utils.getInstance().getFormattedString(articleDetail.getPost_content());
            // Embed scripts with protocol-relative sources get an explicit https scheme. The
            // patterns are regular expressions, where each '.' matches any character.
            if (mContent.contains("src=\"//platform.twitter.com/widgets.js"))
                mContent = mContent.replaceAll("src=\"//platform.twitter.com/widgets.js", "src=\"https://platform.twitter.com/widgets.js");
            if (mContent.contains("src=\"//platform.instagram.com/en_US/embeds.js\""))
                mContent = mContent.replaceAll("src=\"//platform.instagram.com/en_US/embeds.js\"", "src=\"https://platform.instagram.com/en_US/embeds.js\"");
            // Replaces the "<%= content %>" placeholder; without content it is blanked so the
            // marker does not show.
            htmlBody = htmlBody.replace("<%= content %>", mContent);
        } else {
            htmlBody = htmlBody.replace("<%= content %>", "");
        }

        // TEXT LINK ENABLE/DISABLE CODE STARTS HERE
        AppData myApp = ((AppData) getActivity().getApplication());
        // The text link shows only when the app-level text-link data has flag "1" and non-empty
        // content. Then "both" = "1" shows it on any connection, "wifi" = "1" only on Wi-Fi, and
        // "mobile" = "1" only on mobile data.
        if (myApp.getTextLinkData() != null && myApp.getTextLinkData()
                .getTextlink_flag() != null && !myApp.getTextLinkData()
                .getTextlink_flag()
                .trim()
                .equalsIgnoreCase("") && myApp.getTextLinkData()
                .getTextlink_flag()
                .equalsIgnoreCase("1") && myApp.getTextLinkData()
                .getTextlink_Content() != null && !myApp.getTextLinkData()
                .getTextlink_Content()
                .equalsIgnoreCase("")) {
            if (myApp.getTextLinkData()
                    .getBoth() != null && !myApp.getTextLinkData()
                    .getBoth()
                    .trim()
                    .equalsIgnoreCase("") && myApp.getTextLinkData()
                    .getBoth()
                    .equalsIgnoreCase("1")) {
                // Shown on every connection type.
                htmlBody = htmlBody.replace("<%= text_link %>", myApp.getTextLinkData()
                        .getTextlink_Content());
            } else if (myApp.getTextLinkData()
                    .getWifi() != null && !myApp.getTextLinkData()
                    .getWifi()
                    .trim()
                    .equalsIgnoreCase("") && myApp.getTextLinkData()
                    .getWifi()
                    .equalsIgnoreCase("1") && Utils.getInstance()
                    .cehckOnWifiMobile(getActivity().getApplicationContext()) != null && !Utils
                    .getInstance()
                    .cehckOnWifiMobile(getActivity().getApplicationContext())
                    .equalsIgnoreCase("") && Utils.getInstance()
                    .cehckOnWifiMobile(getActivity().getApplicationContext())
                    .equalsIgnoreCase("wifi")) {
                // Shown because the flag allows Wi-Fi and the current connection check reports
                // "wifi".
                htmlBody = htmlBody.replace("<%= text_link %>", myApp.getTextLinkData()
                        .getTextlink_Content());
            } else if (myApp.getTextLinkData()
                    .getMobile() != null && !myApp.getTextLinkData()
                    .getMobile()
                    .trim()
                    .equalsIgnoreCase("") && myApp.getTextLinkData()
                    .getMobile()
                    .equalsIgnoreCase("1") && Utils.getInstance()
                    .cehckOnWifiMobile(getActivity().getApplicationContext()) != null && !Utils
                    .getInstance()
                    .cehckOnWifiMobile(getActivity().getApplicationContext())
                    .equalsIgnoreCase("") && Utils.getInstance()
                    .cehckOnWifiMobile(getActivity().getApplicationContext())
                    .equalsIgnoreCase("mobile")) {
                // Shown because the flag allows mobile and the connection check reports "mobile".
                htmlBody = htmlBody.replace("<%= text_link %>", myApp.getTextLinkData()
                        .getTextlink_Content());
            } else {
                // Hidden: the wrapper's class changes from "view" to "viewhide" and the
                // placeholder is blanked.
                htmlBody = htmlBody.replace("<div class=\"view\">", "<div class=\"viewhide\">");
                htmlBody = htmlBody.replace("<%= text_link %>", "");
            }
        } else {
            htmlBody = htmlBody.replace("<div class=\"view\">", "<div class=\"viewhide\">");
            htmlBody = htmlBody.replace("<%= text_link %>", "");
        }
        // END HERE
        return htmlBody;
    }

    /**
     * Opens an app invitation carrying this story's title and a deep link built from its id.
     */
    private void startInvitationActivity(Activity context) {

        try {
            // Titles of 52 characters or more are cut to 52 and given "..."; a 60-character title
            // becomes 55. This changes articleDetail's title for every later use.
            if (articleDetail.getPost_title()
                    .length() >= 52) {
                articleDetail.setPost_title(articleDetail.getPost_title()
                        .substring(0, 52));
                articleDetail.setPost_title(articleDetail.getPost_title() + "...");
            }
            // The deep link is the article ID followed by "@news". The image is a drawable from
            // this package, addressed by an android.resource URI.
            Intent intent = new AppInviteInvitation.IntentBuilder("Newsdesk App Invite")
                    .setMessage(articleDetail.getPost_title() + "\nDownload the Newsdesk app to " +
                            "know more")
                    .setDeepLink(Uri.parse(articleDetail.getID() + "@news"))
                    .setCustomImage(Uri.parse("android.resource://" + getActivity().getPackageName
                            () + "/drawable/logo_black"))
                    .setCallToActionText("Install!")
                    .build();
            // Started on the passed activity, so that activity, not this fragment, receives the
            // result with request code 100.
            context.startActivityForResult(intent, 100);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the zoom by one step: with IS_ZOOM_OUT set it subtracts 12, otherwise it adds 12,
     * for example 110 to 122 and back. It then flips the flag.
     */
    private void setTextSize() {
        WebSettings ws = webView.getSettings();
        boolean isZoomOut = shared.getBoolean("IS_ZOOM_OUT", false);
        if (isZoomOut) {
            float currentSize = webView.getSettings()
                    .getTextZoom();
            ws.setTextZoom((int) currentSize - TEXTSIZE);
            zoomOut = false;
        } else {
            float currentSize = webView.getSettings()
                    .getTextZoom();
            ws.setTextZoom((int) currentSize + TEXTSIZE);
            zoomOut = true;
        }
        // Saves the new zoom, so initializeViews starts the next article at this size.
        edit.putInt("fontsize", webView.getSettings()
                .getTextZoom()).commit();
        edit.putBoolean("IS_ZOOM_OUT", zoomOut).commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTrack.pauseComscore();
        // Stops the live-blog refresh timer, if one exists, while the page is not in the
        // foreground.
        if (liveBlogTimer != null)
            liveBlogTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTrack.resumeComscore();
        // MSTATUS 1 means the text size may have been changed on the settings screen, so the zoom
        // is reconciled on return.
        if (shared.getInt("MSTATUS", 0) == 1)
            webviewTextSizeFromSetting(); //Textsize control from setting
        isCallingOnResume = true;

    }

    /**
     * Called when this page becomes visible or hidden: it updates the toolbar title and, once the
     * activity exists, records analytics and shows queued snackbars.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setActionBarTitle(isVisibleToUser);

        if (activityCreated && isVisibleToUser) {
            if (baseListingDataEntity != null) {

                // Unlike onActivityCreated, this logs the page view when either the category or
                // the title is present.
                if (baseListingDataEntity.getCategory() != null || baseListingDataEntity
                        .getPostTitle() != null) {
                    AnalyticsTrack.analyticsSetPageView(getActivity(), getString(R.string
                            .GA_ArticleDetailView), "/" + baseListingDataEntity.getCategory() +
                            "/" + baseListingDataEntity.getPostTitle() + "/" +
                            baseListingDataEntity.getId());
                }

                // Reports a "news_consumption" event with the story's category and id; without a
                // listing entity, the screen name and an empty id are sent.
                Utils.getInstance()
                        .callArjunApi("news_consumption", baseListingDataEntity.getCategory(),
                                "News", baseListingDataEntity.getId(), getActivity());

            } else {
                AnalyticsTrack.analyticsSetPageView(getActivity(), getString(R.string
                        .GA_ArticleDetailView), "");

                Utils.getInstance()
                        .callArjunApi("news_consumption", getString(R.string.GA_ArticleDetailView),
                                "News", "", getActivity());
            }
            // Same drain as in onActivityCreated: oldest first, and only the last bar stays on
            // screen.
            for (int i = 0; i < snackbarList.size(); i++) {
                showSnackBar(true, snackbarList.get(i));
                snackbarList.remove(i--);
            }

        }
    }

    /**
     * Reloads the cached merged HTML without fetching; it does nothing before the first successful
     * load.
     */
    public void reloadWebView() {
        try {
            if (webView != null && htmlTemplet != null && !htmlTemplet.equalsIgnoreCase("")) {
                webView.loadDataWithBaseURL("https://newsdesk.example", htmlTemplet, "text/html", "utf-8", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first three arguments are View visibility constants for the loading bar, the article
     * area and the error area. A non-empty message is shown as a snackbar, or queued if the page
     * is not visible yet.
     */
    void setVisibilityOfContent(int loadingToShow, int contentToShow, int errorToShow, String
            errorMessage) {
        if (article_consump_scrollView != null)
            article_consump_scrollView.setVisibility(contentToShow);
        // Posted, so the scroll to the top runs after the pending layout pass; an immediate scroll
        // could be undone by the layout.
        article_consump_scrollView.post(new Runnable() {
            @Override
            public void run() {
                article_consump_scrollView.fullScroll(View.FOCUS_UP);
            }
        });
        // An empty message means no snackbar at all; callers pass "" when they only want to switch
        // views.
        if (error_message != null && !errorMessage.equalsIgnoreCase("")) {
            if (activityCreated && getUserVisibleHint())
                showSnackBar(true, errorMessage);
            else
                snackbarList.add(errorMessage);

        }
        // The spinner follows the first argument, for example View.VISIBLE while fetchData runs.
        if (loading_bar != null)
            loading_bar.setVisibility(loadingToShow);

    }

    /**
     * Called from page JavaScript with the body height in CSS pixels. It adds a 10-pixel margin
     * and converts to device pixels, so a height of 500 at density 2.0 gives 1020 pixels.
     */
    @JavascriptInterface
    public void resize(final float height) {
        final float heightWithMargin = (float) (height + 10.0);
        // JavaScript interface calls arrive off the main thread, so the layout change is posted to
        // the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.setLayoutParams(new LinearLayout.LayoutParams(
                        getResources().getDisplayMetrics().widthPixels, (int) (heightWithMargin *
                        getResources().getDisplayMetrics().density)));
            }
        });
    }

    /**
     * Lets template scripts write to the Android log under the "ArticleConsumption" tag.
     */
    @JavascriptInterface
    public void logFromHTML(String logs) {
        Log.e("ArticleConsumption", "logFromHTML: " + logs);
    }

    /**
     * Sets the toolbar to the listing's category if it has one, otherwise to the loaded article's
     * category, with HTML entities decoded. Nothing happens while the page is hidden or the
     * activity is finishing.
     */
    void setActionBarTitle(boolean isVisibleToUser) {
        if (isVisibleToUser && activity != null && !activity.isFinishing()) {

            if (articleCategory != null && !articleCategory.equalsIgnoreCase("")) {
                String category = Html.fromHtml(articleCategory.trim())
                        .toString();
                callListner.setTitleOnToolBar(category);
            } else if (articleDetail != null && articleDetail.getCategory() != null && !articleDetail
                    .getCategory()
                    .equalsIgnoreCase("")) {
                String category = Html.fromHtml(articleDetail.getCategory()
                        .trim())
                        .toString();
                callListner.setTitleOnToolBar(category);

            }
        }
    }

    /**
     * Replaces any current bar with an indefinite one carrying a RETRY action. When flag is false,
     * the new bar is dismissed at once, which only clears the old one.
     */
    private void showSnackBar(final boolean flag, String actionMessage) {

        try {
            if (snackbar != null)
                snackbar.dismiss();
            snackbar = Snackbar.make(consump_root_layout, actionMessage, Snackbar.LENGTH_INDEFINITE);
            // RETRY repeats the full database-then-network load for the same story.
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchData(storyId, rssurl, activity);
                }
            });
            snackbar.setActionTextColor(ContextCompat.getColor(activity, R.color.red));
            View sbView = snackbar.getView();
            if (flag)
                snackbar.show();
            else snackbar.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header placeholders of a template (image, caption, author, date, title) from
     * articleDetail.
     */
    private String getUpperHtmlBody(String htmlBody) {

        if (Utils.getInstance()
                .isOnline(activity)) {
            if (articleDetail.getPost_image() != null && !articleDetail.getPost_image()
                    .equalsIgnoreCase("")) {
                // Online, the placeholder image path is replaced by the article image URL.
                htmlBody = htmlBody.replace("file:///android_asset/logo.JPG1", articleDetail.getPost_image());
            }
        } else {
            // Offline, the placeholder path becomes the bundled logo, so no network image is
            // requested.
            htmlBody = htmlBody.replace("file:///android_asset/logo.JPG1", "file:///android_asset/logo.JPG");
        }

        // The caption is skipped when it is null, empty or the literal text "null".
        if (articleDetail.getPost_caption() != null && !articleDetail.getPost_caption()
                .equalsIgnoreCase("null") &&
                !articleDetail.getPost_caption()
                        .equalsIgnoreCase("")) {
            htmlBody = htmlBody.replace("<%= Title %>", "<span>" + articleDetail.getPost_caption() +
                    "</span>");
        } else {
            htmlBody = htmlBody.replace("<%= Title %>", "");
        }

        // When either name is present, "by: " is written with the first and last names joined by a
        // space.
        if (articleDetail.getPost_author() != null && !articleDetail.getPost_author()
                .equals("")) {
            String fullName = null;

            if (articleDetail.getFirstname() != null && !articleDetail.getFirstname()
                    .equals("")) {
                fullName = articleDetail.getFirstname();
            }
            if (articleDetail.getLastname() != null && !articleDetail.getLastname()
                    .equals("")) {
                fullName = fullName + articleDetail.getLastname();
            }

            if (fullName != null) {
                htmlBody = htmlBody.replace("<%= authorname %>", "by: " + articleDetail
                        .getFirstname() + " " + articleDetail.getLastname());
            } else {
                htmlBody = htmlBody.replace("<%= authorname %>", "");
            }
        } else {
            htmlBody = htmlBody.replace("<%= authorname %>", "");
        }

        // The date placeholder gets the formatted creation date, or an empty string.
        if (articleDetail.getCreationdate() != null) {
            htmlBody = htmlBody.replace("<%= date %>", Utils.getFormattedDateFromEPoch(articleDetail
                    .getCreationdate()));
        } else {
            htmlBody = htmlBody.replace("<%= date %>", "");
        }

        if (articleDetail.getPost_title() != null) {
            htmlBody = htmlBody.replace("<%= TITLE %>", Utils.getInstance()
                    .getFormattedString(articleDetail.getPost_title()));
        } else {
            htmlBody = htmlBody.replace("<%= TITLE %>", "");
        }

        return htmlBody;
    }

    /**
     * Fills the body, a related-topics list of links and the text-link block into a template, and
     * rebuilds articleList to match the link indices.
     */
    private String getLowerHtmlBody(String htmlBody) {
        if (articleDetail.getPost_content() != null) {
            String mContent = Utils.getInstance().getFormattedString(articleDetail.getPost_content());
            if (mContent.contains("src=\"//platform.twitter.com/widgets.js"))
                mContent = mContent.replaceAll("src=\"//platform.twitter.com/widgets.js", "src=\"https://platform.twitter.com/widgets.js");
            if (mContent.contains("src=\"//platform.instagram.com/en_US/embeds.js\""))
                mContent = mContent.replaceAll("src=\"//platform.instagram.com/en_US/embeds.js\"", "src=\"https://platform.instagram.com/en_US/embeds.js\"");
            htmlBody = htmlBody.replace("<%= content %>", mContent);
        } else {
            htmlBody = htmlBody.replace("<%= content %>", "");
        }
        // RELATED TOPICS STARTS FROM HERE
        if (articleDetail.getRelatedArticles() != null && !articleDetail.getRelatedArticles()
                .isEmpty()) {
            articleList = new ArrayList<BaseListingDataEntity>();
            String mList = "";
            for (int j = 0; j < articleDetail.getRelatedArticles()
                    .size(); j++) {
                BaseListingDataEntity obj = new BaseListingDataEntity();
                // Each link's address ends with "@.com" plus the index, for example index 2 ends
                // "@.com2". shouldOverrideUrlLoading reads that index back to open the matching
                // story.
                mList += "<li><a href ='" + "http://www.relatedArticle_urls@.com" + j + "' " +
                        "style='color:#000; font-weight:normal '>" + articleDetail
                        .getRelatedArticles()
                        .get(j)
                        .getPostTitle() + "</a></li>";

                BaseListingDataEntity mObj = articleDetail.getRelatedArticles()
                        .get(j);

                obj.setCategory(mObj.getCategory());
                obj.setCategoryId(mObj.getCategoryId());
                obj.setCreationDate(mObj.getCreationDate());
                obj.setDimension(mObj.getDimension());
                obj.setEpoch(mObj.getEpoch());
                obj.setFirstName(mObj.getFirstName());
                obj.setGuID(mObj.getGuID());
                obj.setId(mObj.getId());
                obj.setLastName(mObj.getLastName());
                obj.setNSNewsType(mObj.getNSNewsType());
                obj.setPostAuthor(mObj.getPostAuthor());
                obj.setPostCaption(mObj.getPostCaption());
                obj.setPostContentType(mObj.getPostContentType());
                obj.setPostDate(mObj.getPostDate());
                obj.setPostDeleteDate(mObj.getPostDeleteDate());
                obj.setPostExcerpt(mObj.getPostExcerpt());
                obj.setPostImage(mObj.getPostImage());
                obj.setPostModifiedGmt(mObj.getPostModifiedGmt());
                obj.setPostThumbnail(mObj.getPostThumbnail());
                obj.setPostTitle(mObj.getPostTitle());
                obj.setPriority(mObj.getPriority());
                obj.setPublishDate(mObj.getPublishDate());
                obj.setRssUrl(mObj.getRssUrl());
                obj.setSponseredImg(mObj.getSponseredImg());
                obj.setSponseredLink(mObj.getSponseredLink());
                obj.setStoryRssUrl(mObj.getStoryRssUrl());
                obj.setStorySection(mObj.getStorySection());
                obj.setWebUrl(mObj.getWebUrl());

                articleList.add(obj);

            }

            // The joined list items replace the "<%= RelatedTopics %>" placeholder.
            htmlBody = htmlBody.replace("<%= RelatedTopics %>", mList);

        } else {
            // With no related stories, the list's style placeholder becomes "display:none".
            htmlBody = htmlBody.replace("<%= RelatedTopics.style %>", "display:none");
        }

        // RELATED TOPICS ENDS HERE
        // TEXT LINK ENABLE/DISABLE CODE STARTS HERE
        AppData myApp = ((AppData) getActivity().getApplication());
        // Same text-link rules as in setWebViewContent: flag "1" and content required, then both,
        // Wi-Fi or mobile decide.
        if (myApp.getTextLinkData() != null && myApp.getTextLinkData()
                .getTextlink_flag() != null && !myApp.getTextLinkData()
                .getTextlink_flag()
                .trim()
                .equalsIgnoreCase("") && myApp.getTextLinkData()
                .getTextlink_flag()
                .equalsIgnoreCase("1") && myApp.getTextLinkData()
                .getTextlink_Content() != null && !myApp.getTextLinkData()
                .getTextlink_Content()
                .equalsIgnoreCase("")) {
            if (myApp.getTextLinkData()
                    .getBoth() != null && !myApp.getTextLinkData()
                    .getBoth()
                    .trim()
                    .equalsIgnoreCase("") && myApp.getTextLinkData()
                    .getBoth()
                    .equalsIgnoreCase("1")) {
                htmlBody = htmlBody.replace("<%= text_link %>", myApp.getTextLinkData()
                        .getTextlink_Content());
            } else if (myApp.getTextLinkData()
                    .getWifi() != null && !myApp.getTextLinkData()
                    .getWifi()
                    .trim()
                    .equalsIgnoreCase("") && myApp.getTextLinkData()
                    .getWifi()
                    .equalsIgnoreCase("1") && Utils.getInstance()
                    .cehckOnWifiMobile(getActivity().getApplicationContext()) != null && !Utils
                    .getInstance()
                    .cehckOnWifiMobile(getActivity().getApplicationContext())
                    .equalsIgnoreCase("") && Utils.getInstance()
                    .cehckOnWifiMobile(getActivity().getApplicationContext())
                    .equalsIgnoreCase("wifi")) {
                htmlBody = htmlBody.replace("<%= text_link %>", myApp.getTextLinkData()
                        .getTextlink_Content());
            } else if (myApp.getTextLinkData()
                    .getMobile() != null && !myApp.getTextLinkData()
                    .getMobile()
                    .trim()
                    .equalsIgnoreCase("") && myApp.getTextLinkData()
                    .getMobile()
                    .equalsIgnoreCase("1") && Utils.getInstance()
                    .cehckOnWifiMobile(getActivity().getApplicationContext()) != null && !Utils
                    .getInstance()
                    .cehckOnWifiMobile(getActivity().getApplicationContext())
                    .equalsIgnoreCase("") && Utils.getInstance()
                    .cehckOnWifiMobile(getActivity().getApplicationContext())
                    .equalsIgnoreCase("mobile")) {
                htmlBody = htmlBody.replace("<%= text_link %>", myApp.getTextLinkData()
                        .getTextlink_Content());
            } else {
                htmlBody = htmlBody.replace("<div class=\"view\">", "<div class=\"viewhide\">");
                htmlBody = htmlBody.replace("<%= text_link %>", "");
            }
        } else {
            htmlBody = htmlBody.replace("<div class=\"view\">", "<div class=\"viewhide\">");
            htmlBody = htmlBody.replace("<%= text_link %>", "");
        }
        // END HERE

        return htmlBody;
    }

    /**
     * Handles taps on the header buttons: share, favourite, back, text zoom and app invite.
     */
    @Override
    public void onClick(View v) {
        if (v == news_detail_share) {
            if (articleDetail != null && articleDetail.getPost_name() != null) {
                // Sharing goes through the URL shortener first.
                getShortenURL(articleDetail.getPost_name());
            }
        } else if (v == favourite) {
            obj = new FirstpostDatabaseManager(activity);
            if (articleDetail != null && articleDetail.getID() != null && !articleDetail.getID()
                    .equals("")) {
                // The current state is read on the UI thread, the opposite value is written on a
                // background thread, and the star changes at once without waiting for the write.
                if (obj.isNewsFavorite(articleDetail.getID(), "Favourite_Table")) {
                    Thread td = new Thread() {

                        @Override
                        public void run() {
                            obj.makeNewsFavorite(articleDetail.getID(), "false");
                        }
                    };
                    td.start();
                    favourite.setImageResource(R.drawable.save_star);
                } else {

                    Thread td = new Thread() {

                        @Override
                        public void run() {
                            obj.makeNewsFavorite(articleDetail.getID(), "true");
                        }
                    };
                    td.start();
                    favourite.setImageResource(R.drawable.save_star_filled);
                }
            }
        } else if (v == back) {
            if (isAdded()) {
                // The back button closes the whole host activity, not only this page.
                getActivity().finish();
            }
        } else if (v == zoomImage) {
            // Same one-step zoom toggle as the menu item, but it does not reset the WebView height
            // or MSTATUS.
            setTextSize();
        } else if (v == appInvite) {
            startInvitationActivity(getActivity());
        }
    }

    // region ************ Live Blog ************ //
    private void onLoadMoreClick() {
    }

    /**
     * Holds references to the views of one live-blog entry.
     */
    public static class LiveBlogHolder {
        private TextView txtTitle, txtUrl, txtTime, txtContent, txtSource;
        private WebView webView;
        private ImageView blogImage;
    }

    /**
     * Rewrites the "&time=…&count=…&d=…" run of the live-blog URL and saves the result back on
     * articleDetail. For example "?a=1&time=5&count=10&d=2" with T, 20 and 3 becomes
     * "?a=1&time=T&count=20&d=3"; a URL without that run is unchanged.
     */
    private String getUpdatedLiveBlogUrl(String time, String post_count, String d_count) {
        String temp = "";
        if (articleDetail != null && articleDetail.getLive_blog_url() != null) {
            temp = articleDetail.getLive_blog_url();
        }
        temp = temp.replaceAll("(&time=)[^&]*(&count=)[^&]*(&d=)[^&]*", "&time=" + time +
                "&count=" + post_count + "&d=" + d_count);
        articleDetail.setLive_blog_url(temp);
        return temp;
    }

    /**
     * Current local time as fourteen digits, in RECEIVED_DATE_FORMAT.
     */
    private String getCurrentTimeStamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(RECEIVED_DATE_FORMAT);
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Turns a fourteen-digit timestamp into "HH:mm"; one whose hour and minute digits are 13 and
     * 45 gives "13:45". On a parse failure it returns an empty string.
     */
    private String ConvertTimeTo24(String receivedTime) {
        String newTime = "";
        SimpleDateFormat sdfSource;
        sdfSource = new SimpleDateFormat(RECEIVED_DATE_FORMAT);
        try {
            Date date = sdfSource.parse(receivedTime);
            SimpleDateFormat desiredFormat = new SimpleDateFormat(HOURS_MINUTE_24_HOURS_FORMAT);
            newTime = desiredFormat.format(date);

        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return newTime;
    }
    // endregion ************ Live Blog ************ //

    public class DetailWebClient extends WebViewClient {

        /**
         * Decides each navigation the page starts. Returning true means the app handled it;
         * returning false lets the WebView load the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView v, final String url) {
            // position stays -1 unless the entire URL is a number; that value decides the numeric
            // branch below.
            int position = -1;
            try {
                position = Integer.parseInt(url);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            try {
                // Hides the keyboard first, so a tap on the newsletter submit button also closes
                // the keyboard. Failures are ignored, for example when no view has focus.
                InputMethodManager inputManager = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Newsletter submissions come either through the submitTapped scheme, in both letter
            // cases, or through an about:blank query with textbox1.
            if ((url.startsWith("http://submitTapped")) || (url.startsWith("http://submittapped")) || (url.startsWith("about:blank?textbox1="))) {

                // Newsletter subscription: the address follows the last '$' in the url
                final String email = url.substring(url.lastIndexOf("$") + 1);
                // The address must be non-empty and pass EMAIL_ADDRESS_PATTERN before any request
                // is sent; otherwise a toast asks for a valid address.
                if (!email.equalsIgnoreCase("") && checkEmail(email)) {

                    // Created on the UI thread, where shouldOverrideUrlLoading runs, so the result
                    // toast shows there.
                    handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (message != null && !message.equalsIgnoreCase("")) {
                                Utils.getInstance().createTost(activity, message);
                            }

                        }
                    };
                    Thread t = new Thread() {
                        public void run() {
                            // Slashes are stripped from the address before it is submitted; the
                            // service's reply becomes the toast text.
                            message = Parse.getInstance().getSubmitForSubscribe(activity, email
                                    .replaceAll("/", ""));
                            handler.sendEmptyMessage(1);
                        }
                    };
                    t.start();
                } else {
                    Utils.getInstance().createTost(activity, "Please provide valid email address.");

                }

            } else if (url.contains("fake://not/")) {
                try {

                    int positiontemp = Integer.parseInt(new Character(url.charAt(url.length() - 1)).toString());

                    if (isAdded()) {
                        startActivity(new Intent(getActivity(), ArticleDetailActivity.class)
                                .putExtra("data", articleList).putExtra("position", positiontemp));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains("relatedArticle_urls")) {
                try {

                    // Slashes are removed and the text after "@.com" is parsed, so a link ending
                    // "@.com12/" opens story 12. The split argument is a regex, where '.' matches
                    // any character.
                    position = Integer.parseInt(url.replace("/", "").split("@.com")[1]);
                    if (isAdded()) {
                        startActivity(new Intent(getActivity(), ArticleDetailActivity.class)
                                .putExtra("data", articleList).putExtra("position", position));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (position != -1) {
                try {
                    // A purely numeric URL also uses only its last digit, so "7" opens story 7.
                    int positiontemp = Integer.parseInt(new Character(url.charAt(url.length() - 1)).toString());

                    if (isAdded()) {
                        startActivity(new Intent(getActivity(), ArticleDetailActivity.class)
                                .putExtra("data", articleList).putExtra("position", positiontemp));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains("http://nextarticle"))
            {
                try {
                    // Asks the host to move to the next story; the host must be an
                    // ArticleDetailActivity for the cast to work.
                    if (activity != null && !activity.isFinishing()) {
                        ((ArticleDetailActivity) getActivity()).callNextDetailPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (url != null && !url.equalsIgnoreCase("") && url.contains("http")) {
                    String replaceURL = url.replace("fake://", "");
                    Utils.getInstance()
                            .openUrlInInternalBrowser(activity, replaceURL);
                } else {
                    // Non-http URLs without a special meaning are left for the WebView to load.
                    return false;
                }
            }
            return true;
        }

        /**
         * When a non-live-blog page finishes, it asks the page for its height so the WebView can
         * be sized to fit inside the scroll view. Live-blog pages keep their layout height.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (articleDetail == null || articleDetail.getLive_blog_status() == null || !articleDetail.getLive_blog_status()
                    .equalsIgnoreCase("1")) {
                if (webView != null) {
                    // Measures the body in page JavaScript and passes the height to resize through
                    // the MyApp interface added in setValues.
                    webView.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
                }
            }
            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only hands the error to the default handling; the fragment's error state comes from
            // setValues instead.
            super.onReceivedError(view, request, error);
        }
    }
}
