/*
 * Displays the comments page for a post in a WebView with JavaScript on. The "web_data" extra is
 * encoded into the articleurl parameter of a fixed page address. The web client keeps all
 * navigation inside the WebView and shows a progress bar while each page loads. Any menu item
 * reloads the page.
 */
package com.brilavik;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 
 * 
 * Shows the Facebook comments of a post in a WebView.
 * 
 */
public class FacebookComment extends BaseActivity
{
	WebView webViewfacebook;
	ProgressBar progressBar;
	private String finalUrl;
	private String posturl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
    		savedInstanceState = new Bundle();
    	}
    	savedInstanceState.putBoolean("navigationDrawer", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebookcomment);

        
        webViewfacebook=(WebView) findViewById(R.id.webview_facebook);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        posturl=getIntent().getStringExtra("web_data");
        // Uri.encode escapes the post URL's own "/", "?" and "&" so the whole URL stays inside the
        // articleurl value.
        finalUrl="http://www.newsportal.example/promo/tem_fbcomment.html?articleurl="+Uri.encode(posturl);
        webViewfacebook.setWebViewClient(new myWebClient());
        webViewfacebook.getSettings().setJavaScriptEnabled(true);
        webViewfacebook.loadUrl(finalUrl);
        
        
    }
	public  class myWebClient extends WebViewClient {		
      
	        @Override
	        public void onPageStarted(WebView view, String url, Bitmap favicon) {
	            super.onPageStarted(view, url, favicon);
	            progressBar.setVisibility(View.VISIBLE);
	        }

	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            // Loading the URL here and returning true keeps link taps inside this WebView
	            // instead of handing them to another app.
	            view.loadUrl(url);
	            return true;
	        }

	        @Override
	        public void onPageFinished(WebView view, String url) {
	            super.onPageFinished(view, url);
	            progressBar.setVisibility(View.GONE);
	        }
	    }
	   
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 // Reacts to every menu item, not only one id: it reloads and shows the progress bar until
		 // onPageFinished hides it.
		 webViewfacebook.reload();
    	 progressBar.setVisibility(View.VISIBLE);
		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.fb_comment, menu);
	    return true;
	}
}
