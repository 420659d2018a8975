package com.zenvevik.caisheng.ui;

/**
 * Resets the turntable page after a draw was refused (already played, not started, ended, ...),
 * or so that it can spin again after the user was sent to log in instead.
 */
class ActivityResetTask implements Runnable {
    final ActivitiesWebViewActivity activity;

    ActivityResetTask(ActivitiesWebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void run() {
        activity.webView.loadUrl("javascript: activity3.resetFn()");
    }
}
