/*
 * Income-page adapter that only adds a reference to its fragment; rows render as in
 * BillFlowListAdapter.
 */
package com.zenvevik.caisheng.ui.persional.billFlow;

import android.content.Context;

import com.zenvevik.caisheng.entity.BillFlowListEntity;

import java.util.List;

class IncomeListAdapter extends BillFlowListAdapter<BillFlowListEntity> {
    final IncomeFragment fragment;

    IncomeListAdapter(IncomeFragment fragment, List list, Context context) {
        super(list, context);
        this.fragment = fragment;
    }
}
