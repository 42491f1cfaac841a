package com.pelritec.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every navigation of the policy page inside the fragment's WebView rather than handing it
 * to another app.
 */
public class WebPageClient extends WebViewClient {

    public final WebFragment fragment;

    public WebPageClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
