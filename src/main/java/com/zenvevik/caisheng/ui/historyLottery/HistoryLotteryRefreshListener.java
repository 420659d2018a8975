/*
 * Handles both pull gestures on the history list. Each one stamps the pull header with the current
 * date and time and sends a request through the activity's ProductApi, storing it as the
 * activity's pendingRequest. A pull-down restarts from offset 0 and empties the list first. A
 * pull-up asks from pageIndex, the number of rows already loaded. The reply reaches
 * HistoryLotteryActivity.onEventMainThread.
 */
package com.zenvevik.caisheng.ui.historyLottery;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvevik.caisheng.utils.ContextUtils;

class HistoryLotteryRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final HistoryLotteryActivity activity;

    HistoryLotteryRefreshListener(HistoryLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Do work to refresh the list here.
        String label = DateUtils.formatDateTime(ContextUtils.getContext(), System.currentTimeMillis
                (), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils
                .FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Offset 0 makes the reply replace the list instead of appending to it.
        activity.pageIndex = 0;
        activity.dataList.clear();
        activity.pendingRequest = activity.lotteryService.getHistoryLotteries(activity.productId,
                activity.pageIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Do work to refresh the list here.
        String label = DateUtils.formatDateTime(ContextUtils.getContext(), System.currentTimeMillis
                (), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils
                .FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // pageIndex is not changed here; the activity advances it when the reply arrives, for
        // example to 40 after two pages of 20.
        activity.pendingRequest = activity.lotteryService.getHistoryLotteries(activity.productId,
                activity.pageIndex);
    }
}
