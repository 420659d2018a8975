/*
 * Resets a password by POST, sending the username and the new password as stored.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.ResetPasswordEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*找回密码*/
public class ResetPasswordRequest extends ApiRequest<ResetPasswordEvent> {


    public ResetPasswordRequest(Class<ResetPasswordEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/user/password/reset";
    }

    public String username;
    public String password;

    @Override
    protected void fillParams() {
        // Both Strings are passed without conversion, so no trimming or null handling happens
        // here; callers set both fields before fillParams runs.
        addParam("username",username);
        addParam("password", password);

    }
}
