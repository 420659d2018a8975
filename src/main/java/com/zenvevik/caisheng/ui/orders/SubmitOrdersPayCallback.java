/*
 * Handles IAppPay's result for the order the activity is submitting, reading the activity's shared
 * submitEntity and submitEvent fields, so both must be filled before payment starts. On success it
 * posts a DeleteToCartEvent for the bought items, copies the order id from submitEvent into
 * submitEntity, hands submitEntity to CheckMyBuyNumActivity under "orders" and closes the
 * activity. Cancel and failure only show a toast and keep the activity open.
 */
package com.zenvevik.caisheng.ui.orders;

import android.content.Intent;
import android.os.Bundle;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.zenvevik.caisheng.Event.DeleteToCartEvent;
import com.zenvevik.caisheng.ui.checkNumbers.CheckMyBuyNumActivity;

import de.greenrobot.event.EventBus;

/**
 * Result of paying the rest of an order through IAppPay. A paid order ends as one paid in full by
 * balance: its items leave the cart and the result screen opens; anything else leaves the order
 * unpaid.
 */
class SubmitOrdersPayCallback implements IPayResultCallback {
    final SubmitOrdersActivity activity;

    SubmitOrdersPayCallback(SubmitOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResult(int resultCode, String signvalue, String resultInfo) {
        // The waiting dialog is closed first for every result code, so no branch leaves it
        // showing.
        activity.showWaitingDialog(false);
        if (resultCode == IAppPay.PAY_SUCCESS) {
            EventBus.getDefault().post(new DeleteToCartEvent(activity.submitEntity.list, true));
            // The order id is set before the intent is started, so the result screen receives the
            // entity with its id.
            activity.submitEntity.orderId = activity.submitEvent.orderId;
            Intent intent = new Intent(activity, CheckMyBuyNumActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("orders", activity.submitEntity);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            // The confirm screen finishes after starting the result screen, so going back does not
            // return to a paid order.
            activity.finish();
        } else if (resultCode == IAppPay.PAY_CANCEL) {
            activity.showToast("支付已取消！");
        } else {
            activity.showToast("支付失败！");
        }
    }
}
