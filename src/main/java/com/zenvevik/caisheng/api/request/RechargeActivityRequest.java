/*
 * Posts a recharge order id and a platform code to the activity host's recharge path, answered as
 * RechargeActivityEvent. NewUserRechargeActivityRequest sends the same two parameters to a newuser
 * subpath.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.RechargeActivityEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class RechargeActivityRequest extends ApiRequest<RechargeActivityEvent> {

    public String orderId;
    public int platform;

    public RechargeActivityRequest(Class<RechargeActivityEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return "https://activity.shop.example/recharge";
    }

    @Override
    protected void fillParams() {
        // orderId also goes through "" +, so null becomes the text null. platform is sent in
        // decimal, and is 0 if unset.
        addParam("order_id", "" + orderId);
        addParam("platform", "" + platform);
    }
}
