package com.zenvevik.caisheng.buyrecord;

import com.zenvevik.caisheng.entity.BuyRecordListEntity;

import java.util.List;

/**
 * Fixes the type argument to List<BuyRecordListEntity>. The presenter field is stored but not read
 * here.
 */
class BuyRecordAllToken extends com.google.gson.reflect.TypeToken<List<BuyRecordListEntity>> {
    final BuyRecordPresenter presenter;

    BuyRecordAllToken(BuyRecordPresenter presenter) {
        this.presenter = presenter;
    }
}
