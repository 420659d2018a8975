/*
 * Pages the notification list by offset with a GET. Unlike MessageListRequest it sends no user_id,
 * so this request does not tie the list to a user.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.NotificationListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class NotificationListRequest extends ApiRequest<NotificationListEvent> {

    public int offset;

    public NotificationListRequest(Class<NotificationListEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/notification/list";
    }

    @Override
    protected void fillParams() {
        // An unset offset is sent as offset=0.
        addParam("offset", "" + offset);
    }
}
