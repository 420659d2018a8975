/*
 * Sends profile reads and profile edits as network requests, with one cached request object per
 * operation. Each method builds its request on first call, writes the arguments into that
 * request's fields, executes it and returns it. The caller always receives the same instance for a
 * given operation. The profile load is built with UserEntity.class through a two-argument
 * constructor. Each of the five updates uses its own update event class, null and false.
 */
package com.zenvevik.caisheng.profile;

import com.zenvevik.caisheng.Event.UpdateAlipayEvent;
import com.zenvevik.caisheng.Event.UpdateAvatarEvent;
import com.zenvevik.caisheng.Event.UpdateMobileEvent;
import com.zenvevik.caisheng.Event.UpdateNicknameEvent;
import com.zenvevik.caisheng.Event.UpdateQQEvent;
import com.zenvevik.caisheng.api.ApiBase;
import com.zenvevik.caisheng.api.request.UpdateAlipayRequest;
import com.zenvevik.caisheng.api.request.UpdateAvatarRequest;
import com.zenvevik.caisheng.api.request.UpdateMobileRequest;
import com.zenvevik.caisheng.api.request.UpdateNicknameRequest;
import com.zenvevik.caisheng.api.request.UpdateQqRequest;
import com.zenvevik.caisheng.api.request.UserInfoRequest;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.entity.UserEntity;

public class UserProfilePresenter extends ApiBase implements UserProfileApi {

    /**
     * Profile-load request, filled from the id argument; null until loadUserProfile first runs.
     */
    private UserInfoRequest userRequest;
    private UpdateAvatarRequest avatarRequest;
    private UpdateMobileRequest mobileRequest;
    private UpdateNicknameRequest nicknameRequest;
    private UpdateQqRequest qqRequest;
    private UpdateAlipayRequest alipayRequest;

    @Override
    public ApiRequest loadUserProfile(int id) {
        if (userRequest == null)
            userRequest = new UserInfoRequest(UserEntity.class, null);
        // The id argument goes into the request's id field, whereas every update method writes
        // userId instead.
        userRequest.id = id;
        userRequest.execute();
        return userRequest;
    }

    @Override
    public ApiRequest updateAvatar(String avatar, int userId) {
        if (avatarRequest == null)
            avatarRequest = new UpdateAvatarRequest(UpdateAvatarEvent.class, null, false);
        avatarRequest.avatar = avatar;
        // userId is set on every update because the reused request would otherwise keep the value
        // from the previous call.
        avatarRequest.userId = userId;
        avatarRequest.execute();
        return avatarRequest;
    }

    @Override
    public ApiRequest updateMobile(String mobileNum, int userId) {
        if (mobileRequest == null)
            mobileRequest = new UpdateMobileRequest(UpdateMobileEvent.class, null, false);
        mobileRequest.mobileNum = mobileNum;
        mobileRequest.userId = userId;
        mobileRequest.execute();
        return mobileRequest;

    }

    @Override
    public ApiRequest updateNickname(String nickname, int userId) {
        if (nicknameRequest == null)
            nicknameRequest = new UpdateNicknameRequest(UpdateNicknameEvent.class, null, false);
        nicknameRequest.nickname = nickname;
        nicknameRequest.userId = userId;
        nicknameRequest.execute();
        return nicknameRequest;
    }

    @Override
    public ApiRequest updateQQ(String qqNum, int userId) {
        if (qqRequest == null)
            qqRequest = new UpdateQqRequest(UpdateQQEvent.class, null, false);
        qqRequest.qqNum = qqNum;
        qqRequest.userId = userId;
        qqRequest.execute();
        return qqRequest;
    }

    @Override
    public ApiRequest updateAlipay(String alipayNum, String alipayName, int userId) {

        // updateAlipay is the only update carrying two values, and it overwrites both number and
        // name, so a call never reuses either from an earlier one.
        if (alipayRequest == null)
            alipayRequest = new UpdateAlipayRequest(UpdateAlipayEvent.class, null, false);

        alipayRequest.alipayNum = alipayNum;
        alipayRequest.alipayName = alipayName;
        alipayRequest.userId = userId;
        alipayRequest.execute();
        return alipayRequest;
    }
}
