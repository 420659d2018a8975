/*
 * Asks for a user's usable red envelopes with a GET whose single parameter is user_id, answered as
 * RedEnvelopeUsableEvent. Unlike the list requests, it takes no type.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.RedEnvelopeUsableEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class RedEnvelopeUsableRequest  extends ApiRequest<RedEnvelopeUsableEvent> {
    public int userId;

    public RedEnvelopeUsableRequest(Class<RedEnvelopeUsableEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/user/redenvelope/usable";
    }

    @Override
    protected void fillParams() {
        // An unset userId sends user_id=0.
        addParam("user_id", "" + userId);
    }
}
