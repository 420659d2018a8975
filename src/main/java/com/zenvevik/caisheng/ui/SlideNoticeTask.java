/*
 * A Runnable that passes the nickname list collected by ActivitiesWebViewActivity to the newcomer
 * page's slideNotice function.
 */
package com.zenvevik.caisheng.ui;

/**
 * Hands the newcomer page the comma-separated nicknames of recent participants for its scrolling
 * notice.
 */
class SlideNoticeTask implements Runnable {
    final ActivitiesWebViewActivity activity;
    final StringBuffer nicknames;

    SlideNoticeTask(ActivitiesWebViewActivity webViewActivity, StringBuffer buffer) {
        activity = webViewActivity;
        nicknames = buffer;
    }

    @Override
    public void run() {
        // The nicknames are placed unchanged inside one single-quoted string argument.
        activity.webView.loadUrl("javascript: slideNotice('" + nicknames + "')");
    }
}
