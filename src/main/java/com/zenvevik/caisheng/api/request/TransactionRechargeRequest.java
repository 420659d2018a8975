/*
 * Starts a recharge by POST to a version-2 path, sending the account, a discount flag, platform,
 * user id and a sign.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.TransactionRechargeEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*#### 充值#####*/
public class TransactionRechargeRequest extends ApiRequest<TransactionRechargeEvent> {


    public TransactionRechargeRequest(Class<TransactionRechargeEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/2/transaction/recharge";
    }

    /**
     * An int, sent as whole-number text such as "50", so nothing in this field can carry a
     * fraction.
     */
    public int account;
    public int  isDiscount;
    public int platform;
    public int userId;
    public String sign;


    @Override
    protected void fillParams() {
        addParam("account", account + "");
        addParam("is_discount", isDiscount + "");
        addParam("platform", platform +"");
        addParam("user_id", userId+"");
        // sign is added last and as stored; this class does not compute it from the other
        // parameters.
        addParam("sign",sign);

    }
}
