/*
 * Asks for a user's unread message count with a GET whose single parameter is user_id, and maps
 * the answer into MessageUnreadCountEvent.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.MessageUnreadCountEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class MessageUnreadCountRequest extends ApiRequest<MessageUnreadCountEvent> {

    public int userId;

    public MessageUnreadCountRequest(Class<MessageUnreadCountEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/message/count/unread";
    }

    @Override
    protected void fillParams() {

        // userId is the only input; an unset field sends user_id=0, so the caller has to assign it
        // first.
        addParam("user_id", "" + userId);
    }
}
