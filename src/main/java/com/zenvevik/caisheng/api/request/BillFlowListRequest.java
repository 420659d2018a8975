/*
 * Lists bill-flow entries by GET for one user and category, sending both ints as text parameters.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.BillFlowListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*#### 流水列表（账单）#####*/
public class BillFlowListRequest extends ApiRequest<BillFlowListEvent> {


    public BillFlowListRequest(Class<BillFlowListEvent> clazz, Type type, Boolean listResponse) {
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

   public int category;
   public int userId;

    @Override
    protected void fillParams() {
        // These are the same URL and parameter names as BillFlowExpenseListRequest, so the server
        // receives identical requests from the two classes.
        addParam("category", category +"");
        addParam("user_id", userId+"");

    }
}
