/*
 * Runnable posted with a delay after records load; when run, it switches the activity's loading
 * pager to the content view.
 */
package com.zenvevik.caisheng.ui.persional.lotteryRecord;

class LotteryRecordShowContentTask implements Runnable {
    final LotteryRecordActivity activity;

    LotteryRecordShowContentTask(LotteryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingPager.showSuccessView();
    }
}
