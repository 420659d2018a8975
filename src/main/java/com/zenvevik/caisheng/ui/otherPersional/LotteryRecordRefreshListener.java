/*
 * Turns pulls on the other-user lottery-record list into page requests. Each pull sets the
 * last-updated label to the current date and time and stores the new request in the fragment's
 * recordsRequest; the fragment's event handler takes the reply.
 */
package com.zenvevik.caisheng.ui.otherPersional;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvevik.caisheng.utils.ContextUtils;

class LotteryRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {


    LotteryRecordRefreshListener(OtherLotteryRecordFragment fragment){

        this.fragment = fragment;

    }

    final OtherLotteryRecordFragment fragment;
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        String label = DateUtils.formatDateTime(ContextUtils.getContext(),System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);


            // Offset 0 makes the fragment's event handler clear the list and replace it rather
            // than append.
            fragment.offset = 0;
            fragment.recordsRequest = fragment.service.loadLotteryRecordList(fragment.offset, fragment.userId);

    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        String label = DateUtils.formatDateTime(ContextUtils.getContext(),System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // The unchanged offset equals the number of records held, so this asks for the ones after
        // them.
        fragment.recordsRequest = fragment.service.loadLotteryRecordList(fragment.offset, fragment.userId);

    }
}
