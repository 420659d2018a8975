/*
 * Requests the recommended product list as RecommendProductListEvent through a GET with no
 * parameters. It shares the product/list prefix with HotProductListRequest and ProductListRequest.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.RecommendProductListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class RecommendProductListRequest extends ApiRequest<RecommendProductListEvent> {

    public RecommendProductListRequest(Class<RecommendProductListEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/product/list/cmd";
    }

    /**
     * Nothing is added, so the request is the bare URL.
     */
    @Override
    protected void fillParams() {
    }
}
