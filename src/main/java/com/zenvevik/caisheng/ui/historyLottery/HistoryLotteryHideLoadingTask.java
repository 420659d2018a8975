/*
 * Task that switches the activity's loading pager to its content view; HistoryLotteryActivity
 * schedules it after showing a non-empty page.
 */
package com.zenvevik.caisheng.ui.historyLottery;

class HistoryLotteryHideLoadingTask implements Runnable {
    final HistoryLotteryActivity activity;

    HistoryLotteryHideLoadingTask(HistoryLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingPager.showSuccessView();
    }
}
