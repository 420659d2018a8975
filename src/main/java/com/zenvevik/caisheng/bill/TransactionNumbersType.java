/*
 * Gson TypeToken capturing List<TransactionNumbersEntity> for transaction numbers results.
 */
package com.zenvevik.caisheng.bill;

import com.zenvevik.caisheng.entity.TransactionNumbersEntity;

import java.util.List;

class TransactionNumbersType extends com.google.gson.reflect.TypeToken<List<TransactionNumbersEntity>> {
}
