/*
 * Asks the server by POST to send an SMS to one mobile number, which is the one parameter
 * fillParams adds.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.SendSmsEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

/*发送短信*/
public class SendSmsRequest extends ApiRequest<SendSmsEvent> {


    public SendSmsRequest(Class<SendSmsEvent> clazz, Type type, Boolean listResponse) {
        super(clazz, type, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_POST;
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/1/user/mobile/send_sms" ;
    }

    public String mobileNum;


    @Override
    protected void fillParams() {
        // The number is sent exactly as stored; ValidateSmsCodeRequest sends the same mobile_num
        // parameter together with sms_code.
        addParam("mobile_num",mobileNum);

    }
}
