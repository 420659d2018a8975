package com.zenvevik.caisheng.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the campaign's links inside this WebView, and lets images load once the page is done
 * (they are blocked while it loads).
 */
class ActivityWebViewClient extends WebViewClient {
    ActivityWebViewClient(ActivitiesWebViewActivity webViewActivity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.getSettings().setBlockNetworkImage(false);
    }
}
