/*
 * Issues a plain-HTTP GET to an outside lookup service and maps the response into
 * IpAndCityInfoEvent. MyIpInfoRequest asks the shop API instead.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.IpAndCityInfoEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class IpAndCityInfoRequest extends ApiRequest<IpAndCityInfoEvent> {

    public IpAndCityInfoRequest(Class<IpAndCityInfoEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        // The query string is already part of the URL, which is why fillParams adds nothing.
        return "http://ip.taobao.com/service/getIpInfo2.php?ip=myip";
    }

    @Override
    protected void fillParams() {
    }
}
