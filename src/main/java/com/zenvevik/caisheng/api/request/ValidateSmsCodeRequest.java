/*
 * Checks an SMS code by POST, sending a mobile number and the code. The constructor also writes a
 * debug log line each time an instance is built.
 */
package com.zenvevik.caisheng.api.request;

import android.util.Log;

import com.zenvevik.caisheng.Event.ValidateSmsCodeEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*验证短信*/
public class ValidateSmsCodeRequest  extends ApiRequest<ValidateSmsCodeEvent> {


    public ValidateSmsCodeRequest(Class<ValidateSmsCodeEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
        // Runs during construction, before any field is set, so the log line carries no request
        // data.
        Log.d("ValidateSmsCodeRequest","进来了");
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/user/mobile/validate";
    }

    public String mobileNum;
    public String smsCode;


    @Override
    protected void fillParams() {
        // Both fields are sent as stored. The code is not compared or checked on the client here;
        // the mobile_num name matches the one SendSmsRequest uses.
        addParam("mobile_num",mobileNum);
        addParam("sms_code",smsCode);

    }
}
