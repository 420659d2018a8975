/*
 * Implements the lottery endpoints on ApiBase, with one lazily created request per method kept in
 * a field and reused on every later call. Each method writes its arguments (a period id, a paging
 * offset, or both) into the request's public fields, calls execute() and returns that shared
 * object. Five of the seven endpoints return lists and are given a Gson TypeToken's List type.
 * getPeriodLotteryInfo and getPeriodDetail take none.
 */
package com.zenvevik.caisheng.lottery;

import com.zenvevik.caisheng.Event.HomeLotteryListEvent;
import com.zenvevik.caisheng.Event.HomeNewLotteryListEvent;
import com.zenvevik.caisheng.Event.NewLotteryListEvent;
import com.zenvevik.caisheng.Event.PeriodDetailEvent;
import com.zenvevik.caisheng.Event.PeriodLotteryDetailListEvent;
import com.zenvevik.caisheng.Event.PeriodLotteryInfoEvent;
import com.zenvevik.caisheng.Event.PeriodParticipantsListEvent;
import com.zenvevik.caisheng.api.ApiBase;
import com.zenvevik.caisheng.api.request.HomeLotteryListRequest;
import com.zenvevik.caisheng.api.request.HomeNewLotteryListRequest;
import com.zenvevik.caisheng.api.request.NewLotteryListRequest;
import com.zenvevik.caisheng.api.request.PeriodDetailRequest;
import com.zenvevik.caisheng.api.request.PeriodLotteryDetailListRequest;
import com.zenvevik.caisheng.api.request.PeriodLotteryInfoRequest;
import com.zenvevik.caisheng.api.request.PeriodParticipantsListRequest;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

/**
 * Each field stays null until its method is first called, and then keeps the last arguments
 * written to it.
 */
public class LotteryServiceImpl extends ApiBase implements LotteryService{
    /**
     * 开奖期数信息
     */
    private PeriodLotteryInfoRequest periodLotteryInfoRequest;
    /**
     * 最新揭晓
     */
    private NewLotteryListRequest newLotteryListRequest;
    /**
     * 最新揭晓（nav）
     */
    private HomeNewLotteryListRequest homeNewLotteryListRequest;
    /**
     * 夺宝期数详情
     */
    private PeriodDetailRequest periodDetailRequest;
    /**
     * 期数夺宝明细
     */
    private PeriodParticipantsListRequest periodParticipantsRequest;
    /**
     * 夺宝明细
     */
    private PeriodLotteryDetailListRequest periodLotteryDetailListRequest;
    /**
     * nav首页抽奖
     */
    private HomeLotteryListRequest homeLotteryListRequest;


    @Override
    public ApiRequest getPeriodLotteryInfo(int periodId) {
        if (periodLotteryInfoRequest == null) {
            // Single-object results are built with null and false, unlike the list endpoints
            // below, which pass their Type's getType() and true.
            periodLotteryInfoRequest = new PeriodLotteryInfoRequest(PeriodLotteryInfoEvent.class, null, false);
        }
        periodLotteryInfoRequest.periodId = periodId;
        periodLotteryInfoRequest.execute();
        return periodLotteryInfoRequest;
    }

    @Override
    public ApiRequest getNewLotteryList(int offset) {
        if (newLotteryListRequest == null) {
            newLotteryListRequest = new NewLotteryListRequest(NewLotteryListEvent.class, new NewLotteryListType().getType(), true);
        }
        // offset is the only input, so paging means calling again with a new offset on the same
        // request object, which overwrites the previous offset.
        newLotteryListRequest.offset = offset;
        newLotteryListRequest.execute();
        return newLotteryListRequest;
    }

    @Override
    public ApiRequest getHomeNewLotteryList(int offset) {
        if (homeNewLotteryListRequest == null) {
            // HomeNewLotteryListType captures List<NewLotteryListEntity>, the same element type as
            // NewLotteryListType, while the request and event classes stay separate.
            homeNewLotteryListRequest = new HomeNewLotteryListRequest(HomeNewLotteryListEvent.class, new HomeNewLotteryListType().getType(), true);
        }
        homeNewLotteryListRequest.offset = offset;
        homeNewLotteryListRequest.execute();
        return homeNewLotteryListRequest;
    }

    @Override
    public ApiRequest getPeriodDetail(int periodId) {
        if (periodDetailRequest == null) {
            // Built the same way as getPeriodLotteryInfo's request: a single object with no list
            // type.
            periodDetailRequest = new PeriodDetailRequest(PeriodDetailEvent.class, null, false);
        }
        periodDetailRequest.periodId = periodId;
        periodDetailRequest.execute();
        return periodDetailRequest;
    }

    @Override
    public ApiRequest getPeriodParticipants(int offset, int periodId) {
        if (periodParticipantsRequest == null) {
            periodParticipantsRequest = new PeriodParticipantsListRequest(PeriodParticipantsListEvent.class, new PeriodParticipantsListType().getType(), true);
        }
        // Both offset and periodId are set before execute(), so a page request carries this call's
        // pair, for example offset 20 with periodId 7.
        periodParticipantsRequest.offset = offset;
        periodParticipantsRequest.periodId = periodId;
        periodParticipantsRequest.execute();
        return periodParticipantsRequest;
    }

    @Override
    public ApiRequest getPeriodLotteryDetailList(int periodId) {
        if (periodLotteryDetailListRequest == null) {
            // Unlike getPeriodParticipants, this list takes only periodId and no offset.
            periodLotteryDetailListRequest = new PeriodLotteryDetailListRequest(PeriodLotteryDetailListEvent.class, new PeriodLotteryDetailListType().getType(), true);
        }
        periodLotteryDetailListRequest.periodId = periodId;
        periodLotteryDetailListRequest.execute();
        return periodLotteryDetailListRequest;
    }

    @Override
    public ApiRequest getHomeLotteryList() {
        if (homeLotteryListRequest == null) {
            homeLotteryListRequest = new HomeLotteryListRequest(HomeLotteryListEvent.class, new HomeLotteryListType().getType(), true);
        }
        // There are no arguments, so repeat calls re-execute the same request with nothing
        // changed.
        homeLotteryListRequest.execute();
        return homeLotteryListRequest;
    }
}
