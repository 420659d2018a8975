/*
 * Backs the mobile check, SMS send, SMS validation and password reset calls with four lazily built
 * request objects, one per call. Each method creates its request on first use, overwrites its
 * fields with the new arguments, executes it and returns the same instance. Repeated calls
 * therefore hand back one object per kind. All four are constructed with an event class, a null
 * type and false.
 */
package com.zenvevik.caisheng.password;

import android.util.Log;

import com.zenvevik.caisheng.Event.IsMoblieNumExistEvent;
import com.zenvevik.caisheng.Event.ResetPasswordEvent;
import com.zenvevik.caisheng.Event.SendSmsEvent;
import com.zenvevik.caisheng.Event.ValidateSmsCodeEvent;
import com.zenvevik.caisheng.api.ApiBase;
import com.zenvevik.caisheng.api.request.IsMobileNumExistRequest;
import com.zenvevik.caisheng.api.request.ResetPasswordRequest;
import com.zenvevik.caisheng.api.request.SendSmsRequest;
import com.zenvevik.caisheng.api.request.ValidateSmsCodeRequest;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

public class PasswordPresenter extends ApiBase implements PasswordApi {

    /**
     * Null until checkMobileExists first runs, then reused with only mobileNum changed.
     */
    private IsMobileNumExistRequest mobileExistsRequest;
    private SendSmsRequest sendSmsRequest;
    private ValidateSmsCodeRequest validateSmsRequest;
    private ResetPasswordRequest resetPasswordRequest;


    @Override
    public ApiRequest checkMobileExists(String mobileNum) {
        if (mobileExistsRequest == null)
            mobileExistsRequest = new IsMobileNumExistRequest(IsMoblieNumExistEvent.class, null, false);

        mobileExistsRequest.mobileNum = mobileNum;

        Log.d("isMoblieNumExist", mobileNum);
        mobileExistsRequest.execute();
        return mobileExistsRequest;
    }

    @Override
    public ApiRequest sendSms(String mobileNum) {
        if (sendSmsRequest == null)
            sendSmsRequest = new SendSmsRequest(SendSmsEvent.class, null, false);
        sendSmsRequest.mobileNum = mobileNum;
        sendSmsRequest.execute();
        return sendSmsRequest;
    }

    @Override
    public ApiRequest validateSmsCode(String mobileNum, String smsCode) {
        if (validateSmsRequest == null)
            validateSmsRequest = new ValidateSmsCodeRequest(ValidateSmsCodeEvent.class, null, false);
        validateSmsRequest.mobileNum = mobileNum;
        // Both the mobile number and the code are reset on each call, so a retry with a new code
        // never sends the old one.
        validateSmsRequest.smsCode = smsCode;
        validateSmsRequest.execute();
        return validateSmsRequest;
    }

    @Override
    public ApiRequest resetPassword(String username, String password) {
        if(resetPasswordRequest ==null)
            resetPasswordRequest = new ResetPasswordRequest(ResetPasswordEvent.class,null,false);
        // resetPassword takes a username rather than a mobile number, and the request's username
        // field is filled from it.
        resetPasswordRequest.username=username;
        resetPasswordRequest.password=password;
        resetPasswordRequest.execute();
        return resetPasswordRequest;
    }
}
