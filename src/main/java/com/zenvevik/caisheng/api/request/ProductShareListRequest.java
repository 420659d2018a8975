/*
 * Pages the shares of one product with a GET and answers with ProductShareListEvent. productId and
 * offset are read from public fields when fillParams runs and sent as product_id and offset.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.ProductShareListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class ProductShareListRequest extends ApiRequest<ProductShareListEvent> {

    public int productId;
    public int offset;

    public ProductShareListRequest(Class<ProductShareListEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/share/product";
    }

    @Override
    protected void fillParams() {
        addParam("product_id", "" + productId);
        // Both ints are always sent with their defaults included, so a fresh instance sends
        // product_id and offset both as 0.
        addParam("offset", "" + offset);
    }
}
