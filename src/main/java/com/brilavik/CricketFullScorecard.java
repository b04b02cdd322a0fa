/*
 * Shows a cricket match's full scorecard in a WebView by filling an HTML template from the app's
 * assets with data fetched on a background thread. fetchCricketFullScorecardData loads a
 * Cricket_Detail_Entity off the main thread. A Handler on the main thread then resets the
 * commentary state and calls setValues, which rebuilds the whole page and loads it. A Timer
 * re-runs the fetch on a fixed schedule while the screen is in the foreground. Links inside the
 * page are intercepted to close the screen, refresh, or append one more commentary entry. The
 * scroll offset is recorded on every scroll and restored after every reload, so a refresh keeps
 * the reader's place.
 */
package com.brilavik;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilavik.cricket.entity.Cricket_Detail_Batting_Information;
import com.brilavik.cricket.entity.Cricket_Detail_Bowling_Information;
import com.brilavik.cricket.entity.Cricket_Detail_Entity;
import com.brilavik.cricket.entity.Cricket_Detail_Fallofwicket;
import com.brilavik.cricket.entity.Cricket_Detail_Innings_entity;
import com.brilavik.cricket.entity.Cricket_Detail_Live_Commentary;
import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.Utils;
import com.brilavik.view.ObservableWebView;
import com.flurry.android.FlurryAgent;
import com.parse.parser.Parse;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class CricketFullScorecard extends BaseActivity {

	private ObservableWebView webView = null;
	private Timer timerFor30;
	/**
	 * Created while the activity is constructed, so it posts to the main thread; the timer thread
	 * uses it to hop back onto the UI thread before fetching.
	 */
	final Handler handlerTimer = new Handler();
	/**
	 * Loading overlay, shown while a fetch or page load is in progress and hidden when it ends.
	 */
	private View screener = null;
	private String url;
	private String htmlTemplet;
	private Handler handler = null;
	/**
	 * Last vertical offset reported by the WebView's scroll callback.
	 */
	private int scrollPosition;
	/**
	 * Snapshot of scrollPosition taken just before a reload, so later scroll events during loading
	 * don't change the offset that gets restored.
	 */
	private int finalScroll;
	/**
	 * Written by the fetch worker thread and read on the main thread by setValues and the link
	 * handler.
	 */
	private Cricket_Detail_Entity detail = null;
	/**
	 * Index of the next commentary entry to append; reset to 0 on every completed fetch and
	 * advanced by one on each render.
	 */
	private int commentoryCounter = 0;
	private int totalCommentary = 0;
	/**
	 * Accumulated commentary markup; it grows by one entry per render until the next fetch clears
	 * it.
	 */
	private String commentryHTML = "";


	final Runnable doATimer = new Runnable() {
		public void run() {
			fetchCricketFullScorecardData();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The flag is passed to BaseActivity's onCreate through the bundle, so a bundle is created
		// when there is no saved state.
		if (savedInstanceState == null) {
			savedInstanceState = new Bundle();
		}
		savedInstanceState.putBoolean("navigationDrawer", true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cricket_upcoming_layout);
		setDefaultBehaviour();
		AnalyticsTrack.analyticsSetPageView(this, getResources().getString(R.string.GA_CricketFullScorecardView), "");
		// The first fetch runs at once; the timer's first tick follows five seconds later.
		fetchCricketFullScorecardData();
		timerFor30 = new Timer();
		setTimerFor30secondscall();
	}

	private void setDefaultBehaviour() {
		screener = findViewById(R.id.mm_pd_rl_show);
		try {
			Bundle bundle = getIntent().getExtras();
			// When the intent has no extras, the exception is caught and url stays null, which is
			// then passed to the parser unchanged.
			url = bundle.getString("url");

		} catch (Exception e) {
			e.printStackTrace();
		}

		webView = (ObservableWebView) findViewById(R.id.cricket_upcoming_webview);

		webView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {

			@Override
			public void onScroll(int l, int t) {
				// Reads getScrollY() directly rather than using the callback's t argument.
				scrollPosition = webView.getScrollY();


			}
		});

		webView.setWebViewClient(new WebViewClient() {


			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				screener.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				screener.setVisibility(View.GONE);
				// The 300 ms delay gives the new page time to lay out before scrolling back, since
				// content height is not final the moment loading finishes.
				view.postDelayed(new Runnable() {
					

					@Override
					public void run() {
						
						webView.scrollTo(0, finalScroll);
						
					}
				}, 300);
				
				
				

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					// Returning true below for every URL means the WebView never navigates; the
					// template's links act only as commands identified by these pseudo-hosts.
					if (url.startsWith("http://back")) {
						finish();
					} else if (url.startsWith("http://refresh")) {
						fetchCricketFullScorecardData();
					} else if (url.startsWith("http://loadmore")) {
						if (detail.getCommentary() != null && !detail.getCommentary().isEmpty()) {
							if (detail.getCommentary().get(commentoryCounter) != null) {
								if (detail.getCommentary().get(commentoryCounter).getContent() != null) {
									// setValues appends the next commentary entry itself
									setValues();

								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				return true;
			}
		});
	}

	private void fetchCricketFullScorecardData() {
		screener.setVisibility(View.VISIBLE);
		// A new Handler is made on every fetch, on the calling thread, which is the main thread
		// both from onCreate and from the timer's post.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Every fetch restarts the commentary from the first entry, so a refresh drops any
				// entries added through load-more.
				commentoryCounter = 0;
				commentryHTML = "";
				Utils.getInstance().setAdMobiData(CricketFullScorecard.this);
				if (detail != null) {
					setValues();
				} else {
					screener.setVisibility(View.GONE);
				}
			}
		};

		Thread t = new Thread() {
			public void run() {
				try {
					// If the parse throws, detail keeps its previous value, so the handler
					// re-renders the last good data instead of clearing the page.
					detail = Parse.getInstance().getCricketDetail(getApplicationContext(), url);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Sent in finally, so the overlay is always dismissed, even when the fetch
					// fails.
					handler.sendEmptyMessage(0);
				}
			}
		};
		t.start();
	}

	private void setValues() {
		try {
			// The template is re-read on every call because placeholders are replaced in place,
			// leaving none behind for the next render.
			InputStream html = getAssets().open("cricket_fullscorecard.html");
			htmlTemplet = Utils.getInstance().readFile(html);
			
			//title
			if (detail.getSeriesname() != null) {
				if (detail.getMatchtype() != null) {
					htmlTemplet = htmlTemplet.replace("<%= title %>", TextUtils.htmlEncode(detail.getSeriesname() + ", " + detail.getMatchtype()));
				} else {
					htmlTemplet = htmlTemplet.replace("<%= title %>", TextUtils.htmlEncode(detail.getSeriesname()));
				}
			} else {
				htmlTemplet = htmlTemplet.replace("<%= title %>", "");
			}
			
			//match title
			if (detail.getTeama() != null && detail.getTeamb() != null) {
				htmlTemplet = htmlTemplet.replace("<%= match_title %>", TextUtils.htmlEncode(detail.getTeama() + " vs " + detail.getTeamb()));
			} else {
				htmlTemplet = htmlTemplet.replace("<%= match_title %>", "");
			}
			
			//match vanue
			if (detail.getVenue() != null) {
				if (detail.getMatchnumber() != null) {
					htmlTemplet = htmlTemplet.replace("<%= match_vanue %>", TextUtils.htmlEncode(detail.getVenue() + ", " + detail.getMatchnumber()));
				} else {
					htmlTemplet = htmlTemplet.replace("<%= match_vanue %>", TextUtils.htmlEncode(detail.getVenue()));
				}
			} else {
				htmlTemplet = htmlTemplet.replace("<%= match_vanue %>", "");
			}
			
			String tossDetails = "";

			if (detail.getToss_won() != null) {
				tossDetails = "Toss " + detail.getToss_won();
			}

			// For example, toss "India", status "Live" and result "Won by 5 runs" give "Toss
			// India, Live (Won by 5 runs)".
			if (detail.getStatus() != null) {
				tossDetails = tossDetails + ", " + detail.getStatus();
			}

			if (detail.getMatchresult() != null) {
				tossDetails = tossDetails + " (" + detail.getMatchresult() + ")";
			}
			
			htmlTemplet = htmlTemplet.replace("<%= toss_details %>", TextUtils.htmlEncode(tossDetails));

			// if null will not show innings details

			boolean hasFirstInnings = detail.getDetails() != null && !detail.getDetails().isEmpty() && detail.getDetails().get(0) != null;
			// Only the first entry of getDetails() is rendered; any later innings are ignored.
			if (detail.getDetails() != null && !detail.getDetails().isEmpty()) {
				if (detail.getDetails().get(0) != null) {

					if (detail.getDetails().get(0).getInning() != null) {
						if (detail.getDetails().get(0).getBattingteam() != null) {
							htmlTemplet = htmlTemplet.replace("<%= first innings %>", TextUtils.htmlEncode(detail.getDetails().get(0).getInning() + ": " + detail.getDetails().get(0).getBattingteam()));
						}
						else{
							htmlTemplet = htmlTemplet.replace("<%= first innings %>", TextUtils.htmlEncode(detail.getDetails().get(0).getInning()));
						}
					} else {
						htmlTemplet = htmlTemplet.replace("<%= first innings %>", "");
					}

					String scores = "";

					if (detail.getDetails().get(0).getTotal() != null) {
						// For example, total 245, wickets 6, overs 50 and run rate 4.9 build "245
						// for 6 in 50 (R/R: 4.9)".
						scores = "" + detail.getDetails().get(0).getTotal();
					}

					if (detail.getDetails().get(0).getWickets() != null) {
						scores = scores + " for " + detail.getDetails().get(0).getWickets();
					}

					if (detail.getDetails().get(0).getOvers() != null) {
						scores = scores + " in " + detail.getDetails().get(0).getOvers();
					}

					if (detail.getDetails().get(0).getRunrate() != null) {
						scores = scores + " (R/R: " + detail.getDetails().get(0).getRunrate() + ")";
					}

					htmlTemplet = htmlTemplet.replace("<%= first scores %>", TextUtils.htmlEncode(scores));

				} else {
					htmlTemplet = htmlTemplet.replace("<%= first scores %>", "");
					// Swapping the class on the first-innings container hides that block when
					// there is no innings data.
					htmlTemplet = htmlTemplet.replace("<div class=\"firstvisible bot_border\">", "<div class=\"firsthidden\">");
				}

			} else {

				htmlTemplet = htmlTemplet.replace("<%= first scores %>", "");
				htmlTemplet = htmlTemplet.replace("<div class=\"firstvisible bot_border\">", "<div class=\"firsthidden\">");
			}

			String batsmanInfo = "";

			// Rows alternate "odd" and "even" classes by index for striping: row 0 is odd, row 1
			// is even. Each row reads "name runs (balls)" followed by how the batsman is out.
			for (int i = 0; hasFirstInnings && i < detail.getDetails().get(0).getBatting_info().size(); i++) {
				String content = "";
				if (i % 2 == 0) {
					content = "<tr class=\"odd\"><td><div><strong><%= batsman1 %></strong></div><div class=\"ger_reg\"><%= batsman1 out %></div></td></tr>";
				} else {
					content = "<tr class=\"even\"><td><div><strong><%= batsman1 %></strong></div><div class=\"ger_reg\"><%= batsman1 out %></div></td></tr>";
				}

				content = content.replace("<%= batsman1 %>", TextUtils.htmlEncode(detail.getDetails().get(0).getBatting_info().get(i).getName() + " " + detail.getDetails().get(0).getBatting_info().get(i).getRuns() + " (" + detail.getDetails().get(0).getBatting_info().get(i).getBallfaced() + ")"));
				content = content.replace("<%= batsman1 out %>", TextUtils.htmlEncode(detail.getDetails().get(0).getBatting_info().get(i).getStatus()));

				batsmanInfo = batsmanInfo + content;

			}

			htmlTemplet = htmlTemplet.replace("<% Battinginfo %>", batsmanInfo);

			//extras
			int extrasByesInt = 0;
			int extrasWidesInt = 0;
			int extrasNoBallInt = 0;
			int extrasLegByeInt = 0;
			int extrasPenaltyInt = 0;
			
			
			// Each count is parsed in its own try, so one bad or null value only zeroes that
			// count. For example, byes "2", wides "3", no-balls "x", leg-byes "1" and penalty null
			// give "6 (b-2, w-3, nb-0, lb-1, Penalty-0)".
			if (hasFirstInnings) {
			try {
				extrasByesInt = Integer.parseInt(detail.getDetails().get(0).getExtras().getExtrasByes());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			try {
				extrasWidesInt = Integer.parseInt(detail.getDetails().get(0).getExtras().getExtrasWides());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			try {
				extrasNoBallInt = Integer.parseInt(detail.getDetails().get(0).getExtras().getExtrasNoballs());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			
			try {
				extrasLegByeInt = Integer.parseInt(detail.getDetails().get(0).getExtras().getExtrasLegbyes());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			try {
				extrasPenaltyInt = Integer.parseInt(detail.getDetails().get(0).getExtras().getExtrasPenalty());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			}
			
			
			int addedExtras = extrasWidesInt + extrasByesInt + extrasNoBallInt + extrasLegByeInt + extrasPenaltyInt;
			
			String extras = addedExtras+" (b-"+extrasByesInt+", w-"+extrasWidesInt+", nb-"+extrasNoBallInt+", lb-"+extrasLegByeInt+", Penalty-"+extrasPenaltyInt+")";
			
			htmlTemplet = htmlTemplet.replace("<%= extras %>", "Extras: "+extras);
			
			
			String batsmanNotOut = "";
			// a failure in the bowling rows keeps the rows built so far and still renders the page
			try {
				for(int i= 0;i<detail.getDetails().get(0).getBowling_info().size();i++){
					
					String content = "";
					if(i%2 == 0){
						content = " <tr class=\"odd\"><td ><strong><%= Bowler1 %>:</strong> <span class=\"bowler_status\"><%= Bowler1 status %></span></td></tr>";
					}else{
						content = " <tr class=\"even\"><td ><strong><%= Bowler1 %>:</strong> <span class=\"bowler_status\"><%= Bowler1 status %></span></td></tr>";
					}
					content = content.replace("<%= Bowler1 %>", TextUtils.htmlEncode(detail.getDetails().get(0).getBowling_info().get(i).getName()));
					
					// Figures are joined with dashes in overs-maidens-runs-wickets order, e.g.
					// "10-1-45-2"; a null figure is skipped along with its dash.
					String stat = "";

					if (detail.getDetails().get(0).getBowling_info().get(i).getOver() != null) {
						stat = detail.getDetails().get(0).getBowling_info().get(i).getOver() + "-";
					}

					if (detail.getDetails().get(0).getBowling_info().get(i).getMaiden() != null) {
						stat = stat + detail.getDetails().get(0).getBowling_info().get(i).getMaiden() + "-";
					}

					if (detail.getDetails().get(0).getBowling_info().get(i).getRuns() != null) {
						stat = stat + detail.getDetails().get(0).getBowling_info().get(i).getRuns() + "-";
					}

					if (detail.getDetails().get(0).getBowling_info().get(i).getWicket() != null) {
						stat = stat + detail.getDetails().get(0).getBowling_info().get(i).getWicket();
					}

					content = content.replace("<%= Bowler1 status %>", TextUtils.htmlEncode(stat));
					
					batsmanNotOut = batsmanNotOut + content;
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			htmlTemplet = htmlTemplet.replace("<% Bowlinginfo %>", batsmanNotOut);
			String fallOfWickts = "";
			
			if(hasFirstInnings && detail.getDetails().get(0).getFallOfWickets() != null){
				for(int i = 0;i<detail.getDetails().get(0).getFallOfWickets().size();i++){
					// Numbers wickets from 1 in list order, e.g. "1/23 (Smith 5.2) 2/40 (Jones
					// 9.1) ", with a trailing space after each entry.
					fallOfWickts = fallOfWickts+(i+1)+"/"+detail.getDetails().get(0).getFallOfWickets().get(i).getRun()+" ("+detail.getDetails().get(0).getFallOfWickets().get(i).getName()+" "+detail.getDetails().get(0).getFallOfWickets().get(i).getOver()+") ";
				}
				
				htmlTemplet = htmlTemplet.replace("<%= Fall of Wickets %>", "Fall of wickets : " + TextUtils.htmlEncode(fallOfWickts));
			}else{
				htmlTemplet = htmlTemplet.replace("<%= Fall of Wickets %>", "");
			}
			
			
			//Commentary 
			
			if(detail.getCommentary() != null && !detail.getCommentary().isEmpty()){
				if(detail.getCommentary().get(commentoryCounter) != null){
					if(detail.getCommentary().get(commentoryCounter).getContent() != null){
						totalCommentary = detail.getCommentary().size();
						// Appends only the entry at commentoryCounter to the HTML kept from
						// earlier renders. After a fetch this shows entry 0 and moves the counter
						// to 1; one load-more then shows entries 0 and 1 and moves it to 2.
						commentryHTML = commentryHTML+detail.getCommentary().get(commentoryCounter).getContent();
						htmlTemplet = htmlTemplet.replace("<span class=\"comm_summery\"><%= Comment Summery %></span>", commentryHTML);
						commentoryCounter++;
					}else{
						htmlTemplet = htmlTemplet.replace("<span class=\"comm_summery\"><%= Comment Summery %></span>", "");
					}
				}else{
					htmlTemplet = htmlTemplet.replace("<span class=\"comm_summery\"><%= Comment Summery %></span>", "");
				}	
			}else{
				htmlTemplet = htmlTemplet.replace("<span class=\"comm_summery\"><%= Comment Summery %></span>", "");
			}
			// Captured here, before the load starts, so the offset restored in onPageFinished is
			// the one the reader had before this reload.
			finalScroll = scrollPosition;
			webView.loadDataWithBaseURL("fake://not/needed", htmlTemplet, "text/html", "utf-8", "");

			
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			// Runs even when rendering throws, so the overlay never stays up after a failed
			// render.
			screener.setVisibility(View.GONE);
		}
	}

	private void setTimerFor30secondscall() {
		TimerTask doAsynchronousTask = new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the Timer's own thread, so the fetch is posted to the
				// main-thread handler instead of being called directly.
				handlerTimer.post(doATimer);
			}
		};
		// The first run comes five seconds after scheduling, and later runs come every ten
		// seconds.
		timerFor30.schedule(doAsynchronousTask, 5000, 10000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTrack.pauseComscore();
		handlerTimer.removeCallbacks(doATimer);
		// A cancelled java.util.Timer cannot be scheduled again, so it is dropped here and
		// onResume builds a fresh one.
		timerFor30.cancel();
		timerFor30 = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTrack.resumeComscore();
		// After onCreate the timer is already set, so this check keeps the first resume from
		// scheduling a second task.
		if (timerFor30 == null) {
			timerFor30 = new Timer();
			setTimerFor30secondscall();
		}
	}

	@Override
	protected void onStart() {

		super.onStart();
		FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));

	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
