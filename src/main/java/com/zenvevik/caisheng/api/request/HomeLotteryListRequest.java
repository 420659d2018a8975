/*
 * Fetches the newest lottery list as HomeLotteryListEvent with a plain GET. It has no fields, so
 * every instance sends the same request.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.HomeLotteryListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class HomeLotteryListRequest extends ApiRequest<HomeLotteryListEvent> {

    public HomeLotteryListRequest(Class<HomeLotteryListEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/lottery/newest";
    }

    /**
     * No parameters are added, so the fixed URL is the whole request.
     */
    @Override
    protected void fillParams() {

    }
}
