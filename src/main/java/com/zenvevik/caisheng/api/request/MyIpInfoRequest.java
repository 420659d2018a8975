/*
 * Asks the shop API for the client's IP information as MyIpInfoEvent, using a GET that carries no
 * parameters. Compare IpAndCityInfoRequest, which asks an outside service.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.MyIpInfoEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class MyIpInfoRequest extends ApiRequest<MyIpInfoEvent> {

    public MyIpInfoRequest(Class<MyIpInfoEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/common/ip/client";
    }

    /**
     * Empty because the request has no fields to send.
     */
    @Override
    protected void fillParams() {

    }
}
