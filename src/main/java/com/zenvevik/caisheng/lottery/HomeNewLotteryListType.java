package com.zenvevik.caisheng.lottery;

import com.zenvevik.caisheng.entity.NewLotteryListEntity;

import java.util.List;

/**
 * nav最新揭晓
 */

class HomeNewLotteryListType extends com.google.gson.reflect.TypeToken<List<NewLotteryListEntity>> {
}
