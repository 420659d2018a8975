package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.AvaterTokenEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*#### qiniu获取token#####*/
public class AvatarTokenRequest extends ApiRequest<AvaterTokenEvent> {


    public AvatarTokenRequest(Class<AvaterTokenEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/common/qiniu/token";
    }


    /**
     * Adds no parameters; the token is fetched by a GET of the URL alone.
     */
    @Override
    protected void fillParams() {



    }
}
