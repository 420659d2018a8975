package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.VersionUpdataInfoEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*版本更新信息*/
public class VersionUpdateInfoRequest  extends ApiRequest<VersionUpdataInfoEvent> {


    public VersionUpdateInfoRequest(Class<VersionUpdataInfoEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/version/newest";
    }

    public String type;

    @Override
    protected void fillParams() {
        // type is already a String, so + "" only turns null into the text "null", which is then
        // sent as the type value.
        addParam("type",type+"");
    }
}
