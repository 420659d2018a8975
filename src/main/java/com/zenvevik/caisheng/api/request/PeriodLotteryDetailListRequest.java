/*
 * Requests the lottery detail list for one period with a GET that sends only period_id.
 * PeriodLotteryInfoRequest sends the same parameter to the parent period/lottery path and gets
 * PeriodLotteryInfoEvent instead.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.PeriodLotteryDetailListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class PeriodLotteryDetailListRequest extends ApiRequest<PeriodLotteryDetailListEvent> {

    public int periodId;

    public PeriodLotteryDetailListRequest(Class<PeriodLotteryDetailListEvent> eventClass,
                                          Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/period/lottery/detail";
    }

    @Override
    protected void fillParams() {
        // An unset periodId sends period_id=0, as every int field here does.
        addParam("period_id", "" + periodId);
    }
}
