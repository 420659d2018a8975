/*
 * Changes a user's mobile number by POST, sending the new number and the user id.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.UpdateMobileEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*#### 更新手机号码#####*/
public class UpdateMobileRequest  extends ApiRequest<UpdateMobileEvent> {


    public UpdateMobileRequest(Class<UpdateMobileEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/user/mobile/update";
    }

    public int userId;
    public String mobileNum;

    @Override
    protected void fillParams() {
        // The number is sent as stored while userId is converted to text; nothing here checks that
        // the number was validated first.
        addParam("mobile_num", mobileNum);
        addParam("user_id", userId +"");
    }
}
