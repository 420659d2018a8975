package com.zenvevik.caisheng.buyrecord;

import com.zenvevik.caisheng.Event.LotteryRecordListEvent;

import java.util.List;

/**
 * Type argument is a list of the entity class nested in LotteryRecordListEvent. The presenter is
 * stored but not read.
 */
class LotteryRecordToken extends com.google.gson.reflect.TypeToken<List<LotteryRecordListEvent.LotteryRecordListEntity>> {
    final BuyRecordPresenter presenter;

    LotteryRecordToken(BuyRecordPresenter presenter) {
        this.presenter = presenter;
    }
}
