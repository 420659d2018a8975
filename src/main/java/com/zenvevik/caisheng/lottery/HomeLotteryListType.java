package com.zenvevik.caisheng.lottery;

import com.zenvevik.caisheng.entity.HomeLotteryListEntity;

import java.util.List;

/**
 * nav首页抽奖
 */

class HomeLotteryListType extends com.google.gson.reflect.TypeToken<List<HomeLotteryListEntity>> {
}
