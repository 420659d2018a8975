/*
 * Lottery grid adapter that NewLotteryActivity builds; it passes the list, column count and
 * context to LotteryListAdapter and keeps a reference to the activity.
 */
package com.zenvevik.caisheng.ui.lottery;

import android.content.Context;

import com.zenvevik.caisheng.entity.NewLotteryListEntity;

import java.util.List;

class NewLotteryAdapter extends LotteryListAdapter<NewLotteryListEntity> {
    final NewLotteryActivity activity;

    NewLotteryAdapter(NewLotteryActivity activity, List list, int columnCount, Context context) {
        super(list, columnCount, context);
        this.activity = activity;
    }
}
