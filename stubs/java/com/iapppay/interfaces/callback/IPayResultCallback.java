// Stand-in for the IAppPay billing SDK (com.iapppay): the payment result callback.
package com.iapppay.interfaces.callback;

/**
 * resultCode is one of IAppPay.PAY_SUCCESS, PAY_ERROR, PAY_CANCEL.
 */
public interface IPayResultCallback {
    void onPayResult(int resultCode, String signvalue, String resultInfo);
}
