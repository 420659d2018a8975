/*
 * Handles both pull gestures on the lottery grid. Each one stamps the refresh header with the
 * current date and time, then asks the service for a page, but only when the activity has no
 * request in flight. Pull-down restarts at offset 0, and pull-up requests from the activity's
 * pageIndex, which holds the number of rows already loaded.
 */
package com.zenvevik.caisheng.ui.lottery;

import android.text.format.DateUtils;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LotteryRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final NewLotteryActivity activity;

    LotteryRefreshListener(NewLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Reset only with the request it is for, so a pending later page is not taken as a first
        // page that replaces the list.
        if(activity.pendingRequest==null){
            activity.pageIndex = 0;
            activity.pendingRequest = activity.lotteryService.getNewLotteryList(activity.pageIndex);
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // While a request is pending, the gesture only updates the label; the header collapses
        // when that request's result event arrives.
        if(activity.pendingRequest==null){
            activity.pendingRequest = activity.lotteryService.getNewLotteryList(activity.pageIndex);
        }
    }
}
