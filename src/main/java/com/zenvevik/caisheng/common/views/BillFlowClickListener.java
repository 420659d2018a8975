/*
 * Handles a click in a BillFlowDialog by opening BillFlowActivity with a "type" extra of 20006 and
 * dismissing the dialog. It then finishes the host context when that context is a
 * TransactionRechargeActivity or an ActivitiesWebViewActivity.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.ActivitiesWebViewActivity;
import com.zenvevik.caisheng.ui.orders.TransactionRechargeActivity;
import com.zenvevik.caisheng.ui.persional.billFlow.BillFlowActivity;

class BillFlowClickListener implements View.OnClickListener {
	final BillFlowDialog owner;

	BillFlowClickListener(BillFlowDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, BillFlowActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 20006);
		intent.putExtras(bundle);
		owner.context.startActivity(intent);
		// The dialog is dismissed before the host activity may be finished below. Hosts of any
		// other type are left running.
		owner.dialog.dismiss();

		// and finish TransactionRechargeActivity
		if (owner.context instanceof TransactionRechargeActivity) {
			((TransactionRechargeActivity) owner.context).finish();
		} else if (owner.context instanceof ActivitiesWebViewActivity) {
			((ActivitiesWebViewActivity) owner.context).finish();
		}

	}

}
