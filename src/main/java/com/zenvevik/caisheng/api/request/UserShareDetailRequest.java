/*
 * Fetches one share record by GET, identified by the int id that fillParams adds.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.UserShareDetailEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*#### 单条晒单数据#####*/
public class UserShareDetailRequest extends ApiRequest<UserShareDetailEvent> {


    public UserShareDetailRequest(Class<UserShareDetailEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/share";
    }

   /**
    * Sent as text, so 300 becomes "300"; left unset, it goes out as "0".
    */
   public int id;

    @Override
    protected void fillParams() {
        addParam("id",id +"");

    }
}
