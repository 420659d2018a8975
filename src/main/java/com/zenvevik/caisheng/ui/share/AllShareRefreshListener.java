/*
 * Handles both pull gestures on the all-shares list. Pull-down resets the activity's offset to
 * zero and asks for the first page; pull-up asks for the next page from the current offset. Each
 * stamps the refresh header with the current date and time and stores the new call in the
 * activity's shareRequest, which the reply handler clears.
 */
package com.zenvevik.caisheng.ui.share;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvevik.caisheng.utils.ContextUtils;

class AllShareRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final AllShareRecordActivity activity;

    AllShareRefreshListener(AllShareRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Abbreviated date and time, formatted with the application context.
        String label = DateUtils.formatDateTime(ContextUtils.getContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The reset must come before the request, so the reply handler clears records instead of
        // appending to them.
        activity.loadedCount = 0;
        activity.shareRequest = activity.shareService.getAllShareList(activity.loadedCount);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(ContextUtils.getContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The offset is the number of records loaded so far, for example 30 after three replies of
        // 10.
        activity.shareRequest = activity.shareService.getAllShareList(activity.loadedCount);
    }
}
