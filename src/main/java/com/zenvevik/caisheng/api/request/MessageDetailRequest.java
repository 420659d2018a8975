/*
 * Fetches a single message by id with a GET to the shop API, mapped into MessageDetailEvent.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.MessageDetailEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class MessageDetailRequest extends ApiRequest<MessageDetailEvent>{
    /**
     * Read when fillParams runs and sent as id in decimal, so 305 becomes id=305; it is 0 if never
     * set.
     */
    public int id;

    public MessageDetailRequest(Class<MessageDetailEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/message";
    }

    @Override
    protected void fillParams() {
        addParam("id", "" + id);
    }
}
