package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.TransShutoffEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class TransShutoffRequest extends ApiRequest<TransShutoffEvent> {


    public TransShutoffRequest(Class<TransShutoffEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/common/trans/shutoff";
    }


    /**
     * Adds no parameters, so the request is defined only by its URL and the GET method.
     */
    @Override
    protected void fillParams() {


    }
}
