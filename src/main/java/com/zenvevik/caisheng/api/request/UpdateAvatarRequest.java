/*
 * Updates a user's avatar by POST, sending the avatar string and the user id.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.UpdateAvatarEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*#### 更新用户头像#####*/
public class UpdateAvatarRequest extends ApiRequest<UpdateAvatarEvent> {


    public UpdateAvatarRequest(Class<UpdateAvatarEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/user/avatar/update";
    }

    /**
     * This class uploads no image; it sends only the string held here, as stored.
     */
    public String avatar;
    public int userId;

    @Override
    protected void fillParams() {
        addParam("avatar", avatar);
        addParam("user_id", userId +"");
    }
}
