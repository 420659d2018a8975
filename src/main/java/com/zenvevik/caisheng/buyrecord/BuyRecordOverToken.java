/*
 * Supplies the Gson type List<BuyRecordListEntity> to BuyRecordListOverRequest.
 */
package com.zenvevik.caisheng.buyrecord;

import com.zenvevik.caisheng.entity.BuyRecordListEntity;

import java.util.List;

class BuyRecordOverToken extends com.google.gson.reflect.TypeToken<List<BuyRecordListEntity>> {
}
