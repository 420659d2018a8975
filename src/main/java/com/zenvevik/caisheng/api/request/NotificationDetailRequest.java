/*
 * Fetches one notification by id through a GET to the shop API, answered as
 * NotificationDetailEvent. Its shape matches MessageDetailRequest apart from the path and event
 * type.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.NotificationDetailEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class NotificationDetailRequest extends ApiRequest<NotificationDetailEvent> {

    public int id;

    public NotificationDetailRequest(Class<NotificationDetailEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/notification";
    }

    @Override
    protected void fillParams() {
        // The int is written in decimal, so id 9 gives id=9.
        addParam("id", "" + id);
    }
}
