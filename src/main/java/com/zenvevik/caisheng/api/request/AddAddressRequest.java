/*
 * Sends a POST that adds a delivery address for a user. fillParams copies five String fields and
 * the int userId into request parameters. The constructor only forwards its arguments to
 * ApiRequest.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.AddAddressEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*#### 添加收件地址#####*/
public class AddAddressRequest extends ApiRequest<AddAddressEvent> {


    public AddAddressRequest(Class<AddAddressEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/user/address/add";
    }

    public String address;
    public String addressDetail;
    public String trueName;
    public String mobileNum;
    public String remark;
    public int userId;

    @Override
    protected void fillParams() {
        // String fields go to addParam as stored, so an unset one is passed as null. Only userId
        // is converted to text, and 0 becomes "0".
        addParam("address", address);
        addParam("address_detail", addressDetail);
        addParam("mobile_num", mobileNum);
        addParam("remark", remark);
        addParam("true_name", trueName);
        addParam("user_id", userId +"");
    }
}
