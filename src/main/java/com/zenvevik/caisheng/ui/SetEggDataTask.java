/*
 * A Runnable that passes the chance list built by ActivitiesWebViewActivity to the golden-egg
 * page's setEggData function.
 */
package com.zenvevik.caisheng.ui;

/**
 * Hands the golden-egg page the user's chances per recharge ladder, as "ladder-total,...".
 */
class SetEggDataTask implements Runnable {
    final ActivitiesWebViewActivity activity;
    final StringBuffer chances;

    SetEggDataTask(ActivitiesWebViewActivity webViewActivity, StringBuffer buffer) {
        activity = webViewActivity;
        chances = buffer;
    }

    @Override
    public void run() {
        // The buffer's text is placed as is inside a single-quoted JavaScript string argument.
        activity.webView.loadUrl("javascript: setEggData('" + chances + "')");
    }
}
