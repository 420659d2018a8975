/*
 * Contract for creating an account, for signing in with a mobile number and password, and for
 * signing in through a third party with an openId, sign and type.
 */
package com.zenvevik.caisheng.register;

import com.talvirel.common.base.observer.Attachable;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

public interface RegisterApi extends Attachable{
    ApiRequest registerUser(String deviceId, String password,
                            String username, int recommendId, String registerArea, String registerCp, String registerIp, String registerOs);
    ApiRequest loginUser(String mobileNum, String password);

    ApiRequest loginThirdUser(String deviceId, String avatar, String nickname, String openId, String registerArea, String registerCp, String registerIp, String registerOs, String sign, String type);
}
