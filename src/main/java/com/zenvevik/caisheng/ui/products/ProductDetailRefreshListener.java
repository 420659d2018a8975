/*
 * Handles pull gestures on the product detail participant list. Pulling down resets the
 * participant offset and reloads through refreshData. Pulling up asks periodApi for the next
 * participants page.
 */
package com.zenvevik.caisheng.ui.products;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvevik.caisheng.utils.ContextUtils;

class ProductDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ProductDetailActivity activity;

    ProductDetailRefreshListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Do work to refresh the list here.
        String label = DateUtils.formatDateTime(ContextUtils.getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Both directions stamp the current date and time, abbreviated, as the last-updated label.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The offset goes back to 0 before refreshData runs.
        activity.participantsOffset = 0;
        activity.refreshData();
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(ContextUtils.getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // No new request starts while participantsRequest is non-null, so repeated pulls cannot
        // stack requests.
        if (activity.participantsRequest == null) {
            activity.participantsRequest = activity.periodApi.getPeriodParticipants(activity.participantsOffset, activity.periodId);
        }
    }
}
