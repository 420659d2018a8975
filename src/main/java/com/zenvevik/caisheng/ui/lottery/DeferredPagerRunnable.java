/*
 * Switches the activity's loading pager to its content view; the activity posts it 200 ms after
 * binding list data.
 */
package com.zenvevik.caisheng.ui.lottery;

class DeferredPagerRunnable implements Runnable {
    final NewLotteryActivity activity;

    DeferredPagerRunnable(NewLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingPager.showSuccessView();
    }
}
