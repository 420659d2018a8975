/*
 * Fetches recharge discount data as RechargeDiscountEvent with a parameterless GET, under a
 * different path prefix from most shop API calls here. Each instance sends the same request.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.RechargeDiscountEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class RechargeDiscountRequest extends ApiRequest<RechargeDiscountEvent> {

    public RechargeDiscountRequest(Class<RechargeDiscountEvent> eventClass,
                              Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/2/transaction/recharge/discount";
    }

    /**
     * No parameters are added, because the request carries no fields.
     */
    @Override
    protected void fillParams() {

    }
}
