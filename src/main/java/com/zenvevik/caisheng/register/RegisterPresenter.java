/*
 * Sends account registration, password login and third-party login as network requests. Each
 * method builds its request once and keeps it in a field. On every call it overwrites the fields
 * from its arguments, executes the request and returns that same instance. Registration is
 * constructed with RegisterUserEntity.class instead of the entity class the logins use. All three
 * requests pass null and false as their remaining arguments.
 */
package com.zenvevik.caisheng.register;

import com.zenvevik.caisheng.api.ApiBase;
import com.zenvevik.caisheng.api.request.RegisterUserRequest;
import com.zenvevik.caisheng.api.request.UserLoginRequest;
import com.zenvevik.caisheng.api.request.UserThirdLoginRequest;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.entity.RegisterUserEntity;
import com.zenvevik.caisheng.entity.UserEntity;

public class RegisterPresenter extends ApiBase implements RegisterApi {

    /**
     * Registration request, reused across calls; its eight fields match registerUser's parameters
     * one for one.
     */
    private RegisterUserRequest registerRequest;
    private UserLoginRequest loginRequest;
    /**
     * Third-party login request, shared by every loginThirdUser call.
     */
    private UserThirdLoginRequest thirdLoginRequest;

    @Override
    public ApiRequest registerUser(String deviceId, String password, String username, int recommendId, String registerArea, String registerCp, String registerIp, String registerOs) {
        if (registerRequest == null)
            registerRequest = new RegisterUserRequest(RegisterUserEntity.class, null, false);
        registerRequest.deviceId = deviceId;
        registerRequest.password = password;
        registerRequest.username = username;
        // recommendId is the only int among the registration fields, and it is copied as given,
        // zero included.
        registerRequest.recommendId = recommendId;
        registerRequest.registerArea = registerArea;
        registerRequest.registerCp = registerCp;
        registerRequest.registerIp = registerIp;
        registerRequest.registerOs = registerOs;
        registerRequest.execute();
        return registerRequest;
    }

    @Override
    public ApiRequest loginUser(String mobileNum, String password) {
        // Login and third-party login both pass UserEntity.class, so their results share one type.
        if (loginRequest == null)
            loginRequest = new UserLoginRequest(UserEntity.class, null, false);
        // loginUser stores the mobile number it receives in mobileNum, whereas registerUser stores
        // its account name in username.
        loginRequest.mobileNum = mobileNum;
        loginRequest.password = password;
        loginRequest.execute();
        return loginRequest;
    }

    @Override
    public ApiRequest loginThirdUser(String deviceId, String avatar, String nickname, String openId, String registerArea, String registerCp, String registerIp, String registerOs, String sign, String type) {
        // All ten fields are overwritten before execute.
        if (thirdLoginRequest == null)
            thirdLoginRequest = new UserThirdLoginRequest(UserEntity.class, null, false);
        thirdLoginRequest.deviceId = deviceId;
        thirdLoginRequest.avatar = avatar;
        thirdLoginRequest.nickname = nickname;
        thirdLoginRequest.openId = openId;
        thirdLoginRequest.registerArea = registerArea;
        thirdLoginRequest.registerCp = registerCp;
        thirdLoginRequest.registerIp = registerIp;
        thirdLoginRequest.registerOs = registerOs;
        thirdLoginRequest.sign = sign;
        thirdLoginRequest.type = type;
        thirdLoginRequest.execute();
        return thirdLoginRequest;
    }
}
