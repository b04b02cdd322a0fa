/*
 * Shows the link passed in the "story_id" extra inside an in-app WebView. A loading overlay covers
 * the page until it finishes, and a button hands the same link to an external viewer. Only http
 * and https URLs are loaded, both at start and when links are tapped. Back moves through WebView
 * history before closing the screen.
 */
package com.brilavik.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.brilavik.R;

public class WebActivity extends Activity {

    private WebView web = null;
    /**
     * These two flags are shared by shouldOverrideUrlLoading and onPageFinished to notice a
     * navigation that begins before the current page finishes.
     */
    private boolean loadingFinished = false;
    private boolean redirect = false;
    private View screener;
    ImageView open_browser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browserfunctionality);


        try {
            setDefaultBehaviour();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setDefaultBehaviour() {

        View refresh = findViewById(R.id.browserfunctionality_refresh);
        View myFP = findViewById(R.id.browserfunctionality_header_myfp);
        View myMDail = findViewById(R.id.browserfunctionality_header_media);
        web = (WebView) findViewById(R.id.browserfunctionality_webview);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setAllowFileAccess(false);
        open_browser=(ImageView) findViewById(R.id.open_browser);
        screener = findViewById(R.id.screener);
        // The extra must be present. If it is empty or not http(s), nothing loads, no client is
        // set and the overlay stays as the layout defines it.
        if (!getIntent().getStringExtra("story_id").equals("")
                && isWebUrl(getIntent().getStringExtra("story_id"))) {
            web.loadUrl(getIntent().getStringExtra("story_id"));
            BrowserWebView client = new BrowserWebView();
            web.setWebViewClient(client);
            screener.setVisibility(View.VISIBLE);
        }


        // Opens the extra as given, without the http(s) check, through an ACTION_VIEW intent,
        // which Android resolves to a matching app.
        open_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getIntent().getStringExtra("story_id").equals("")) {
                    String url = getIntent().getStringExtra("story_id");
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }
        });

    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: it steps back in WebView history while possible and
        // otherwise closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            if (web.canGoBack()) {
                web.goBack();
            } else {
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private class BrowserWebView extends WebViewClient {

        /**
         * Handler for loading new pages
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            try {

                if (url.contains("fake://")) {
                    url = url.replace("fake://", "");
                }

                // Returning true for other schemes drops the navigation: the WebView neither loads
                // it nor passes it on.
                if (!isWebUrl(url)) {
                    return true;
                }

                // A navigation that arrives before loading has finished is treated as a redirect.
                if (!loadingFinished) {
                    redirect = true;
                }

                loadingFinished = true;
                view.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
                // On an exception it returns false, so the WebView loads the URL itself.
                return false;
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {

                if (url.contains("fake://")) {
                    url.replace("fake://", "");
                }

                // If there is no redirect, the page is loaded and we will handle links then,
                // otherwise, we will wait for an extra call to onPageFinished
                if (!redirect) {
                    loadingFinished = true;
                }

                if (!loadingFinished || redirect) {
                    redirect = false;
                }

                // The overlay is hidden after every finished page, whatever state the flags are
                // in.
                screener.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
