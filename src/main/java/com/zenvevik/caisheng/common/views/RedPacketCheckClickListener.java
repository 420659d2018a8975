/*
 * Handles the check button of RedPacketDialog. It dismisses the dialog, opens RedPacketsActivity,
 * and finishes the host when that host is an ActivitiesWebViewActivity.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Intent;
import android.view.View;

import com.zenvevik.caisheng.ui.ActivitiesWebViewActivity;
import com.zenvevik.caisheng.ui.persional.redPackets.RedPacketsActivity;

class RedPacketCheckClickListener implements View.OnClickListener {
	final RedPacketDialog owner;

	RedPacketCheckClickListener(RedPacketDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
		// 跳转到红包
		Intent intent = new Intent(owner.context, RedPacketsActivity.class);
		owner.context.startActivity(intent);
		// Host contexts of other types stay open.
		if (owner.context instanceof ActivitiesWebViewActivity) {
			((ActivitiesWebViewActivity) owner.context).finish();
		}
	}

}
