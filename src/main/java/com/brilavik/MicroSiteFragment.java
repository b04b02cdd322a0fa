/*
 * Shows one web page inside a fragment. newInstance puts the URL in the argument bundle, and
 * onCreateView reads it back, configures the WebView with a custom client, shows the progress bar
 * and starts the load. The inner client then decides which of three views is visible: the page
 * once loading finishes, or the message view when an error arrives. A main-frame failure keeps the
 * message up from then on.
 */
package com.brilavik;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class MicroSiteFragment extends Fragment {

    private static final String ARG_URL = "msite_url";
    private WebView webView;
    private ProgressBar mLoadingBar;
    private TextView microSiteMessage;
    /**
     * Stays empty when the fragment has no arguments or a null URL; in that case no load starts
     * and the progress bar stays visible.
     */
    private String microSiteUrl = "";

    public static MicroSiteFragment newInstance(String msiteUrl) {
        MicroSiteFragment fragment = new MicroSiteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, msiteUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_micro_site, container, false);
        webView = view.findViewById(R.id.microSiteWebView);
        mLoadingBar = view.findViewById(R.id.mSiteLoadingBar);
        microSiteMessage = view.findViewById(R.id.microSiteMessage);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // A cached copy is used whenever one exists, even an expired one; the network is used only
        // on a cache miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Set before loadUrl so that this load's callbacks reach the client and link taps navigate
        // inside this WebView.
        webView.setWebViewClient(new DetailWebClient());

        webView.setFocusable(false);

        mLoadingBar.setVisibility(View.VISIBLE);

        Bundle args = getArguments();
        if (args != null) {
            microSiteUrl = args.getString(ARG_URL, "");
        }

        if (!TextUtils.isEmpty(microSiteUrl))
            webView.loadUrl(microSiteUrl);

        return view;
    }

    private class DetailWebClient extends WebViewClient {

        /**
         * Only main-frame errors set this flag. A failed image or script still shows the message,
         * but a later onPageFinished restores the page.
         */
        private boolean mainFrameFailed = false;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mainFrameFailed)
                return;
            microSiteMessage.setVisibility(View.GONE);
            mLoadingBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame())
                mainFrameFailed = true;
            microSiteMessage.setVisibility(View.VISIBLE);
            mLoadingBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        }
    }

}
