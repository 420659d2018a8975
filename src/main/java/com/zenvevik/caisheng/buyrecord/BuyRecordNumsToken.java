package com.zenvevik.caisheng.buyrecord;

import com.zenvevik.caisheng.Event.BuyRecordNumsEntity;

import java.util.List;

/**
 * Type argument is List<BuyRecordNumsEntity>, taken from the Event package.
 */
class BuyRecordNumsToken extends com.google.gson.reflect.TypeToken<List<BuyRecordNumsEntity>> {
}
