/*
 * Handles pull-down refresh of the delivery list. It stamps the current date and time as the
 * last-updated label, then re-requests the user's full list and stores the request in the
 * activity's loadTask so onDestroy can cancel it. The reply arrives through DeliveryActivity's
 * event handler.
 */
package com.zenvevik.caisheng.ui.persional.delivery;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvevik.caisheng.utils.ContextUtils;

class DeliveryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final DeliveryActivity activity;

    DeliveryRefreshListener(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(ContextUtils.getContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        activity.loadTask = activity.deliveryService.getDeliveryList(activity.user.id);
    }
}
