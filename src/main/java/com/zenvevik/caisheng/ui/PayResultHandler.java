/*
 * Receives IAppPay's result for a campaign recharge started by ActivitiesWebViewActivity. It reads
 * the order id and the campaign choice that the activity stored before paying. A paid order starts
 * the matching campaign request, whose reply is later shown by tasks such as RechargeResultTask.
 * Any other result closes the waiting dialog and shows a toast.
 */
package com.zenvevik.caisheng.ui;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;

/**
 * Payment result of a campaign recharge. A paid order is reported to the campaign the page was
 * on (pendingAction 1 recharge, 2 newcomer, 3 golden eggs); its reply shows the result.
 */
class PayResultHandler implements IPayResultCallback {
    final ActivitiesWebViewActivity activity;

    PayResultHandler(ActivitiesWebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onPayResult(int resultCode, String signvalue, String resultInfo) {
        if (resultCode == IAppPay.PAY_SUCCESS) {
            // lastRechargeEvent must already hold the order that was just paid, because its id is
            // what is reported.
            String orderId = activity.lastRechargeEvent.orderId;
            // A pendingAction other than 1 to 3 starts no request, and the waiting dialog stays
            // up.
            switch (activity.pendingAction) {
                case 1:
                    // Every campaign gets the same second argument, 2. The request is kept in
                    // pendingRequest so the activity still holds it.
                    activity.pendingRequest = activity.activityService.fetchRechargeActivity(orderId, 2);
                    break;
                case 2:
                    activity.pendingRequest = activity.activityService.fetchNewuserRechargeActivity(orderId, 2);
                    break;
                case 3:
                    activity.pendingRequest = activity.activityService.fetchEggsActivity(orderId, 2);
                    break;
            }
        } else {
            // On success the dialog stays up until the campaign's reply is handled; here nothing
            // follows, so it is closed now.
            activity.showWaitingDialog(false);
            if (resultCode == IAppPay.PAY_CANCEL) {
                activity.showToast("充值已取消！");
            } else {
                activity.showToast("充值失败！");
            }
        }
    }
}
