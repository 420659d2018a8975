/*
 * Handles both pull directions on the message list: each stamps the refresh header with the
 * current date and time, then starts a message fetch for the fragment's user and stores it in the
 * fragment's pendingRequest. Pull-down resets page to 0 first; pull-up reuses the page the
 * fragment already holds.
 */
package com.zenvevik.caisheng.ui.persional.notification;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvevik.caisheng.utils.ContextUtils;

class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MessageFragment fragment;

    MessageRefreshListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Time and date with abbreviated names; pull-up builds the same label.
        String label =
                DateUtils.formatDateTime(ContextUtils.getContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Zeroing page before the fetch makes this a reload from the start rather than a
        // continuation.
        fragment.page=0;
        fragment.pendingRequest = fragment.messageService.fetchMessageList(fragment.page, fragment.user.id);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(ContextUtils.getContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // page is left unchanged so the fetch continues from whatever value the fragment last set.
        fragment.pendingRequest = fragment.messageService.fetchMessageList(fragment.page, fragment.user.id);
    }
}
