/*
 * Fetches buy-record numbers by GET for one period and one user, sending both ints as text.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.BuyRecordNumsEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*个人中心-中奖号码*/
public class BuyRecordNumsRequest extends ApiRequest<BuyRecordNumsEvent> {


    public BuyRecordNumsRequest(Class<BuyRecordNumsEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/user/buy_record/numbers";
    }

 public int periodId;
 public int userId;

    @Override
    protected void fillParams() {
        // Unlike BuyRecordNumsForOrderRequest, which keys on an order item, this call keys on
        // period_id plus user_id and uses the URL one path segment up.
        addParam("period_id", periodId +"");
        addParam("user_id", userId+"");

    }
}
