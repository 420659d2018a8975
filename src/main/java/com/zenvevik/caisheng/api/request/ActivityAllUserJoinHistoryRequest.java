/*
 * Describes a GET call to the activity host that returns ActivityAllUserJoinHistoryEvent data for
 * one activity. The caller sets activityId, and fillParams turns it into the single activity_id
 * parameter.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.ActivityAllUserJoinHistoryEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class ActivityAllUserJoinHistoryRequest extends ApiRequest<ActivityAllUserJoinHistoryEvent> {

    /**
     * Stays 0 unless the caller assigns it, and is then sent as activity_id=0.
     */
    public int activityId;

    public ActivityAllUserJoinHistoryRequest(Class<ActivityAllUserJoinHistoryEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://activity.shop.example/activity/history/alluser";
    }

    @Override
    protected void fillParams() {
        addParam("activity_id", "" + activityId);
    }
}
