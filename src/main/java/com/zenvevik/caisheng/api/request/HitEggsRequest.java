/*
 * Posts a money amount and a user id to the activity host's eggs/hit path and expects a
 * HitEggsEvent back. Both values come from public int fields that must hold their values when
 * fillParams runs.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.HitEggsEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class HitEggsRequest extends ApiRequest<HitEggsEvent> {

    public int userId;
    public int money;

    public HitEggsRequest(Class<HitEggsEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        // A POST, unlike most requests here, which are GETs.
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return "https://activity.shop.example/eggs/hit";
    }

    @Override
    protected void fillParams() {
        // Both fields default to 0, so an unset money is still sent, as money=0.
        addParam("money", "" + money);
        addParam("user_id", "" + userId);
    }
}
