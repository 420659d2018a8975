/*
 * Reports a recharge order to the activity host with a POST that sends the order id and a platform
 * code, and maps the reply into NewuserRechargeActivityEvent.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.NewuserRechargeActivityEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/**
 * 新用户充值活动
 */
public class NewUserRechargeActivityRequest  extends ApiRequest<NewuserRechargeActivityEvent> {

    /**
     * Concatenated with "" in fillParams, so a null orderId is sent as the text null rather than
     * being omitted.
     */
    public String orderId;
    /**
     * Sent in decimal; the default 0 goes out if the caller leaves it unset.
     */
    public int platform;

    public NewUserRechargeActivityRequest(Class<NewuserRechargeActivityEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        // Posts to the activity host, as RechargeActivityRequest does. The two differ
        // only in path and event type.
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return "https://activity.shop.example/recharge/newuser";
    }

    @Override
    protected void fillParams() {
        addParam("order_id", "" + orderId);
        addParam("platform", "" + platform);
    }
}
