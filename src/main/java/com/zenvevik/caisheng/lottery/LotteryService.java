package com.zenvevik.caisheng.lottery;

import com.talvirel.common.base.observer.Attachable;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

/**
 * Each method executes its request before returning it. getPeriodParticipants takes the offset
 * first and the period id second.
 */
public interface LotteryService extends Attachable{
    /**
     * 开奖期数信息
     * @param periodId
     * @return
     */
    ApiRequest getPeriodLotteryInfo(int periodId);

    /**
     * 最新揭晓
     * @param offset
     * @return
     */
    ApiRequest getNewLotteryList(int offset);

    /**
     * 最新揭晓(nav)
     * @param offset
     * @return
     */
    ApiRequest getHomeNewLotteryList(int offset);

    /**
     * 夺宝期数详情
     * @param periodId
     * @return
     */
    ApiRequest getPeriodDetail(int periodId);


    /**
     * 期数夺宝明细
     * @param offset
     * @param periodId
     * @return
     */
    ApiRequest getPeriodParticipants(int offset, int periodId);

    /**
     * 夺宝明细
     * @param periodId
     * @return
     */
    ApiRequest getPeriodLotteryDetailList(int periodId);

    /**
     * nav首页抽奖
     * @return
     */
    ApiRequest getHomeLotteryList();
}
