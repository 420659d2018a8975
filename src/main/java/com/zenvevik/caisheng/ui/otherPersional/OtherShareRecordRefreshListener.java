package com.zenvevik.caisheng.ui.otherPersional;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvevik.caisheng.utils.ContextUtils;

/**
 * Pull-to-refresh callbacks that write straight into the fragment's fields. Pull down reloads from
 * the start; pull up fetches from the fragment's current offset.
 */
class OtherShareRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        final OtherShareRecordFragment fragment;

        OtherShareRecordRefreshListener(OtherShareRecordFragment fragment)
        {
            this.fragment = fragment;
        }

        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
        {
            // Stamps the loading header with the current time before the request is sent.
            String str = DateUtils.formatDateTime(ContextUtils.getContext(), System.currentTimeMillis(), 524305);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(str);
            // Reset before fetching, so a pull down always reloads from the first record.
            this.fragment.offset = 0;
            this.fragment.recordsRequest = this.fragment.service.getUserShareList(this.fragment.offset,  this.fragment.userId);
        }

        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
        {
            String str = DateUtils.formatDateTime(ContextUtils.getContext(), System.currentTimeMillis(), 524305);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(str);
            // Offset is left unchanged here; whatever value the fragment holds decides which
            // records are requested.
            this.fragment.recordsRequest = this.fragment.service.getUserShareList(this.fragment.offset,  this.fragment.userId);
        }
    }
