/*
 * Fetches one user's info by GET, with the response bound to UserEntity. The constructor fixes
 * listResponse to false, so callers pass only the class and the Type.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.entity.UserEntity;

import java.lang.reflect.Type;

public class UserInfoRequest extends ApiRequest<UserEntity> {

    /**
     * Converted with String.valueOf, which gives the same text as id + "", so 5 is sent as "5".
     */
    public int id;

    /**
     * This constructor takes no listResponse argument and always passes false to the superclass.
     */
    public UserInfoRequest(Class<UserEntity> clazz, Type type) {
        super(clazz, type, false);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/user/info";
    }

    @Override
    protected void fillParams() {
        addParam("id", String.valueOf(id));
    }

}
