/*
 * Logs a user in by posting mobile_num and password to the shop API. The response type is
 * UserEntity rather than an Event class.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.entity.UserEntity;

import java.lang.reflect.Type;

public class UserLoginRequest extends ApiRequest<UserEntity> {
    public String mobileNum;
    public String password;


    public UserLoginRequest(Class<UserEntity> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/user/login";
    }

    @Override
    protected void fillParams() {
        // Both Strings go to addParam as they are, with no conversion.
        addParam("mobile_num", mobileNum);
        addParam("password", password);
    }
}
