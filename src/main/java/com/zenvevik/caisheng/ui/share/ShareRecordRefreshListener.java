/*
 * Handles pull-to-refresh gestures on a ShareRecordActivity list by setting the last-updated label
 * to the current time and asking the activity's shareService for a list. Both directions make the
 * same choice. productId wins when it is not -100; otherwise userId is used when it is not -100.
 * When both are -100, no request is made. The returned request is stored back on the activity.
 */
package com.zenvevik.caisheng.ui.share;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvevik.caisheng.utils.ContextUtils;

class ShareRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ShareRecordActivity activity;

    ShareRecordRefreshListener(ShareRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(ContextUtils.getContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Pull-down resets loadedCount to 0 before requesting; pull-up passes it on unchanged.
        activity.loadedCount = 0;
        if (activity.productId != -100) {
            activity.productRequest = activity.shareService.getProductShareList(activity.loadedCount, activity.productId);
        } else if (activity.userId != -100) {
            activity.userRequest = activity.shareService.getUserShareList(activity.loadedCount, activity.userId);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(ContextUtils.getContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        if (activity.productId != -100) {
            activity.productRequest = activity.shareService.getProductShareList(activity.loadedCount, activity.productId);
        } else if (activity.userId != -100) {
            activity.userRequest = activity.shareService.getUserShareList(activity.loadedCount, activity.userId);
        }
    }
}
