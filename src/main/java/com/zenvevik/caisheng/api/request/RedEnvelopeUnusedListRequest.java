/*
 * Sends the same GET as RedEnvelopeListRequest, with the same URL and the same type and user_id
 * parameters, but maps the answer into RedEnvelopeUntUsedListEvent. On the request side, only the
 * type and userId the caller sets can vary.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.RedEnvelopeUntUsedListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class RedEnvelopeUnusedListRequest extends ApiRequest<RedEnvelopeUntUsedListEvent> {

    public int type;
    public int userId;

    public RedEnvelopeUnusedListRequest(Class<RedEnvelopeUntUsedListEvent> eventClass, Type eventType, Boolean listResponse) {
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
        // Both ints default to 0 and are sent even when unset.
        addParam("type", "" + type);
        addParam("user_id", "" + userId);
    }
}
