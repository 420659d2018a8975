package com.zenvevik.caisheng.lottery;

import com.zenvevik.caisheng.entity.PeriodLotteryDetailListEntity;

import java.util.List;

/**
 * 夺宝明细
 */

class PeriodLotteryDetailListType extends com.google.gson.reflect.TypeToken<List<PeriodLotteryDetailListEntity>> {
}
