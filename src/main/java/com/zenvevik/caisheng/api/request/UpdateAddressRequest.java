/*
 * Updates a stored delivery address by POST. It sends the same five address fields as
 * AddAddressRequest but identifies the record by id instead of by user id.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.UpdateAddressEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*#### 更新收件地址#####*/
public class UpdateAddressRequest  extends ApiRequest<UpdateAddressEvent> {


    public UpdateAddressRequest(Class<UpdateAddressEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/user/address/update";
    }


    public String address;
    public String addressDetail;
    public String mobileNum;
    public String trueName;
    public String remark;
    /**
     * Selects the record to update. It is sent as text, and left unset it goes out as "0".
     */
    public int id;


    @Override
    protected void fillParams() {
        addParam("address", address);
        addParam("address_detail", addressDetail);
        addParam("mobile_num", mobileNum);
        addParam("true_name", trueName);
        addParam("remark", remark);
        addParam("id",id +"");

    }
}
