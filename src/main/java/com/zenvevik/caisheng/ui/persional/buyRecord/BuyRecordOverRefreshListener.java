/*
 * Turns both pull gestures of BuyRecordOverFragment into new requests by writing into its
 * package-visible fields. Each gesture labels the last update with the current date and time, then
 * starts a request through the fragment's presenter and keeps it in fragment.request. Pull-down
 * sets the offset to 0 and empties records first, so an empty reply shows the empty page. Pull-up
 * keeps both the offset and the list, so the reply is appended.
 */
package com.zenvevik.caisheng.ui.persional.buyRecord;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvevik.caisheng.utils.ContextUtils;

class BuyRecordOverRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
  final BuyRecordOverFragment fragment;

  BuyRecordOverRefreshListener(BuyRecordOverFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    String time = DateUtils.formatDateTime(ContextUtils.getContext(), System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);


    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(time);

    fragment.offset = 0;
    fragment.records.clear();
    fragment.request = fragment.api.loadBuyRecordList(fragment.offset,fragment.statusType ,fragment.user.id);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    String time = DateUtils.formatDateTime(ContextUtils.getContext(), System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(time);

    // The offset still equals the number of rows held, so this asks for the page that follows
    // them.
    fragment.request = fragment.api.loadBuyRecordList(fragment.offset,fragment.statusType ,fragment.user.id);
  }
}
