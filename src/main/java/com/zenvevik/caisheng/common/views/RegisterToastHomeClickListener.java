/*
 * Handles the register dialog's home button by starting MainActivity with a "type" extra of 10001
 * and then dismissing the dialog. The host activity stays open.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.MainActivity;

class RegisterToastHomeClickListener implements View.OnClickListener {
	final RegisterToastDialog owner;

	RegisterToastHomeClickListener(RegisterToastDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(owner.context, MainActivity.class);
		bundle.putInt("type", 10001);
		intent.putExtras(bundle);
		owner.context.startActivity(intent);
		owner.dialog.dismiss();

	}

}
