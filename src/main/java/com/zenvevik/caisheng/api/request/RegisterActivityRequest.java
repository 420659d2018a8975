/*
 * Posts a user id and a sign string to the activity host's register path and maps the reply into
 * RegisterActivityEvent.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.RegisterActivityEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class RegisterActivityRequest extends ApiRequest<RegisterActivityEvent> {

    public int userId;
    public String sign;

    public RegisterActivityRequest(Class<RegisterActivityEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return "https://activity.shop.example/register";
    }

    @Override
    protected void fillParams() {
        addParam("user_id", "" + userId);
        // sign is passed to addParam unchanged, while userId is first converted to its decimal
        // text.
        addParam("sign", sign);
    }
}
