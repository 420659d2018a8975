/*
 * Lists one user's shares by GET, paged by offset. AllShareListRequest sends offset alone to a
 * different path.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.UserShareListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*#### 晒单分享#####*/
public class UserShareListRequest extends ApiRequest<UserShareListEvent> {


    public UserShareListRequest(Class<UserShareListEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/share/user";
    }

    public int offset;
    public int userId;

    @Override
    protected void fillParams() {
        // Both ints become text, so offset 10 is sent as "10" and an unset userId as "0".
        addParam("offset",offset +"");
        addParam("user_id", userId +"");

    }
}
