/*
 * Turns pulls on the other-user purchase-record list into page requests. Each pull sets the
 * last-updated label to the current date and time and stores the new request on the fragment,
 * whose event handler takes the reply.
 */
package com.zenvevik.caisheng.ui.otherPersional;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvevik.caisheng.utils.ContextUtils;

class BuyRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {


    BuyRecordRefreshListener(OtherBuyRecordAllFragment fragment) {
        this.fragment = fragment;


    }
    final OtherBuyRecordAllFragment fragment;


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(ContextUtils.getContext(),System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Offset 0 tells the fragment's event handler to clear its list and replace it with the
        // reply.
        fragment.offset = 0;
        fragment.refreshRequest = fragment.service.loadBuyRecordList(fragment.offset, fragment.filter,fragment.userId);
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        String label = DateUtils.formatDateTime(ContextUtils.getContext(),System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Offset keeps the size the event handler last set, e.g. 20 after two pages of 10, so the
        // next records follow those already shown.
        fragment.refreshRequest  =fragment.service.loadBuyRecordList(fragment.offset,fragment.filter,fragment.userId);

    }
}
