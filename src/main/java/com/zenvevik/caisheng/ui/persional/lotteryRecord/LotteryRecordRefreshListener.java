/*
 * Handles both pull directions of the lottery record list. Each stamps the current time as the
 * last-updated label and restarts the chain at the address request. Pull-down resets the offset
 * and clears the rows; pull-up keeps pageIndex, so the next record page is appended to the rows
 * already held.
 */
package com.zenvevik.caisheng.ui.persional.lotteryRecord;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvevik.caisheng.utils.ContextUtils;

class LotteryRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final LotteryRecordActivity activity;

    LotteryRecordRefreshListener(LotteryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(ContextUtils.getContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        activity.pageIndex = 0;
        // Clearing here means a failed reload leaves the list empty, so the activity shows the
        // error page instead of stale rows.
        activity.recordList.clear();
        activity.requestTask = activity.addressService.loadAddressList(activity.user.id);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(ContextUtils.getContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // pageIndex still equals the number of rows held, for example 20, so the record request
        // that follows the address reply fetches the entries after them.
        activity.requestTask = activity.addressService.loadAddressList(activity.user.id);
    }
}
