/*
 * Fetches the buy-record numbers for one order item by GET; orderItemId is the one parameter
 * fillParams adds.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.BuyRecordNumsForOrderEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class BuyRecordNumsForOrderRequest extends ApiRequest<BuyRecordNumsForOrderEvent> {

    public BuyRecordNumsForOrderRequest(Class<BuyRecordNumsForOrderEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/user/buy_record/numbers/item";
    }

    /**
     * Sent as text, so 57 becomes "57"; left unset, it is sent as "0".
     */
    public int orderItemId;

    @Override
    protected void fillParams() {
        addParam("order_item_id", orderItemId + "");
    }
}
