/*
 * Handles the check button of RegisterToastDialog by opening RedPacketsActivity and then
 * dismissing the dialog. The host activity is left running.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Intent;
import android.view.View;

import com.zenvevik.caisheng.ui.persional.redPackets.RedPacketsActivity;

class RegisterToastCheckClickListener implements View.OnClickListener {
	final RegisterToastDialog owner;

	RegisterToastCheckClickListener(RegisterToastDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(View v) {

		// 跳转到红包
		Intent intent = new Intent(owner.context, RedPacketsActivity.class);
		owner.context.startActivity(intent);
		owner.dialog.dismiss();
	}

}
