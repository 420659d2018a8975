/*
 * Connects both pull gestures of BuyRecordIngFragment to new requests by writing into the
 * fragment's package-visible fields. Each gesture sets the last-updated label to the current date
 * and time, then starts a request through the fragment's presenter and keeps it in
 * fragment.request. Pull-down first sets the offset to 0 so the reply replaces the rows. Pull-up
 * leaves it unchanged so the reply is added after the rows already shown.
 */
package com.zenvevik.caisheng.ui.persional.buyRecord;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvevik.caisheng.utils.ContextUtils;

class BuyRecordIngRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
  final BuyRecordIngFragment fragment;

  BuyRecordIngRefreshListener(BuyRecordIngFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    String time = DateUtils.formatDateTime(ContextUtils.getContext(), System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);


    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(time);

    fragment.offset = 0;

    fragment.request = fragment.api.loadBuyRecordList(fragment.offset,fragment.statusType ,fragment.user.id);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    String time = DateUtils.formatDateTime(ContextUtils.getContext(), System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(time);

    // Uses the fragment's current offset, which holds the number of rows loaded so far.
    fragment.request = fragment.api.loadBuyRecordList(fragment.offset,fragment.statusType ,fragment.user.id);
  }
}
