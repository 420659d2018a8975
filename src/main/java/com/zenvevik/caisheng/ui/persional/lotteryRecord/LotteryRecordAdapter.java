/*
 * Binds lottery record entries through LotteryRecordBaseAdapter; this subclass only keeps a
 * reference to the owning activity, which is also passed as the context.
 */
package com.zenvevik.caisheng.ui.persional.lotteryRecord;

import android.content.Context;

import com.zenvevik.caisheng.Event.LotteryRecordListEvent;

import java.util.List;

class LotteryRecordAdapter extends LotteryRecordBaseAdapter<LotteryRecordListEvent.LotteryRecordListEntity> {
    final LotteryRecordActivity activity;

    LotteryRecordAdapter(LotteryRecordActivity activity, List sourceList, Context context) {
        super(sourceList, context);
        this.activity = activity;
    }
}
