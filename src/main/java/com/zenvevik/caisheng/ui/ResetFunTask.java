package com.zenvevik.caisheng.ui;

/**
 * Lets the turntable page spin again after the user was sent to log in instead.
 */
class ResetFunTask implements Runnable {
    final ActivitiesWebViewActivity activity;

    ResetFunTask(ActivitiesWebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void run() {
        activity.webView.loadUrl("javascript: activity3.resetFn()");
    }
}
