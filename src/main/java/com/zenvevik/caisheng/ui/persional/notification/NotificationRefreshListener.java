/*
 * Handles both pull directions on the notification list: each sets the refresh header's
 * last-updated label to the current date and time, then starts a fetch from the fragment's service
 * and stores it in the fragment's request so onDestroy can cancel it. Pull-down resets page to 0
 * first; pull-up keeps it.
 */
package com.zenvevik.caisheng.ui.persional.notification;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvevik.caisheng.utils.ContextUtils;

class NotificationRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final NotificationFragment fragment;

    NotificationRefreshListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label =
                DateUtils.formatDateTime(ContextUtils.getContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // With page 0, the fragment's event handler clears the old rows before adding the result.
        fragment.page = 0;
        fragment.request = fragment.service.fetchNotificationList(fragment.page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(ContextUtils.getContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // After a non-empty result page equals the rows held, so this fetch asks for what follows
        // them.
        fragment.request =  fragment.service.fetchNotificationList(fragment.page);

    }
}
