package com.zenvevik.caisheng.common.views;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.ui.ToolbarActivity;

/**
 * Shows a plain web page. Extras: "url", the page, and "title", the toolbar title. Back steps back
 * through the page history before closing.
 */
public class WebViewActivity extends ToolbarActivity {

    private ProgressWebView webView;

    @Override
    protected View createContentView() {
        View rootView = View.inflate(this, R.layout.base_web_view_activity, null);
        webView = (ProgressWebView) rootView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        return rootView;
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        showToolbar(extras.getString("title"), true);
        webView.loadUrl(extras.getString("url"));
    }

    @Override
    protected void initLogics() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
