/*
 * Delayed job scheduled by HomeLotteryAdapter.refreshWithThrottle that asks the adapter's
 * HomeLotteryView to load its data again.
 */
package com.zenvevik.caisheng.ui.home;

class HomeLotteryRefreshTask implements Runnable {

    final HomeLotteryAdapter adapter;

    HomeLotteryRefreshTask(HomeLotteryAdapter lotteryAdapter) {
        adapter = lotteryAdapter;
    }

    @Override
    public void run() {
        adapter.lotteryView.loadData();
    }
}
