/*
 * Fetches one cricket match's details in the background and shows them as a filled-in HTML page in
 * a WebView. onCreate reads the "url" extra, sets up the WebView client, then starts a worker
 * thread that asks Parse for a Cricket_Detail_Entity. The worker always posts an empty message to
 * a main-thread Handler, which either fills the bundled cricket.html template or shows an error
 * toast. Only the first entry of the innings list feeds the page. The shared `detail` field is
 * written by the worker and read by the handler and by the link interceptor, and the `screener`
 * view is shown while loading and hidden once loading ends.
 */
package com.brilavik;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilavik.cricket.entity.Cricket_Detail_Batting_Information;
import com.brilavik.cricket.entity.Cricket_Detail_Bowling_Information;
import com.brilavik.cricket.entity.Cricket_Detail_Entity;
import com.brilavik.cricket.entity.Cricket_Detail_Fallofwicket;
import com.brilavik.cricket.entity.Cricket_Detail_Innings_entity;
import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.Utils;
import com.flurry.android.FlurryAgent;
import com.parse.parser.Parse;

public class CricketSummary extends BaseActivity {
	
	private String url;
	/**
	 * Created in fetchCricketUpcomingData before the worker starts, because the worker's finally
	 * block posts to it.
	 */
	private Handler handler = null;
	private WebView webView;
	private View screener;
	/**
	 * Holds the template text, reloaded from the asset on every setValues call and rewritten step
	 * by step as each placeholder is replaced.
	 */
	private String htmlTemplet;

