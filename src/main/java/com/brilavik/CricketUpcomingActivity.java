/*
 * Shows one cricket match summary in a WebView. The activity reads a summary URL from its
 * launching intent, and a background thread fetches a Cricket_Detail_Entity for it. A main-thread
 * Handler then logs analytics, fills an HTML template from assets with escaped match data and
 * loads it. Taps on links in the rendered page are mapped to innings indexes 0 to 3, and each
 * opens a scorecard or innings summary screen using a URL taken from the fetched detail. A loading
 * overlay covers the fetch and each page load, and analytics sessions follow the activity
 * lifecycle.
 */
package com.brilavik;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilavik.cricket.entity.Cricket_Detail_Entity;
import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.Utils;
import com.flurry.android.FlurryAgent;
import com.parse.parser.Parse;

public class CricketUpcomingActivity extends BaseActivity {
    private WebView webView;
    /**
     * Working copy of the asset template; setValues rewrites it one placeholder at a time before
     * loading it.
     */
    private String htmlTemplet;
    /**
     * Set from the "short_summery_url" extra and handed unchanged to the fetch thread; it stays
     * null if reading the extra fails.
     */
    private String url;
    /**
     * Created in fetchCricketUpcomingData on the main thread so that the fetch thread can hand
     * control back to the UI thread.
     */
    private Handler handler = null;
    /**
     * Written by the fetch thread and read on the main thread by the handler and by link taps; it
     * is null until the fetch returns, and stays null if the fetch fails.
     */
    private Cricket_Detail_Entity detail = null;
    /**
     * Loading overlay, made visible before the fetch and at each page start, and hidden when a
     * page finishes or no detail arrives.
     */
    private View screener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fresh launch has no saved state, so a bundle is created to make sure the
        // "navigationDrawer" flag is present in what super.onCreate receives.
        if (savedInstanceState == null){
            savedInstanceState = new Bundle();
        }
        savedInstanceState.putBoolean("navigationDrawer", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cricket_upcoming_layout);
        // Must run before the fetch, because it assigns url and screener, and the fetch uses both.
        setDefaultBehaviour();
        fetchCricketUpcomingData();
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Comscore tracking is paused here and resumed in onResume, so it only counts the time the
        // screen is in the foreground.
        AnalyticsTrack.pauseComscore();
    }

    @Override
    protected void onResume(){
        super.onResume();
        AnalyticsTrack.resumeComscore();
    }


    private void setDefaultBehaviour(){
        screener = findViewById(R.id.mm_pd_rl_show);
        // Any failure while reading the extra, for example getExtras returning null, is printed
        // and swallowed, which leaves url null.
        try{
            Intent i = getIntent();

            Bundle extra = i.getExtras();

            url = extra.getString("short_summery_url");
        }catch(Exception e){
            e.printStackTrace();
        }


        webView = (WebView) findViewById(R.id.cricket_upcoming_webview);

        // The client toggles the overlay around every page load and takes over every link the page
        // tries to open.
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


            // The scoreboard prefixes must be checked before the shorter innings prefixes
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://firstscoreboard")){
                    startActivity(new Intent(getApplicationContext(), CricketFullScorecard.class).putExtra("url", detail.getDetails().get(0).getFull_score_url()));
                }
                else if (url.startsWith("http://secondscoreboard")){
                    startActivity(new Intent(getApplicationContext(), CricketFullScorecard.class).putExtra("url", detail.getDetails().get(1).getFull_score_url()));
                }
                else if (url.startsWith("http://thirdscoreboard")){
                    startActivity(new Intent(getApplicationContext(), CricketFullScorecard.class).putExtra("url", detail.getDetails().get(2).getFull_score_url()));
                }
                else if (url.startsWith("http://fourthscoreboard")){
                    startActivity(new Intent(getApplicationContext(), CricketFullScorecard.class).putExtra("url", detail.getDetails().get(3).getFull_score_url()));
                }

                else if (url.startsWith("http://first")){
                    startActivity(new Intent(getApplicationContext(), CricketSummary.class).putExtra("url", detail.getDetails().get(0).getInning_score_url()));
                }

                else if (url.startsWith("http://second")){
                    startActivity(new Intent(getApplicationContext(), CricketSummary.class).putExtra("url", detail.getDetails().get(1).getInning_score_url()));
                }

                else if (url.startsWith("http://third")){
                    startActivity(new Intent(getApplicationContext(), CricketSummary.class).putExtra("url", detail.getDetails().get(2).getInning_score_url()));
                }

                else if (url.startsWith("http://fourth")){
                    startActivity(new Intent(getApplicationContext(), CricketSummary.class).putExtra("url", detail.getDetails().get(3).getInning_score_url()));
                }

                // Returning true for every URL means the WebView never navigates on its own, so a
                // link that matches no prefix does nothing.
                return true;
            }
        });

    }






    private void fetchCricketUpcomingData(){
        // The overlay is shown before the background fetch starts. The page load in setValues
        // hides it again, and the handler hides it when no detail arrives.
        screener.setVisibility(View.VISIBLE);

        // The no-argument Handler binds to the looper of the thread that creates it, which is the
        // main thread here, so handleMessage may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (detail != null){

                    if (detail.getSeriesname() != null || detail.getMatch_name() != null){
                        // The page path is "/series/match", with a missing part left empty. For
                        // example, series "X Cup" with a null match name gives "/X Cup/". No page
                        // view is logged when both parts are null.
                        AnalyticsTrack.analyticsSetPageView(CricketUpcomingActivity.this, getResources().getString(R.string.GA_CricketLandingView), "/" + (detail.getSeriesname() != null ? detail.getSeriesname() : "") + "/" + (detail.getMatch_name() != null ? detail.getMatch_name() : ""));
                    }

                    Utils.getInstance().callArjunApi("news_consumption", "cricket", "cricket", detail.getMatch_name(), CricketUpcomingActivity.this);
                }
                else{
                    // With no detail, the page view and the consumption call still go out, both
                    // with an empty name.
                    AnalyticsTrack.analyticsSetPageView(CricketUpcomingActivity.this, getResources().getString(R.string.GA_CricketLandingView), "");

                    Utils.getInstance().callArjunApi("news_consumption", "cricket", "cricket", "", CricketUpcomingActivity.this);
                }

                // setValues loads a page whose onPageFinished hides the overlay; with no detail
                // there is no page to load, so the overlay is hidden here.
                if (detail != null)
                    setValues();
                else
                    screener.setVisibility(View.GONE);
            }
        };

        // The finally block sends the message whether parsing returned a detail, returned null or
        // threw, so the handler always runs exactly once per fetch.
        new Thread(){
            @Override
            public void run(){
                try{
                    detail = Parse.getInstance().getCricketDetail(getApplicationContext(), url);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                finally{
                    handler.sendEmptyMessage(0);
                }
            }
        }.start();

    }


    /**
     * Escapes HTML special characters so that fetched text is shown as text rather than markup in
     * the template. Null stays null, so callers pass only non-null strings or check for null
     * first, because String.replace rejects a null replacement.
     */
    private static String htmlText(String value){
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    private void setValues(){

        try{
            // The template is read fresh from assets on each call, so every placeholder is present
            // before replacement starts.
            htmlTemplet = Utils.getInstance().readFile(getAssets().open("cricket_upcoming.html"));

            if (detail.getSeriesname() != null){
                if (detail.getMatchtype() != null){
                    // Joins the series and match type, for example "X Cup" and "T20" give "X Cup,
                    // T20"; a null match type leaves only the series name.
                    htmlTemplet = htmlTemplet.replace("<%= title %>", htmlText(detail.getSeriesname() + ", " + detail.getMatchtype()));
                }
                else{
                    htmlTemplet = htmlTemplet.replace("<%= title %>", htmlText(detail.getSeriesname()));
                }
            }
            else {
                htmlTemplet = htmlTemplet.replace("<%= title %>", "");
            }

            if (detail.getTeama() != null && detail.getTeamb() != null){
                // The match title is filled only when both teams are known; otherwise the
                // placeholder is blanked.
                htmlTemplet = htmlTemplet.replace("<%= match_title %>", htmlText(detail.getTeama() + " vs " + detail.getTeamb()));
            }
            else{
                htmlTemplet = htmlTemplet.replace("<%= match_title %>", "");
            }

            if (detail.getVenue() != null){
                if (detail.getMatchnumber() != null){
                    // Same pattern as the title: venue, then ", " and the match number if that is
                    // present.
                    htmlTemplet = htmlTemplet.replace("<%= match_vanue %>", htmlText(detail.getVenue() + ", " + detail.getMatchnumber()));
                }
                else{
                    htmlTemplet = htmlTemplet.replace("<%= match_vanue %>", htmlText(detail.getVenue()));
                }
            }
            else {
                htmlTemplet = htmlTemplet.replace("<%= match_vanue %>", "");
            }

            // Built from optional parts in a fixed order. For example, toss "India", status "Live"
            // and result "Won" give "Toss India, Live (Won)". An empty result string is skipped
            // like a null one.
            String toss_details = "";

            if (detail.getToss_won() != null){
                toss_details = "Toss " + detail.getToss_won();
            }

            if (detail.getStatus() != null) {
                toss_details = toss_details + ", " + detail.getStatus();
            }

            if (detail.getMatchresult() != null && !detail.getMatchresult().equalsIgnoreCase("")){
                toss_details = toss_details + " (" + detail.getMatchresult() + ")";
            }

            // toss_details is never null, so it can go to htmlText without a check.
            htmlTemplet = htmlTemplet.replace("<%= toss_details %>", htmlText(toss_details));


            // Four near-identical blocks follow, one each for indexes 0 to 3; each block runs only
            // when the list holds more entries than its index.
            String firstscores = "";

            if (detail.getDetails() != null && detail.getDetails().size() > 0){
                if (detail.getDetails().get(0) != null){
                    if (detail.getDetails().get(0).getInning() != null){
                        if (detail.getDetails().get(0).getBattingteam() != null){
                            // The heading is the inning, followed by ": " and the batting team if
                            // that is known.
                            htmlTemplet = htmlTemplet.replace("<%= first innings %>", htmlText(detail.getDetails().get(0).getInning() + ": " + detail.getDetails().get(0).getBattingteam()));
                        }
                        else{
                            htmlTemplet = htmlTemplet.replace("<%= first innings %>", htmlText(detail.getDetails().get(0).getInning()));
                        }
                    }
                    else{
                        htmlTemplet = htmlTemplet.replace("<%= first innings %>", "");
                    }

                    if (detail.getDetails().get(0).getTotal() != null){
                        // The score line gains parts only for the non-null fields. For example,
                        // total 245, wickets 6, overs 50 and run rate 4.9 give "245 for 6 in 50
                        // (R/R: 4.9)".
                        firstscores = firstscores + detail.getDetails().get(0).getTotal();
                    }
                    if (detail.getDetails().get(0).getWickets() != null){
                        firstscores = firstscores + " for " + detail.getDetails().get(0).getWickets();
                    }
                    if (detail.getDetails().get(0).getOvers() != null){
                        firstscores = firstscores + " in " + detail.getDetails().get(0).getOvers();
                    }
                    if (detail.getDetails().get(0).getRunrate() != null){
                        firstscores = firstscores + " (R/R: " + detail.getDetails().get(0).getRunrate() + ")";
                    }
                    htmlTemplet = htmlTemplet.replace("<%= first scores %>", htmlText(firstscores));
                }
                else{
                    htmlTemplet = htmlTemplet.replace("<%= first scores %>", "");

                    // Swapping the div's class from visible to hidden lets the template's styles
                    // hide this innings block. The search string must match the template's tag
                    // exactly, attribute order included, or the block stays visible.
                    htmlTemplet = htmlTemplet.replace("<div class=\"firstvisible bot_border\">", "<div class=\"firsthidden\">");
                }
            }
            else{
                htmlTemplet = htmlTemplet.replace("<%= first scores %>", "");

                // Same hiding as above, for a detail list that is null or empty.
                htmlTemplet = htmlTemplet.replace("<div class=\"firstvisible bot_border\">", "<div class=\"firsthidden\">");
            }





            String secondscores = "";

            // Second innings, index 1, built the same way as the first.
            if (detail.getDetails() != null && detail.getDetails().size() > 1){
                if (detail.getDetails().get(1) != null){
                    if (detail.getDetails().get(1).getInning() != null){
                        if (detail.getDetails().get(1).getBattingteam() != null){
                            htmlTemplet = htmlTemplet.replace("<%= second innings %>", htmlText(detail.getDetails().get(1).getInning() + ": " + detail.getDetails().get(1).getBattingteam()));
                        }
                        else{
                            htmlTemplet = htmlTemplet.replace("<%= second innings %>", htmlText(detail.getDetails().get(1).getInning()));
                        }
                    }
                    else{
                        htmlTemplet = htmlTemplet.replace("<%= second innings %>", "");
                    }

                    if (detail.getDetails().get(1).getTotal() != null){
                        secondscores = secondscores + detail.getDetails().get(1).getTotal();
                    }
                    if (detail.getDetails().get(1).getWickets() != null){
                        secondscores = secondscores + " for " + detail.getDetails().get(1).getWickets();
                    }
                    if (detail.getDetails().get(1).getOvers() != null){
                        secondscores = secondscores + " in " + detail.getDetails().get(1).getOvers();
                    }
                    if (detail.getDetails().get(1).getRunrate() != null){
                        secondscores = secondscores + " (R/R: " + detail.getDetails().get(1).getRunrate() + ")";
                    }
                    htmlTemplet = htmlTemplet.replace("<%= second scores %>", htmlText(secondscores));
                }
                else{
                    htmlTemplet = htmlTemplet.replace("<%= second scores %>", "");

                    // The class swap hides the second innings block when entry 1 is null.
                    htmlTemplet = htmlTemplet.replace("<div class=\"secondvisible bot_border\">", "<div class=\"secondhidden\">");
                }
            }
            else{
                htmlTemplet = htmlTemplet.replace("<%= second scores %>", "");

                htmlTemplet = htmlTemplet.replace("<div class=\"secondvisible bot_border\">", "<div class=\"secondhidden\">");
            }





            String thirdscores = "";

            // Third innings, index 2, built the same way as the first.
            if (detail.getDetails() != null && detail.getDetails().size() > 2){
                if (detail.getDetails().get(2) != null){
                    if (detail.getDetails().get(2).getInning() != null){
                        if (detail.getDetails().get(2).getBattingteam() != null){
                            htmlTemplet = htmlTemplet.replace("<%= third innings %>", htmlText(detail.getDetails().get(2).getInning() + ": " + detail.getDetails().get(2).getBattingteam()));
                        }
                        else{
                            htmlTemplet = htmlTemplet.replace("<%= third innings %>", htmlText(detail.getDetails().get(2).getInning()));
                        }
                    }
                    else{
                        htmlTemplet = htmlTemplet.replace("<%= third innings %>", "");
                    }

                    if (detail.getDetails().get(2).getTotal() != null){
                        thirdscores = thirdscores + detail.getDetails().get(2).getTotal();
                    }
                    if (detail.getDetails().get(2).getWickets() != null){
                        thirdscores = thirdscores + " for " + detail.getDetails().get(2).getWickets();
                    }
                    if (detail.getDetails().get(2).getOvers() != null){
                        thirdscores = thirdscores + " in " + detail.getDetails().get(2).getOvers();
                    }
                    if (detail.getDetails().get(2).getRunrate() != null){
                        thirdscores = thirdscores + " (R/R: " + detail.getDetails().get(2).getRunrate() + ")";
                    }
                    htmlTemplet = htmlTemplet.replace("<%= third scores %>", htmlText(thirdscores));
                }
                else{
                    htmlTemplet = htmlTemplet.replace("<%= third scores %>", "");

                    // The class swap hides the third innings block when entry 2 is null.
                    htmlTemplet = htmlTemplet.replace("<div class=\"thirdvisible bot_border\">", "<div class=\"thirdhidden\">");
                }
            }
            else{
                htmlTemplet = htmlTemplet.replace("<%= third scores %>", "");

                htmlTemplet = htmlTemplet.replace("<div class=\"thirdvisible bot_border\">", "<div class=\"thirdhidden\">");
            }





            String fourthscores = "";

            // Fourth innings, index 3, built the same way as the first.
            if (detail.getDetails() != null && detail.getDetails().size() > 3){
                if (detail.getDetails().get(3) != null){
                    if (detail.getDetails().get(3).getInning() != null){
                        if (detail.getDetails().get(3).getBattingteam() != null){
                            htmlTemplet = htmlTemplet.replace("<%= fourth innings %>", htmlText(detail.getDetails().get(3).getInning() + ": " + detail.getDetails().get(3).getBattingteam()));
                        }
                        else{
                            htmlTemplet = htmlTemplet.replace("<%= fourth innings %>", htmlText(detail.getDetails().get(3).getInning()));
                        }
                    }
                    else{
                        htmlTemplet = htmlTemplet.replace("<%= fourth innings %>", "");
                    }

                    if (detail.getDetails().get(3).getTotal() != null){
                        fourthscores = fourthscores + detail.getDetails().get(3).getTotal();
                    }
                    if (detail.getDetails().get(3).getWickets() != null){
                        fourthscores = fourthscores + " for " + detail.getDetails().get(3).getWickets();
                    }
                    if (detail.getDetails().get(3).getOvers() != null){
                        fourthscores = fourthscores + " in " + detail.getDetails().get(3).getOvers();
                    }
                    if (detail.getDetails().get(3).getRunrate() != null){
                        fourthscores = fourthscores + " (R/R: " + detail.getDetails().get(3).getRunrate() + ")";
                    }
                    htmlTemplet = htmlTemplet.replace("<%= fourth scores %>", htmlText(fourthscores));
                }
                else{
                    htmlTemplet = htmlTemplet.replace("<%= fourth scores %>", "");

                    // The class swap hides the fourth innings block when entry 3 is null.
                    htmlTemplet = htmlTemplet.replace("<div class=\"fourthvisible bot_border\">", "<div class=\"fourthhidden\">");
                }
            }
            else{
                htmlTemplet = htmlTemplet.replace("<%= fourth scores %>", "");

                htmlTemplet = htmlTemplet.replace("<div class=\"fourthvisible bot_border\">", "<div class=\"fourthhidden\">");
            }





            // Accumulates one table row per upcoming match. An empty list leaves the placeholder
            // replaced with nothing, and a null list throws into the catch below before anything
            // loads.
            String match_holder = "";

            for(int i=0; i < detail.getUpcomingmatches().size(); i++){
                String upcoming_title = htmlText(detail.getUpcomingmatches().get(i).getSeriesname());
                String upcoming_match = htmlText(detail.getUpcomingmatches().get(i).getMatchname());

                // Both names are escaped before insertion, and a null name becomes an empty cell
                // text rather than the literal placeholder.
                match_holder += "<tr><td><div class=\"upcoming_match_col\"><div class=\"tournament_title\"> <%= upcomingtitle %> </div><div class=\"match_vanue_summary\"> <%= upcomingmatch %> </div></div></td></tr>".replace("<%= upcomingtitle %>", upcoming_title != null ? upcoming_title : "").replace("<%= upcomingmatch %>", upcoming_match != null ? upcoming_match : "");
            }

            htmlTemplet = htmlTemplet.replace("<%= upcomingmatches %>", match_holder);


            // The page is loaded from memory with a placeholder base URL. Its links then reach
            // shouldOverrideUrlLoading, and its start and finish events drive the overlay.
            webView.loadDataWithBaseURL("fake:////not/needed", htmlTemplet, "text/html", "utf-8", "");

        }catch(Exception e){
            // Any failure while building the page is printed and ends setValues without loading
            // anything.
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart(){
        super.onStart();
        // The Flurry session uses the key from the flurry_key string resource and is closed in
        // onStop, so each visible period counts as one session.
        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
    }

    @Override
    protected void onStop(){
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
