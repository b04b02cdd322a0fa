/*
 * Shows a screen with a horizontal tab gallery of four sections (privacy, about, support, legal)
 * and one WebView that renders the section the user taps. setDefaultBehaviour builds the tabs and
 * arrow buttons, then starts FetchFromApi, which loads the about, terms and privacy texts in the
 * background from a URL stored in shared preferences. onPostExecute prepares the four HTML
 * strings, shows privacy first, and only then registers the tab click listener that swaps content.
 * Links inside the page go through AudioPlayingWebViewClient, which turns fixed pseudo-URLs into
 * mail or dial actions.
 */
package com.brilavik;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.brilavik.entity.AboutEntity;
import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.Utils;
import com.flurry.android.FlurryAgent;
import com.parse.parser.Parse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class AboutFirstPostActivity extends BaseActivity {
	private Gallery scrollMenu ;
	private CategoryListGalleryAdapter listAdapter ;
	private WebView webView ;
	private AboutEntity aboutEntity ;
	private String legalWebContent ;
	/**
	 * Tab labels; their order must match the position numbers used in onItemClick (0 privacy, 1
	 * about, 2 support, 3 legal).
	 */
	private final ArrayList<String> categoryArray = new ArrayList<String>();
	/**
	 * Index of the highlighted tab read by the adapter; it starts at 0 because privacy is the
	 * first content loaded.
	 */
	private int globIndex = 0 ;
	private View arrowCategoryListLeft = null, arrowCategoryListRight = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		// A bundle is created when none is passed so the drawer flag can always be set before the
		// base class reads it in super.onCreate.
		if(savedInstanceState==null){
			savedInstanceState = new Bundle();
		}
		savedInstanceState.putBoolean("navigationDrawer", true);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.aboutfirstpost);
		setDefaultBehaviour();
		
		AnalyticsTrack.analyticsSetPageView(AboutFirstPostActivity.this, getString(R.string.GA_AboutView),"");
		
	}
	
	private void setDefaultBehaviour(){
		listAdapter = new CategoryListGalleryAdapter();
		scrollMenu = (Gallery) findViewById(R.id.aboutfirstpost_categorybar_container); 
		arrowCategoryListLeft = findViewById(R.id.aboutfirstpost_categorybar_arrow_left);
		arrowCategoryListRight = findViewById(R.id.aboutfirstpost_categorybar_arrow_right);
		
		categoryArray.add(getResources().getString(R.string.string_privacyfirstpost));
		categoryArray.add(getResources().getString(R.string.string_aboutfirstpost));
		categoryArray.add(getResources().getString(R.string.string_aboutfirstpostsupport));
		categoryArray.add(getResources().getString(R.string.string_aboutfirstpostlegal));
		// The labels are added before the adapter is attached, so the gallery sees all four on its
		// first layout.
		scrollMenu.setAdapter(listAdapter);
		
		scrollMenu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Selection changes (from swiping or the arrow buttons) only update the arrows;
				// content changes only on a tab click.
				showHideCategoryArrowNavigators();
			}

			
			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});
		arrowCategoryListLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The guard keeps the selection from going below the first tab.
					if (scrollMenu.getSelectedItemPosition() > 0) {
						scrollMenu.setSelection(scrollMenu.getSelectedItemPosition() - 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
		});
		arrowCategoryListRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// With four tabs the last index is 3, so the right arrow stops at the legal
					// tab.
					if (categoryArray != null && scrollMenu.getSelectedItemPosition() < (categoryArray.size() - 1)) {
						scrollMenu.setSelection(scrollMenu.getSelectedItemPosition() + 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});			
		// Fetching starts after all views and listeners exist, because the task's callbacks use
		// scrollMenu and listAdapter.
		fetchData();
	}
	
	/**
	 * Hides the right arrow on the last tab and the left arrow on the first; for any middle tab,
	 * such as index 1, both stay visible.
	 */
	private final void showHideCategoryArrowNavigators(){
		if(null != categoryArray && scrollMenu.getSelectedItemPosition() == categoryArray.size() - 1)
			arrowCategoryListRight.setVisibility(View.GONE);
		else
			arrowCategoryListRight.setVisibility(View.VISIBLE);
		
		if(null != categoryArray && scrollMenu.getSelectedItemPosition() == 0)
			arrowCategoryListLeft.setVisibility(View.GONE);
		else
			arrowCategoryListLeft.setVisibility(View.VISIBLE);
	}
	
	////////////////////////////////////////// Utility Method /////////////////////////////////////////////
	private void fetchData(){
		new FetchFromApi().execute();
	}
	
	////////////////////////////////////////// CLASS DEFINITIONS /////////////////////////////////////////////
	private class AudioPlayingWebViewClient extends WebViewClient {
		/**
		 * Every link is handled here and true is always returned, so the WebView itself never
		 * navigates away from the loaded section.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(url.equals("http://feedback/")){
				Utils.getInstance().shareArticleWithMail(AboutFirstPostActivity.this, "feedback@publisher.example", getResources().getString(R.string.mail_feedback), "");
			}else if(url.equals("http://inquiry/")){
				Utils.getInstance().shareArticleWithMail(AboutFirstPostActivity.this, "ads@publisher.example", getResources().getString(R.string.mail_ads), "");
			}else if(url.equals("mailto:feedback@publisher.example")){
				Utils.getInstance().shareArticleWithMail(AboutFirstPostActivity.this, "feedback@publisher.example", getResources().getString(R.string.mail_feedback), "");
			}else if(url.equals("mailto:jobs@publisher.example")){
				Utils.getInstance().shareArticleWithMail(AboutFirstPostActivity.this, "jobs@publisher.example", getResources().getString(R.string.mail_jobs), "");
			}else if(url.equals("mailto:breakastory@publisher.example")){
				Utils.getInstance().shareArticleWithMail(AboutFirstPostActivity.this, "breakastory@publisher.example", getResources().getString(R.string.mail_break), "");
			}else if(url.equals("mailto:queries@publisher.example")){
				Utils.getInstance().shareArticleWithMail(AboutFirstPostActivity.this, "queries@publisher.example", getResources().getString(R.string.mail_queries), "");
			}else if(url.equals("mailto:ads@publisher.example")){
				Utils.getInstance().shareArticleWithMail(AboutFirstPostActivity.this, "ads@publisher.example", getResources().getString(R.string.mail_ads), "");
			}else if(url.equals("telephone")){
				try {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:"+"+1 555 0100"));
					startActivity(intent);
				} catch (ActivityNotFoundException anfe) {
				}
			}else{
				// Any URL not matched above opens in the app's internal browser.
				Utils.getInstance().openUrlInInternalBrowser(AboutFirstPostActivity.this, url);
			}
			return true;
		}
	}
	protected final class FetchFromApi extends AsyncTask<Object, String, Boolean> {
		private View screener ;

		@Override
		protected void onPreExecute() {
			// The screener overlay covers the screen while loading; when offline the activity
			// shows a toast and closes instead.
			screener = findViewById(R.id.screener);
			if(Utils.getInstance().isOnline(getApplicationContext())){
				screener.setVisibility(View.VISIBLE);
			}else{
				Utils.getInstance().createTost(getApplicationContext(), getResources().getString(R.string.alert_need_internet_connection));
				finish();
			}
		}

		@Override
		protected Boolean doInBackground(Object... nparams) {
			SharedPreferences contextPrefs = getSharedPreferences("appdata", 0);
			// The remote fetch runs only when a non-empty URL is stored; otherwise aboutEntity
			// stays null.
			if(!contextPrefs.getString("aboutFirstPostUrl", "").equalsIgnoreCase("")){
				aboutEntity = Parse.getInstance().getAboutFpLegalUrl(getApplicationContext(), contextPrefs.getString("aboutFirstPostUrl", ""));
			}
			// The result is always true, so onPostExecute cannot tell a skipped or failed fetch
			// from a successful one.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			// If aboutEntity is null, the first getter throws, the outer catch logs it, no click
			// listener is registered, and finally still hides the screener.
			try {
				final String aboutSupport = Utils.getInstance().readContentsFromHtmlFile(getApplicationContext().getResources().openRawResource(R.raw.support));
				// replaceAll treats "#" as a regex that matches the literal character, so every
				// "#" in the about text becomes a mail link that the WebView client intercepts.
				final String aboutContent = aboutEntity.getAboutContent().replaceAll("#", "mailto:ads@publisher.example");
				String aboutFaq = Utils.getInstance().readContentsFromHtmlFile(getApplicationContext().getResources().openRawResource(R.raw.faq));
				// This turns double-escaped entities from the feed back into markup. For example,
				// "&amp;lt;br /&amp;gt;" becomes a real line break.
				final String legalQuotes = aboutEntity.getTermsContent().replaceAll("&amp;lt;br /&amp;gt;", "<br/>").replaceAll("&amp;quot;", "\"");
				final String privacyQuotes = aboutEntity.getPrivacyContent().replaceAll("&amp;lt;br /&amp;gt;", "<br/>").replaceAll("&amp;quot;", "\""); 
							
				webView = (WebView)findViewById(R.id.about_firstpost_tabcontent_faq_faqWeb);
				webView.setWebViewClient(new AudioPlayingWebViewClient());
			try {
				// URLEncoder writes spaces as "+", which loadData would show literally, so they
				// are turned back into spaces; a real "+" was already encoded as %2B and survives,
				// e.g. "a b+c" becomes "a+b%2Bc" and then "a b%2Bc".
				webView.loadData(URLEncoder.encode(privacyQuotes,"utf-8").replaceAll("\\+"," "), "text/html", "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
				
			// The listener captures the four prepared strings, so tab clicks reuse them without
			// refetching.
			scrollMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						if(position == 3){
							try {
								// globIndex is updated before notifyDataSetChanged so the redrawn
								// tabs highlight the clicked position.
								globIndex = 3;
								listAdapter.notifyDataSetChanged();
								webView.loadData(URLEncoder.encode(legalQuotes, "utf-8").replaceAll("\\+", " "), "text/html", "utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
						if(position == 2){
							try {
								globIndex = 2;
								listAdapter.notifyDataSetChanged();
								webView.loadData(URLEncoder.encode(aboutSupport, "utf-8").replaceAll("\\+", " "), "text/html", "utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}if(position == 1){
							try {
								globIndex = 1;
								listAdapter.notifyDataSetChanged();
								webView.loadData(URLEncoder.encode(aboutContent, "utf-8").replaceAll("\\+", " "), "text/html", "utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}else if(position == 0){
							try {
								globIndex = 0;
								listAdapter.notifyDataSetChanged();
								webView.loadData(URLEncoder.encode(privacyQuotes,"utf-8").replaceAll("\\+"," "), "text/html", "utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
					}
				});
				
				
			
			} catch (Exception e) {
				e.printStackTrace();
			}finally {	screener.setVisibility(View.GONE);}
		}		
	}
	
	private class CategoryListGalleryAdapter extends BaseAdapter {
	    private final LayoutInflater mInflater;
	    public CategoryListGalleryAdapter() {
	        mInflater = LayoutInflater.from(getApplicationContext()); 
	    }
	    @Override
	    public int getCount() {
	        // Tab count and labels come straight from categoryArray, so adding a label also needs
	        // a matching branch in onItemClick.
	        return categoryArray.size();
	    }
	    @Override
	    public Object getItem(int position) {
	        return categoryArray.get(position);
	    }
	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call instead of reusing convertView.
			View v = mInflater.inflate(R.layout.tupple_home_category, null);
			if(categoryArray.get(position) != null){
				final TextView category = (TextView)v.findViewById(R.id.tupple_home_category_txt);
				category.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
				v.setVisibility(View.VISIBLE);
				
				//Font Style
				if(Utils.getInstance().checkOsVersionAbove_8()){
					category.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
				}
				category.setText(categoryArray.get(position).toUpperCase());
				
				// Only the tab equal to globIndex is drawn white; every other tab uses the
				// unselected colour.
				if(globIndex == position){
					category.setTextColor(getResources().getColor(android.R.color.white));
				}else{
					category.setTextColor(getResources().getColor(R.color.textcolor_home_gallery_category_unselected));
				}
			}else{
				// A null label hides its row instead of showing empty text.
				v.setVisibility(View.GONE);
			}
	        return v;
	    }
	}
		
	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session opens on start and is closed in onStop, so the two calls stay
		// paired across the visible lifetime.
		FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
	}

	@Override
    protected void onResume() {
        super.onResume();
        // Measurement resumes and pauses alongside the activity's foreground state.
        AnalyticsTrack.resumeComscore();
    }
	
	@Override
    protected void onPause() {
        super.onPause();
        AnalyticsTrack.pauseComscore();
    }
	
	@Override
	protected void onStop() {
	    super.onStop();
	    FlurryAgent.onEndSession(this);
	}
	
}
