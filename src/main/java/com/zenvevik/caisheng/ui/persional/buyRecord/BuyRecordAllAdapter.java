/*
 * Adapter for the status-type-0 tab: it uses BuyRecordListAdapter's status-based row delegates
 * unchanged and only keeps a reference to the fragment that built it.
 */
package com.zenvevik.caisheng.ui.persional.buyRecord;

import android.content.Context;

import com.zenvevik.caisheng.entity.BuyRecordListEntity;

import java.util.List;

class BuyRecordAllAdapter extends BuyRecordListAdapter<BuyRecordListEntity> {
  final BuyRecordAllFragment fragment;

  BuyRecordAllAdapter(BuyRecordAllFragment fragment, List data, int maxReserve, Context context, int mode, int userId) {
    super(data, maxReserve, context, mode, userId);
    this.fragment = fragment;
  }
}
