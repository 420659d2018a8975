/*
 * On pull-to-refresh, writes the current date and time into the refresh header and asks again for
 * page 1, unless FindActivity still has a request pending. The reply goes to
 * FindActivity.onEventMainThread, which clears pendingRequest and ends the refresh.
 */
package com.zenvevik.caisheng.ui.find;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.talvirel.common.utils.AppUtils;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FindActivity activity;

    RefreshListener(FindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label is abbreviated and holds both date and time, formatted for the activity's
        // locale.
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // While a request is pending, no second one starts; its reply will still end this refresh.
        if (activity.pendingRequest == null) {
            activity.pendingRequest = activity.dataService.getFindList(1, AppUtils.getVersionCode(activity));
        }
    }
}
