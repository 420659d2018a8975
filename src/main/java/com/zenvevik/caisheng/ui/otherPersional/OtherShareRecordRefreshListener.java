/*
 * Pull-to-refresh handler for the share-record list. Each gesture sets the last-updated label to
 * the current date and time. It then starts a getUserShareList request for the fragment's userId
 * and stores it in the fragment's recordsRequest, and the fragment's offset decides which records
 * are asked for.
 */
package com.zenvevik.caisheng.ui.otherPersional;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvevik.caisheng.utils.ContextUtils;

class OtherShareRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        final OtherShareRecordFragment fragment;

        OtherShareRecordRefreshListener(OtherShareRecordFragment fragment)
        {
            this.fragment = fragment;
        }

        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
        {
            String label = DateUtils.formatDateTime(ContextUtils.getContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Pull-down resets offset to 0 so the list is fetched again from the first record;
            // pull-up keeps whatever offset the fragment holds at that moment.
            this.fragment.offset = 0;
            this.fragment.recordsRequest = this.fragment.service.getUserShareList(this.fragment.offset,  this.fragment.userId);
        }

        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
        {
            String label = DateUtils.formatDateTime(ContextUtils.getContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            this.fragment.recordsRequest = this.fragment.service.getUserShareList(this.fragment.offset,  this.fragment.userId);
        }
    }
