/*
 * Pages through the new-lottery list with a GET whose only parameter is offset.
 * NewLotteryListRequest targets the same URL with the same parameter and differs only in its event
 * type, which is HomeNewLotteryListEvent here.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.HomeNewLotteryListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class HomeNewLotteryListRequest extends ApiRequest<HomeNewLotteryListEvent> {

    public int offset;

    public HomeNewLotteryListRequest(Class<HomeNewLotteryListEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/period/new_lottery";
    }

    @Override
    protected void fillParams() {
        addParam("offset", "" + offset);
    }
}
