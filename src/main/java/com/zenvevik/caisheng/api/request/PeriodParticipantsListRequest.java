/*
 * Pages through the participants of one period with a GET and answers with
 * PeriodParticipantsListEvent. offset picks the position in the list and periodId picks the
 * period; they are sent as offset and period_id.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.PeriodParticipantsListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class PeriodParticipantsListRequest extends ApiRequest<PeriodParticipantsListEvent> {
    public int offset;
    public int periodId;

    public PeriodParticipantsListRequest(Class<PeriodParticipantsListEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/period/participants";
    }

    @Override
    protected void fillParams() {
        // Both parameters are always added, even when they hold their default of 0.
        addParam("offset", "" + offset);
        addParam("period_id", "" + periodId);

    }
}
