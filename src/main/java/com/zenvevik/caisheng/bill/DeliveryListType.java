/*
 * Gson TypeToken capturing List<DeliveryListEntity> for delivery list results.
 */
package com.zenvevik.caisheng.bill;

import com.zenvevik.caisheng.entity.DeliveryListEntity;

import java.util.List;

class DeliveryListType extends com.google.gson.reflect.TypeToken<List<DeliveryListEntity>> {
}
