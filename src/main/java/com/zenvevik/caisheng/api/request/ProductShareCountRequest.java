/*
 * Asks for the share count of one product with a GET sending product_id, answered as
 * ProductShareCountEvent. ProductShareListRequest sends the same product_id plus an offset on
 * another path.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.ProductShareCountEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class ProductShareCountRequest extends ApiRequest<ProductShareCountEvent> {
    public int productId;

    public ProductShareCountRequest(Class<ProductShareCountEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/share/count/product";
    }

    @Override
    protected void fillParams() {
        // An unset productId is sent as product_id=0.
        addParam("product_id", "" + productId);
    }
}
