/*
 * Changes a user's nickname by POST, sending the nickname and the user id.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.UpdateNicknameEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*#### 更新用户昵称#####*/
public class UpdateNicknameRequest extends ApiRequest<UpdateNicknameEvent> {


    public UpdateNicknameRequest(Class<UpdateNicknameEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/user/nickname/update";
    }

    public String nickname;
    public int userId;

    @Override
    protected void fillParams() {
        // The nickname goes out unchanged, with no trimming or length check here. userId becomes
        // text, and is "0" when unset.
        addParam("nickname",nickname);
        addParam("user_id", userId+"");
    }
}
