package com.zenvevik.caisheng.lottery;

import com.zenvevik.caisheng.entity.PeriodParticipantsListEntity;

import java.util.List;

/**
 * 期数夺宝明细
 */

class PeriodParticipantsListType extends com.google.gson.reflect.TypeToken<List<PeriodParticipantsListEntity>> {
}
