/*
 * Uses the same paging as MessageListRequest, but on the list/type path with a third int, type,
 * sent alongside offset and user_id. The answer is MessageListTypeEvent.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.MessageListTypeEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class MessageListTypeRequest extends ApiRequest<MessageListTypeEvent> {

    public int userId;
    public int offset;
    /**
     * Passed through unchecked: whatever int the caller stores, including the default 0, is sent
     * as the type parameter.
     */
    public int type;

    public MessageListTypeRequest(Class<MessageListTypeEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/message/list/type";
    }

    @Override
    protected void fillParams() {
        addParam("offset", "" + offset);
        addParam("user_id", "" + userId);
        addParam("type", "" + type);
    }
}
