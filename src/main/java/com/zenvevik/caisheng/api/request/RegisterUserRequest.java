/*
 * Registers a user by POST to a version-3 path. It copies device, credential, referral and
 * registration-context fields into parameters. The response is bound to RegisterUserEntity rather
 * than an event type.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.entity.RegisterUserEntity;

import java.lang.reflect.Type;

public class RegisterUserRequest extends ApiRequest<RegisterUserEntity> {

    public RegisterUserRequest(Class<RegisterUserEntity> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return  "https://api.service.example/3/user/register";
    }

    public String deviceId;
    public String username;
    public String password;
    /**
     * Sent as text, so an unset referrer id goes out as "0".
     */
    public int recommendId;
    public String registerArea;
    public String registerCp;
    public String registerIp;
    public String registerOs;

    @Override
    protected void fillParams() {
        addParam("device_id", deviceId);
        addParam("username", username);
        addParam("password", password);
        addParam("recommend_id", recommendId +"");
        // Unlike the other String fields, registerArea is concatenated with "", so a null value is
        // sent as the text "null" instead of as null.
        addParam("register_area", registerArea +"");
        addParam("register_cp", registerCp);
        addParam("register_ip", registerIp);
        addParam("register_os", registerOs);
    }
}
