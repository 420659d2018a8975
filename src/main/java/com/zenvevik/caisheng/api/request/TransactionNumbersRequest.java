/*
 * Fetches the numbers for one transaction order by GET; orderId is the one parameter fillParams
 * adds.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.TransactionNumbersEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class TransactionNumbersRequest extends ApiRequest<TransactionNumbersEvent> {


    public TransactionNumbersRequest(Class<TransactionNumbersEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/transaction/numbers";
    }

    /**
     * fillParams reads this when it runs. An unset id is sent as "0" because int fields default to
     * zero.
     */
    public int orderId;

    @Override
    protected void fillParams() {
        addParam("order_id",orderId+"");
    }
}
