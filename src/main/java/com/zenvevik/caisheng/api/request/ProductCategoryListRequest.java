/*
 * Loads the product category list as ProductCategoryListEvent using a GET with no parameters and
 * no fields, so each instance produces the same request.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.ProductCategoryListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class ProductCategoryListRequest extends ApiRequest<ProductCategoryListEvent> {

    public ProductCategoryListRequest(Class<ProductCategoryListEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/product/category/list";
    }

    /**
     * Nothing is filled, so the fixed URL alone defines the request.
     */
    @Override
    protected void fillParams() {

    }
}
