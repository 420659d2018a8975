/*
 * Runs when the unused list is pulled down. It stamps the header with the current abbreviated date
 * and time, then asks the API again for the fragment's list type and user.
 */
package com.zenvevik.caisheng.ui.persional.redPackets;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvevik.caisheng.utils.ContextUtils;

 class UnusedRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final RedPacketsUntUsedFragment fragment;

     UnusedRefreshListener(RedPacketsUntUsedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(ContextUtils.getContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        //刷新后添加数据
        fragment.request = fragment.redEnvelopeApi.getRedEnvelopes(fragment.type, fragment.user.id);
    }
}
