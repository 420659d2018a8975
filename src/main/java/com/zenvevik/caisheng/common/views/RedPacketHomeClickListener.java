/*
 * Handles the red-packet dialog's home button by dismissing the dialog and starting MainActivity
 * with a "type" extra of 10001.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.MainActivity;

class RedPacketHomeClickListener implements View.OnClickListener {
	final RedPacketDialog owner;

	RedPacketHomeClickListener(RedPacketDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(View v) {
		// Unlike the check button, the host activity is never finished here.
		owner.dialog.dismiss();

		Bundle bundle = new Bundle();
		Intent intent = new Intent(owner.context, MainActivity.class);
		bundle.putInt("type", 10001);
		intent.putExtras(bundle);
		owner.context.startActivity(intent);
	}

}
