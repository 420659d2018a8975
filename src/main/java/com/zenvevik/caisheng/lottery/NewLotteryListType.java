package com.zenvevik.caisheng.lottery;

import com.zenvevik.caisheng.entity.NewLotteryListEntity;

import java.util.List;

/**
 * 最新揭晓
 */

class NewLotteryListType extends com.google.gson.reflect.TypeToken<List<NewLotteryListEntity>> {
}
