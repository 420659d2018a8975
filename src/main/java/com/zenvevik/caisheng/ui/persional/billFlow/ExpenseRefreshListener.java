/*
 * Pull-to-refresh handler for the expense list. It stamps the header with the current abbreviated
 * date and time, then starts a new bill-flow request whose reply reaches the fragment as an event.
 */
package com.zenvevik.caisheng.ui.persional.billFlow;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvevik.caisheng.utils.ContextUtils;

class ExpenseRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ExpenseFragment fragment;

    ExpenseRefreshListener(ExpenseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(ContextUtils.getContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Relies on the service set in initLogics and the user stored by loadData. The new request
        // replaces the slot that onDestroy cancels.
        fragment.pendingRequest = fragment.dataService.getBillFlow(fragment.billType,fragment.user.id);
    }
}
