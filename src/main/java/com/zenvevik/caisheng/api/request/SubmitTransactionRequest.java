/*
 * Submits a transaction by POST to a version-2 path. It sends items, amounts, address, balance
 * flag, platform, red-envelope id, user id and a sign as parameters.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/**
 * ApiRequest is used as a raw type here, so the compiler ties no response type to clazz.
 */
public class SubmitTransactionRequest extends ApiRequest{


    public SubmitTransactionRequest(Class clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/2/transaction/submit";
    }

    public String items;
    public float amount;
    public int amountByBalance;
    public String address;
    public String ip;
    public int isBalance;
    public int platform;
    public int redEnvelopeId;
    public int userId;
    public String sign;


    @Override
    protected void fillParams() {
        addParam("address", address);
        // A float becomes text through Float.toString, so 10f is sent as "10.0" and 12.5f as
        // "12.5". The int amountByBalance goes out without a decimal point.
        addParam("amount", amount +"" );
        addParam("amount_by_balance", amountByBalance +"");
        addParam("ip", ip);
        addParam("is_balance", isBalance+"");
        addParam("items", items);
        addParam("platform", platform+"");
        addParam("red_envelope_id", redEnvelopeId+"");
        addParam("user_id",userId+"");
        // sign is sent as stored, because nothing in this class computes it.
        addParam("sign",sign);
    }
}
