/*
 * A Runnable that switches the all-shares activity's loading pager to its success view; it is
 * posted with a delay after a page is added.
 */
package com.zenvevik.caisheng.ui.share;

class HideLoadingTask implements Runnable {
    final AllShareRecordActivity activity;

    HideLoadingTask(AllShareRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingPager.showSuccessView();
    }

}
