/*
 * Fetches system settings by GET, passing the client's version code as the one parameter
 * fillParams adds.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.SysSettingEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*#### 系统配置#####*/
public class SysSettingRequest extends ApiRequest<SysSettingEvent> {


    public SysSettingRequest(Class<SysSettingEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/common/system/settings";
    }

   /**
    * Sent as decimal text, so 42 goes out as "42"; left unset, it is sent as "0".
    */
   public int versionCode;

    @Override
    protected void fillParams() {
        addParam("version_code",versionCode +"");
    }
}
