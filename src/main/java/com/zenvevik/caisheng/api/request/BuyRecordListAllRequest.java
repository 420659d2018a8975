/*
 * Fetches a user's buy-record list by GET, paged by offset and filtered by type. The three ints
 * are read from public fields when fillParams runs.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.BuyRecordListAllEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*个人中心-夺宝记录(所有), 全部, 进行中, 已揭晓 */
public class BuyRecordListAllRequest extends ApiRequest<BuyRecordListAllEvent> {


    public BuyRecordListAllRequest(Class<BuyRecordListAllEvent> clazz, Type type, Boolean listResponse) {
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
     * The three buy-record list requests share the URL and parameter names, so what the server
     * sees differ between them is the value the caller stores here.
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
