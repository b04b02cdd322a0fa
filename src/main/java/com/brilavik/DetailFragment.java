/*
 * Shows one news article in a WebView that sits as the header of a ListView, whose rows list the
 * article's category stories. fetchData loads the stored copy and then a network copy on a worker
 * thread, and a Handler hands the result to setValues on the main thread. setValues fills an HTML
 * asset template by plain placeholder replacement. DetailWebClient intercepts every link in the
 * page and routes it to newsletter signup, related-article navigation, the next article or an
 * in-app browser. Share, favourite, text zoom and app invite each act on the articleDetail field,
 * which worker threads write and main-thread callbacks read.
 */
package com.brilavik;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.BaseLiveBlogEntity;
import com.brilavik.entity.LiveBlogEntity;
import com.brilavik.entity.NewsDetailEntity;
import com.brilavik.util.Utils;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.parse.parser.Parse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Implements OnClickListener so that the share, favourite, back, zoom and invite buttons all go
 * through one onClick, which tells them apart by object identity.
 */
public class DetailFragment extends Fragment implements OnClickListener {

	/**
	 * Stays null until the fetchData worker assigns it, so menu and click handlers check it before
	 * use.
	 */
	private NewsDetailEntity articleDetail = null;

	private String storyId;
	private WebView webView = null;
	/**
	 * Filled by getLowerHtmlBody in the same order as the related articles, so an index parsed
	 * from a page link selects the matching entry when the list is passed to
	 * ArticleDetailActivity.
	 */
	private ArrayList<BaseListingDataEntity> articalList;
	private View screener;
	/**
	 * getShortenURL, fetchData and the subscription flow each reassign this field. The share and
	 * subscription threads read it only when they send, so the message goes to whichever Handler
	 * was assigned last. fetchData keeps its own local reference.
	 */
	private Handler handler;
	private Activity activity;
	private TextView no_info;
	private ImageView news_detail_share,favourite;
	private FirstpostDatabaseManager obj;
	private ImageView zoomImage, appInvite;
	private String rssurl = null;
	private BaseListingDataEntity baseListingDataEntity = null;
	/**
	 * Default toast text, replaced by the subscription call's result. The toast is skipped when
	 * the result is null or empty.
	 */
	private String message = "Thanks for Newsletter subscription.";
	private NewsDetailEntity articleFromUrl;
	/**
	 * Written on the fetchData worker thread and read by setValues after the load message arrives.
	 */
	private Boolean isFavorite = false;
	private boolean zoomOut;
	private ImageView back, comment;
	private ArrayList<BaseListingDataEntity> categoryArticleList = null;
	private ListView lstWidget;
	private String tinyUrl = null;
	/**
	 * The local part is letters, digits, underscores or hyphens in dot-separated groups; the
	 * domain is alphanumeric dot-separated labels ending in a label of at least two letters. An
	 * address with no dot after the at sign fails.
	 */
	private final Pattern EMAIL_ADDRESS_PATTERN = Pattern
			.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@"
					+ "[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
	/**
	 * Fourteen digits, year through seconds, used both to parse live blog times and to build the
	 * current timestamp.
	 */
	private static final String RECEIVED_DATE_FORMAT = "yyyyMMddHHmmss";
	private BaseLiveBlogEntity baseLiveBlogentity = null;
	private static final String HOURS_MINUTE_24_HOURS_FORMAT = "HH:mm";

	private RelativeLayout loadMoreLayout;
	private int loadedPostCount = 8;
	private int minimumPostCount = 8;
	private Timer liveBlogTimer;
	private LiveBlogAdapter liveBlogAdapter;
	/**
	 * False on the first onResume, so only later resumes clear liveBlogAdapter.
	 */
	private boolean isCallingOnResume = false;
	private TextView liveBlogDate;
	boolean loadMoreRunningFlag = false;
	BaseLiveBlogEntity baseLoadMoreEntity = null;
	private TextView liveBlogRefresh, loadMore;
	// Live Blog
	/* Runs on the UI thread on each live blog timer tick */
	private Runnable Timer_Tick = new Runnable() {
		public void run() {
		}
	}; // end of run
	private String mainType;
	private String main_epoch;

