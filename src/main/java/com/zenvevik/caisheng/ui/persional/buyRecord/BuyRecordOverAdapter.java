/*
 * Adapter for the status-type-2 tab: it uses BuyRecordListAdapter's status-based row delegates
 * unchanged and only keeps a reference to its fragment.
 */
package com.zenvevik.caisheng.ui.persional.buyRecord;

import android.content.Context;

import com.zenvevik.caisheng.entity.BuyRecordListEntity;

import java.util.List;

class BuyRecordOverAdapter extends BuyRecordListAdapter<BuyRecordListEntity> {
  final BuyRecordOverFragment fragment;

  BuyRecordOverAdapter(BuyRecordOverFragment fragment, List data, int maxReserve, Context context, int mode, int userId) {
    super(data, maxReserve, context, mode, userId);
    this.fragment = fragment;
  }
}
