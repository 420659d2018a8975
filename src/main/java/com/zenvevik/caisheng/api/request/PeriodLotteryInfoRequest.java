/*
 * Gets lottery information for one period through a GET carrying period_id, answered as
 * PeriodLotteryInfoEvent. It differs from PeriodLotteryDetailListRequest only in path and event
 * type.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.PeriodLotteryInfoEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class PeriodLotteryInfoRequest extends ApiRequest<PeriodLotteryInfoEvent> {

    public int periodId;

    public PeriodLotteryInfoRequest(Class<PeriodLotteryInfoEvent> eventClass,
                                    Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/period/lottery";
    }

    @Override
    protected void fillParams() {
        // periodId 1024 is sent as period_id=1024; it is 0 if the caller never sets it.
        addParam("period_id", "" + periodId);
    }
}
