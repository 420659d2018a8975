/*
 * Pages the new-lottery list with a GET that sends only offset. It matches
 * HomeNewLotteryListRequest in URL and parameters and differs only by answering with
 * NewLotteryListEvent.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.NewLotteryListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class NewLotteryListRequest extends ApiRequest<NewLotteryListEvent> {

    public int offset;

    public NewLotteryListRequest(Class<NewLotteryListEvent> eventClass, Type eventType, Boolean listResponse) {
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
        // An unset offset goes out as offset=0.
        addParam("offset", "" + offset);
    }
}
