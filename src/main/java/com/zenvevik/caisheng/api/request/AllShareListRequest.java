/*
 * Requests the share list by GET, paged by offset alone. Unlike UserShareListRequest, no user id
 * is sent.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.AllShareListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*#### 获取活动(晒单)列表#####*/
public class AllShareListRequest extends ApiRequest<AllShareListEvent> {


    public AllShareListRequest(Class<AllShareListEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/share/list";
    }

   /**
    * Sent as decimal text, so 20 goes out as "20" and an unset value as "0".
    */
   public int offset;

    @Override
    protected void fillParams() {
        addParam("offset",offset +"");

    }
}
