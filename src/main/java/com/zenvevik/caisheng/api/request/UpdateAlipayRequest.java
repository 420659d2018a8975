/*
 * Updates the user's Alipay account name and number by POST to a version-2 path, together with the
 * user id.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.UpdateAlipayEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*#### 更新支付宝账号#####*/
public class UpdateAlipayRequest extends ApiRequest<UpdateAlipayEvent> {


    public UpdateAlipayRequest(Class<UpdateAlipayEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/2/user/alipay/update";
    }

    public String alipayName;

    public String alipayNum;
    public int userId;

    @Override
    protected void fillParams() {
        // Both String values are passed unchanged; only userId needs converting, so 7 becomes "7".
        addParam("alipay_name", alipayName);
        addParam("alipay_num", alipayNum);
        addParam("user_id", userId +"");
    }
}
