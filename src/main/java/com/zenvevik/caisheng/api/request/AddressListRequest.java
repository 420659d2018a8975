/*
 * Fetches a user's address list by GET; userId is the one parameter fillParams adds.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.AddressListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*#### 收件地址列表#####*/
public class AddressListRequest extends ApiRequest<AddressListEvent> {


    public AddressListRequest(Class<AddressListEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/user/address/list";
    }

    /**
     * fillParams reads this field when it runs, so callers set it first. Left unset, it is sent as
     * "0".
     */
    public int userId;

    @Override
    protected void fillParams() {
        addParam("user_id", userId +"");
    }
}
