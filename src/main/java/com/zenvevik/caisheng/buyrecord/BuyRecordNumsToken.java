package com.zenvevik.caisheng.buyrecord;

import com.zenvevik.caisheng.Event.BuyRecordNumsEntity;

import java.util.List;

/**
 * Type argument is List<BuyRecordNumsEntity>, taken from the Event package. The presenter is
 * stored but not read here.
 */
class BuyRecordNumsToken extends com.google.gson.reflect.TypeToken<List<BuyRecordNumsEntity>> {
    final BuyRecordPresenter presenter;

    BuyRecordNumsToken(BuyRecordPresenter presenter) {
        this.presenter = presenter;
    }
}
