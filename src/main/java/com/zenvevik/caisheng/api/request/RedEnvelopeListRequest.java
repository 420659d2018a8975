/*
 * Lists a user's red envelopes of one type with a GET sending type and user_id.
 * RedEnvelopeUnusedListRequest sends identical parameters to the same URL and differs only in the
 * event type, which is RedEnvelopeListEvent here.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.RedEnvelopeListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class RedEnvelopeListRequest extends ApiRequest<RedEnvelopeListEvent> {

    public int type;
    public int userId;

    public RedEnvelopeListRequest(Class<RedEnvelopeListEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
        protected String getUrl() {
        return "https://api.shop.example/1/user/redenvelope/list";
    }

    @Override
    protected void fillParams() {
        // type is passed through unchecked, including the default 0.
        addParam("type", "" + type);
        addParam("user_id", "" + userId);
    }
}
