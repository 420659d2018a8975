/*
 * Lays a horizontal ProgressBar over the WebView's top edge and feeds it from its own
 * WebChromeClient, which hides the bar once a page reports full progress.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.zenvevik.caisheng.R;

/**
 * A WebView with a thin progress bar along its top edge, shown while a page loads.
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The horizontal style gives a determinate bar, whose 0 to 100 range matches the progress
        // that WebChromeClient reports.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int height = getResources().getDimensionPixelSize(R.dimen.base_web_progress_height);
        // WebView is an AbsoluteLayout, so these layout params place the bar at x 0, y 0, with the
        // full width and the height from the dimen.
        addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        // A WebChromeClient set later by callers replaces this one, and the bar then stops
        // updating.
        setWebChromeClient(new ProgressChromeClient());
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden, and any lower value shows it again, so the next page load
            // brings it back.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
