/*
 * Contract for checking a mobile number, sending and validating an SMS code, and resetting a
 * password; each returns an ApiRequest.
 */
package com.zenvevik.caisheng.password;

import com.talvirel.common.base.observer.Attachable;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

public interface PasswordApi extends Attachable {
    ApiRequest checkMobileExists(String mobileNum);
    ApiRequest sendSms(String mobileNum);
    ApiRequest validateSmsCode(String mobileNum,String smsCode);
    ApiRequest resetPassword(String username,String password);
}