	/**
	 * Stays null if the fetch throws, which makes the handler show the error toast instead of
	 * rendering.
	 */
	private Cricket_Detail_Entity detail = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A missing bundle is replaced so the flag can still be added before super.onCreate
		// receives it.
		if (null == savedInstanceState) {
			savedInstanceState = new Bundle();
		}
		savedInstanceState.putBoolean("navigationDrawer", true);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.cricket_upcoming_layout);

		// Must run before the fetch, which needs both `screener` and `url` to be set.
		setDefaultBehaviour();

		AnalyticsTrack
				.analyticsSetPageView(
						this,
						this.getResources().getString(
								R.string.GA_CricketSummaryView), "");

		fetchCricketUpcomingData();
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

	private void setDefaultBehaviour() {
		screener = findViewById(R.id.mm_pd_rl_show);
		try {
			// If the intent has no extras, the exception is caught and `url` stays null; it is
			// still passed to the parser.
			url = getIntent().getExtras().getString("url");
		} catch (Exception e) {
			e.printStackTrace();
		}
		webView = (WebView) findViewById(R.id.cricket_upcoming_webview);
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

			}

			// The HTML page signals its buttons through pseudo URLs
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links are matched by prefix only. Since the method always returns true, the
				// WebView never navigates to any link itself, real or pseudo.
				if (url.startsWith("http://back"))
					finish();
				else if (url.startsWith("http://fullscorcard")) {
					// The full scorecard screen opens only when the first innings exists and
					// carries a full score URL.
					if (null != detail.getDetails() && !detail.getDetails().isEmpty()
							&& null != detail.getDetails().get(0).getFull_score_url()) {
						startActivity(new Intent(getApplicationContext(),
								CricketFullScorecard.class).putExtra("url",
								detail.getDetails().get(0).getFull_score_url()));
					}
				}
				return true;
			}
		});
	}

	private void fetchCricketUpcomingData() {

		screener.setVisibility(View.VISIBLE);
		// Built on the main thread inside onCreate, so handleMessage runs on the UI thread and may
		// touch views.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (null != detail) {
					setValues();
				} else {
					screener.setVisibility(View.GONE);
					Utils.getInstance().createTost(getApplicationContext(),
							getResources().getString(R.string.error));
				}
				return;
			};
		};
		new Thread() {
			@Override
			public void run() {
				try {
					detail = Parse.getInstance().getCricketDetail(
							getApplicationContext(), url);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Posting in finally means the handler runs even after a failed fetch, so the
					// progress view is always hidden or replaced.
					handler.sendEmptyMessage(0);
				}
			};
		}.start();

	}

	private void setValues() {
		try {
			// Each placeholder is replaced with String.replace, which swaps every occurrence. A
			// placeholder with no data is replaced by an empty string so that no template tag
			// reaches the page.
			htmlTemplet = Utils.getInstance().readFile(
					getAssets().open("cricket.html"));

			if (null != detail.getSeriesname()) {
				// For example, series "World Cup" and type "ODI" give the title "World Cup, ODI".
				if (null != detail.getMatchtype()) {
					htmlTemplet = htmlTemplet.replace("<%= title %>",
							detail.getSeriesname() + ", "
									+ detail.getMatchtype());
				} else {
					htmlTemplet = htmlTemplet.replace("<%= title %>",
							detail.getSeriesname());
				}

			} else {
				htmlTemplet = htmlTemplet.replace("<%= title %>", "");
			}
			if (null != detail.getTeama() && null != detail.getTeamb()) {
				htmlTemplet = htmlTemplet.replace("<%= match_title %>",
						detail.getTeama() + " vs " + detail.getTeamb());
			} else {
				htmlTemplet = htmlTemplet.replace("<%= match_title %>", "");
			}
			if (null != detail.getVenue()) {
				if (null != detail.getMatchnumber())
					htmlTemplet = htmlTemplet.replace("<%= match_vanue %>",
							detail.getVenue() + ", " + detail.getMatchnumber());
				else
					htmlTemplet = htmlTemplet.replace("<%= match_vanue %>",
							detail.getVenue());
			} else {
				htmlTemplet = htmlTemplet.replace("<%= match_vanue %>", "");
			}
			// Toss "India", status "Live" and result "won by 5 runs" give "Toss India, Live (won
			// by 5 runs)". With no toss, the text starts with ", ".
			String toss_result_status = "";
			if (null != detail.getToss_won()) {
				toss_result_status = "Toss " + detail.getToss_won();
			}
			if (null != detail.getStatus()) {
				toss_result_status += ", " + detail.getStatus();
			}

			if (null != detail.getMatchresult()) {
				toss_result_status += " (" + detail.getMatchresult() + ")";
			}

			htmlTemplet = htmlTemplet.replace("<%= toss_details %>",
					toss_result_status);

			// The first-innings header and score fill only when the innings list has a non-null
			// first entry.
			if (null != detail.getDetails() && !detail.getDetails().isEmpty()
					&& null != detail.getDetails().get(0)) {
				if (null != this.detail.getDetails().get(0).getInning()) {
					if (null != this.detail.getDetails().get(0)
							.getBattingteam()) {
						htmlTemplet = htmlTemplet.replace(
								"<%= first innings %>", this.detail
										.getDetails().get(0).getInning()
										+ ": "
										+ this.detail.getDetails().get(0)
												.getBattingteam());
					} else {
						htmlTemplet = htmlTemplet.replace(
								"<%= first innings %>", this.detail
										.getDetails().get(0).getInning());
					}
				} else {
					htmlTemplet = htmlTemplet.replace("<%= first innings %>",
							"");
				}
				String inning_scores = "";
				// Total 245, wickets 6, overs 50 and run rate 4.90 give "245 for 6 in 50 (R/R:
				// 4.90)". Each part is skipped when its value is null.
				if (null != this.detail.getDetails().get(0).getTotal()) {
					inning_scores += this.detail.getDetails().get(0)
							.getTotal();

				}
				if (null != this.detail.getDetails().get(0).getWickets()) {
					inning_scores += " for "
							+ this.detail.getDetails().get(0).getWickets();
				}
				if (null != this.detail.getDetails().get(0).getOvers()) {
					inning_scores += " in "
							+ this.detail.getDetails().get(0).getOvers();
				}

				if (null != this.detail.getDetails().get(0).getRunrate()) {
					inning_scores += " (R/R: "
							+ this.detail.getDetails().get(0).getRunrate()
							+ ")";
				}
				htmlTemplet = htmlTemplet.replace("<%= first scores %>",
						inning_scores);
			} else {
				htmlTemplet = htmlTemplet.replace("<%= first scores %>", "");
				// With no innings, the first-innings block's class is swapped from visible to
				// hidden, so the block is hidden on the page.
				htmlTemplet = htmlTemplet
						.replace(
								"<div class=\"firstvisible bot_border\">",
								"<div class=\"firsthidden\">");
			}
			if (null != detail.getDetails() && !detail.getDetails().isEmpty()
					&& null != detail.getDetails().get(0)) {
			String battingInfo = "";
			// One table row per batsman, made by filling a row template. The template's
			// placeholders are then replaced by the joined rows.
			for (int i = 0; i < this.detail.getDetails().get(0)
					.getBatting_info().size(); i++) {
				battingInfo += "<tr><td class=\"geor_bol\"><%= Player1 %></td><td><%= status1 %></td><td><%= runs1 %></td><td><%= balls1 %></td></tr>"
						.replace(
								"<%= Player1 %>",
								this.detail.getDetails().get(0)
										.getBatting_info().get(i).getName())
						.replace(
								"<%= status1 %>",
								this.detail.getDetails().get(0)
										.getBatting_info().get(i).getStatus())
						.replace(
								"<%= runs1 %>",
								this.detail.getDetails().get(0)
										.getBatting_info().get(i).getRuns())
						.replace(
								"<%= balls1 %>",
								this.detail.getDetails().get(0)
										.getBatting_info().get(i)
										.getBallfaced());

			}

			htmlTemplet = htmlTemplet.replace("<% Battinginfo %>", battingInfo);

			// Each extra is parsed on its own. A non-numeric or null string leaves that count at
			// 0, while a null extras object throws and ends rendering in the outer catch.
			int b = 0;
			try {
				b = Integer.parseInt(this.detail.getDetails().get(0)
						.getExtras().getExtrasByes());
			} catch (NumberFormatException e) {
				
				e.printStackTrace();
			}

			int w = 0;
			try {
				w = Integer.parseInt(this.detail.getDetails().get(0)
						.getExtras().getExtrasWides());
			} catch (NumberFormatException e) {
				
				e.printStackTrace();
			}

			int no = 0;
			try {
				no = Integer.parseInt(this.detail.getDetails().get(0)
						.getExtras().getExtrasNoballs());
			} catch (NumberFormatException e) {
				
				e.printStackTrace();
			}

			int lb = 0;
			try {
				lb = Integer.parseInt(this.detail.getDetails().get(0)
						.getExtras().getExtrasLegbyes());
			} catch (NumberFormatException e) {
				
				e.printStackTrace();
			}

			int p = 0;
			try {
				p = Integer.parseInt(this.detail.getDetails().get(0)
						.getExtras().getExtrasPenalty());
			} catch (NumberFormatException e) {
				
				e.printStackTrace();
			}

			// For example, b=1, w=4, nb=2, lb=3, p=0 give "10 (b-1, w-4, nb-2, lb-3, Penalty-0)".
			String extras = (w + b + no + lb + p)
					+ " (b-"
					+ String.valueOf(b)
					+ ", w-"
					+ String.valueOf(w)
					+ ", nb-"
					+ String.valueOf(no)
					+ ", lb-"
					+ String.valueOf(lb)
					+ ", Penalty-"
					+ String.valueOf(p) + ")";
			htmlTemplet = htmlTemplet.replace("<%= extras %>", "Extras: "
					+ extras);
			String bowlingInfo = "";
			// The bowling loop has its own catch, so a failure keeps only the rows built so far
			// and rendering goes on.
			try {
				for (int i = 0; i < this.detail.getDetails().get(0)
						.getBowling_info().size(); i++) {
					bowlingInfo += "<tr><td class=\"geor_bol\"><%= Bowler %></td><td ><%= status1 %></td><td ><%= over1 %></td><td ><%= runs_give1 %></td></tr>"
							.replace(
									"<%= Bowler %>",
									this.detail.getDetails().get(0)
											.getBowling_info().get(i).getName())
							.replace("<%= status1 %>", "Bowling")
							.replace(
									"<%= over1 %>",
									this.detail.getDetails().get(0)
											.getBowling_info().get(i).getOver())
							.replace(
									"<%= runs_give1 %>",
									this.detail.getDetails().get(0)
											.getBowling_info().get(i).getRuns());

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The template's bowling placeholder is matched together with its leading space.
			if (null != bowlingInfo && !bowlingInfo.equals("")) {
				htmlTemplet = htmlTemplet.replace(" <% Bowlinginfo %>",
						bowlingInfo);
			} else {
				htmlTemplet = htmlTemplet.replace(" <% Bowlinginfo %>", "");
			}

			if (null != this.detail.getDetails().get(0).getFallOfWickets()) {
				String fallOfWicket = "";
				for (int i = 0; i < this.detail.getDetails().get(0)
						.getFallOfWickets().size(); i++) {
					// Wickets are numbered from 1. A first wicket at run 23 of "Smith" at over 5.2
					// adds "1/23 (Smith 5.2) ".
					fallOfWicket += (i + 1)
							+ "/"
							+ this.detail.getDetails().get(0)
									.getFallOfWickets().get(i).getRun()
							+ " ("
							+ this.detail.getDetails().get(0)
									.getFallOfWickets().get(i).getName()
							+ " "
							+ this.detail.getDetails().get(0)
									.getFallOfWickets().get(i).getOver()
							+ ") ";
				}
				htmlTemplet = htmlTemplet.replace("<%= Fall of Wickets %>",
						"Fall of wickets : " + fallOfWicket);
			} else {
				htmlTemplet = htmlTemplet.replace("<%= Fall of Wickets %>", "");
			}
			} else {
				// Without a first innings, the remaining placeholders are blanked so that no
				// template tags show on the page.
				htmlTemplet = htmlTemplet.replace("<% Battinginfo %>", "");
				htmlTemplet = htmlTemplet.replace("<%= extras %>", "");
				htmlTemplet = htmlTemplet.replace(" <% Bowlinginfo %>", "");
				htmlTemplet = htmlTemplet.replace("<%= Fall of Wickets %>", "");
			}
			// The template is loaded as an HTML string rather than fetched from a URL. Link taps
			// on this page still go through shouldOverrideUrlLoading.
			webView.loadDataWithBaseURL("fake://not/needed", htmlTemplet,
					"text/html", "utf-8", "");
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Runs whether rendering succeeded or threw, so the progress view never stays on
			// screen.
			screener.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The session is keyed by the app's own string resource and is closed again in onStop.
		FlurryAgent.onStartSession(CricketSummary.this,
				getResources().getString(R.string.flurry_key));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(CricketSummary.this);
	}

}
