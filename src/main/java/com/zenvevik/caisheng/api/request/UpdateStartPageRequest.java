package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.UpdateStartPageEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*#### 更新启示页#####*/
public class UpdateStartPageRequest extends ApiRequest<UpdateStartPageEvent> {


    public UpdateStartPageRequest(Class<UpdateStartPageEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/start_page/newest";
    }


    /**
     * Adds no parameters; the newest start page is fetched by a GET of the URL alone.
     */
    @Override
    protected void fillParams() {

    }
}
