/*
 * Subclasses Gson's TypeToken so getType yields the list-of-HistoryLotteryListEntity type at
 * runtime.
 */
package com.zenvevik.caisheng.product;

import com.google.gson.reflect.TypeToken;
import com.zenvevik.caisheng.entity.HistoryLotteryListEntity;

import java.util.List;

class HistoryLotteryListType extends TypeToken<List<HistoryLotteryListEntity>> {

}
