/*
 * A Runnable that switches the activity's loadingPager to its success view when run.
 */
package com.zenvevik.caisheng.ui.share;

class ShareRecordDelayedTask implements Runnable {
    final ShareRecordActivity activity;

    ShareRecordDelayedTask(ShareRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingPager.showSuccessView();
    }
}
