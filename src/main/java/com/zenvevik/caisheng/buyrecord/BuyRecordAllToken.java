package com.zenvevik.caisheng.buyrecord;

import com.zenvevik.caisheng.entity.BuyRecordListEntity;

import java.util.List;

/**
 * Fixes the type argument to List<BuyRecordListEntity>.
 */
class BuyRecordAllToken extends com.google.gson.reflect.TypeToken<List<BuyRecordListEntity>> {
}
