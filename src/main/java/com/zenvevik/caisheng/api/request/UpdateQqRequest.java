/*
 * Sends qqNum and userId by POST to the qq update endpoint, with the String passed as stored.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.UpdateQQEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*#### 更新QQ号#####*/
public class UpdateQqRequest extends ApiRequest<UpdateQQEvent> {


    public UpdateQqRequest(Class<UpdateQQEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/user/qq/update";
    }

    /**
     * A String, so leading zeros and any other characters are kept exactly as set; only userId is
     * converted.
     */
    public String qqNum;
    public int userId;

    @Override
    protected void fillParams() {
        addParam("qq_num", qqNum);
        addParam("user_id", userId +"");
    }
}
