/*
 * Looks up a mobile number on the shop API with a GET that sends the number string as mobile_num
 * and expects IsMoblieNumExistEvent.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.IsMoblieNumExistEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class IsMobileNumExistRequest extends ApiRequest<IsMoblieNumExistEvent> {

    public String mobileNum;

    public IsMobileNumExistRequest(Class<IsMoblieNumExistEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example/1/user/mobile/find";
    }

    @Override
    protected void fillParams() {
        // Unlike the int fields elsewhere, the String is handed to addParam as it is, with no "" +
        // conversion.
        addParam("mobile_num", mobileNum);
    }
}
