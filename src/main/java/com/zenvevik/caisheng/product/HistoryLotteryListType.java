package com.zenvevik.caisheng.product;

import com.a.a.d.a;
import com.zenvevik.caisheng.entity.HistoryLotteryListEntity;

import java.util.List;

/**
 * Subclassing keeps List<HistoryLotteryListEntity> in the generic superclass, which erasure would
 * otherwise drop.
 */
class HistoryLotteryListType extends a<List<HistoryLotteryListEntity>> {

}
