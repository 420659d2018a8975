/*
 * Lottery-record adapter for the other-user profile, built from the shared LotteryRecordAdapter
 * with the records, context and viewed user id, and holding the fragment that created it.
 */
package com.zenvevik.caisheng.ui.otherPersional;

import android.content.Context;

import com.zenvevik.caisheng.Event.LotteryRecordListEvent.LotteryRecordListEntity;

import java.util.List;

class OtherLotteryRecordAdapter extends LotteryRecordAdapter<LotteryRecordListEntity> {

    OtherLotteryRecordAdapter(OtherLotteryRecordFragment fragment, List data, Context context, int userId) {
        super(data,context,userId);
        this.fragment = fragment;


    }
    final OtherLotteryRecordFragment fragment;
}
