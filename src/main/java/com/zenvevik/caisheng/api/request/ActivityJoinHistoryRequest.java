/*
 * Builds a GET request to the activity host's join-history endpoint, sending an activity id and a
 * user id as text parameters. The constructor forwards its arguments to ApiRequest unchanged.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.ActivityJoinHistoryEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*#### 获取活动参与记录#####*/
public class ActivityJoinHistoryRequest extends ApiRequest<ActivityJoinHistoryEvent> {


    public ActivityJoinHistoryRequest(Class<ActivityJoinHistoryEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://activity.service.example/activity/history_join";
    }

    public int activityId;
    public int userId;

    @Override
    protected void fillParams() {
        // Each int becomes text by concatenation, so 15 is sent as "15" and an unset field as "0".
        addParam("activity_id",activityId +"");
        addParam("user_id", userId +"");
    }
}
