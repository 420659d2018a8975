/*
 * Reads one page of a user's lottery records with a GET and answers with LotteryRecordListEvent.
 * The caller sets userId and offset, and fillParams sends them as user_id and offset.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.LotteryRecordListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class LotteryRecordListRequest extends ApiRequest<LotteryRecordListEvent> {

    public int userId;
    /**
     * Goes out as the offset parameter; if left unset it is sent as offset=0.
     */
    public int offset;

    public LotteryRecordListRequest(Class<LotteryRecordListEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/user/lottery_record/list";
    }

    @Override
    protected void fillParams() {
        addParam("offset", "" + offset);
        addParam("user_id", "" + userId);

    }
}
