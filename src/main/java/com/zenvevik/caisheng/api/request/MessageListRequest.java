/*
 * Pages through a user's messages with a GET carrying offset and user_id. MessageListTypeRequest
 * adds a type filter on a sibling path.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.MessageListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class MessageListRequest  extends ApiRequest<MessageListEvent> {

    public int userId;
    public int offset;

    public MessageListRequest(Class<MessageListEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/message/list";
    }

    @Override
    protected void fillParams() {
        // Both ints default to 0, so an unset field still goes out as "0" rather than being left
        // off.
        addParam("offset", "" + offset);
        addParam("user_id", "" + userId);

    }
}
