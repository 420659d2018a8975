/*
 * Lists bill-flow entries by GET, filtered by category and user id. It calls the same URL with the
 * same two parameters as BillFlowListRequest and differs only in the event type bound to
 * ApiRequest.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.BillFlowExpenseListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*#### 流水列表（账单）#####*/
public class BillFlowExpenseListRequest extends ApiRequest<BillFlowExpenseListEvent> {


    public BillFlowExpenseListRequest(Class<BillFlowExpenseListEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/bill_flow/list";
    }

   /**
    * No range check is made here, so any int, including 0 or a negative value, is sent as text.
    */
   public int category;
   public int userId;

    @Override
    protected void fillParams() {
        addParam("category", category +"");
        addParam("user_id", userId+"");

    }
}
