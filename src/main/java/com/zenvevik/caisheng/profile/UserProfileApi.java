package com.zenvevik.caisheng.profile;

import com.talvirel.common.base.observer.Attachable;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

/**
 * The update methods name the user parameter mUid. UserProfilePresenter calls it userId and stores
 * it in each request's userId field.
 */
public interface UserProfileApi extends Attachable {
    ApiRequest loadUserProfile(int id);

    ApiRequest updateAvatar(String avatar, int mUid);
    ApiRequest updateMobile(String mobileNum, int mUid);
    ApiRequest updateNickname(String nickname, int mUid);
    ApiRequest updateQQ(String qqNum, int mUid);
    ApiRequest updateAlipay(String alipayNum, String alipayName, int mUid);
}
