/*
 * Posts a turntable request to the activity host, sending the user id and a sign.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.TurntableActivityEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class TurntableRequest extends ApiRequest<TurntableActivityEvent>{

    public TurntableRequest(Class<TurntableActivityEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return "https://activity.service.example/turntable";
    }

    public int userId;
    public String sign;

    @Override
    protected void fillParams() {
        addParam("user_id",userId +"");
        // The sign is whatever the caller stored, and an unset field is passed to addParam as
        // null.
        addParam("sign",sign);
    }
}
