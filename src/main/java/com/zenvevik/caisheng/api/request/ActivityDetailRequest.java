/*
 * Builds a GET to the activity host for one activity's ActivityDetailEvent, keyed by the public id
 * field.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.ActivityDetailEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class ActivityDetailRequest  extends ApiRequest<ActivityDetailEvent> {

    public int id;

    public ActivityDetailRequest(Class<ActivityDetailEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://activity.shop.example/activity";
    }

    @Override
    protected void fillParams() {
        // String concatenation writes the int in decimal, so id 17 is sent as id=17 and an unset
        // id as id=0.
        addParam("id", "" + id);
    }
}
