/*
 * Expense-page adapter that only adds a reference to its fragment; rows render as in
 * BillFlowListAdapter.
 */
package com.zenvevik.caisheng.ui.persional.billFlow;

import android.content.Context;

import com.zenvevik.caisheng.entity.BillFlowListEntity;

import java.util.List;

class ExpenseListAdapter extends BillFlowListAdapter<BillFlowListEntity> {
    final ExpenseFragment fragment;

    ExpenseListAdapter(ExpenseFragment fragment, List list, Context context) {
        super(list, context);
        this.fragment = fragment;
    }
}
