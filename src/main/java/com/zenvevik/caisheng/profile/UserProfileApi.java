package com.zenvevik.caisheng.profile;

import com.talvirel.common.base.observer.Attachable;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

/**
 * The update methods take the user's id last and store it in each request's userId field.
 */
public interface UserProfileApi extends Attachable {
    ApiRequest loadUserProfile(int id);

    ApiRequest updateAvatar(String avatar, int userId);
    ApiRequest updateMobile(String mobileNum, int userId);
    ApiRequest updateNickname(String nickname, int userId);
    ApiRequest updateQQ(String qqNum, int userId);
    ApiRequest updateAlipay(String alipayNum, String alipayName, int userId);
}
