package com.zenvevik.caisheng.buyrecord;

import com.zenvevik.caisheng.Event.LotteryRecordListEvent;

import java.util.List;

/**
 * Type argument is a list of the entity class nested in LotteryRecordListEvent.
 */
class LotteryRecordToken extends com.google.gson.reflect.TypeToken<List<LotteryRecordListEvent.LotteryRecordListEntity>> {
}
