/*
 * Logs in through a third-party channel by posting ten string fields to the shop API's login_third
 * path, with UserEntity as the response type like UserLoginRequest. The caller fills the public
 * fields, and fillParams copies each one to a snake-case parameter in a fixed order.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.entity.UserEntity;

import java.lang.reflect.Type;

public class UserThirdLoginRequest extends ApiRequest<UserEntity> {
    public String deviceId;
    public String avatar;
    public String nickname;
    public String openId;
    public String registerArea;// 注册区域
    public String registerCp;// 注册渠道号
    public String registerIp;//注册IP地址
    public String registerOs;//注册操作系统
    /**
     * Nothing in this class computes sign; the caller sets it like every other field.
     */
    public String sign;
    public String type;//第三方登录渠道


    public UserThirdLoginRequest(Class<UserEntity> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/3/user/login_third";
    }

    @Override
    protected void fillParams() {
        // Each value is passed unchanged, so a field left null reaches addParam as null.
        addParam("device_id", deviceId);
        addParam("avatar", avatar);
        addParam("nickname", nickname);
        addParam("open_id", openId);
        addParam("register_area", registerArea);
        addParam("register_cp", registerCp);
        addParam("register_ip", registerIp);
        addParam("register_os", registerOs);
        addParam("sign", sign);
        addParam("type", type);
    }
}
