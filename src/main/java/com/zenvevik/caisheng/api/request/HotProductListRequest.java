/*
 * Requests the hot product list as HotProductListEvent through a GET that carries no parameters.
 * The class holds no state of its own.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.HotProductListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class HotProductListRequest extends ApiRequest<HotProductListEvent> {

    public HotProductListRequest(Class<HotProductListEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/product/list/hot";
    }

    /**
     * Adds nothing, so the request is just the fixed URL.
     */
    @Override
    protected void fillParams() {


    }
}
