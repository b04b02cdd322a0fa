/*
 * Shows one video story: it takes a feed URL and story id from the launching Intent, loads the
 * story and its favourite flag on a background thread, then fills the title, timestamp,
 * description, thumbnail and category on the UI thread. Tapping play fetches a JSON of stream URLs
 * for the story's video token and opens the player with the stream that suits the OS version.
 * Background threads hand results back through fields such as articleDetail, isFavorite, respStr
 * and tinyUrl, and then send an empty message to a Handler made on the UI thread. onCreate must
 * bind the views in setDefaultBehaviour before fetchData, because fetchData shows the screener
 * view straight away.
 */
package com.brilavik;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.MainMenuSectionEntity;
import com.brilavik.entity.NewsDetailEntity;
import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.Utils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.mobileapptracker.MobileAppTracker;
import com.parse.parser.Parse;
import com.parse.parser.ParserUtil;
import com.squareup.picasso.Picasso;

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
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetail extends BaseActivity {

    /**
     * Overlay shown while a fetch runs; fetchData shows it and its handler hides it.
     */
    private View screener;
    private ImageView favourite,zoomImage, comment,news_detail_share,appInvite;
    private TextView title, timestamp, description,category_name,no_info;
    private SharedPreferences shared;
    private SharedPreferences.Editor edit;
    /**
     * Mirrors the "IS_ZOOM_OUT" preference; setTextSize reads and rewrites both each time.
     */
    private boolean zoomOut;
    /**
     * Stays null unless the application reports a non-empty video ad URL.
     */
    protected String tagUrl = null;

    String TAG = VideoDetail.class.getSimpleName();
    ArrayList<MainMenuSectionEntity> mainMenuData = null;
    /**
     * Set to 1 only by the refresh menu item so the load handler shows the refresh toast; onResume
     * puts it back to 0.
     */
    int onRefresh = 0;
    /**
     * Written by the video URL thread and read by its handler. The values persist across calls, so
     * a failed fetch leaves the previous stream URLs in place.
     */
    String respStr = null, pd_Url = null, hls_Url = null;

    private String rssurl = null, main_epoch, StoryID, mainType;
    private NewsDetailEntity articleDetail = null;
    private boolean isFavorite = false;
    /**
     * Reassigned by fetchData, fetchNewVideoUrl and getShortenURL. Each creates it on the UI
     * thread, so handleMessage runs there.
     */
    private Handler handler;
    private Typeface fontgeorgia, fontlucidagrande, fontcalluna_reguler;
    private boolean comingFromNotification = false;
    /**
     * Filled by the URL-shortening thread and read by its handler; it becomes "" on any failure.
     */
    private String tinyUrl = null;
    SetTitleListner callListner;
    private AppData appData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fresh Bundle is needed on first launch, since putBoolean on null would throw.
        if (savedInstanceState == null)
            savedInstanceState = new Bundle();
        // The flag goes to the base class through the saved-state bundle, so it has to be set
        // before super.onCreate runs.
        savedInstanceState.putBoolean("navigationDrawer", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videodetail);
        shared = getApplicationContext().getSharedPreferences("appdata", 0);
        edit = shared.edit();
        callListner = this;
        try {
            rssurl = getIntent().getStringExtra("rssurl");
            StoryID = getIntent().getStringExtra("id");
            mainType = getIntent().getStringExtra("mainType");
            comingFromNotification = getIntent().getBooleanExtra("comingFromNotification", false);
            main_epoch = getIntent().getStringExtra("main_epoch");

            // Everything up to the URL rewrite sits in the try. A missing "rssurl" extra makes
            // contains throw, the exception is printed, and fetchData then runs with a null URL.
            appData=(AppData)getApplication();
            if(appData.getVideo_ad_url()!=null&&!appData.getVideo_ad_url().equalsIgnoreCase("")){
                tagUrl = appData.getVideo_ad_url();
            }

            // Feed URLs that contain "article" are swapped for a fixed single-video endpoint, with
            // the story id appended as the postid query value.
            if(rssurl.contains("article"))
                rssurl = "http://cloudapi.example/global/getJsonData.php?app=FIRST_POST&url=http%3A%2F%2Fapi.example%2Fipad2%2FnewAPI%2Fvideosingle.php%3Fformat%3Djson%26postid%3D" + StoryID;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Opens from a notification are logged as an analytics event that carries the story id and
        // the final feed URL.
        if (comingFromNotification) {
            AnalyticsTrack.setGAEvents(this, getResources().getString(R.string.notification_GAEvent_Category), getResources().getString(R.string.GA_Action_Notifications), "Article_ID = " + StoryID +" RssUrl = "+ rssurl);
        }
        // Views must be bound before fetchData touches screener.
        setDefaultBehaviour();
        fetchData(rssurl);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.article_menu, menu);
        new FirstpostDatabaseManager(this);
        // A missing "increased" key counts as true, so the item first reads as "increase size".
        if (shared.getBoolean("increased", true)) {
            menu.findItem(R.id.menu_action_increase_size).setTitle(getResources().getString(R.string.action_increase_size));
        } else {
            menu.findItem(R.id.menu_action_increase_size).setTitle(getResources().getString(R.string.action_decrease_size));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled case returns true. Any other id falls through to the base class.
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_action_settings:
                startActivity(new Intent(this, MoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                return true;
            case R.id.menu_action_terms:
                startActivity(new Intent(this, AboutFirstPostActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                return true;
            case R.id.menu_action_search:
                startActivity(new Intent(this, SearchActivity.class).putExtra("search", ""));
                return true;
            case R.id.menu_action_increase_size:
                // Which state is active is read from the item's current title text. The stored
                // "increased" boolean is flipped to match the new title, and MSTATUS is reset to 0
                // in both branches.
                if (item.getTitle().equals(getResources().getString(R.string.action_increase_size))) {
                    item.setTitle(getResources().getString(R.string.action_decrease_size));
                    edit.putBoolean("increased", false).commit();
                } else if (item.getTitle().equals(getResources().getString(R.string.action_decrease_size))) {
                    item.setTitle(getResources().getString(R.string.action_increase_size));
                    edit.putBoolean("increased", true).commit();
                }
                edit.putInt("MSTATUS", 0).commit();
                // The text size toggles on every press, no matter which title was showing.
                setTextSize();
                return true;
            case R.id.menu_action_refresh:
                // Marks this load as a refresh so its handler shows the refresh toast.
                onRefresh = 1;
                fetchData(rssurl);
                return true;
            case R.id.menu_action_rate_app:
                if (Utils.getInstance().isOnline(this))
                    Utils.getInstance().rateThisApp(this);
                else
                    Utils.getInstance().createTost(this, getResources().getString(R.string.alert_need_internet_connection));
                return true;
            case R.id.menu_action_share:
                // Sharing is skipped silently until a story with a post name has loaded.
                if (articleDetail != null && articleDetail.getPost_name() != null)
                    Utils.getInstance().composeAndShareArticle(this, articleDetail.getPost_title(), articleDetail.getPost_name());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void fetchData(final String rssurl) {
        // The overlay stays visible until the worker thread's message arrives.
        screener.setVisibility(View.VISIBLE);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                screener.setVisibility(View.GONE);
                // Runs even when loading failed. setVideoDetails then shows the no-info text,
                // because articleDetail is null.
                setVideoDetails();
                // A loaded story reports its category and title as the page path and sends its
                // category and id to the consumption call. A failed load reports an empty path and
                // uses the screen name in place of the category.
                if (articleDetail != null) {
                    if (articleDetail.getCategory() != null && articleDetail.getPost_title() != null) {
                        AnalyticsTrack.analyticsSetPageViewwithoutAdmobiCall(VideoDetail.this, getString(R.string.GA_VideoDetailView), "/" + articleDetail.getCategory() + "/" + articleDetail.getPost_title());
                    }
                    Utils.getInstance().callArjunApi("news_consumption", articleDetail.getCategory(), "Video", articleDetail.getID(), VideoDetail.this);
                } else {
                    AnalyticsTrack.analyticsSetPageViewwithoutAdmobiCall(VideoDetail.this, getString(R.string.GA_VideoDetailView), "");
                    Utils.getInstance().callArjunApi("news_consumption",getString(R.string.GA_VideoDetailView), "Video", "", VideoDetail.this);
                }
                // The toast appears only for a successful refresh while online.
                if (articleDetail != null && Utils.getInstance().isOnline(getApplicationContext()) && onRefresh == 1)
                    Toast.makeText(getApplicationContext(), R.string.Refresh_String, Toast.LENGTH_SHORT).show();

                // isFavorite was written by the worker thread just before it posted, so the star
                // matches the database at load time.
                if (isFavorite)
                    favourite.setImageResource(R.drawable.save_star_filled);
                else
                    favourite.setImageResource(R.drawable.save_star);
            }
        };

        // The handler is copied to a local so this load's message reaches its own handler even if
        // another method replaces the handler field first.
        final Handler fetchHandler = handler;
        new Thread() {
            @Override
            public void run() {
                try {
                    // If this throws, articleDetail keeps its previous value, so a failed refresh
                    // still shows the earlier story.
                    articleDetail = Parse.getInstance().getVideoDetailData(mainType, getApplicationContext(), rssurl, main_epoch);
                    // The favourite lookup uses the Intent's story id, not the id inside the
                    // loaded story.
                    isFavorite = new FirstpostDatabaseManager(getApplicationContext()).isNewsFavorite(StoryID, "Favourite_Table");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Sent in finally, so the overlay is hidden and the screen updated on failure
                    // too.
                    fetchHandler.sendEmptyMessage(0);
                }
            }
        }.start();
    }

    /**
     * Called only from initPlayingVideo, after it has checked the token, the network and that a
     * story is loaded.
     */
    private void fetchNewVideoUrl() {
        handler = new Handler() {
            @SuppressWarnings("static-access")
            @Override
            public void handleMessage(Message msg) {
                try {
                    // When respStr is null the previous pd_Url and hls_Url are used. If both are
                    // null, callToPlayer shows the bad-URL toast.
                    if (respStr != null) {
                        JSONObject jsonObj = new JSONObject(respStr);
                        // optString gives "" when the key is absent, so this value is only logged.
                        // has() decides which fields are stored.
                        String pd_app = jsonObj.optString("pd_app");
                        Log.i(TAG, "UUU----arr----" + pd_app.toString());
                        if (jsonObj.has("pd_app")) {
                            pd_Url = jsonObj.getString("pd_app");
                        }
                        if (jsonObj.has("hls")) {
                            hls_Url = jsonObj.getString("hls");
                        }
                    }

                    // KITKAT is API level 19. From there on the "hls" stream is played, below it
                    // the "pd_app" one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        callToPlayer(hls_Url);
                    } else {
                        callToPlayer(pd_Url);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        new Thread() {
            @Override
            public void run() {
                try {
                    ParserUtil parser = new ParserUtil(VideoDetail.this);
                    // With no usable token, respStr keeps its value from any earlier fetch.
                    if (articleDetail != null && articleDetail.getVideo_url_token() != null && !articleDetail.getVideo_url_token().equalsIgnoreCase("")) {
                        respStr = parser.fetchJSONResponse(articleDetail.getVideo_url_token());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Uses the handler field as it stands when the thread ends, not a captured
                    // copy as fetchData does.
                    handler.sendEmptyMessage(0);
                }
            }
        }.start();
    }

    private void callToPlayer(String VID) {

        // Rejects null, empty and the literal text "null" in any letter case.
        if (VID != null && !VID.equalsIgnoreCase("") && !VID.equalsIgnoreCase("null")) {
            if (Utils.getInstance().isOnline(getApplicationContext())) {
                Intent intent = new Intent(VideoDetail.this, VideoPlayerActivity.class);
                // The player receives the stream URL, the story id, and a content-source id from
                // preferences that falls back to "0" when the key is absent.
                intent.putExtra("url", VID);
                intent.putExtra("VID", articleDetail.getID());
                shared = getSharedPreferences("appdata", 0);
                if (shared.getString("content_source_id", "0") != null)
                    intent.putExtra("CID", shared.getString("content_source_id", "0"));
                startActivity(intent);
            } else
                Toast.makeText(getApplicationContext(), getString(R.string.alert_need_internet_connection), Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(getApplicationContext(), getString(R.string.video_error_url), Toast.LENGTH_SHORT).show();
    }

    private void setDefaultBehaviour() {
        screener = findViewById(R.id.screener);
        title = (TextView) findViewById(R.id.videos_detail_title);
        timestamp = (TextView) findViewById(R.id.videos_detail_timestamp);
        description = (TextView) findViewById(R.id.videos_detail_description);
        category_name = (TextView) findViewById(R.id.category_name);
        favourite = (ImageView) findViewById(R.id.imageFav);
        zoomImage = (ImageView) findViewById(R.id.zoomImage);
        news_detail_share=(ImageView)findViewById(R.id.news_detail_share);
        comment=(ImageView)findViewById(R.id.comment);
        no_info=(TextView)findViewById(R.id.noinfo);
        appInvite=(ImageView)findViewById(R.id.appInvite);

        // The star toggle is wired up only for non-notification launches. Otherwise a tap on it
        // does nothing.
        if (!comingFromNotification) {
            favourite.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final FirstpostDatabaseManager obj = new FirstpostDatabaseManager(VideoDetail.this);
                    // The current state is read on the UI thread and the opposite is written on a
                    // new thread. The icon changes at once, without waiting for the write.
                    if (obj.isNewsFavorite(StoryID, "Favourite_Table")) {
                        new Thread() {
                            @Override
                            public void run() {
                                obj.makeNewsFavorite(StoryID, "false");
                            }
                        }.start();
                        favourite.setImageResource(R.drawable.save_star);
                    } else {
                        new Thread() {
                            @Override
                            public void run() {
                                obj.makeNewsFavorite(StoryID, "true");
                            }
                        }.start();
                        favourite.setImageResource(R.drawable.save_star_filled);
                    }
                }
            });
        }
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a loaded story id, which is passed to the comments list under a
                // resource-defined key.
                if (articleDetail != null && articleDetail.getID()!=null)
                    startActivity(new Intent(VideoDetail.this, CommentsListActivity.class).putExtra(getResources().getString(R.string.string_slideshow_articleDetail_videoDetail_postId), articleDetail.getID()));
            }
        });
        news_detail_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share button shortens the post name through getShortenURL before sharing.
                if (articleDetail != null && articleDetail.getPost_name()!=null)
                    getShortenURL(articleDetail.getPost_name());
            }
        });

        zoomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the menu item, but the menu title and the "increased" flag stay
                // unchanged.
                setTextSize();
            }
        });

        appInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleDetail != null && articleDetail.getPost_title()!=null){
                    startInvitationActivity(VideoDetail.this);
                }
            }
        });

        if (comingFromNotification) {
            // Notification launches with an empty or missing main menu list load the base home
            // data on a background thread. The result is not used here.
            if (appState != null && (appState.getMainMenuList() == null || appState.getMainMenuList().size() == 0)) {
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
    }

    void articleShare(ShareType t, NewsDetailEntity article) {
        if (article != null) {
            // Message text is the title, a note, the post name as the link, and the store URL from
            // resources.
            String messageSt = article.getPost_title() + ". Follow the link to know more " + article.getPost_name() + "\n\n Download the FirstPost app for more updates from the Play Store at: " + getResources().getString(R.string.app_web_url);
            try {
                // Any failure inside ArticleShare is replaced by a short error toast.
                new ArticleShare(this).shareUrl(t, article.getPost_name(), article.getPost_title(), messageSt, this);
            } catch (Exception e) {
                Toast.makeText(VideoDetail.this, "Unable to complete request.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startInvitationActivity(Activity activity) {
        try {
            if (articleDetail != null) {
                // Titles of 52 characters or more are cut to 52 and get "..." added. A
                // 60-character title becomes 55 characters. The change is made on articleDetail
                // itself, so later shares and analytics see the cut title.
                if (articleDetail.getPost_title().length() >= 52) {
                    articleDetail.setPost_title(articleDetail.getPost_title().substring(0, 52));
                    articleDetail.setPost_title(articleDetail.getPost_title() + "...");
                }
                // The deep link is the story id followed by "@video". The custom image is the
                // logo_black drawable of this package.
                Intent intent = new AppInviteInvitation.IntentBuilder("FirstPost App Invite")
                        .setMessage(articleDetail.getPost_title() + "\nDownload the FirstPost app to know more")
                        .setDeepLink(Uri.parse(StoryID + "@video"))
                        .setCustomImage(Uri.parse("android.resource://" + this.getPackageName() + "/drawable/logo_black"))
                        .setCallToActionText("Install!")
                        .build();
                // Request code 100. This class does not handle the result.
                activity.startActivityForResult(intent, 100);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void getShortenURL(final String webURL) {
        // On its message the handler shares the title followed by two spaces and tinyUrl. On
        // failure tinyUrl is "", so only the title and the spaces are sent.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (articleDetail != null) {
                    Utils.getInstance().shareViaIntent(VideoDetail.this, articleDetail.getPost_title(), articleDetail.getPost_title() + "  " + tinyUrl);
                }
            }
        };

        new Thread() {
            @Override
            public void run() {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String endcodedUrl = null;
                    // Prepare a request object
                    Log.i("Api Hit ->", "->" + webURL);
                    // The post URL is form-encoded with the one-argument URLEncoder.encode, which
                    // uses the platform default charset, and then passed as the url query value.
                    endcodedUrl = String.format("http://tinyurl.com/api-create.php?url=%s", URLEncoder.encode(webURL));
                    HttpGet httpget = new HttpGet(endcodedUrl);
                    HttpResponse response;
                    // Execute the request
                    response = httpclient.execute(httpget);
                    InputStream inputStream = response.getEntity().getContent();
                    int status = response.getStatusLine().getStatusCode();
                    // A non-200 status and every exception set tinyUrl to "".
                    if (status == 200) {
                        InputStreamReader isr = new InputStreamReader(inputStream, "utf-8");
                        BufferedReader reader = new BufferedReader(isr);
                        // The short link is taken from the first line of the body only.
                        tinyUrl = reader.readLine();
                        if (tinyUrl == null)
                            tinyUrl = "";
                    } else {
                        tinyUrl = "";
                    }
                    inputStream.close();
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
                    // finally releases the connections and then posts, so the share always starts,
                    // with or without a short link.
                    httpclient.getConnectionManager().shutdown();
                    handler.sendEmptyMessage(0);
                }
            }
        }.start();
    }

    private void setVideoDetails() {
        try {
            ImageView thumbnail = (ImageView) findViewById(R.id.video_thumbnail);
            if (articleDetail != null) {
                // The star appears only once a story has loaded.
                favourite.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(articleDetail.getPost_thumbnail())) {
                    // The thumbnail loads only when its URL is not empty. A placeholder is shown
                    // while it downloads.
                    Picasso.with(this).load(articleDetail.getPost_thumbnail()).placeholder(R.drawable.fp_with_dot).into(thumbnail);
                }

                title.setTypeface(Utils.getInstance().getRobotoBoldFont(this));
                // The timestamp gets its font only when the version check passes. The title and
                // description always get theirs.
                if (Utils.getInstance().checkOsVersionAbove_8()) {
                    timestamp.setTypeface(Utils.getInstance().getRobotoRegularFont(this));
                }
                description.setTypeface(Utils.getInstance().getRobotoRegularFont(this));

                if (articleDetail.getPost_title() != null)
                    title.setText(Utils.getInstance().getFormattedString(articleDetail.getPost_title()));

                // creationdate is read as epoch time and formatted. A missing value blanks the
                // field.
                if (articleDetail.getCreationdate() != null)
                    timestamp.setText(Utils.getFormattedDateFromEPoch(articleDetail.getCreationdate()));
                else
                    timestamp.setText("");

                if (!TextUtils.isEmpty(articleDetail.getPost_content())) {
                    // Post content goes through getFormattedString and is then parsed as HTML.
                    // Empty content blanks the description.
                    description.setText(Html.fromHtml(Utils.getInstance().getFormattedString(articleDetail.getPost_content())));
                    // The play button is made visible in both branches, with or without a
                    // description.
                    findViewById(R.id.live_play).setVisibility(View.VISIBLE);
                } else {
                    description.setText("");
                    findViewById(R.id.live_play).setVisibility(View.VISIBLE);
                }

                // The toolbar title is the category with HTML entities decoded and surrounding
                // space trimmed. It is set through callListner, which is this activity.
                if (!TextUtils.isEmpty(articleDetail.getCategory()))
                    this.callListner.setTitleOnToolBar(Html.fromHtml(articleDetail.getCategory().trim()).toString());
                findViewById(R.id.live_play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initPlayingVideo();
                    }
                });

            } else {
                // With no story, the no-info text says offline if there is no connection, and
                // gives the generic error otherwise.
                no_info.setVisibility(View.VISIBLE);
                if(!Utils.getInstance().isOnline(this)){
                    no_info.setText(getString(R.string.alert_need_internet_connection));
                }else {
                    no_info.setText(getString(R.string.error));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A notification launch starts the home screen in a new, cleared task and flags that it
        // came from a notification. Otherwise back just closes this screen.
        if (comingFromNotification) {
            Intent intent = new Intent(VideoDetail.this, HomeActivity.class);
            intent.putExtra("comingFromNotification", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the analytics session here; onStop ends it, so the two calls stay paired with the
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
        // Any earlier refresh is forgotten, so a later load handler will not show the refresh
        // toast.
        onRefresh = 0;
        if (comingFromNotification) {
            try {
                // Only notification launches start the app-tracking SDK and measure a session. Its
                // failures are just printed.
                MobileAppTracker.init(getApplicationContext(), getString(R.string.advertiser_ID), getString(R.string.conversion_key));
                MobileAppTracker.getInstance().measureSession();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setTextSize() {
        // The stored flag picks the size set, and then the opposite value is saved. With false
        // stored, the sizes become 21, 12 and 17 and true is saved. The next call sets 20, 11 and
        // 16 and saves false.
        zoomOut = shared.getBoolean("IS_ZOOM_OUT", false);

        if (zoomOut) {
            title.setTextSize(20);
            timestamp.setTextSize(11);
            description.setTextSize(16);
            zoomOut = false;
        } else {
            title.setTextSize(21);
            timestamp.setTextSize(12);
            description.setTextSize(17);
            zoomOut = true;
        }
        // commit writes synchronously, so the next toggle reads the value saved here.
        edit.putBoolean("IS_ZOOM_OUT", zoomOut).commit();

    }

    private void initPlayingVideo() {
        // Needs a loaded story whose video token is not empty and not the text "null". Otherwise
        // the bad-URL toast is shown and nothing is fetched.
        if(articleDetail!=null&&articleDetail.getVideo_url_token()!=null&&!articleDetail.getVideo_url_token().equalsIgnoreCase("")&&!articleDetail.getVideo_url_token().equalsIgnoreCase("null")){
            if (Utils.getInstance().isOnline(getApplicationContext())) {
                fetchNewVideoUrl();
            } else
                Toast.makeText(getApplicationContext(), getString(R.string.alert_need_internet_connection), Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(getApplicationContext(), getString(R.string.video_error_url), Toast.LENGTH_SHORT).show();
        }
    }

}
