/*
 * Fetches one bill-flow record by GET, identified by the int id that fillParams adds.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.BillFlowDetailEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*#### 单条流水数据（账单）#####*/
public class BillFlowDetailRequest extends ApiRequest<BillFlowDetailEvent> {


    public BillFlowDetailRequest(Class<BillFlowDetailEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/bill_flow";
    }

    /**
     * Converted in fillParams by concatenation, so 1024 becomes "1024"; left unset, it is sent as
     * "0".
     */
    public int id;

    @Override
    protected void fillParams() {
        addParam("id",id +"");
    }
}
