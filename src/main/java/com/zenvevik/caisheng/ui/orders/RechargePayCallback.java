/*
 * IAppPay calls this when a recharge started by TransactionRechargeActivity ends. Every result
 * first closes the waiting dialog. Success posts SuccessToBuyEvent on EventBus and opens the
 * activity's recharge dialog; cancel and failure each show their own toast.
 */
package com.zenvevik.caisheng.ui.orders;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.zenvevik.caisheng.Event.SuccessToBuyEvent;

import de.greenrobot.event.EventBus;

/**
 * Result of a recharge paid through IAppPay. It closes the waiting dialog left up by the
 * activity; a paid recharge shows the bill-flow dialog and has the user's balance reloaded.
 */
class RechargePayCallback implements IPayResultCallback {
    final TransactionRechargeActivity activity;

    RechargePayCallback(TransactionRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResult(int resultCode, String signvalue, String resultInfo) {
        // The dialog is closed for every result code, so no outcome leaves it up.
        activity.showWaitingDialog(false);
        if (resultCode == IAppPay.PAY_SUCCESS) {
            // MainActivity reloads the user's profile, and with it the balance, on this event.
            EventBus.getDefault().post(new SuccessToBuyEvent());
            // The dialog opens right after the event is posted, without waiting for the reload.
            activity.showRechargeDialog();
        } else if (resultCode == IAppPay.PAY_CANCEL) {
            activity.showToast("充值已取消！");
        } else {
            activity.showToast("充值失败！");
        }
    }
}
