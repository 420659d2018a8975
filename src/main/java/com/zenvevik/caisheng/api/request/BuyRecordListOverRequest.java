/*
 * Fetches a page of a user's buy records by GET with offset, type and user id. It mirrors the
 * other two buy-record list requests except for its event type.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.BuyRecordListOverEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*个人中心-夺宝记录(所有)*/
public class BuyRecordListOverRequest  extends ApiRequest<BuyRecordListOverEvent> {


    public BuyRecordListOverRequest(Class<BuyRecordListOverEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/user/buy_record/list";
    }

 /**
  * Nothing here fixes type to a particular value; whatever the caller stores is sent, so 2 goes
  * out as "2".
  */
 public int type;
 public int offset;
 public int userId;



    @Override
    protected void fillParams() {

        addParam("offset", offset +"");
        addParam("type", type +"");
        addParam("user_id",userId +"");


    }
}
