/*
 * Fetches the detail of one period, identified by periodId, with a GET to the shop API and maps it
 * into PeriodDetailEvent.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.PeriodDetailEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class PeriodDetailRequest extends ApiRequest<PeriodDetailEvent> {

    public int periodId;

    public PeriodDetailRequest(Class<PeriodDetailEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/period/detail";
    }

    @Override
    protected void fillParams() {
        // The camel-case field becomes the snake-case parameter name period_id, as in the other
        // period requests.
        addParam("period_id", "" + periodId);
    }
}
