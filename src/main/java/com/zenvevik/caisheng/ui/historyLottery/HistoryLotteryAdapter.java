/*
 * History list adapter that also keeps the owning activity; the activity passes itself both as
 * that activity and as the base adapter's Context.
 */
package com.zenvevik.caisheng.ui.historyLottery;

import android.content.Context;

import com.zenvevik.caisheng.entity.HistoryLotteryListEntity;

import java.util.List;

class HistoryLotteryAdapter extends HistoryLotteryListAdapter<HistoryLotteryListEntity> {
    final HistoryLotteryActivity activity;

    HistoryLotteryAdapter(HistoryLotteryActivity activity, List list, Context context) {
        super(list, context);
        this.activity = activity;
    }
}
