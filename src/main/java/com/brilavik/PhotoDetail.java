/*
 * Shows one photo story. It reads the story's identifiers from the launching intent and loads the
 * photo detail on a background thread. Back on the main thread, through a Handler, it fills a
 * strip gallery and a full-screen gallery with the story's images. Both galleries read the same
 * image list held in photDetailData, and each keeps its own row of dot indicators in step with the
 * selected position. A menu item, a gallery tap and the minimise control switch between the strip
 * view with the action bar and the full-screen slideshow by toggling two root views and the
 * content margin.
 */
package com.brilavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.DetailOfArticle;
import com.brilavik.entity.MainMenuSectionEntity;
import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.Utils;
import com.brilavik.view.GalleryOneMove;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.mobileapptracker.MobileAppTracker;
import com.parse.parser.Parse;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class PhotoDetail extends BaseActivity {
    /**
     * Assigned by the background thread in fetchData. It is null until that thread finishes, or
     * stays null if parsing throws, so every reader checks it or runs only after the load.
     */
    DetailOfArticle articleDetail = null;
    ArrayList<MainMenuSectionEntity> mainMenuData = null;
    private GalleryOneMove galleryObj, imagesFullScreenGallery;
    private AppData appState;
    private RelativeLayout mainContentStub;
    private boolean comingFromNotification;
    private String StoryID;
    private String rssurl;
    private String main_epoch;
    private View screener;
    private Typeface fontrobotobold, fontlucidagrande, fontrobotoregular, fontGeorgia;
    private Handler handler;
    /**
     * Same reference as articleDetail, copied on the main thread just before showGallery. Both
     * adapters and the indicator code read the image list from here.
     */
    private DetailOfArticle photDetailData;
    /**
     * Last position selected in the strip gallery. configureSlideImages uses it to place the
     * full-screen gallery, so it is 0 on the first load.
     */
    private int currentImageIndex = 0;
    private View slideshow_image_root, admobi_root;
    /**
     * Set on the background thread in fetchData from the favourites table lookup for StoryID.
     */
    private Boolean isFavorite = false;
    /**
     * Short link written by the thread in getShortenURL. It is "" when the request fails or
     * returns no line, and read by that method's handler.
     */
    private String tinyUrl = null;
    /**
     * Assigned only after fetchData has started. The fetch handler that calls it runs on the main
     * thread after onCreate returns, so it is set by the time it is used.
     */
    SetTitleListner callListner;
    private String mainType;
    /**
     * Toggled by onConfigurationChanged to choose which of its two branches runs on the next
     * rotation.
     */
    private boolean isportrait = true;
    private boolean isVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A bundle is created when none is given so the navigationDrawer flag can still be passed
        // to BaseActivity; it must be set before super.onCreate reads the bundle.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        savedInstanceState.putBoolean("navigationDrawer", true);
        super.onCreate(savedInstanceState);

        // The layout must be set first: setDefaultBehaviour looks up views from it and fills
        // rssurl, which fetchData then uses, so these three calls must keep this order.
        setContentView(R.layout.photodetail);

        setDefaultBehaviour();
        AnalyticsTrack.analyticsSetPageView(PhotoDetail.this, getString(R.string.GA_PhotoDetailView), "");
        fetchData(rssurl);

        callListner = this;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_detail_menu, menu);
        // Creates a database manager; the menu itself comes only from the inflated resource above.
        FirstpostDatabaseManager mDbManager = new FirstpostDatabaseManager(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_action_search: {
                startActivity(new Intent(this, SearchActivity.class).putExtra("search", ""));

                return true;
            }
            case R.id.menu_action_share: {
                // Shares only once the story has loaded and has a post name to use as the link;
                // otherwise the tap is consumed with no action.
                if (articleDetail != null && articleDetail.getPhotoDetail().getPost_name() != null) {
                    Utils.getInstance().composeAndShareArticle(this, articleDetail.getPhotoDetail().getPost_title(),
                            articleDetail.getPhotoDetail().getPost_name());
                }
                return true;
            }
            case R.id.menu_action_terms: {
                startActivity(new Intent(this, AboutFirstPostActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                return true;
            }
            case R.id.menu_action_settings: {
                startActivity(new Intent(this, MoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                return true;
            }
            case R.id.menu_action_maximize_image: {
                // The item's title marks the current mode. The maximise title enters the
                // full-screen slideshow: the ad root and action bar are hidden, and the content
                // margins are zeroed so it fills the coordinator layout.
                if (item.getTitle().equals(getResources().getString(R.string.action_maximize))) {
                    slideshow_image_root.setVisibility(View.VISIBLE);
                    admobi_root.setVisibility(View.GONE);
                    getSupportActionBar().hide();

                    CoordinatorLayout.LayoutParams params1 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
                    params1.setMargins(0, 0, 0, 0);
                    mainContentStub.setLayoutParams(params1);
                } else if (item.getTitle().equals(getResources().getString(R.string.action_minimise))) {
                    item.setTitle(getResources().getString(R.string.action_maximize));

                    slideshow_image_root.setVisibility(View.GONE);
                    admobi_root.setVisibility(View.VISIBLE);
                    getSupportActionBar().show();
                }
                return true;
            }
            case R.id.menu_action_rate_app: {
                // Rating needs a connection; offline, a toast explains instead.
                if (Utils.getInstance().isOnline(this)) {
                    Utils.getInstance().rateThisApp(this);
                } else {
                    Utils.getInstance().createTost(this, getResources().getString(R.string.alert_need_internet_connection));
                }

                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The first portrait change while isportrait is true shows the minimise control and clears
        // the flag. Every other change forces the full-screen slideshow, hides that control and
        // the full-screen dots, and sets the flag again. Trace: start with the flag true, rotate
        // to landscape (else branch, flag stays true), then back to portrait (first branch,
        // control shown, flag false).
        View minimizeLayout = this.findViewById(R.id.photo_zoom_minimize);
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT &&
                isportrait){
            minimizeLayout.setVisibility(View.VISIBLE);
            isportrait = false;
        }else{
            admobi_root.setVisibility(View.GONE);
            slideshow_image_root.setVisibility(View.VISIBLE);
            minimizeLayout.setVisibility(View.GONE);
            ((LinearLayout)this.findViewById(R.id.fullscreen_strip_indicator)).setVisibility(View.GONE);
            isportrait = true;
        }
    }

    private void setDefaultBehaviour() {
        appState = ((AppData) getApplication());

        // getStringExtra yields null for an absent key. A null rssurl or mainType is then passed
        // on to the parser in fetchData.
        try {
            rssurl = getIntent().getStringExtra("rssurl");
            StoryID = getIntent().getStringExtra("id");
            mainType = getIntent().getStringExtra("mainType");
            comingFromNotification = getIntent().getBooleanExtra("comingFromNotification", false);
            main_epoch = getIntent().getStringExtra("main_epoch");
        } catch (Exception e) {
            e.printStackTrace();
        }

        screener = findViewById(R.id.screener);
        // Fonts are loaded once here and applied later to the strip heading, date and captions.
        fontrobotobold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        fontrobotoregular = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        // Both galleries and the two root views are looked up once. The maximise, minimise and
        // rotation code toggles visibility between slideshow_image_root and admobi_root.
        galleryObj = (GalleryOneMove) findViewById(R.id.slideshow_gallery);
        imagesFullScreenGallery = (GalleryOneMove) findViewById(R.id.photo_slide_root_gallery);
        slideshow_image_root = findViewById(R.id.slideshow_image_root);
        admobi_root = findViewById(R.id.admobi_root);
        mainContentStub = (RelativeLayout)findViewById(R.id.mainContentStub);

        // Leaves the full-screen slideshow: it shows the strip and ad root and the action bar
        // again, then restores the top margin the maximise paths set to zero.
        findViewById(R.id.photo_zoom_minimize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideshow_image_root.setVisibility(View.GONE);
                admobi_root.setVisibility(View.VISIBLE);
                getSupportActionBar().show();

                TypedValue tv = new TypedValue();
                int actionBarHeight = 0;
                // If the theme does not resolve actionBarSize, the height stays 0 and the content
                // sits at the top. For example, an actionBarSize of 56dp on a screen with density
                // 3.0 gives a 168 px margin.
                if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                    actionBarHeight = TypedValue. complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
                }
                // Leave room for the action bar again
                CoordinatorLayout.LayoutParams params1 = new CoordinatorLayout.LayoutParams( CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
                params1.setMargins(0,actionBarHeight,0,0);
                mainContentStub.setLayoutParams(params1);
            }
        });

        // A launch from a notification can find the in-memory main menu empty. It is refilled from
        // the database, but only when the database returns entries, so an empty result leaves the
        // app state unchanged.
        if (this.comingFromNotification) {
            if (appState != null) {
                if (appState.getMainMenuList() == null || appState.getMainMenuList().size() == 0) {
                    ArrayList<MainMenuSectionEntity> mainlist = new FirstpostDatabaseManager(getApplicationContext()).fetchMainMenu();
                    if (mainlist != null && mainlist.size() > 0) {
                        appState.setMainMenuList(mainlist);
                    }
                }
            }
        }
    }

    /**
     * Builds a message from the post title, the post name as link and the app web URL, then hands
     * it to ArticleShare. Nothing happens when the article or its photo detail is null, and any
     * exception from sharing becomes a toast.
     */
    void articleShare(ShareType shareType, DetailOfArticle richArticleWholeData) {
        if (richArticleWholeData != null) {

            if (richArticleWholeData.getPhotoDetail() != null) {
                String sharableMsg = richArticleWholeData.getPhotoDetail().getPost_title()
                        + ". Follow the link to know more "
                        + richArticleWholeData.getPhotoDetail().getPost_name() + ". Download the FirstPost app for more updates from the Play Store at: "
                        + getResources().getString(R.string.app_web_url);
                try {
                    new ArticleShare(PhotoDetail.this)
                            .shareUrl(shareType, richArticleWholeData.getPhotoDetail().getPost_name(), richArticleWholeData.getPhotoDetail().getPost_title(), sharableMsg, this);
                } catch (Exception e) {
                    Toast.makeText(PhotoDetail.this,
                            "Unable to complete request.", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    /**
     * Titles of 52 characters or more are cut to their first 52 characters plus "...". This writes
     * back into the loaded article, so later readers see the shortened title. Example: a
     * 60-character title becomes 55 characters, and so does one of exactly 52.
     */
    private void startInvitationActivity(Activity context) {
        try {
            if (articleDetail.getPhotoDetail().getPost_title().length() >= 52) {
                String title = articleDetail.getPhotoDetail().getPost_title();
                title = title.substring(0, 52);
                articleDetail.getPhotoDetail().setPost_title(title);
                articleDetail.getPhotoDetail().setPost_title(articleDetail.getPhotoDetail().getPost_title() + "...");
            }
            // The deep link is the story id followed by "@photo". The result comes back to the
            // given activity's onActivityResult with request code 100. Any failure, including a
            // null article, is caught by the Throwable handler and only printed.
            Intent intent = new AppInviteInvitation.IntentBuilder("FirstPost App Invite")
                    .setMessage(articleDetail.getPhotoDetail().getPost_title()+"\nDownload the FirstPost app to know more")
                    .setDeepLink(Uri.parse(StoryID+"@photo"))
                    .setCustomImage(Uri.parse("android.resource://" + getPackageName() + "/drawable/logo_black"))
                    .setCallToActionText("Install!")
                    .build();
            context.startActivityForResult(intent, 100);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Shortens webURL on a background thread, then shares title plus two spaces plus the short
     * link from the main thread. The handler field is shared with fetchData, and this call
     * replaces it.
     */
    private void getShortenURL(final String webURL) {
        handler = new Handler() {
            public void handleMessage(Message msg) {

                {
                    // Runs even when shortening failed, in which case tinyUrl is "" and the text
                    // ends with the two spaces.
                    Utils.getInstance().shareViaIntent(PhotoDetail.this, articleDetail.getPhotoDetail().getPost_title(),
                            articleDetail.getPhotoDetail().getPost_title() + "  " + tinyUrl);
                }
            }
        };

        Thread t = new Thread() {
            public void run() {
                HttpClient client = new DefaultHttpClient();
                try {
                    Log.i("Api Hit ->", "->" + webURL);
                    // The link is URL-encoded so its own query characters stay inside the single
                    // url parameter of the shortening request.
                    String apiString = String.format(
                            "http://tinyurl.com/api-create.php?url=%s",
                            URLEncoder.encode(webURL));
                    HttpGet httpget = new HttpGet(apiString);

                    HttpResponse response = client.execute(httpget);
                    // Parse response
                    InputStream instream = response.getEntity().getContent();
                    // Only a 200 response gives tinyUrl a link. Any other status sets it to "".
                    if (response.getStatusLine().getStatusCode() == 200) {
                        InputStreamReader is = new InputStreamReader(instream,
                                "utf-8");
                        BufferedReader br = new BufferedReader(is);
                        // The response body is read as its first line only; an empty body yields
                        // null, which is turned into "".
                        tinyUrl = br.readLine();
                        if (tinyUrl == null)
                            tinyUrl = "";
                    } else {
                        tinyUrl = "";
                    }
                    instream.close();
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
                    // The finally block shuts the client down and posts the message on every path,
                    // so a share always follows, with or without a short link.
                    client.getConnectionManager().shutdown();
                    handler.sendEmptyMessage(0);
                }
            }
        };
        t.start();
    }

    private void fetchData(final String rssUrl) {
        // The screener covers the screen until the handler below hides it, whether or not the load
        // succeeded.
        screener.setVisibility(View.VISIBLE);

        handler = new Handler() {
            public void handleMessage(Message msg) {
                screener.setVisibility(View.GONE);

                // A null article means parsing failed or threw, so the screen shows an error toast
                // and closes.
                if (articleDetail != null) {
                    photDetailData = articleDetail;
                    showGallery();
                    if (articleDetail != null && articleDetail.getPhotoDetail() != null) {
                        String title = articleDetail.getPhotoDetail().getCat_name();
                        // Html.fromHtml decodes entities and toString drops markup, so "Arts &amp;
                        // Culture" shows as "Arts & Culture".
                        if (title != null && !title.equalsIgnoreCase("")) {
                            if (getSupportActionBar() != null) {
                                callListner
                                        .setTitleOnToolBar(Html.fromHtml(
                                                title.trim()).toString());
                            }
                        }
                        // Stores the post name as the current page URL in the shared Utils
                        // instance.
                        Utils.getInstance().setPageUrl(articleDetail.getPhotoDetail().getPost_name());
                    }
                } else {
                    Utils.getInstance().createTost(getApplicationContext(),
                            getResources().getString(R.string.error));
                    PhotoDetail.this.finish();
                }
            }
        };
        Thread t = new Thread() {
            public void run() {
                try {
                    // Runs off the main thread. Exceptions are only printed, leaving articleDetail
                    // null for the handler to detect.
                    articleDetail = Parse.getInstance().getPhotoDetailData(mainType, getApplicationContext(), rssUrl, main_epoch);
                    FirstpostDatabaseManager mDbManager = new FirstpostDatabaseManager(getApplicationContext());
                    isFavorite = mDbManager.isNewsFavorite(StoryID, "Favourite_Table");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Sent in finally so the handler always runs and the screener never stays up,
                    // even after an exception.
                    handler.sendEmptyMessage(0);
                }
            }
        };
        t.start();
    }

    private void showGallery() {
        // The full-screen gallery is set up before the null checks below; its adapter returns a
        // count of 0 when the data is missing.
        configureSlideImages();

        try {
            if (photDetailData != null && photDetailData.getPhotoDetail() != null
                    && photDetailData.getPhotoDetail().getImages() != null) {

                // Tv Stripe
                try {
                    TextView tvheading = null, tvStrip = null;
                    tvheading = (TextView) findViewById(R.id.slideshow_scroller_heading);
                    tvStrip = (TextView) findViewById(R.id.slideshow_scroller_date);
                    tvStrip.setTypeface(fontrobotoregular);
                    if (photDetailData.getPhotoDetail().getPost_title() != null) {
                        tvheading.setTypeface(fontrobotobold);
                    }
                    tvheading.setText(Utils.getInstance().getFormattedString(photDetailData.getPhotoDetail().getPost_title()));
                    // When both are present, the creation-date epoch overwrites the publish date,
                    // so the formatted epoch wins.
                    if (photDetailData.getPhotoDetail().getPublish_date() != null) {
                        tvStrip.setText(photDetailData.getPhotoDetail().getPublish_date());
                    }
                    if (photDetailData.getPhotoDetail().getCreationDate() != null) {
                        tvStrip.setText(Utils.getFormattedDateFromEPoch(photDetailData.getPhotoDetail().getCreationDate()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The strip adapter is set only inside this null check because its getCount reads
                // the image list without testing for null.
                galleryObj.setAdapter(new GalleryImageAdapter());
                final LinearLayout finalStripIndicator = (LinearLayout) findViewById(R.id.strip_indicator);
                setupImageIndicator(finalStripIndicator);
                // Tapping a strip image opens the full-screen slideshow the same way the maximise
                // menu item does.
                galleryObj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        slideshow_image_root.setVisibility(View.VISIBLE);
                        admobi_root.setVisibility(View.GONE);
                        getSupportActionBar().hide();

                        CoordinatorLayout.LayoutParams params1 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
                        params1.setMargins(0, 0, 0, 0);
                        mainContentStub.setLayoutParams(params1);
                    }
                });

                galleryObj
                        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent,
                                                       View view, int position, long id) {
                                try {
                                    // Each strip selection also moves the full-screen gallery to
                                    // the same position, so a later tap opens on the image that
                                    // was selected.
                                    currentImageIndex = position;
                                    setSlideImage(position);
                                    if (articleDetail.getPhotoDetail().getCat_name() != null || articleDetail.getPhotoDetail().getPost_title() != null) {
                                        // Logs a page view whose path ends with the 1-based image
                                        // number. For example, position 2 of category Arts and
                                        // title Parade logs "/Arts/Parade/3". Because only one of
                                        // the two needs to be non-null, the other appears as the
                                        // text "null".
                                        AnalyticsTrack.analyticsSetPageView(PhotoDetail.this, getString(R.string.GA_PhotoDetailView), "/"
                                                + articleDetail.getPhotoDetail().getCat_name() + "/"
                                                + articleDetail.getPhotoDetail().getPost_title() + "/"
                                                + (position + 1));
                                    }
                                    changeIndicatorColor(finalStripIndicator, photDetailData.getPhotoDetail().getImages().size(), position);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

            } else {
                // A story with no photo detail or no image list cannot be shown, so the screen
                // closes with an error toast.
                Utils.getInstance().createTost(getApplicationContext(),
                        getResources().getString(R.string.error));
                PhotoDetail.this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the dot row from scratch: one 10dp oval per image with a 10dp right margin, the
     * first red and the rest grey. Four images give four dots with dot 0 red. The layout is
     * cleared even when there is no data, leaving no dots.
     */
    void setupImageIndicator(LinearLayout layout) {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        layout.removeAllViews();
        if (photDetailData != null && photDetailData.getPhotoDetail() != null
                && photDetailData.getPhotoDetail().getImages() != null) {

            for (int i = 0; i < photDetailData.getPhotoDetail().getImages().size(); i++) {
                View itemView = null;
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);

                if (i == 0) {
                    shape.setColor(Color.parseColor("#EE0000"));
                } else {
                    shape.setColor(Color.parseColor("#c1c1c1"));
                }
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(convertDpToPx(10, metrics), convertDpToPx(10, metrics));
                itemView = new View(PhotoDetail.this);
                params.setMargins(0, 0, convertDpToPx(10, metrics), 0);
                itemView.setLayoutParams(params);
                itemView.setBackground(shape);
                layout.addView(itemView);
            }
        }
    }

    /**
     * Repaints the first size children, red at position and grey elsewhere. For size 4 and
     * position 2, dots 0, 1 and 3 turn grey and dot 2 turns red. size must not exceed the number
     * of dots built by setupImageIndicator, or getChildAt returns null. A fresh drawable per dot
     * avoids sharing one mutable background between views.
     */
    void changeIndicatorColor(LinearLayout stripIndicator, int size, int position) {
        for (int i = 0; i < size; i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            View itemView = stripIndicator.getChildAt(i);
            if (i == position) {
                shape.setColor(Color.parseColor("#EE0000"));
            } else {
                shape.setColor(Color.parseColor("#c1c1c1"));
            }
            itemView.setBackground(shape);
        }
    }

    /**
     * Wires the full-screen gallery: its adapter, its own dot row, a listener that logs page views
     * and recolours those dots, and finally a jump to currentImageIndex.
     */
    private void configureSlideImages() {
        GalleryAdapter adapter = new GalleryAdapter();
        imagesFullScreenGallery.setAdapter(adapter);

        LinearLayout fullscreen_strip_indicator = (LinearLayout) findViewById(R.id.fullscreen_strip_indicator);
        setupImageIndicator(fullscreen_strip_indicator);
        imagesFullScreenGallery
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {

                        // Like the strip listener, this logs "/category/title/n" with a 1-based n;
                        // it reads articleDetail, which is loaded by the time a selection can
                        // happen.
                        if (articleDetail.getPhotoDetail().getCat_name() != null || articleDetail.getPhotoDetail().getPost_title() != null) {
                            AnalyticsTrack.analyticsSetPageView(PhotoDetail.this, getString(R.string.GA_PhotoDetailView), "/"
                                    + articleDetail.getPhotoDetail().getCat_name() + "/"
                                    + articleDetail.getPhotoDetail().getPost_title() + "/"
                                    + (position + 1));
                        }
                        changeIndicatorColor(fullscreen_strip_indicator, photDetailData.getPhotoDetail().getImages().size(), position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        setSlideImage(currentImageIndex);
    }

    private void setSlideImage(int index) {
        // Moving the selection fires the full-screen gallery's selection listener, which updates
        // its dots.
        imagesFullScreenGallery.setSelection(index);
    }

    /**
     * Supplies strip items. Views are reused through a ViewHolder kept in the view's tag, and the
     * item and id are just the position.
     */
    private class GalleryImageAdapter extends BaseAdapter {

        private final LayoutInflater inflater = (LayoutInflater) PhotoDetail.this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount() {
            return photDetailData.getPhotoDetail().getImages().size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.tupple_photo_gallery,
                        null);
                holder.image = (ImageView) convertView
                        .findViewById(R.id.tupple_photo_gallery_image);
                holder.desc = (TextView) convertView
                        .findViewById(R.id.tupple_photo_gallery_tv);
                holder.pdView = (FrameLayout) convertView.findViewById(R.id.tupple_photo_gallery_progressBar);
                holder.desc.setTypeface(fontrobotoregular);
                convertView.setLayoutParams(new Gallery.LayoutParams(
                        Gallery.LayoutParams.MATCH_PARENT,
                        Gallery.LayoutParams.MATCH_PARENT));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // An item with a missing or empty image URL is hidden. A caption equal to the text
            // "null" (exact case) is shown as blank.
            if (photDetailData.getPhotoDetail().getImages().get(position).getPost_image() != null
                    && !photDetailData.getPhotoDetail().getImages().get(position).getPost_image().equals("")) {
                if (photDetailData.getPhotoDetail().getImages().get(position)
                        .getPost_caption() != null
                        && !photDetailData
                        .getPhotoDetail().getImages().get(position)
                        .getPost_caption().equals("null")) {
                    holder.desc.setText(photDetailData.getPhotoDetail().getImages()
                            .get(position).getPost_caption());
                } else {
                    holder.desc.setText("");
                }

                Utils.getInstance().imageDisplay(PhotoDetail.this, photDetailData
                                .getPhotoDetail().getImages().get(position).getPost_image(),
                        holder.image, holder.pdView);

            } else {
                convertView.setVisibility(View.GONE);
            }

            return convertView;
        }

        private class ViewHolder {
            private ImageView image;
            private TextView desc;
            private FrameLayout pdView;
        }

    }

    /**
     * Supplies full-screen slideshow items from the same image list, with the same ViewHolder
     * reuse and position-based ids.
     */
    private class GalleryAdapter extends BaseAdapter {

        private int imageBackground;
        private final LayoutInflater inflater = (LayoutInflater) PhotoDetail.this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount() {
            // Returns 0 when any link of the data chain is missing, which lets
            // configureSlideImages run before the data has been checked.
            if (photDetailData != null
                    && photDetailData.getPhotoDetail() != null
                    && photDetailData.getPhotoDetail().getImages() != null
                    && photDetailData.getPhotoDetail().getImages().size() > 0) {
                return photDetailData.getPhotoDetail().getImages().size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int index) {
            return index;
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.tupple_photo_gallery,
                        null);
                holder.image = (ImageView) convertView
                        .findViewById(R.id.tupple_photo_gallery_image);
                holder.tv_details = (TextView) convertView
                        .findViewById(R.id.tupple_photo_gallery_tv);
                holder.pdView = (FrameLayout) convertView
                        .findViewById(R.id.tupple_photo_gallery_progressBar);

                // The caption view starts hidden, and inflating each new view also hides the
                // full-screen dot row.
                holder.tv_details.setVisibility(View.GONE);
                ((LinearLayout)findViewById(R.id.fullscreen_strip_indicator)).setVisibility(View.GONE);

                convertView.setLayoutParams(new Gallery.LayoutParams(
                        Gallery.LayoutParams.MATCH_PARENT,
                        Gallery.LayoutParams.MATCH_PARENT));
                // The image fills the item and is centred in its RelativeLayout parent.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.image.setLayoutParams(lp);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (photDetailData.getPhotoDetail().getImages().get(index).getPost_image() != null
                    && !photDetailData.getPhotoDetail().getImages().get(index).getPost_image().equals("")) {

                Utils.getInstance().imageDisplay(PhotoDetail.this, photDetailData
                                .getPhotoDetail().getImages().get(index).getPost_image(),
                        holder.image, holder.pdView);

                // Captions equal to "null" or "~", in any case, are treated as missing and the
                // caption view is hidden.
                if (photDetailData.getPhotoDetail().getImages().get(index)
                        .getPost_caption() != null
                        && !photDetailData.getPhotoDetail().getImages().get(index)
                        .getPost_caption().equalsIgnoreCase("null")
                        && !photDetailData.getPhotoDetail().getImages().get(index)
                        .getPost_caption().equalsIgnoreCase("~")) {
                    holder.tv_details.setTypeface(fontrobotoregular);
                    holder.tv_details.setText(photDetailData.getPhotoDetail()
                            .getImages().get(index).getPost_caption());
                } else {
                    holder.tv_details.setVisibility(View.GONE);
                }

                convertView.setBackgroundResource(imageBackground);
            } else {
                convertView.setVisibility(View.GONE);
            }

            return convertView;

        }

        private class ViewHolder {
            private TextView tv_details;
            private ImageView image;
            private FrameLayout pdView;
        }
    }

    /**
     * After a notification launch, the home screen is started in a new, cleared task so back does
     * not leave the user outside the app.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (this.comingFromNotification) {
            Intent openMain = new Intent(this, HomeActivity.class);
            openMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            openMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(openMain);
        }
        PhotoDetail.this.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics session is opened here and closed in onStop, so it spans the time the
        // screen is visible.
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
        // Comscore tracking is resumed here and paused in onPause, matching the foreground period.
        AnalyticsTrack.resumeComscore();

        if (this.comingFromNotification) {
            try {
                // Measures a MAT session when opened from a notification; the ids come from string resources.
                MobileAppTracker.init(getApplicationContext(), getString(R.string.advertiser_ID), getString(R.string.conversion_key));
                // Measures a tracker session only for notification launches; any exception is
                // printed and ignored.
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
    }
}
