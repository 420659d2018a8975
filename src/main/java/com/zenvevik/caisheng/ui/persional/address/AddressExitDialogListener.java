/*
 * Dialog button handler that closes the activity's save dialog and then finishes the activity
 * without saving anything.
 */
package com.zenvevik.caisheng.ui.persional.address;

import android.content.DialogInterface;

class AddressExitDialogListener implements DialogInterface.OnClickListener {
	final AddressActivity activity;

	AddressExitDialogListener(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveDialog.dismiss();
		activity.finish();
	}
}