	// Live Blog
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Kept so worker threads, the adapters and the web client can reach a Context and the UI
		// thread.
		this.activity = activity;
	}
	
	/**
	 * No-argument constructor used when the system recreates the fragment; onCreateView then
	 * restores the fields from the "data" argument.
	 */
	public DetailFragment() {}
	
	/**
	 * Copies the id, story RSS URL, dimension and main epoch that fetchData later passes to the
	 * loaders.
	 */
	public DetailFragment(BaseListingDataEntity baseListingDataEntity) {
		
		this.baseListingDataEntity = baseListingDataEntity;
		storyId = baseListingDataEntity.getId();
		rssurl = baseListingDataEntity.getStoryRssUrl();
		mainType = baseListingDataEntity.getDimension();
		main_epoch = baseListingDataEntity.getMainEpoch();
		// Kept in the arguments, so a fragment the system rebuilds after a rotation has its story.
		Bundle arguments = new Bundle();
		arguments.putSerializable("data", baseListingDataEntity);
		setArguments(arguments);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Runs only on the recreated path, where the fields are empty; a fragment built with the
		// entity constructor already has them set.
		if (baseListingDataEntity == null && getArguments() != null) {
			baseListingDataEntity = (BaseListingDataEntity) getArguments().getSerializable("data");
			storyId = baseListingDataEntity.getId();
			rssurl = baseListingDataEntity.getStoryRssUrl();
			mainType = baseListingDataEntity.getDimension();
			main_epoch = baseListingDataEntity.getMainEpoch();
		}
		
		View rootView = inflater.inflate(R.layout.detailarticlefragment, container, false);

		// Without this call the fragment's article menu would never be inflated.
		setHasOptionsMenu(true);

		// Must run before fetchData, because fetchData shows the screener view, which is looked up
		// here.
		setDefaultBehaviour(rootView);

		fetchData();
		
		return rootView;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		inflater.inflate(R.menu.article_menu, menu);
		
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
			case R.id.menu_action_increase_size:
				setTextSize();
				return true;
			case R.id.menu_action_rate_app:
				Toast.makeText(getActivity(), "Rate App", Toast.LENGTH_LONG).show();
				return true;
			// Replays the last built page without fetching anything again.
			case R.id.menu_action_refresh:
				reloadWebView();
				return true;
			case R.id.menu_action_search:
				// Opens search with an empty "search" extra.
				startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("search", ""));
				return true;
			case R.id.menu_action_settings:
				Toast.makeText(getActivity(), "Settings", Toast.LENGTH_LONG).show();
				return true;
			case R.id.menu_action_share:
				// Sharing needs the post name, because the shortener takes it as the URL to
				// shorten.
				if (articleDetail != null && articleDetail.getPost_name() != null) {
					getShortenURL(articleDetail.getPost_name());
					}
				return true;
			case R.id.menu_action_terms:
				Toast.makeText(getActivity(), "Terms", Toast.LENGTH_LONG).show();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	
	private void setDefaultBehaviour(View v) {
		
		lstWidget = (ListView) v.findViewById(R.id.lstWidget);
		
		// Inflated without a parent and added as a list header, so the article scrolls together
		// with the category rows below it. The header takes list position 0.
		webView = (WebView) getActivity().getLayoutInflater().inflate(R.layout.detail_header_webview, null);
		
		lstWidget.addHeaderView(webView);
		
		WebSettings webSettings = webView.getSettings();
		
		// The live blog template sets a JavaScript variable and embedded widgets load scripts, so
		// JavaScript has to be on.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		// Cached resources are used whenever present, even if stale, and the network is used only
		// on a cache miss.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		
		// Every link tapped in the page goes to DetailWebClient, which always consumes it.
		webView.setWebViewClient(new DetailWebClient());
		webView.requestFocus(View.FOCUS_DOWN);
		
		// Has to come after the WebView exists, since it changes that WebView's settings.
		initializeWebviewTextSize();
		
		news_detail_share = (ImageView) v.findViewById(R.id.news_detail_share);
		news_detail_share.setOnClickListener(this);

		screener = v.findViewById(R.id.imn_news_detail_pd_rl_show);
		no_info = (TextView) v.findViewById(R.id.noinfo);

		favourite = (ImageView) v.findViewById(R.id.imageView6);
		favourite.setOnClickListener(this);

		back = (ImageView) v.findViewById(R.id.imageView1);
		back.setOnClickListener(this);

		zoomImage = (ImageView) v.findViewById(R.id.zoomImage);
		appInvite = (ImageView) v.findViewById(R.id.appInvite);
		zoomImage.setOnClickListener(this);
		appInvite.setOnClickListener(this);

		comment = (ImageView) v.findViewById(R.id.imageView4);
		comment.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// The button does nothing until an article with an ID has loaded. The extra's key
				// comes from a string resource.
				if (articleDetail != null && articleDetail.getID() != null)
					startActivity(new Intent(activity,CommentsListActivity.class)
					.putExtra(getResources().getString(R.string.string_slideshow_articleDetail_videoDetail_postId), articleDetail.getID()));
			}
		});

		lstWidget.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Clicks are ignored until WidgetAdapter has set categoryArticleList.
				if (categoryArticleList != null && categoryArticleList.size() > 0) {
				
					Log.i("position new Category ", position + "");
					// Subtracts one for the WebView header, so tapping list position 1 opens
					// category article 0.
					startActivity(new Intent(activity, ArticleDetailActivity.class).putExtra("data",
							categoryArticleList).putExtra("position", position - 1));
				}
				
			}
		});
	}

	/**
	 * Reapplies the stored zoom: when IS_ZOOM_OUT is true, 12 is added to the current text zoom,
	 * for example from the WebView default of 100 to 112. Any exception is printed and the zoom is
	 * left as it is.
	 */
	public void initializeWebviewTextSize() {
		
		try {
			
			SharedPreferences sp = activity.getSharedPreferences("appdata", Context.MODE_PRIVATE);

			if (sp.getBoolean("IS_ZOOM_OUT", false)) {
				webView.getSettings().setTextZoom(webView.getSettings().getTextZoom() + 12);
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	// Sending share intent
	private void getShortenURL(final String webURL) {
		
		// Shows the progress overlay, shortens the post name on a worker thread, and then shares
		// through the Handler.
		screener.setVisibility(View.VISIBLE);

		// Created on the main thread, so handleMessage runs there and may touch views.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				screener.setVisibility(View.GONE);
				
				// The shared text is the title, two spaces and the short URL. When shortening
				// failed, tinyUrl is empty and only the title and the spaces remain.
				Utils.getInstance().shareViaIntent(activity,articleDetail.getPost_title(), articleDetail.getPost_title()+ "  "+ tinyUrl);
			}
		};

		new Thread() {
			@Override
			public void run() {
				
				HttpClient httpclient = new DefaultHttpClient();
				try {
					Log.i("Api Hit ->", "->" + webURL);
					// The post name is URL-encoded with the platform default charset so it can be
					// used as a query parameter.
					String url = String.format("http://tinyurl.com/api-create.php?url=%s",
							URLEncoder.encode(webURL));
					HttpResponse response = httpclient.execute(new HttpGet(url));

					InputStream inputSteam = response.getEntity().getContent();
					// Only an HTTP 200 body is read, and only its first line is taken as the short
					// URL.
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						InputStreamReader inputStreamReader = new InputStreamReader(inputSteam,
								"utf-8");
						BufferedReader responseStreamReader = new BufferedReader(inputStreamReader);
						tinyUrl = responseStreamReader.readLine();

						// readLine returns null on an empty body, and this maps it to an empty
						// string.
						if (tinyUrl == null) {
							tinyUrl = "";
						}
					} else {
						tinyUrl = "";
					}
					inputSteam.close();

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
					// Runs on success and on every caught failure, so the overlay is always hidden
					// and the share sheet always opens.
					httpclient.getConnectionManager().shutdown();
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	/**
	 * matches() needs the whole string to fit the pattern, not just a part of it.
	 */
	private boolean checkEmail(String email) {
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}

	/**
	 * Loads on a worker thread and calls setValues on the main thread through a Handler.
	 */
	private void fetchData() {
		
		screener.setVisibility(View.VISIBLE);
		
		// The local copy keeps this load's Handler even if a share or subscription reassigns the
		// field before the worker finishes.
		final Handler loadHandler = handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				screener.setVisibility(View.GONE);
				setValues();
			}
		};

		new Thread() {
			@Override
			public void run() {
				
				try {
					// The stored copy is read first. Its FpEpoch, or an empty string when there is
					// none, is passed on to the network load.
					articleDetail = Parse.getInstance().getNewsDetailDataFromDb(storyId,
							activity, rssurl);
					// This local variable hides the obj field; it is used only for the favourite
					// lookup.
					FirstpostDatabaseManager obj = new FirstpostDatabaseManager(activity);
					isFavorite = obj.isNewsFavorite(storyId, "Favourite_Table");
					if (articleDetail != null && articleDetail.getFpEpoch() != null) {
						articleFromUrl = Parse.getInstance().getNewsDetailData(mainType, storyId,
								activity, rssurl, articleDetail.getFpEpoch(), main_epoch);
					} else {
						articleFromUrl = Parse.getInstance().getNewsDetailData(mainType, storyId,
								activity, rssurl, "", main_epoch);					}
					// A network result replaces the stored copy only when it is not null, so a
					// failed fetch still shows the stored article.
					if (articleFromUrl != null) {
						articleDetail = articleFromUrl;
					}
					
				} catch (Exception e) {
					
					e.printStackTrace();
					
				} finally {
					
					// Sent in finally, so setValues runs even after an exception and can show the
					// error text.
					loadHandler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	/**
	 * Returns a query suffix of the form "&version=<versionName>&device=android", or an empty
	 * string if the package lookup fails.
	 */
	private String getVersionName(Context context) {
		
		String appVersion = "";

		try {
			
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			appVersion = "&version=" + packageInfo.versionName + "&device=android";
			
		} catch (Exception e) {
			
			Log.e("url exception", "Getting exception in apending version name.");
			e.printStackTrace();
		}
		
		return appVersion;
	}

	/**
	 * Runs on the main thread after each load. The isAdded check skips all the work when the
	 * fragment was detached while the worker was running.
	 */
	private void setValues() {

		if (isAdded()) {
			
			try {
				if (isFavorite) {
					favourite.setImageResource(R.drawable.save_star_filled);
				} else {
					favourite.setImageResource(R.drawable.save_star);
				}
				// A status of "1" selects the live blog template. If articleDetail is null, this
				// line throws, the catch prints it, and the else branch below shows the error
				// text.
				if (articleDetail.getLive_blog_status() != null
						&& articleDetail.getLive_blog_status().equalsIgnoreCase("1")) {
					
					// Inject the live blog URL into the template
					htmlTemplet = Utils.getInstance().readFile(activity
							.getAssets().open("ArticalDetailLiveBlog.html"));
					
					// Replaces the template's placeholder assignment with the live blog URL plus
					// the version suffix, escaped for a single-quoted JavaScript string. A quote
					// inside the URL becomes \' and stays inside the literal.
					htmlTemplet = htmlTemplet.replace("var blog_url = -1;", "var blog_url = '"
							+ escapeJsString(articleDetail.getLive_blog_url() + getVersionName(getActivity())) + "';");
				} else {
					htmlTemplet = Utils.getInstance().readFile(
							activity.getAssets().open("ArticalDetail.html"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The page is built only when there is body content; without it the screen shows an
			// error instead.
			if (articleDetail != null && articleDetail.getPost_content() != null) {
				
				webView.setVisibility(View.VISIBLE);
				
				// This is for set data on Top
				htmlTemplet = getUpperHtmlBody(htmlTemplet);
				
				// This is for set data on below
				htmlTemplet = getLowerHtmlBody(htmlTemplet);

				/* Write to File */
				try {
					
					// Writes the finished page to demo.html at the external storage root. An
					// IOException is only printed and does not affect what is shown.
					File file = new File(Environment.getExternalStorageDirectory(), "demo.html");
					FileWriter filewriter = new FileWriter(file);
					filewriter.write(htmlTemplet);
					filewriter.close();
					
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// With a null base URL the page's absolute links still arrive in DetailWebClient
				// unchanged.
				webView.loadDataWithBaseURL(null, htmlTemplet, "text/html", "utf-8", null);
				// Remember the page URL
				Utils.getInstance().setPageUrl(articleDetail.getPost_name());

				// Attaches the category list one second later on the main thread. The runnable
				// reads articleDetail at that moment.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						// With no category articles, no adapter is set, categoryArticleList stays
						// null, and list clicks do nothing.
						if (articleDetail.getCategoryArticles() != null
								&& articleDetail.getCategoryArticles().size() > 0)
							lstWidget.setAdapter(new WidgetAdapter(articleDetail
									.getCategoryArticles()));
					}
				}, 1000);
				
			} else {
				
				screener.setVisibility(View.GONE);
				no_info.setVisibility(View.VISIBLE);
				// Loads an empty page so that no earlier article stays visible behind the error
				// text.
				webView.loadDataWithBaseURL("fake://not/needed", "", "text/html", "utf-8", "");
				// The error text depends on connectivity: offline shows the need-internet string,
				// online shows the generic error. Both paths empty htmlTemplet, so reloadWebView
				// does nothing afterwards.
				if (!Utils.getInstance().isOnline(activity)) {
					htmlTemplet = "";
					no_info.setText(getString(R.string.alert_need_internet_connection));
				} else {
					htmlTemplet = "";
					no_info.setText(getString(R.string.error));
				}

			}
		}
	}

	private static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder();
		for (char c : String.valueOf(value).toCharArray()) {
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '<': sb.append("\\u003c"); break;
				case '>': sb.append("\\u003e"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Fills the image, caption, author, date and title placeholders. Each filled placeholder gets
	 * a value or an empty string.
	 */
	private String getUpperHtmlBody(String bodyHTML) {
		
		// Online, the post image URL replaces the image marker path; offline, the bundled logo is
		// used. Online with no post image, the marker path is left as it is.
		if (Utils.getInstance().isOnline(activity)) {
			
			if (articleDetail.getPost_image() != null
					&& !articleDetail.getPost_image().equalsIgnoreCase("")) {
				bodyHTML = bodyHTML.replace("file:///android_asset/logo.JPG1",
						articleDetail.getPost_image());
			}
			
		} else {
			
			bodyHTML = bodyHTML.replace("file:///android_asset/logo.JPG1",
					"file:///android_asset/logo.JPG");
		}

		// A literal "null" caption is treated like a missing one. The caption is HTML-encoded and
		// wrapped in a span.
		if (articleDetail.getPost_caption() != null
				&& !articleDetail.getPost_caption().equalsIgnoreCase("null")
				&& !articleDetail.getPost_caption().equalsIgnoreCase("")) {
			
			bodyHTML = bodyHTML.replace("<%= Title %>",
					"<span>" + TextUtils.htmlEncode(articleDetail.getPost_caption()) + "</span>");
		} else {
			
			bodyHTML = bodyHTML.replace("<%= Title %>", "");
		}

		// authorname only decides whether the by-line appears, which needs at least one non-empty
		// name part. The text itself is rebuilt from the first and last names separately, each
		// passed through String.valueOf and HTML-encoded, joined by one space.
		if (articleDetail.getPost_author() != null
				&& !articleDetail.getPost_author().equals("")) {
			
			String authorname = null;
			if (articleDetail.getFirstname() != null && !articleDetail.getFirstname().equals("")) {
				
				authorname = articleDetail.getFirstname();
			}

			if (articleDetail.getLastname() != null && !articleDetail.getLastname().equals("")) {
				authorname = authorname + articleDetail.getLastname();
			}

			if (authorname != null) {
				
				bodyHTML = bodyHTML.replace("<%= authorname %>", "by: "
						+ TextUtils.htmlEncode(String.valueOf(articleDetail.getFirstname())) + " "
						+ TextUtils.htmlEncode(String.valueOf(articleDetail.getLastname())));
			} else {
				
				bodyHTML = bodyHTML.replace("<%= authorname %>", "");
			}

		} else {
			
			bodyHTML = bodyHTML.replace("<%= authorname %>", "");
		}

		// The creation date is treated as an epoch value and formatted by Utils.
		if (articleDetail.getCreationdate() != null) {
			
			bodyHTML = bodyHTML.replace("<%= date %>",
					Utils.getFormattedDateFromEPoch(articleDetail.getCreationdate()));
		} else {
			
			bodyHTML = bodyHTML.replace("<%= date %>", "");
		}

		if (articleDetail.getPost_title() != null) {
			
			bodyHTML = bodyHTML.replace("<%= TITLE %>",
					Utils.getInstance().getFormattedString(articleDetail.getPost_title()));
		} else {
			
			bodyHTML = bodyHTML.replace("<%= TITLE %>", "");
		}

		return bodyHTML;
	}
	
	/**
	 * Fills the content, related-topics and text-link placeholders. As a side effect, it rebuilds
	 * articalList for link navigation.
	 */
	private String getLowerHtmlBody(String bodyHTML) {
		
		String content = null;
		
		if (articleDetail.getPost_content() != null) {
			
			content = Utils.getInstance().getFormattedString(articleDetail.getPost_content());
			
			// Rewrites a protocol-relative script source to https, so the script loads with an
			// explicit scheme whatever the page's base URL. replaceAll treats the first argument
			// as a regex, where each dot matches any character.
			if (content.contains("src=\"//platform.twitter.com/widgets.js")) {
				content = content.replaceAll("src=\"//platform.twitter.com/widgets.js", "src=\"https://platform.twitter.com/widgets.js");	
			}
			
			if (content.contains("src=\"//platform.instagram.com/en_US/embeds.js\"")) {
				content = content.replaceAll("src=\"//platform.instagram.com/en_US/embeds.js\"", "src=\"https://platform.instagram.com/en_US/embeds.js\"");
			}
			
			bodyHTML = bodyHTML.replace("<%= content %>", content);
		} else {
			bodyHTML = bodyHTML.replace("<%= content %>", "");
		}

		// Each related article becomes a list item whose link carries the marker
		// relatedArticle_urls, then "@.com", then its index i. DetailWebClient splits the index
		// back out, so index 2 comes back as 2.
		if (articleDetail.getRelatedArticles() != null
				&& !articleDetail.getRelatedArticles().isEmpty()) {
			
			articalList = new ArrayList<BaseListingDataEntity>();
			String topic = "";
			
			for (int i = 0; i < articleDetail.getRelatedArticles().size(); i++) {
				
				// Copies each related entry field by field into a BaseListingDataEntity, because
				// ArticleDetailActivity receives a list of that type.
				BaseListingDataEntity baselistingdatatemporary = new BaseListingDataEntity();
				topic += "<li><a href ='http://www.relatedArticle_urls@.com" + i + "' style='color:#000; font-weight:normal "
						+ "'>" + TextUtils.htmlEncode(String.valueOf(articleDetail.getRelatedArticles().get(i).getPostTitle())) + "</a></li>";
				baselistingdatatemporary.setCategory(articleDetail.getRelatedArticles().get(i).getCategory());
				baselistingdatatemporary.setCategoryId(articleDetail.getRelatedArticles().get(i).getCategoryId());
				baselistingdatatemporary.setCreationDate(articleDetail.getRelatedArticles().get(i).getCreationDate());
				baselistingdatatemporary.setDimension(articleDetail.getRelatedArticles().get(i).getDimension());
				baselistingdatatemporary.setEpoch(articleDetail.getRelatedArticles().get(i).getEpoch());
				baselistingdatatemporary.setFirstName(articleDetail.getRelatedArticles().get(i).getFirstName());
				baselistingdatatemporary.setGuID(articleDetail.getRelatedArticles().get(i).getGuID());
				baselistingdatatemporary.setId(articleDetail.getRelatedArticles().get(i).getId());
				baselistingdatatemporary.setLastName(articleDetail.getRelatedArticles().get(i).getLastName());
				baselistingdatatemporary.setNSNewsType(articleDetail.getRelatedArticles().get(i).getNSNewsType());
				baselistingdatatemporary.setPostAuthor(articleDetail.getRelatedArticles().get(i).getPostAuthor());
				baselistingdatatemporary.setPostCaption(articleDetail.getRelatedArticles().get(i).getPostCaption());
				baselistingdatatemporary.setPostContentType(articleDetail.getRelatedArticles().get(i).getPostContentType());
				baselistingdatatemporary.setPostDate(articleDetail.getRelatedArticles().get(i).getPostDate());
				baselistingdatatemporary.setPostDeleteDate(articleDetail.getRelatedArticles().get(i).getPostDeleteDate());
				baselistingdatatemporary.setPostExcerpt(articleDetail.getRelatedArticles().get(i).getPostExcerpt());
				baselistingdatatemporary.setPostImage(articleDetail.getRelatedArticles().get(i).getPostImage());
				baselistingdatatemporary.setPostModifiedGmt(articleDetail.getRelatedArticles().get(i).getPostModifiedGmt());
				baselistingdatatemporary.setPostThumbnail(articleDetail.getRelatedArticles().get(i).getPostThumbnail());
				baselistingdatatemporary.setPostTitle(articleDetail.getRelatedArticles().get(i).getPostTitle());
				baselistingdatatemporary.setPriority(articleDetail.getRelatedArticles().get(i).getPriority());
				baselistingdatatemporary.setPublishDate(articleDetail.getRelatedArticles().get(i).getPublishDate());
				baselistingdatatemporary.setRssUrl(articleDetail.getRelatedArticles().get(i).getRssUrl());
				baselistingdatatemporary.setSponseredImg(articleDetail.getRelatedArticles().get(i).getSponseredImg());
				baselistingdatatemporary.setSponseredLink(articleDetail.getRelatedArticles().get(i).getSponseredLink());
				baselistingdatatemporary.setStoryRssUrl(articleDetail.getRelatedArticles().get(i).getStoryRssUrl());
				baselistingdatatemporary.setStorySection(articleDetail.getRelatedArticles().get(i).getStorySection());
				baselistingdatatemporary.setWebUrl(articleDetail.getRelatedArticles().get(i).getWebUrl());
				articalList.add(baselistingdatatemporary);
			}
			
			bodyHTML = bodyHTML.replace("<%= RelatedTopics %>", topic);
		} else {
			// With no related articles, the section's style placeholder becomes display:none,
			// which hides it.
			bodyHTML = bodyHTML.replace("<%= RelatedTopics.style %>", "display:none");
		}

		// The text link shows only when the application's flag is "1" and its content is not
		// empty. It also needs one of: the "both" flag is "1"; the wifi flag is "1" and the
		// connection type is "wifi"; or the mobile flag is "1" and the type is "mobile".
		AppData mAppData = (AppData) getActivity().getApplication();
		if (mAppData.getTextLinkData() != null
				&& mAppData.getTextLinkData().getTextlink_flag() != null
				&& !mAppData.getTextLinkData().getTextlink_flag().trim().equalsIgnoreCase("")
				&& mAppData.getTextLinkData().getTextlink_flag().equalsIgnoreCase("1")
				&& mAppData.getTextLinkData().getTextlink_Content() != null
				&& !mAppData.getTextLinkData().getTextlink_Content().equalsIgnoreCase("")) {
			if (mAppData.getTextLinkData().getBoth() != null
					&& !mAppData.getTextLinkData().getBoth().trim().equalsIgnoreCase("")
					&& mAppData.getTextLinkData().getBoth().equalsIgnoreCase("1")) {
				
				bodyHTML = bodyHTML.replace("<%= text_link %>", mAppData.getTextLinkData()
						.getTextlink_Content());
			} else if (mAppData.getTextLinkData().getWifi() != null
					&& !mAppData.getTextLinkData().getWifi().trim().equalsIgnoreCase("")
					&& mAppData.getTextLinkData().getWifi().equalsIgnoreCase("1")
					&& Utils.getInstance().cehckOnWifiMobile(
							getActivity().getApplicationContext()) != null
					&& !Utils.getInstance().cehckOnWifiMobile(getActivity().getApplicationContext())
							.equalsIgnoreCase("")
					&& Utils.getInstance().cehckOnWifiMobile(getActivity().getApplicationContext())
							.equalsIgnoreCase("wifi")) {
				
				bodyHTML = bodyHTML.replace("<%= text_link %>", mAppData.getTextLinkData()
						.getTextlink_Content());
			} else if (mAppData.getTextLinkData().getMobile() != null
					&& !mAppData.getTextLinkData().getMobile().trim().equalsIgnoreCase("")
					&& mAppData.getTextLinkData().getMobile().equalsIgnoreCase("1")
					&& Utils.getInstance().cehckOnWifiMobile(
							getActivity().getApplicationContext()) != null
					&& !Utils.getInstance().cehckOnWifiMobile(getActivity().getApplicationContext())
							.equalsIgnoreCase("")
					&& Utils.getInstance().cehckOnWifiMobile(getActivity().getApplicationContext())
							.equalsIgnoreCase("mobile")) {
				
				bodyHTML = bodyHTML.replace("<%= text_link %>", mAppData.getTextLinkData()
						.getTextlink_Content());
			} else {
				// Hiding works by renaming the exact text of the view div's class to viewhide, so
				// the template must contain that opening tag character for character.
				bodyHTML = bodyHTML.replace("<div class=\"view\">", "<div class=\"viewhide\">")
						.replace("<%= text_link %>", "");
			}
		} else {
			bodyHTML = bodyHTML.replace("<div class=\"view\">", "<div class=\"viewhide\">").replace(
					"<%= text_link %>", "");
		}
		return bodyHTML;
	}
	
	/**
	 * The last page built by setValues, which reloadWebView replays. It is set to an empty string
	 * after a load error.
	 */
	private String htmlTemplet;
	
	@Override
	public void onClick(View v) {
		
		if (v == news_detail_share) {
			
			if (articleDetail != null && articleDetail.getPost_name() != null) {
				getShortenURL(articleDetail.getPost_name());
			}
			
		} else if (v == favourite) {
			
			// The new manager is kept in the field so the background thread below can use it.
			obj = new FirstpostDatabaseManager(activity);
			
			if (articleDetail != null && articleDetail.getID() != null
					&& !articleDetail.getID().equals("")) {
				
				// The current state is read on the main thread, the opposite value is written on a
				// background thread, and the icon changes at once without waiting for the write.
				if (obj.isNewsFavorite(articleDetail.getID(), "Favourite_Table")) {
					
					new Thread() {
						@Override
						public void run() {
							obj.makeNewsFavorite(articleDetail.getID(), "false");
						}
					}.start();
					
					favourite.setImageResource(R.drawable.save_star);
					
				} else {
					
					new Thread() {
						public void run() {
							obj.makeNewsFavorite(articleDetail.getID(), "true");
						}
					}.start();

					favourite.setImageResource(R.drawable.save_star_filled);
				}
			}
		} else if (v == back) {
			
			// Closes the host activity only while the fragment is attached.
			if (isAdded()) {
				getActivity().finish();
			}
			
		} else if (v == zoomImage) {
			
			setTextSize();
			
		} else if (v == appInvite) {
			
			// getActivity() is passed, so the invite result goes to the host activity, not to this
			// fragment.
			startInvitationActivity(getActivity());
		}

	}

	/**
	 * This method will open App invite link for client
	 */

	private void startInvitationActivity(Activity mContext) {
	
		try {
		
			final String text = "FirstPost App Invite";
			
			// Titles of 52 characters or more are cut to 52 and get "..." added, so a 60-character
			// title becomes 55 characters. This changes articleDetail itself, so a later share
			// uses the shortened title.
			if (articleDetail.getPost_title().length() >= 52) {
				articleDetail.setPost_title(articleDetail.getPost_title().substring(0, (52)));
				articleDetail.setPost_title(articleDetail.getPost_title() + "...");
			}
			
			Intent intent = new AppInviteInvitation.IntentBuilder(text).setMessage(articleDetail.getPost_title() + "\nDownload the FirstPost app to know more")
					.setDeepLink(Uri.parse(articleDetail.getID()+"@news"))
					.setCustomImage(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
							+ "://" + getActivity().getPackageName() + "/drawable/logo_black"))
					.setCallToActionText("Install!").build();
			
			mContext.startActivityForResult(intent, 100);
			
		} catch (Throwable t) {
		
			// Throwable is caught, so a missing title or a builder failure only prints a stack
			// trace.
			t.printStackTrace();
		}
	}

	/**
	 * Toggles between normal and enlarged text. When the stored flag is true, 12 is subtracted and
	 * false is saved; otherwise 12 is added and true is saved. Starting at 100, one tap gives 112
	 * and the next gives 100 again.
	 */
	private void setTextSize() {

		WebSettings webSettings = webView.getSettings();
		SharedPreferences sp = activity.getSharedPreferences("appdata", Context.MODE_PRIVATE);
		
		if (sp.getBoolean("IS_ZOOM_OUT", false)) { // Zoom out
			
			webSettings.setTextZoom(webSettings.getTextZoom() - 12);
			zoomOut = false;
			
		} else { // Zoom in
		
			webSettings.setTextZoom(webSettings.getTextZoom() + 12);
			zoomOut = true;
		}

		// commit writes synchronously, so initializeWebviewTextSize sees the new flag on the next
		// article.
		sp.edit().putBoolean("IS_ZOOM_OUT", zoomOut).commit();
	}

	/**
	 * shouldOverrideUrlLoading always returns true, so the WebView never navigates by itself; each
	 * branch below handles its kind of link.
	 */
	public class DetailWebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			// data stays -1 unless the whole URL parses as an integer; for ordinary URLs the
			// exception is printed and ignored.
			int data = -1;
			try {
				data = Integer.parseInt(url);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			try {
				// Hides the soft keyboard first, for example after typing into the subscription
				// box. A null current focus throws, and the exception is caught.
				InputMethodManager inputManager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				
				inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
						0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (url.startsWith("http://submitTapped") || url.startsWith("http://submittapped")
					|| url.startsWith("about:blank?textbox1=")) {
				
				// Takes the text after the last '$'. Without a '$', lastIndexOf gives -1, so the
				// whole URL is taken, and it fails the email check.
				final String email = url.substring(url.lastIndexOf("$") + 1);
				
				if (!email.equalsIgnoreCase("") && checkEmail(email)) {
					
					// Created on the main thread, so the toast runs there; the worker thread below
					// sends message 1 to it.
					handler = new Handler() {
						public void handleMessage(Message msg) {
							if (message != null && !message.equalsIgnoreCase(""))
								Utils.getInstance().createTost(activity, message);
						}
					};
					
					new Thread() {
						public void run() {
							// Slashes are removed from the address before it is submitted. The
							// returned text becomes the toast message.
							message = Parse.getInstance().getSubmitForSubscribe(activity,
									email.replaceAll("/", ""));
							handler.sendEmptyMessage(1);
						}
					}.start();					
				} else {
					Utils.getInstance().createTost(activity, "Please provide valid email address.");
				}
				
			} else if (url.contains("fake://not/")) {
				
				try {
					// Only the URL's last character is read, so the index is a single digit from 0
					// to 9. An index that is not a digit, or is out of range, throws, and the
					// catch below absorbs it.
					int position = Integer.parseInt(new Character(url.charAt(url
							.length() - 1)).toString());
					
					// Updating storyId and rssurl does not reload this fragment; the new activity
					// shows the chosen article.
					storyId = articleDetail.getRelatedArticles().get(position).getId();
					rssurl = articleDetail.getRelatedArticles().get(position).getStoryRssUrl();
					
					if (isAdded())
						startActivity(new Intent(getActivity(), ArticleDetailActivity.class)
								.putExtra("data", articalList).putExtra("position", position));
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else if (url.contains("relatedArticle_urls")) {
				
				try {
					// Removes slashes, then splits on "@.com", which is a regex where the dot
					// matches any character. A link ending in @.com12 gives index 12, so
					// multi-digit indexes work here.
					url = url.replace("/", "");
					String[] splitPostion = url.split("@.com");
					int position = Integer.parseInt(splitPostion[1]);
					
					storyId = articleDetail.getRelatedArticles().get(position).getId();
					rssurl = articleDetail.getRelatedArticles().get(position).getStoryRssUrl();
					
					if (isAdded())
						startActivity(new Intent(getActivity(), ArticleDetailActivity.class)
								.putExtra("data", articalList).putExtra("position", position));
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else if (data != -1) {
				
				try {
					
					int position = Integer.parseInt(new Character(url.charAt(url
							.length() - 1)).toString());
					
					storyId = articleDetail.getRelatedArticles().get(position).getId();
					rssurl = articleDetail.getRelatedArticles().get(position).getStoryRssUrl();
					
					if (isAdded())
						startActivity(new Intent(getActivity(), ArticleDetailActivity.class)
								.putExtra("data", articalList).putExtra("position", position));
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else if (url.contains("http://nextarticle")) {
				
				try {
					((ArticleDetailActivity) getActivity()).callNextDetailPage();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else if (url != null && !url.equalsIgnoreCase("")) {
				
				// Any remaining non-empty URL has the fake scheme prefix removed and is opened in
				// the app's internal browser.
				String webUrl = url.replace("fake://", "");
				Utils.getInstance().openUrlInInternalBrowser(activity, webUrl);
				
			}
			return true;
		}
	}

	/*
	 * Live Blog Start
	 */
	public class LiveBlogAdapter extends BaseAdapter {
		Activity mContext;
		ArrayList<LiveBlogEntity> liveBlogList;

		public LiveBlogAdapter(Activity mContext, ArrayList<LiveBlogEntity> liveBlogList) {
			this.mContext = mContext;
			this.liveBlogList = liveBlogList;
		}

		@Override
		public int getCount() {
			return liveBlogList.size();
		}

		@Override
		public Object getItem(int position) {
			return liveBlogList.get(position);
		}

		public void addAll(ArrayList<LiveBlogEntity> temp) {
			if (liveBlogList != null) {
				liveBlogList.clear();
				liveBlogList.addAll(temp);
				notifyDataSetChanged();
			}
		}

		public void loadNextObjects(ArrayList<LiveBlogEntity> temp) {
			if (liveBlogList != null) {
				liveBlogList.addAll(temp);
				notifyDataSetChanged();
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The new holder is discarded when a recycled row brings its own holder in its tag.
			LiveBlogHolder mLiveBlogHolder = new LiveBlogHolder();
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.live_blog_item, parent, false);
				mLiveBlogHolder.txtTime = (TextView) convertView.findViewById(R.id.timeStamp);
				mLiveBlogHolder.txtTitle = (TextView) convertView.findViewById(R.id.liveBlogTitle);
				mLiveBlogHolder.txtSource = (TextView) convertView
						.findViewById(R.id.liveBlogSource);
				mLiveBlogHolder.txtContent = (TextView) convertView
						.findViewById(R.id.liveBlogContent);
				mLiveBlogHolder.blogImage = (ImageView) convertView.findViewById(R.id.blogImage);
				mLiveBlogHolder.txtUrl = (TextView) convertView.findViewById(R.id.liveBlogUrl);
				mLiveBlogHolder.webView = (WebView) convertView
						.findViewById(R.id.liveBlogwebSource);
				convertView.setTag(mLiveBlogHolder);
			} else {
				mLiveBlogHolder = (LiveBlogHolder) convertView.getTag();
			}
			final LiveBlogEntity model = liveBlogList.get(position);
			// Each optional field is shown only when it is not null, not empty and not the literal
			// "null"; otherwise it is hidden and cleared, so a recycled row does not show old
			// text.
			if (model.getPost_title() != null && !model.getPost_title().equals("")
					&& !model.getPost_title().equalsIgnoreCase("null")) {
				mLiveBlogHolder.txtTitle.setVisibility(View.VISIBLE);
				mLiveBlogHolder.txtTitle.setText((Html.fromHtml(model.getPost_title())));
				mLiveBlogHolder.txtTitle.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				mLiveBlogHolder.txtTitle.setVisibility(View.GONE);
				mLiveBlogHolder.txtTitle.setText("");
			}
			if (model.getTime() != null && !model.getTime().equals("")
					&& !model.getTime().equalsIgnoreCase("null")) {
				// Reformats the fourteen-digit timestamp to HH:mm, so hour 14, minute 5 shows as
				// 14:05.
				mLiveBlogHolder.txtTime.setText(ConvertTimeTo24(model.getTime()));
			}

			if (model.getContent() != null && !model.getContent().equals("")
					&& !model.getContent().equalsIgnoreCase("null")) {
				mLiveBlogHolder.txtContent.setVisibility(View.VISIBLE);
				mLiveBlogHolder.txtContent.setText((Html.fromHtml(model.getContent())));
				mLiveBlogHolder.txtContent.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				mLiveBlogHolder.txtContent.setVisibility(View.GONE);
				mLiveBlogHolder.txtContent.setText("");
			}
			if (model.getImage_path() != null && !model.getImage_path().equals("")
					&& !model.getImage_path().equalsIgnoreCase("null")) {
				mLiveBlogHolder.blogImage.setVisibility(View.VISIBLE);
				Utils.getInstance().imageDisplay(activity, model.getImage_path(),
						mLiveBlogHolder.blogImage);
			} else {
				mLiveBlogHolder.blogImage.setVisibility(View.GONE);
			}
			if (model.getUrl() != null && !model.getUrl().equals("")
					&& !model.getUrl().equalsIgnoreCase("null")) {
				mLiveBlogHolder.txtUrl.setVisibility(View.VISIBLE);
				mLiveBlogHolder.txtUrl.setText(model.getUrl());
				mLiveBlogHolder.txtUrl.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				mLiveBlogHolder.txtUrl.setVisibility(View.GONE);
				mLiveBlogHolder.txtUrl.setText("");
			}
			// Video or twitter items whose data is a URL or an embed appear in the row's WebView,
			// and the text source line is hidden.
			if ((model.getType().equalsIgnoreCase("video") || model.getType().equalsIgnoreCase(
					"twitter"))
					&& (model.getData_type().equalsIgnoreCase("url") || model.getData_type()
							.equalsIgnoreCase("embedded"))) {
				mLiveBlogHolder.txtSource.setVisibility(View.GONE);
				mLiveBlogHolder.txtSource.setText("");
				if (model.getSource() != null && !model.getSource().equals("")
						&& !model.getSource().equalsIgnoreCase("null")) {
					mLiveBlogHolder.webView.setVisibility(View.VISIBLE);
					mLiveBlogHolder.webView.getSettings().setJavaScriptEnabled(true);
					mLiveBlogHolder.webView.getSettings().setDefaultTextEncodingName("utf-8");
					mLiveBlogHolder.webView.getSettings().setCacheMode(
							WebSettings.LOAD_CACHE_ELSE_NETWORK);
					
					// Embedded data is loaded as HTML markup; URL data is loaded as a page
					// address.
					if (model.getData_type().equalsIgnoreCase("embedded")) {
						if (model.getType().equalsIgnoreCase("twitter")) {
							if (model.getSource().contains(
									"src=\"//platform.twitter.com/widgets.js")) {
								model.setSource(model.getSource().replaceAll(
										"src=\"//platform.twitter.com/widgets.js",
										"src=\"https://platform.twitter.com/widgets.js"));
							}
						}else if (model.getType().equalsIgnoreCase("video"))
						{
							// A fixed 560-pixel width is changed to 100% so the embedded player
							// fits the row.
							if(model.getSource().contains("width=\"560\""))
								{
								model.setSource(model.getSource().replaceAll("width=\"560\"", "width=\"100%\""));

								}
								
						}
						if (model.getSource().contains(
								"src=\"//platform.instagram.com/en_US/embeds.js\"")) {
							model.setSource(model.getSource().replaceAll(
									"src=\"//platform.instagram.com/en_US/embeds.js\"",
									"src=\"https://platform.instagram.com/en_US/embeds.js\""));
						}
						mLiveBlogHolder.webView.loadData(model.getSource(), "text/html", "utf-8");
					} else {
						mLiveBlogHolder.webView.loadUrl(model.getSource());
					}
					mLiveBlogHolder.webView.setWebViewClient(new WebViewClient() {
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							return false; // let the WebView load the URL itself
						}
					});
				} else {
					mLiveBlogHolder.webView.setVisibility(View.GONE);
				}
			} else {
				mLiveBlogHolder.webView.setVisibility(View.GONE);
				if (model.getSource() != null && !model.getSource().equals("")
						&& !model.getSource().equalsIgnoreCase("null")) {
					mLiveBlogHolder.txtSource.setVisibility(View.VISIBLE);
					// A plain http or https source is shown as text with web links made tappable;
					// any other source is parsed as HTML.
					if ((model.getSource()).startsWith("http://")
							|| model.getSource().startsWith("https://")) {
						mLiveBlogHolder.txtSource.setText((model.getSource()));
						Linkify.addLinks(mLiveBlogHolder.txtSource, Linkify.WEB_URLS);
					} else {
						mLiveBlogHolder.txtSource.setText((Html.fromHtml(model.getSource())));
						mLiveBlogHolder.txtSource.setMovementMethod(LinkMovementMethod
								.getInstance());
					}
				} else {
					mLiveBlogHolder.txtSource.setVisibility(View.GONE);
					mLiveBlogHolder.txtSource.setText("");
				}
			}
			return convertView;
		}

	}

	/**
	 * Caches one row's views in the row's tag so they are not looked up again on reuse.
	 */
	public static class LiveBlogHolder {
		private TextView txtTime, txtTitle, txtContent,txtSource,txtUrl;
		private ImageView blogImage;
		private WebView webView;
	}

	private void onRefreshClick() {
	}

	private void onLoadMoreClick() {
	}

	/**
	 * Caches the category row views for WidgetAdapter.
	 */
	private class ViewHolder {
		RelativeLayout category_name_rel, category_name_parent;
		LinearLayout liner_container;
		TextView category_name;
		TextView top_stopy_heading_poular, top_story_title_poular, top_stopy_date_time_poular;
		ImageView top_stopy_image_poular;
		View left_red_line, bottom_red_line, right_red_line;
	}



	/**
	 * Replaces the contiguous &time=...&count=...&d=... run with new values. For example,
	 * &time=A&count=5&d=x with B, 10 and y becomes &time=B&count=10&d=y. If the run is missing or
	 * in another order, the URL stays the same. The result is also stored back into articleDetail.
	 */
	private String getUpdatedLiveBlogUrl(String time, String count, String dValue) {
		String url = "";
		String updateUrl = "";
		if (articleDetail != null && articleDetail.getLive_blog_url() != null) {
			url = articleDetail.getLive_blog_url();
		}
		String pattern = "(&time=)[^&]*(&count=)[^&]*(&d=)[^&]*";
		updateUrl = url.replaceAll(pattern, "&time=" + time + "&count=" + count + "&d=" + dValue);
		articleDetail.setLive_blog_url(updateUrl);
		return updateUrl;
	}

	private void fetchLiveBlogDataTimer() throws Exception {
		// The first run is immediate, and the period is the update frequency in seconds times
		// 1000, so "30" gives 30000 ms. A non-numeric frequency throws and propagates to the
		// caller.
		liveBlogTimer = new Timer();
		liveBlogTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				TimerMethod();
			}
		}, 0, 1000 * (Long.parseLong(articleDetail.getBlog_updade_freq())));
	}

	

	private void TimerMethod() {
		// The TimerTask runs on the Timer's own thread, so the work is passed to the UI thread.
		activity.runOnUiThread(Timer_Tick);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (liveBlogTimer != null) {
			// A cancelled Timer cannot be scheduled again, which is why fetchLiveBlogDataTimer
			// creates a new one each time.
			liveBlogTimer.cancel();
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isCallingOnResume) {
			Log.i("onResume ", " onResume");
			liveBlogAdapter = null;
		}
		isCallingOnResume = true;
	}

	private String getCurrentTimeStamp() {
		// Uses the default locale and time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat(RECEIVED_DATE_FORMAT);
		return dateFormat.format(new Date()); // Find todays date
	}

	/**
	 * Returns an empty string when the time does not parse.
	 */
	private String ConvertTimeTo24(String time) {
		String time24 = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(RECEIVED_DATE_FORMAT);
			Date dt = sdf.parse(time);
			SimpleDateFormat sdfs = new SimpleDateFormat(HOURS_MINUTE_24_HOURS_FORMAT);
			time24 = sdfs.format(dt);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time24;
	}

	// Live Blog

	private String getDateFromUrl() {
		String time = "", formattedDate = "";
		try {
			// Uses the first live blog entry's time, formatted as full month name, day and year.
			// On a parse failure, the raw time is returned. Other exceptions are not caught here.
			time = baseLiveBlogentity.getLiveBlogList().get(0).getTime();
			SimpleDateFormat sdf = new SimpleDateFormat(RECEIVED_DATE_FORMAT);
			Date dt = sdf.parse(time);
			sdf = new SimpleDateFormat("MMMM d, yyyy");
			formattedDate = sdf.format(dt);
		} catch (ParseException e) {
			e.printStackTrace();
			// fall back to the raw time on parse failure
			formattedDate = time;
		}
		return formattedDate;
	}

	/**
	 * Starts polling only for an article whose live blog status is "1" and whose live blog URL is
	 * not empty. Every exception, including an unparsable frequency, is caught and printed.
	 */
	public void startTimerOnResume() {
		Log.i("startTimerOnResume ", "inside  startTimerOnResume");
		try {
			if (articleDetail != null && articleDetail.getLive_blog_status() != null
					&& articleDetail.getLive_blog_status().equalsIgnoreCase("1")) {
				if (articleDetail.getLive_blog_url() != null
						&& !articleDetail.getLive_blog_url().equalsIgnoreCase("")) {
					fetchLiveBlogDataTimer();
				}
				liveBlogDate.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reloadWebView() {
		try {
		if(webView!=null)
		{
			if(htmlTemplet!=null&&!htmlTemplet.equalsIgnoreCase(""))
			{
			// Unlike setValues, this passes a fake base URL. Nothing is loaded when the template
			// is null or empty.
			webView.loadDataWithBaseURL("fake://not/needed", htmlTemplet, "text/html", "utf-8",
					"");
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	/**
	 * The constructor writes the fragment's categoryArticleList, so the list's click listener
	 * reads the same list this adapter shows.
	 */
	public class WidgetAdapter extends BaseAdapter {

		private final LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		public WidgetAdapter(ArrayList<BaseListingDataEntity> arrayList) {

			categoryArticleList = arrayList;
		}

		@Override
		public int getCount() {

			return categoryArticleList.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position, not the entity.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder mHolderTopStories;
			final View retval;
			final BaseListingDataEntity data = categoryArticleList.get(position);

			if (convertView == null) {
				mHolderTopStories = new ViewHolder();
				retval = inflater.inflate(R.layout.widget_detail_item, null);
				mHolderTopStories.category_name_rel = (RelativeLayout) retval
						.findViewById(R.id.category_name_rel);
				mHolderTopStories.category_name_parent = (RelativeLayout) retval
						.findViewById(R.id.category_name_parent);
				mHolderTopStories.liner_container = (LinearLayout) retval
						.findViewById(R.id.liner_container);
				mHolderTopStories.left_red_line = retval
						.findViewById(R.id.left_red_line);
				mHolderTopStories.right_red_line = retval
						.findViewById(R.id.right_red_line);
				mHolderTopStories.bottom_red_line = retval
						.findViewById(R.id.bottom_red_line);
				mHolderTopStories.category_name = (TextView) retval
						.findViewById(R.id.category_name);
				mHolderTopStories.top_stopy_image_poular = (ImageView) retval
						.findViewById(R.id.top_stopy_image_poular);
				mHolderTopStories.top_stopy_heading_poular = (TextView) retval
						.findViewById(R.id.top_stopy_heading_poular);
				mHolderTopStories.top_story_title_poular = (TextView) retval
						.findViewById(R.id.top_story_title_poular);
				mHolderTopStories.top_stopy_date_time_poular = (TextView) retval
						.findViewById(R.id.top_stopy_date_time_poular);

				retval.setTag(mHolderTopStories);
			} else {

				retval = convertView;
				mHolderTopStories = (ViewHolder) retval.getTag();
			}

			// Visibility is reset on every bind because rows are recycled.
			mHolderTopStories.left_red_line.setVisibility(View.VISIBLE);
			mHolderTopStories.right_red_line.setVisibility(View.VISIBLE);
			mHolderTopStories.bottom_red_line.setVisibility(View.GONE);
			mHolderTopStories.category_name_rel.setVisibility(View.GONE);
			mHolderTopStories.category_name_parent.setVisibility(View.GONE);

			// Position 0 shows the "Category Articles" heading and the last row shows the bottom
			// line. In a one-item list, the heading branch wins, so no bottom line appears.
			if (position == 0) {
				mHolderTopStories.category_name_rel.setVisibility(View.VISIBLE);
				mHolderTopStories.category_name_parent
						.setVisibility(View.VISIBLE);
				mHolderTopStories.category_name.setText("Category Articles");
			} else if (position == categoryArticleList.size() - 1) {
				mHolderTopStories.bottom_red_line.setVisibility(View.VISIBLE);
			}

			final SharedPreferences sharedpreferences = activity
					.getSharedPreferences("appdata", Context.MODE_PRIVATE);

			mHolderTopStories.top_stopy_heading_poular.setText(data
					.getPostContentType());
			mHolderTopStories.top_story_title_poular
					.setText(data.getPostTitle());

			// The stored "timestamp" preference, or "0" when it is absent, is passed with the
			// creation date to compute the displayed time.
			mHolderTopStories.top_stopy_date_time_poular.setText(Utils
					.getInstance().calculateTimeForSingle(
							activity,
							data.getCreationDate(),
							sharedpreferences.getString("timestamp", "0")));

			if (data.getPostThumbnail() != null
					&& !data.getPostThumbnail().equals("")) {

				Utils.getInstance().imageDisplay(activity,
						data.getPostThumbnail(),
						mHolderTopStories.top_stopy_image_poular);
			}

			return retval;
		}
	}
}
